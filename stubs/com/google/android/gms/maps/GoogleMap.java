// Stand-in for the Google Play services map API, which needs the Play services app on a device.
// It keeps the map type, the my-location flag, the camera and the markers; a tap on the map area
// becomes the Web-Mercator point under it, and a marker's info window is its title as text.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final FrameLayout area;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private OnMapClickListener clickListener;

	GoogleMap(FrameLayout area) {
		this.area = area;
		area.setBackgroundColor(Color.rgb(46, 125, 50));
		area.setOnTouchListener((view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null)
				clickListener.onMapClick(pointAt(event.getX() - view.getWidth() / 2f,
						event.getY() - view.getHeight() / 2f));
			return true;
		});
	}

	/** The point dx, dy pixels from the camera target, on a world 256 * 2^zoom pixels wide. */
	private LatLng pointAt(float dx, float dy) {
		double world = 256 * Math.pow(2, zoom);
		double sin = Math.sin(Math.toRadians(target.latitude));
		double x = (target.longitude + 180) / 360 * world + dx;
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy;
		double n = Math.PI - 2 * Math.PI * y / world;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / world * 360 - 180);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
	}

	/** Moves the camera at once: the map area has nothing to animate. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom);
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		TextView infoWindow = new TextView(area.getContext());
		infoWindow.setText(options.getTitle());
		infoWindow.setBackgroundColor(Color.WHITE);
		infoWindow.setTextColor(Color.BLACK);
		infoWindow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return new Marker(area, infoWindow);
	}
}
