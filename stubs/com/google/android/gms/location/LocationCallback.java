// Stand-in for Google Play services' fused location, which needs the Play services app on a
// device.
package com.google.android.gms.location;

public class LocationCallback {

	public void onLocationResult(LocationResult locationResult) {
	}
}
