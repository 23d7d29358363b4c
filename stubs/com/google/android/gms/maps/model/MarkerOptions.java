// Stand-in for the Google Play services map API, which needs the Play services app on a device:
// the plain map area shows a marker by its title alone, so position and icon change nothing.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private String title;

	public MarkerOptions position(LatLng latLng) {
		return this;
	}

	public MarkerOptions title(String text) {
		title = text;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	public String getTitle() {
		return title;
	}
}
