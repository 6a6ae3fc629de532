/*
 * Shows recent earthquakes as markers on a map tab and offers helpers to store the latest quake in
 * a local SQLite table and read it back. onCreate picks street or satellite view from the
 * listPref3 preference, warns when there is no network, and adds an ad banner. It then centres the
 * map on the first entry and builds one marker per quake from the parallel static arrays in
 * Depremler, coloured by magnitude. mapView is static so that the static animateTO can move the
 * map, which only works once onCreate has assigned it.
 */
package com.miritro.depremler;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class Harita extends MapActivity {

	/**
	 * Assigned only in onCreate, so animateTO must not be called before this activity has been
	 * created.
	 */
	static MapView mapView;

	/**
	 * All six start as empty strings in onCreate and are only read by veritabani_kayit, so a
	 * caller must fill them before storing a row.
	 */
	public String son_yer, son_siddet, son_tarih;
	public String son_enlem, son_boylam, son_derinlik;

	private VeriTabani depremDB;
	private SQLiteDatabase dbObject;
	private ContentValues conValues;
	private Cursor cursorRecordResult;
	Context context;

	DepremList sismoList = null;
	PackageInfo pInfo = null;

	boolean server_error;

	/* Admob ad alanı */
	private AdView adView;
	String secilen_yer;

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Back switches the host's tab widget to its first tab instead of finishing this activity.
		MainActivity.tabHost.setCurrentTab(0);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.harita);

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.getController().setZoom(7);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// "1" (also the default when unset) gives the street map and "2" gives satellite; any
		// other value leaves the map view's own default.
		String harita_turu = prefs.getString("listPref3", "1");

		if ("1".equals(harita_turu)) {
			mapView.setSatellite(false);
		}

		if ("2".equals(harita_turu)) {
			mapView.setSatellite(true);
		}

		depremDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION);

		son_yer = "";
		son_siddet = "";
		son_tarih = "";
		son_enlem = "";
		son_boylam = "";
		son_derinlik = "";

		// The dialog does not block, so the rest of onCreate still runs behind it; pressing OK
		// finishes the activity.
		if (checkConn(this) != true) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);

			adb.setIcon(R.drawable.alert);
			adb.setTitle("Bağlantı Hatası");
			adb.setMessage("İnternet bağlantısı kurulamadı.\nLütfen Ağ ayarlarınızı kontrol ederek tekrar deneyin.");
			adb.setPositiveButton("Tamam",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}

					});

			adb.show();
		}

		getIntent().getExtras();

		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		layout.addView(adView);

		adView.loadAd(new AdRequest());

		/* Admob ad alanı */

		setTitle(getString(R.string.app_title));

		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.map_icon);
		HelloItemizedOverlay itemizedoverlay = new HelloItemizedOverlay(
				drawable, this);

		Drawable marker = this.getResources().getDrawable(
				R.drawable.map_icon);

		// The guard skips centring when there are no entries, because index 0 would not exist.
		if (Depremler.enlemler.length > 0)
			animateTO(Depremler.enlemler[0], Depremler.boylamlar[0]);

		// One item per latitude; the other Depremler arrays are read with the same index, so they
		// must be at least as long.
		OverlayItem son_depremler[] = new OverlayItem[Depremler.enlemler.length];
		float lat, lng;

		for (int i = 0; i < Depremler.enlemler.length; i++) {

			lat = Float.parseFloat(Depremler.enlemler[i]);
			lng = Float.parseFloat(Depremler.boylamlar[i]);

			// GeoPoint takes microdegrees, e.g. latitude 40.75 becomes 40750000. The snippet text
			// joins magnitude, depth, date and coordinates on separate lines.
			son_depremler[i] = new OverlayItem(new GeoPoint(
					(int) (lat * 1E6), (int) (lng * 1E6)),
					Depremler.yerler[i], "Büyüklük: "
							+ Depremler.siddetler[i] + "\nDerinlik: "
							+ Depremler.derinlikler[i] + " km" + "\nTarih: "
							+ Depremler.tarihler[i] + "\nEnlem: "
							+ Depremler.enlemler[i] + "\nBoylam: "
							+ Depremler.boylamlar[i]);

			// Magnitude bands: below 3 green, 3 up to but not including 5 yellow, 5 and above red;
			// e.g. 4.2 picks yellow. A value in none of the bands keeps the previous marker.
			if (Float.parseFloat(Depremler.siddetler[i]) < 3) {
				marker = this.getResources().getDrawable(
						R.drawable.map_icon_green);
			} else if (Float.parseFloat(Depremler.siddetler[i]) >= 3
					&& Float.parseFloat(Depremler.siddetler[i]) < 5) {
				marker = this.getResources().getDrawable(
						R.drawable.map_icon_yellow);
			} else if (Float.parseFloat(Depremler.siddetler[i]) >= 5) {
				marker = this.getResources().getDrawable(
						R.drawable.map_icon_red);
			}

			// Anchors the marker's bottom-centre on the point: a 32×40 drawable gets bounds (-16,
			// -40, 16, 0).
			marker.setBounds(0 - marker.getIntrinsicWidth() / 2, 0
					- marker.getIntrinsicHeight(),
					marker.getIntrinsicWidth() / 2, 0);
			son_depremler[i].setMarker(marker);

			itemizedoverlay.addOverlay(son_depremler[i]);
		}

		mapOverlays.add(itemizedoverlay);
		// Requests a redraw so the overlay added above appears.
		mapView.postInvalidate();
	}

	/**
	 * Returns true only when an active network exists and is both connected and available; no
	 * active network gives false.
	 */
	public static boolean checkConn(Context ctx) {
		ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		if (!i.isAvailable())
			return false;
		return true;
	}

	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Inserts the current son_* fields as one new row of the depremler table. The helper is closed
	 * only after a successful insert; an SQLiteException is just logged.
	 */
	public void veritabani_kayit() {
		dbObject = depremDB.getWritableDatabase();
		conValues = new ContentValues();
		conValues.put("son_tarih", son_tarih);
		conValues.put("son_yer", son_yer);
		conValues.put("son_siddet", son_siddet);
		conValues.put("son_derinlik", son_derinlik);
		conValues.put("son_enlem", son_enlem);
		conValues.put("son_boylam", son_boylam);

		try {
			dbObject.insert("depremler", null, conValues);
			Log.d("depremDB", "kayit basarili.");
			depremDB.close();
		} catch (SQLiteException e) {
			Log.d("eHata", e.getLocalizedMessage());
		}

	}

	/**
	 * Rows are ordered by id and the cursor moves to the last one, so the dialog shows the
	 * highest-id row. An empty table shows nothing, but the cursor and database are still closed.
	 */
	public void sondeprem_oku() {
		dbObject = depremDB.getReadableDatabase();
		try {
			Cursor c = dbObject.rawQuery("select * from depremler order by id",
					null);
			if (c.getCount() > 0) {
				c.moveToLast();

				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setMessage(c.getString(c.getColumnIndex("son_siddet"))
						+ " ==> "
						+ c.getString(c.getColumnIndex("son_yer")) + "\n"
						+ c.getString(c.getColumnIndex("son_tarih")));
				adb.setPositiveButton("Tamam",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}

						});

				AlertDialog alert = adb.create();
				alert.setTitle("Son Deprem (DB)");
				alert.setIcon(R.drawable.alert);
				alert.show();

			}
			c.close();
			dbObject.close();

		} catch (SQLiteException e) {
			Log.d("eHata", e.getLocalizedMessage());
		}
	}

	/**
	 * Parses both strings as floats and converts them to microdegrees as in onCreate, then
	 * animates the static map to that point.
	 */
	public static void animateTO(String enlem, String boylam) {
		float lat, lng;

		lat = Float.parseFloat(enlem);
		lng = Float.parseFloat(boylam);

		GeoPoint p = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		mapView.getController().animateTo(p);

	}

}
