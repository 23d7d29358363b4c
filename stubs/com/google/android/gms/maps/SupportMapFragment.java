// Stand-in for the Google Play services map API, which needs the Play services app on a device:
// the fragment's view is a plain map area that shows no tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;
	private final List<OnMapReadyCallback> waiting = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout area = new FrameLayout(inflater.getContext());
		map = new GoogleMap(area);
		for (OnMapReadyCallback callback : waiting)
			callback.onMapReady(map);
		waiting.clear();
		return area;
	}

	/** Hands the map over at once when the map area exists, else as soon as it is made. */
	public void getMapAsync(OnMapReadyCallback callback) {
		if (map != null)
			callback.onMapReady(map);
		else
			waiting.add(callback);
	}
}
