/*
 * Holds the markers Harita adds and gives them to ItemizedOverlay by index through size and
 * createItem. A tap opens an AlertDialog in the stored context with that item's title and snippet,
 * and a positive button with no listener that only closes it.
 */
package com.miritro.depremler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The earthquake markers on Harita's map; a tapped marker shows its title and snippet.
 */
public class HelloItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	Context mContext;

	public HelloItemizedOverlay(Drawable defaultMarker, Context context) {
		// boundCenterBottom sets the drawable's bounds so the bottom centre of the marker sits on
		// the point.
		super(boundCenterBottom(defaultMarker));
		mContext = context;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow every add, since it makes the base class read size and createItem
		// again; without it a new item is neither drawn nor tappable.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = mOverlays.get(index);
		AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
		adb.setTitle(item.getTitle());
		adb.setMessage(item.getSnippet());
		adb.setPositiveButton("Tamam", null);
		adb.show();
		// True tells the map the tap was handled.
		return true;
	}
}
