/*
 * Holds subtitle text styling: font size and colour, background colour and transparency, and
 * scroll direction and speed. Values are read from XML attributes in initAttribute or from nested
 * element text in characters, and appendXML writes them back as attributes. Background colour and
 * transparency are merged through ColorUtil.parse, whichever of them arrives second. Scroll
 * direction is stored as an int code and mapped to and from the words left, right and up.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.utils.ColorUtil;
import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.log.Logger;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class CharactersEffect extends BaseHandler {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger("CharactersEffect", "PARSER");

	@Min_Max(max = 400, min = 30)
	private int fontSize;
	private int fontColor;
	/**
	 * -1 marks that no background colour has been read yet, and characters tests for it before
	 * merging a transparency.
	 */
	private int backColor = -1;
	@Min_Max(max = 255, min = 0)
	private int backTransparent = 128;
	private boolean subtitlesEnabled;
	@Opt(data = "1,2,3")
	private int scrollDirection;
	@Min_Max(max = 9, min = 1)
	private int scrollSpeed;
	public static final String XPATH = "CharactersEffect";

	public int getFontSize() {
		return fontSize;
	}

	public CharactersEffect setFontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public int getBackColor() {
		return backColor;
	}

	public CharactersEffect setBackColor(int backColor) {
		this.backColor = backColor;
		return this;
	}

	public int getBackTransparent() {
		return backTransparent;
	}

	public CharactersEffect setBackTransparent(int backTransparent) {
		this.backTransparent = backTransparent;
		return this;
	}

	public boolean isSubtitlesEnabled() {
		return subtitlesEnabled;
	}

	public CharactersEffect setSubtitlesEnabled(boolean subtitlesEnabled) {
		this.subtitlesEnabled = subtitlesEnabled;
		return this;
	}

	public int getScrollDirection() {
		return scrollDirection;
	}

	public CharactersEffect setScrollDirection(int scrollDirection) {
		this.scrollDirection = scrollDirection;
		return this;
	}

	public int getScrollSpeed() {
		return scrollSpeed;
	}

	public CharactersEffect setScrollSpeed(int scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
		return this;
	}

	public int getFontColor() {
		return fontColor;
	}

	public CharactersEffect setFontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(256);
		builder.append("CharactersEffect{");
		outLog(builder, "fontSize", fontSize);
		outLog(builder, "fontColor", ColorUtil.toColorString(fontColor));
		outLog(builder, "backColor", ColorUtil.toColorString(backColor));
		outLog(builder, "backTransparent", backTransparent);
		outLog(builder, "subtitlesEnabled", subtitlesEnabled);
		outLog(builder, "scrollDirection", scrollDirection);
		outLog(builder, "scrollSpeed", scrollSpeed);
		return builder.append("]}").toString();
	}

	/**
	 * A null value prints as empty text, and every pair gets a trailing ", ".
	 */
	private void outLog(StringBuilder builder, String key, Object value) {
		builder.append(key).append(":").append(value == null ? "" : value.toString()).append(", ");
	}

	@Override
	public void initAttribute(Attributes attr) {
		// Every field is overwritten with what getInt or getBoolean returns for its attribute,
		// replacing the -1 and 128 defaults.
		fontSize = getInt(attr.getValue("fontSize"));
		fontColor = getInt(attr.getValue("fontColor"));
		backColor = getInt(attr.getValue("backColor"));
		backTransparent = getInt(attr.getValue("backTransparent"));
		subtitlesEnabled = getBoolean(attr.getValue("subtitlesEnabled"));
		scrollDirection = getInt(attr.getValue("scrollDirection"));
		scrollSpeed = getInt(attr.getValue("scrollSpeed"));
	}

	@Override
	public void characters(String uri, String localName, String value) {
		if ("fontSize".equals(localName)) {
			fontSize = getInt(value);
		} else if ("backTransparent".equals(localName)) {
			backTransparent = getInt(value);
			// Only the low 24 bits of the stored colour are kept, so the new transparency replaces
			// any earlier one. For example, a stored 0x80FF0000 with a new transparency of 255
			// calls parse(255, 0xFF0000). The merge is skipped while backColor is still -1.
			if (backColor != -1)
		        backColor = ColorUtil.parse(backTransparent, backColor & 0xFFFFFF);
		} else if ("subtitlesEnabled".equals(localName)) {
            subtitlesEnabled = getBoolean(value);
        } else if ("scrollDirection".equals(localName)) {
			// Direction arrives as a word, so it goes through the String overload rather than the
			// int setter.
			setScrollDirection(value);
		} else if ("scrollSpeed".equals(localName)) {
			scrollSpeed = getInt(value);
		} else if (uri.endsWith("/FontColor/RGB")) {
			fontColor = ColorUtil.parse(getInt(value));
		} else if (uri.endsWith("/BackColor/RGB")) {
		    backColor = getInt(value);
		    // backTransparent starts at 128 and only a negative value skips this step, so a colour
		    // is normally merged with the current transparency. If a transparency element arrives
		    // later, the branch above redoes the merge.
		    if (backTransparent >= 0){
		    	backColor = ColorUtil.parse(backTransparent, backColor);
		    }
		}
	}

	@Override
	public void appendXML(TransformerHandler th, String xmlns)
			throws SAXException {
		AttributesImpl att = new AttributesImpl();
		addAttribute(att, "fontSize", fontSize);
		addAttribute(att, "fontColor", fontColor);
		addAttribute(att, "backColor", backColor);
		addAttribute(att, "backTransparent", backTransparent);
		addAttribute(att, "subtitlesEnabled", subtitlesEnabled);
		addAttribute(att, "scrollDirection", scrollDirection);
		addAttribute(att, "scrollSpeed", scrollSpeed);
		// The element is named by the xmlns argument and closed at once, so all values travel as
		// attributes with no child elements.
		addElement(th, xmlns, att);
		th.endElement("", "", xmlns);
	}

	public static final int SCROLL_RL = 1;
	public static final int SCROLL_LR = 2;
	public static final int SCROLL_BT = 3;
	public static final int SCROLL_BT_IN_TOUCH_TERMINAL = 4;
	public static final int SCROLL_TO_TOP = 5;
	public static final int SCROLL_SMOOTH_UPSCROLL = 6;
	public static final int SCROLL_SMOOTH_DOWNSCROLL = 7;
	public static final int SCROLL_AUTO_DISTANCE = 500;

	/**
	 * Any other word, including null, leaves scrollDirection unchanged.
	 */
	public void setScrollDirection(String direction) {
		logger.i("direction=" + direction);
		if ("left".equals(direction)) {
			scrollDirection = SCROLL_RL;
		} else if ("right".equals(direction)) {
			scrollDirection = SCROLL_LR;
		} else if ("up".equals(direction)) {
			scrollDirection = SCROLL_BT;
		}
	}

	/**
	 * Any code other than 1 or 2 maps to "up", so codes 4 to 7 and an unset 0 also read as "up".
	 */
	public String getScrollDirectionString() {
		if (SCROLL_RL == scrollDirection) {
			return "left";
		} else if (SCROLL_LR == scrollDirection) {
			return "right";
		} else {
			return "up";
		}
	}

}
