/*
 * Turns a coupon XML feed into a list of CouponGetterSetter objects. startElement clears the text
 * accumulator and creates a new item on each Coupon tag. characters appends text to the
 * accumulator. endElement copies the gathered text into the current item by tag name, and adds the
 * item to the list when Coupon closes. The text of UpdateStatus and dateTime goes into static
 * fields shared by every instance, so a later parse overwrites an earlier one. Field tags must sit
 * inside a Coupon element, because endElement writes them to item.
 */
package com.taltalio.clutch.helper;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CouponHandler extends DefaultHandler
{	
	
	/**
	 * Static, so the text of the last UpdateStatus element stays readable after parsing; it is the
	 * empty string until one is seen.
	 */
	public static String couponupdateStatus="";
	public static String coupondateTime="";

	String teamName;
	String currentValue = "";
	boolean buffering = false;
	CouponGetterSetter item = null;

	private ArrayList<CouponGetterSetter> itemsList = new ArrayList<CouponGetterSetter>();
	StringBuffer buff = null;

	

	public ArrayList<CouponGetterSetter> getItemsList()
	{
		return itemsList;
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
		
		// Each start tag turns buffering on and clears currentValue, so a value holds only the
		// text that follows the latest start tag.
		buffering = true;
		currentValue = "";
		
		if (localName.equalsIgnoreCase("Denim"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		
	
		if (localName.equalsIgnoreCase("Coupon"))
		{
			// Each field that closes before the next Coupon start is written to this object.
			item = new CouponGetterSetter();
			buff = new StringBuffer("");
			buffering = true;
		}
		
		if (localName.equalsIgnoreCase("cpId"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		
		if (localName.equalsIgnoreCase("validno"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		if (localName.equalsIgnoreCase("activeNew"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		
		if (localName.equalsIgnoreCase("Name"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		
		if (localName.equalsIgnoreCase("Description"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		if (localName.equalsIgnoreCase("deleteStatus"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
		if (localName.equalsIgnoreCase("activeStatus"))
		{
			buff = new StringBuffer("");
			buffering = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{

		// text of one element may arrive in several chunks
		if (buffering)
		{
			currentValue = currentValue + new String(ch, start, length);
			buff.append(ch, start, length);
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException
	{
		// With buffering off, whitespace between a closing tag and the next opening tag is not
		// added to currentValue.
		buffering = false;

		// Status and time sit outside the field chain below, so they are recorded even outside a
		// Coupon element.
		if (localName.equalsIgnoreCase("UpdateStatus"))
		{
		
			couponupdateStatus = currentValue;
		}
		else if (localName.equalsIgnoreCase("dateTime"))
		{
		
			
			coupondateTime = currentValue;
		}
		
		if (localName.equalsIgnoreCase("cpId"))
		{
			buffering = false;
			item.setCouponId(currentValue);
			System.out.println("Coupon Id----"+currentValue);
		}
		
		else if (localName.equalsIgnoreCase("validno"))
		{
			buffering = false;
			item.setValidNo(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("activeNew"))
		{
			item.setActiveNew(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("Name"))
		{
			// Doubles each single quote before storing; for example, Joe's becomes Joe''s.
			String val = currentValue.replace("'", "''");
			item.setName(val);
		}
		
		else if (localName.equalsIgnoreCase("Description"))
		{
			String val = currentValue.replace("'", "''");
			item.setDescription(val);
		}
		else if (localName.equalsIgnoreCase("deleteStatus"))
		{
			
			item.setDeleteStatus(currentValue);
		}
		else if (localName.equalsIgnoreCase("activeStatus"))
		{
			
			item.setActiveStatus(currentValue);
		}

		else if (localName.equalsIgnoreCase("Coupon"))
		{
			
		
			// An item is added only when its closing tag arrives, so a Coupon element cut off
			// before its end never reaches the list.
			itemsList.add(item);
		}
	}

}
