/*
 * Holds one on/off flag, default true, kept in the enable attribute of an empty XML element.
 * recovery restores true, and equals compares only that flag.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class LogoParam extends BaseParam
{

	private static final long serialVersionUID = 1L;
	private boolean enable = true;
	
	public boolean isEnable()
	{
		return enable;
	}
	
	public LogoParam setEnable(boolean status)
	{
		this.enable = status;
		return this;
	}
	
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone(); 
	}
	
	public String toString()
	{
		return "LogoParam{" + "enable:" + this.enable + "}";
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof LogoParam)
		{
			return ((LogoParam) obj).isEnable() == this.isEnable();
		}
		return false;
	}
	
	@Override
	public void recovery()
	{
		this.setEnable(true);
	}
	
	@Override
    public void appendXML(TransformerHandler handler, String qName) throws SAXException
    {
        AttributesImpl attr = new AttributesImpl();
        addAttribute(attr, "enable", this.isEnable());

        // No children are written, so all state lives in the enable attribute, which initAttribute
        // reads back through getBoolean.
        addElement(handler, qName, attr);
        handler.endElement("", "", qName);
    }
	
	@Override
	public void initAttribute(Attributes attrs)
	{
		this.setEnable(getBoolean(attrs.getValue("enable")));
	}
}
