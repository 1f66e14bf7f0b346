/*
 * Holds four image-related strings that Gson fills from the JSON keys named in each
 * @SerializedName, for example stamp_image_url into stampImageUrl. @Expose includes each field
 * when Gson is set to honour that annotation. The getters and setters only read and write the
 * fields, with no checks, so any key missing from the JSON leaves its field null.
 */
package com.taltalio.clutch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StampCardModelData {
	/**
	 * Each image comes as a pair, a plain key and a matching _url key, stored in separate fields.
	 */
	@SerializedName("stamp_image")
	@Expose
	private String stampImage;
	@SerializedName("stamp_image_url")
	@Expose
	private String stampImageUrl;
	@SerializedName("stamp_de_image")
	@Expose
	private String stampDeImage;
	@SerializedName("stamp_de_image_url")
	@Expose
	private String stampDeImageUrl;

	/**
	 * 
	 * @return The stampImage
	 */
	public String getStampImage() {
		return stampImage;
	}

	/**
	 * 
	 * @param stampImage
	 *            The stamp_image
	 */
	public void setStampImage(String stampImage) {
		this.stampImage = stampImage;
	}

	/**
	 * 
	 * @return The stampImageUrl
	 */
	public String getStampImageUrl() {
		return stampImageUrl;
	}

	/**
	 * 
	 * @param stampImageUrl
	 *            The stamp_image_url
	 */
	public void setStampImageUrl(String stampImageUrl) {
		this.stampImageUrl = stampImageUrl;
	}

	/**
	 * 
	 * @return The stampDeImage
	 */
	public String getStampDeImage() {
		return stampDeImage;
	}

	/**
	 * 
	 * @param stampDeImage
	 *            The stamp_de_image
	 */
	public void setStampDeImage(String stampDeImage) {
		this.stampDeImage = stampDeImage;
	}

	/**
	 * 
	 * @return The stampDeImageUrl
	 */
	public String getStampDeImageUrl() {
		return stampDeImageUrl;
	}

	/**
	 * 
	 * @param stampDeImageUrl
	 *            The stamp_de_image_url
	 */
	public void setStampDeImageUrl(String stampDeImageUrl) {
		this.stampDeImageUrl = stampDeImageUrl;
	}

}
