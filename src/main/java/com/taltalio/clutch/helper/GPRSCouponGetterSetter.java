/*
 * Carries one location coupon as string fields: id, name, short description, coordinates, range,
 * expiry, image URL and image file name, and status. The lower-case accessors only store and
 * return values. Nothing here converts text to numbers or dates, or checks that the coordinates
 * and range make sense.
 */
package com.taltalio.clutch.helper;

/**
 * Plain holder for one location coupon.
 */
public class GPRSCouponGetterSetter {
	String cId;
	String name;
	String shortDescription;
	/**
	 * Coordinates and gprsrange are text; a distance check has to parse them first, and a bad
	 * value fails there, not when it is set.
	 */
	String latitude;
	String longitude;
	String gprsrange;
	/**
	 * The expiry is kept as received; nothing here compares it with the current date.
	 */
	String expireDate;
	String gprsImageUrl;
	/**
	 * The file name is stored apart from the URL, so each can be set without the other.
	 */
	String gprsImageName;
	String status;

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getshortDescription() {
		return shortDescription;
	}

	public void setshortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getlatitude() {
		return latitude;
	}

	public void setlatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getlongitude() {
		return longitude;
	}

	public void setlongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getgprsrange() {
		return gprsrange;
	}

	public void setgprsrange(String gprsrange) {
		this.gprsrange = gprsrange;
	}

	public String getexpireDate() {
		return expireDate;
	}

	public void setexpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getgprsImageUrl() {
		return gprsImageUrl;
	}

	public void setgprsImageUrl(String gprsImageUrl) {
		this.gprsImageUrl = gprsImageUrl;
	}

	public String getgprsImageName() {
		return gprsImageName;
	}

	public void setgprsImageName(String gprsImageName) {
		this.gprsImageName = gprsImageName;
	}

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}
}
