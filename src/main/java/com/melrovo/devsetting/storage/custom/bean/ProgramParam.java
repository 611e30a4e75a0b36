/*
 * Holds one program schedule entry: whether it is enabled, its type code, the folder it plays
 * from, its name and id, and its begin and end times. It converts the entry between XML
 * attributes, Gson field names and Java objects. Times are stored as "yyyy-MM-dd HH:mm:ss" strings
 * and become epoch milliseconds only when read, through stringToLong, where 0 stands for no time
 * or an unparsable one. appendXML and initAttribute use the same attribute names (enable, name,
 * bt, et, id, type, folderName), so an entry written by one is read back by the other. The
 * is...Schedule checks combine the type code with the folder name constants declared here.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.TimeUtil;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.log.Logger;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/*
 * 节目参数
 */
public class ProgramParam extends BaseParam {
    /**
     * Used only by stringToLong, to report time strings that fail to parse.
     */
    private static final Logger logger = Logger.getLogger(ProgramParam.class.getSimpleName(), "xml");

    private static final long serialVersionUID = 1L;


    /**
     * 普通节目目录名称
     */
    public static final String NORMAL_FOLDER_NAME_0 = "0";
    /**
     * Folder names are the decimal strings "0" to "14" and are compared with mFolderName using
     * equals. The normal pair "0"/"1" and the preview pair "8"/"9" are the ones tested by
     * isNormalSchedule and isPreSchedule.
     */
    public static final String NORMAL_FOLDER_NAME_1 = "1";

    /**
     * 插播节目目录名称
     */
    public static final String INSERT_FOLDER_NAME_2 = "2";
    public static final String INSERT_FOLDER_NAME_3 = "3";
    /**
     * 默认播放节目目录名称
     */
    public static final String DEFAULT_FOLDER_NAME_4 = "4";
    public static final String DEFAULT_FOLDER_NAME_5 = "5";

    /**
     * 自动预览节目目录名称
     */
    public static final String AUTO_PIC_FOLDER_NAME_6 = "6";
    public static final String AUTO_PIC_FOLDER_NAME_7 = "7";


    /**
     * 预览节目目录名称
     */
    public static final String PRE_NORMAL_FOLDER_NAME_8 = "8";
    public static final String PRE_NORMAL_FOLDER_NAME_9 = "9";

    /**
     * 留言节目目录
     */
    public static final String MESSAGE_FOLDER_NAME_10 = "10";

    /**
     * 私有节目目录
     */
    public static final String PRIVATE_FOLDER_NAME_11 = "11";

    public static final String UPDATE_FOLDER_NAME_12 = "12";

    /**
     * 智能节目目录
     */
    public static final String NORMAL_INTELLIGENCE_FOLDER_NAME_13 = "13";
    public static final String NORMAL_INTELLIGENCE_FOLDER_NAME_14 = "14";

    /**
     * 普通节目
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 插播节目
     */
    public static final int TYPE_INSERT_PROGRAM = 2;
    /**
     * 插播素材
     */
    public static final int TYPE_INSERT_MATERIAL = 4;
    /**
     * 插播文字
     */
    public static final int TYPE_INSERT_TXT = 5;

    /**
     * 默认播放节目
     */
    public static final int TYPE_DEFAULT = 6;

    /**
     * 是否激活该计划,默认 否
     */
    @SerializedName("enable")
    private boolean enable = false;

    /**
     * 节目类型: 1: 普通节目; 2: 插播节目; 4: 插播素材; 5: 插播文字; 6: 默认播放节目.
     */
    @SerializedName("programType")
    private int mProgramType = TYPE_NORMAL;

    /**
     * 节目所在目录名称.
     * 普通节目时，folderName 为 0 或 1; programType = 1.
     * 预览节目时，folderName 为 8 或 9; programType = 1.
     */
    @SerializedName("folderName")
    private String mFolderName = null;

    @SerializedName("name")
    private String mName;

    /**
     * 开始时间，格式 yyyy-MM-dd HH:mm:ss
     */
    @SerializedName("beginTime")
    private String mBeginTime = null;

    /**
     * 结束时间，格式 yyyy-MM-dd HH:mm:ss
     */
    @SerializedName("endTime")
    private String mEndTime = null;

    @SerializedName("id")
    private String mId;

    public boolean isEnable() {
        return enable;
    }

    public ProgramParam setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public int getProgramType() {
        return mProgramType;
    }

    public ProgramParam setProgramType(int mProgramType) {
        this.mProgramType = mProgramType;
        return this;
    }

    public boolean isNormalSchedule() {
        // True only for type 1 with folder "0" or "1". A null folder gives false because the
        // constant is the receiver of equals. For example, type 1 with folder "8" fails here and
        // passes isPreSchedule instead.
        return getProgramType() == TYPE_NORMAL && (NORMAL_FOLDER_NAME_0.equals(mFolderName) || NORMAL_FOLDER_NAME_1.equals(mFolderName));
    }

    public boolean isPreSchedule() {
        return getProgramType() == TYPE_NORMAL && (PRE_NORMAL_FOLDER_NAME_8.equals(mFolderName) || PRE_NORMAL_FOLDER_NAME_9.equals(mFolderName));
    }

    public boolean isInsertProgram() {
        return getProgramType() == TYPE_INSERT_PROGRAM;
    }

    public boolean isInsertMeterial() {
        return getProgramType() == TYPE_INSERT_MATERIAL;
    }


    public boolean isDefaultSchedule() {
        return getProgramType() == TYPE_DEFAULT;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public ProgramParam setFolderName(String mFolderName) {
        this.mFolderName = mFolderName;
        return this;
    }

    public long getBeginTime() {
        // Returns 0 when no begin time is set, because stringToLong maps null to 0.
        return stringToLong(this.mBeginTime);
    }

    public ProgramParam setBeginTime(long beginTime) {
        // Zero or a negative value clears the begin time, so appendXML leaves bt out. For example,
        // setBeginTime(0) stores null, and getBeginTime then returns 0. Positive values are
        // formatted to a string by TimeUtil.parseToString.
        if (beginTime <= 0)
            this.mBeginTime = null;
        else
            this.mBeginTime = TimeUtil.parseToString(beginTime);
        return this;
    }

    public long getEndTime() {
        return stringToLong(this.mEndTime);
    }

    /**
     * Unlike setBeginTime, this takes an already formatted string and stores it unchecked. A
     * string that later fails to parse makes getEndTime return 0.
     */
    public ProgramParam setEndTime(String endTime) {
        this.mEndTime = endTime;
        return this;
    }

    /**
     * 将时间字符串转换为毫秒数，为空或解析失败时返回 0
     */
    private long stringToLong(String timeStr) {
        // Null means no time was set, which is reported as 0, the same as a parse failure.
        if (timeStr == null)
            return 0;
        Date currentTime = TimeUtil.parse(timeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // A null result is treated as a parse failure: the bad string is logged and 0 is returned.
        if (currentTime == null) {

            logger.i("parse time error[" + timeStr + "]");
            return 0;
        }
        // The parsed fields, from year down to millisecond, are copied onto a fresh Calendar in
        // the default time zone, and that Calendar's millisecond value is the result.
        Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        Calendar cur = Calendar.getInstance();
        cur.set(Calendar.YEAR, c.get(Calendar.YEAR));
        cur.set(Calendar.MONTH, c.get(Calendar.MONTH));
        cur.set(Calendar.DATE, c.get(Calendar.DATE));
        cur.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
        cur.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        cur.set(Calendar.SECOND, c.get(Calendar.SECOND));
        cur.set(Calendar.MILLISECOND, c.get(Calendar.MILLISECOND));
        return cur.getTimeInMillis();
    }

    public String getId() {
        return mId;
    }

    public ProgramParam setId(String id) {
        this.mId = id;
        return this;
    }

    public String getName() {
        return mName;
    }

    public ProgramParam setName(String mName) {
        this.mName = mName;
        return this;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy from Object.clone. Every field is a String or a primitive, so the copy
        // shares no mutable state with the original.
        return super.clone();
    }

    @Override
    public void recovery() {
        // Resets enable, name, both times and id, but keeps the program type and folder name. An
        // entry held by ScheduleParam therefore keeps the slot values its constructor gave it.
        setEnable(false);
        setName(null);
        setBeginTime(0);
        setEndTime(null);
        setId(null);
    }

    @Override
    public void appendXML(TransformerHandler hd, String tag) throws SAXException {
        // Begin and end times are written as the stored strings under bt and et and are left out
        // when null. The element is opened and closed at once, so it has no children.
        AttributesImpl atts = new AttributesImpl();
        addAttribute(atts, "enable", isEnable());
        addAttribute(atts, "name", getName());
        if (mBeginTime != null) {
            addAttribute(atts, "bt", mBeginTime);
        }
        if (mEndTime != null) {
            addAttribute(atts, "et", mEndTime);
        }
        addAttribute(atts, "id", getId());
        addAttribute(atts, "type", getProgramType());
        addAttribute(atts, "folderName", mFolderName);
        addElement(hd, tag, atts);
        hd.endElement("", "", tag);
    }

    @Override
    public void initAttribute(Attributes attributes) {
        setEnable(getBoolean(attributes.getValue("enable")));
        setName(attributes.getValue("name"));
        // The begin time string is assigned directly because setBeginTime only accepts
        // milliseconds. This keeps the text exactly as read, and it is only parsed when
        // getBeginTime is called.
        mBeginTime = attributes.getValue("bt");
        setEndTime(attributes.getValue("et"));
        setId(attributes.getValue("id"));
        // Type and folder name are read back as well, so parsing can overwrite the values a slot
        // was given at construction.
        setProgramType(getInt(attributes.getValue("type")));
        setFolderName(attributes.getValue("folderName"));
    }

    @Override
    public String toString() {
        return "ProgramParam{" +
                "enable=" + enable +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mProgramType=" + mProgramType +
                ", mFolderName='" + mFolderName + '\'' +
                ", mBeginTime='" + mBeginTime + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                '}';
    }
}
