/*
 * Builds a list of location-based coupons from XML in which every coupon field is an attribute of
 * a Coupon element. The status and dateTime attributes of an update element go into static fields
 * shared by all instances. Each Coupon start creates and fills a GPRSCouponGetterSetter, and the
 * matching end tag adds it to the list that getItemsList returns.
 */
package com.taltalio.clutch.helper;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GPRSCouponHandler extends DefaultHandler
{
	
	/**
	 * Both fields start as null and stay null if the feed has no update element; otherwise they
	 * hold the values from the last update element parsed.
	 */
	public static String  gprsUpdateStatus,gprsUpdateDateTime;
	
	String currentValue;
	StringBuffer buff = null;
	boolean buffering = false;
	
	GPRSCouponGetterSetter gprs = null;
	private ArrayList<GPRSCouponGetterSetter> gprsList = new ArrayList<GPRSCouponGetterSetter>();

	public ArrayList<GPRSCouponGetterSetter> getItemsList() 
	{
		return gprsList;
	}

	@Override
	public void startDocument() throws SAXException
	{
		
	}
		@Override
		public void endDocument() throws SAXException 
		{
		
		}
		
		
		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException
		{
	
		
			buffering = true;
			currentValue = "";
			if (localName.equalsIgnoreCase("Denim"))
			{
				buff = new StringBuffer("");
				
			}
			
			if (localName.equalsIgnoreCase("AnyUpdation"))
			{
				buff = new StringBuffer("");
				buffering = true;
			}
			if (localName.equalsIgnoreCase("update"))
			{
				buff = new StringBuffer("");
				buffering = true;
				
				// getValue returns null for a missing attribute, so these fields can be null even
				// after an update element.
				gprsUpdateStatus = atts.getValue("status");
				gprsUpdateDateTime = atts.getValue("dateTime");
			}
			if (localName.equalsIgnoreCase("Coupon"))
			{
				gprs = new GPRSCouponGetterSetter();
				buff = new StringBuffer("");
				
				buffering = true;
			
				System.out.println("GPRS Coupon  Id--"+atts.getValue("cId"));
				
				// All attributes are stored as raw strings with no number parsing; any that are
				// missing become null.
				gprs.setcId(atts.getValue("cId"));
				gprs.setname(atts.getValue("Name"));
				// shortDescription is required: replace is called on it directly, so a Coupon
				// without it throws a NullPointerException and stops the parse. Single quotes are
				// doubled, so it's becomes it''s.
				gprs.setshortDescription(atts.getValue("shortDescription").replace("'", "''"));
				gprs.setlatitude(atts.getValue("latitude"));
				gprs.setlongitude(atts.getValue("longitude"));
				gprs.setgprsrange(atts.getValue("gprsrange"));
				gprs.setexpireDate(atts.getValue("expireDate"));
				gprs.setgprsImageUrl(atts.getValue("gprsImageUrl"));
				gprs.setgprsImageName(atts.getValue("gprsImageName"));
				gprs.setstatus(atts.getValue("status"));
				
			}
			
		}


		@Override
		public void characters(char[] ch, int start, int length) throws SAXException 
		{
			if (buffering)
			{
				currentValue = currentValue + new String(ch, start, length);
				
				buff.append(ch, start, length);
				
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException 
		{
			buffering = false;
			
			if (localName.equalsIgnoreCase("Denim"))
			{
		
		
			}
			
			else if (localName.equalsIgnoreCase("Coupon"))
			{
			
				// The object is complete by now, because all of its fields were set from
				// attributes at the start tag.
				gprsList.add(gprs);
			
			}  
			
		}
		
		

}
