package com.melrovo.common.utils.xml;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One node of the XML object tree. XmlHandler feeds parse events to it, and appendXML writes it
 * back out.
 */
public interface XmlHandlerCallback {

    /**
     * Writes this object as the element named fatherKey.
     */
    void appendXML(TransformerHandler hd, String fatherKey) throws SAXException;

    /**
     * Receives the attributes of the element this object stands for.
     */
    void initAttribute(Attributes attributes);

    /**
     * Called for each element opened while this object is the current one. Returns the object
     * that takes the element's content, or null to keep this one.
     */
    XmlHandlerCallback startElement(String name, String folderPath, Attributes attributes);

    /**
     * Called when an element closes. uri is the element's path from the root, such as
     * "/Material/StaticMaterial"; value is its own text.
     */
    void elementValue(String uri, String localName, String value);
}
