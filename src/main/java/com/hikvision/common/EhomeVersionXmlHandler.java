/*
 * Collects two facts while a SAX parser walks an XML reply: the protocol version text and its opt
 * attribute, and whether the version 5 support flag is set. The start and end element callbacks
 * turn a boolean on and off around each element of interest. The characters callback copies text
 * only while one of those booleans is on. After parsing, the getters return the results; the
 * version stays "" and the options stay null if the elements never appear.
 */
package com.hikvision.common;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EhomeVersionXmlHandler extends DefaultHandler {

	private static final String TAG = "EhomeVersionXmlHandler";
	/**
	 * True only between the start and end of a protocolVersion element.
	 */
	private boolean isEhomeVersion;
	private String ehomeVersion = "";
	private String mOptions;

	private boolean isSupprerV5Node;
	private String isSupportEhomeV5;

	public EhomeVersionXmlHandler() {
		super();
	}

	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		// The match is case-insensitive here, but the isSupportEhome5.0 match below is exact. Both
		// read localName, which SAX fills only when the parser is namespace-aware.
		if ("protocolVersion".equalsIgnoreCase(localName)) {
			Logger.d(TAG, String.format("startElement%s, opt=%s", localName,
					atts.getValue("opt")));
			mOptions = atts.getValue("opt");
			isEhomeVersion = true;
		} else if("isSupportEhome5.0".equals(localName)){
			isSupprerV5Node = true;
			Logger.d(TAG, " startElement  isSupportEhome5");
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if ("protocolVersion".equalsIgnoreCase(localName)) {
			Logger.d(TAG, "endElement: " + localName);
			isEhomeVersion = false;
		}else if("isSupportEhome5.0".equals(localName)){
			Logger.d(TAG, " endElement  isSupportEhome5");
			isSupprerV5Node = false;
		}
	}

	public void characters(char ch[], int start, int length)
			throws SAXException {
		if (isEhomeVersion) {
			// Each call replaces the stored version with this chunk's text rather than appending
			// to it.
			ehomeVersion = new String(ch, start, length);
			Logger.d(TAG, ehomeVersion);
		}
		
		if (isSupprerV5Node) {
			isSupportEhomeV5 = new String(ch, start, length);
			Logger.d(TAG, isSupportEhomeV5);
			// A true flag forces the version to "v5.0", overriding any protocolVersion text read
			// earlier. A protocolVersion element that comes later would replace it again.
			if(!TextUtils.isEmpty(isSupportEhomeV5) && isSupportEhomeV5.equalsIgnoreCase("true")){
				ehomeVersion = "v5.0";
			}
		}
	}

	public String getEhomeVersion() {
		return ehomeVersion;
	}

	public String getOptions() {
		return mOptions;
	}

}
