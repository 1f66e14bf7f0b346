/*
 * Stores one testimonial's id, author name, text, date and two status flags, all as strings
 * exactly as set. The getters return what was stored, and nothing checks or converts the values.
 */
package com.taltalio.clutch.helper;

/**
 * Plain holder for one testimonial.
 */
public class TestimonialGetterSetter {
	String testimonialId;
	String name;
	String description;
	String date;
	/**
	 * Both flags are text, so a test on them compares strings, not numbers or booleans.
	 */
	String testiDeleteStatus;
	String testimonialActiveStatus;

	public String getTestimonialId() {
		return testimonialId;
	}

	public void setTestimonialId(String testimonialId) {
		this.testimonialId = testimonialId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTestiDeleteStatus() {
		return testiDeleteStatus;
	}

	public void setTestiDeleteStatus(String testiDeleteStatus) {
		this.testiDeleteStatus = testiDeleteStatus;
	}

	public String getTestimonialActiveStatus() {
		return testimonialActiveStatus;
	}

	public void setTestimonialActiveStatus(String testimonialActiveStatus) {
		this.testimonialActiveStatus = testimonialActiveStatus;
	}
}
