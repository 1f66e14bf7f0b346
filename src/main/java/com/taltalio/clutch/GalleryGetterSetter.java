/*
 * Holds the fields of one gallery photo as strings, with a getter and setter for each.
 */
package com.taltalio.clutch;

/**
 * Plain holder for one gallery photo.
 */
public class GalleryGetterSetter {
	String imageId;
	String image;
	String name;
	String title;
	String description;
	String gallerystatus;
	/**
	 * Kept as text like every field here, so it must be converted before any numeric sort, since
	 * text order puts "10" before "9".
	 */
	String order;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGallerystatus() {
		return gallerystatus;
	}

	public void setGallerystatus(String gallerystatus) {
		this.gallerystatus = gallerystatus;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
