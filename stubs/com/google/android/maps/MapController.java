// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// moves its MapView's centre and zoom at once, with no animation.
package com.google.android.maps;

public class MapController {

	int zoom = 1;
	GeoPoint center = new GeoPoint(0, 0);

	/**
	 * Stores any level as given; the add-on clamps it to its zoom range.
	 */
	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
