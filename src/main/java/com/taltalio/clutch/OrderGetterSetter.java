/*
 * Holds one order's fields as strings, with a setter for each and getters for all but status.
 */
package com.taltalio.clutch;

/**
 * Plain holder for one order of the member.
 */
public class OrderGetterSetter {
	String order;
	String invoiceNo;
	/**
	 * Amount and points stay text, and must be parsed before any arithmetic.
	 */
	String amount;
	String points;
	String date;
	String status;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
