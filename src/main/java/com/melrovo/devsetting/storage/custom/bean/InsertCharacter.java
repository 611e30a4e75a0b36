/*
 * Holds text overlay settings and reads and writes them as XML: a list of timed messages, a
 * placement code, a size, a Position and a CharactersEffect. While parsing, createElement hands
 * out a fresh Position, CharactersEffect or InsertMessage handler for each child element. Each new
 * InsertMessage joins messageList before its own attributes are read, so cleanNoTimeMessage
 * belongs after parsing, to drop entries lacking either time. appendXML writes the attributes,
 * then the effect, the position and each message in list order, and closes the element last.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.protocol.bean.CharactersEffect;
import com.melrovo.log.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class InsertCharacter extends BaseHandler
{
    public static final int MAX_MESSAGE_SIZE = 6;

    public static final String CHARMSG_DB_NAME = "charMsg.db";

    public static final String CHARMSG_DB_NAME_TMP = "charMsg.db_tmp";

    private static final long serialVersionUID = 1L;

    /**
     * Placement codes stored in msgPos; setPositionType maps the strings "top", "middle", "bottom"
     * and "selfDefine" onto 1 to 4.
     */
    public static final int TOP = 0x01;

    public static final int MIDDLE = 0x02;

    public static final int BOTTOM = 0x03;
    
    public static final int SELF_DEFINE = 0x04;

    private static final Logger LOGGER = Logger.getLogger("InsertCharacter", "PARSER");

    /**
     * getMessageList returns this same list, so changes made through it show up in appendXML
     * output. addMessage and cleanNoTimeMessage need it non-null, and setMessageList does not
     * check that.
     */
    @SerializedName("insertMessageList")
    private List<InsertMessage> messageList = new ArrayList<InsertMessage>();

    @SerializedName("msgPosition")
    private int msgPos = TOP;

    /**
     * Set only from the msgSize attribute in initAttribute; appendXML writes it back unchanged.
     */
    @SerializedName("msgSize")
    private int msgSize = 0;

    @SerializedName("position")
    private Position position;

    @SerializedName("characterEffect")
    private CharactersEffect effect = null;

    /**
     * Defaults used when no CharactersEffect or Position child is parsed: font colour 0x0, font
     * size 100, background 0xFFFFFF with transparency 128, scrolling left at speed 7, and an empty
     * Position.
     */
    public InsertCharacter()
    {
        super();
        setMsgPos(TOP);
        this.effect = new CharactersEffect();
        effect.setFontColor(0x0);
        effect.setFontSize(100);
        effect.setBackColor(0xFFFFFF);
        effect.setBackTransparent(128);
        effect.setScrollDirection("left");
        effect.setScrollSpeed(7);
        this.position = new Position();
    }

    public CharactersEffect getEffect()
    {
        return effect;
    }

    public List<InsertMessage> getMessageList()
    {
        return messageList;
    }

    public int getMsgPos()
    {
        return msgPos;
    }

    public InsertCharacter setMsgPos(int msgPos)
    {
        this.msgPos = msgPos;
        return this;
    }

    public void setMessageList(List<InsertMessage> messageList)
    {
        this.messageList = messageList;
    }

    public Position getPosition()
    {
        return position;
    }

    public void addMessage(InsertMessage msg)
    {
        messageList.add(msg);
    }

    /**
     * The comparison is case-sensitive, and a string that matches no branch leaves msgPos as it
     * was; for example "Top" or null keeps the previous code.
     */
    public void setPositionType(String position)
    {
        LOGGER.i("position=" + position);
        if ("top".equals(position))
        {
            msgPos = TOP;
        }
        else if ("middle".equals(position))
        {
            msgPos = MIDDLE;
        }
        else if ("bottom".equals(position))
        {
            msgPos = BOTTOM;
        }
        else if ("selfDefine".equals(position)) 
        {
        	msgPos = SELF_DEFINE;
		}
    }

    /**
     * Inverse of setPositionType, except that any code outside 1 to 3, including 4, falls through
     * to "selfDefine".
     */
    private String getPositionString()
    {
        if (msgPos == TOP)
        {
            return "top";
        }
        else if (msgPos == MIDDLE)
        {
            return "middle";
        }
        else if (msgPos == BOTTOM)
        {
            return "bottom";
        }
        return "selfDefine";
    }

    /**
     * Each recognised child name installs a new handler and returns it, so that handler's own
     * callbacks fill it. A parsed Position is switched to POS_MODE_RESOLUTION, while the
     * constructor's default Position keeps POS_MODE_STANDARD.
     */
    @Override
    protected XmlHandlerCallback createElement(String qName)
    {
        if (Position.XPATH.equals(qName))
        {
            position = new Position();
            position.setPositionMode(Position.POS_MODE_RESOLUTION);
            return position;
        }
        else if ("CharactersEffect".equals(qName))
        {
            effect = new CharactersEffect();
            return effect;
        }
        else if ("InsertMessage".equals(qName))
        {
            InsertMessage msg = new InsertMessage();
            addMessage(msg);
            return msg;
        }
        return super.createElement(qName);
    }

    public void characters(String uri, String localName, String value)
    {
        if ("msgPos".equals(localName))
        {
            setPositionType(value);
        }
    }

    /**
     * 删除没有开始时间或结束时间的消息
     */
    public void cleanNoTimeMessage()
    {
        // Walking from the end means remove(i) shifts only elements already checked. With [a (no
        // times), b, c (no end time)], i=2 removes c, i=1 keeps b, and i=0 removes a, leaving [b].
        for (int i = messageList.size() - 1; i >= 0; i--)
        {
            InsertMessage msg = messageList.get(i);
            if (msg.getEndTime() == null || msg.getBeginTime() == null)
            {
                messageList.remove(i);
            }
        }
    }

    @Override
    public void initAttribute(Attributes attributes)
    {
        // The attribute form uses the numeric codes that appendXML writes, while the msgPos child
        // element in characters carries the string name.
        this.msgPos = getInt(attributes.getValue("msgPos"));
        this.msgSize = getInt(attributes.getValue("msgSize"));
    }

    @Override
    public void appendXML(TransformerHandler handler, String qName) throws SAXException
    {
        AttributesImpl attr = new AttributesImpl();
        addAttribute(attr, "version", 1);
        addAttribute(attr, "msgPos", msgPos);
        addAttribute(attr, "msgSize", msgSize);

        // addElement opens the element, and the children below must be appended before endElement
        // so they nest inside it.
        addElement(handler, qName, attr);
        if (effect != null)
        {
            effect.appendXML(handler, "CharactersEffect");
        }
        if (position != null)
        {
            position.appendXML(handler, Position.XPATH);
        }
        for (InsertMessage message : messageList)
        {
            message.appendXML(handler, "InsertMessage");
        }
        handler.endElement("", "", qName);
    }

    @Override
    public String toString()
    {
        return "InsertCharacter{" + "messageList=" + messageList + ", msgPos=" + msgPos + ", msgSize=" + msgSize + ", position=" + position + ", effect=" + effect + '}';
    }
}
