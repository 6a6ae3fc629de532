/*
 * Collects earthquake fields as six parallel string lists. Each setter appends rather than
 * replaces, so calling all six once per record keeps index i describing the same event across
 * every list, and the getters return the live lists themselves.
 */
package com.miritro.depremler;

import java.util.ArrayList;

public class DepremList {

	/**
	 * The lists start empty and nothing here clears them, so one instance accumulates every record
	 * added to it, in insertion order; dizi_olustur reads them back from the last index to the
	 * first.
	 */
	private ArrayList<String> siddetler = new ArrayList<String>();
	private ArrayList<String> yerler = new ArrayList<String>();
	private ArrayList<String> tarihler = new ArrayList<String>();
	private ArrayList<String> derinlikler = new ArrayList<String>();
	private ArrayList<String> enlemler = new ArrayList<String>();
	private ArrayList<String> boylamlar = new ArrayList<String>();
	
	public ArrayList<String> getSiddetler(){
		return siddetler;
	}
	public void setSiddetler(String data){
		siddetler.add(data);
	}
	
	public ArrayList<String> getYerler(){
		return yerler;
	}
	public void setYerler(String data){
		yerler.add(data);
	}

	public ArrayList<String> getTarihler(){
		return tarihler;
	}
	public void setTarihler(String data){
		tarihler.add(data);
	}

	public ArrayList<String> getDerinlikler(){
		return derinlikler;
	}
	public void setDerinlikler(String data){
		derinlikler.add(data);
	}

	public ArrayList<String> getEnlemler(){
		return enlemler;
	}
	public void setEnlemler(String data){
		enlemler.add(data);
	}

	public ArrayList<String> getBoylamlar(){
		return boylamlar;
	}
	public void setBoylamlar(String data){
		boylamlar.add(data);
	}

}
