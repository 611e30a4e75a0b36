/*
 * Wraps one process-wide network SDK client, choosing the V5 implementation only when the version
 * string is exactly "v5.0" and the V4 one for anything else, including null or empty.
 * startEhomeClient must run first: it stores the version, builds a client when none exists and
 * initializes it. After that, the registration, login, upload and alarm-client methods delegate to
 * that client. Most delegating methods return false, -1 or a failed result with code -2 while no
 * client exists. Log lines from the V5 client come back through isupLog, which maps their level
 * onto the logger.
 */
package com.dalmedor.protocol.ehome;

import android.text.TextUtils;

import com.dalmedor.protocol.ehome.data.EhomeDataCB;
import com.dalmedor.protocol.ehomeV4.EhomeDataCBV4;
import com.dalmedor.protocol.ehomeV5.EhomeDataCBV5;
import com.hikvision.bean.EhomeRetResult;
import com.hikvision.common.INetworkSdk;
import com.hikvision.common.Logger;
import com.hikvision.ehome.EhomeRegPara;
import com.hikvision.isup4.IsupClientV4;
import com.hikvision.isup4.bean.AlarmSocketInfo;
import com.hikvision.isup4.bean.EhomeClientRegParam;
import com.hikvision.isup4.bean.EhomeClientRemoteParam;
import com.hikvision.isup5.DataCallback;
import com.hikvision.isup5.IsupClientV5;
import com.hikvision.isup5.LogCallback;
import com.hikvision.isup5.bean.IsupAlarmParam;

public class EhomeClient implements LogCallback {
    private static final String TAG = "EhomeClient";

    public static final String EHOME_VERSION_FAILED = "FAILED";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile EhomeClient sEhomeClient = null;
    private INetworkSdk mEhomeSdkImp;
    private volatile boolean mEhome4Inited = false;
    /**
     * Set only by startEhomeClient; isRegister and getDataCallBackImp read it, so before that call
     * both take their non-V5 branches.
     */
    private String mEhomeVersion;
    private static final String isupTag = "ISUP_LIB";

    private EhomeClient(){

    }

    public static EhomeClient getInstance() {
        if (sEhomeClient == null) {
            synchronized (EhomeClient.class) {
                if (sEhomeClient == null) {
                    sEhomeClient = new EhomeClient();
                }
            }
        }
        return sEhomeClient;
    }


    public String getEhomeSdkVersion(){
        return mEhomeSdkImp.getSdkVersion();
    }

    /**
     * Tears down any existing client (session, alarm client, then SDK) before replacing it, so
     * switching implementations does not leave the old one running. The parameter shadows the
     * field, which stays unchanged here. Example: "v5.0" yields IsupClientV5; "V5.0" or "v4.0"
     * yields IsupClientV4.
     */
    public void initEhomeVersion(String mEhomeVersion){
        if(mEhomeSdkImp != null) {
            mEhomeSdkImp.destroyClient();
            mEhomeSdkImp.destoryAlarmClient();
            mEhomeSdkImp.destorySdk();
        }
        if (!TextUtils.isEmpty(mEhomeVersion) && "v5.0".equals(mEhomeVersion)) {
            mEhomeSdkImp = new IsupClientV5();
        } else {
            mEhomeSdkImp = new IsupClientV4();
        }
    }

    public boolean isRegister(){
        // Exactly "v4.0" reports not registered without asking the client, so EhomeSdk.login goes
        // on to connect; any other version asks the client whether it is online.
        if ("v4.0".equals(mEhomeVersion)) {
            return false;
        }
        return isEhomeClientOnline();
    }

    public boolean startEhomeClient(int timeout, int retryCount, String version) {
        mEhomeVersion = version;
        // An existing client is kept, so a different version here changes only the stored string;
        // initEhomeVersion is what swaps implementations.
        if (mEhomeSdkImp == null) {
            initEhomeVersion(version);
        }
        boolean res = mEhomeSdkImp.initSdk(1, 2);
        // Only the V5 client gets this object as its log callback, which routes its messages into
        // isupLog.
        if (mEhomeSdkImp instanceof IsupClientV5) {
            ((IsupClientV5) mEhomeSdkImp).addLogCallBack(this);
        }
        return res;
    }

    public EhomeDataCB getDataCallBackImp(){
        // Builds a new callback object on each call, selected by the stored version with the same
        // "v5.0" rule as initEhomeVersion.
        if (!TextUtils.isEmpty(mEhomeVersion) && "v5.0".equals(mEhomeVersion)) {
            return new EhomeDataCBV5();
        }else {
            return  new EhomeDataCBV4();
        }
    }

    public EhomeClientRegParam getEhomeClientRegInfo(EhomeClientRegParam para) {
        return para;
    }

    public boolean setEhomeClientRegInfo(EhomeRegPara para) {

        if (mEhomeSdkImp == null) {
            isupLog(1, "set register info error not init !!");
            return false;
        }
        return mEhomeSdkImp.setRegParam(para);
    }

    public int  initRegEhomeProcessCb(DataCallback messageCallback, EhomeClientRemoteParam clientRemoteParam) {
        if (mEhomeSdkImp == null) {
            isupLog(1, "set process callback error not init !!");
            return -1;
        }

        mEhomeSdkImp.registerDataCallback(messageCallback);

        return 0;
    }

    public int destroyRegEhomeProcessCb(DataCallback messageCallback, EhomeClientRemoteParam clientRemoteParam) {
        return DestroyRegEhomeProcessCb(messageCallback, clientRemoteParam);
    }

    public boolean loginEhomeClient() {
        if (mEhomeSdkImp == null){
            isupLog(1, "login Client error not init yet!!");
            return false;
        }
        return mEhomeSdkImp.connectToServer();
    }

    public boolean logoutEhomeClient()  {
        if (mEhomeSdkImp == null) { return false; }
        // Non-short-circuit & runs both teardown calls even when the first fails; the result is
        // true only if both succeed.
        return (mEhomeSdkImp.destroyClient() & mEhomeSdkImp.destoryAlarmClient());
    }

    public EhomeRetResult uploadInformation(byte[] InfoBuffer, int InfoLen, boolean isIsapiAlarm)
    {
        EhomeRetResult ehomeRetResult = null;
        if (mEhomeSdkImp == null){
            Logger.e(TAG, "Ehome Client is null upload failed");
            ehomeRetResult = new EhomeRetResult();
            ehomeRetResult.setSuccess(false);
            ehomeRetResult.setErrorCode(-2);
        }else {
            ehomeRetResult = mEhomeSdkImp.senAlarm(InfoBuffer,InfoLen,isIsapiAlarm);
        }
        return ehomeRetResult;
    }

    public int createAlarmClient(IsupAlarmParam para) {
        if (mEhomeSdkImp == null){
            Logger.e(TAG, "mEhomeSdkImp is null, create alarm client failed");
            return -1;
        }
        return mEhomeSdkImp.initAlarmClient(para);
    }

    public boolean isEhomeClientOnline()
    {
        if (mEhomeSdkImp == null){
            Logger.e(TAG, "Ehome Client is null return Online False");
            return false;
        }
        return mEhomeSdkImp.isOnline();
    }

    public int getCheckSum(byte[] buf,int size)
    {
        IsupClientV4 sdkImpV4;
        // The checksum is always computed by V4 code; when the current client is V5 or absent, a
        // fresh IsupClientV4 is built just for this call.
        if(mEhomeSdkImp instanceof IsupClientV4){
            sdkImpV4 = (IsupClientV4)mEhomeSdkImp;
        }else{
            sdkImpV4 = new IsupClientV4();
        }
        return sdkImpV4.GetCheckSum(buf,size);
    }

    public void destoryEhome() {
        // Tears down alarm client, session, then SDK, and clears the field so later calls see "not
        // initialized" and startEhomeClient builds a new client.
        if (mEhomeSdkImp != null) {
            mEhomeSdkImp.destoryAlarmClient();
            mEhomeSdkImp.destroyClient();
            mEhomeSdkImp.destorySdk();
            mEhomeSdkImp = null;
        }
    }

    public AlarmSocketInfo getAlarmServerInfo(AlarmSocketInfo alarmSocketInfo)
    {
        return alarmSocketInfo;
    }

    /**
     * Returns -1 when no SDK exists. Unregister success maps to 0 and failure to -1.
     */
    private int DestroyRegEhomeProcessCb(DataCallback messageCallback, EhomeClientRemoteParam clientRemoteParam) {
        if (mEhomeSdkImp == null) {
            isupLog(1, "destroy process callback error not init !!");
            return -1;
        }
        if (mEhomeSdkImp.unregisterDataCallback())
            return 0;
        else
            return -1;
    }

    @Override
    public void isupLog(int i, String s) {
        // Level 1 logs as error, 2 as debug, and 3 or any other value as info.
        switch (i) {
            case 1:
                Logger.e(isupTag, s);
                break;
            case 2:
                Logger.d(isupTag, s);
                break;
            case 3:
                Logger.i(isupTag, s);
                break;
            default:
                Logger.i(isupTag, s);
                break;
        }
    }
}
