// Stand-in for the Google Play services map API, which needs the Play services app on a device:
// the plain map area draws no marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
