/*
 * Holds the terminal state section of a report and fills it from a TerminalStatusParam.
 * setTerminalStatus on the nested bean reads three integer codes (insert type, play type and
 * terminal type) and turns each into one of the bean's string constants. It then copies the IP and
 * software version and clears the abnormal flag. fastjson writes the bean under the key
 * TerminalState and the bean's six fields under their JSONField names, in ordinal order. The
 * report serializes only what was attached with setTerminalState; nothing here builds or attaches
 * the bean itself.
 */
package com.melrovo.isup.report;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;

public class TerminalStateReport extends IsapiReport {
    /**
     * Insert-type codes compared with getInsertType(); 0 (STATUS_ILLEGAL) and any value not listed
     * here become invalid.
     */
    public static final int STATUS_INSERT_STOP = 1;
    public static final int STATUS_INSERT_PUBLISH = 2;
    public static final int STATUS_INSERT_PLAY = 3;
    /**
     * Play-type codes compared with getPlayType(); they reuse 1 to 3 from the insert codes without
     * clashing, because each group is matched against a different getter.
     */
    public static final int STATUS_SCHEDULE_HDMI = 1;
    public static final int STATUS_SCHEDULE_VGA = 2;
    public static final int STATUS_SCHEDULE_PLAY = 3;
    public static final int STATUS_SCHEDULE_STOP = 4;
    public static final int STATUS_SCHEDULE_CLOSE = 5;
    public static final int STATUS_FACE_PLAY = 6;
    public static final int STATUS_OTHER_PLAY = 7;
    public static final int STATUS_ILLEGAL = 0;
    /**
     * Terminal-type codes compared with getTerminalType(); anything other than 1 to 3 becomes
     * unknown.
     */
    public static final int STANDARD = 1;
    public static final int DECODE = 2;
    public static final int TOUCH = 3;

    /**
     * The ordinal places this key among the other JSONField members in the serialized output;
     * fastjson writes lower ordinals first.
     */
    @JSONField(name = "TerminalState", ordinal = 13)
    private TerminalStateBean mTerminalState;

    public TerminalStateBean getTerminalState() {
        return mTerminalState;
    }

    public void setTerminalState(TerminalStateBean terminalState) {
        mTerminalState = terminalState;
    }

    @Override
    public String toString() {
        return "TerminalStateReport{" +
                super.toString() +
                "mTerminalState=" + mTerminalState +
                '}';
    }

    /**
     * JSON payload of the terminal state; setTerminalStatus writes only the string constants
     * below, while the plain setters accept any string.
     */
    public static class TerminalStateBean {
        /**
         * Play-state strings that setTerminalStatus writes for play-type codes 1 to 7.
         */
        public static final String PLAY_STATE_HDMI = "hdmi-HDMI";
        public static final String PLAY_STATE_VGA = "vga-VGA";
        public static final String PLAY_STATE_SCHEDULE_PLAY = "schedulePlay";
        public static final String PLAY_STATE_SCHEDULE_STOP = "scheduleStop";
        public static final String PLAY_STATE_SCREEN_OFF = "screenOff";
        public static final String FACE_ATTENDANCE_APP = "faceAttendance";
        public static final String OTHERAPP = "otherApp";
        public static final String INVALID = "invalid";
        /**
         * Insert-state strings; STATUS_INSERT_STOP maps to insertEnd and STATUS_INSERT_PLAY maps
         * to insertStart.
         */
        public static final String INSERT_STATE_PUBLISH = "insertPublish";
        public static final String INSERT_STATE_START = "insertStart";
        public static final String INSERT_STATE_END = "insertEnd";
        /**
         * Terminal-type strings; setTerminalStatus never produces decodeTouch, so that value
         * appears only if it is set directly.
         */
        public static final String TERMINAL_TYPE_UNKNOWN = "unknown";
        public static final String TERMINAL_TYPE_STANDARD = "normal";
        public static final String TERMINAL_TYPE_DECODE = "decode";
        public static final String TERMINAL_TYPE_TOUCH = "touch";
        public static final String TERMINAL_TYPE_DECODE_TOUCH = "decodeTouch";

        /**
         * Ordinals 1 to 6 fix the order of the keys inside the serialized TerminalState object.
         */
        @JSONField(name = "playState", ordinal = 1)
        private String playState;

        @JSONField(name = "insertState", ordinal = 2)
        private String insertState;

        @JSONField(name = "terminalSoftVersion", ordinal = 3)
        private String terminalSoftVersion;

        @JSONField(name = "terminalIP", ordinal = 4)
        private String terminalIP;

        /**
         * A primitive, so it serializes as false until it is set; setTerminalStatus always sets it
         * to false.
         */
        @JSONField(name = "termAbnormalState", ordinal = 5)
        private boolean termAbnormalState;

        @JSONField(name = "terminalType", ordinal = 6)
        private String terminalType;

        public String getPlayState() {
            return playState;
        }

        public void setPlayState(String playState) {
            this.playState = playState;
        }

        public String getInsertState() {
            return insertState;
        }

        public void setInsertState(String insertState) {
            this.insertState = insertState;
        }

        public String getTerminalSoftVersion() {
            return terminalSoftVersion;
        }

        public void setTerminalSoftVersion(String terminalSoftVersion) {
            this.terminalSoftVersion = terminalSoftVersion;
        }

        public String getTerminalIP() {
            return terminalIP;
        }

        public void setTerminalIP(String terminalIP) {
            this.terminalIP = terminalIP;
        }

        public boolean getTermAbnormalState() {
            return termAbnormalState;
        }

        public void setTermAbnormalState(boolean termAbnormalState) {
            this.termAbnormalState = termAbnormalState;
        }

        public String getTerminalType() {
            return terminalType;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }

        /**
         * Overwrites every field from statusParam; a null statusParam throws NullPointerException
         * at the first getter. Example: insertType 2, playType 5 and terminalType 3 give
         * insertState insertPublish, playState screenOff and terminalType touch.
         */
        public void setTerminalStatus(TerminalStatusParam statusParam) {
            switch (statusParam.getInsertType()) {
                case STATUS_INSERT_STOP:
                    setInsertState(INSERT_STATE_END);
                    break;
                case STATUS_INSERT_PUBLISH:
                    setInsertState(INSERT_STATE_PUBLISH);
                    break;
                case STATUS_INSERT_PLAY:
                    setInsertState(INSERT_STATE_START);
                    break;
                // STATUS_ILLEGAL shares the default branch, so both 0 and an unlisted code such as
                // 4 yield invalid.
                case STATUS_ILLEGAL:
                default:
                    setInsertState(INVALID);
                    break;
            }
            switch (statusParam.getPlayType()) {
                case STATUS_SCHEDULE_HDMI:
                    setPlayState(PLAY_STATE_HDMI);
                    break;
                case STATUS_SCHEDULE_VGA:
                    setPlayState(PLAY_STATE_VGA);
                    break;
                case STATUS_SCHEDULE_PLAY:
                    setPlayState(PLAY_STATE_SCHEDULE_PLAY);
                    break;
                case STATUS_SCHEDULE_STOP:
                    setPlayState(PLAY_STATE_SCHEDULE_STOP);
                    break;
                case STATUS_FACE_PLAY:
                    setPlayState(FACE_ATTENDANCE_APP);
                    break;
                case STATUS_OTHER_PLAY:
                    setPlayState(OTHERAPP);
                    break;
                case STATUS_SCHEDULE_CLOSE:
                    setPlayState(PLAY_STATE_SCREEN_OFF);
                    break;
                // Codes outside 1 to 7, for example 8, also fall through to invalid.
                case STATUS_ILLEGAL:
                default:
                    setPlayState(INVALID);
                    break;
            }
            switch (statusParam.getTerminalType()) {
                case STANDARD:
                    setTerminalType(TERMINAL_TYPE_STANDARD);
                    break;
                case DECODE:
                    setTerminalType(TERMINAL_TYPE_DECODE);
                    break;
                case TOUCH:
                    setTerminalType(TERMINAL_TYPE_TOUCH);
                    break;
                // 0, 4 and any other code outside 1 to 3 give unknown.
                default:
                    setTerminalType(TERMINAL_TYPE_UNKNOWN);
                    break;
            }
            // The IP and version are copied as given, including null.
            setTerminalIP(statusParam.getLocalIp());
            setTerminalSoftVersion(statusParam.getSoftVersion());
            // Reset on every call, so this method never reports an abnormal terminal.
            setTermAbnormalState(false);
        }

        @Override
        public String toString() {
            return "TerminalStateBean{" +
                    "playState='" + playState + '\'' +
                    ", insertState='" + insertState + '\'' +
                    ", terminalSoftVersion='" + terminalSoftVersion + '\'' +
                    ", terminalIP='" + terminalIP + '\'' +
                    ", termAbnormalState=" + termAbnormalState +
                    ", terminalType='" + terminalType + '\'' +
                    '}';
        }
    }
}
