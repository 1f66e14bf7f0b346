package com.taltalio.clutch;

/**
 * Plain holder for one registered member who may have referred a new one.
 */
public class ReferListGetterSetter {
	String id;
	String userName;
	String emailAddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getuserName() {
		return userName;
	}

	public void setuserName(String userName) {
		this.userName = userName;
	}

	public String getemailAddress() {
		return emailAddress;
	}

	public void setemailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}
