package com.taltalio.clutch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a stamp card response: a "code" string plus a nested "images" object.
 */
public class StampCardModel {

	@SerializedName("code")
	@Expose
	private String code;
	/**
	 * Stays null when the JSON has no "images" key.
	 */
	@SerializedName("images")
	@Expose
	private StampCardModelData images;

	/**
	 * 
	 * @return The code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 
	 * @param code
	 *            The code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 
	 * @return The images
	 */
	public StampCardModelData getImages() {
		return images;
	}

	/**
	 * 
	 * @param images
	 *            The images
	 */
	public void setImages(StampCardModelData images) {
		this.images = images;
	}

}
