/*
 * Checks the map tab built from the same feed files: centred on the newest quake, one overlay with
 * a marker per quake coloured by magnitude, the marker text, satellite mode from listPref3, the
 * tap dialog, the back key, the ad slot and the no-network dialog. harita selects tab 1 so Harita
 * exists before it is fetched; isaretler reads the first overlay of the static mapView.
 */
package com.miritro.depremler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.google.android.maps.OverlayItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HaritaTest extends DepremTesti {

	static Harita harita(MainActivity ana) {
		// Selecting the tab is what starts Harita inside the tab host.
		ana.getTabHost().setCurrentTab(1);
		return (Harita) ana.getLocalActivityManager().getActivity("Harita");
	}

	static HelloItemizedOverlay isaretler() {
		return (HelloItemizedOverlay) Harita.mapView.getOverlays().get(0);
	}

	@Test
	public void haritaEnYeniDepremdeVeIsaretli() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		MainActivity ana = ana();
		Harita harita = harita(ana);
		// Zoom 7 centred on 35.3, 25.3, the position of the 5.3 quake, which is the newest.
		assertEquals(7, Harita.mapView.getZoomLevel());
		assertEquals(false, Harita.mapView.isSatellite());
		assertEquals(35.3, Harita.mapView.getMapCenter().getLatitudeE6() / 1E6, 1E-5);
		assertEquals(25.3, Harita.mapView.getMapCenter().getLongitudeE6() / 1E6, 1E-5);
		assertEquals(1, Harita.mapView.getOverlays().size());
		assertEquals(4, isaretler().size());
		OverlayItem ilk = isaretler().createItem(0);
		assertEquals("PUTURGE (MALATYA)", ilk.getTitle());
		assertEquals("Büyüklük: 5.3\nDerinlik: 5.31 km\nTarih: 2026.12.15 04:00:00\nEnlem: 35.3\nBoylam: 25.3",
				ilk.getSnippet());
		// Back on the map returns to tab 0 rather than closing.
		harita.onBackPressed();
		assertEquals(0, ana.getTabHost().getCurrentTab());
	}

	@Test
	public void agYoksaUyari() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		agYok();
		Harita harita = harita(ana());
		baglantiHatasiTamam();
		assertTrue(harita.isFinishing());
	}

	@Test
	public void isaretRenkleri() throws Exception {
		// Newest first the markers are 2.9 green, 3.0 and 4.9 yellow, 5.0 red, so marker colours
		// use three bands, not the list's four.
		besleme("son24Saat.xml", deprem("01:00:00", "A (X)", "5.0"), deprem("02:00:00", "A (X)", "4.9"),
				deprem("03:00:00", "A (X)", "3.0"), deprem("04:00:00", "A (X)", "2.9"));
		harita(ana());
		int[] renkler = { R.drawable.map_icon_green, R.drawable.map_icon_yellow, R.drawable.map_icon_yellow,
				R.drawable.map_icon_red };
		for (int i = 0; i < renkler.length; i++)
			assertEquals(renkler[i], shadowOf(isaretler().createItem(i).getMarker(0)).getCreatedFromResId());
	}

	@Test
	public void uyduAyari() throws Exception {
		// listPref3 at 2 turns on satellite view.
		ayarlar().edit().putString("listPref3", "2").commit();
		besleme("son24Saat.xml", DepremlerTest.GUN);
		harita(ana());
		assertTrue(Harita.mapView.isSatellite());
	}

	@Test
	public void isareteDokununcaBilgisi() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		harita(ana());
		// Item 2 is EGE DENIZI; onTap must return true and show its title and the same snippet the
		// marker carries.
		OverlayItem isaret = isaretler().createItem(2);
		assertTrue(isaretler().onTap(2));
		AlertDialog bilgi = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("EGE DENIZI", shadowOf(bilgi).getTitle().toString());
		assertEquals(isaret.getSnippet(), shadowOf(bilgi).getMessage().toString());
	}

	@Test
	public void reklamAlani() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		Harita harita = harita(ana());
		assertTrue(((LinearLayout) harita.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);
	}
}
