/*
 * Checks Splash: its two texts; that after 3 s of looper time it finishes and starts the ANAMENU
 * action, which resolves to MainActivity; and that nothing starts when there is no network, when
 * back is pressed first, or when it is destroyed before the delay ends.
 */
package com.miritro.depremler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends DepremTesti {

	static void ucSaniye() {
		// Moves the paused main looper's clock 3 s ahead so the splash delay fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	static Intent acilan() {
		// Null when no activity was started; each call removes the one it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void ucSaniyeSonraAnaMenuyuAcar() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("Depremler yükleniyor...", ((TextView) splash.findViewById(R.id.textView1)).getText().toString());
		assertEquals("version: 1.0", ((TextView) splash.findViewById(R.id.textView2)).getText().toString());
		ucSaniye();
		assertTrue(splash.isFinishing());
		Intent intent = acilan();
		assertEquals("com.miritro.depremler.ANAMENU", intent.getAction());
		assertEquals(MainActivity.class.getName(),
				splash.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	@Test
	public void agYoksaUyariVeKapanir() {
		agYok();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ucSaniye();
		baglantiHatasiTamam();
		assertTrue(splash.isFinishing());
		assertNull(acilan());
	}

	@Test
	public void geriTusuAnaMenuyuAcmadanKapatir() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Back before the delay must finish it without opening the main menu.
		splash.onBackPressed();
		ucSaniye();
		assertTrue(splash.isFinishing());
		assertNull(acilan());
	}

	@Test
	public void kapanincaAnaMenuyuAcmaz() {
		// Destroyed within the delay, so the pending start must not happen.
		Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy();
		ucSaniye();
		assertNull(acilan());
	}
}
