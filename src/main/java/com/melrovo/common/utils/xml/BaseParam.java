/*
 * Base for parameter objects that write themselves as XML; save hands the object to
 * ConvertXmlHandler.save and logs the outcome with the elapsed milliseconds. It shares the lenient
 * parse helpers and attribute writers of BaseHandler, but its startElement sets no folder path and
 * keeps no version. clear and recovery are empty hooks for subclasses.
 */
package com.melrovo.common.utils.xml;

import com.melrovo.log.Logger;

import java.io.Serializable;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BaseParam implements Serializable, Cloneable,XmlHandlerCallback{

	private static final Logger logger = Logger.getLogger("BaseParam", "SETTING");

    protected static final String BASE_PATH = "/secret/dmb/config";

	/**
	 * Returns ConvertXmlHandler's result unchanged; time holds the elapsed ms only for the log.
	 */
	protected boolean save(String filePath, String fatherKey) {
		long time = System.currentTimeMillis();
		boolean b = ConvertXmlHandler.save(this, filePath, fatherKey);

		time = System.currentTimeMillis() - time;
		logger.i("save =" + b + ", " + time);
		return b;
	}

	/**
	 * Treats null and empty as equal: (null, "") and ("", null) give true, ("a", null) gives
	 * false, and otherwise equals decides.
	 */
	protected boolean isSameString(String src, String dest) {
		if (src == null && dest == null) {
			return true;
		} else if (src == null && dest != null) {
			if (dest.length() == 0) {
				return true;
			} else {
				return false;
			}
		} else if (src != null && dest == null) {
			if (src.length() == 0) {
				return true;
			} else {
				return false;
			}
		} else if (src.equals(dest)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Appends key:value with null shown as empty, so outLog(sb, "id", 5) adds "id:5, ".
	 */
	protected void outLog(StringBuilder logBuilder, String key, Object value) {
		logBuilder.append(key);
		logBuilder.append(":");
		logBuilder.append(value == null ? "":value.toString());
		logBuilder.append(", ");
	}

	@Override
	public void appendXML(TransformerHandler hd, String fatherKey) throws SAXException {

	}

	@Override
	public void initAttribute(Attributes attributes) {

	}

	@Override
	public void elementValue(String uri, String localName, String value) {

	}

	protected void addElement(TransformerHandler hd,String key,AttributesImpl attr) throws SAXException {
		hd.startElement("", "", key,attr);
	}

	protected void addAttribute(AttributesImpl attr,String key,int value) {
		addAttribute(attr,key,value+"");
	}

	protected void addAttribute(AttributesImpl attr,String key,boolean value) {
		addAttribute(attr,key,""+value);
	}

	protected void addAttribute(AttributesImpl attr,String key,long value) {
		addAttribute(attr,key,""+value);
	}

	/**
	 * Null values are skipped, so no attribute appears for them.
	 */
	protected void addAttribute(AttributesImpl attr,String key,String value) {
		if (value == null)
			return;

		attr.addAttribute("", "", key, "", value);
	}

	protected XmlHandlerCallback createElement(String name) {
		return null;
	}

	/**
	 * Unlike BaseHandler, the child may be any XmlHandlerCallback and receives only its
	 * attributes.
	 */
	@Override
	public final XmlHandlerCallback startElement(String name, String folderPath, Attributes attributes) {
		XmlHandlerCallback xhc = createElement(name);
		if (xhc != null) {
			xhc.initAttribute(attributes);
		}
		return xhc;
	}

	/**
	 * Unparsable or null text gives 0 rather than an exception.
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
	protected static boolean getBoolean(String value) {
		try {
			return Boolean.valueOf(value);
		} catch (Exception e) {

		}
		return false;
	}

	/** 清除参数信息方便下次加载**/
	public void clear(){

	}

	/** 解析错误恢复数据**/
	public void recovery() {

	}
}
