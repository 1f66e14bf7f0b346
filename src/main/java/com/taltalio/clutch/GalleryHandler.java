/*
 * SAX handler that turns a gallery XML response into a list of GalleryGetterSetter items. In
 * startElement, the attributes of each Gallery element fill one new item, and endElement appends
 * that item. The status and dateTime attributes of an update element go into static fields, which
 * can be read after parsing without the handler instance.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GalleryHandler extends DefaultHandler {

	String currentValue;
	StringBuffer buff = null;
	boolean buffering = false;
	GalleryGetterSetter gallery = null;
	private ArrayList<GalleryGetterSetter> galleryList = new ArrayList<GalleryGetterSetter>();
	/**
	 * Static, so each parse overwrites the values left by the previous one.
	 */
	public static String galleryUpdateDateTime;
	public static String galleryUpdateStatus;

	public GalleryHandler() {
	}

	/**
	 * Returns the handler's own list, so items added by later parses with the same handler also
	 * appear in it.
	 */
	public ArrayList<GalleryGetterSetter> getItemsList() {
		return galleryList;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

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
			galleryUpdateStatus = atts.getValue("status");
			galleryUpdateDateTime = atts.getValue("dateTime");
		}
		if (localName.equalsIgnoreCase("galleryDetails")) {
			gallery = new GalleryGetterSetter();
			buff = new StringBuffer("");
			buffering = true;
		}

		// A Gallery element must carry name, title and description attributes: getValue returns
		// null for a missing one, and replace would then throw. Single quotes are doubled, the
		// escaping a single-quoted SQL literal expects.
		if (localName.equalsIgnoreCase("Gallery")) {
			gallery = new GalleryGetterSetter();
			buff = new StringBuffer("");
			buffering = true;

			gallery.setImageId(atts.getValue("imageId"));
			gallery.setImage(atts.getValue("image"));

			String imgName = atts.getValue("name");
			gallery.setName(imgName.replace("'", "''"));

			String title = atts.getValue("title");
			gallery.setTitle(title.replace("'", "''"));

			String desc = atts.getValue("description");
			gallery.setDescription(desc.replace("'", "''"));

			gallery.setGallerystatus(atts.getValue("status"));
			gallery.setOrder(atts.getValue("imageOrder"));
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

		// Any closing tag stops buffering, so text that follows a nested child's end tag is not
		// collected.
		buffering = false;
		if (localName.equalsIgnoreCase("Denim")) {

		} else if (localName.equalsIgnoreCase("Gallery")) {
			galleryList.add(gallery);
		}

	}
}
