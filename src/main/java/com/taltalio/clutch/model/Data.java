/*
 * Carries one record's values as a serializable bean, so it can pass through Java serialization as
 * a whole object. Each of its eighteen fields is a String with a plain getter and setter. Nothing
 * is parsed, defaulted or checked, so null and empty values pass through unchanged. toString
 * builds a debug line under the "ClassPojo" label.
 */
package com.taltalio.clutch.model;

import java.io.Serializable;

public class Data implements Serializable {

	/**
	 * Stored apart from image and headerimageurl; no code here derives one of these values from
	 * another.
	 */
	private String imageurl;

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * status and deleteStatus are independent strings; nothing here keeps them consistent with
	 * each other.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String listtitlecolor;

	public String getListtitlecolor() {
		return listtitlecolor;
	}

	public void setListtitlecolor(String listtitlecolor) {
		this.listtitlecolor = listtitlecolor;
	}

	private String outId;

	public String getOutId() {
		return outId;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	private String headerimage;

	public String getHeaderimage() {
		return headerimage;
	}

	public void setHeaderimage(String headerimage) {
		this.headerimage = headerimage;
	}

	private String taborder;

	public String getTaborder() {
		return taborder;
	}

	public void setTaborder(String taborder) {
		this.taborder = taborder;
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The accessors are named getMDate and setMDate. Tools that map by field name see mDate, while
	 * tools that map by accessor see a property derived from MDate.
	 */
	private String mDate;

	public String getMDate() {
		return mDate;
	}

	public void setMDate(String mDate) {
		this.mDate = mDate;
	}

	private String deleteStatus;

	public String getDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(String deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	private String bgcolor;

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}

	private String child;

	public String getHeaderimageurl() {
		return headerimageurl;
	}

	public void setHeaderimageurl(String headerimageurl) {
		this.headerimageurl = headerimageurl;
	}

	private String headerimageurl;

	public String getWord_id() {
		return word_id;
	}

	public void setWord_id(String word_id) {
		this.word_id = word_id;
	}

	private String word_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String title;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String description;

	public String getListbgcolor() {
		return listbgcolor;
	}

	public void setListbgcolor(String listbgcolor) {
		this.listbgcolor = listbgcolor;
	}

	private String listbgcolor;

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	private String parent_id;

	@Override
	public String toString() {
		// Fields that were never set print as null, and imageurl is the one field left out of this
		// line.
		return "ClassPojo [status = " + status + ", listtitlecolor = "
				+ listtitlecolor + ", outId = " + outId + ", image = " + image
				+ ", headerimage = " + headerimage + ", taborder = " + taborder
				+ ", type = " + type + ", mDate = " + mDate
				+ ", deleteStatus = " + deleteStatus + ", bgcolor = " + bgcolor
				+ ", child = " + child + ", headerimageurl = " + headerimageurl
				+ ", word_id = " + word_id + ", title = " + title
				+ ", description = " + description + ", listbgcolor = "
				+ listbgcolor + ", parent_id = " + parent_id + "]";
	}
}
