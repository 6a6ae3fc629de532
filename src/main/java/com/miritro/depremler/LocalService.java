/*
 * Runs in the background and polls an earthquake XML feed. onCreate posts a status notification,
 * loads preferences once, opens the database helper and starts a thread that repeatedly sleeps and
 * then calls dizi_olustur. dizi_olustur parses the feed with MyXMLHandler, copies the result into
 * static arrays with the newest entry first, and compares that entry's date with the last stored
 * row. When the dates differ, it stores the entry and may post an alert whose threshold and sound
 * come from preferences. onStartCommand returns START_STICKY and clients can bind through
 * LocalBinder.
 */
package com.miritro.depremler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LocalService extends Service {

	public String son_yer, son_siddet, son_tarih;
	public String son_enlem, son_boylam, son_derinlik;

	/**
	 * Filled only by getPrefs, which runs only in onCreate, so settings changed later take effect
	 * when the service is created again.
	 */
	public boolean CheckboxPreference1, CheckboxPreference2;
	public String ListPreference1, ListPreference2, ringtonePreference,
			editTextPreference;

	/**
	 * Static handle to the polling thread so onDestroy can interrupt it.
	 */
	static Thread thread = null;// to run interval we use thread class
	private VeriTabani depremDB;
	private SQLiteDatabase dbObject;
	private ContentValues conValues;
	private Cursor cursorRecordResult;

	DepremList sismoList = null;

	boolean server_error;

	/** For showing and hiding our notification. */
	static NotificationManager mNM;
	/**
	 * Static parallel arrays rebuilt on every successful poll, with index 0 holding the newest
	 * entry.
	 */
	static String[] siddetler;
	static String[] yerler;
	static String[] tarihler;
	static String[] derinlikler;
	static String[] enlemler;
	static String[] boylamlar;
	/**
	 * Id of the notification shown while this service is running.
	 */
	private int NOTIFICATION = R.string.local_service_started;

	@Override
	public void onCreate() {

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		showNotification();
		getPrefs();

		depremDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION);

		thread = new Thread() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					// The catch is outside the loop, so an InterruptedException ends polling for
					// good; anything else thrown escapes run.
					while (true) {
						// The interval is listPref1 times 1000 ms; the default "30000" gives
						// 30,000,000 ms between checks.
						sleep(Integer.parseInt(ListPreference1) * 1000);
						// The check runs directly on this background thread, not on the main
						// thread.
						runnable.run();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		};
		// periodically check for new earthquakes
		thread.start();
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			dizi_olustur();
			Log.d("Deprem Servis:", "deprem kontrol ok.");
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.i("LocalService", "Received start id " + startId + ": " + intent);
		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy(); 
			// Interrupting wakes the thread from sleep, and the InterruptedException catch then
			// ends its run.
			thread.interrupt();
	}

	/**
	 * Class for clients to access.
	 */
	public class LocalBinder extends Binder {
		/**
		 * Returns the running instance itself to clients bound in the same process.
		 */
		LocalService getService() {
			return LocalService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// This is the object that receives interactions from clients.
	private final IBinder mBinder = new LocalBinder();

	/**
	 * Show a notification while this service is running.
	 */
	private void showNotification() {
		// Same text for the ticker and the expanded notification
		CharSequence text = getText(R.string.local_service_started);

		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.icon, text,
				System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this
		// notification
		getApplicationContext();
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
		// stacking a new one.
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(this,
				getText(R.string.local_service_label), text, contentIntent);

		notification.contentIntent = contentIntent;

		// Send the notification, using the same id we used to set it originally
		// so that it
		// replaces it.
		mNM.notify(NOTIFICATION, notification);

	}

	/**
	 * Alerts only when the magnitude is at least listPref2; with the default "0", any non-negative
	 * magnitude qualifies. The fixed id 1 makes each alert replace the previous one.
	 */
	public void bildirim_goster(String son_yer, String son_siddet) {

		// NotificationManagers
		if (Float.parseFloat(son_siddet) >= Float.parseFloat(ListPreference2)) {

			mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			Context context = getApplicationContext();
			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			Notification notification;
			notification = new Notification(R.drawable.icon,
					"Yeni deprem tespit edildi", System.currentTimeMillis());

			PendingIntent intent = PendingIntent.getActivity(this,
					0, notificationIntent, 0);

			// Auto-cancel removes the alert once the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(this, son_yer,
					"Büyüklük: " + son_siddet, intent);

			mNM.notify(1, notification);

			// The sound plays the URI saved in ringtonePref; any failure to load or play it is
			// swallowed, so the visual alert still stands.
			try {
				RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(
						getApplicationContext(),
						Uri.parse(ringtonePreference));
				r.play();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Returns true after a successful fetch and parse, including an empty feed, and false when
	 * fetching or parsing failed.
	 */
	public boolean dizi_olustur() {

		boolean done = false;
		SAXParserFactory spf;
		SAXParser sp;
		XMLReader xr;

		URL sourceUrl;
		try {
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();
			xr = sp.getXMLReader();
			sourceUrl = new URL("http://www.koeri.boun.edu.tr/sismo/zeqmap/xmlt/son24Saat.xml");

			
			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);

			try {
				// IO and SAX errors are logged and rethrown to the outer catch, which sets
				// server_error so the arrays and database stay untouched.
				xr.parse(new InputSource(sourceUrl.openStream()));
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} catch (SAXException e) {
				e.printStackTrace();
				throw e;
			}
			server_error = false; 
		} catch (Exception e) {
			server_error = true;
			Log.e("Depremler:", "error: " + e.getMessage(), e);
		}

		if (!server_error) {
			// The parsed result is read from a static field on MyXMLHandler that the parse fills.
			sismoList = MyXMLHandler.depremList;

			siddetler = new String[sismoList.getSiddetler().size()];
			yerler = new String[sismoList.getYerler().size()];
			tarihler = new String[sismoList.getTarihler().size()];
			derinlikler = new String[sismoList.getDerinlikler().size()];
			enlemler = new String[sismoList.getEnlemler().size()];
			boylamlar = new String[sismoList.getBoylamlar().size()];

			// newest entries first
			for (int j = (sismoList.getSiddetler().size()) - 1, k = 0; j > -1; j--, k++) {
				siddetler[k] = sismoList.getSiddetler().get(j);
				// Place names lose the word "İlksel" and surrounding spaces.
				yerler[k] = sismoList.getYerler().get(j).replace("İlksel", "")
						.trim();
				tarihler[k] = sismoList.getTarihler().get(j).trim();
				derinlikler[k] = sismoList.getDerinlikler().get(j).trim();
				enlemler[k] = sismoList.getEnlemler().get(j);
				boylamlar[k] = sismoList.getBoylamlar().get(j);
			}

			// An empty feed returns before touching the database, since index 0 is read below.
			if (tarihler.length == 0)
				return true;
			dbObject = depremDB.getReadableDatabase();
			try {
				Cursor c = dbObject.rawQuery(
						"select * from depremler order by id", null);
				if (c.getCount() > 0) {
					c.moveToLast();

					// Duplicate check: if the newest feed date equals son_tarih in the highest-id
					// row, nothing new has arrived and nothing is stored.
					if (c.getString(c.getColumnIndex("son_tarih")).equals(
							tarihler[0])) {

					} else {

						son_yer = yerler[0];
						son_siddet = siddetler[0];
						son_tarih = tarihler[0];
						son_derinlik = derinlikler[0];
						son_enlem = enlemler[0];
						son_boylam = boylamlar[0];

						veritabani_kayit();
						// An alert fires only when checkboxPref1 is on; the very first row, stored
						// into an empty table below, never triggers one.
						if (CheckboxPreference1 == true)
							bildirim_goster(yerler[0], siddetler[0]);
					}
				} else {
					son_yer = yerler[0];
					son_siddet = siddetler[0];
					son_tarih = tarihler[0];
					son_derinlik = derinlikler[0];
					son_enlem = enlemler[0];
					son_boylam = boylamlar[0];

					veritabani_kayit();
				}
				c.close();

			} finally {
				// Closes the database even if the query throws; veritabani_kayit has already
				// closed the helper after a successful insert.
				if (dbObject != null)
					dbObject.close();
			}

			
			done = true;

		}
		return done;
	}

	/**
	 * Appends the son_* fields copied from the newest entry as a new row; the next poll's
	 * duplicate check reads that row back as the highest id.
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

	public void getPrefs() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Defaults: alerts off, polling factor 30000, magnitude threshold 0 and the system's
		// default notification sound.
		CheckboxPreference1 = prefs.getBoolean("checkboxPref1", false);
		CheckboxPreference2 = prefs.getBoolean("checkboxPref2", false);
		ListPreference1 = prefs.getString("listPref1", "30000");
		ListPreference2 = prefs.getString("listPref2", "0");
		ringtonePreference = prefs
				.getString("ringtonePref", RingtoneManager.getDefaultUri(
						RingtoneManager.TYPE_NOTIFICATION).toString());
	}

}
