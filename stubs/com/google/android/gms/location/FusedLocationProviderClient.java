// Stand-in for Google Play services' fused location, which needs the Play services app on a
// device: it hands on to Android's LocationManager and its GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

	/** Shared by all clients, as a callback may be removed through another client than added it. */
	private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

	private final LocationManager manager;

	FusedLocationProviderClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Task<Location> getLastLocation() {
		return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
	}

	/** A null looper means the calling thread's. */
	public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
		removeLocationUpdates(callback);
		LocationListener listener = location -> callback
				.onLocationResult(LocationResult.create(Collections.singletonList(location)));
		LISTENERS.put(callback, listener);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), 0,
				listener, looper != null ? looper : Looper.myLooper());
		return Tasks.forResult(null);
	}

	public Task<Void> removeLocationUpdates(LocationCallback callback) {
		LocationListener listener = LISTENERS.remove(callback);
		if (listener != null)
			manager.removeUpdates(listener);
		return Tasks.forResult(null);
	}
}
