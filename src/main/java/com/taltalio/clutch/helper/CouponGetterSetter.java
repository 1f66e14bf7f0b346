/*
 * Holds one coupon record as plain strings. CouponHandler fills it one field at a time while
 * parsing XML, and callers read it back through the getters. There is no validation or conversion,
 * and each field is null until its setter runs.
 */
package com.taltalio.clutch.helper;

public class CouponGetterSetter
{
	String UpdateStatus;
	String cpId;
	String Name;
	String Description;
	String validno;
	String activeNew;
	String deleteStatus;
	String activeStatus;

	public String getUpdateStatus()
	{
		return UpdateStatus;
	}

	public void setUpdateStatus(String updateStatus)
	{
		this.UpdateStatus = updateStatus;
	}

	/**
	 * The getter and setter are named CouponId but store into the field cpId.
	 */
	public String getCouponId()
	{
		return cpId;
	}

	public void setCouponId(String cpId)
	{
		this.cpId = cpId;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String Name)
	{
		this.Name = Name;
	}


	public String getDescription()
	{
		return Description;
	}

	public void setDescription(String Description)
	{
		this.Description = Description;
	}

	public String getValidNo()
	{
		return validno;
	}

	public void setValidNo(String validno)
	{
		this.validno = validno;
	}

	public String getActiveNew()
	{
		return activeNew;
	}

	public void setActiveNew(String ActiveNew)
	{
		this.activeNew = ActiveNew;
	}

public String getDeleteStatus()
{
	return deleteStatus;
}

/**
 * The parameter is named dealstatus, but the value goes only into deleteStatus.
 */
public void setDeleteStatus(String dealstatus)
{
	this.deleteStatus = dealstatus;
}
/**
 * Stores into activeStatus, which is separate from deleteStatus and activeNew.
 */
public void setActiveStatus(String dealstatus)
{
	this.activeStatus = dealstatus;
}
public String getActiveStatus()
{
	return activeStatus;
}

}
