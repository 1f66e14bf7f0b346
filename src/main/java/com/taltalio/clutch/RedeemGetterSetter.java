/*
 * Plain holder for one redemption record: id, points, invoice number, creation date and status,
 * all kept as strings behind getters and setters. The fields are package-private, so code in the
 * same package can also read them directly.
 */
package com.taltalio.clutch;

public class RedeemGetterSetter 
{
	String reId;
	String rePoints;
	String InvoiceNo;
	String reCdate;
	String status;

	public String getreId()
	{
		return this.reId;
	}
	public void setreId(String reId) 
	{
		this.reId = reId;
	}

	public String getrePoints() 
	{
		return this.rePoints;
	}
	public void setrePoints(String rePoints)
	{
		this.rePoints = rePoints;
	}

	public String getInvoiceNo() 
	{
		return this.InvoiceNo;
	}
	public void setInvoiceNo(String InvoiceNo)
	{
		this.InvoiceNo = InvoiceNo;
	}

	public String getreCdate() 
	{
		return this.reCdate;
	}
	public void setreCdate(String reCdate)
	{
		this.reCdate = reCdate;
	}
	
	public String getstatus() 
	{
		return this.status;
	}
	public void setstatus(String status)
	{
		this.status = status;
	}
}
