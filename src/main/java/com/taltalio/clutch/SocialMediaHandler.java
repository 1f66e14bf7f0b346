/*
 * Builds a list of SocialMediaGetterSetter objects from a SAX parse, one per "Social" element,
 * filled from that element's attributes. startElement creates and fills the object, and endElement
 * appends it to the list that getItemsList returns. The attributes of "update" go into static
 * fields shared by all instances. Text between a start tag and the next end tag is gathered into
 * currentValue and buff.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SocialMediaHandler extends DefaultHandler {
	StringBuffer buff = null;
	boolean buffering = false;	
	
	/**
	 * Static, so each parsed "update" element overwrites these values for every handler instance.
	 */
	static String socialUpdateStatus;
	static String social_date_time;
	String currentValue;
	SocialMediaGetterSetter social = null;

	private ArrayList<SocialMediaGetterSetter> socialList = new ArrayList<SocialMediaGetterSetter>();

	public ArrayList<SocialMediaGetterSetter> getItemsList() {
		return socialList;
	}

	public SocialMediaHandler() {
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		
		buffering = true;
		currentValue = "";
		
		// Tag names are compared ignoring case, so "social" and "SOCIAL" both match.
		if (localName.equalsIgnoreCase("Denim")) {
			System.out.println("Denim Start Tag");

			buff = new StringBuffer("");
			
		}
		if (localName.equalsIgnoreCase("AnyUpdation")) {
			buffering = true;
			buff = new StringBuffer("");
		}
		if (localName.equalsIgnoreCase("update")) {
			buffering = true;
			buff = new StringBuffer("");
			System.out.println("Denim update Tag");
			socialUpdateStatus = atts.getValue("status");
			social_date_time = atts.getValue("dateTime");
			
			
			System.out.println("Social Update Status---"+ socialUpdateStatus);
			System.out.println("Social Update Date--"+ social_date_time);

		}

		if (localName.equalsIgnoreCase("socialDetails")) {
			
			
			buffering = true;
			buff = new StringBuffer("");
		}
		if (localName.equalsIgnoreCase("Social")) {
			social = new SocialMediaGetterSetter();
			System.out.println("Denim Social Tag"+atts.getValue("socialId"));
		
			buffering = true;
			buff = new StringBuffer("");
			
			
			// Attributes.getValue returns null for an absent attribute, so missing attributes
			// reach the setters as null.
			social.setsocialId(atts.getValue("socialId"));	
			social.settitleSocial(atts.getValue("titleSocial"));
			social.seturlSocial(atts.getValue("urlSocial"));
			social.setstatus(atts.getValue("status"));
			social.setImage(atts.getValue("image"));
			
		}
		System.out.println("Social Array List--"+ social);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(buffering) {
			currentValue += new String(ch,start,length);
			// buff is only replaced at the listed tags, so text under other elements goes into the
			// most recent buffer.
			buff.append(ch, start, length);
			
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
				
		// Collection stops at every end tag, so whitespace between elements is skipped.
		buffering= false;
		buffering = false;
		if (localName.equalsIgnoreCase("Social")) {
			buffering = false;
			// Items are added in document order, one per closing Social tag.
			socialList.add(social);
		}
	}

}
