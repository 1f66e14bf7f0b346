/*
 * Parses a testimonials XML feed with SAX into a list of TestimonialGetterSetter objects, one per
 * testimonial element. startElement enables text capture and creates a new item when a testimonial
 * starts. characters accumulates text into currentValue, and endElement copies that text into the
 * item's fields by tag name, appending the item when the testimonial closes. UpdateStatus and
 * dateTime text go into static fields, and item fields are filled only once the UpdateStatus text
 * is "1", so that element must come before the testimonials. Read the result with getItemsList
 * after parsing.
 */
package com.taltalio.clutch.helper;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TestimonialHandler extends DefaultHandler{
	
		
		String currentValue = "";
		boolean buffering = false;
		TestimonialGetterSetter item = null;
		private ArrayList<TestimonialGetterSetter> itemsList = new ArrayList<TestimonialGetterSetter>();

		StringBuffer buff = null;
		String name;
		String desc;
		
		/**
		 * Static and initially empty, these keep the last parsed values across instances. A later
		 * parse without an UpdateStatus element therefore still sees an earlier "1".
		 */
		public static String testiUpdateStatus = "";
		public static String testiUpdateDate= "" ;
		
		
		public ArrayList<TestimonialGetterSetter> getItemsList() {
			return itemsList;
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
			
			// Every start tag resets currentValue and enables capture, so a parent element's text
			// gathered before its first child is dropped when that child begins.
			this.buffering = true;
			currentValue = "";
			
		
			if (localName.equalsIgnoreCase("Denim")) {
				buff = new StringBuffer("");
				this.buffering = true;
			}
			
			if (localName.equalsIgnoreCase("testimonial")) {
				// A new item replaces the previous reference; the earlier object survives only if
				// its closing tag already added it to the list.
				item = new TestimonialGetterSetter();
				buff = new StringBuffer("");
				this.buffering = true;
				
			} 
			
			if (localName.equalsIgnoreCase("testimonialId")) {
				buff = new StringBuffer("");
				this.buffering = true;
				
			} 
			
			if (localName.equalsIgnoreCase("Name")) {
				buff = new StringBuffer("");
				this.buffering = true;
				
			} 
			if (localName.equalsIgnoreCase("Description")) {
				buff = new StringBuffer("");
				this.buffering = true;
				
			} 
			if (localName.equalsIgnoreCase("Description")) {
				buff = new StringBuffer("");
				this.buffering = true;
				
			}
		
			if (localName.equalsIgnoreCase("Date")) {
				buff = new StringBuffer("");
				this.buffering = true;
				System.out.println("Inside Testimonila Date");
				
			}
			if (localName.equalsIgnoreCase("testimonialDeleteStatus")) {
				buff = new StringBuffer("");
				this.buffering = true;
				System.out.println("Inside Testimonila Delete status");
				
			}
			if (localName.equalsIgnoreCase("testimonialActiveStatus")) {
				buff = new StringBuffer("");
				this.buffering = true;
				System.out.println("Inside Testimonila Active status");
				
			}
			
			
			
		}
		
		@Override
		public void characters(char[] ch, int start, int length) {
			if (this.buffering) {
				// Text may come in several chunks; each is appended until the end tag.
				currentValue = currentValue + new String(ch, start, length);
				buff.append(ch, start, length);
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			
				// Capture stops at every end tag, so whitespace between sibling tags is not added
				// to currentValue.
				this.buffering = false;
				
				if (localName.equalsIgnoreCase("UpdateStatus")){
					
					testiUpdateStatus = currentValue;
				}
				else if (localName.equalsIgnoreCase("dateTime")){
					
					testiUpdateDate = currentValue;
				}
				
				
				// Until UpdateStatus has been read as "1", field tags and testimonial closes are
				// ignored, so no item is filled or added.
				if (testiUpdateStatus.equalsIgnoreCase("1")) {
					
				
				
				
				if (localName.equalsIgnoreCase("testimonialId")) {
					this.buffering = false;
					item.setTestimonialId(currentValue);

				} else if (localName.equalsIgnoreCase("Name")) {
					this.buffering = false;
					
					// Each apostrophe is doubled, e.g. it's becomes it''s, the escaped form SQL
					// string literals use. Ids, dates and status values are stored unchanged.
					String val = currentValue.replace("'", "''");
					
					item.setName(val);
					
				} else if (localName.equalsIgnoreCase("Description")) {
					this.buffering = false;
					String val1 = currentValue.replace("'", "''");
					
					item.setDescription(val1);
				} 
				else if (localName.equalsIgnoreCase("Date")) {
					this.buffering = false;
					item.setDate(currentValue);
				} 
				else if (localName.equalsIgnoreCase("testimonialDeleteStatus")) {
					this.buffering = false;
					item.setTestiDeleteStatus(currentValue);
				} 
				else if (localName.equalsIgnoreCase("testimonialActiveStatus")) {
					this.buffering = false;
					item.setTestimonialActiveStatus(currentValue);
				} 
				
				else if (localName.equalsIgnoreCase("testimonial")) {
					// The item is added at its closing tag, after its child tags have filled it.
					itemsList.add(item);
				}	
				
						System.out.println("itemsList" + itemsList.size());
						
				}
				
		}


		
	}
