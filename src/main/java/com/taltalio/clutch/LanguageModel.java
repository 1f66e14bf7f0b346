package com.taltalio.clutch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageModel {

	@SerializedName("code")
	@Expose
	private String code;
	@SerializedName("lamguage")
	@Expose
	private String lamguage;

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
	 * @return The lamguage
	 */
	public String getLamguage() {
		return lamguage;
	}

	/**
	 * 
	 * @param lamguage
	 *            The lamguage
	 */
	public void setLamguage(String lamguage) {
		this.lamguage = lamguage;
	}

}
