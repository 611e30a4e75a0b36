/*
 * Holds device identity read from the device SDK: the serial number and two flags, touch screen
 * and multi-channel decode, derived by parsing the device type string. A holder class builds the
 * single instance on the first getDeviceInfo call, and the constructor reads both values at that
 * point; the setters can later overwrite them.
 */
package com.melrovo.devsetting.service;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

public class DeviceInfo
{
    private static final Logger logger = Logger.getLogger(DeviceInfo.class.getSimpleName(),
            "COMMON");

    // 服务器的设备序列号
    private String deviceSerial;

    // 是否是触摸屏
    private boolean touch = false;

    // 是否是多路解码器
    private boolean multiDecode = false;
    private boolean isMcu;

    /**
     * 设备信息单例模式
     */
    private DeviceInfo()
    {
        readInfoByFile();
        readDeviceType();
    }

    /**
     * 获取设备信息单例方法
     *
     * @return
     */
    public static DeviceInfo getDeviceInfo()
    {
        return DeviceInfoInstance.mDeviceInfo;
    }

    /**
     * 内部类，设备信息单例
     */
    private static class DeviceInfoInstance
    {
        /**
         * Initialised when the holder class is first loaded, which the JVM performs once under its
         * class initialisation lock.
         */
        private static DeviceInfo mDeviceInfo = new DeviceInfo();
    }

    /**
     * 通过SDK获取设备序列号
     */

    public void readInfoByFile()
    {
        deviceSerial = SDKApi.getApi().getSerialNumber();
    }

    /**
     * 获取设备序列号
     *
     * @return
     */
    public String getDeviceSerial()
    {
        return deviceSerial;
    }

    /**
     * 设置设备序列号
     *
     * @param serial
     */
    public void setDeviceSerial(String serial)
    {
        // Null or empty serials are ignored, so the value read from the SDK is kept.
        if (serial == null || serial.length() == 0)
        {
            return;
        }
        this.deviceSerial = serial;
    }

    /**
     * 是否触摸屏
     *
     * @return
     */
    public boolean isTouch()
    {
        return touch;
    }

    /**
     * 设置是否触摸屏，1为触摸屏
     *
     * @param touch
     */
    public void setTouch(int touch)
    {
        // Only 1 sets the flag; any other value clears it, and setMultiDecode follows the same
        // rule.
        this.touch = (touch == 1);
    }

    /**
     * 是否多路解码器
     *
     * @return
     */
    public boolean isMultiDecode()
    {
        return multiDecode;
    }

    /**
     * 设置是否多路解码器，1为是
     *
     * @param multiDecode
     */
    public void setMultiDecode(int multiDecode)
    {
        this.multiDecode = (multiDecode == 1);
    }

    @Override
    public String toString()
    {
        return "DI[" + deviceSerial + "," + touch + "," + multiDecode + "]";
    }

    /**
     * 读设备类型，判断是否触屏
     */
    public void readDeviceType()
    {
        String type = SDKApi.getApi().getDeviceType();
        // With a null or empty type both flags keep their default of false.
        if (type == null)
        {
            return;
        }
        if (type.length() == 0)
        {
            logger.i("type.length()==0");
            return;
        }
        // A 'D' anywhere after the last '/' (not at position 0 or at the end) sets multiDecode.
        // Touch is a 'T' at a position counted back from the '/' or the end: with a slash it is
        // index - 4 if typeSub, the text from index 6 on, has a '-' past its start, else index -
        // 2; without a slash it is the string length - 4 or length - 2 by the same test.
        String typeSub = type.substring(Math.min(6, type.length()));
        int length = type.length() - 1;
        int index = type.lastIndexOf('/');
        if (index > 0 && index < length)
        {
            for (int i = index + 1; i <= length; ++i)
            {
                char indexStr = type.charAt(i);
                if (indexStr == 'D')
                {
                    multiDecode = true;
                    break;
                }
            }
        }
        int index_ = typeSub.lastIndexOf('-');
        if (index > 0)
        {
            if (index_ > 0)
            {
                length = index - 4;
            }
            else
            {
                length = index - 2;
            }
        }
        else
        {
            if (index_ > 0)
            {
                length -= 3;
            }
            else
            {
                length -= 1;
            }
        }

        // Example: ABCDEFGHTK/D has '/' at 10 and a 'D' after it, so multiDecode is set; typeSub
        // GHTK/D has no '-', so position 8 holds 'T' and touch is true. A negative position reads
        // as no touch.
        char carType = length >= 0 ? type.charAt(length) : '\0';
        touch = (carType == 'T');
        logger.d("length:" + length + ",index:" + index + ",index_" + index_ + ", type="
                + type);
        logger.i(toString());

    }

}
