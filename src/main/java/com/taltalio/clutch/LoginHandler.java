/*
 * SAX handler that reads User elements from a login reply. Each User's attributes are copied into
 * public static fields and appended as fourteen strings to the list returned by getLoginData.
 * Later User elements, and every other instance, overwrite those static fields.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {
	/**
	 * Static, so these values outlive the parser and are read app-wide; an absent attribute sets
	 * the field to null.
	 */
	public static String logintype = "";
	public static String userId = "";
	public static String email = "";
	public static String password = "";
	public static String outid = "";
	public static String referral_Code = "";
	String currentValue = "";
	boolean buffering = false;
	StringBuffer buff = null;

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
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		buffering = true;
		currentValue = "";
		// Denim is matched on qName, while User below is matched on localName.
		if (qName.equalsIgnoreCase("Denim")) {

			buff = new StringBuffer("");
			buffering = true;
		}

		if (localName.equalsIgnoreCase("User")) {
			buff = new StringBuffer("");
			buffering = true;
			userId = attributes.getValue("Id");
			logintype = attributes.getValue("logintype");
			email = attributes.getValue("emailAddress");
			password = attributes.getValue("Password");
			outid = attributes.getValue("outId");
			referral_Code = attributes.getValue("referral_Code");

			// Order is fixed: index 0 is Password, 3 emailAddress, 11 logintype, 12 referral_Code
			// and 13 outId. A second User element appends fourteen more.
			userRegisterData.add(attributes.getValue("Password"));
			userRegisterData.add(attributes.getValue("firstName"));
			userRegisterData.add(attributes.getValue("lastName"));
			userRegisterData.add(attributes.getValue("emailAddress"));
			userRegisterData.add(attributes.getValue("Gender"));
			userRegisterData.add(attributes.getValue("ageGroup"));
			userRegisterData.add(attributes.getValue("Phone"));
			userRegisterData.add(attributes.getValue("Address"));
			userRegisterData.add(attributes.getValue("Country"));
			userRegisterData.add(attributes.getValue("State"));
			userRegisterData.add(attributes.getValue("referredBy"));
			userRegisterData.add(attributes.getValue("logintype"));
			userRegisterData.add(attributes.getValue("referral_Code"));
			userRegisterData.add(attributes.getValue("outId"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		buffering = false;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		new String(ch, start, length);

		if (buffering) {
			currentValue = currentValue + new String(ch, start, length);
			// Buffering switches off after the first chunk, so if the parser splits an element's
			// text, only that first chunk is kept.
			buffering = false;
			buff.append(ch, start, length);
		}
	}
}
