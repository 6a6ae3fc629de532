// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// an overlay of markers that its subclass supplies; there is no renderer to hit-test taps, so
// onTap(int) is the subclass's to answer.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight(),
				marker.getIntrinsicWidth() / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Does nothing here; the add-on's version reads every item through size() and createItem.
	 */
	protected final void populate() {
	}

	protected boolean onTap(int index) {
		return false;
	}
}
