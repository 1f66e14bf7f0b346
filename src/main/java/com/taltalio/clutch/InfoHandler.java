/*
 * SAX handler that builds one InfoGetterSetter per Denim element: the item is created when the
 * element starts and appended to the list when it ends. The status, dateTime and website children
 * store their accumulated text unchanged, while about and terms store it with single quotes
 * doubled. The status text is also copied into the static infoUpdateStatus.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InfoHandler extends DefaultHandler {

	String currentValue;
	StringBuffer buff = null;
	boolean buffering = false;
	InfoGetterSetter info = null;
	private ArrayList<InfoGetterSetter> infoList = new ArrayList<InfoGetterSetter>();
	/**
	 * Static, so the latest status can be read without the handler, and each parse overwrites it.
	 */
	static String infoUpdateStatus;

	public InfoHandler() {
	}

	public ArrayList<InfoGetterSetter> getItemsList() {
		return infoList;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Every start tag resets currentValue, but buff is reset only for the listed names, so a
		// nested child clears currentValue but leaves buff intact.
		buffering = true;
		currentValue = "";

		if (localName.equalsIgnoreCase("Denim")) {
			info = new InfoGetterSetter();

			buff = new StringBuffer("");

		}

		if (localName.equalsIgnoreCase("AnyInfoUpdation")) {
			buffering = true;
			buff = new StringBuffer("");
		}

		if (localName.equalsIgnoreCase("status")) {

			buffering = true;
			buff = new StringBuffer("");

		}

		if (localName.equalsIgnoreCase("dateTime")) {
			buffering = true;
			buff = new StringBuffer("");
		}

		if (localName.equalsIgnoreCase("info")) {

			buffering = true;
			buff = new StringBuffer("");
		}

		if (localName.equalsIgnoreCase("about")) {

			buffering = true;
			buff = new StringBuffer("");

		}

		if (localName.equalsIgnoreCase("terms")) {

			buffering = true;
			buff = new StringBuffer("");

		}

		if (localName.equalsIgnoreCase("website")) {

			buffering = true;
			buff = new StringBuffer("");

		}

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (buffering) {
			sb_append(ch, start, length);
			buff.append(ch, start, length);
		}
	}

	private void sb_append(char[] ch, int start, int length) {
		currentValue += new String(ch, start, length);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		buffering = false;
		// These children must appear inside a Denim element; before one starts, info is null and
		// the setter call would throw.
		if (localName.equalsIgnoreCase("status")) {

			buffering = false;

			infoUpdateStatus = currentValue;
			info.setUpdatestatus(currentValue);

		} else if (localName.equalsIgnoreCase("dateTime")) {
			buffering = false;
			info.setDateTime(currentValue);

		} else if (localName.equalsIgnoreCase("about")) {

			buffering = false;

			// about and terms read buff rather than currentValue, so text before a nested child
			// with an unlisted name survives that child's start tag, which would reset
			// currentValue.
			String newAbt = buff.toString().replace("'", "''");

			info.setinfo(newAbt);

		}

		else if (localName.equalsIgnoreCase("terms")) {

			buffering = false;
			String terms = buff.toString().replace("'", "''");

			info.setterms(terms);
		}

		else if (localName.equalsIgnoreCase("website")) {

			buffering = false;

			info.setwebsite(currentValue);

		} else if (localName.equalsIgnoreCase("Denim")) {
			infoList.add(info);

		}

	}
}
