/*
 * Shows a hybrid satellite map that follows the player and, once a spot is tapped, puts a red
 * marker there labelled with the straight-line distance in whole yards. Position comes from the
 * fused location provider: a one-off last known fix in onCreate, then high-accuracy updates
 * requested in onResume and removed in onPause. The update callback and the map tap listener both
 * write into the shared Location fields and call addRangeMarker, so the label is recomputed
 * whenever either end moves. The LocationListener methods are empty, so positions reach the map
 * through the fused callbacks instead.
 */
package garnera.GolfTracksLite;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressWarnings("all")
public class Mappy extends FragmentActivity
		implements OnMapReadyCallback, LocationListener {

	private GoogleMap mMap;
	// Both stay null until known: the player's position from the first fix, the target from the
	// first tap; addRangeMarker draws nothing before both exist.
	Location targetLocation;
	Location currentLocation;

	private LocationRequest locationRequest;
	private LocationCallback locationCallback;


	private Marker rangeMarker;

	String range = "";

	FusedLocationProviderClient mFusedLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mappy);


		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);

		// Asks for high-accuracy fixes about every 1000 ms, never faster than 500 ms and batched
		// for at most 1000 ms, holding the first delivery until an accurate fix exists.
		locationRequest = new LocationRequest.Builder(
				LocationRequest.PRIORITY_HIGH_ACCURACY, 1000)
				.setWaitForAccurateLocation(true)
				.setMinUpdateIntervalMillis(500)
				.setMaxUpdateDelayMillis(1000)
				.build();

		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

		mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
			if (location != null) {
				LatLng googleLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				// The map may not be ready yet; the next fix moves the camera then.
				if (mMap != null)
					mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleLatLng, 16));
				if (currentLocation == null)
					currentLocation = new Location("");
				currentLocation.setLatitude(location.getLatitude());
				currentLocation.setLongitude(location.getLongitude());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new callback is built on every resume, and onPause unregisters whatever this field
		// holds, so the field must keep pointing at the instance that was registered.
		locationCallback = new LocationCallback(){
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if(locationResult == null)
					return;

				// One result can batch several fixes, and each is applied in order, so the newest
				// fix is the one left in currentLocation and shown on the marker.
				for(Location location : locationResult.getLocations()) {
					if(location != null){
						//UI updates must run on MainThread
						LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
						if (mMap != null)
							mMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
						if (currentLocation == null)
							currentLocation = new Location("");
						currentLocation.setLatitude(location.getLatitude());
						currentLocation.setLongitude(location.getLongitude());
						addRangeMarker (currentLocation,targetLocation);


					}
				}
			}
		};

		LocationServices.getFusedLocationProviderClient(this)
				.requestLocationUpdates(locationRequest, locationCallback, null);


	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops updates while the activity is not visible, which also stops the camera moving and
		// the label changing in the background.
		LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		mMap.setMyLocationEnabled(true);

		// Each tap overwrites the previous target, so only one target exists at a time, and the
		// marker appears only after a fix has set currentLocation.
		mMap.setOnMapClickListener(latLng -> {
			if (targetLocation == null)
				targetLocation = new Location(LocationManager.GPS_PROVIDER);
			targetLocation.setLatitude(latLng.latitude);
			targetLocation.setLongitude(latLng.longitude);
			addRangeMarker (currentLocation,targetLocation);
		});
	}

	@Override
	public void onStatusChanged(String provider, int i, Bundle bundle) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(@NonNull Location location) {

	}


	public void addRangeMarker(Location start, Location end) {
		if (start != null && end != null) {
			// Drops the old marker first, so the map never shows more than one range marker.
			if (rangeMarker != null)
				rangeMarker.remove();
			range = calculate(start, end);
			LatLng latLng = new LatLng(end.getLatitude(), end.getLongitude());
			MarkerOptions marker = new MarkerOptions()
					.position(latLng)
					.title(range)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
			rangeMarker = mMap.addMarker(marker);
			// Opens the label right away, so the distance shows without tapping the marker.
			rangeMarker.showInfoWindow();
		}
	}

	public String calculate(Location start, Location end) {
		float distance = start.distanceTo(end); // in meters
		// Converts metres to yards and then truncates, e.g. 150 m gives 164.04 yards and the text
		// "Target: 164 yards " with a trailing space.
		float yards = distance * 1.0936133F;
		int wholeYards = (int) yards;
		return "Target: " + wholeYards + " yards ";
	}
}
