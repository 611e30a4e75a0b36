/*
 * Holds a rectangle (x, y, width, height), the image size it refers to and some placement
 * settings, and converts it to and from XML. Rectangle values arrive either as attributes in
 * initAttribute (py, px, height, width) or as child-element text named positionX, positionY,
 * height and width. The text goes through characters or through the separate xmlHandler, which
 * writes into this same object. appendXML writes only six attributes, so positionMode,
 * basePosition and isSelfDefine travel only through their Gson names, not through XML.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.log.Logger;
import com.google.gson.annotations.SerializedName;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class Position extends BaseHandler
{

	/**
	 * Values for positionMode. New objects start at POS_MODE_STANDARD, and InsertCharacter sets
	 * POS_MODE_RESOLUTION on each Position it parses.
	 */
	public static final int POS_MODE_ILLEGAL = 0;
	public static final int POS_MODE_STANDARD = 1;
	public static final int POS_MODE_RESOLUTION = 2;
	
	
	public static final String POSITION_UNIFORM = "uniformCoordinate";
	public static final String POSITION_RESOLUTION = "resolutionCoordinate";
	public static final String POSITION_SELF = "selfDefine";
	public static final int HIGHT = 1080;
	public static final int WIDTH = 1920;
	
	public static final int HIGHT_4K = 2160;
	public static final int WIDTH_4K = 3840;
	
	
    public static final String XPATH = "Position";

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger("Position", "PARSER");

    @SerializedName("height")
    private int height;

    @SerializedName("positionX")
    private int positionX;

    @SerializedName("positionY")
    private int positionY;

    @SerializedName("width")
    private int width;

    @SerializedName("positionMode")
    private int positionMode = POS_MODE_STANDARD;

    /**
     * Defaults to 1920, the same number as WIDTH.
     */
    @SerializedName("basePosition")
    private int basePosition = 1920;
    
    @SerializedName("isSelfDefine")
    private boolean isSelfDefine = false;
    
    /**
     * The image size has no Gson name but is written to and read from XML; the no-argument
     * constructor leaves both values at 0.
     */
    private int imageWidth;
    
    private int imageHeight;
    
    /**
     * A second handler over the same fields, accepting the same four element names as characters
     * below. It stores into the enclosing Position, so a parser given getXmlHandler() instead of
     * this object still fills it.
     */
    private BaseHandler xmlHandler = new BaseHandler()
    {
        public XmlHandlerCallback createElement(String qName)
        {

            return super.createElement(qName);
        };

        public void characters(String uri, String localName, String value)
        {
            if ("positionX".equals(localName))
            {
                Position.this.positionX = getInt(value);
            }
            else if ("positionY".equals(localName))
            {
                Position.this.positionY = getInt(value);
            }
            else if ("height".equals(localName))
            {
                Position.this.height = getInt(value);
            }
            else if ("width".equals(localName))
            {
                Position.this.width = getInt(value);
            }
        }
    };

    public Position()
    {
    }
    public Position(int imageWidth, int imageHeight)
    {
        super();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
    
    public int getImageHeight()
    {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight)
    {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth()
    {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth)
    {
        this.imageWidth = imageWidth;
    }

    public int getHeight()
    {
        return height;
    }

    public int getPositionX()
    {
        return positionX;
    }

    public int getPositionY()
    {
        return positionY;
    }

    public int getWidth()
    {
        return width;
    }

    public Position setHeight(int height)
    {
        this.height = height;
        return this;
    }

    public Position setPositionX(int positionX)
    {
        this.positionX = positionX;
        return this;
    }

    public Position setPositionY(int positionY)
    {
        this.positionY = positionY;
        return this;
    }

    public Position setWidth(int width)
    {
        this.width = width;
        return this;
    }
    
    public void characters(String uri, String localName, String value)
    {
        if ("positionX".equals(localName))
        {
            this.positionX = getInt(value);
        }
        else if ("positionY".equals(localName))
        {
            this.positionY = getInt(value);
        }
        else if ("height".equals(localName))
        {
            this.height = getInt(value);
        }
        else if ("width".equals(localName))
        {
            this.width = getInt(value);
        }
    }

    @Override
    public void initAttribute(Attributes attributes)
    {
        // The four rectangle attributes are always overwritten, using px and py, whereas
        // characters uses positionX and positionY.
        this.positionY = getInt(attributes.getValue("py"));
        this.positionX = getInt(attributes.getValue("px"));
        this.height = getInt(attributes.getValue("height"));
        this.width = getInt(attributes.getValue("width"));
        int value = getInt(attributes.getValue("imageHeight"));
        // The image size is taken only when imageHeight parses above 0, and imageWidth is then
        // read without its own check. For example, new Position(3840, 2160) reading
        // imageHeight="0" stays 3840 by 2160.
        if (value>0)
        {
            imageHeight = value;
            imageWidth = getInt(attributes.getValue("imageWidth"));
        }
    }

    @Override
    public void appendXML(TransformerHandler handler, String qName) throws SAXException
    {
        AttributesImpl attr = new AttributesImpl();
        addAttribute(attr, "py", positionY);
        addAttribute(attr, "px", positionX);
        addAttribute(attr, "height", height);
        addAttribute(attr, "width", width);
        // Both image sizes are always written, even when 0, and reading back a 0 imageHeight skips
        // the image-size branch in initAttribute.
        addAttribute(attr, "imageHeight", imageHeight);
        addAttribute(attr, "imageWidth", imageWidth);
        addElement(handler, qName, attr);

        handler.endElement("", "", qName);
    }

    public BaseHandler getXmlHandler()
    {
        return xmlHandler;
    }
	public int getPositionMode()
	{
		return positionMode;
	}
	
	public void setPositionMode(int mPositionMode)
	{
		this.positionMode = mPositionMode;
	}
    public int getBasePosition()
    {
        return basePosition;
    }
    public void setBasePosition(int basePosition)
    {
        this.basePosition = basePosition;
    }
    public boolean isSelfDefine()
    {
        return isSelfDefine;
    }
    public void setSelfDefine(boolean isSelfDefine)
    {
        this.isSelfDefine = isSelfDefine;
    }
	
}
