/*
 * Holds one dashboard tab entry as strings: name, label, order, active status, image name and URL.
 * Setters store values as given with no checks.
 */
package com.taltalio.clutch.helper;

public class DashboardGetterSetter
{
	String cName;
	String label;
	/**
	 * The order is kept as text, not as a number.
	 */
	String order;
	String activeStatus;
	String tabImgName;
	String tabUrl;

	public String getTabImgName()
	{
		return tabImgName;
	}

	public void setTabImgName(String tabImgName)
	{
		this.tabImgName = tabImgName;
	}

	public String getTabUrl()
	{
		return tabUrl;
	}

	public void setTabUrl(String tabUrl)
	{
		this.tabUrl = tabUrl;
	}

	/**
	 * The accessor names keep their lower-case suffixes (getcName, getlabel, getorder), and
	 * callers must use these exact names.
	 */
	public String getcName()
	{
		return cName;
	}

	public void setcName(String cName)
	{
		this.cName = cName;
	}

	public String getlabel()
	{
		return label;
	}

	public void setlabel(String label)
	{
		this.label = label;
	}

	public String getactiveStatus()
	{
		return activeStatus;
	}

	public void setactiveStatus(String activeStatus)
	{
		this.activeStatus = activeStatus;
	}

	public String getorder()
	{
		return order;
	}

	public void setorder(String order)
	{
		this.order = order;
	}
}
