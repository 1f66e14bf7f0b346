package com.taltalio.clutch;

/**
 * Holds one social entry parsed from the XML reply; parseSocial reads its id, title, URL, status
 * and image to write a dnm_social row. A status of "1" makes parseSocial only delete the matching
 * row.
 */
public class SocialMediaGetterSetter {
	String socialId;
	String titleSocial;
	String dateTime;
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	String urlSocial;
	String status;
	String updatestatus;
	String image;
	
	
	public String getUpdatestatus() {
		return updatestatus;
	}
	public void setUpdatestatus(String updatestatus) {
		this.updatestatus = updatestatus;
	}
	public String gettitleSocial() {
		return titleSocial;
	}

	public void settitleSocial(String titleSocial) {
		this.titleSocial = titleSocial;
	}

	public String geturlSocial() {
		return urlSocial;
	}

	public void seturlSocial(String urlSocial) {
		this.urlSocial = urlSocial;
	}

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public String getsocialId() {
		return socialId;
	}

	public void setsocialId(String socialId) {
		this.socialId = socialId;
	}
	/**
	 * Both the setter and the getter print the image name each time they are called.
	 */
	public void setImage(String image) {
		this.image = image;
		System.out.println("ImageNameInSocialMediaGetterSetter: " + image);
	}
	
	public String getImage() {
		System.out.println("ImageNameInSocialMediaGetterSetter: " + image);
		return image;
	}
	
	
}
