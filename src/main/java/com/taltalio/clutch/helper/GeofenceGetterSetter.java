/*
 * Holds one geofence: an integer id, radius and delete status, plus text name, message and
 * coordinates. Until they are set, the int fields read 0 and the strings read null.
 */
package com.taltalio.clutch.helper;

/**
 * Plain holder for one geofence point.
 */
public class GeofenceGetterSetter {
	int geoId;
	String name;
	String message;
	/**
	 * Unlike the integer radius, the coordinates are strings and must be parsed before any
	 * distance check.
	 */
	String latitude;
	String longitude;
	int radius;
	int delStatus;

	public int getGeoId() {
		return geoId;
	}

	public void setGeoId(int geoId) {
		this.geoId = geoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getDelStatus() {
		return delStatus;
	}

	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}
}
