package com.melrovo.common.utils.xml;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that dispatches to a tree of XmlHandlerCallback objects. Each open element has an
 * entry on a stack: the child returned by the current object's startElement, or the current
 * object again when it returns null. When the element closes, that entry gets its path, name and
 * text through elementValue and is popped.
 */
public class XmlHandler extends DefaultHandler {

    private final XmlHandlerCallback root;
    private final String folderPath;
    private final Deque<XmlHandlerCallback> stack = new ArrayDeque<>();
    private final StringBuilder path = new StringBuilder();
    private final StringBuilder text = new StringBuilder();

    /**
     * folderPath is handed to every startElement and may be null or empty.
     */
    public XmlHandler(XmlHandlerCallback root, String folderPath) {
        this.root = root;
        this.folderPath = folderPath;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        XmlHandlerCallback top = stack.isEmpty() ? root : stack.peek();
        XmlHandlerCallback child = top.startElement(qName, folderPath, attributes);
        if (child == null && stack.isEmpty()) {
            // The document element is the root object itself: it takes its attributes and the
            // folder path here, as a child does in BaseHandler.startElement.
            root.initAttribute(attributes);
            if (root instanceof BaseHandler) {
                ((BaseHandler) root).setFolderPath(folderPath);
            }
        }
        stack.push(child == null ? top : child);
        path.append('/').append(qName);
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // An element that had children gets only the text after its last child.
        stack.pop().elementValue(path.toString(), qName, text.toString());
        path.setLength(path.length() - qName.length() - 1);
        text.setLength(0);
    }
}
