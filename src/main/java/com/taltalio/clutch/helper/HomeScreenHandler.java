/*
 * Parses a home-screen XML feed with SAX. Each item element's attributes become a
 * HomeScreenGetterSetter added to a list, and the update element's status and dateTime attributes
 * are saved in static fields. startElement creates and fills a new item from its attributes.
 * characters captures text into currentValue and buff. endElement appends the current item when
 * its item tag closes. Call gethomeList after parsing ends; it returns the handler's own list, not
 * a copy.
 */
package com.taltalio.clutch.helper;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HomeScreenHandler extends DefaultHandler {
	
	
	String currentValue = "";
	boolean buffering = false;
	HomeScreenGetterSetter item = null;
	String eventName;
	private ArrayList<HomeScreenGetterSetter> homeList = new ArrayList<HomeScreenGetterSetter>();
	StringBuffer buff = null;
	/**
	 * Static, so every handler instance shares these values. Each parse that meets an update
	 * element overwrites them, and an attribute missing from that element gives null from
	 * getValue.
	 */
	public static String  homeStatus;
	public static String  homeupdateDate;
	
	
	public ArrayList<HomeScreenGetterSetter> gethomeList() {
		return homeList;
	}

	@Override
	public void startDocument() throws SAXException {
		
	}

	@Override
	public void endDocument() throws SAXException {
		
	}

	@Override
	public void startElement(String namespaceURI, String localName,String qName, Attributes atts) 
			throws SAXException {
		// Buffering is switched on for every start tag, so the text of any element, not only the
		// named ones, reaches characters.
		this.buffering = true;
		
		currentValue = "";
		
					
		if (localName.equalsIgnoreCase("Denim")) {
			buff = new StringBuffer("");
			
		}
		
		else if (localName.equalsIgnoreCase("AnyUpdation")) {
			buff = new StringBuffer("");
			this.buffering = true;
			
		}

		else 	if (localName.equalsIgnoreCase("update")) {
				
				buff = new StringBuffer("");
				this.buffering = true;
				homeStatus=atts.getValue("status");
				homeupdateDate=atts.getValue("dateTime");
				
			}
		
		
		
		else 	if (localName.equalsIgnoreCase("homeDetails")) {
				buff = new StringBuffer("");
				this.buffering = true;
			}
		else 	if (localName.equalsIgnoreCase("item")) {
			
			// Each item start builds a fresh object, and all of its fields come from attributes,
			// so the element's text is not used for it.
			item = new HomeScreenGetterSetter();
			buff = new StringBuffer("");
			this.buffering = true;
			
				item.setHomeId(atts.getValue("homeScreen_id"));
					System.out.println("homeScreenId   "+atts.getValue("homeScreen_id"));
					
					item.setImageUrl(atts.getValue("imageUrl"));
					System.out.println("ImageUrl-----"+atts.getValue("imageUrl"));

					item.setImageName(atts.getValue("imageName"));
					System.out.println("ImageName----"+atts.getValue("imageName"));

					item.setCname(atts.getValue("cName"));
					System.out.println("Cname----"+atts.getValue("cName"));

					item.setTitle(atts.getValue("title"));
					System.out.println("Title----"+atts.getValue("title"));

					item.setTabOrder(atts.getValue("taborder"));
					System.out.println("TabOrder----"+atts.getValue("taborder"));

					item.setXtra(atts.getValue("xtra"));
					System.out.println("Xtra-------"+atts.getValue("xtra"));

					item.setDeleteStatus(atts.getValue("deleteStatus"));
					System.out.println("DeleteStatus-----"+atts.getValue("deleteStatus"));

					
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.buffering) {
			currentValue = currentValue + new String(ch, start, length);
			// Buffering is cleared after the first chunk, so if the parser splits an element's
			// text across several calls, only the first piece is kept.
			this.buffering = false;
			buff.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		
		this.buffering = false;

       // Only a closing item tag adds to the list; other end tags just stop buffering. The object
       // added is the one created at the matching start tag.
       if (localName.equalsIgnoreCase("item")) {
			this.buffering = false;
			homeList.add(item);

		} 
		}

		
	}
