/*
 * Holds one home screen entry with private fields: id, name, title, tab order, delete status, an
 * extra value, and an image name and URL, all as strings. Setters store values unchecked, getters
 * return them, and every field is null until it is set.
 */
package com.taltalio.clutch.helper;

public class HomeScreenGetterSetter 
{

	private String cName;
	private String deleteStatus;
	private String tabOrder;
	private String xtra;
	private String imageName;
	private String imageUrl;
	private String title;
	private String homeId;
	
	public void setHomeId(String home_Id)
	{
		this.homeId=home_Id;
	}
	public String getHomeId()
	{
		return homeId;
	}
	public void setXtra(String xtra) 
	{
		this.xtra = xtra;
	}

	public String getXtra() 
	{
		return xtra;
	}

	/**
	 * Tab order is stored as a string, not as a number.
	 */
	public void setTabOrder(String Torder) 
	{
		this.tabOrder = Torder;
	}

	public String getTabOrder() 
	{
		return tabOrder;
	}

	public void setDeleteStatus(String dealstatus) 
	{
		this.deleteStatus = dealstatus;
	}

	public String getDeleteStatus() 
	{
		return deleteStatus;
	}

	public void setImageUrl(String image_url) 
	{
		this.imageUrl = image_url;
	}

	public String getImageUrl() 
	{
		return imageUrl;
	}

	public void setImageName(String image_name) 
	{
		this.imageName = image_name;
	}

	public String getImageName() 
	{
		return imageName;
	}

	/**
	 * The setter is spelled setCname and the getter getCName, and callers must use each spelling
	 * as it stands.
	 */
	public void setCname(String cname) 
	{
		this.cName = cname;
	}

	public String getCName() 
	{
		return cName;
	}

	
	public void setTitle(String Title) 
	{
		this.title = Title;
	}

	public String getTitle() 
	{
		return title;
	}
	 
	
	
}
