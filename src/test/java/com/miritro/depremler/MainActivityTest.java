/*
 * Checks MainActivity. On start it stops LocalService, interrupts its thread and cancels
 * notification 1; it shows three tabs with titles and icons and opens on the list. Its options
 * menu leads to the settings tab, two dialogs, a store search and exit, and the settings tab
 * writes preferences that apply once another tab is selected.
 */
package com.miritro.depremler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends DepremTesti {

	static void servisDurduruldu() {
		// getNextStoppedService removes the record it returns, so each call checks a separate
		// stop.
		assertEquals(LocalService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void acilistaServisiDurdururVeSekmeleriGosterir() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		// Sets up a manager, a posted notification and a running thread as if the service had been
		// left running, so the start-up cleanup can be seen.
		LocalService.mNM = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		LocalService.mNM.notify(1, new Notification());
		// Sleeps 60 s unless interrupted, so the 5 s join below ends in time only if MainActivity
		// interrupts it.
		LocalService.thread = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
			}
		});
		LocalService.thread.start();
		MainActivity ana = ana();
		servisDurduruldu();
		LocalService.thread.join(5000);
		assertFalse(LocalService.thread.isAlive());
		assertNull(bildirim(1));

		String[] sekmeler = { "Depremler", "Harita", "Ayarlar" };
		int[] simgeler = { R.drawable.depremler_icon, R.drawable.map_icon, R.drawable.settings };
		TabWidget tabs = ana.getTabHost().getTabWidget();
		assertEquals(3, tabs.getTabCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(sekmeler[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
			ImageView simge = (ImageView) tabs.getChildTabViewAt(i).findViewById(android.R.id.icon);
			assertEquals(simgeler[i], shadowOf(simge.getDrawable()).getCreatedFromResId());
		}
		assertTrue(ana.getLocalActivityManager().getCurrentActivity() instanceof Depremler);
	}

	@Test
	public void secenekMenusu() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		MainActivity ana = ana();
		RoboMenu menu = new RoboMenu(ana);
		ana.onCreateOptionsMenu(menu);
		String[] basliklar = { "Ayarlar", "Yardım", "Hakkında", "Diğer Uygulamalar", "Çıkış" };
		for (int i = 0; i < basliklar.length; i++)
			assertEquals(basliklar[i], menu.getItem(i).getTitle().toString());

		// Item 0 switches to the Ayarlar tab instead of starting a new activity.
		ana.onOptionsItemSelected(menu.getItem(0));
		assertTrue(ana.getLocalActivityManager().getCurrentActivity() instanceof Ayarlar);

		ana.onOptionsItemSelected(menu.getItem(1));
		AlertDialog yardim = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yardım", shadowOf(yardim).getTitle().toString());
		assertEquals(ana.getString(R.string.yardim), shadowOf(yardim).getMessage().toString());

		ana.onOptionsItemSelected(menu.getItem(2));
		AlertDialog hakkinda = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ana.getString(R.string.hakkinda_title), shadowOf(hakkinda).getTitle().toString());
		assertEquals(ana.getString(R.string.hakkinda), shadowOf(hakkinda).getMessage().toString());

		// Item 3 starts a view intent on a market search URI.
		ana.onOptionsItemSelected(menu.getItem(3));
		Intent magaza = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, magaza.getAction());
		assertTrue(magaza.getDataString().startsWith("market://search?q=pub:"));

		servisDurduruldu();
		// With mNM null, exit must still stop the service and cancel id 1, here posted through
		// Depremler's manager, and finish.
		LocalService.mNM = null;
		Depremler.mNotificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Depremler.mNotificationManager.notify(1, new Notification());
		ana.onOptionsItemSelected(menu.getItem(4));
		servisDurduruldu();
		assertNull(bildirim(1));
		assertTrue(ana.isFinishing());
	}

	@Test
	public void ayarlarKaydedilirVeSekmeBirakilincaUygulanir() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		MainActivity ana = ana();
		ana.getTabHost().setCurrentTab(2);
		Ayarlar ayar = (Ayarlar) ana.getLocalActivityManager().getCurrentActivity();
		// Each key the app reads must exist in the preference resource.
		for (String anahtar : new String[] { "checkboxPref1", "checkboxPref2", "listPref1", "listPref2", "listPref3", "ringtonePref" })
			assertNotNull(anahtar, ayar.findPreference(anahtar));
		((CheckBoxPreference) ayar.findPreference("checkboxPref1")).setChecked(false);
		((ListPreference) ayar.findPreference("listPref2")).setValue("4");
		((ListPreference) ayar.findPreference("listPref3")).setValue("2");

		// Leaving tab 2 pauses Ayarlar, which reloads Depremler's statics; Harita, started now,
		// reads the satellite setting.
		ana.getTabHost().setCurrentTab(1);
		assertFalse(Depremler.CheckboxPreference1);
		assertEquals("4", Depremler.ListPreference2);
		assertEquals("4", ayarlar().getString("listPref2", null));
		assertTrue(Harita.mapView.isSatellite());
	}
}
