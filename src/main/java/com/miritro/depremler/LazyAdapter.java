/*
 * Feeds a list view with one row per earthquake from six parallel string arrays. The row count is
 * the length of siddetler. getView inflates a row or reuses a recycled one, then fills the
 * magnitude, place, date and depth text views. getItem and getItemId both return the position
 * itself.
 */
package com.miritro.depremler;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Parallel arrays indexed by list position; each must be at least as long as siddetler, since
	 * getCount uses its length.
	 */
	public String[] siddetler;
	public String[] yerler;
	public String[] tarihler;
	public String[] derinlikler;
	public String[] enlemler;
	public String[] boylamlar;
	Context context;
	BitmapFactory.Options options;
	public ImageLoader imageLoader; 

	/**
	 * Static, so each new adapter replaces the inflater for every instance.
	 */
	private static LayoutInflater inflater = null;

	public LazyAdapter(Activity a, String[] siddetler, String[] yerler, String[] tarihler,
			String[] derinlikler, String[] enlemler, String[] boylamlar) {
		activity = a;
		this.siddetler = siddetler;
		this.yerler = yerler;
		this.tarihler = tarihler;
		this.derinlikler = derinlikler;
		this.enlemler = enlemler;
		this.boylamlar = boylamlar;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return siddetler.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled view is reused as is; a layout is inflated only when none is passed in.
		if (convertView == null)
			vi = inflater.inflate(R.layout.simple_list_item_1, null);

		if (position % 2 == 0)
			vi.setBackgroundColor(Color.WHITE);
			
			else
			vi.setBackgroundColor(Color.WHITE);
		
		
		TextView txt_siddeti = (TextView) vi.findViewById(R.id.txt_siddeti);
		txt_siddeti.setText(siddetler[position]);
		// Magnitude colours: below 3 green, 3 to below 4 rgb(255,200,0), 4 to below 5
		// rgb(255,100,0), 5 and up red; e.g. 4.5 gets rgb(255,100,0). Every parsable number falls
		// in exactly one band, so a recycled row's old colour is always overwritten.
		if(Float.parseFloat(siddetler[position])< 3){
			txt_siddeti.setTextColor(Color.rgb(0, 255, 0));					
		}
		if(Float.parseFloat(siddetler[position]) >= 3 && Float.parseFloat(siddetler[position]) < 4){
			txt_siddeti.setTextColor(Color.rgb(255, 200, 0));					
		}
		if(Float.parseFloat(siddetler[position]) >= 4 && Float.parseFloat(siddetler[position]) < 5){
			txt_siddeti.setTextColor(Color.rgb(255, 100, 0));					
		}
		if(Float.parseFloat(siddetler[position]) >= 5){
			txt_siddeti.setTextColor(Color.rgb(255, 0, 0));					
		}		

		
		TextView txt_yer = (TextView) vi.findViewById(R.id.txt_yer);
		txt_yer.setText(yerler[position]);
		txt_yer.setTextColor(Color.BLACK);

		TextView txt_tarih = (TextView) vi.findViewById(R.id.txt_tarih);
		txt_tarih.setText(tarihler[position]);
		txt_tarih.setTextColor(Color.BLACK);

		TextView txt_derinlik = (TextView) vi.findViewById(R.id.txt_derinlik);
		// Depth is shown with a "Derinlik:" prefix and a "km" suffix, e.g. "Derinlik: 7.0 km".
		txt_derinlik.setText("Derinlik: " + derinlikler[position] + " km");
		txt_derinlik.setTextColor(Color.BLACK);
				
		return vi;
	}
	
}
