// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: an empty banner
// view that loads no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * Ignores adSize and adUnitId, which the real SDK uses.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
