/*
 * Holds one template and outlet record as plain strings. It carries ids and names, logo and
 * background image names and URLs, hex colour values for navigation, titles, points and gallery
 * text, and status, date time, point system, social status, distance, icon and font. Each value
 * has a getter and setter pair with no checks or conversion, so any string, including null, is
 * stored and returned exactly as given. Every field starts out null until its setter is called.
 */
package com.taltalio.clutch;

public class TemplateGetterSetter {
	/**
	 * These fields have package access, so code in the same package can read or write them without
	 * the accessors.
	 */
	String tempId,tempName,outletName,outletLogoUrl,outletLogoName,outletHomeLogoName,outletHomeLogoUrl,bg,bgPhoneUrl,bgTabletUrl,nav_top_hex,nav_bot_hex,nav_title_hex;
	String background_hex,title_hex,title_value_hex,point_head_hex,point_subhead_hex,point_headtitle_hex,gallery_text_hex;
	
	String status;
	/**
	 * Most accessor names repeat the field's spelling after get or set, so callers must match that
	 * case exactly, as in getstatus here.
	 */
	public String getstatus() {
		return status;
	}
	public void setstatus(String status) {
		this.status = status;
	}	
	String dateTime;	
	public String getdateTime() {
		return dateTime;
	}
	public void setdateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	/**
	 * Declared here, while its accessors appear further down the class.
	 */
	String pointSystem;	
	public String gettempId() {
		return tempId;
	}
	public void settempId(String tempId) {
		this.tempId = tempId;
	}
	public String gettempName() {
		return tempName;
	}
	public void settempName(String tempName) {
		this.tempName = tempName;
	}
	
	public String getoutletName() {
		return outletName;
	}
	public void setoutletName(String outletName) {
		this.outletName = outletName;
	}
	
	public String getoutletLogoUrl() {
		return outletLogoUrl;
	}
	public void setoutletLogoUrl(String outletLogoUrl) {
		this.outletLogoUrl = outletLogoUrl;
	}
	public String getoutletLogoName() {
		return outletLogoName;
	}
	public void setoutletLogoName(String outletLogoName) {
		this.outletLogoName = outletLogoName;
	}
	
	/**
	 * The home-logo pair capitalises the first letter of the field name, unlike most accessors in
	 * this class.
	 */
	public String getOutletHomeLogoName() {
		return outletHomeLogoName;
	}
	public void setOutletHomeLogoName(String outletHomeLogoName) {
		this.outletHomeLogoName = outletHomeLogoName;
	}
	public String getOutletHomeLogoUrl() {
		return outletHomeLogoUrl;
	}
	public void setOutletHomeLogoUrl(String outletHomeLogoUrl) {
		this.outletHomeLogoUrl = outletHomeLogoUrl;
	}
	
	
	public String getpointSystem() {
		return pointSystem;
	}
	public void setpointSystem(String pointSystem) {
		this.pointSystem = pointSystem;
	}
	
	String socialStatus;
	public String getsocialStatus() {
		return socialStatus;
	}
	public void setsocialStatus(String socialStatus) {
		this.socialStatus = socialStatus;
	}
	
	public String getbg() {
		return bg;
	}
	public void setbg(String bg) {
		this.bg = bg;
	}
	
	public String getbgPhoneUrl() {
		return bgPhoneUrl;
	}
	public void setbgPhoneUrl(String bgPhoneUrl) {
		this.bgPhoneUrl = bgPhoneUrl;
	}
	
	public String getbgTabletUrl() {
		return bgTabletUrl;
	}
	public void setbgTabletUrl(String bgTabletUrl) {
		this.bgTabletUrl = bgTabletUrl;
	}
	
	public String getnav_top_hex() {
		return nav_top_hex;
	}
	public void setnav_top_hex(String nav_top_hex) {
		this.nav_top_hex = nav_top_hex;
	}
	
	public String getnav_bot_hex() {
		return nav_bot_hex;
	}
	public void setnav_bot_hex(String nav_bot_hex) {
		this.nav_bot_hex = nav_bot_hex;
	}
	
	public String getnav_title_hex() {
		return nav_title_hex;
	}
	public void setnav_title_hex(String nav_title_hex) {
		this.nav_title_hex = nav_title_hex;
	}
	
	public String getbackground_hex() {
		return background_hex;
	}
	public void setbackground_hex(String background_hex) {
		this.background_hex = background_hex;
	}
	
	public String gettitle_hex() {
		return title_hex;
	}
	public void settitle_hex(String title_hex) {
		this.title_hex = title_hex;
	}
	
	public String gettitle_value_hex() {
		return title_value_hex;
	}
	public void settitle_value_hex(String title_value_hex) {
		this.title_value_hex = title_value_hex;
	}
	
	public String getpoint_head_hex() {
		return point_head_hex;
	}
	public void setpoint_head_hex(String point_head_hex) {
		this.point_head_hex = point_head_hex;
	}
	public String getpoint_subhead_hex() {
		return point_subhead_hex;
	}
	
	public void setpoint_subhead_hex(String point_subhead_hex) {
		this.point_subhead_hex = point_subhead_hex;
	}
	
	public String getpoint_headtitle_hex() {
		return point_headtitle_hex;
	}
	public void setpoint_headtitle_hex(String point_headtitle_hex) {
		this.point_headtitle_hex = point_headtitle_hex;
	}
	
	public String getgallery_text_hex() {
		return gallery_text_hex;
	}
	public void setgallery_text_hex(String gallery_text_hex) {
		this.gallery_text_hex = gallery_text_hex;
	}
	
	/**
	 * Distance is held as a string, so any parsing or formatting of the number falls to the
	 * caller.
	 */
	String distance;
	public void setDistance(String dis){
		this.distance = dis;
	}
	public String getDistance(){
		return distance;
	}
	String icon;
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon(){
		return icon;
	}
	/**
	 * Like every other field here, font is returned as stored, with no default when it is unset.
	 */
	String font;
	public String getFont() {
		return font;
	}
	public void setFont(String font) {
		this.font = font;
	}
	
	
}
