/*
 * Carries one deal's values as plain strings through getters and setters, with no checks or
 * conversion. Each field is null until it is set. Dates stay as the text they were given and are
 * not parsed here.
 */
package com.taltalio.clutch;

/**
 * Plain holder for one special deal of the outlet.
 */
public class DealGetterSetter {
	String dealId;
	String name;
	String shortDescription;
	String description;
	/**
	 * Start and expiry dates are kept as text, so any comparison or formatting happens in the code
	 * that reads them.
	 */
	String startDate;
	String expireDate;
	String dealImageUrl;
	String dealImageName;
	/**
	 * The status is kept as the text it was given, not as a flag.
	 */
	String dealstatus;

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getDealImageUrl() {
		return dealImageUrl;
	}

	public void setDealImageUrl(String dealImageUrl) {
		this.dealImageUrl = dealImageUrl;
	}

	public String getDealImageName() {
		return dealImageName;
	}

	public void setDealImageName(String dealImageName) {
		this.dealImageName = dealImageName;
	}

	public String getDealstatus() {
		return dealstatus;
	}

	public void setDealstatus(String dealstatus) {
		this.dealstatus = dealstatus;
	}
}
