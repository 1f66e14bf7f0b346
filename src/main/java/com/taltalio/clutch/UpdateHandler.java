/*
 * A SAX handler that reads user profile attributes from an XML reply. For each User element, it
 * stores the Id attribute in the static userId and appends eleven attribute values to
 * userProfileData, with Password first and referredBy last. getProfileData returns that same
 * growing list. Element text is collected only from the first characters call after each start
 * tag, and no profile value comes from text.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateHandler extends DefaultHandler 
{
	
	    String           currentValue    	= "";
	    /**
	     * userId is static, so every instance shares it and the last User element parsed sets it.
	     */
	    public static String userId			="";		    
	    boolean 		 buffering 			= false;
	    StringBuffer 	 buff 				= null;
	    /**
	     * Each User element adds eleven entries, so the second user's values start at index 11.
	     */
	    ArrayList<String> userProfileData = new ArrayList<String>();
	

		
		public ArrayList<String> getProfileData() {
			return userProfileData;
		
		}

		@Override
		public void startDocument() throws SAXException {
			//Called when document starts
				    
		}
	    @Override
	    public void endDocument() throws SAXException {
	    	//Called when document ends
    }

	    @Override
	    public void startElement(String namespaceURI, String localName,
	                             String qName, Attributes atts) throws SAXException {
	    	// Buffering is turned on for every element, but buff is only created for Denim or User
	    	// elements.
	    	buffering = true;
	        currentValue = "";
	        if (localName.equalsIgnoreCase("Denim")) 
	        {
	        	buff = new StringBuffer("");
				buffering = true;
	        }
	        else if (localName.equalsIgnoreCase("User")) 
	        {
	        	buff = new StringBuffer("");
				buffering = true;
	            userId = atts.getValue("Id");
	          //getting values while parsing
	            userProfileData.add(atts.getValue("Password")); 
	            userProfileData.add(atts.getValue("firstName")); 
	            userProfileData.add(atts.getValue("lastName")); 
	            userProfileData.add(atts.getValue("emailAddress")); 
	            userProfileData.add(atts.getValue("Gender")); 
	            userProfileData.add(atts.getValue("ageGroup")); 
	            userProfileData.add(atts.getValue("Phone")); 
	            userProfileData.add(atts.getValue("Address")); 
	            userProfileData.add(atts.getValue("Country")); 
	            userProfileData.add(atts.getValue("State")); 
	            userProfileData.add(atts.getValue("referredBy")); 
	           
	    }	    

	    }

	    public void characters(char[] ch, int start, int length) 
	    {
	    	if(buffering == false) {
				return;
			}
	    	
	    	currentValue += new String(ch, start, length);
			
			// Turning buffering off after one chunk means only the first piece of an element's
			// text is kept when the parser splits it.
			buffering = false;
			
			buff.append(ch, start, length);
    }

  

	    @Override
	    public void endElement(String namespaceURI, String localName,
	                           String qName) throws SAXException {
	    	// Ending any element stops buffering, so the text between a closing tag and the next
	    	// opening tag is ignored.
	    	buffering = false;
	        
    }

	    
}
