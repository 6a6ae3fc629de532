/*
 * Robolectric shadow classes that take the place of the library's own shadows for these types. The
 * three tab shadows declare no @Implementation methods, so every call reaches the real framework
 * code. SandboxGolgesi answers false for every intent, so starting a tab's activity is never taken
 * for an SDK sandbox start.
 */
package com.miritro.depremler;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that replace Robolectric's fake tab host, so the real TabHost starts each tab's
 * activity (listed in robolectric.properties).
 */
public class Golgeler {

	@Implements(TabActivity.class)
	public static class TabActivityGolgesi extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class TabHostGolgesi extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecGolgesi {
	}

	/**
	 * isInAndroidSdk false because the class is not in the public SDK that Robolectric checks
	 * shadows against.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class SandboxGolgesi {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
