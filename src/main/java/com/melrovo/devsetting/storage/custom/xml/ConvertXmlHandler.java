/*
 * Writes settings to XML files and strings, and reads them back, using SAX. Both save and
 * toXmlString build a TransformerHandler set to indented UTF-8 output. The callback writes its
 * elements between startDocument and endDocument, and the result goes to a file or a string. After
 * a successful file write, save copies the file to a sibling path ending in "_tmp". On reading,
 * parse tries the main file first and falls back to that copy only when the main parse fails. The
 * getters create a new bean and pass it to the parser as the callback.
 */
package com.melrovo.devsetting.storage.custom.xml;

import com.melrovo.common.utils.FileUtils;
import com.melrovo.common.utils.xml.XmlHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.storage.custom.bean.DeviceSettingInfo;
import com.melrovo.devsetting.storage.custom.bean.InsertCharacter;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

public class ConvertXmlHandler {

    private static final Logger logger = Logger.getLogger(ConvertXmlHandler.class.getSimpleName(), "SETTING");

    /**
     * Returns false if the parent folder or the file cannot be created, or if writing throws. The
     * result of the backup copy is only logged, so a failed copy still returns true.
     */
    public static boolean save(XmlHandlerCallback xmlHandlerCallback, String path, String topTag) {
        File file = new File(path);
        File parent = file.getParentFile();
        int mPid = android.os.Process.myPid();
        logger.i("parent:" + parent.getAbsolutePath() + ",pid " + mPid);
        // The parent directories are created first because createNewFile needs an existing
        // directory to create the file in.
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                logger.i("Create parent folder failure!");
                return false;
            }
        }
        try {
            if (!file.exists()) {
                logger.i("dmb.db doesn't exists.");
                boolean result = file.createNewFile();
                if (!result) {
                    logger.i("Create xml file failure!");
                    return false;
                }
            }
        } catch (IOException e) {
            logger.i("create file e:" + e.toString());
            return false;
        }
        try {
            // A new factory and handler are built on each call, so no transformer state is shared
            // between saves.
            SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
            TransformerHandler handler = factory.newTransformerHandler();
            Transformer transformer = handler.getTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            handler.setResult(new StreamResult(file));
            handler.startDocument();
            // The callback must send only the events inside the document, because startDocument
            // and endDocument are issued here around it.
            xmlHandlerCallback.appendXML(handler, topTag);
            handler.endDocument();

            // The backup is made only after endDocument returns without an exception, so a write
            // that throws leaves any earlier "_tmp" copy as it was.
            File temp = new File(path+"_tmp");
            boolean bret = FileUtils.copyFile(file, temp, null);
            logger.i("beifen="+bret);
            return true;
        } catch (Exception e) {
            logger.e("save [" + path + "] e:" + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same output setup as save but writes into a StringWriter. Returns an empty string
     * if any step throws.
     */
    public static String toXmlString(XmlHandlerCallback xmlHandlerCallback, String topTag) {
        try {
            SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
            TransformerHandler handler = factory.newTransformerHandler();
            Transformer transformer = handler.getTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter stringWriter = new StringWriter();
            handler.setResult(new StreamResult(stringWriter));
            handler.startDocument();
            xmlHandlerCallback.appendXML(handler, topTag);
            handler.endDocument();
            return stringWriter.toString();
        } catch (Exception e) {
            logger.e("transform e:" + e.toString());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The bean is returned even when parsing fails or no file exists, holding whatever values it
     * has at that point.
     */
    public static DeviceSettingInfo getDeviceSetting(String path) {
        DeviceSettingInfo info = new DeviceSettingInfo();
        parse(info, path);
        return info;
    }

    /**
     * Unlike getDeviceSetting, this returns null when neither the file nor its "_tmp" copy parses.
     */
    public static InsertCharacter getCharacter(String path) {
        InsertCharacter character = new InsertCharacter();
        if (parse(character, path)) {
            return character;
        }
        return null;
    }

    /**
     * Returns true if the main file parses. If the main file exists but fails to parse, the method
     * tries filePath + "_tmp" with the same callback object. A missing main file returns false
     * without checking the copy.
     */
    private static boolean parse(XmlHandlerCallback xmlHandlerCallback, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (!parseBySax(xmlHandlerCallback, file)) {
                File temp = new File(filePath+"_tmp");
                if (temp.exists()) {
                    return parseBySax(xmlHandlerCallback, temp);
                }else{
                    logger.i("Tmp file do not exists");
                    return false;
                }
            }else{
                return true;
            }
        } else {
            logger.i("get object [" + filePath + "] do not exists");
            return false;
        }
    }

    /**
     * Any exception from creating the parser, opening the file or parsing is logged and becomes
     * false. The stream is closed in finally however the try ends.
     */
    @SuppressWarnings("Duplicates")
    private static boolean parseBySax(XmlHandlerCallback xmlHandlerCallback, File file) {
        boolean result = true;
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        SAXParser saxParser;
        FileInputStream fileInputstream = null;
        try {
            saxParser = saxParserFactory.newSAXParser();
            fileInputstream = new FileInputStream(file);
            // The callback is wrapped in an XmlHandler, and that handler is what the parser is
            // given.
            saxParser.parse(fileInputstream, new XmlHandler(xmlHandlerCallback, ""));
        } catch (Exception e) {
            logger.e("parse [" + file.getPath() + "] error:" + e.toString());
            result = false;
        }finally {
            if (fileInputstream != null) {
                try {
                    fileInputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
