// Stand-in for the face SDK's board-info record (com.hikvision.smarteyes.smartdev.smartboard.data.SmartBoardInfo),
// the face board's answer to command 32: four NUL-padded version strings of VERSION_LEN bytes each (app, BSP, DSP,
// camera). toBuf writes the same layout for the board stand-in (HCNetUtils).
package com.hikvision.smarteyes.smartdev.smartboard.data;

import java.nio.charset.StandardCharsets;

public class SmartBoardInfo {
    public static final int VERSION_LEN = 32;
    public static final int SIZE = 4 * VERSION_LEN;

    private String appVersion;
    private String bspVersion;
    private String dspVersion;
    private String camVersion;

    public SmartBoardInfo(String appVersion, String bspVersion, String dspVersion, String camVersion) {
        this.appVersion = appVersion;
        this.bspVersion = bspVersion;
        this.dspVersion = dspVersion;
        this.camVersion = camVersion;
    }

    /** Null when buf holds fewer than SIZE bytes from index; an empty field reads as null. */
    public static SmartBoardInfo createFromBuf(byte[] buf, int index) {
        if (buf == null || buf.length < index + SIZE) {
            return null;
        }
        return new SmartBoardInfo(read(buf, index), read(buf, index + VERSION_LEN),
                read(buf, index + 2 * VERSION_LEN), read(buf, index + 3 * VERSION_LEN));
    }

    public byte[] toBuf() {
        byte[] buf = new byte[SIZE];
        String[] values = {appVersion, bspVersion, dspVersion, camVersion};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                byte[] b = values[i].getBytes(StandardCharsets.UTF_8);
                System.arraycopy(b, 0, buf, i * VERSION_LEN, Math.min(b.length, VERSION_LEN - 1));
            }
        }
        return buf;
    }

    private static String read(byte[] buf, int off) {
        int len = 0;
        while (len < VERSION_LEN && buf[off + len] != 0) {
            len++;
        }
        return len == 0 ? null : new String(buf, off, len, StandardCharsets.UTF_8);
    }

    public String getAppVersion() { return appVersion; }
    public String getBspVersion() { return bspVersion; }
    public String getDspVersion() { return dspVersion; }
    public String getCamVersion() { return camVersion; }

    @Override
    public String toString() {
        return "SmartBoardInfo{app=" + appVersion + ", bsp=" + bspVersion + ", dsp=" + dspVersion + ", cam=" + camVersion + '}';
    }
}
