/*
 * SAX handler that turns each locationItem element into a StoreGetterSetter, taking the map id
 * from its mapId attribute and the place from its Name attribute. The objects are collected in
 * document order and returned by getItemsList.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocationHandler extends DefaultHandler {

	String currentValue;
	StringBuffer buff = null;
	boolean buffering = false;
	StoreGetterSetter store = null;
	private ArrayList<StoreGetterSetter> storeList = new ArrayList<StoreGetterSetter>();

	public ArrayList<StoreGetterSetter> getItemsList() {
		return this.storeList;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Every start tag resets currentValue and turns buffering on; any end tag turns it off, so
		// text is gathered only between a start tag and the next end tag.
		buffering = true;
		currentValue = "";
		if (localName.equalsIgnoreCase("Denim")) {
			buff = new StringBuffer("");
		}

		if (localName.equalsIgnoreCase("locationItem")) {
			store = new StoreGetterSetter();
			buff = new StringBuffer("");
			buffering = true;
			store.setMapId(atts.getValue("mapId"));
			store.setPlace(atts.getValue("Name"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		if (buffering) {

			currentValue = currentValue + new String(ch, start, length);
			buff.append(ch, start, length);
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		buffering = false;
		if (!localName.equalsIgnoreCase("Denim") && localName.equalsIgnoreCase("locationItem")) {
			// Added at the end tag, one entry per locationItem, duplicates included; element names
			// are matched on localName ignoring case.
			storeList.add(store);
		}
	}

}
