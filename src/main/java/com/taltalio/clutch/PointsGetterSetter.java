/*
 * Holds loyalty-point update data as plain strings in five groups: redeem, referral, transfer out,
 * transfer in and order. Each group has its own update status and dateTime field plus the values
 * of one record. Every field is read and written only through a matching getter and setter pair;
 * no method converts, checks or combines values. The fields have package access, so other classes
 * in com.taltalio.clutch can also read or assign them directly, bypassing the accessors.
 */
package com.taltalio.clutch;

public class PointsGetterSetter {	
	/**
	 * Redeem fields stay null until set. rePoints is text, so a caller that sums points must parse
	 * it and handle null or non-numeric values itself.
	 */
	String RedeemUpdationupdatestatus;
    String RedeemUpdationdateTime;
    String RedeemUpdationreId;
    String RedeemUpdationrePoints;
    String RedeemUpdationInvoiceNo;
    String RedeemUpdationreCdate;
    String RedeemUpdationredeemstatus;

    /**
     * The referral group is the largest at nine fields. refFrnd and refFrndEid are stored
     * separately, and nothing here keeps them consistent with each other.
     */
    String ReferralUpdationupdatestatus;
    String ReferralUpdationdateTime;
    String ReferralUpdationrefId;
    String ReferralUpdationrefFrnd;
    String ReferralUpdationrefFrndEid;
    String ReferralUpdationuserId;
    String ReferralUpdationoutId;
    String ReferralUpdationPoints;
    String ReferralUpdationrefDate;

    /**
     * The transfer-out group records a destination (transTo) where the transfer-in group records a
     * source (transFrm); otherwise the two groups have the same shape. Code copying between them
     * must map those two fields explicitly.
     */
    String TransferOutUpdationupdatestatus;
    String TransferOutUpdationdateTime;
    String TransferOutUpdationtransId;
    String TransferOutUpdationtransTo;
    String TransferOutUpdationtransPoints;
    String TransferOutUpdationtransDate;
    
    String TransferInUpdationupdatestatus;
    String TransferInUpdationdateTime;
    String TransferInUpdationtransId;
    String TransferInUpdationtransFrm;
    String TransferInUpdationtransPoints;
    String TransferInUpdationtransDate;

    /**
     * The order group is the only one with both an Amount and a Points value. Both are strings, so
     * no ratio or other relation between them is enforced.
     */
    String OrderUpdationupdatestatus;
    String OrderUpdationdateTime;
    String OrderUpdationOrder;
    String OrderUpdationInvoiceNo;
    String OrderUpdationAmount;
    String OrderUpdationPoints;
    String OrderUpdationDate;
    /**
     * ordersstatus is a separate field from updatestatus, so setting one never changes the other.
     */
    String OrderUpdationordersstatus;
    /*  Order Value getter and setter */
    
	public String getOrderUpdationupdatestatus() {
		return OrderUpdationupdatestatus;
	}
	/**
	 * Setters store the argument unchanged, including null or empty strings. A later call simply
	 * replaces the earlier value.
	 */
	public void setOrderUpdationupdatestatus(String orderUpdationupdatestatus) {
		OrderUpdationupdatestatus = orderUpdationupdatestatus;
	}
	public String getOrderUpdationdateTime() {
		return OrderUpdationdateTime;
	}
	public void setOrderUpdationdateTime(String orderUpdationdateTime) {
		OrderUpdationdateTime = orderUpdationdateTime;
	}
	public String getOrderUpdationOrder() {
		return OrderUpdationOrder;
	}
	public void setOrderUpdationOrder(String orderUpdationOrder) {
		OrderUpdationOrder = orderUpdationOrder;
	}
	public String getOrderUpdationInvoiceNo() {
		return OrderUpdationInvoiceNo;
	}
	public void setOrderUpdationInvoiceNo(String orderUpdationInvoiceNo) {
		OrderUpdationInvoiceNo = orderUpdationInvoiceNo;
	}
	public String getOrderUpdationAmount() {
		return OrderUpdationAmount;
	}
	public void setOrderUpdationAmount(String orderUpdationAmount) {
		OrderUpdationAmount = orderUpdationAmount;
	}
	public String getOrderUpdationPoints() {
		return OrderUpdationPoints;
	}
	public void setOrderUpdationPoints(String orderUpdationPoints) {
		OrderUpdationPoints = orderUpdationPoints;
	}
	public String getOrderUpdationDate() {
		return OrderUpdationDate;
	}
	public void setOrderUpdationDate(String orderUpdationDate) {
		OrderUpdationDate = orderUpdationDate;
	}
	public String getOrderUpdationordersstatus() {
		return OrderUpdationordersstatus;
	}
	public void setOrderUpdationordersstatus(String orderUpdationordersstatus) {
		OrderUpdationordersstatus = orderUpdationordersstatus;
	}
	
	/*  Referral Value getter and setter */
	public String getReferralUpdationupdatestatus() {
		return ReferralUpdationupdatestatus;
	}
	public void setReferralUpdationupdatestatus(String referralUpdationupdatestatus) {
		ReferralUpdationupdatestatus = referralUpdationupdatestatus;
	}
	public String getReferralUpdationdateTime() {
		return ReferralUpdationdateTime;
	}
	public void setReferralUpdationdateTime(String referralUpdationdateTime) {
		ReferralUpdationdateTime = referralUpdationdateTime;
	}
	/**
	 * The getAny/setAny pair reads and writes ReferralUpdationrefId, the same field a direct
	 * package-level assignment would touch.
	 */
	public String getAnyReferralUpdationrefId() {
		return ReferralUpdationrefId;
	}
	public void setAnyReferralUpdationrefId(String referralUpdationrefId) {
		ReferralUpdationrefId = referralUpdationrefId;
	}
	public String getAnyReferralUpdationrefFrnd() {
		return ReferralUpdationrefFrnd;
	}
	public void setAnyReferralUpdationrefFrnd(String referralUpdationrefFrnd) {
		ReferralUpdationrefFrnd = referralUpdationrefFrnd;
	}
	public String getAnyReferralUpdationrefFrndEid() {
		return ReferralUpdationrefFrndEid;
	}
	public void setAnyReferralUpdationrefFrndEid(
			String referralUpdationrefFrndEid) {
		ReferralUpdationrefFrndEid = referralUpdationrefFrndEid;
	}
	public String getAnyReferralUpdationuserId() {
		return ReferralUpdationuserId;
	}
	public void setAnyReferralUpdationuserId(String referralUpdationuserId) {
		ReferralUpdationuserId = referralUpdationuserId;
	}
	public String getAnyReferralUpdationoutId() {
		return ReferralUpdationoutId;
	}
	public void setAnyReferralUpdationoutId(String referralUpdationoutId) {
		ReferralUpdationoutId = referralUpdationoutId;
	}
	public String getAnyReferralUpdationPoints() {
		return ReferralUpdationPoints;
	}
	public void setAnyReferralUpdationPoints(String referralUpdationPoints) {
		ReferralUpdationPoints = referralUpdationPoints;
	}
	public String getAnyReferralUpdationrefDate() {
		return ReferralUpdationrefDate;
	}
	public void setAnyReferralUpdationrefDate(String referralUpdationrefDate) {
		ReferralUpdationrefDate = referralUpdationrefDate;
	}
	
	/* Redeem Value getter and setter */
	public String getRedeemUpdationupdatestatus() {
		return RedeemUpdationupdatestatus;
	}
	public void setRedeemUpdationupdatestatus(String redeemUpdationupdatestatus) {
		RedeemUpdationupdatestatus = redeemUpdationupdatestatus;
	}
	public String getRedeemUpdationdateTime() {
		return RedeemUpdationdateTime;
	}
	public void setRedeemUpdationdateTime(String redeemUpdationdateTime) {
		RedeemUpdationdateTime = redeemUpdationdateTime;
	}
	public String getRedeemUpdationreId() {
		return RedeemUpdationreId;
	}
	public void setRedeemUpdationreId(String redeemUpdationreId) {
		RedeemUpdationreId = redeemUpdationreId;
	}
	/**
	 * rePoints comes back exactly as it was set, so text such as "10" stays a string here.
	 */
	public String getRedeemUpdationrePoints() {
		return RedeemUpdationrePoints;
	}
	public void setRedeemUpdationrePoints(String redeemUpdationrePoints) {
		RedeemUpdationrePoints = redeemUpdationrePoints;
	}
	public String getRedeemUpdationInvoiceNo() {
		return RedeemUpdationInvoiceNo;
	}
	public void setRedeemUpdationInvoiceNo(String redeemUpdationInvoiceNo) {
		RedeemUpdationInvoiceNo = redeemUpdationInvoiceNo;
	}
	public String getRedeemUpdationreCdate() {
		return RedeemUpdationreCdate;
	}
	public void setRedeemUpdationreCdate(String redeemUpdationreCdate) {
		RedeemUpdationreCdate = redeemUpdationreCdate;
	}
	public String getRedeemUpdationredeemstatus() {
		return RedeemUpdationredeemstatus;
	}
	public void setRedeemUpdationredeemstatus(String redeemUpdationredeemstatus) {
		RedeemUpdationredeemstatus = redeemUpdationredeemstatus;
	}
	
	/*  Tranfer Out Value getter and setter */
	public String getTransferOutUpdationupdatestatus() {
		return TransferOutUpdationupdatestatus;
	}
	public void setTransferOutUpdationupdatestatus(
			String transferOutUpdationupdatestatus) {
		TransferOutUpdationupdatestatus = transferOutUpdationupdatestatus;
	}
	public String getTransferOutUpdationdateTime() {
		return TransferOutUpdationdateTime;
	}
	public void setTransferOutUpdationdateTime(String transferOutUpdationdateTime) {
		TransferOutUpdationdateTime = transferOutUpdationdateTime;
	}
	public String getTransferOutUpdationtransId() {
		return TransferOutUpdationtransId;
	}
	public void setTransferOutUpdationtransId(String transferOutUpdationtransId) {
		TransferOutUpdationtransId = transferOutUpdationtransId;
	}
	public String getTransferOutUpdationtransTo() {
		return TransferOutUpdationtransTo;
	}
	public void setTransferOutUpdationtransTo(String transferOutUpdationtransTo) {
		TransferOutUpdationtransTo = transferOutUpdationtransTo;
	}
	public String getTransferOutUpdationtransPoints() {
		return TransferOutUpdationtransPoints;
	}
	public void setTransferOutUpdationtransPoints(
			String transferOutUpdationtransPoints) {
		TransferOutUpdationtransPoints = transferOutUpdationtransPoints;
	}
	public String getTransferOutUpdationtransDate() {
		return TransferOutUpdationtransDate;
	}
	public void setTransferOutUpdationtransDate(String transferOutUpdationtransDate) {
		TransferOutUpdationtransDate = transferOutUpdationtransDate;
	}
	
	/* Tranfer In Value getter and setter */
	public String getTransferInUpdationupdatestatus() {
		return TransferInUpdationupdatestatus;
	}
	public void setTransferInUpdationupdatestatus(
			String transferInUpdationupdatestatus) {
		TransferInUpdationupdatestatus = transferInUpdationupdatestatus;
	}
	public String getTransferInUpdationdateTime() {
		return TransferInUpdationdateTime;
	}
	public void setTransferInUpdationdateTime(String transferInUpdationdateTime) {
		TransferInUpdationdateTime = transferInUpdationdateTime;
	}
	public String getTransferInUpdationtransId() {
		return TransferInUpdationtransId;
	}
	public void setTransferInUpdationtransId(String transferInUpdationtransId) {
		TransferInUpdationtransId = transferInUpdationtransId;
	}
	public String getTransferInUpdationtransFrm() {
		return TransferInUpdationtransFrm;
	}
	public void setTransferInUpdationtransFrm(String transferInUpdationtransFrm) {
		TransferInUpdationtransFrm = transferInUpdationtransFrm;
	}
	public String getTransferInUpdationtransPoints() {
		return TransferInUpdationtransPoints;
	}
	public void setTransferInUpdationtransPoints(
			String transferInUpdationtransPoints) {
		TransferInUpdationtransPoints = transferInUpdationtransPoints;
	}
	public String getTransferInUpdationtransDate() {
		return TransferInUpdationtransDate;
	}
	public void setTransferInUpdationtransDate(String transferInUpdationtransDate) {
		TransferInUpdationtransDate = transferInUpdationtransDate;
	}
		
}
