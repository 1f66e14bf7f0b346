// Stand-in for Google Maps' MarkerOptions: keeps what it is given.
package com.google.android.gms.maps.model;

public class MarkerOptions {
	private LatLng position;
	private String title;
	private boolean draggable;
	private boolean visible = true;
	private BitmapDescriptor icon;

	/**
	 * A null position is kept here, unlike Google Maps, which rejects it with
	 * IllegalArgumentException.
	 */
	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
