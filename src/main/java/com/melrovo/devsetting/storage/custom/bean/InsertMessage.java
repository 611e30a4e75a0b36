/*
 * Carries one timed message (id, name, content, begin and end time) and converts it to and from
 * XML. Fields can arrive as attributes through initAttribute, where the times are named bt and et.
 * They can also arrive as child-element text through characters, where the times are named
 * beginTime and endTime. Both paths parse times with TimeUtil.parseXMLDate, and appendXML writes
 * only the attribute form.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.TimeUtil;
import com.melrovo.common.utils.xml.BaseHandler;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class InsertMessage extends BaseHandler
{
    private static final long serialVersionUID = 1L;

    @SerializedName("beginTime")
    private Calendar beginTime;

    @SerializedName("content")
    private String content;

    @SerializedName("endTime")
    private Calendar endTime;

    @SerializedName("id")
    private String id;

    @SerializedName("msgName")
    private String msgName;

    @Override
    public void initAttribute(Attributes attributes)
    {
        // Every call overwrites all five fields. A missing id, msgName or content attribute
        // becomes null, because SAX getValue returns null for an absent attribute.
        id = attributes.getValue("id");
        msgName = attributes.getValue("msgName");
        content = attributes.getValue("content");
        beginTime = TimeUtil.parseXMLDate(attributes.getValue("bt"));
        endTime = TimeUtil.parseXMLDate(attributes.getValue("et"));
    }

    @Override
    public void appendXML(TransformerHandler handler, String qName) throws SAXException
    {
        AttributesImpl attr = new AttributesImpl();
        addAttribute(attr, "id", id);
        addAttribute(attr, "msgName", msgName);
        addAttribute(attr, "content", content);
        // A null time is left out rather than written, so it stays null on reading back and
        // InsertCharacter.cleanNoTimeMessage will drop the message.
        if (beginTime != null)
        {
            addAttribute(attr, "bt", TimeUtil.parseToString(beginTime));
        }
        if (endTime != null)
        {
            addAttribute(attr, "et", TimeUtil.parseToString(endTime));
        }
        // Opened with its attributes and closed at once, because a message has no child elements.
        addElement(handler, qName, attr);

        handler.endElement("", "", qName);
    }

    public Calendar getBeginTime()
    {
        return beginTime;
    }

    public String getContent()
    {
        return content;
    }

    public Calendar getEndTime()
    {
        return endTime;
    }

    public String getId()
    {
        return id;
    }

    public String getMsgName()
    {
        return msgName;
    }

    /**
     * Setters return this so a message can be built in one chained expression.
     */
    public InsertMessage setBeginTime(Calendar beginTime)
    {
        this.beginTime = beginTime;
        return this;
    }

    public InsertMessage setContent(String content)
    {
        this.content = content;
        return this;
    }

    public InsertMessage setEndTime(Calendar endTime)
    {
        this.endTime = endTime;
        return this;
    }

    public InsertMessage setId(String id)
    {
        this.id = id;
        return this;
    }

    public InsertMessage setMsgName(String msgName)
    {
        this.msgName = msgName;
        return this;
    }

    /**
     * Unmatched names are ignored; the short names bt and et are handled only as attributes in
     * initAttribute.
     */
    public void characters(String uri, String localName, String value)
    {
        if ("id".equals(localName))
        {
            this.id = value;
        }
        else if ("msgName".equals(localName))
        {
            this.msgName = value;
        }
        else if ("content".equals(localName))
        {
            this.content = value;
        }
        else if ("beginTime".equals(localName))
        {
            this.beginTime = TimeUtil.parseXMLDate(value);
        }
        else if ("endTime".equals(localName))
        {
            this.endTime = TimeUtil.parseXMLDate(value);
        }
    }

    public String toString()
    {
        return "InsertMessage{" + "id='" + id + '\'' + ", msgName='" + msgName + '\'' + ", content='" + content + '\'' + ", beginTime=" + beginTime + ", endTime=" + endTime + '}';
    }

}
