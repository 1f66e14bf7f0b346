/*
 * Holds one notification's fields as strings, filled by NotificationHandler from the attributes of
 * a Notification element.
 */
package com.taltalio.clutch;

/**
 * Plain holder for one notification of the outlet.
 */
public class NotificationGetterSetter {
	String notId;
	String notName;
	String shortDescription;
	String description;
	String startDate;
	String expireDate;
	/**
	 * NotificationHandler fills this from the element's "status" attribute.
	 */
	String notificationstatus;

	public String getNotId() {
		return notId;
	}

	public void setNotId(String notId) {
		this.notId = notId;
	}

	public String getNotName() {
		return notName;
	}

	public void setNotName(String notName) {
		this.notName = notName;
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

	public String getNotificationstatus() {
		return notificationstatus;
	}

	public void setNotificationstatus(String notificationstatus) {
		this.notificationstatus = notificationstatus;
	}
}
