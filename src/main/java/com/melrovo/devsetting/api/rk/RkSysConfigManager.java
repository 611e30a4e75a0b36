/*
 * Applies display and audio settings on this board by going through the platform display output
 * service when it reports a display, and otherwise by writing kernel sysfs nodes and system
 * properties directly. Overscan and HDMI sink-type changes are handed to background tasks, so
 * their setters return 0 before the write has happened. The choice between the two paths is made
 * once in the constructor: a display manager reporting zero displays is dropped, which later sends
 * overscan reads to a fixed -80 and overscan writes to a sysfs file picked by CPU model. Audio
 * routing and LED resolution go straight to system properties and the device SDK.
 */
package com.melrovo.devsetting.api.rk;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.DisplayOutputManager;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.Request;
import com.melrovo.devsetting.Response;
import com.melrovo.devsetting.api.ISystemConfig;
import com.hikvision.dmb.system.InfoSystemApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

/**
 *
 * 描述: rk kernel交互层
 */

public class RkSysConfigManager implements ISystemConfig {
    private static volatile RkSysConfigManager _infoManager;
    private static final String mHdmiDviModeFlieName = "/sys/class/display/HDMI/sinktype";
    private static final String mHdmiEnableFlieName = "/sys/class/display/HDMI/enable";

    /**
     * Sysfs node for the fallback overscan write; the constructor picks its path from the CPU
     * model found in /proc/cpuinfo.
     */
    private File HdmiScale;
    /**
     * Null means either construction failed or the service reported zero displays; overscan code
     * checks this field to choose between the service and the sysfs fallback.
     */
    private DisplayOutputManager mDisplayManagement = null;

    public static RkSysConfigManager getInstance() {
        if (_infoManager == null) {
            synchronized (RkSysConfigManager.class) {
                if (_infoManager == null) {
                    _infoManager = new RkSysConfigManager();
                }
            }
        }
        return _infoManager;
    }

    /**
     * Private so instances come only from getInstance; this constructor reads /proc/cpuinfo and
     * may talk to the display service, so it runs once per process.
     */
    private RkSysConfigManager() {
        try {
            mDisplayManagement = new DisplayOutputManager();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // A manager reporting no displays is discarded here, so every later null check treats it
        // the same as one that failed to construct.
        if (mDisplayManagement != null) {
            if (mDisplayManagement.getDisplayNumber() == 0) {
                mDisplayManagement = null;
            }
        }
        if (isRK3128()) {
            HdmiScale = new File("/sys/class/display/HDMI/scale");
        } else {
            HdmiScale = new File("/sys/class/graphics/fb4/scale");
        }
    }

    @Override
    public Response transConfig(Request request) {
        return null;
    }

    /**
     * 获取显示设置
     *
     * @return : 0 显示器模式 non zero 电视模式
     */
    @Override
    public int getDviMode() {
        // Any line of the sink-type node equal to "1" gives 1; an unreadable node gives 0.
        return (getHdmiDviMode() == true) ? 1 : 0;
    }

    /**
     * @param value: 0 显示器模式 non zero 电视模式
     */
    @Override
    public int setEnableDviMode(int value) {
        // Only a value of exactly 1 leads the background task to write '1'; any other value,
        // including other non-zero values, writes '0'.
        setHdmiDviMode(value);
        return 0;
    }

    /**
     * get screen scale
     *
     * @return left overscan minus 80, -80 when no display manager is available
     */
    @Override
    public int getOverScan() {
        Rect rect = new Rect();
        int scale = -80;

        //system interface get overscan value
        if (mDisplayManagement != null) {
            // With two displays the second index is read, otherwise the first; the same index rule
            // is used when writing in HdmiScaleTask.
            if (mDisplayManagement.getDisplayNumber() == 2) {
                rect = mDisplayManagement.getOverScan(1);
            } else {
                rect = mDisplayManagement.getOverScan(0);
            }
            // Only the left edge is read, shifted so 80 maps to 0; for example a left inset of 95
            // returns 15.
            scale = rect.left - 80;
        }
        return scale;
    }

    /**
     * @param scale offset added to 80, the result is capped at 100
     * @return always 0
     */
    @Override
    public int setOverScan(int scale) {
        // Inverse of getOverScan's shift, with only an upper cap: 30 becomes 110 and is clamped to
        // 100, while -10 becomes 70 and passes unchanged.
        scale += 80;
        if (scale > 100) {
            scale = 100;
        }
        setHdmiScreenScale(scale);
        return 0;
    }

    /**
     * 终端led屏幕分辨率设置
     *
     * @param config
     * @return
     */
    @Override
    public int setLedHdmiRes(LcdHdmiConfig config) {
        // Starts from the SDK's current configuration so any fields not copied here keep their
        // present values when it is written back.
        com.hikvision.dmb.LcdHdmiConfig ledHdmiRes = SDKApi.getApi().getLedHdmiRes();
        ledHdmiRes.setLed_x(config.getLed_x());
        ledHdmiRes.setLed_y(config.getLed_y());
        ledHdmiRes.setLed_mode_switch(config.getLed_mode_switch());
        return SDKApi.getApi().setLedHdmiRes(ledHdmiRes);
    }

    /**
     * 终端led屏幕分辨率查询
     *
     * @return
     */
    @Override
    public LcdHdmiConfig getLedHdmiRes() {
        // Copies only the three LED fields from the SDK object into the app's own config type.
        LcdHdmiConfig lcdHdmiConfig = new LcdHdmiConfig();
        com.hikvision.dmb.LcdHdmiConfig ledhdmiRes = SDKApi.getApi().getLedHdmiRes();
        lcdHdmiConfig.setLed_x(ledhdmiRes.getLed_x());
        lcdHdmiConfig.setLed_y(ledhdmiRes.getLed_y());
        lcdHdmiConfig.setLed_mode_switch(ledhdmiRes.getLed_mode_switch());
        return lcdHdmiConfig;
    }

    /**
     * @param mode : 0:hdmi 1:speaker 2:both
     * @return
     * @desc: select audio output mode
     */
    @Override
    public int setVolumeMode(int mode) {
        String tmpNodStr = "";
        switch (mode) {

            case 0://hdmi
                tmpNodStr = "hdmi";
                break;
            case 1://speaker
                tmpNodStr = "speaker";
                break;
            case 2://both
                tmpNodStr = "both";
                break;
            // Unknown modes fall back to routing audio to HDMI rather than leaving the property
            // unchanged.
            default://hdmi
                tmpNodStr = "hdmi";
                break;
        }
        SystemProperties.set("persist.audio.output", tmpNodStr);
        return 0;
    }

    /**
     * @return : 0:hdmi 1:speaker 2:both
     */
    @Override
    public int getVolumeMode() {
        int mode = 0;
        // An unset or unrecognized property value leaves mode at 0, the same result as "hdmi".
        String tmpNodStr = SystemProperties.get("persist.audio.output");
        switch (tmpNodStr) {

            case "hdmi":
                mode = 0;
                break;
            case "speaker":
                mode = 1;
                break;
            case "both":
                mode = 2;
                break;
            default:
        }
        return mode;
    }


    /**
     * Runs off the calling thread; params[0] is the already offset and capped scale from
     * setOverScan.
     */
    private class HdmiScaleTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int scale = params[0];

            //system interface set overscan value
            if (mDisplayManagement != null) {
                if (mDisplayManagement.getDisplayNumber() == 2) {
                    // Same display-index choice as getOverScan: index 1 when two displays are
                    // reported, index 0 otherwise.
                    mDisplayManagement.setOverScan(1, 6, scale);
                } else {
                    mDisplayManagement.setOverScan(0, 6, scale);
                }
            } else {
                // Fallback when no display manager is held: the scale goes to the sysfs node as
                // decimal text and into a persistent overscan property.
                StringBuffer sb = new StringBuffer();
                OutputStream of = null;
                String overScanCmd = "";
				String.valueOf(params[0]);
                // All four edges get the same value, e.g. scale 90 gives "overscan 90,90,90,90".
                overScanCmd = "overscan " + scale + "," + scale + "," + scale + "," + scale;

                try {
                    sb = sb.append("").append(scale);
                    try {
                        // A missing node only prints the stack trace; the property below is still
                        // set.
                        of = new FileOutputStream(HdmiScale);
                        OutputStreamWriter osw = new OutputStreamWriter(of);
                        PrintWriter pw = new PrintWriter(osw);
                        pw.print(sb.toString());
                        pw.flush();
                        of.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                }
                SystemProperties.set("persist.sys.overscan.main", overScanCmd);
            }
            return null;
        }

    }

    /**
     * Writes the sink type, then turns the HDMI output off, waits 500 ms and turns it back on.
     */
    private class HdmiDviTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int mode = params[0];
            // The int is turned into a char so the char overload of setHdmiDviMode is chosen;
            // calling it with the int would start another task instead of writing the node.
            setHdmiDviMode(mode == 1 ? '1' : '0');
            writeDeviceNode(mHdmiEnableFlieName, "0");

            try {
                // An interrupted or failed sleep is ignored, and the output is switched back on
                // either way.
                Thread.sleep(500);
            } catch (Exception e) {
            }
            writeDeviceNode(mHdmiEnableFlieName, "1");

            return null;
        }

    }

    private boolean isRK3128() {
        // The first line containing the model string returns true; a missing or unreadable file
        // gives false.
        try (FileReader reader = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(reader)) {
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("RK3128")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 获取hdmi屏电视和显示器模式；
     *
     * @return : 1->电视模式 0->显示器模式
     */
    private boolean getHdmiDviMode() {
        boolean isTvMode = false;
        try {
            FileReader reader = new FileReader(mHdmiDviModeFlieName);
            BufferedReader br = new BufferedReader(reader);
            String tmp = null;
            // Stops at the first line exactly equal to "1"; any other content leaves the result
            // false.
            while ((tmp = br.readLine()) != null) {
                if (tmp.equals("1")) {
                    isTvMode = true;
                    break;
                }
            }
            br.close();
            reader.close();
        } catch (IOException e) {
        }
        return isTvMode;
    }

    /**
     * 设置hdmi屏电视和显示器模式；
     *
     * @param mode : 1->电视模式 0->显示器模式
     */
    private int setHdmiDviMode(char mode) {
        // The mode char is written as one character, e.g. '1', and then passed to the shell
        // command; a failure only prints the stack trace and the method still returns 0.
        try (FileWriter fstream2 = new FileWriter(mHdmiDviModeFlieName)) {
            fstream2.write(mode);
            fstream2.flush();
            fstream2.close();
            InfoSystemApi.execCommand("app_mtd -w_hdmi_sink_type " + mode);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private int writeDeviceNode(String nodeFile, String data) {
        // The node is opened read-write and the string is written from offset 0 as single-byte
        // characters.
        try (RandomAccessFile FD = new RandomAccessFile(nodeFile, "rw")) {
            FD.writeBytes(data);
            FD.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置屏幕比例0-100
     */
    protected void setHdmiScreenScale(int scale) {
        // Returns at once; the write happens later on the AsyncTask background thread.
        new HdmiScaleTask().execute(scale);
    }

    /**
     * 设置hdmi屏电视和显示器模式；
     *
     * @param mode 1-电视模式，其他-显示器模式
     */
    protected void setHdmiDviMode(int mode) {
        // Queues the sink-type write and HDMI restart on a background thread and returns without
        // waiting.
        new HdmiDviTask().execute(mode);
    }

}
