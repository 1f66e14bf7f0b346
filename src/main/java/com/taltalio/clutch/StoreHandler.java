/*
 * SAX handler that turns location elements of an XML feed into StoreGetterSetter objects collected
 * in storeList, which getItemsList returns after parsing. startElement creates a store for each
 * location and fills it from that element's attributes, and endElement appends it. Several results
 * also go to static fields: the update status and time, the last email and mapId, and every email
 * in emaillist. Results are written to Prefs as well. The static values are therefore shared
 * across handler instances and the latest parse wins; only emaillist is cleared, in the
 * constructor.
 */
package com.taltalio.clutch;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StoreHandler extends DefaultHandler {

	String currentValue;
	Context context;

	StringBuffer buff = null;
	boolean buffering = false;	
	public static String storeUpdateStatus,storeUpdateDateTime;
	public static String email="", map_id="";
	public static ArrayList<String> emaillist =new ArrayList<String>() ;
	StoreGetterSetter store = null;

	public StoreHandler(Context context) {
		this.context = context;
		emaillist.clear();
	}

	private ArrayList<StoreGetterSetter> storeList = new ArrayList<StoreGetterSetter>();

	public ArrayList<StoreGetterSetter> getItemsList() {
		return storeList;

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

		// Reset at every start tag, so currentValue holds only text that follows the latest start
		// tag.
		currentValue = "";
		if (localName.equalsIgnoreCase("Denim")) {
			buff = new StringBuffer("");
		}
		if (localName.equalsIgnoreCase("AnyMapUpdation")) {
			buff = new StringBuffer("");
			buffering = true;
		}
		if (localName.equalsIgnoreCase("update")) {
			buff = new StringBuffer("");
			buffering = true;
			// Attributes.getValue returns null for an absent attribute, so these static fields
			// become null when update lacks them.
			storeUpdateStatus = atts.getValue("status");
			storeUpdateDateTime = atts.getValue("dateTime");
		}

		if (localName.equalsIgnoreCase("location")) {
			store = new StoreGetterSetter();
			buff = new StringBuffer("");
			buffering = true;
			
			System.out.println("Map Id--"+atts.getValue("mapId"));
			System.out.println("email"+atts.getValue("email"));
			map_id = atts.getValue("mapId");
			store.setMapId(atts.getValue("mapId"));
			store.setEmail(atts.getValue("email"));
			
			email = atts.getValue("email");
			// Grows by one per location across the whole document, including null for a location
			// without an email attribute.
			emaillist.add(atts.getValue("email"));
			// One preference per store, keyed by "email" plus the mapId; mapId 12 gives the key
			// "email12".
			Prefs.saveString(context, "email" + atts.getValue("mapId"), atts.getValue("email"));
			
			store.setLatitude(atts.getValue("latitude"));
			store.setLongitude(atts.getValue("longitude"));
			

			store.setPlace(atts.getValue("place"));
			// The description attribute must be present, since replace is called on it. Each
			// single quote is doubled, so O'Neil becomes O''Neil.
			store.setDesc(atts.getValue("description").replace("'", "''"));	
			store.setStatus(atts.getValue("status"));
			
			// The shared "email" preference tracks only the latest start tag: "online" after a
			// location, "offline" after any other element.
			Prefs.saveString(context, "email", "online");
		}else{
			
			Prefs.saveString(context, "email", "offline");
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (buffering) {
			// A single text node may arrive in several chunks, so each chunk is appended rather
			// than assigned.
			currentValue = currentValue + new String(ch, start, length);
			buff.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		buffering = false;

		if (localName.equalsIgnoreCase("location")) {
			// The store is added at its end tag, after all its attributes were set at the start
			// tag.
			storeList.add(store);
		}
	}
}
