/*
 * Base for objects filled by SAX events and written back as XML. startElement asks the subclass's
 * createElement for a child and passes it the element's attributes and folder path. elementValue
 * keeps the first version value and sends other text to characters. Lenient parse helpers turn bad
 * text into 0 or false, and the add helpers emit elements and attributes through a
 * TransformerHandler.
 */
package com.melrovo.common.utils.xml;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * ClassName:{@link BaseHandler}
 *
 */
abstract public class BaseHandler implements XmlHandlerCallback,
        Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Transient and excluded from fastjson output, so neither the version nor the error flag
     * travels with serialized data.
     */
    @JSONField(serialize = false)
    private transient String mVersion = "";

    /**解析是否错误**/
    @JSONField(serialize = false)
    private transient boolean mParseError = false;

    @Override
    public void appendXML(TransformerHandler hd,String fatherKey) throws SAXException {

    }

    @Override
    public void initAttribute(Attributes attributes) {

    }

    @Override
    public final XmlHandlerCallback startElement(String name,String folderPath,
                                                 Attributes attributes){
        XmlHandlerCallback xhc = createElement(name);
        // A non-null child must extend BaseHandler, or the cast below throws ClassCastException; a
        // null result means no child is set up.
        if (xhc != null) {
            xhc.initAttribute(attributes);
            ((BaseHandler)xhc).setFolderPath(folderPath);
        }
        return xhc;
    }

    @Override
    public void elementValue(String uri,String localName, String value) {
        // Only the first version element is stored; later ones reach characters like any other
        // element.
        if (this.mVersion.isEmpty() && localName.equals("version")){
            this.mVersion = value;
        }else{
            this.characters(uri,localName,value);
        }
    }

    public void characters(String uri,String localName, String value) {

    }

    protected String getFolderPath() {
        return null;
    }

    protected void setFolderPath(String path) {
    }

    protected XmlHandlerCallback createElement(String name) {
        return null;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Null or non-numeric text gives 0, for example "12a" gives 0.
     */
    protected static int getInt(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {

        }
        return 0;
    }
    protected static long getLong(String value) {
        try {
            return Long.valueOf(value);
        } catch (Exception e) {

        }
        return 0l;
    }
    /**
     * Boolean.valueOf does not throw; anything but "true", in any letter case, gives false.
     */
    protected static boolean getBoolean(String value) {
        try {
            return Boolean.valueOf(value);
        } catch (Exception e) {

        }
        return false;
    }

    public boolean isParseError() {
        return mParseError;
    }

    public BaseHandler setParseError(boolean mParseError) {
        this.mParseError = mParseError;
        return this;
    }

    protected void addElement(TransformerHandler hd,String key, AttributesImpl attr) throws SAXException {
        hd.startElement("", "", key,attr);
    }

    protected void addAttribute(AttributesImpl attr, String key, int value) {
        addAttribute(attr,key,value+"");
    }

    protected void addAttribute(AttributesImpl attr, String key, boolean value) {
        addAttribute(attr,key,""+value);
    }

    protected void addAttribute(AttributesImpl attr, String key, long value) {
        addAttribute(attr,key,""+value);
    }

    /**
     * A null value adds no attribute, so callers can pass optional fields directly.
     */
    protected void addAttribute(AttributesImpl attr, String key, String value) {
        if (value == null)
            return;

        attr.addAttribute("", "", key, "", value);
    }
}
