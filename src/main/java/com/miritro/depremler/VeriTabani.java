/*
 * Opens a SQLite database holding one table: an autoincrement id plus six TEXT columns named by
 * the SON_ constants. onCreate builds the table the first time the database is opened. onUpgrade
 * returns at once, so raising the version leaves an existing table unchanged.
 */
package com.miritro.depremler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VeriTabani extends SQLiteOpenHelper{
	
	public static final int DATABASE_VERSION = 1;
	
	public static final String DATABASE_NAME = "depremDB";
	public static final String TABLE_NAME = "depremler";
	public static final String SON_TARIH = "son_tarih";
	public static final String SON_YER = "son_yer";
	public static final String SON_SIDDET = "son_siddet";
	public static final String SON_DERINLIK = "son_derinlik";
	public static final String SON_ENLEM = "son_enlem";
	public static final String SON_BOYLAM = "son_boylam";
		
	/**
	 * The name and version come from the caller; DATABASE_NAME and DATABASE_VERSION are not
	 * applied here.
	 */
	public VeriTabani(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase dbObject) {		
		
		// The column names are written as literals that match the constants, so editing a constant
		// alone does not rename its column.
		String strSQL = "CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "son_tarih TEXT,son_yer TEXT,son_siddet TEXT,son_derinlik TEXT,son_enlem TEXT,son_boylam TEXT" + ")";
		
		dbObject.execSQL(strSQL);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		return;		
	}



}
