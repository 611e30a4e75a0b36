/*
 * Holds the state of one log-download request, filled from XML element text through characters()
 * and reported back through getXmlString(). The XML parser calls characters() with each element's
 * local name, and five known names overwrite the defaults below; any other element is ignored.
 * Callers then set the upload progress status and value, which are serialized together with url
 * and logId. url is set only through setUrl, never from parsed XML.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

public class DownloadLOG extends BaseHandler {
	/**
	 * The three strings progressStatus takes; every new object starts at NOT_UPLOAD.
	 */
	public static String NOT_UPLOAD = "notUpload";
	public static String UPLOADING = "uploading";
	public static String UPLOADED = "uploaded";

	public static String DEVICE_TYPE = "infoPublishTerminal";
	private String type = "txt";
	private String deviceType = DEVICE_TYPE;
	/**
	 * Stays "0" unless a downloadId element is parsed; it is written back out as the logId
	 * element.
	 */
	private String logId = "0";
	private String progressStatus = NOT_UPLOAD;

	private String downloadType = "netsdk";

	private String url = "";
	private int port = 8000;

	private int progressValue = 0;

	public String getProgressStatus() {
		return progressStatus;
	}

	public void setProgressStatus(String progressStatus) {
		this.progressStatus = progressStatus;
	}

	@Override
	protected XmlHandlerCallback createElement(String qName) {
		return super.createElement(qName);
	}

	@Override
	public void characters(String uri, String localName, String value) {

		// Matching is on localName, so a namespace prefix on the element does not change which
		// field is set.
		if ("type".equals(localName)) {
			this.type = value;
		} else if ("port".equals(localName)) {
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text; "8000"
			// becomes 8000 and is unboxed into the int field.
			this.port = Integer.valueOf(value);
		} else if ("downloadType".equals(localName)) {
			this.downloadType = value;
		} else if ("deviceType".equals(localName)) {
			this.deviceType = value;
		} else if ("downloadId".equals(localName)) {
			this.logId = value;
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String downloadId) {
		this.logId = downloadId;
	}

	public String getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(String downloadType) {
		this.downloadType = downloadType;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPort() {
		return this.port;
	}

	public void setPort(int port) {
		this.port = port;

	}

	public int getProgressValue() {
		return this.progressValue;
	}

	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}

	/**
	 * Elements are always written in the order url, progressStatus, progressValue, logId, with
	 * values appended as-is; with defaults the body is
	 * <url></url><progressStatus>notUpload</progressStatus><progressValue>0</progressValue><logId>0</logId>.
	 * type, deviceType, port and downloadType are not included.
	 */
	public String getXmlString() {
		return new StringBuilder(100).append("<DownloadLOGUrl version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">").append("<url>").append(this.url).append("</url>")
				.append("<progressStatus>").append(progressStatus).append("</progressStatus>").append("<progressValue>").append(progressValue).append("</progressValue>").append("<logId>")
				.append(this.logId).append("</logId>").append("</DownloadLOGUrl>").toString();

	}
}
