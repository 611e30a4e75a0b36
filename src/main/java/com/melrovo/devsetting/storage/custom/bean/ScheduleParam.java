/*
 * Groups the seven program slots of a schedule (normal, preview, default, auto picture, insert,
 * message, intelligence) together with a store type, and reads and writes them as one XML element
 * with a child element per slot. The constructor gives each slot its folder name and type code.
 * recovery resets the slots in place without touching those two values. appendXML writes the
 * children under the tag names Normal, Preview, Default, Picture, Insert, Message and
 * Intelligence, and createElement maps the same names back to the existing slot objects. clone
 * copies every slot, so a copy can be changed without touching the original.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.service.BasicSetting;
import com.google.gson.annotations.SerializedName;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/*
 * 节目定义
 */
public class ScheduleParam extends BaseParam {

    private static final long serialVersionUID = -3864145190353447022L;

    /**
     * 存储类型
     */
    @SerializedName("storeType")
    private int mStoreType = 1;

    /**
     * 普通节目
     */
    @SerializedName("normalProgram")
    private ProgramParam mNormalProgram = new ProgramParam();
    /**
     * 预览节目
     */
    @SerializedName("previewProgram")
    private ProgramParam mPreviewProgram = new ProgramParam();
    /**
     * 默认播放节目
     */
    @SerializedName("defaultProgram")
    private ProgramParam mDefaultProgram = new ProgramParam();
    /**
     * 自动预览
     */
    @SerializedName("autoPicture")
    private ProgramParam mAutoPicture = new ProgramParam();
    /**
     * 插播
     */
    @SerializedName("insertProgram")
    private ProgramParam mInsertProgram = new ProgramParam();
    /**
     * 留言
     */
    @SerializedName("messageProgram")
    private ProgramParam mMessageProgram = new ProgramParam();

    /**
     * Intelligence slot, written and read under the Intelligence tag; the constructor gives it
     * folder "13" and type 1.
     */
    @SerializedName("intelligenceProgram")
    private ProgramParam mIntelligenceProgram = new ProgramParam();

    public ProgramParam getNormalProgram() {
        return mNormalProgram;
    }

    public ScheduleParam setNormalProgram(ProgramParam normalProgram) {
        this.mNormalProgram = normalProgram;
        return this;
    }

    public ProgramParam getPreviewProgram() {
        return mPreviewProgram;
    }

    public ScheduleParam setPreviewProgram(ProgramParam previewProgram) {
        this.mPreviewProgram = previewProgram;
        return this;
    }

    public ProgramParam getDefaultProgram() {
        return mDefaultProgram;
    }

    public ScheduleParam setDefaultProgram(ProgramParam defaultProgram) {
        this.mDefaultProgram = defaultProgram;
        return this;
    }

    public ProgramParam getAutoPicture() {
        return mAutoPicture;
    }

    public ScheduleParam setAutoPicture(ProgramParam autoPicture) {
        this.mAutoPicture = autoPicture;
        return this;
    }

    public ProgramParam getInsertProgram() {
        return mInsertProgram;
    }

    public ScheduleParam setInsertProgram(ProgramParam insertProgram) {
        this.mInsertProgram = insertProgram;
        return this;
    }

    public ProgramParam getMessageProgram() {
        return mMessageProgram;
    }

    public ScheduleParam setMessageProgram(ProgramParam messageProgram) {
        this.mMessageProgram = messageProgram;
        return this;
    }

    public int getStoreType() {
        return mStoreType;
    }

    public ScheduleParam setStoreType(int mStoreType) {
        this.mStoreType = mStoreType;
        return this;
    }

    public ProgramParam getIntelligenceProgram() {
        return mIntelligenceProgram;
    }

    public ScheduleParam setIntelligenceProgram(ProgramParam mIntelligenceProgram) {
        this.mIntelligenceProgram = mIntelligenceProgram;
        return this;
    }

    /*
    返回播放目录.
     */
    public String getStorePath() {
        // Does not depend on mStoreType or on any slot; the path comes from BasicSetting.
        return BasicSetting.getPlayPath();
    }

    /**
     * Slot assignments: Normal gets folder "1" and type 1, Insert "3" and type 2, Default "5" and
     * type 6, Picture "7" and type 1, Preview "9" and type 5, Message "10" and type 1, and
     * Intelligence "13" and type 1. Values read from XML later replace these, because
     * ProgramParam.initAttribute reads folderName and type.
     */
    public ScheduleParam() {
        mNormalProgram.setFolderName(ProgramParam.NORMAL_FOLDER_NAME_1);
        mNormalProgram.setProgramType(ProgramParam.TYPE_NORMAL);

        mInsertProgram.setFolderName(ProgramParam.INSERT_FOLDER_NAME_3);
        mInsertProgram.setProgramType(ProgramParam.TYPE_INSERT_PROGRAM);

        mDefaultProgram.setFolderName(ProgramParam.DEFAULT_FOLDER_NAME_5);
        mDefaultProgram.setProgramType(ProgramParam.TYPE_DEFAULT);

        mAutoPicture.setFolderName(ProgramParam.AUTO_PIC_FOLDER_NAME_7);
        mAutoPicture.setProgramType(ProgramParam.TYPE_NORMAL);

        mPreviewProgram.setFolderName(ProgramParam.PRE_NORMAL_FOLDER_NAME_9);
        mPreviewProgram.setProgramType(ProgramParam.TYPE_INSERT_TXT);

        mMessageProgram.setFolderName(ProgramParam.MESSAGE_FOLDER_NAME_10);
        mMessageProgram.setProgramType(ProgramParam.TYPE_NORMAL);

        mIntelligenceProgram.setFolderName(ProgramParam.NORMAL_INTELLIGENCE_FOLDER_NAME_13);
        mIntelligenceProgram.setProgramType(ProgramParam.TYPE_NORMAL);

    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies only the slot references, so each slot is cloned as well. Without
        // this, the copy and the original would share and mutate the same ProgramParam objects.
        ScheduleParam param = (ScheduleParam) super.clone();
        param.setNormalProgram((ProgramParam) mNormalProgram.clone());
        param.setPreviewProgram((ProgramParam) mPreviewProgram.clone());
        param.setDefaultProgram((ProgramParam) mDefaultProgram.clone());
        param.setAutoPicture((ProgramParam) mAutoPicture.clone());
        param.setInsertProgram((ProgramParam) mInsertProgram.clone());
        param.setMessageProgram((ProgramParam) mMessageProgram.clone());
        param.setIntelligenceProgram((ProgramParam) mIntelligenceProgram.clone());
        return param;
    }

    @Override
    public void recovery() {
        // Each program is reset in place and keeps the folder and type the constructor assigned.
        // mStoreType is left unchanged.
        mDefaultProgram.recovery();
        mInsertProgram.recovery();
        mNormalProgram.recovery();
        mPreviewProgram.recovery();
        mMessageProgram.recovery();
        mIntelligenceProgram.recovery();
        mAutoPicture.recovery();
    }

    @Override
    public void appendXML(TransformerHandler hd, String tag) throws SAXException {
        // Child elements are emitted in a fixed order between this element's start and end tags.
        // Their tag names must stay in step with createElement for parsing to find the slots.
        AttributesImpl atts = new AttributesImpl();
        addAttribute(atts, "type", this.getStoreType());
        addElement(hd, tag, atts);
        mNormalProgram.appendXML(hd, "Normal");
        mPreviewProgram.appendXML(hd, "Preview");
        mDefaultProgram.appendXML(hd, "Default");
        mAutoPicture.appendXML(hd, "Picture");
        mInsertProgram.appendXML(hd, "Insert");
        mMessageProgram.appendXML(hd, "Message");
        mIntelligenceProgram.appendXML(hd, "Intelligence");
        hd.endElement("", "", tag);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        // Only the store type is read from the schedule element's own attributes; slot data comes
        // from the child elements routed by createElement.
        setStoreType(getInt(attributes.getValue("type")));
    }

    @Override
    protected XmlHandlerCallback createElement(String tag) {
        // For a known child tag, the existing slot object is returned instead of a new one. A null
        // or unknown tag matches none of the names and falls through to BaseParam.createElement.
        ProgramParam param = null;
        if ("Normal".equals(tag)) {
            param = mNormalProgram;
        } else if ("Preview".equals(tag)) {
            param = mPreviewProgram;
        } else if ("Default".equals(tag)) {
            param = mDefaultProgram;
        } else if ("Picture".equals(tag)) {
            param = mAutoPicture;
        } else if ("Insert".equals(tag)) {
            param = mInsertProgram;
        } else if ("Message".equals(tag)) {
            param = mMessageProgram;
        } else if ("Intelligence".equals(tag)) {
            param = mIntelligenceProgram;
        }
        if (param != null) {
            return param;
        }
        return super.createElement(tag);
    }

    @Override
    public String toString() {
        // Each slot is rendered through ProgramParam.toString, so the output nests all seven
        // entries.
        return "ScheduleParam{" +
                "mStoreType=" + mStoreType +
                ", mNormalProgram=" + mNormalProgram +
                ", mPreviewProgram=" + mPreviewProgram +
                ", mDefaultProgram=" + mDefaultProgram +
                ", mAutoPicture=" + mAutoPicture +
                ", mInsertProgram=" + mInsertProgram +
                ", mMessageProgram=" + mMessageProgram +
                ", mIntelligenceProgram=" + mIntelligenceProgram +
                '}';
    }
}
