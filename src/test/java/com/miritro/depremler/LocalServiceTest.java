/*
 * Covers the background service. Leaving the list starts it; once created it posts its running
 * notification, binds to itself, and on its own thread finds new quakes, stores them and notifies;
 * destroying it ends that thread. The second test calls dizi_olustur directly: false when the feed
 * cannot be read, each new quake stored once, and no notification before checkboxPref1 is on or
 * below the listPref2 value.
 */
package com.miritro.depremler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

public class LocalServiceTest extends DepremTesti {

	@Test
	public void listedenCikincaServisDenetler() throws Exception {
		besleme("son24Saat.xml", DepremlerTest.GUN);
		// Back on the list starts LocalService.
		liste(ana()).onBackPressed();
		assertEquals(LocalService.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());

		// Stored before create, since the service is built only after this.
		ayarlar().edit().putString("listPref1", "1").putBoolean("checkboxPref1", true).commit();
		ServiceController<LocalService> servis = Robolectric.buildService(LocalService.class).create();
		assertEquals("Deprem servisi çalışıyor", bildirim(R.string.local_service_started).tickerText.toString());
		// The binder returns the very service instance.
		assertSame(servis.get(), ((LocalService.LocalBinder) servis.get().onBind(null)).getService());
		besleme("son24Saat.xml", DepremlerTest.GUN[3], deprem("05:00:00", "ERCIS (VAN)", "4.6"));
		for (int i = 0; i < 50 && bildirim(1) == null; i++)
			Thread.sleep(100); // the check runs on the service's thread, not the main looper
		Notification n = bildirim(1);
		assertEquals("ERCIS (VAN)", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Büyüklük: 4.6", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(2, kayitSayisi());
		servis.destroy();
		// Destroy must end the thread; the join waits up to 5 s for it.
		LocalService.thread.join(5000);
		assertFalse(LocalService.thread.isAlive());
	}

	@Test
	public void servisBildirimAnahtarVeEsik() throws Exception {
		LocalService servis = Robolectric.buildService(LocalService.class).create().get();
		// False because no feed file exists yet.
		assertFalse(servis.dizi_olustur());
		besleme("son24Saat.xml", DepremlerTest.GUN);
		servis.dizi_olustur();
		// An empty feed stores nothing, so the count stays 1.
		besleme("son24Saat.xml");
		servis.dizi_olustur();
		assertEquals(1, kayitSayisi());
		besleme("son24Saat.xml", deprem("05:00:00", "ERCIS (VAN)", "4.6"));
		servis.dizi_olustur();
		assertEquals(2, kayitSayisi());
		// With checkboxPref1 not yet set to true, the new quake is stored but not notified.
		assertNull(bildirim(1));

		ayarlar().edit().putBoolean("checkboxPref1", true).putString("listPref2", "5").commit();
		// Re-reads the stored values into the service.
		servis.getPrefs();
		besleme("son24Saat.xml", deprem("06:00:00", "ERCIS (VAN)", "4.9"));
		servis.dizi_olustur();
		assertEquals(3, kayitSayisi());
		// Threshold 5 keeps a 4.9 quake silent even with the checkbox on.
		assertNull(bildirim(1));
	}
}
