/*
 * Base class for the Robolectric tests. Before each test it clears the parsed list that
 * MyXMLHandler keeps static and starts DepremSunucusu on a fresh temporary folder; after each test
 * it stops that server and interrupts the refresh threads that Depremler and LocalService keep in
 * static fields. Helpers write feed files into that folder, build MainActivity through its whole
 * lifecycle, find the list tab, and read preferences, the database row count and posted
 * notifications. The bekle helpers advance the paused main looper, which must run before the app's
 * UI work is visible to assertions.
 */
package com.miritro.depremler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kandilli.DepremSunucusu;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests share: the feed stand-in serving feeds that each test writes, and the main
 * screen started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DepremTesti {

	@Rule
	public TemporaryFolder klasor = new TemporaryFolder();
	HttpServer sunucu;

	@Before
	public void sunucuyuBaslat() throws IOException {
		// The list is static, so without this reset a test could read quakes parsed in the one
		// before.
		MyXMLHandler.depremList = null;
		// The server is given the same root that besleme writes into, so each test's files are
		// what the app fetches.
		sunucu = DepremSunucusu.baslat(klasor.getRoot());
	}

	@After
	public void durdur() {
		// A delay of 0 stops the server at once.
		sunucu.stop(0);
		// Both threads sit in static fields, so one left running would carry into the next test.
		if (Depremler.thread != null)
			Depremler.thread.interrupt();
		if (LocalService.thread != null)
			LocalService.thread.interrupt();
	}

	/** A feed line as Kandilli writes it; lat and lng are made from the magnitude. */
	static String deprem(String tarih, String yer, String siddet) {
		// For siddet 5.3 this gives lat 35.3, lng 25.3, mag 5.3 and Depth "5.31 ", so every quake
		// has its own position for map checks; the place is followed by padding and a trailing
		// word that the list rows no longer show.
		return "<earhquake name=\"2026.12.15 " + tarih + "\" lokasyon=\"" + yer
				+ "                 İlksel\" lat=\"3" + siddet + "\" lng=\"2" + siddet
				+ "\" mag=\"" + siddet + "\" Depth=\"" + siddet + "1 \" />\n";
	}

	/** Writes a feed file, oldest quake first. */
	void besleme(String dosya, String... depremler) throws IOException {
		// Replaces any earlier file of that name, so a test can change the feed between two loads;
		// with no quakes it writes an empty eqlist.
		Files.write(new File(klasor.getRoot(), dosya).toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<eqlist>\n" + String.join("", depremler)
						+ "</eqlist>\n").getBytes(StandardCharsets.UTF_8));
	}

	MainActivity ana() {
		// setup runs create, start, postCreate, resume and visible, so the tab host and its first
		// tab's activity are live on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Depremler liste(MainActivity ana) {
		// Tab activities are found by the tag each tab was added under.
		return (Depremler) ana.getLocalActivityManager().getActivity("Depremler");
	}

	static SharedPreferences ayarlar() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static long kayitSayisi() {
		// A new helper with the app's own name and version opens the same database file the app
		// writes.
		return DatabaseUtils.queryNumEntries(new VeriTabani(RuntimeEnvironment.getApplication(),
				VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION).getReadableDatabase(), "depremler");
	}

	static Notification bildirim(int id) {
		// Null when nothing with that id has been posted or it has been cancelled.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	static void agYok() {
		// With no active network the app takes its connection-error path.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The "Bağlantı Hatası" dialog shows; Tamam is pressed. */
	static void baglantiHatasiTamam() {
		AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bağlantı Hatası", shadowOf(uyari).getTitle().toString());
		// Pressing the positive button is what makes the screen finish in the tests that use this.
		uyari.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		bekle();
	}

	/** Waits up to 5 s of real time, running the main looper, until kosul holds. */
	static void bekleKadar(BooleanSupplier kosul) throws InterruptedException {
		// 50 rounds of 100 ms give the 5 s limit; when time runs out it returns without failing
		// and leaves the caller's assertion to fail.
		for (int i = 0; i < 50 && !kosul.getAsBoolean(); i++) {
			Thread.sleep(100);
			bekle();
		}
	}

	static void bekle() {
		// Runs the main-looper tasks that fall due in the next 10 ms of the paused clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}
}
