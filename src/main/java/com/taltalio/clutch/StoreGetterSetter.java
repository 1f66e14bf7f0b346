/*
 * Holds one store location as text fields (map id, latitude, longitude, place, description and
 * status) that the setters fill and the getters return unchanged. Nothing here parses or checks
 * them, so coordinates stay strings until a caller converts them.
 */
package com.taltalio.clutch;

/**
 * Plain holder for one store location.
 */
public class StoreGetterSetter {
	String mapId;
	/**
	 * Latitude and longitude are kept exactly as received, so any range or format check falls to
	 * the code that parses them.
	 */
	String latitude;
	String longitude;
	String place;
	String desc;
	String status;
	String email;

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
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

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
