// Stand-in for the Google Play services map API, which needs the Play services app on a device:
// the info window is the marker's title as text in the map area.
package com.google.android.gms.maps.model;

import android.view.ViewGroup;
import android.widget.TextView;

public final class Marker {

	private final ViewGroup area;
	private final TextView infoWindow;

	public Marker(ViewGroup area, TextView infoWindow) {
		this.area = area;
		this.infoWindow = infoWindow;
	}

	public void showInfoWindow() {
		if (infoWindow.getParent() == null)
			area.addView(infoWindow);
	}

	public void remove() {
		area.removeView(infoWindow);
	}
}
