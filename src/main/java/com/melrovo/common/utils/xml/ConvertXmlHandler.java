/*
 * Writes an XmlHandlerCallback out as indented UTF-8 XML, either to a file or to a string, and
 * reads a file back with SAX. save makes sure the folder and file exist and lets the object emit
 * its elements between startDocument and endDocument. It then copies the result to a file with a
 * "_tmp" suffix. parse tries the main file and falls back to that copy when parsing fails. Both
 * parse paths turn off external entity resolution first.
 */
package com.melrovo.common.utils.xml;

import com.melrovo.common.utils.FileUtils;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

public class ConvertXmlHandler {


    private final static Logger logger = Logger.getLogger("ConvertXmlHandler","SETTING");

    /**
     * Returns false when the folder or file cannot be created or when writing throws; the backup
     * copy's outcome is only logged and never changes the result.
     */
    public static boolean save(XmlHandlerCallback obj,String filePath,String fatherKey){
        File file = new File(filePath);
        File parent = file.getParentFile();

        int pid = android.os.Process.myPid();
        logger.i("parent:" + parent.getAbsolutePath()+",pid "+pid);
        if (!parent.exists() && !parent.mkdirs()) {
            logger.i("Create parent folder failure!");
            return false;
        }

        try {
            if (!file.exists()) {
                logger.i("dmb.db doesn't exists.");
                if (!file.createNewFile()) {//创建ini
                    logger.i("Create xml file failure!");
                    return false;
                }
            }
        } catch (IOException e1) {
           logger.i("create file e:"+e1.toString());
           return false;
        }
        try {
            SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
            TransformerHandler handler = factory.newTransformerHandler();
            Transformer transformer = handler.getTransformer();

            transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //设置自动换行

            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            // Output goes straight into the file as events arrive; the _tmp copy is made only
            // after endDocument, so it holds the last save that completed.
            Result result = new StreamResult(file);
            handler.setResult(result);

            // The object's appendXML must emit its whole tree between these two calls.
            handler.startDocument();

            obj.appendXML(handler,fatherKey);

            handler.endDocument();

            File fileTmp = new File(filePath+"_tmp");
            boolean b = FileUtils.copyFile(file,fileTmp,null);

            logger.i("beifen="+b);

            return true;
        } catch (Exception e) {
            logger.e("save ["+filePath+"] e:" + e.toString());
            e.printStackTrace();
        }
        
        return false;
    }

	/**
	 * Same pipeline into a StringWriter; any failure yields an empty string.
	 */
	public static String toXmlString(XmlHandlerCallback value,String fatherKey) {
        try {
            SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
            TransformerHandler handler = factory.newTransformerHandler();
            Transformer transformer = handler.getTransformer();

            transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //设置自动换行

            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            StringWriter out = new StringWriter();
            Result result = new StreamResult(out);
            handler.setResult(result);

            handler.startDocument();

            value.appendXML(handler,fatherKey);

            handler.endDocument();

            return out.toString();
        } catch (Exception e) {
            logger.e("transform e:" + e.toString());
            e.printStackTrace();
        }
		return "";
	}
	
	/**
	 * A missing main file returns false at once; the _tmp copy is tried only when the main file
	 * exists but fails to parse.
	 */
	private static boolean parse(XmlHandlerCallback hc,String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			logger.i("get object ["+filePath+"] do not exists");
			return false;
		} else if (!parseBySax(hc,file)) {
			File fileTmp = new File(filePath+"_tmp");
			if (fileTmp.exists()) {
				return parseBySax(hc,fileTmp);
			} else {
				logger.i("Tmp file do not exists");
				return false;
			}
		}

		return true;
	}
	
	private static boolean parseBySax(XmlHandlerCallback hc,File file) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		InputStream in = null;
		try {
			SAXParser parser = factory.newSAXParser();
			in = new FileInputStream(file);
			
			// The handler gets an empty folder path, unlike Parser, which passes the file's parent
			// directory.
			parser.parse(in, new XmlHandler(hc,""));
		} catch (Exception e) {
			logger.e("parse ["+file.getPath()+"] error:" + e.toString());
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return true;
	}

	/** Keeps the parser from resolving external entities; unsupported features are ignored. */
	private static void disableExternalEntities(SAXParserFactory factory) {
		// If the first feature is rejected, the second is not attempted, since both share one try.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			logger.w("disable external entities e:" + e.toString());
		}
	}
}
