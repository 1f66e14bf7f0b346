/*
 * Plain holder for one info record built by InfoHandler: the about text (stored in info), terms,
 * website, and the update status and time.
 */
package com.taltalio.clutch;

public class InfoGetterSetter {

	/**
	 * Set from the about element, with single quotes doubled.
	 */
	String info;
	String terms;
	String updatestatus;
	String dateTime;

	String website;

	public String getUpdatestatus() {
		return updatestatus;
	}

	public void setUpdatestatus(String updatestatus) {
		this.updatestatus = updatestatus;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}



	public String getinfo() {
		return info;
	}

	public void setinfo(String info) {
		this.info = info;
	}

	public String getterms() {
		return terms;
	}

	public void setterms(String terms) {
		this.terms = terms;
	}

	public String getwebsite() {
		return website;
	}

	public void setwebsite(String website) {
		this.website = website;
	}

}
