/*
 * Holds one referral record as seven string fields, refId, refFrnd, refFrndEid, userId, outId,
 * Points and refDate, each with a getter and setter that store or return the value unchanged, with
 * no validation or conversion; the no-argument constructor leaves every field null until a setter
 * is called.
 */
package com.taltalio.clutch;

public class ReferralGetterSetter {

	/** Variable Declarations */
	
	String refId ;
	String refFrnd ;
	String refFrndEid ;
	String userId ;
	String outId ;
	String Points ;
	String refDate;
	
	public ReferralGetterSetter() {
		super() ;
	}

	public String getrefId() {
		return refId ;
	}

	public void setrefId(String refId) {
		this.refId = refId ;
	}

	public String getrefFrnd() {
		return refFrnd ;
	}

	public void setrefFrnd(String refFrnd) {
		this.refFrnd = refFrnd ;
	}

	public String getrefFrndEid() {
		return refFrndEid ;
	}

	public void setrefFrndEid(String refFrndEid) {
		this.refFrndEid = refFrndEid ;
	}

	public String getuserId() {
		return userId ;
	}

	public void setuserId(String userId) {
		this.userId = userId ;
	}

	public String getoutId() {
		return outId ;
	}

	public void setoutId(String outId) {
		this.outId = outId ;
	}
	
	public String getPoints() {
		return Points ;
	}

	public void setPoints(String points) {
		this.Points = points ;
	}
	
	public String getrefDate() {
		return refDate ;
	}

	public void setrefDate(String refDate) {
		this.refDate = refDate ;
	}
	
	
}
