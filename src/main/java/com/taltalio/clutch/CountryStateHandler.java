/*
 * A SAX handler that reads everything from element attributes. startElement creates a holder for
 * each Outlet, Country, State or RegisterdUser tag and fills it from the tag's attributes, and the
 * matching endElement adds that holder to its list. States are also grouped under their country in
 * a map keyed "countryName<#@#>countryId". A State element must therefore come after its Country,
 * which sets cName, cId and stateData. That map is static, so it is shared by every handler
 * instance and keeps entries between parses. Text content is collected but never used when
 * building the results.
 */
package com.taltalio.clutch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects outlets, countries, states and registered users
 * from the dropdown list XML.
 **/
public class CountryStateHandler extends DefaultHandler {
    // ===========================================================
    // Fields
    // ===========================================================
    StringBuffer buff = null;
    /**
     * Characters are collected only while this is true. It is set by each opening tag and cleared
     * by each closing tag.
     */
    boolean buffering = false;
    CountryStateGetterSetter outlet = null;
    CountryStateGetterSetter country = null;
    CountryStateGetterSetter state = null;
    String currentValue;
    ReferListGetterSetter refer = null;
    /**
     * Static, so entries from earlier parses stay and a later parse adds to them or overwrites
     * them. Iteration follows insertion order, which is document order.
     */
    public static Map<String, LinkedHashMap<String, String>> countyStateList = new LinkedHashMap<String, LinkedHashMap<String, String>>();
    private ArrayList<CountryStateGetterSetter> outletList = new ArrayList<CountryStateGetterSetter>();
    private ArrayList<ReferListGetterSetter> referList = new ArrayList<ReferListGetterSetter>();
    private ArrayList<CountryStateGetterSetter> countryList = new ArrayList<CountryStateGetterSetter>();
    private ArrayList<CountryStateGetterSetter> stateList = new ArrayList<CountryStateGetterSetter>();
    ArrayList<LinkedHashMap<String, String>> csData = new ArrayList<LinkedHashMap<String, String>>();
    LinkedHashMap<String, String> stateData;
    String sName, sId, cName, cId;
    public static ArrayList<HashMap<String, String>> refList = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map;
    int flag;

    public ArrayList<CountryStateGetterSetter> getItemsList() {
        return this.outletList;
    }

    public ArrayList<ReferListGetterSetter> getReferList() {
        return this.referList;
    }

    public ArrayList<CountryStateGetterSetter> getCountryList() {
        return this.countryList;
    }

    public ArrayList<CountryStateGetterSetter> getStateList() {
        return this.stateList;
    }

    public Map<String, LinkedHashMap<String, String>> getCountryStateList() {
        // Returns the shared static map, not a per-instance copy.
        return this.countyStateList;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing to do
    }

    /**
     * Gets called on opening tags like: <tag>. The data is read from the
     * tag attributes.
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {

        // Resets the text collected for each new element, whatever its tag name.
        buffering = true;
        currentValue = "";
        if (localName.equalsIgnoreCase("Denim")) {
            buff = new StringBuffer("");
        } else if (localName.equalsIgnoreCase("Outlet")) {
            outlet = new CountryStateGetterSetter();
            buff = new StringBuffer("");
            buffering = true;

            // atts.getValue returns null for a missing attribute, so a holder's fields can be
            // null.
            outlet.setOutletId(atts.getValue("Id"));
            outlet.setOutletName(atts.getValue("Name"));
        } else if (localName.equalsIgnoreCase("Country")) {
            flag = 1;
            country = new CountryStateGetterSetter();
            buff = new StringBuffer("");
            buffering = true;

            country.setCountryId(atts.getValue("Id"));
            country.setCountryName(atts.getValue("Name"));
            cName = atts.getValue("Name");
            cId = atts.getValue("Id");
            // Each Country gets a new state map, so states are never merged between countries,
            // even when two Country tags have the same name and id.
            stateData = new LinkedHashMap<String, String>();
        } else if (localName.equalsIgnoreCase("State")) {
            state = new CountryStateGetterSetter();
            buff = new StringBuffer("");
            buffering = true;

            state.setStateId(atts.getValue("Id"));
            state.setStateName(atts.getValue("Name"));
            // Puts the state into the current country's map, ordered by id. stateData is only
            // created by a Country tag, so a State that appears before any Country throws a
            // NullPointerException.
            stateData.put(atts.getValue("Id"), atts.getValue("Name"));
            // The same key is written again for every state, so each country keeps one entry. For
            // Name="X" and Id="5" the key is "X<#@#>5". A country with no State children never
            // gets an entry.
            countyStateList.put(cName + "<#@#>" + cId, stateData);

        } else if (localName.equalsIgnoreCase("RegisterdUser")) {
            refer = new ReferListGetterSetter();
            buff = new StringBuffer("");
            buffering = true;

            refer.setId(atts.getValue("Id"));
            refer.setuserName(atts.getValue("userName"));
            refer.setemailAddress(atts.getValue("emailAddress"));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (buffering) {
            // SAX may split one text node across several calls, so each piece is appended rather
            // than assigned.
            currentValue += new String(ch, start, length);
            buff.append(ch, start, length);
        }
    }

    /**
     * Gets called on closing tags like: </tag>
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        // Text between a closing tag and the next opening tag is ignored.
        buffering = false;
        if (localName.equalsIgnoreCase("Denim")) {

        } else if (localName.equalsIgnoreCase("Outlet")) {
            // Adds the holder created by the matching opening tag. Outlet elements are never
            // nested, so the single field is enough.
            this.outletList.add(outlet);
        } else if (localName.equalsIgnoreCase("Country")) {
            this.countryList.add(country);
        } else if (localName.equalsIgnoreCase("State")) {
            this.stateList.add(state);
        } else if (localName.equalsIgnoreCase("RegisterdUser")) {
            this.referList.add(refer);

        }

    }

}
