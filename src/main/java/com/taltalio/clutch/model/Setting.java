/*
 * Holds nine settings as strings with plain getters and setters, plus a toString for logs. Values
 * are kept exactly as given, so any conversion to numbers is left to the caller.
 */
package com.taltalio.clutch.model;

/**
 * Unlike Data, this class does not implement Serializable, so Java serialization of an instance
 * fails as it stands.
 */
public class Setting {
	private String textb;

	public String getTextb() {
		return textb;
	}

	public void setTextb(String textb) {
		this.textb = textb;
	}

	private String bgg;

	public String getBgg() {
		return bgg;
	}

	public void setBgg(String bgg) {
		this.bgg = bgg;
	}

	private String textr;

	public String getTextr() {
		return textr;
	}

	public void setTextr(String textr) {
		this.textr = textr;
	}

	/**
	 * texthex is stored apart from textr, textg and textb; setting one leaves the others
	 * unchanged.
	 */
	private String texthex;

	public String getTexthex() {
		return texthex;
	}

	public void setTexthex(String texthex) {
		this.texthex = texthex;
	}

	private String bghex;

	public String getBghex() {
		return bghex;
	}

	public void setBghex(String bghex) {
		this.bghex = bghex;
	}

	private String bgb;

	public String getBgb() {
		return bgb;
	}

	public void setBgb(String bgb) {
		this.bgb = bgb;
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String bgr;

	public String getBgr() {
		return bgr;
	}

	public void setBgr(String bgr) {
		this.bgr = bgr;
	}

	private String textg;

	public String getTextg() {
		return textg;
	}

	public void setTextg(String textg) {
		this.textg = textg;
	}

	@Override
	public String toString() {
		// All nine fields appear in the output, and unset ones print as null.
		return "ClassPojo [textb = " + textb + ", bgg = " + bgg + ", textr = "
				+ textr + ", texthex = " + texthex + ", bghex = " + bghex
				+ ", bgb = " + bgb + ", type = " + type + ", bgr = " + bgr
				+ ", textg = " + textg + "]";
	}
}
