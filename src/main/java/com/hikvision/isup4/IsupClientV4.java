/*
 * Adapts the INetworkSdk interface to a native ISUP 4.0 client library, loaded when the class
 * initialises, and forwards each operation to a JNI method where 0 means success. initSdk starts
 * the native client once per process through the static mIsInit flag. It also builds the
 * EhomeClientRemoteParam that later data-callback registration and removal pass back to native
 * code, so initSdk must run before registerDataCallback. The usual order is initSdk, setRegParam,
 * connectToServer, then senAlarm. Alarm-client, publish and last-error operations return constants
 * without calling native code.
 */
package com.hikvision.isup4;

import com.hikvision.bean.EhomeRetResult;
import com.hikvision.common.INetworkSdk;
import com.hikvision.common.Logger;
import com.hikvision.ehome.EhomeRegPara;
import com.hikvision.isup4.bean.AlarmSocketInfo;
import com.hikvision.isup4.bean.EhomeClientRegParam;
import com.hikvision.isup4.bean.EhomeClientRemoteParam;
import com.hikvision.isup4.bean.EhomeRecvParam;
import com.hikvision.isup4.bean.EhomeSecCmdHead;
import com.hikvision.isup4.bean.EhomeSendParam;
import com.hikvision.isup5.DataCallback;
import com.hikvision.isup5.bean.IsupAlarmParam;

/**
 * @see com.hikvision.common.INetworkSdk
 */
public class IsupClientV4 implements INetworkSdk {

    private static final String TAG = "IsupClientV4";

    static {
        // If the library is missing, the error is only logged, so the class still loads and the
        // first native call throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("EhomeClient_Jni");
        } catch (UnsatisfiedLinkError e) {
            Logger.e("load error", e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Static and volatile, so all instances and threads see one flag; once StartEhomeClient
     * succeeds, later initSdk calls skip it, and nothing here resets the flag.
     */
    public static volatile boolean mIsInit = false;

    /**
     * Stays null until initSdk builds it, then is handed to native code by RegEhomeProcessCb and
     * by every data-callback register and unregister.
     */
    private EhomeClientRemoteParam ehomeclient_remoete_param;

    /**
     * Kept only after native registration succeeds, so unregisterDataCallback can pass the same
     * callback back to native code.
     */
    private DataCallback mDataCallback;

    @Override
    public boolean initSdk(int delaySecond, int count) {
        if (!mIsInit) {
            // The delaySecond and count arguments are not used; the native start always receives
            // 1000 and 5.
            if (StartEhomeClient(1000, 5) == 0) {
                mIsInit = true;
                Logger.i(TAG, "StartEhomeClient success!");
            } else {
                Logger.i(TAG, "StartEhomeClient fail!");
            }
        } else {
            Logger.i(TAG, "Don't need init ehome4.0!");
        }

        // Rebuilt on every initSdk call, even when the native start failed; the method's result
        // depends only on RegEhomeProcessCb.
        ehomeclient_remoete_param = new EhomeClientRemoteParam();
        ehomeclient_remoete_param.recvParam = new EhomeRecvParam();
        ehomeclient_remoete_param.sendParam = new EhomeSendParam();
        // The receive and send params point at this one head object rather than two separate ones.
        EhomeSecCmdHead ehomesecmdhead = new EhomeSecCmdHead();
        ehomeclient_remoete_param.recvParam.head = ehomesecmdhead;
        ehomeclient_remoete_param.sendParam.head = ehomesecmdhead;
        if (RegEhomeProcessCb(ehomeclient_remoete_param) != 0) {
            Logger.i(TAG, "regEhomeProcessCb fail!");
            return false;
        }

        return true;
    }

    @Override
    public boolean destroyClient() {
        // Ends the session opened by connectToServer; native 0 maps to true.
        int result = LogoutEhomeClient();
        return result == 0;
    }

    @Override
    public boolean destorySdk() {
        return true;
    }

    @Override
    public boolean setRegParam(EhomeRegPara para) {

        // An online client is logged out before new registration info is pushed; the logout result
        // is only logged, so the info is sent either way.
        boolean online = isOnline();
        if (online) {
            boolean destroyClient = destroyClient();
            Logger.d(TAG, "destroy Client EhomeRetResult: " + destroyClient);
        }

        // Fields go to native code in the fixed positional order of SetEhomeClientRegInfo; a null
        // para throws NullPointerException here.
        int result = SetEhomeClientRegInfo(para.getDevID(), para.getLocalIP(), para.getLocalPort(),
                para.getDevType(), para.getDeviceSerial(), para.getIdentifyCode(), para.getProVersion(),
                para.getFirmWareVersion(), para.getServiceIP(), para.getServicePort());

        return result == 0;
    }

    @Override
    public int initClient() {
        // These overrides return fixed values without touching native state; getRegParm likewise
        // returns null because the registration info is handed to native code and not kept here.
        return 1;
    }

    @Override
    public int getLastError() {
        return -2;
    }

    @Override
    public boolean sendPublish() {
        return false;
    }

    @Override
    public int initAlarmClient(IsupAlarmParam param) {
        return -2;
    }

    @Override
    public boolean destoryAlarmClient() {
        return true;
    }

    @Override
    public EhomeRegPara getRegParm() {
        return null;
    }

    @Override
    public boolean connectToServer() {
        // Logs in with whatever info setRegParam last pushed; native 0 maps to true.
        int result = LoginEhomeClient();
        return result == 0;
    }

    @Override
    public EhomeRetResult senAlarm(byte[] alarmInfo, int iAlarmInfoLen, boolean isSecurity) {

        EhomeRetResult ehomeRetResult = new EhomeRetResult();

        if (isSecurity) {
            composeReportData(new String(alarmInfo));
        }

        // The native result is returned both as the error code and, when it is 0, as success.
        int result = UploadInformation(alarmInfo, iAlarmInfoLen, isSecurity);

        ehomeRetResult.setSuccess(result == 0);
        ehomeRetResult.setErrorCode(result);
        return ehomeRetResult;

    }

    /**
     * Wraps the given body into an HTTP-style POST request text.
     */
    private String composeReportData(String data) {

        // Example: a body of {} gives the header Content-Length: 2; the length counts Java chars,
        // which equals the byte count for ASCII bodies.
        String body = data;
        String length = "Content-Length: " + body.length();
        String request = "POST areaAlarm HTTP/1.1\r\n" +
                "Content-Type: application/json; charset=\"UTF-8\"\r\n" +
                "Connection: Keep-Alive\r\n" +
                length + "\r\n\r\n" + body;

        return request;

    }

    @Override
    public boolean isOnline() {
        return IsEhomeClientOnline();
    }

    @Override
    public String getSdkVersion() {
        return GetEhomeSdkVersion();
    }

    @Override
    public boolean registerDataCallback(DataCallback callBack) {
        // A null callback is rejected before any native call.
        if (callBack == null) {
            return false;
        }
        // Uses the remote param built by initSdk.
        int result = InitRegEhomeProcessCb(callBack, ehomeclient_remoete_param);
        if (result == 0) {
            mDataCallback = callBack;
        }

        return result == 0;
    }

    @Override
    public boolean unregisterDataCallback() {
        // Returns false when no callback was ever registered successfully.
        if (mDataCallback == null) {
            return false;
        }
        int result = DestroyRegEhomeProcessCb(mDataCallback, ehomeclient_remoete_param);

        return result == 0;
    }

    private native int StartEhomeClient(int i, int j);

    private native int LogoutEhomeClient();

    private native int SetEhomeClientRegInfo(String szDeviceID,
                                             String szLocalIP, int wLocalPort, int iDeviceType,
                                             String szSerialNumber, String szIdentifyNum, String szVerison,
                                             String szFirmwareVer, String szServerIP, int wServerPort);

    private native int RegEhomeProcessCb(EhomeClientRemoteParam ehomeClientRemoteParambuf);

    private native int LoginEhomeClient();

    private native int UploadInformation(byte bAlarmInfo[], int iAlarmInfoLen,
                                         boolean isSecurity);

    /**
     * Public native method that nothing in this class calls.
     */
    public native int GetCheckSum(byte bAlarmInfo[], int iAlarmInfoLen)
            ;

    private native boolean IsEhomeClientOnline();

    private native String GetEhomeSdkVersion();

    private native int InitRegEhomeProcessCb(DataCallback callBack, EhomeClientRemoteParam ehomeClientRemoteParam);

    private native int DestroyRegEhomeProcessCb(DataCallback callBack, EhomeClientRemoteParam ehomeClientRemoteParam);

    private native EhomeClientRegParam GetEhomeClientRegInfo(EhomeClientRegParam ehomeClientRegParam);

    private native AlarmSocketInfo GetAlarmServerInfo(AlarmSocketInfo alarmSocketInfo);

    private native String GenChallenge(int iLen);
}
