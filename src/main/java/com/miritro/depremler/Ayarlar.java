/*
 * Builds its preference screen from a resource and, on every pause, passes itself to
 * Depremler.getPrefs as the context for reading the stored values back.
 */
package com.miritro.depremler;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings tab. Its values go to the default SharedPreferences; leaving the tab reloads
 * Depremler's static copies, so a change applies without a restart.
 */
public class Ayarlar extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.preferences);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Values are re-read on pause, not on each change, so an edit takes effect only once the
		// tab is left.
		Depremler.getPrefs(this);
	}
}
