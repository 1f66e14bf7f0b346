package com.taltalio.clutch;

/**
 * Plain holder for one member found by a transfer search.
 */
public class TransferUserGetterSetter {
	String memId;
	String name;
	String emailId;

	public String getmemId() {
		return memId;
	}

	public void setmemId(String memId) {
		this.memId = memId;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getemailId() {
		return emailId;
	}

	public void setemailId(String emailId) {
		this.emailId = emailId;
	}
}
