/*
 * Walks the launch path by hand and prints each screen's state instead of asserting. Splash is
 * built, its texts printed, and 3 s of looper time let it start the next activity; that intent is
 * resolved through the package manager to a class, which is then built with the same intent. From
 * MainActivity it prints the tab titles with the current one starred, the list rows and the
 * spinner's regions, then selects the map tab and prints zoom, centre, satellite mode and each
 * marker's drawable name, title and snippet.
 */
package com.miritro.depremler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

import java.io.File;
import java.time.Duration;

import kandilli.DepremSunucusu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: runs the launcher activity Splash under Robolectric, with the feed
 * stand-in serving stubs/feed, and prints what the screens show. Run by
 * `mvn -q test -Dtest=Launch`; `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void baslat() throws Exception {
		// Serves the repository's stubs/feed folder; the returned server is not kept and never
		// stopped here.
		DepremSunucusu.baslat(new File("stubs/feed"));

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("== Splash");
		System.out.println(((TextView) splash.findViewById(R.id.textView1)).getText());
		System.out.println(((TextView) splash.findViewById(R.id.textView2)).getText());
		// Three seconds of looper time cover the splash delay, after which the started activity is
		// recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("splash finished: " + splash.isFinishing() + ", started: " + intent.getAction());

		// The intent carries an action and no class, so resolving it is how the target is found.
		String hedef = splash.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		System.out.println("ANAMENU opens " + hedef);
		MainActivity main = (MainActivity) Robolectric.buildActivity(
				Class.forName(hedef).asSubclass(android.app.Activity.class), intent).setup().get();
		System.out.println("== Main screen tabs");
		TabWidget tabs = main.getTabHost().getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView baslik = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			System.out.println((i == main.getTabHost().getCurrentTab() ? "* " : "  ") + baslik.getText());
		}

		Depremler depremler = (Depremler) main.getLocalActivityManager().getActivity("Depremler");
		ListView liste = (ListView) depremler.findViewById(R.id.listView2);
		System.out.println("== Depremler (son 24 saat)");
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			android.view.View satir = liste.getAdapter().getView(i, null, liste);
			System.out.println(metin(satir, R.id.txt_siddeti) + " | " + metin(satir, R.id.txt_yer)
					+ " | " + metin(satir, R.id.txt_tarih) + " | " + metin(satir, R.id.txt_derinlik));
		}
		Spinner bolgeler = (Spinner) depremler.findViewById(R.id.spinner1);
		System.out.println("== Bölgeler");
		for (int i = 0; i < bolgeler.getCount(); i++) {
			System.out.println("[" + bolgeler.getItemAtPosition(i) + "]");
		}

		// Switching to tab 1 starts Harita, which fills the static mapView read below.
		main.getTabHost().setCurrentTab(1);
		Harita harita = (Harita) main.getLocalActivityManager().getActivity("Harita");
		System.out.println("== Harita: zoom " + Harita.mapView.getZoomLevel() + ", centre "
				+ Harita.mapView.getMapCenter().getLatitudeE6() / 1E6 + ", "
				+ Harita.mapView.getMapCenter().getLongitudeE6() / 1E6
				+ ", satellite " + Harita.mapView.isSatellite());
		HelloItemizedOverlay isaretler = (HelloItemizedOverlay) Harita.mapView.getOverlays().get(0);
		for (int i = 0; i < isaretler.size(); i++) {
			OverlayItem isaret = isaretler.createItem(i);
			// getCreatedFromResId gives the marker's drawable id, printed by entry name so the
			// colour can be read.
			System.out.println(harita.getResources().getResourceEntryName(
					shadowOf(isaret.getMarker(0)).getCreatedFromResId()) + ": " + isaret.getTitle()
					+ " | " + isaret.getSnippet().replace("\n", " | "));
		}
	}

	private static CharSequence metin(android.view.View satir, int id) {
		return ((TextView) satir.findViewById(id)).getText();
	}
}
