/*
 * Holds one lazily created description of the device: its serial number from SDKApi, plus touch
 * and multiDecode flags parsed from the SDK's device type string. The private constructor reads
 * the serial and then the type. The holder class creates the single instance on the first
 * getDeviceInfo or getType call, and getType maps the touch flag to a type code.
 */
package com.melrovo.common.utils.dev;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

public class DeviceInfo{

    private final static Logger logger = Logger.getLogger("DeviceInfo", "COMMON");
    private final static int STANDARD_DEVICE = 1;//标准型
    private final static int TOUCH_DEVICE = 2; //触屏型

    private final static int DECODE_DEVICE = 3; //解码盒

    /**
     * Field initializers run before this body, so the false defaults declared below do not
     * overwrite what readDeviceType sets.
     */
    private DeviceInfo() {
        readInfoByFile();
        readDeviceType();
    }

    public static DeviceInfo getDeviceInfo(){
        return DeviceInfoInstance.mDeviceInfo;
    }

    public void readInfoByFile(){
        SDKApi sdk = SDKApi.getApi();
        deviceSerial = sdk.getSerialNumber();
    }

    /**序列号*/
    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    /**
     * Null or empty input is ignored, keeping the serial read from the SDK.
     */
    public void setDeviceSerial(String deviceSerial) {
        if (deviceSerial == null || deviceSerial.length() == 0){
            return;
        }

        this.deviceSerial = deviceSerial;
    }

    /**
     * Returns only TOUCH_DEVICE or STANDARD_DEVICE; DECODE_DEVICE is never produced here.
     */
    public static int getType(){
        return DeviceInfoInstance.mDeviceInfo.isTouch() ? TOUCH_DEVICE : STANDARD_DEVICE;
    }

    public boolean isTouch() {
        return touch;
    }

    /**
     * Only the value 1 sets touch; any other value clears it.
     */
    public void setTouch(int type) {
        this.touch = type == 1;
    }

    /**是否为触屏型*/
    private boolean touch = false;

    /**是否支持多媒体解码*/
    private boolean multiDecode = false;

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    /**是否支持告警*/
    private boolean isAlarm = false;
    /**是否有MCU*/
    private boolean isMcu;

    @Override
    public String toString() {
        return "DI["+deviceSerial+","+ touch +","+multiDecode+"]";
    }

    public void readDeviceType(){

        SDKApi sdk = SDKApi.getApi();
        String type = sdk.getDeviceType();

        if (type == null){
            return;
        }

        if (type.length() == 0){
            logger.i("type.length()==0");
            return;
        }

        String sub = type.substring(6);

        int length = type.length()-1;

        // multiDecode is set when any character after the last '/' is 'D'; a '/' at index 0 or at
        // the very end skips the scan.
        int ind2 = type.lastIndexOf('/');
        if (ind2 > 0 && ind2 < length){
            for (int i=ind2+1;i<=length;i++){
                if (type.charAt(i) != 'D') continue;
                multiDecode = true;
                break;
            }
        }

        // This index is taken in the string without its first six characters, and only whether it
        // is positive matters below.
        int index = sub.lastIndexOf('-');
        // Picks where the touch marker sits: for TA-T550XAQ there is no '/' and no '-' after index
        // 6, so length becomes 9 - 1 = 8 and charAt(8) is 'A', leaving touch false.
        if (ind2 > 0){
            if (index > 0){   //TA-T750XA -D/V2   2
                length = ind2 - 4;
            }else{
                length = ind2 - 2;
            }
        }else{
            if (index > 0){
                length -= 3;
            }else{   //TA-T550XAQ
                length -= 1;
            }
        }

        touch = type.charAt(length) == 'T';
        logger.d("length:"+length+","+"index:"+ind2+",index_"+index+", type="+type);

        logger.i(toString());
    }

    private static class DeviceInfoInstance{
        private static DeviceInfo mDeviceInfo = new DeviceInfo();
    }
}
