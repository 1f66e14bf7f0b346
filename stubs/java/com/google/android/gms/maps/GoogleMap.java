// Stand-in for Google Maps' GoogleMap (a map renderer, not rebuilt here): draws nothing and keeps
// the camera, the markers and the settings it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_TERRAIN = 3;

	private LatLng cameraTarget;
	private float zoom = 2;
	private int mapType = 1;
	private boolean myLocationEnabled, trafficEnabled;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final UiSettings uiSettings = new UiSettings();

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/**
	 * Jumps to the new camera at once, where Google Maps animates over time.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/**
	 * Gives back the options themselves, where Google Maps returns a new Marker.
	 */
	public MarkerOptions addMarker(MarkerOptions options) {
		markers.add(options);
		return options;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}
}
