/*
 * SAX callback that fills the static DepremList from start tags only; text content and end tags
 * are ignored. Each quake tag hands six attribute values to the list as raw strings, unparsed.
 */
package com.miritro.depremler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the Kandilli feed: a new list at each <eqlist>, one entry per <earhquake>, in feed order.
 * The list stays static so Depremler and LocalService can read it after parsing.
 */
public class MyXMLHandler extends DefaultHandler {

	public static DepremList depremList = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Matching on qName rather than localName works whether or not the parser reports
		// namespaces.
		if (qName.equals("eqlist")) {
			depremList = new DepremList();
		} else if (qName.equals("earhquake")) {
			// An absent attribute reaches the setter as null, since getValue returns null for
			// names it lacks.
			depremList.setSiddetler(attributes.getValue("mag"));
			depremList.setYerler(attributes.getValue("lokasyon"));
			depremList.setTarihler(attributes.getValue("name"));
			depremList.setDerinlikler(attributes.getValue("Depth"));
			depremList.setEnlemler(attributes.getValue("lat"));
			depremList.setBoylamlar(attributes.getValue("lng"));
		}
	}
}
