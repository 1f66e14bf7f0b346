/*
 * Turns the notification XML into a list of NotificationGetterSetter objects. startElement reads
 * all values from attributes; endElement adds the finished item to the list. Elements are matched
 * on localName, which a SAX parser fills only when it is namespace aware.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the notification answer: an update element with status and dateTime, then one
 * Notification element per notification, all in attributes.
 */
public class NotificationHandler extends DefaultHandler {

	NotificationGetterSetter notification = null;
	/**
	 * Static, so every handler instance shares them; the last update element parsed by any
	 * instance wins.
	 */
	public static String notiUpdateStatus, notiUpdatedDate;

	private ArrayList<NotificationGetterSetter> notiList = new ArrayList<NotificationGetterSetter>();

	public ArrayList<NotificationGetterSetter> getItemsList() {
		return notiList;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Names match in any letter case. Missing attributes come back as null.
		if (localName.equalsIgnoreCase("update")) {
			notiUpdateStatus = atts.getValue("status");
			notiUpdatedDate = atts.getValue("dateTime");
		}
		// A new holder is created for each element, and endElement adds the current holder to the
		// list.
		if (localName.equalsIgnoreCase("Notification")) {
			notification = new NotificationGetterSetter();
			notification.setNotId(atts.getValue("notId"));
			notification.setNotName(atts.getValue("notName"));
			notification.setShortDescription(atts.getValue("shortDescription"));
			notification.setDescription(atts.getValue("description"));
			notification.setStartDate(atts.getValue("startDate"));
			notification.setExpireDate(atts.getValue("expireDate"));
			notification.setNotificationstatus(atts.getValue("status"));
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// The item enters the list only at its end tag, so a document cut off mid-element leaves
		// that item out.
		if (localName.equalsIgnoreCase("Notification")) {
			notiList.add(notification);
		}
	}
}
