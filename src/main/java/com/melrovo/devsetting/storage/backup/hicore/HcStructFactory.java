/*
 * Declares fixed-layout records, each extending BasicStruct, that describe a terminal's stored
 * settings. The settings cover versioned device configuration, IPC camera address groups, text
 * overlays, network addresses, and input, power-switch and volume schedules. Each record names its
 * members in order through fieldsList. Array lengths are fixed by @ArraySize, and @Choice ties
 * alternative sub-plans to a planType discriminator. Plan records nest as parameter, then plan
 * parameter, then daily or weekly plan, then day-of-week entry, then single slots. Their helper
 * methods walk down this chain, so every level they touch must already be populated. The only
 * shared static state is the constants and one logger.
 */
package com.melrovo.devsetting.storage.backup.hicore;

import com.melrovo.devsetting.storage.backup.hicore.entity.ArraySize;
import com.melrovo.devsetting.storage.backup.hicore.entity.BasicStruct;
import com.melrovo.devsetting.storage.backup.hicore.entity.Choice;
import com.melrovo.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no instance state; it serves as a namespace for the nested record types and for the size
 * and plan-type constants they read.
 */
public class HcStructFactory {
    public static final int DB_TABLE_NAME_LEN = 32;
    public static final int INPUT_HDMI = 1;
    public static final int INPUT_NORMAL = 2;
    public static final int INPUT_VGA = 3;
    /**
     * MAX_IPC_NUM equals the size 6 on both ipcAddrAddr arrays, but those annotations spell out
     * the literal, so changing this constant does not resize them.
     */
    public static final int MAX_IPC_NUM = 6;
    /**
     * MAX_IPVERSION_LENGTH equals the 16-byte ipVersion arrays of both IPC address records, again
     * only by matching literal.
     */
    public static final int MAX_IPVERSION_LENGTH = 16;
    public static final int MAX_NAME_LENGTH = 32;
    /**
     * MAX_SWITCHPLAN_CNT_ONE_DAY equals the 16 slots of TERM_SWITCH_DAILY_PLAN1.dayPlan, which the
     * annotation states as a literal.
     */
    public static final int MAX_SWITCHPLAN_CNT_ONE_DAY = 16;
    /**
     * CIRCLE_PLAN1 and SELF_DEF_PLAN1 continue the numbering of DAYLY_PLAN1 and WEEKLY_PLAN1. The
     * hasPlan checks accept only 1 and 2, so a planType of 3 or 4 reports no plan.
     */
    private static final int CIRCLE_PLAN1 = 4;
    private static final int DAYLY_PLAN1 = 1;
    /**
     * Shared by all nested classes, but only TERM_INPUT_DAY_PLAN.getValue writes to it.
     */
    private static final Logger LOGGER = Logger.getLogger("HcStructFactory", "HiCore");
    /**
     * MAX_DAY_OF_WEEK matches the seven-slot weekPlan arrays of the input, switch and volume
     * weekly plans, each written as a literal 7.
     */
    private static final int MAX_DAY_OF_WEEK = 7;
    /**
     * MAX_EHOME_NAME_LEN, MAX_EHOME_TEXT_CONTENT_NUM and MAX_EHOME_TEXT_MESSAGE_NUM match the
     * literal sizes 64, 1024 and 5 used for msgName, content and textMessage.
     */
    private static final int MAX_EHOME_NAME_LEN = 64;
    private static final int MAX_EHOME_TEXT_CONTENT_NUM = 1024;
    private static final int MAX_EHOME_TEXT_MESSAGE_NUM = 5;
    private static final int MAX_EHOME_TYPE_LEN = 32;
    /**
     * MAX_FILE_PATH_LEN matches the 256-byte infoDir of DEV_UPDATE_INFO_V120.
     */
    private static final int MAX_FILE_PATH_LEN = 256;
    private static final int MAX_NAME_LEN = 32;
    /**
     * MAX_PLAN_CNT_ONE_DAY matches the eight-slot dayPlan arrays of the input and volume daily
     * plans.
     */
    private static final int MAX_PLAN_CNT_ONE_DAY = 8;
    /**
     * Referenced by TER_ADB_INFO_V120, so adbSecretKey is 128 bytes long.
     */
    private static final int MAX_SECRET_KEY = 128;
    private static final int SELF_DEF_PLAN1 = 3;
    private static final int WEEKLY_PLAN1 = 2;

    /**
     * Four INFO_DATA_PARA records of identical layout, one per playback category.
     */
    public static class CURR_STAT_PARA extends BasicStruct {
        public INFO_DATA_PARA defaultInfoPara;
        public INFO_DATA_PARA dynamicPicPara;
        public INFO_DATA_PARA insertInfoPara;
        public INFO_DATA_PARA schedulePara;

        /**
         * As in every record here, fieldsList states member order explicitly. Declarations are
         * sorted by name and differ from it, so this list, not source order, is where the sequence
         * is defined. Here it runs schedule, insert, default, dynamic picture.
         */
        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"schedulePara", "insertInfoPara", "defaultInfoPara", "dynamicPicPara"});
        }
    }

    /**
     * Five integer members followed by a 32-byte reserve, which fieldsList places last even though
     * it is declared in the middle.
     */
    public static class FILE_INFO extends BasicStruct {
        public Integer bComplete;
        public Integer fileId;
        public Integer fileSeq;
        public Integer fileType;
        public Integer recvLen;
        @ArraySize(size = 32)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"fileId", "fileSeq", "fileType", "bComplete", "recvLen", "res"});
        }
    }

    /**
     * Current and previous id, sequence and directory values plus two flags, closed by 124
     * reserved bytes.
     */
    public static class INFO_DATA_PARA extends BasicStruct {
        public Integer bComplete;
        public Integer bPlaySuccess;
        public Integer currDir;
        public Integer currId;
        public Integer currSeq;
        public Integer lastDir;
        public Integer lastId;
        public Integer lastSeq;
        @ArraySize(size = 124)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"currId", "currSeq", "lastId", "lastSeq", "currDir", "lastDir", "bComplete", "bPlaySuccess", "res"});
        }
    }

    /**
     * fieldsList puts the two-byte res1 between port and username, so username and password come
     * last, 32 bytes each.
     */
    public static class IPC_SIMPLY_ADDR extends BasicStruct {
        public Integer chanNo;
        public U_IN_ADDR ipAddr;
        @ArraySize(size = 32)
        public Byte[] password;
        public Integer port;
        @ArraySize(size = 2)
        public Byte[] res1;
        @ArraySize(size = 32)
        public Byte[] username;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"chanNo", "ipAddr", "port", "res1", "username", "password"});
        }
    }

    /**
     * Gives callers one way to read either IPC group version: the six-slot address array typed as
     * IpcInfo, plus the stored count.
     */
    public interface IpcGroupInfo {
        IpcInfo[] getIpcInfos();

        int getIpcNum();
    }

    /**
     * Identical to IPC_GROUP_PARAM apart from the element type of ipcAddrAddr.
     */
    public static class IPC_GROUP_PARAM_V11 extends BasicStruct implements IpcGroupInfo {
        @ArraySize(size = 6)
        public IPC_ADDR_INFOV11[] ipcAddrAddr;
        public Integer ipcNum;
        @ArraySize(size = 20)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"ipcAddrAddr", "ipcNum", "res"});
        }

        /**
         * Returns the field itself. Array covariance lets an IPC_ADDR_INFOV11[] pass as IpcInfo[],
         * and storing a different IpcInfo implementation into it would throw ArrayStoreException.
         */
        public IpcInfo[] getIpcInfos() {
            return this.ipcAddrAddr;
        }

        /**
         * Unboxes ipcNum, so a null count throws NullPointerException. The count is stored apart
         * from the six slots and is never compared with the array length here.
         */
        public int getIpcNum() {
            return this.ipcNum.intValue();
        }
    }

    public static class IPC_GROUP_PARAM extends BasicStruct implements IpcGroupInfo {
        @ArraySize(size = 6)
        public IPC_ADDR_INFO[] ipcAddrAddr;
        public Integer ipcNum;
        @ArraySize(size = 20)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"ipcAddrAddr", "ipcNum", "res"});
        }

        /**
         * Same covariant return as the V11 group, here backed by an IPC_ADDR_INFO[].
         */
        public IpcInfo[] getIpcInfos() {
            return this.ipcAddrAddr;
        }

        /**
         * Requires ipcNum to be set; unboxing a null throws.
         */
        public int getIpcNum() {
            return this.ipcNum.intValue();
        }
    }

    /**
     * Differs from IPC_ADDR_INFO only in userName length: 32 bytes here, 52 there.
     */
    public static class IPC_ADDR_INFOV11 extends BasicStruct implements IpcInfo {
        public Integer addressType;
        public Byte bSet;
        public Integer chanNo;
        @ArraySize(size = 32)
        public Byte[] hostName;
        public Integer id;
        @ArraySize(size = 32)
        public Byte[] ipAddress;
        @ArraySize(size = 16)
        public Byte[] ipVersion;
        public Integer ipcChanNum;
        public Integer ipcState;
        public Integer ipcType;
        @ArraySize(size = 32)
        public Byte[] ipv6Address;
        @ArraySize(size = 32)
        public Byte[] passWord;
        public Integer portNo;
        @ArraySize(size = 15)
        public Byte[] res2;
        public Integer streamType;
        public Integer transmitProtocol;
        @ArraySize(size = 32)
        public Byte[] userName;

        public List<String> fieldsList() {
            // Both address versions share this order, with bSet and res2 at the end after the
            // stream settings.
            return Arrays.asList(new String[]{"id", "ipcType", "chanNo", "ipcChanNum", "addressType", "ipcState", "hostName", "ipVersion", "ipAddress", "ipv6Address", "portNo", "userName", "passWord", "transmitProtocol", "streamType", "bSet", "res2"});
        }

        /**
         * Like every getter in this class, it returns the field itself, so callers share and can
         * modify the record's byte arrays rather than copies.
         */
        public Integer getId() {
            return this.id;
        }

        public Integer getIpcType() {
            return this.ipcType;
        }

        public Integer getChanNo() {
            return this.chanNo;
        }

        public Integer getIpcChanNum() {
            return this.ipcChanNum;
        }

        public Integer getAddressType() {
            return this.addressType;
        }

        public Integer getIpcState() {
            return this.ipcState;
        }

        public Byte[] getHostName() {
            return this.hostName;
        }

        public Byte[] getIpVersion() {
            return this.ipVersion;
        }

        public Byte[] getIpAddress() {
            return this.ipAddress;
        }

        public Integer getPortNo() {
            return this.portNo;
        }

        public Byte[] getUserName() {
            return this.userName;
        }

        public Byte[] getPassWord() {
            return this.passWord;
        }

        public Integer getTransmitProtocol() {
            return this.transmitProtocol;
        }

        public Integer getStreamType() {
            return this.streamType;
        }
    }

    /**
     * Read view over both address record versions. It covers the IPv4-style ipAddress but has no
     * accessor for ipv6Address, bSet or res2.
     */
    public interface IpcInfo {
        Integer getAddressType();

        Integer getChanNo();

        Byte[] getHostName();

        Integer getId();

        Byte[] getIpAddress();

        Byte[] getIpVersion();

        Integer getIpcChanNum();

        Integer getIpcState();

        Integer getIpcType();

        Byte[] getPassWord();

        Integer getPortNo();

        Integer getStreamType();

        Integer getTransmitProtocol();

        Byte[] getUserName();
    }

    /**
     * The original-layout address record; its members and list order match IPC_ADDR_INFOV11.
     */
    public static class IPC_ADDR_INFO extends BasicStruct implements IpcInfo {
        public Integer addressType;
        public Byte bSet;
        public Integer chanNo;
        @ArraySize(size = 32)
        public Byte[] hostName;
        public Integer id;
        @ArraySize(size = 32)
        public Byte[] ipAddress;
        @ArraySize(size = 16)
        public Byte[] ipVersion;
        public Integer ipcChanNum;
        public Integer ipcState;
        public Integer ipcType;
        @ArraySize(size = 32)
        public Byte[] ipv6Address;
        @ArraySize(size = 32)
        public Byte[] passWord;
        public Integer portNo;
        @ArraySize(size = 15)
        public Byte[] res2;
        public Integer streamType;
        public Integer transmitProtocol;
        /**
         * 52 bytes here against 32 in IPC_ADDR_INFOV11, while passWord stays 32 in both.
         */
        @ArraySize(size = 52)
        public Byte[] userName;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"id", "ipcType", "chanNo", "ipcChanNum", "addressType", "ipcState", "hostName", "ipVersion", "ipAddress", "ipv6Address", "portNo", "userName", "passWord", "transmitProtocol", "streamType", "bSet", "res2"});
        }

        public Integer getId() {
            return this.id;
        }

        public Integer getIpcType() {
            return this.ipcType;
        }

        public Integer getChanNo() {
            return this.chanNo;
        }

        public Integer getIpcChanNum() {
            return this.ipcChanNum;
        }

        public Integer getAddressType() {
            return this.addressType;
        }

        public Integer getIpcState() {
            return this.ipcState;
        }

        public Byte[] getHostName() {
            return this.hostName;
        }

        public Byte[] getIpVersion() {
            return this.ipVersion;
        }

        public Byte[] getIpAddress() {
            return this.ipAddress;
        }

        public Integer getPortNo() {
            return this.portNo;
        }

        public Byte[] getUserName() {
            return this.userName;
        }

        public Byte[] getPassWord() {
            return this.passWord;
        }

        public Integer getTransmitProtocol() {
            return this.transmitProtocol;
        }

        public Integer getStreamType() {
            return this.streamType;
        }
    }

    /**
     * An applied-port flag, a server address in U_IN_ADDR form, a destination in sockaddr shape, a
     * 16-bit upload port and two reserved bytes, in that list order.
     */
    public static class INFOPC_INFO extends BasicStruct {
        public Integer bAppliedPort;
        public OSI_SA ehomeDstAddr;
        @ArraySize(size = 2)
        public Byte[] res;
        public U_IN_ADDR serverIpAddr;
        public Short uploadPort;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"bAppliedPort", "serverIpAddr", "ehomeDstAddr", "uploadPort", "res"});
        }
    }

    /**
     * Same shape as the C sockaddr structure: a 16-bit family code followed by 14 data bytes.
     * fieldsList puts the family first although it is declared last.
     */
    public static class OSI_SA extends BasicStruct {
        @ArraySize(size = 14)
        public Byte[] sa_data;
        public Short sa_family;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"sa_family", "sa_data"});
        }
    }

    /**
     * Carries a 4-byte v4 and a 16-byte v6 address as separate members, followed by 4 reserved
     * bytes.
     */
    public static class U_IN_ADDR extends BasicStruct {
        @ArraySize(size = 4)
        public Byte[] res;
        public in_addr v4;
        public in6_addr v6;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"v4", "v6", "res"});
        }
    }

    public static class in6_addr extends BasicStruct {
        @ArraySize(size = 16)
        public Byte[] s_addr;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"s_addr"});
        }
    }

    public static class in_addr extends BasicStruct {
        @ArraySize(size = 4)
        public Byte[] s_addr;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"s_addr"});
        }
    }

    /**
     * Each CfgPara wrapper holds exactly one member, struc; the four wrappers differ only in which
     * configuration version that member is.
     */
    public static class CfgParaV110 extends BasicStruct {
        public TERMINAL_DEVCFG_PARAM_V110 struc;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"struc"});
        }
    }

    public static class CfgParaV121 extends BasicStruct {
        public TERMINAL_DEVCFG_PARAM_v121 struc;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"struc"});
        }
    }

    public static class CfgParaV122 extends BasicStruct {
        public TERMINAL_DEVCFG_PARAM_v122 struc;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"struc"});
        }
    }

    public static class CfgParaV120 extends BasicStruct {
        public TERMINAL_DEVCFG_PARAM_v120 struc;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"struc"});
        }
    }

    /**
     * Same as the v121 layout with terminalMode appended as the final member.
     */
    public static class TERMINAL_DEVCFG_PARAM_v122 extends BasicStruct {
        public TERMINAL_BOOTLOAD_PARAM_V120 bootloadParam;
        public DEV_INSERT_CHARACTER_V120 characterParam;
        public DEV_UPDATE_INFO_V120 defaultInfo;
        public TERMINAL_DISPLAY_EFFECT_V120 displayEffect;
        public DEV_UPDATE_INFO_V120 effectiveInfo;
        public Integer networkType;
        public DEV_UPDATE_INFO_V120 normalInfo;
        public POWER_TIMING_PARAM_V120 powerTimingParam;
        public DEV_SET_PUBLISH_CONTRL_V120 publishStatus;
        public TERM_SCHEDULE_INFO_V120 scheduleParam;
        public Integer scheduleType;
        public Integer storageType;
        public TER_ADB_INFO_V120 termAdbInfo;
        public Integer terminalMode;

        public List<String> fieldsList() {
            // Fourteen members: the v120 list, then storageType before scheduleType, then
            // terminalMode last.
            return Arrays.asList(new String[]{"powerTimingParam", "displayEffect", "bootloadParam", "scheduleParam", "defaultInfo", "normalInfo", "effectiveInfo", "characterParam", "publishStatus", "termAdbInfo", "networkType", "storageType", "scheduleType", "terminalMode"});
        }
    }

    /**
     * The v120 layout with storageType inserted between networkType and scheduleType.
     */
    public static class TERMINAL_DEVCFG_PARAM_v121 extends BasicStruct {
        public TERMINAL_BOOTLOAD_PARAM_V120 bootloadParam;
        public DEV_INSERT_CHARACTER_V120 characterParam;
        public DEV_UPDATE_INFO_V120 defaultInfo;
        public TERMINAL_DISPLAY_EFFECT_V120 displayEffect;
        public DEV_UPDATE_INFO_V120 effectiveInfo;
        public Integer networkType;
        public DEV_UPDATE_INFO_V120 normalInfo;
        public POWER_TIMING_PARAM_V120 powerTimingParam;
        public DEV_SET_PUBLISH_CONTRL_V120 publishStatus;
        public TERM_SCHEDULE_INFO_V120 scheduleParam;
        public Integer scheduleType;
        public Integer storageType;
        public TER_ADB_INFO_V120 termAdbInfo;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"powerTimingParam", "displayEffect", "bootloadParam", "scheduleParam", "defaultInfo", "normalInfo", "effectiveInfo", "characterParam", "publishStatus", "termAdbInfo", "networkType", "storageType", "scheduleType"});
        }
    }

    /**
     * Twelve members. The default, normal and effective update slots all use DEV_UPDATE_INFO_V120,
     * and the integer settings come after all nested records.
     */
    public static class TERMINAL_DEVCFG_PARAM_v120 extends BasicStruct {
        public TERMINAL_BOOTLOAD_PARAM_V120 bootloadParam;
        public DEV_INSERT_CHARACTER_V120 characterParam;
        public DEV_UPDATE_INFO_V120 defaultInfo;
        public TERMINAL_DISPLAY_EFFECT_V120 displayEffect;
        public DEV_UPDATE_INFO_V120 effectiveInfo;
        public Integer networkType;
        public DEV_UPDATE_INFO_V120 normalInfo;
        public POWER_TIMING_PARAM_V120 powerTimingParam;
        public DEV_SET_PUBLISH_CONTRL_V120 publishStatus;
        public TERM_SCHEDULE_INFO_V120 scheduleParam;
        public Integer scheduleType;
        public TER_ADB_INFO_V120 termAdbInfo;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"powerTimingParam", "displayEffect", "bootloadParam", "scheduleParam", "defaultInfo", "normalInfo", "effectiveInfo", "characterParam", "publishStatus", "termAdbInfo", "networkType", "scheduleType"});
        }
    }

    /**
     * An integer enable flag followed by a 128-byte key sized through MAX_SECRET_KEY.
     */
    public static class TER_ADB_INFO_V120 extends BasicStruct {
        public Integer adbEnable;
        @ArraySize(size = MAX_SECRET_KEY)
        public Byte[] adbSecretKey;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"adbEnable", "adbSecretKey"});
        }
    }

    /**
     * A publish flag padded with 64 reserved bytes.
     */
    public static class DEV_SET_PUBLISH_CONTRL_V120 extends BasicStruct {
        public Integer publishEnable;
        @ArraySize(size = 64)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"publishEnable", "res"});
        }
    }

    /**
     * The stored messageCnt is separate from the five fixed textMessage slots; nothing here keeps
     * the two in step.
     */
    public static class DEV_INSERT_CHARACTER_V120 extends BasicStruct {

        public DEV_CHAR_EFFECT_V120 charEffect;
        public Integer messageCnt;

        @ArraySize(size = 32)
        public Byte[] msgPos;

        public DEV_POSITION_INFO_V120 position;

        @ArraySize(size = 5)
        public DEV_TEXT_MESSAGE_V120[] textMessage;

        public List<String> fieldsList() {
            // Places the count and messages before msgPos, position and charEffect, which differs
            // from declaration order.
            return Arrays.asList(new String[]{"messageCnt", "textMessage", "msgPos", "position", "charEffect"});
        }
    }

    /**
     * Each message carries 32 + 1024 + 32 + 64 = 1152 bytes of arrays plus an id, so the five
     * slots of DEV_INSERT_CHARACTER_V120 hold 5760 array bytes.
     */
    public static class DEV_TEXT_MESSAGE_V120 extends BasicStruct {
        @ArraySize(size = 32)
        public Byte[] beginTime;
        @ArraySize(size = 1024)
        public Byte[] content;
        @ArraySize(size = 32)
        public Byte[] endTime;
        public Integer id;
        @ArraySize(size = 64)
        public Byte[] msgName;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"id", "msgName", "content", "beginTime", "endTime"});
        }
    }

    /**
     * scrollDirection is held as 32 bytes of text, while every other member is an integer.
     */
    public static class DEV_CHAR_EFFECT_V120 extends BasicStruct {
        public Integer backColor;
        public Integer backTransparent;
        public Integer fontColor;
        public Integer fontSize;
        @ArraySize(size = 32)
        public Byte[] scrollDirection;
        public Integer scrollSpeed;
        public Integer subtitlesEnabled;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"fontSize", "fontColor", "backColor", "backTransparent", "subtitlesEnabled", "scrollDirection", "scrollSpeed"});
        }
    }

    /**
     * fieldsList lists height before width even though positionX and positionY come first.
     */
    public static class DEV_POSITION_INFO_V120 extends BasicStruct {
        public Integer height;
        public Integer positionX;
        public Integer positionY;
        public Integer width;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"positionX", "positionY", "height", "width"});
        }
    }

    /**
     * IdentifyCode, sized by MAX_NAME_LEN, comes first in list order, ahead of the two type codes
     * and a 36-byte reserve.
     */
    public static class DEV_PARAM_INFO extends BasicStruct {
        public Integer DecType;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] IdentifyCode;
        public Integer TouType;
        @ArraySize(size = 36)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"IdentifyCode", "DecType", "TouType", "res"});
        }
    }

    /**
     * Describes one playback slot: a play value, a 256-byte directory, a 32-byte effective time
     * and a 32-byte reserve.
     */
    public static class DEV_UPDATE_INFO_V120 extends BasicStruct {
        @ArraySize(size = 32)
        public Byte[] effectiveTime;
        @ArraySize(size = 256)
        public Byte[] infoDir;
        public Integer playTime;
        @ArraySize(size = 32)
        public Byte[] res;

        /**
         * Reads playTime, since there is no separate enable member. Only exactly 1 gives true, so
         * 0 and 2 both give false, and a null playTime throws when unboxed.
         */
        public boolean isEnable() {
            return this.playTime == 1;
        }

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"playTime", "infoDir", "effectiveTime", "res"});
        }
    }

    /**
     * Name first, then the enable flag, then 24 reserved bytes.
     */
    public static class DEV_SET_DEFAULT_ENABLE extends BasicStruct {
        public Integer enable;
        @ArraySize(size = 24)
        public Byte[] res;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] sheduleName;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"sheduleName", "enable", "res"});
        }
    }

    /**
     * A status integer followed by a reserve sized through MAX_NAME_LEN.
     */
    public static class DEV_POW_STATUS extends BasicStruct {
        public Integer powStatus;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"powStatus", "res"});
        }
    }

    /**
     * List order is Temperaturenable, securityValue, protectValue, then 12 reserved bytes.
     */
    public static class TERMINAL_TEPM_PARAM extends BasicStruct {
        public Integer Temperaturenable;
        public Integer protectValue;
        @ArraySize(size = 12)
        public Byte[] res;
        public Integer securityValue;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"Temperaturenable", "securityValue", "protectValue", "res"});
        }
    }

    /**
     * Holds id-and-name pairs for the default, normal and effective schedules, with the shared
     * enable flag placed after the default pair.
     */
    public static class TERM_SCHEDULE_INFO_V120 extends BasicStruct {
        public Integer defaultScheduleId;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] defaultScheduleName;
        public Integer effectiveScheduleId;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] effectiveScheduleName;
        public Integer enable;
        public Integer normalScheduleId;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] normalScheduleName;
        @ArraySize(size = 12)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"defaultScheduleId", "defaultScheduleName", "enable", "normalScheduleId", "normalScheduleName", "effectiveScheduleId", "effectiveScheduleName", "res"});
        }

        /**
         * True only for enable equal to 1; a null enable throws on unboxing.
         */
        public boolean isEnable() {
            return this.enable == 1;
        }
    }

    /**
     * The older layout: four members, using a default-schedule record in place of the v120
     * schedule, update and overlay records.
     */
    public static class TERMINAL_DEVCFG_PARAM_V110 extends BasicStruct {
        public TERMINAL_BOOTLOAD_PARAM_V110 bootloadParam;
        public TERM_DEFAULT_SCHEDULE_INFO_V110 defaultParam;
        public TERMINAL_DISPLAY_EFFECT_V110 displayEffect;
        public POWER_TIMING_PARAM_V110 powerTimingParam;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"powerTimingParam", "displayEffect", "bootloadParam", "defaultParam"});
        }
    }

    /**
     * Same members as DEV_SET_DEFAULT_ENABLE plus a sheduleId listed ahead of the name.
     */
    public static class TERM_DEFAULT_SCHEDULE_INFO_V110 extends BasicStruct {
        public Integer enable;
        @ArraySize(size = 24)
        public Byte[] res;
        public Integer sheduleId;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] sheduleName;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"sheduleId", "sheduleName", "enable", "res"});
        }

        /**
         * True only when enable is exactly 1.
         */
        public boolean isEnable() {
            return this.enable == 1;
        }
    }

    /**
     * Two boot flags and a 32-byte reserve.
     */
    public static class TERMINAL_BOOTLOAD_PARAM_V110 extends BasicStruct {
        public Integer bEnableStartLogo;
        public Integer bEnableStartMusic;
        @ArraySize(size = 32)
        public Byte[] res;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"bEnableStartLogo", "bEnableStartMusic", "res"});
        }

        /**
         * Checks only the logo flag and ignores bEnableStartMusic.
         */
        public boolean isLogoEnable() {
            return this.bEnableStartLogo == 1;
        }
    }

    /**
     * Wraps the V110 boot record as its single member, so both versions share one inner layout.
     */
    public static class TERMINAL_BOOTLOAD_PARAM_V120 extends BasicStruct {
        public TERMINAL_BOOTLOAD_PARAM_V110 bootload;

        /**
         * Delegates to the wrapped record, so bootload must be non-null.
         */
        public boolean isLogoEnable() {
            return this.bootload.isLogoEnable();
        }

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"bootload"});
        }
    }

    /**
     * Same members and list order as TERMINAL_DISPLAY_EFFECT_V110, but without the isLightEnable
     * helper.
     */
    public static class TERMINAL_DISPLAY_EFFECT_V121 extends BasicStruct {
        public Integer autoLightEnable;
        public Integer b;
        public Integer b_offset;
        public Integer backLightLevel;
        public Integer brightnessLevel;
        public Integer contrastLevel;
        public Integer g;
        public Integer g_offset;
        public Integer hueLevel;
        public Integer lightMode;
        public Integer r;
        public Integer r_offset;
        @ArraySize(size = 20)
        public Byte[] res;
        public Integer saturationLevel;
        public Integer sharpnessLevel;

        public List<String> fieldsList() {
            // Colour gains come first, then their offsets, then the picture levels, the light
            // settings and a 20-byte reserve.
            return Arrays.asList(new String[]{"r", "g", "b", "r_offset", "g_offset", "b_offset", "brightnessLevel", "contrastLevel", "sharpnessLevel", "saturationLevel", "hueLevel", "backLightLevel", "autoLightEnable", "lightMode", "res"});
        }
    }

    public static class TERMINAL_DISPLAY_EFFECT_V110 extends BasicStruct {
        public Integer autoLightEnable;
        public Integer b;
        public Integer b_offset;
        public Integer backLightLevel;
        public Integer brightnessLevel;
        public Integer contrastLevel;
        public Integer g;
        public Integer g_offset;
        public Integer hueLevel;
        public Integer lightMode;
        public Integer r;
        public Integer r_offset;
        @ArraySize(size = 20)
        public Byte[] res;
        public Integer saturationLevel;
        public Integer sharpnessLevel;

        /**
         * True only when autoLightEnable is exactly 1; lightMode is not consulted.
         */
        public boolean isLightEnable() {
            return this.autoLightEnable == 1;
        }

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"r", "g", "b", "r_offset", "g_offset", "b_offset", "brightnessLevel", "contrastLevel", "sharpnessLevel", "saturationLevel", "hueLevel", "backLightLevel", "autoLightEnable", "lightMode", "res"});
        }
    }

    /**
     * Wraps the V110 effect as its single member, mirroring the bootload wrapper.
     */
    public static class TERMINAL_DISPLAY_EFFECT_V120 extends BasicStruct {
        public TERMINAL_DISPLAY_EFFECT_V110 effect;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"effect"});
        }
    }

    /**
     * An enable flag followed by on and off dates and times, listed dates first.
     */
    public static class POWER_TIMING_PARAM_V110 extends BasicStruct {
        public Integer bEnable;
        public Integer powOffDate;
        public Integer powOffTime;
        public Integer powOnDate;
        public Integer powOnTime;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"bEnable", "powOnDate", "powOffDate", "powOnTime", "powOffTime"});
        }
    }

    /**
     * The V110 power-timing members followed by a third date and time pair, appended at the end of
     * the list.
     */
    public static class POWER_TIMING_PARAM_V120 extends BasicStruct {
        public Integer bEnable;
        public Integer powOffDate;
        public Integer powOffTime;
        public Integer powOnDate;
        public Integer powOnTime;
        public Integer powThirdDate;
        public Integer powThirdTime;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"bEnable", "powOnDate", "powOffDate", "powOnTime", "powOffTime", "powThirdDate", "powThirdTime"});
        }
    }

    /**
     * Holds only a week-style plan, with no accessor helpers; callers reach planPara.weeklyPlan
     * directly.
     */
    public static class INPUT_PLAN_WEEK_PARAM extends BasicStruct {
        public Integer enable;
        public TERM_INPUT_WEEK_PLAN_PARAM planPara;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"enable", "planPara"});
        }
    }

    /**
     * Entry point for input-source plans. Its helpers go from planPara to dailyPlan or weeklyPlan
     * and then to the fixed arrays.
     */
    public static class INPUT_PLAN_DAY_PARAM extends BasicStruct {
        public Integer enable;
        public TERM_INPUT_DAY_PLAN_PARAM planPara;

        /**
         * True only for enable equal to 1.
         */
        public boolean isEnable() {
            return this.enable == 1;
        }

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"enable", "planPara"});
        }

        /**
         * Requires planPara. A missing or unreadable planType string is treated as daily.
         */
        public boolean isDayPlan() {
            return this.planPara.isDayPlan();
        }

        /**
         * Returns 0 only when planPara is null; otherwise it reads dailyPlan.dayPlanCnt, so
         * dailyPlan must be set. The count is the stored value, not the length of the eight-slot
         * array.
         */
        public int getDailyPlanSize() {
            if (this.planPara != null) {
                return this.planPara.dailyPlan.dayPlanCnt;
            }
            return 0;
        }

        /**
         * Needs planPara and dailyPlan to be non-null, and returns all eight slots, including
         * those past getDailyPlanSize.
         */
        public TERM_INPUT_DAY_PLAN[] getDailyPlans() {
            return this.planPara.dailyPlan.dayPlan;
        }

        /**
         * Needs planPara and weeklyPlan to be non-null, and returns all seven slots whatever
         * weekPlanCnt holds.
         */
        public TERM_INPUT_DAY_OF_WEEK_PLAN[] getWeeklyPlans() {
            return this.planPara.weeklyPlan.weekPlan;
        }
    }

    public static class TERM_INPUT_DAY_PLAN_PARAM extends BasicStruct {
        @Choice(fieldName = "planType", matchStr = "daily")
        public TERM_INPUT_DAILY_PLAN dailyPlan;
        public Integer id;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] planType;
        @Choice(fieldName = "planType", matchStr = "weekly")
        public TERM_INPUT_WEEKLY_PLAN weeklyPlan;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"id", "planType", "dailyPlan", "weeklyPlan"});
        }

        /**
         * Returns true when planType is null or getString yields null. Otherwise the match with
         * daily is exact and case-sensitive, so Daily or weekly both give false.
         */
        public boolean isDayPlan() {
            if (this.planType != null) {
                String planTypeStr = getString(this.planType);
                if (planTypeStr != null) {
                    return "daily".equals(planTypeStr);
                }
            }
            return true;
        }
    }

    public static class TERM_INPUT_WEEK_PLAN_PARAM extends BasicStruct {
        public Integer id;
        @ArraySize(size = MAX_NAME_LEN)
        public Byte[] planType;
        public TERM_INPUT_WEEKLY_PLAN weeklyPlan;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"id", "planType", "weeklyPlan"});
        }
    }

    /**
     * Seven day slots with a separately stored count that is not checked against them.
     */
    public static class TERM_INPUT_WEEKLY_PLAN extends BasicStruct {
        @ArraySize(size = 7)
        public TERM_INPUT_DAY_OF_WEEK_PLAN[] weekPlan;
        public Integer weekPlanCnt;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"weekPlanCnt", "weekPlan"});
        }
    }

    /**
     * fieldsList places powOffTime between enable and planPara, after the flag rather than at the
     * end.
     */
    public static class SWITCH_PLAN_PARAM extends BasicStruct {
        public Integer enable;
        public TERM_SWITCH_PLAN_PARAM1 planPara;
        public Integer powOffTime;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"enable", "powOffTime", "planPara"});
        }

        /**
         * Requires planPara and its weeklyPlan to be non-null.
         */
        public TERM_SWITCH_DAY_OF_WEEK_PLAN1[] getWeekPlan() {
            return this.planPara.weeklyPlan.weekPlan;
        }

        /**
         * Requires planPara and its dailyPlan to be non-null, and returns all 16 slots.
         */
        public TERM_SWITCH_PLAN1[] getDayPlan() {
            return this.planPara.dailyPlan.dayPlan;
        }

        /**
         * Guards only dailyPlan: a null dailyPlan gives 0, but planPara itself must be set before
         * the call.
         */
        public int getDayPlanSize() {
            if (this.planPara.dailyPlan != null) {
                return this.planPara.dailyPlan.dayPlanCnt;
            }
            return 0;
        }

        /**
         * True only for enable equal to 1.
         */
        public boolean isEnable() {
            return this.enable == 1;
        }
    }

    /**
     * One day's input plan within a week, tagged by id and dayOfWeek.
     */
    public static class TERM_INPUT_DAY_OF_WEEK_PLAN extends BasicStruct {
        public Integer dayOfWeek;
        public TERM_INPUT_DAILY_PLAN dayOfWeekPlan;
        public Integer id;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"id", "dayOfWeek", "dayOfWeekPlan"});
        }

        /**
         * Dereferences dayOfWeekPlan directly, while getInputPlanSize returns 0 for the null case.
         */
        public TERM_INPUT_DAY_PLAN[] getInputPlan() {
            return this.dayOfWeekPlan.dayPlan;
        }

        /**
         * The size comes from the stored dayPlanCnt, so with a null dayOfWeekPlan it is 0.
         */
        public int getInputPlanSize() {
            if (this.dayOfWeekPlan != null) {
                return this.dayOfWeekPlan.dayPlanCnt;
            }
            return 0;
        }
    }

    public static class TERM_SWITCH_PLAN_PARAM1 extends BasicStruct {
        @Choice(fieldName = "planType", match = DAYLY_PLAN1)
        public TERM_SWITCH_DAILY_PLAN1 dailyPlan;
        public Integer planType;
        @Choice(fieldName = "planType", match = WEEKLY_PLAN1)
        public TERM_SWITCH_WEEKLY_PLAN1 weeklyPlan;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"planType", "dailyPlan", "weeklyPlan"});
        }

        /**
         * True for 1 or 2: planType 2 gives true and 4 gives false. A null planType throws on
         * unboxing.
         */
        public boolean hasPlan() {
            return this.planType == DAYLY_PLAN1 || this.planType == WEEKLY_PLAN1;
        }

        /**
         * Weekly plans and absent plans both return false, so use hasPlan to tell them apart.
         */
        public boolean isDayPlan() {
            return this.planType == DAYLY_PLAN1;
        }
    }

    /**
     * Seven day-of-week switch entries plus a stored count.
     */
    public static class TERM_SWITCH_WEEKLY_PLAN1 extends BasicStruct {
        @ArraySize(size = 7)
        public TERM_SWITCH_DAY_OF_WEEK_PLAN1[] weekPlan;
        public Integer weekPlanCnt;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"weekPlanCnt", "weekPlan"});
        }
    }

    /**
     * The day-of-week switch entry holds a full daily plan of up to 16 switches.
     */
    public static class TERM_SWITCH_DAY_OF_WEEK_PLAN1 extends BasicStruct {
        public Integer ID;
        public Integer dayOfWeek;
        public TERM_SWITCH_DAILY_PLAN1 dayOfWeekPlan;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"ID", "dayOfWeek", "dayOfWeekPlan"});
        }

        /**
         * Requires dayOfWeekPlan to be non-null, while getDayPlanSize falls back to 0 in that
         * case.
         */
        public TERM_SWITCH_PLAN1[] getDayPlan() {
            return this.dayOfWeekPlan.dayPlan;
        }

        public int getDayPlanSize() {
            if (this.dayOfWeekPlan != null) {
                return this.dayOfWeekPlan.dayPlanCnt;
            }
            return 0;
        }
    }

    /**
     * Sixteen switch slots per day, with the used count stored in dayPlanCnt.
     */
    public static class TERM_SWITCH_DAILY_PLAN1 extends BasicStruct {
        @ArraySize(size = 16)
        public TERM_SWITCH_PLAN1[] dayPlan;
        public Integer dayPlanCnt;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"dayPlanCnt", "dayPlan"});
        }
    }

    /**
     * Eight input slots per day, with the used count stored in dayPlanCnt.
     */
    public static class TERM_INPUT_DAILY_PLAN extends BasicStruct {
        @ArraySize(size = 8)
        public TERM_INPUT_DAY_PLAN[] dayPlan;
        public Integer dayPlanCnt;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"dayPlanCnt", "dayPlan"});
        }
    }

    /**
     * One switch event: its type, date and time.
     */
    public static class TERM_SWITCH_PLAN1 extends BasicStruct {
        public Integer ID;
        public Integer switchDate;
        public Integer switchTime;
        public Integer switchType;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"ID", "switchType", "switchDate", "switchTime"});
        }

        /**
         * True only when switchType is exactly 1; any other value, including 0, counts as not on.
         */
        public boolean isOn() {
            return this.switchType == 1;
        }
    }

    /**
     * inputType is text, and getValue converts it into one of the INPUT_* codes.
     */
    public static class TERM_INPUT_DAY_PLAN extends BasicStruct {
        public Integer BeginDate;
        public Integer BeginTime;
        public Integer EndDate;
        public Integer EndTime;
        public Integer id;
        @ArraySize(size = 32)
        public Byte[] inputType;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"id", "inputType", "BeginDate", "BeginTime", "EndDate", "EndTime"});
        }

        /**
         * Matches the exact, case-sensitive strings HDMI, which gives 1, and VGA, which gives 3.
         * Anything else gives 2: a null array, a null decoded string, an empty string or hdmi in
         * lower case.
         */
        public int getValue() {
            if (this.inputType != null) {
                String inputTypeStr = getString(this.inputType);
                if (inputTypeStr != null) {
                    // Logs each decoded string before matching, so every call that reaches a
                    // string produces a debug line.
                    LOGGER.d("TERM_INPUT_DAY_PLAN,getValue: " + inputTypeStr);
                    if (inputTypeStr.equals("HDMI")) {
                        return 1;
                    }
                    if (inputTypeStr.equals("VGA")) {
                        return 3;
                    }
                    return 2;
                }
            }
            return 2;
        }
    }

    /**
     * Entry point for volume plans, with the same shape and helper chain as the input-source plan
     * parameter.
     */
    public static class VOLUME_PLAN_PARAM extends BasicStruct {
        public Integer enable;
        public TERM_VOLUME_PLAN_PARAM planPara;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"enable", "planPara"});
        }

        public boolean isEnable() {
            return this.enable == 1;
        }

        /**
         * Compares planType with DAYLY_PLAN1 directly; planPara and its planType must be non-null.
         */
        public boolean isDayPlan() {
            return this.planPara.planType == DAYLY_PLAN1;
        }

        /**
         * Requires planPara and dailyPlan to be non-null, and returns all eight slots.
         */
        public TERM_VOLUME_PLAN[] getDailyPlans() {
            return this.planPara.dailyPlan.dayPlan;
        }

        /**
         * Returns 0 only when planPara is null; a set planPara with a null dailyPlan is not
         * guarded.
         */
        public int getDailyPlanSize() {
            if (this.planPara != null) {
                return this.planPara.dailyPlan.dayPlanCnt;
            }
            return 0;
        }

        /**
         * Requires planPara and weeklyPlan to be non-null.
         */
        public TERM_VOLUME_DAY_OF_WEEK_PLAN[] getWeeklyPlans() {
            return this.planPara.weeklyPlan.weekPlan;
        }
    }

    /**
     * Same integer discriminator scheme as TERM_SWITCH_PLAN_PARAM1, but it has no isDayPlan of its
     * own.
     */
    public static class TERM_VOLUME_PLAN_PARAM extends BasicStruct {
        @Choice(fieldName = "planType", match = DAYLY_PLAN1)
        public TERM_VOLUME_DAILY_PLAN dailyPlan;
        public Integer planType;
        @Choice(fieldName = "planType", match = WEEKLY_PLAN1)
        public TERM_VOLUME_WEEKLY_PLAN weeklyPlan;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"planType", "dailyPlan", "weeklyPlan"});
        }

        /**
         * True only for planType 1 or 2; a null planType throws on unboxing.
         */
        public boolean hasPlan() {
            return this.planType == DAYLY_PLAN1 || this.planType == WEEKLY_PLAN1;
        }
    }

    /**
     * Seven volume day entries plus a stored count.
     */
    public static class TERM_VOLUME_WEEKLY_PLAN extends BasicStruct {
        @ArraySize(size = 7)
        public TERM_VOLUME_DAY_OF_WEEK_PLAN[] weekPlan;
        public Integer weekPlanCnt;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"weekPlanCnt", "weekPlan"});
        }
    }

    /**
     * One weekday's volume plan, holding up to eight adjustments.
     */
    public static class TERM_VOLUME_DAY_OF_WEEK_PLAN extends BasicStruct {
        public Integer ID;
        public Integer dayOfWeek;
        public TERM_VOLUME_DAILY_PLAN dayOfWeekPlan;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"ID", "dayOfWeek", "dayOfWeekPlan"});
        }

        /**
         * Unlike the input and switch day-of-week getters, it returns null rather than throwing
         * when dayOfWeekPlan is missing.
         */
        public TERM_VOLUME_PLAN[] getVolumePlan() {
            if (this.dayOfWeekPlan != null) {
                return this.dayOfWeekPlan.dayPlan;
            }
            return null;
        }

        /**
         * Returns 0 when dayOfWeekPlan is missing, otherwise the stored dayPlanCnt.
         */
        public int getVolumePlanSize() {
            if (this.dayOfWeekPlan != null) {
                return this.dayOfWeekPlan.dayPlanCnt;
            }
            return 0;
        }
    }

    /**
     * Eight volume slots per day, with the used count stored in dayPlanCnt.
     */
    public static class TERM_VOLUME_DAILY_PLAN extends BasicStruct {
        @ArraySize(size = 8)
        public TERM_VOLUME_PLAN[] dayPlan;
        public Integer dayPlanCnt;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"dayPlanCnt", "dayPlan"});
        }
    }

    /**
     * One volume adjustment: a target volumeValue applied from a begin date and time to an end
     * date and time, listed in that order after the id.
     */
    public static class TERM_VOLUME_PLAN extends BasicStruct {
        public Integer ID;
        public Integer adjustBDate;
        public Integer adjustBTime;
        public Integer adjustEDate;
        public Integer adjustETime;
        public Integer volumeValue;

        public List<String> fieldsList() {
            return Arrays.asList(new String[]{"ID", "volumeValue", "adjustBDate", "adjustBTime", "adjustEDate", "adjustETime"});
        }
    }
}
