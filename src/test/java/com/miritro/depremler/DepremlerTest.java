/*
 * Drives the list tab through feed files: newest first, magnitude colours, the region spinner, the
 * period chosen from the long-press menu, handing a row to the map tab, storing and notifying only
 * quakes not yet seen, the preference threshold and switch, timed refresh and the connection-error
 * dialog. Each test writes son24Saat.xml or sonHafta.xml before building MainActivity, and may
 * rewrite it before forcing a reload with donem, so two writes act as two successive fetches.
 * satirlar flattens each adapter row into one pipe-joined string so whole rows compare in a single
 * assertion.
 */
package com.miritro.depremler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DepremlerTest extends DepremTesti {

	/**
	 * Written oldest first; shown newest first, so row 0 is the 5.3 quake and row 3 the 3.4 one.
	 */
	static final String[] GUN = {
			deprem("01:00:00", "SINDIRGI (BALIKESIR)", "3.4"),
			deprem("02:00:00", "EGE DENIZI", "2.2"),
			deprem("03:00:00", "KALE (MALATYA)", "4.1"),
			deprem("04:00:00", "PUTURGE (MALATYA)", "5.3") };

	static List<String> satirlar(Depremler depremler) {
		ListView liste = (ListView) depremler.findViewById(R.id.listView2);
		List<String> satirlar = new ArrayList<String>();
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			// A fresh view per row, with no convertView, so no row keeps text from another.
			View satir = liste.getAdapter().getView(i, null, liste);
			satirlar.add(metin(satir, R.id.txt_siddeti) + "|" + metin(satir, R.id.txt_yer) + "|"
					+ metin(satir, R.id.txt_tarih) + "|" + metin(satir, R.id.txt_derinlik));
		}
		return satirlar;
	}

	static String metin(View satir, int id) {
		return ((TextView) satir.findViewById(id)).getText().toString();
	}

	/** Long press on the list, then the context menu's item: 0 "Son 24 Saat", 1 "Son 1 Hafta". */
	static void donem(Depremler depremler, int secim) {
		// The long press opens a dialog whose items choose the period; clicking one reloads the
		// list.
		depremler.findViewById(R.id.listView2).performLongClick();
		bekle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(secim);
		bekle();
	}

	static List<String> bolgeler(Depremler depremler) {
		Spinner sp = (Spinner) depremler.findViewById(R.id.spinner1);
		List<String> bolgeler = new ArrayList<String>();
		for (int i = 0; i < sp.getCount(); i++)
			bolgeler.add((String) sp.getItemAtPosition(i));
		return bolgeler;
	}

	@Test
	public void listeEnYeniBasta() throws Exception {
		besleme("son24Saat.xml", GUN);
		Depremler depremler = liste(ana());
		List<String> satirlar = satirlar(depremler);
		assertEquals(4, satirlar.size());
		// The Depth attribute "5.31 " reaches the row as "Derinlik: 5.31 km".
		assertEquals("5.3|PUTURGE (MALATYA)|2026.12.15 04:00:00|Derinlik: 5.31 km", satirlar.get(0));
		assertEquals("3.4|SINDIRGI (BALIKESIR)|2026.12.15 01:00:00|Derinlik: 3.41 km", satirlar.get(3));
		LinearLayout reklam = (LinearLayout) depremler.findViewById(R.id.ad);
		// The ad slot gets an AdView as its first child at runtime.
		assertTrue(reklam.getChildAt(0) instanceof AdView);
	}

	@Test
	public void siddetRenkleri() throws Exception {
		// Newest first the rows are 2.9, 3.0, 4.0 and 5.0, so 2.9 is green, 3.0 and 4.0 already
		// fall in the next two bands, and 5.0 is red.
		besleme("son24Saat.xml", deprem("01:00:00", "A (X)", "5.0"), deprem("02:00:00", "A (X)", "4.0"),
				deprem("03:00:00", "A (X)", "3.0"), deprem("04:00:00", "A (X)", "2.9"));
		ListView liste = (ListView) liste(ana()).findViewById(R.id.listView2);
		int[] renkler = { Color.rgb(0, 255, 0), Color.rgb(255, 200, 0), Color.rgb(255, 100, 0), Color.rgb(255, 0, 0) };
		for (int i = 0; i < renkler.length; i++) {
			TextView siddet = (TextView) liste.getAdapter().getView(i, null, liste).findViewById(R.id.txt_siddeti);
			assertEquals(renkler[i], siddet.getCurrentTextColor());
		}
	}

	@Test
	public void bolgeYerinParantezindenAlinir() throws Exception {
		besleme("son24Saat.xml", GUN);
		// The region is the text inside the parentheses, or the whole place when there are none;
		// the two MALATYA quakes give one entry, after the all-regions entry.
		assertEquals(Arrays.asList(" Tüm Bölgeler ", "BALIKESIR", "EGE DENIZI", "MALATYA"), bolgeler(liste(ana())));
	}

	@Test
	public void bolgeSecimi() throws Exception {
		besleme("son24Saat.xml", GUN);
		Depremler depremler = liste(ana());
		Spinner sp = (Spinner) depremler.findViewById(R.id.spinner1);
		// Position 3 is MALATYA: both Malatya quakes remain, newest (5.3) first, so KALE is row 1.
		sp.setSelection(3);
		bekle();
		assertEquals(2, satirlar(depremler).size());
		assertTrue(satirlar(depremler).get(1).startsWith("4.1|KALE (MALATYA)"));
		// Position 1 is BALIKESIR, which has one quake.
		sp.setSelection(1);
		bekle();
		assertEquals(Arrays.asList("3.4|SINDIRGI (BALIKESIR)|2026.12.15 01:00:00|Derinlik: 3.41 km"), satirlar(depremler));
		// Position 0, all regions, brings back all four.
		sp.setSelection(0);
		bekle();
		assertEquals(4, satirlar(depremler).size());
	}

	@Test
	public void donemSecimi() throws Exception {
		besleme("son24Saat.xml", GUN);
		besleme("sonHafta.xml", deprem("01:00:00", "SIMAV (KUTAHYA)", "2.5"));
		Depremler depremler = liste(ana());
		// Item 1 reads sonHafta.xml instead, and the spinner is rebuilt from that feed.
		donem(depremler, 1);
		assertEquals(Arrays.asList("2.5|SIMAV (KUTAHYA)|2026.12.15 01:00:00|Derinlik: 2.51 km"), satirlar(depremler));
		assertEquals(Arrays.asList(" Tüm Bölgeler ", "KUTAHYA"), bolgeler(depremler));
		// Item 0 returns to son24Saat.xml.
		donem(depremler, 0);
		assertEquals(4, satirlar(depremler).size());
	}

	@Test
	public void satiraDokununcaHaritadaGosterilir() throws Exception {
		besleme("son24Saat.xml", GUN);
		MainActivity ana = ana();
		ListView liste = (ListView) liste(ana).findViewById(R.id.listView2);
		// Newest first, row 2 is the 2.2 EGE DENIZI quake, so the map tab opens on its lat 32.2
		// and lng 22.2 at zoom 12.
		liste.performItemClick(liste.getAdapter().getView(2, null, liste), 2, 2);
		assertEquals(1, ana.getTabHost().getCurrentTab());
		assertEquals(12, Harita.mapView.getZoomLevel());
		assertEquals(32.2, Harita.mapView.getMapCenter().getLatitudeE6() / 1E6, 1E-5);
		assertEquals(22.2, Harita.mapView.getMapCenter().getLongitudeE6() / 1E6, 1E-5);
	}

	@Test
	public void yeniDepremSaklanirVeBildirilir() throws Exception {
		besleme("son24Saat.xml", GUN);
		Depremler depremler = liste(ana());
		// The first load leaves exactly one stored row and posts nothing.
		assertEquals(1, kayitSayisi());
		assertNull(bildirim(1));
		// The rewritten feed holds only a quake not seen before.
		besleme("son24Saat.xml", deprem("05:00:00", "ERCIS (VAN)", "4.6"));
		donem(depremler, 0);
		// That quake adds a row and posts notification 1, whose title is the place, text the
		// magnitude, and tap opens MainActivity.
		assertEquals(2, kayitSayisi());
		Notification n = bildirim(1);
		assertEquals("Yeni deprem tespit edildi", n.tickerText.toString());
		assertEquals("ERCIS (VAN)", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Büyüklük: 4.6", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void ayniDepremYeniSayilmaz() throws Exception {
		besleme("son24Saat.xml", GUN);
		Depremler depremler = liste(ana());
		// Reloading the same feed finds nothing new: the count stays 1 and nothing is posted.
		donem(depremler, 0);
		assertEquals(1, kayitSayisi());
		assertNull(bildirim(1));
	}

	@Test
	public void bildirimEsikVeAnahtar() throws Exception {
		// With listPref2 at 5, the 4.9 quake below is stored but not notified.
		ayarlar().edit().putString("listPref2", "5").commit();
		besleme("son24Saat.xml", GUN);
		Depremler depremler = liste(ana());
		besleme("son24Saat.xml", deprem("05:00:00", "ERCIS (VAN)", "4.9"));
		donem(depremler, 0);
		assertEquals(2, kayitSayisi());
		assertNull(bildirim(1));

		// Threshold 0 but checkboxPref1 off: even a 5.9 quake is stored without a notification.
		ayarlar().edit().putString("listPref2", "0").putBoolean("checkboxPref1", false).commit();
		// The static copies are refreshed by hand here, since no settings tab is paused in
		// between.
		Depremler.getPrefs(depremler);
		besleme("son24Saat.xml", deprem("06:00:00", "ERCIS (VAN)", "5.9"));
		donem(depremler, 0);
		assertEquals(3, kayitSayisi());
		assertNull(bildirim(1));
	}

	@Test
	public void listeKendiniYeniler() throws Exception {
		// With listPref1 at 1 the list reloads without any menu action, so the test waits in real
		// time for its thread.
		ayarlar().edit().putString("listPref1", "1").commit();
		besleme("son24Saat.xml", GUN);
		Depremler depremler = liste(ana());
		// The old 5.3 quake plus a new 2.6 one; once reloaded the newer is on top.
		besleme("son24Saat.xml", GUN[3], deprem("05:00:00", "ERCIS (VAN)", "2.6"));
		bekleKadar(() -> satirlar(depremler).size() == 2);
		assertTrue(satirlar(depremler).get(0).startsWith("2.6|ERCIS (VAN)"));
	}

	@Test
	public void baglantiYoksaUyariVeKapanir() throws Exception {
		besleme("son24Saat.xml", GUN);
		agYok();
		Depremler depremler = liste(ana());
		baglantiHatasiTamam();
		assertTrue(depremler.isFinishing());
	}

	@Test
	public void beslemeOkunamazsaUyariVeKayitYok() throws Exception {
		// No feed file exists, so the fetch fails, the same dialog shows and nothing is stored.
		Depremler depremler = liste(ana());
		baglantiHatasiTamam();
		assertTrue(depremler.isFinishing());
		assertEquals(0, kayitSayisi());
	}

	@Test
	public void bosBeslemeListeyiVeHaritayiBosaltir() throws Exception {
		besleme("son24Saat.xml", GUN);
		MainActivity ana = ana();
		Depremler depremler = liste(ana);
		// An empty eqlist empties both the list and the map's markers but leaves the stored row.
		besleme("son24Saat.xml");
		donem(depremler, 0);
		assertEquals(0, satirlar(depremler).size());
		assertEquals(1, kayitSayisi());
		HaritaTest.harita(ana);
		assertEquals(0, HaritaTest.isaretler().size());
	}
}
