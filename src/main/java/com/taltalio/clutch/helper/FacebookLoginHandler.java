/*
 * Reads a login reply in which the user details arrive as attributes on a User element. On each
 * User start it copies Id and emailAddress into static fields, and appends eleven attribute values
 * to a list in a fixed order. getLoginData returns that list.
 */
package com.taltalio.clutch.helper;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FacebookLoginHandler extends DefaultHandler {

	/**
	 * Static, so the id and email stay available after parsing; a second User element overwrites
	 * them.
	 */
	public static String fbId="";
	public static String fbEmail="";
	String currentValue = "";
	boolean buffering = false;
	StringBuffer buff = null;

	/**
	 * This is a positional list: index 0 is Password, 1 firstName, 2 lastName, 3 emailAddress, 4
	 * Gender, 5 ageGroup, 6 Phone, 7 Address, 8 Country, 9 State and 10 referredBy. A missing
	 * attribute adds null, so the positions stay fixed.
	 */
	ArrayList<String> userRegisterData = new ArrayList<String>();

	public ArrayList<String> getLoginData() {
		return userRegisterData;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		buffering = true;
		currentValue = "";
		if (localName.equalsIgnoreCase("Denim")) {
			buff = new StringBuffer("");

			buffering = true;
		}

		if (localName.equalsIgnoreCase("User")) {

			buff = new StringBuffer("");

			buffering = true;
			fbId = atts.getValue("Id");
			fbEmail = atts.getValue("emailAddress");
			// Each User element adds eleven entries, so if the reply holds a second user, its
			// entries start at index 11.
			userRegisterData.add(atts.getValue("Password"));
			userRegisterData.add(atts.getValue("firstName"));
			userRegisterData.add(atts.getValue("lastName"));
			userRegisterData.add(atts.getValue("emailAddress"));
			userRegisterData.add(atts.getValue("Gender"));
			userRegisterData.add(atts.getValue("ageGroup"));
			userRegisterData.add(atts.getValue("Phone"));
			userRegisterData.add(atts.getValue("Address"));
			userRegisterData.add(atts.getValue("Country"));
			userRegisterData.add(atts.getValue("State"));
			
			userRegisterData.add(atts.getValue("referredBy"));
			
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
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		buffering = false;

	}

}
