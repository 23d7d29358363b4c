// Stand-in for the Google Play services map API, which needs the Play services app on a device.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
