// Stand-in for Google Play services' fused location, which needs the Play services app on a
// device: its client hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {

	private LocationServices() {
	}

	public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
		return new FusedLocationProviderClient(activity);
	}
}
