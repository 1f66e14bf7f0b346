/*
 * Reads geofence definitions from XML attributes into GeofenceGetterSetter objects. The update
 * element sets a status and a time in static fields. When it carries a non-zero reminder, that
 * reminder is saved through CommonUtilities with the application context. Each item element builds
 * one geofence from its attributes, parsing the id, radius and delete status as integers. Its end
 * tag adds the geofence to the list that getGeoList returns.
 */
package com.taltalio.clutch.helper;

import com.taltalio.clutch.CommonUtilities;
import com.taltalio.clutch.MyApplication;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GeofenceHandler extends DefaultHandler
{

	/**
	 * Starts as a single space, not the empty string, until an update element is parsed.
	 */
	public static String geoUpdateStatus=" ";
	public static String geoDateTime;
	
	String currentValue = "";
	boolean buffering = false;
	GeofenceGetterSetter geo = null;
	private ArrayList<GeofenceGetterSetter> geoList = new ArrayList<GeofenceGetterSetter>();
	StringBuffer buff = null;
	/**
	 * Stays 0 when the reminder attribute is "0" or empty, so the log shows 0 and nothing is
	 * saved.
	 */
	int reminder=0;
	private CommonUtilities obj=new CommonUtilities();
	
	public ArrayList<GeofenceGetterSetter> getGeoList()
	{
		
		return geoList;
		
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
				geoUpdateStatus = atts.getValue("status");
				geoDateTime = atts.getValue("dateTime");
				
				// The reminder attribute must be present, because isEmpty on a missing value
				// throws. For example, reminder="15" parses to 15 and is saved, while "0" or ""
				// skips the save. MyApplication.context must be set before parsing.
				if(!atts.getValue("reminder").isEmpty() && !atts.getValue("reminder").equalsIgnoreCase("0"))
				{
					reminder = Integer.parseInt(atts.getValue("reminder"));
					obj.saveGeoReminder(MyApplication.context, reminder);
				}
				
				System.out.println("geoStatus+geoupdateDate----"+geoUpdateStatus+"  "+reminder);
			}
			if (localName.equalsIgnoreCase("geoDetails"))
			{
				buff = new StringBuffer("");
				buffering = true;
			}
			if (localName.equalsIgnoreCase("item"))
			{
				geo = new GeofenceGetterSetter();
				buff = new StringBuffer("");
				
				buffering = true;
			
				
				// geoFencing_id, radius and deleteStatus must be integer text. A value such as
				// 12.5, or a missing value, throws NumberFormatException and ends the parse.
				// Latitude and longitude stay as strings.
				geo.setGeoId(Integer.parseInt(atts.getValue("geoFencing_id")));
				System.out.println("geofenceId   "+atts.getValue("geoFencing_id"));
				geo.setName(atts.getValue("name"));
				System.out.println("Name-----"+atts.getValue("name"));
				geo.setMessage(atts.getValue("message"));
				System.out.println("Imessage----"+atts.getValue("message"));
				geo.setLatitude(atts.getValue("latitude"));
				System.out.println("latitude----"+atts.getValue("latitude"));
				geo.setLongitude(atts.getValue("longitude"));
				System.out.println("longitude----"+atts.getValue("longitude"));
				geo.setRadius(Integer.parseInt(atts.getValue("radius")));
				System.out.println("radius----"+atts.getValue("radius"));
				geo.setDelStatus(Integer.parseInt(atts.getValue("deleteStatus")));
				System.out.println("DeleteStatus-----"+atts.getValue("deleteStatus"));
				
			}
			
			
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (buffering) {
				currentValue = currentValue + new String(ch, start, length);
				buffering = false;
				buff.append(ch, start, length);
			
			}
		}
		
		
		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException 
		{
			buffering = false;
			
			
			if (localName.equalsIgnoreCase("item"))
			{
				buffering = false;
				
				// Each item is added on its closing tag; all its fields came from the attributes
				// read at the start tag.
				geoList.add(geo);
				System.out.println("geo+geo+geo---"+geo);
			}  
			
		}


	
}
