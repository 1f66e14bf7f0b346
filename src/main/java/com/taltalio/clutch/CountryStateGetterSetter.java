/*
 * Holds the ids and names of an outlet, a country and a state; it has only setters, so code in the
 * package reads the fields directly.
 */
package com.taltalio.clutch;

/**
 * Plain holder for one outlet, country or state of the drop-down list.
 */
public class CountryStateGetterSetter {
	String outletId;
	String outletName;
	String countryId;
	String countryName;
	String stateId;
	String stateName;

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public void setOutletName(String outletName) {
		this.outletName = outletName;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
