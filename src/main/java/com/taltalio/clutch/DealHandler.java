/*
 * SAX content handler that turns a deal feed into DealGetterSetter objects. Each Deal element's
 * attributes fill one object at its start tag, and its end tag appends that object to the list
 * returned by getItemsList. The update element's status and dateTime attributes go into static
 * fields, so they hold the values from the most recent parse across all handler instances.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DealHandler extends DefaultHandler {

	String currentValue;
	StringBuffer buff = null;
	boolean buffering = false;
	DealGetterSetter deal=null;
	public static String dealUpdateStatus, dealUpdateDateTime;

	private ArrayList<DealGetterSetter> dealList = new ArrayList<DealGetterSetter>();

	public ArrayList<DealGetterSetter> getItemsList() {
		return dealList;
	}

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Any start tag turns text buffering on, and any end tag turns it off.
		buffering = true;
		currentValue = "";

		if (localName.equalsIgnoreCase("Denim")) {
			buff = new StringBuffer("");
		}
		if (localName.equalsIgnoreCase("AnyUpdation")) {
			buff = new StringBuffer("");
			buffering = true;
		}
		if (localName.equalsIgnoreCase("update")) {
			buff = new StringBuffer("");
			buffering = true;

			dealUpdateStatus = atts.getValue("status");
			dealUpdateDateTime = atts.getValue("dateTime");
		}
		if (localName.equalsIgnoreCase("dealDetails")) {
			buff = new StringBuffer("");
			buffering = true;
		}
		if (localName.equalsIgnoreCase("Deal")) {
			deal = new DealGetterSetter();
			buff = new StringBuffer("");
			buffering = true;
			deal.setDealId(atts.getValue("dealId"));
			deal.setName(atts.getValue("Name"));
			// Single quotes in the short description are doubled for SQL literals; the attribute
			// must be present, since replace is called on its value.
			deal.setShortDescription((atts.getValue("shortDescription").replace("'", "''")));
			deal.setDescription(atts.getValue("Description"));
			deal.setStartDate(atts.getValue("startDate"));
			deal.setExpireDate(atts.getValue("expireDate"));
			deal.setDealImageUrl(atts.getValue("dealImageUrl"));
			deal.setDealImageName(atts.getValue("dealImageName"));
			deal.setDealstatus(atts.getValue("status"));
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (buffering) {
			// Text for one element can arrive in several chunks, so each chunk is appended rather
			// than assigned.
			currentValue += new String(ch, start, length);
			buff.append(ch, start, length);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		buffering = false;

		if (localName.equalsIgnoreCase("Denim")) {

		} else if (localName.equalsIgnoreCase("Deal")) {
			// The deal was filled entirely from attributes at its start tag, so none of the
			// element's text goes into it.
			dealList.add(deal);
		}
	}
}
