/*
 * Builds a member list from a SAX parse. Each opening Member element, matched on its local name in
 * any case, creates a holder filled from its memId, name and emailId attributes. The matching
 * closing tag appends that holder, so after parsing, getItemsList gives the members in document
 * order.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Reads the member search answer: one Member element per member, all in attributes. */
public class TransferUserHandler extends DefaultHandler {

	TransferUserGetterSetter user = null;

	private ArrayList<TransferUserGetterSetter> userList = new ArrayList<TransferUserGetterSetter>();

	public ArrayList<TransferUserGetterSetter> getItemsList() {
		return userList;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("Member")) {
			user = new TransferUserGetterSetter();
			user.setmemId(atts.getValue("memId"));
			// Attributes.getValue gives null for an attribute that is absent, so a Member missing
			// one leaves that field null.
			user.setname(atts.getValue("name"));
			user.setemailId(atts.getValue("emailId"));
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("Member")) {
			userList.add(user);
		}
	}
}
