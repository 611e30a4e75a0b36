/*
 * Decodes the fixed 96-byte header that comes before a single XML file in a download: three 4-byte
 * ints (status, sequence, total length), a 64-byte file name and 20 trailing bytes copied into
 * res.
 */
package com.melrovo.isup.download;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

public class SingleXmlFileHead extends EhomeCmdData {
	/**
	 * 4 + 4 + 4 + 64 + 20 = 96, which matches the offsets read by create.
	 */
	public static int SINGELE_XML_FILE_SIZE = 64 + 32;

	private int sendStatus;
	private int xmlUniqueSeq;
	private int totalXmlLen;
	private String fileName;
	private byte[] res = new byte[20];

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getXmlUniqueSeq() {
		return xmlUniqueSeq;
	}

	public void setXmlUniqueSeq(int xmlUniqueSeq) {
		this.xmlUniqueSeq = xmlUniqueSeq;
	}

	public int getTotalXmlLen() {
		return totalXmlLen;
	}

	public void setTotalXmlLen(int totalXmlLen) {
		this.totalXmlLen = totalXmlLen;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getRes() {
		return res;
	}

	public void setRes(byte[] res) {
		this.res = res;
	}

	@Override
	public void create(byte[] headBuf) {
		sendStatus = TypeTransform.recvBufToInt2(headBuf, 0, 4);
		xmlUniqueSeq = TypeTransform.recvBufToInt2(headBuf, 4, 4);
		totalXmlLen = TypeTransform.recvBufToInt2(headBuf, 4 + 4, 4);
		fileName = TypeTransform.recvBufToString(headBuf, 4 + 4 + 4, 64);
		System.arraycopy(headBuf, 76, res, 0, 20);
	}

	@Override
	public String toString() {
		return "SingleXmlFileHead{" +
				"sendStatus=" + sendStatus +
				", xmlUniqueSeq=" + xmlUniqueSeq +
				", totalXmlLen=" + totalXmlLen +
				", fileName='" + fileName + '\'' +
				", res=" + Arrays.toString(res) +
				'}';
	}
}
