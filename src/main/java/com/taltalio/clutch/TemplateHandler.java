/*
 * Builds template and dashboard-tab objects from an XML template response through SAX callbacks.
 * Each "Denim" start tag creates a new TemplateGetterSetter. Attributes of later "update" and
 * "Outlet" elements fill that object, and each "tab" element becomes a DashboardGetterSetter added
 * to the tab list at once. A template joins getItemsList only when its "Denim" element closes.
 * Element text is collected into currentValue and buff only while buffering is on.
 */
package com.taltalio.clutch;

import com.taltalio.clutch.helper.DashboardGetterSetter;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateHandler extends DefaultHandler {
	StringBuffer buff = null;
	boolean buffering = false;
	/**
	 * Static, so it holds the website attribute of the most recently parsed Outlet element, shared
	 * by every instance.
	 */
	public static String webUrl;
	String currentValue; 
	/**
	 * Template being filled; "update" and "Outlet" write into whichever object the last "Denim"
	 * element created.
	 */
	TemplateGetterSetter temp = null;
	DashboardGetterSetter tab = null;

	private ArrayList<TemplateGetterSetter> tempList = new ArrayList<TemplateGetterSetter>();

	private ArrayList<DashboardGetterSetter> tabList = new ArrayList<DashboardGetterSetter>();

	public TemplateHandler() {
	}

	public ArrayList<TemplateGetterSetter> getItemsList() {
		return tempList;
	}

	public ArrayList<DashboardGetterSetter> getTabList() {
		return tabList;
	}

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		buffering = true;
		// Reset on every start tag, so currentValue holds only text seen since the latest opening
		// element; buff is replaced only for the element names matched below.
		currentValue = "";

		if (localName.equalsIgnoreCase("Denim")) {
			temp = new TemplateGetterSetter();
			buff = new StringBuffer("");
		}
		if (localName.equalsIgnoreCase("AnyTemplateUpdation")) {
			buff = new StringBuffer("");
			buffering = true;
		}
		if(localName.equalsIgnoreCase("update")){
			buff = new StringBuffer("");
			buffering = true;
			// Values are stored as getValue returns them, so an absent attribute is stored as
			// null.
			temp.setstatus(atts.getValue("status"));
			temp.setdateTime(atts.getValue("dateTime"));
		}
		
		if (localName.equalsIgnoreCase("Outlet")) {
			buff = new StringBuffer("");
			buffering = true;
		 webUrl = atts.getValue("website");			
			System.out.println("webUrl----------W"+webUrl);
			temp.settempId(atts.getValue("tempId"));
			temp.settempName(atts.getValue("tempName"));
			temp.setoutletName(atts.getValue("outletName"));
			temp.setoutletLogoUrl(atts.getValue("outletLogoUrl"));
			temp.setoutletLogoName(atts.getValue("outletLogoName"));
			temp.setOutletHomeLogoName(atts.getValue("outletHomeLogoName"));
			temp.setOutletHomeLogoUrl(atts.getValue("outletHomeLogoUrl"));
			temp.setpointSystem(atts.getValue("pointSystem"));
			temp.setDistance(atts.getValue("distance"));
			temp.setIcon(atts.getValue("icon"));
			temp.setbg(atts.getValue("bg"));
			temp.setbgPhoneUrl(atts.getValue("bgPhoneUrl"));
			temp.setbgTabletUrl(atts.getValue("bgTabletUrl"));
			temp.setnav_top_hex(atts.getValue("nav_top_hex"));
			temp.setnav_bot_hex(atts.getValue("nav_bot_hex"));
			temp.setnav_title_hex(atts.getValue("nav_title_hex"));
			temp.setbackground_hex(atts.getValue("background_hex"));
			temp.settitle_hex(atts.getValue("title_hex"));
			temp.settitle_value_hex(atts.getValue("title_value_hex"));
			temp.setpoint_head_hex(atts.getValue("point_head_hex"));
			temp.setpoint_subhead_hex(atts.getValue("point_subhead_hex"));
			temp.setpoint_headtitle_hex(atts.getValue("point_headtitle_hex"));
			temp.setgallery_text_hex(atts.getValue("gallery_text_hex"));
			temp.setFont(atts.getValue("fonts"));
			
		}

		if (localName.equalsIgnoreCase("tab")) {
			tab = new DashboardGetterSetter();
			buff = new StringBuffer("");
			buffering = true;
			tab.setcName(atts.getValue("cName"));
			tab.setlabel(atts.getValue("label"));
			tab.setactiveStatus(atts.getValue("activeStatus"));
			tab.setorder(atts.getValue("order"));
			tab.setTabUrl(atts.getValue("tabUrl"));
			tab.setTabImgName(atts.getValue("tabImgName"));	
			// Added at its start tag, so a tab is listed even before its element closes; text
			// inside it is not attached to it.
			tabList.add(tab);
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (buffering) {
			currentValue += new String(ch, start, length);
			buff.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Any closing tag stops buffering, so text that follows a nested element's end is not
		// collected until the next start tag.
		buffering = false;
		if(localName.equalsIgnoreCase("Denim"))
		tempList.add(temp);
	}
}
