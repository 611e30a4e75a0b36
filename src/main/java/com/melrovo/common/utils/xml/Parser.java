/*
 * Static entry points that fill an object from an XML file or string through SAX and XmlHandler.
 * Failures are not thrown: they are logged, and a BaseHandler target gets its parse error flag
 * set. findFile returns the first entry in a directory whose name starts with a prefix, clearing
 * objCache on each call.
 */
package com.melrovo.common.utils.xml;

import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class Parser {
	
	private final static Logger logger = Logger.getLogger("Parser","Parser");
	
	/**
	 * Counts every file parse call, including those for missing files.
	 */
	public static int count = 0;
	
	private static Map<String, Object> objCache = new HashMap<String, Object>();
	
	private static final int READ_SIZE = 4096;
	
	/**
	 * obj must implement XmlHandlerCallback; otherwise the cast inside the try fails and is only
	 * logged.
	 */
	private static void parseBySax(Object obj, File file) {
		count++;
		if (!file.exists()) {
			logger.e("parse file not exists:"+file.getPath());
			if (obj instanceof BaseHandler) {
				((BaseHandler) obj).setParseError(true);
			}
			return;
		}
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		InputStream in = null;
		try {
			SAXParser parser = factory.newSAXParser();
			in = new FileInputStream(file);
	        
	        // The file's parent directory becomes the folder path handed to the handler.
	        parser.parse(in, new XmlHandler((XmlHandlerCallback) obj, file.getParent()));
		} catch (Exception e) {
			e.printStackTrace();
			logger.e("parse error:"+e.toString());
			if (obj instanceof BaseHandler) {
				((BaseHandler) obj).setParseError(true);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void parse(Object obj, File file) {
		parseBySax(obj, file);
	}
	
	/**
	 * Returns null for a null path, a missing path, a regular file or an empty directory. With
	 * entries cfg.xml and cfg.xml_tmp and prefix cfg, whichever listFiles yields first wins, as
	 * its order is not fixed.
	 */
	public static File findFile(String path, String fileName) {
		if (path == null) {
			return null;
		}
		objCache.clear();
		
		File tmpFile = new File(path);
		if (!tmpFile.exists() || tmpFile.isFile()) {
			return null;
		}
		
		File[] fs = tmpFile.listFiles();
		if (fs == null || fs.length == 0) {
			return null;
		} else  {
			for (File tmp : fs) {
				if (tmp.getName().startsWith(fileName)) {
					return tmp;
				}
			}
		}
		return null;
	}
	
	private static void parseBySax(Object obj, String value) {
		// A null string is only logged; unlike a missing file, no parse error flag is set.
		if (value == null) {
			logger.e("parseBySax error!");
			return;
		}
		
		StringReader reader = new StringReader(value);
		
		InputSource is = new InputSource(reader);
        
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		try {
			SAXParser parser = factory.newSAXParser();
            
	        // String input has no folder, so the handler gets a null path.
	        parser.parse(is, new XmlHandler((XmlHandlerCallback) obj, null));
		} catch (Exception e) {
			e.printStackTrace();
			logger.e("parse error:"+e.toString());
			if (obj instanceof BaseHandler) {
				((BaseHandler) obj).setParseError(true);
			}
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void parse(Object obj, String value) {
		parseBySax(obj, value);
	}

	/** Keeps the parser from resolving external entities; unsupported features are ignored. */
	private static void disableExternalEntities(SAXParserFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			logger.w("disable external entities e:" + e.toString());
		}
	}
	
}
