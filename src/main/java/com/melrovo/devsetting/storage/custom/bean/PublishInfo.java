/*
 * Keeps the state of a program publish: whether download progress is shown, the progress value,
 * and the folder the program is downloaded into. save persists the object at PUBLISH_SAVE_PATH
 * through BaseParam.save under the "Publish" tag. getPublishInfo reads that path back with Java
 * object deserialization and returns null when the file is missing or unreadable. Only the
 * show-progress flag goes into and out of XML attributes; progress and folder name are not handled
 * by appendXML or initAttribute.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 节目发布信息
 */
public class PublishInfo extends BaseParam {
    private static final Logger logger = Logger.getLogger(PublishInfo.class.getSimpleName(), "SETTING");

    public static final String PUBLISH_SAVE_PATH = "/secret/dmb/config/publish.db";
    public static final String PUBLISH_SAVE_PATH_TMP = "/secret/dmb/config/publish.db_tmp";
    private static final long serialVersionUID = 1L;
    //默认显示进度
    private boolean mShowProgress = true;
    /**
     * Starts at 0 and is only changed through setDownloadProgress.
     */
    private int mDownloadProgress = 0;
    // 节目下载到文件目录
    private String mFolderName;

    public boolean isShowProgress() {
        return mShowProgress;
    }

    public PublishInfo setShowProgress(boolean mShowProgress) {
        this.mShowProgress = mShowProgress;
        return this;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public PublishInfo setDownloadProgress(int mDownloadProgress) {
        this.mDownloadProgress = mDownloadProgress;
        return this;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public PublishInfo setFolderName(String mFolderName) {
        this.mFolderName = mFolderName;
        return this;
    }

    /**
     * Returns a shallow copy from Object.clone. If cloning throws, the error is logged and a new
     * instance is built with the three fields copied through the setters.
     */
    public PublishInfo cloneInstance() {
        try {
            return (PublishInfo) super.clone();
        } catch (Exception e) {
            logger.e("clone publish e:" + e.toString());
            PublishInfo publishInfo = new PublishInfo();
            publishInfo.setFolderName(this.getFolderName());
            publishInfo.setDownloadProgress(this.getDownloadProgress());
            publishInfo.setShowProgress(this.isShowProgress());
            return publishInfo;
        }
    }

    /**
     * Synchronized on this instance, so two saves of the same object cannot run at the same time.
     */
    public synchronized boolean save() {
        return super.save(PUBLISH_SAVE_PATH, "Publish");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("PublishInfo").append("{");
        outLog(sb, "mShowProgress", mShowProgress);
        outLog(sb, "mDownloadProgress", mDownloadProgress);
        outLog(sb, "mFolderName", mFolderName);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void appendXML(TransformerHandler hd, String tag) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        // Only the show-progress flag is written; progress and folder name never appear in the XML
        // element.
        addAttribute(atts, "isShowProgress", isShowProgress());
        addElement(hd, tag, atts);
        hd.endElement("", "", tag);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        setShowProgress(getBoolean(attributes.getValue("isShowProgress")));
    }

    /**
     * Returns null both when the file is absent and when opening, reading or casting fails, so
     * callers cannot tell these cases apart from the result.
     */
    public static PublishInfo getPublishInfo() {
        File srcFile = new File(PUBLISH_SAVE_PATH);
        if (!srcFile.exists()) {
            logger.e("[" + srcFile.getName() + "] do not exists.");
            return null;
        }
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(srcFile);
            ois = new ObjectInputStream(fis);
            return (PublishInfo) ois.readObject();
        } catch (Exception e) {
            logger.e("read [" + srcFile.getName() + "] error:" + e.toString());
            return null;
        } finally {
            // Closing the ObjectInputStream also closes the FileInputStream beneath it. The file
            // stream is closed on its own only when the object stream was never created.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
