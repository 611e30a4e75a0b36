/*
 * Implements the EHOME/ISUP protocol service on top of the EhomeSdk and EhomeClient singletons. It
 * brings the SDK up for a protocol version and registers with a server using a short debounce. It
 * uploads binary or ISAPI reports, including terminal-state reports triggered by a storage
 * observer. It also turns server requests into BinaryBean or IsapiBean messages for the business
 * callback. init wires serverCallback into the SDK, so set, get, XML and ISAPI requests all arrive
 * through notifyData. setDataCallback must be called first; until then status notices are dropped
 * and requests get default failure replies. The fields protocolVersion, isupRegInfo,
 * onProtocolData and isRelease are shared across these paths.
 */
package com.melrovo.isup;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.FastJsonUtil;
import com.melrovo.common.utils.xml.Parser;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsapiConst;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.communicate.router.entity.OnProtocolData;
import com.melrovo.isup.entity.IsapiProtocolUtil;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.isup.handle.EventEnable;
import com.melrovo.isup.handle.Prehandler;
import com.melrovo.isup.report.TerminalStateReport;
import com.melrovo.isup.report.WeatherInfoReport;
import com.melrovo.log.Logger;
import com.melrovo.storage.DataObserver;
import com.melrovo.storage.bean.ServerParam;
import com.dalmedor.protocol.ehome.EhomeClient;
import com.dalmedor.protocol.ehome.EhomeSdk;
import com.dalmedor.protocol.ehome.data.EhomeCmdHeader;
import com.dalmedor.protocol.ehome.data.EhomeDataCB;
import com.dalmedor.protocol.serversdk.ServerCallback;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TerminalConfigParam;
import com.dalmedor.protocol.serversdk.bean.TerminalControlParam;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.dalmedor.protocol.serversdk.bean.TransIsapiParam;
import com.dalmedor.protocol.serversdk.bean.TransXmlParam;
import com.google.gson.Gson;
import com.hikvision.common.ILoger;
import com.hikvision.ehome.EhomeRegPara;

import io.github.prototypez.appjoint.core.ServiceProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 处理 Isup协议 业务类
 */
@ServiceProvider
public class IsupServiceImpl implements ISUPService {

    /**
     * Debounce window of 3000 ms: the same login repeated within it is ignored, and a different
     * login within it is deferred by the same 3000 ms.
     */
    private static final int REGISTER_DIFF = 1000 * 3;

    /**
     * Class logger; every message from this service goes to the "EHOME" category.
     */
    private static final Logger LOGGER = Logger.getLogger(IsupServiceImpl.class.getSimpleName(), "EHOME");


    /**
     * Fixed local port for every registration, whatever regInfo carries.
     */
    private static final int LOCAL_PORT = 8000;
    /**
     * Business callback. While null, status notices are skipped, binary requests come back with
     * cmdStatus 2, and ISAPI requests are answered by checkIsapiResponse from the bean's own
     * handle flag.
     */
    private OnProtocolData onProtocolData;

    /**
     * Data callback object taken from the SDK in init, given serverCallback, then handed back to
     * the SDK.
     */
    private EhomeDataCB ehomeDataCB;
    /**
     * Version of the last successful init; null until then. Used to detect version switches and as
     * the fallback version for login info that has none.
     */
    private String protocolVersion;

    /**
     * One instance reused for every status notice, so the receiver always gets the same object
     * with fields overwritten.
     */
    private ServerStatus  serverStatus = new ServerStatus();

    /**
     * Last accepted login info, stamped with its login time; loginClient compares new requests
     * against it.
     */
    private IsupRegInfo isupRegInfo;

    private IPrehandle prehandle = new Prehandler();
    /**
     * Makes destory run once per init; a successful init clears it again.
     */
    private boolean isRelease = false;

    public IsupServiceImpl() {
        /**
         * 设置状态变化的回调
         */
        OnlineWorker.get().setOnStatusChange((serverOnline, status) -> {
            // Status changes that arrive before setDataCallback are dropped, not queued.
            if (onProtocolData != null) {
                serverStatus.setProtocol("EHOME");
                serverStatus.setOnline(serverOnline);
                serverStatus.setStatusCode(status);
                onProtocolData.onEventNotice(serverStatus);
            }
        });
        // Lets writes of the terminal-status object in Storage trigger sendTerminalStateAlarm
        // through dataObserver.
        Storage.addObserver(dataObserver);
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本字符串
     */
    @Override
    public String getSdkVersion() {
        return EhomeSdk.getInstance().getVersion();
    }

    /**
     * 判断协议版本号是否有变化,如果变化了，需要销毁初始化后重新初始化
     *
     * @param protocolVersion 新的协议版本号
     * @return true 新的协议版号发生了变化
     */
    private boolean checkChangeVersion(String protocolVersion) {
        // 如果之前已经初始化过，后来又需要初始化
        if (this.protocolVersion != null) {
            // On the first init (field null) or the same version nothing is torn down. Only a
            // different, earlier version destroys the running SDK first.
            if (this.protocolVersion.equals(protocolVersion)) {
                LOGGER.e("protocolVersion same :" + this.protocolVersion);
                return false;
            } else {
                LOGGER.e("destroy old version :" + this.protocolVersion);
                // The old SDK instance is destroyed before init starts it again with the new
                // version.
                EhomeSdk.getInstance().destroyEhome();
            }
        }
        return true;
    }

    /**
     * 初始化SDK
     *
     * @param protocolVersion 协议的版本号 v4.0 v5.0
     * @return true 初始化成功；false 初始化失败
     */
    @Override
    public boolean init(String protocolVersion) {
        // Called for its side effect, which destroys an SDK started with another version.
        checkChangeVersion(protocolVersion);
        LOGGER.e("protocolVersion:" + protocolVersion);
        // On failure the fields are left as they were, so protocolVersion keeps the previous
        // version and isRelease is not cleared.
        if (!EhomeSdk.getInstance().init(protocolVersion)) {
            String errDesc = EhomeSdk.getInstance().getLastErrDesc();
            LOGGER.e("Ehome Init Failed!!!" + errDesc);
            return false;
        }

        // Clearing the flag lets destory tear this new instance down later.
        isRelease = false;
        // Routes the SDK's internal log output into this module's Logger through iLoger.
        com.hikvision.common.Logger.setLoger(iLoger);
        // Platform requests reach serverCallback only after this wiring; before init nothing
        // arrives at notifyData.
        ehomeDataCB = EhomeSdk.getInstance().getEhomeDataCb();
        ehomeDataCB.setServerCallback(serverCallback);
        EhomeSdk.getInstance().setEhomeDataCallback(ehomeDataCB);
        // Recorded only after the SDK accepted the version, so checkChangeVersion compares against
        // a version that really started.
        this.protocolVersion = protocolVersion;
        return true;
    }

    @Override
    public boolean isRegister() {
        return EhomeClient.getInstance().isRegister();
    }

    @Override
    public boolean startClient(int localPort, int type, String localIP) {
        return EhomeClient.getInstance().startEhomeClient(localPort, type, localIP);
    }

    /**
     * 设置接收平台信息的回调 需要实现{@link OnProtocolData}的接口用于接收平台信息
     *
     * @param data 业务侧的回调实例，需要实现对应的接口
     */
    @Override
    public void setDataCallback(OnProtocolData data) {
        // Replacing the callback takes effect for the next status notice or request; passing null
        // turns forwarding off.
        this.onProtocolData = data;
    }

    /**
     * 登录到对端
     *
     * @param regInfo 注册信息{@link IsupRegInfo}
     * @return 只是表面注册流程走起来了，而不是代表注册成功或者失败
     */
    @Override
    public synchronized boolean loginClient(IsupRegInfo regInfo) {
        // Only a null argument returns false; every other path returns true whether or not
        // registration actually starts.
        if (regInfo == null) {
            LOGGER.e("reginfo is null ");
            return false;
        }

        // 看一下与上次注册的时间间隔，间隔太短时不立即注册

        if (isupRegInfo != null) {
            // Milliseconds since the stored login. The tt > 0 test keeps a clock that moved
            // backwards, or a login in the same millisecond, from counting as recent.
            long tt = System.currentTimeMillis() - isupRegInfo.getLastRegTime();
            // 同一个设备
            if (isupRegInfo.equals(regInfo)) {
                // 两次注册登陆时间间隔太短了，就不再做一次多余注册了。
                if (tt > 0 && tt < REGISTER_DIFF) {
                    // Example: the same info arrives again 1200 ms later; 1200 < 3000, so nothing
                    // is redone and true is returned.
                    LOGGER.i("just register no need to do this again");
                    return true;
                }
            }
            else {
                // 延迟切换
                if (tt > 0 && tt < REGISTER_DIFF) {
                    // Different info within the window. It is stored and stamped now, and the
                    // login runs after 3000 ms on the main thread. Example: A at t=0, B at t=1000.
                    // B is stored with time 1000; the retry runs at about 4000, sees the same info
                    // with tt ≥ 3000, and registers.
                    LOGGER.i("Delay register ... ");
                    isupRegInfo = regInfo;
                    isupRegInfo.setLastRegTime(System.currentTimeMillis());
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LOGGER.i("Delay register start ");
                            // Reads the field when the delay fires, not the captured argument. If
                            // another login replaced isupRegInfo in the meantime, that newer info
                            // is the one registered.
                            loginClient(isupRegInfo);
                        } // 下面的毫秒数代表延迟时间
                    }, REGISTER_DIFF);
                    // 新注册信息已保存，延迟后再注册
                    return true;
                }
            }
        }
        // Normal path: store, stamp, then run the full registration in setEhomeRegParam.
        isupRegInfo = regInfo;
        isupRegInfo.setLastRegTime(System.currentTimeMillis());
        setEhomeRegParam(isupRegInfo);
        return true;
    }

    /**
     * 从对端退出
     *
     * @return 只是表面退出流程走起来了，而不是代表退出成功或者失败
     */
    @Override
    public boolean logoutClient() {
        // Starts OnlineWorker's protect before the asynchronous logout. The SDK result callback
        // cancels it and resets the online status, the same bracket used around destroy and
        // register.
        OnlineWorker.get().startProtect();
        EhomeSdk.getInstance().logout(new EhomeSdk.onResultCallBack() {
            @Override
            public void onStatusCB(int i) {
                OnlineWorker.get().cancelProtect();
                LOGGER.i("logout result=" + i);
                OnlineWorker.get().resetStatus();
            }
        });
        return true;
    }

    @Override
    public int uploadInformation(BinaryBean binBean) {
        // Only beans whose class name contains WeatherInfoReport's simple name are sent; any other
        // bean returns 0 without uploading.
        if (binBean.getClsName().contains(WeatherInfoReport.class.getSimpleName())) {
            LOGGER.i("upload weather info  :" + binBean.getBeanBody());
            WeatherInfoReport weatherInfoReport = JSON.parseObject(binBean.getBeanBody(), WeatherInfoReport.class);
            WeatherInfoReport.WeatheInfo weatheInfo = weatherInfoReport.getWeatheInfo();
            // Only the city code of the parsed report is forwarded; sendWeatherReport rebuilds the
            // message for the stored protocol version.
            return sendWeatherReport(weatheInfo.getCityCode());
        }
        return 0;
    }

    /**
     * 直接向ISUP上传数据，用于透传
     *
     * @param buffer  数据
     * @param size    数据长度
     * @param isXmlOut 是否为ISAPI数据
     * @return 上传结果
     */
    @Override
    public int uploadInformation(byte[] buffer, int size, boolean isXmlOut) {
        // The returned int is the SDK's immediate result; the asynchronous result is only logged.
        return EhomeSdk.getInstance().uploadInfo(buffer, size, isXmlOut, new EhomeSdk.onResultCallBack() {
            @Override
            public void onStatusCB(int i) {
                LOGGER.i("uploadInformation result=" + i);
            }
        });
    }

    /**
     * 判断在线状态
     *
     * @return 是否在线
     */
    @Override
    public boolean isOnline() {
        return EhomeSdk.getInstance().isEhomeOnline();
    }

    /**
     * 销毁 在切换协议或者重置的时候需要调用
     */
    @Override
    public void destory() {
        // Repeated calls after the first do nothing until init succeeds again.
        if (isRelease) {
            return;
        }
        isRelease = true;
        LOGGER.i("destory ehome....");
        OnlineWorker.get().stopCheckOnline();
        // The offline notice reuses serverStatus, so its status code is whatever the last status
        // change left there.
        if (onProtocolData != null) {
            serverStatus.setProtocol("EHOME");
            serverStatus.setOnline(false);
            onProtocolData.onEventNotice(serverStatus);
        }
        // The same protect bracket as logout, here around a synchronous destroy.
        OnlineWorker.get().startProtect();
        EhomeSdk.getInstance().destroyEhome();
        OnlineWorker.get().cancelProtect();
    }

    public int sendData(byte[] data, int size) {
        // false sends the buffer as binary (non-ISAPI) data.
        return uploadInformation(data, size,  false);
    }

    public int sendIsapiData(byte[] data, int size) {
        // true sends the buffer as ISAPI data.
        return uploadInformation(data, size, true);
    }

    /**
     * 上报天气信息
     *
     * @param weatherId 天气信息的id
     * @return 发送结果
     */
    private int sendWeatherReport(String weatherId) {
        // The version comes from the persisted ServerParam written by saveServerParam, not from
        // the protocolVersion field.
        String protocolVersion = Storage.getServerParam().getProtocolVersion();
        if (("v4.0").equals(protocolVersion)) {
            EhomeCmdHeader ehomeCmdHeader = new EhomeCmdHeader();
            // v4.0 sends a fixed 64-byte binary frame whose header declares a length of 64.
            ehomeCmdHeader.setEhomeCommonCmd(97);
            ehomeCmdHeader.setDataLen(64);

            byte[] bigBuffer = new byte[64];

            // The first getReceivedLength() bytes hold the serialized header.
            System.arraycopy(ehomeCmdHeader.getCommandData(), 0, bigBuffer, 0, ehomeCmdHeader.getReceivedLength());

            byte[] data = weatherId.getBytes();
            // The city code bytes follow the header directly and the rest stays zero. With a
            // header of h bytes and an id of n bytes, the id occupies offsets h to h+n-1.
            System.arraycopy(data, 0, bigBuffer, ehomeCmdHeader.getReceivedLength(), data.length);
            return sendData(bigBuffer, bigBuffer.length);
        } else if (("v5.0").equals(protocolVersion)) {
            // v5.0 sends a JSON "weatheInfo" event tagged with the device serial number, through
            // the ISAPI upload path.
            WeatherInfoReport report = new WeatherInfoReport();
            report.setEventType("weatheInfo");
            report.setEventDescription("weatheInfo");
            report.setDeviceID(SDKApi.getApi().getSerialNumber());
            WeatherInfoReport.WeatheInfo weatheInfo = new WeatherInfoReport.WeatheInfo();
            weatheInfo.setCityCode(weatherId);
            report.setWeatheInfo(weatheInfo);
            String isapiString = FastJsonUtil.parseObjectToJsonString(report, true);
            // A failed serialization returns -1 and nothing is sent.
            if(isapiString == null) {
                LOGGER.e("cmdReport parse error");
                return -1;
            }
            byte [] data = isapiString.getBytes();
            return sendIsapiData(data, data.length);
        } else {
            // Any other stored version returns 65535 without sending.
            return 65535;
        }
    }


    /**
     * 上报终端状态信息
     *
     * @param terminalSendData 终端状态信息
     * @return 发送结果
     */
    private int sendTerminalStateAlarm(TerminalStatusParam terminalSendData) {
        // The same version switch as the weather report, read from the persisted server
        // parameters.
        String protocolVersion = Storage.getServerParam().getProtocolVersion();
        if (("v4.0").equals(protocolVersion)) {
            LOGGER.i("reportEvent: terminal status:" + terminalSendData);
            EhomeCmdHeader ehomeCmdHeader = new EhomeCmdHeader();
            byte[] bigBuffer = terminalSendData.getEhomeSendData();
            // The frame is header plus payload. Example: a 32-byte header and a 100-byte payload
            // give tmpLen 132, which is also written into the header's data length.
            int tmpLen = ehomeCmdHeader.getReceivedLength() + bigBuffer.length;

            // The command id comes from the status object itself instead of a fixed value.
            ehomeCmdHeader.setEhomeCommonCmd(terminalSendData.getCmdId());
            ehomeCmdHeader.setDataLen(tmpLen);

            byte[] sendBuffer = new byte[tmpLen];

            //拷贝header
            System.arraycopy(ehomeCmdHeader.getCommandData(), 0, sendBuffer, 0, ehomeCmdHeader.getReceivedLength());

            //拷贝数据
            System.arraycopy(bigBuffer, 0, sendBuffer, ehomeCmdHeader.getReceivedLength(), bigBuffer.length);
            LOGGER.i("reportEvent: " + sendBuffer.length);
            return sendData(sendBuffer, sendBuffer.length);

        } else if (("v5.0").equals(protocolVersion)) {
            // v5.0 wraps the status object in a "terminalState" JSON event carrying the device
            // serial number.
            TerminalStateReport report = new TerminalStateReport();
            TerminalStateReport.TerminalStateBean terminalStateBean = new TerminalStateReport.TerminalStateBean();
            terminalStateBean.setTerminalStatus(terminalSendData);
            report.setTerminalState(terminalStateBean);
            report.setEventType("terminalState");
            report.setEventDescription("terminalState");
            report.setDeviceID(SDKApi.getApi().getSerialNumber());
            String isapiString = FastJsonUtil.parseObjectToJsonString(report, true);
            if(isapiString == null) {
                LOGGER.e("cmdReport parse error");
                return -1;
            }
            byte [] data = isapiString.getBytes();
            return sendIsapiData(data, data.length);
        } else {
            // An unknown version is logged and falls through to return -1.
            LOGGER.e("The version info is error:[" + protocolVersion + "]");
        }
        return -1;
    }

    /**
     * Adapter that forwards the SDK's debug, error and info logs to Logger under the "Ehome"
     * sub-tag.
     */
    private ILoger iLoger = new ILoger() {
        @Override
        public void d(String tag, String msg) {
            Logger.d(tag, "Ehome", msg);
        }

        @Override
        public void e(String tag, String msg) {
            Logger.e(tag, "Ehome", msg);
        }

        @Override
        public void i(String tag, String msg) {
            Logger.i(tag, "Ehome", msg);
        }
    };

    private DataObserver dataObserver = new DataObserver() {
        @Override
        public void dataChanged(boolean onlyCache, @NotNull String type) {
            // Reacts only to this storage key; changes to other keys are ignored.
            if ("common/structure/terminal_status".equals(type)) {
                LOGGER.i("terminal status change ..");
                // The status is read back from Storage after the change notice, so the stored
                // value at that moment is what gets reported.
                TerminalStatusParam reportTerminalStatusParam = Storage.getObject(type, TerminalStatusParam.class);
                sendTerminalStateAlarm(reportTerminalStatusParam);
            }
        }

        @Override
        public void dataRestore() {

        }
    };

    /**
     * SDK entry point for platform requests. Each handler tags the request with cmdType 1 to 4 and
     * lets notifyData pick the handler; the returned object is the reply.
     */
    private ServerCallback<ServerData> serverCallback = new ServerCallback<ServerData>() {
        @Override
        public ServerData onServerSetData(ServerData serverData) {
            serverData.setCmdType(1);
            return notifyData(serverData);
        }

        @Override
        public ServerData onServerGetData(ServerData serverData) {
            serverData.setCmdType(2);
            return notifyData(serverData);
        }

        @Override
        public ServerData onServeTransXml(ServerData serverData) {
            serverData.setCmdType(3);
            return notifyData(serverData);
        }

        @Override
        public ServerData onServerTransIsApi(ServerData serverData) {
            serverData.setCmdType(4);
            return notifyData(serverData);
        }

        @Override
        public ServerData onServerStatus(ServerData serverData) {
            // Status pushes from the server get no reply object.
            return null;
        }
    };

    /**
     * Full registration sequence: validate the address, fill in a missing version, re-run init,
     * save the parameters, build EhomeRegPara, then log out and register. Synchronized on the same
     * instance lock as loginClient and notifyData.
     */
    private synchronized void setEhomeRegParam(IsupRegInfo regInfo) {
        String serviceIp = regInfo.getServiceIP();
        // An empty address aborts quietly. loginClient has already stored the info and returned
        // true, but nothing is saved or registered.
        if ((serviceIp == null) || (serviceIp.length() == 0)) {
            LOGGER.i("The server address is error! :" + serviceIp);
            return;
        }

        // A missing version falls back to the current one. The init that follows can restart the
        // SDK when the login asks for a different version.
        if (TextUtils.isEmpty(regInfo.getProVersion())) {
            regInfo.setProVersion(protocolVersion);
            LOGGER.e("The Protocol version is null! ");
        }

        //有可能协议切了，需要重新初始化一遍
        this.init(regInfo.getProVersion());

        // The device serial number fills an empty device name. That filled name is what gets saved
        // and what v4.0 uses as devID.
        if(TextUtils.isEmpty(regInfo.getmDeviceName())){
            regInfo.setDeviceName(SDKApi.getApi().getSerialNumber());
        }


        //保存参数到存储中去
        saveServerParam(regInfo);


        // Register parameters are built from the login info plus the fixed LOCAL_PORT.
        EhomeRegPara ehomeRegPara = new EhomeRegPara();
        String devID;
        String deviceSerial;
        deviceSerial = regInfo.getDeviceSerial();
        // devID defaults to the device serial. Only v4.0 with a non-empty device name uses the
        // name instead; for example, v5.0 always registers with the serial.
        devID = deviceSerial;

        if ("v4.0".equals(regInfo.getProVersion()) && !TextUtils.isEmpty(regInfo.getmDeviceName())) {
            devID = regInfo.getmDeviceName();
        }

        ehomeRegPara.localPort(LOCAL_PORT)
                .serviceIP(serviceIp)
                .proVersion(regInfo.getProVersion())
                .localIP(regInfo.getLocalIP())
                .devType(regInfo.getDevType())
                .servicePort(regInfo.getServicePort())
                .devID(devID)
                .deviceSerial(regInfo.getDeviceSerial())
                .identifyCode(regInfo.getDeviceSerial())
                .firmWareVersion(regInfo.getDeviceSerial());

        ehomeRegPara.setEhomeKey(regInfo.getmEhomeKey());
        ehomeRegPara.setDeviceName(regInfo.getmDeviceName());

        LOGGER.i("start register: " + regInfo.toString());
        // A freshly constructed EventEnable is written to Storage before every registration.
        Storage.setObject("in/structure/event_enable", new EventEnable());
        OnlineWorker.get().startProtect();
        // Logs out first and registers only inside the logout callback, so a new registration
        // never starts before the previous session's logout reports back.
        EhomeSdk.getInstance().logout(new EhomeSdk.onResultCallBack() {
            @Override
            public void onStatusCB(int i) {
                EhomeSdk.getInstance().register(ehomeRegPara);
                OnlineWorker.get().cancelProtect();
                OnlineWorker.get().startCheckOnline();
                // The logged text is the SDK's last error description after register returns, so
                // it shows register's outcome.
                String msg = EhomeSdk.getInstance().getLastErrDesc();
                LOGGER.e("register status:" + msg);
            }
        });
    }

    /**
     * Persists the login as ServerParam. The report senders later read the protocol version from
     * here.
     */
    private void saveServerParam(IsupRegInfo regInfo){
        ServerParam serverParam = new ServerParam();
        serverParam.setProtocolVersion(regInfo.getProVersion());
        serverParam.setServerIp(regInfo.getServiceIP());
        serverParam.setPassword(regInfo.getUserPwd());
        serverParam.setUserName(regInfo.getUserName());
        serverParam.setIsupKey(regInfo.getmEhomeKey());
        serverParam.setPort(regInfo.getServicePort());
        serverParam.setDeviceName(regInfo.getmDeviceName());
        serverParam.setAddressType(regInfo.getAddressType());
        serverParam.setWasOnLine(regInfo.isWasOnline());
        LOGGER.i("save server param : " + serverParam.toString());
        Storage.setServerParam(serverParam);
    }

    /**
     * Synchronized, so platform requests are handled one at a time and never overlap a login. A
     * null request gets a null reply.
     */
    public synchronized ServerData notifyData(ServerData serverData) {
        if (serverData == null) {
            LOGGER.e("notifyData is null!");
            return null;
        }
        ServerData result;
        LOGGER.e("data :" + serverData.getCmdType());

        // cmdType 3 is an XML transfer and 4 is an ISAPI transfer; 1, 2 and any other value take
        // the binary path.
        switch (serverData.getCmdType()) {
            case 3:
                result = processXMLData(serverData);
                break;
            case 4:
                result = processIsapiData(serverData);
                break;
            default:
                result = processBinaryData(serverData);
                break;
        }
        return result;
    }

    /**
     * Builds the binary URI. Example: cmdId 88 with config type 5 gives
     * "/PRIVATE/Binary/Param/Cmd/88?configType=5", while cmdId 10 gives "/PRIVATE/Binary/Cmd/10".
     * Ids 83 and 88 must arrive as TerminalControlParam and TerminalConfigParam or the cast
     * throws.
     */
    private String formBinaryUrl(ServerData serverData) {
        if (serverData.getCmdId() == 83 || serverData.getCmdId() == 88) {
            StringBuilder uriBuild = new StringBuilder();
            uriBuild.append("/PRIVATE/Binary/Param/Cmd/").append(serverData.getCmdId()).append("?");
            if (serverData.getCmdId() == 88) {
                TerminalConfigParam terminalConfigParam = (TerminalConfigParam) serverData;
                uriBuild.append("configType").append("=").append(terminalConfigParam.getConfigType());

            } else if (serverData.getCmdId() == 83) {
                TerminalControlParam terminalControlParam = (TerminalControlParam) serverData;
                uriBuild.append("controlType").append("=").append(terminalControlParam.getOperateType());
            }


            return uriBuild.toString();
        } else {
            return "/PRIVATE/Binary/Cmd/" + serverData.getCmdId();
        }
    }

    /**
     * Calls android.os.Debug's dumpReferenceTables by reflection; any failure is only logged.
     */
    private void dumplocalRef() {
        try {
            Class<?> claz = Class.forName("android.os.Debug");
            Method method = claz.getDeclaredMethod("dumpReferenceTables");
            Constructor<?> declaredConstructor = claz.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            method.invoke(declaredConstructor.newInstance());
        } catch (Exception e) {
            LOGGER.i("exception=" + e.getMessage());
        }
    }

    @Nullable
    private ServerData processBinaryData(ServerData serverData) {
        ServerData result;
        if (onProtocolData != null) {
            LOGGER.d("BinaryData: " + serverData.getClass().getName());
            LOGGER.i("cmdID: " + serverData.getCmdId());

            // A non-null prehandler result is returned as the reply, and the business callback is
            // not called.
            if (prehandle != null) {
                ServerData tmp = prehandle.handleBinary(serverData);
                if (tmp != null) {
                    return tmp;
                }
            }
            // The request travels as JSON, with its concrete class name so the receiver can tell
            // types apart.
            BinaryBean binaryBean = new BinaryBean();
            binaryBean.setUri(formBinaryUrl(serverData));
            binaryBean.setClsName(serverData.getClass().getName());
            binaryBean.getHeader().setAction(binaryBean.getUri());
            binaryBean.getHeader().setMsgType("BINARY");
            Gson gson = new Gson();
            binaryBean.setBeanBody(gson.toJson(serverData));
            RemoteData remoteData = onProtocolData.onReceive(binaryBean);
            if (remoteData != null) {
                // The reply is cast directly, so the callback must answer a binary request with a
                // BinaryBean.
                binaryBean = (BinaryBean) remoteData;
                int errFlag = binaryBean.getHeader().getHandleFlag();
                // The original request is the fallback reply if the response cannot be converted.
                result = serverData;
                String clsName = binaryBean.getClsName();
                LOGGER.i("response class :" + binaryBean.getClsName());
                if (!TextUtils.isEmpty(clsName)) {
                    try {

                        // The reply names its own class. It must be a ServerData subtype;
                        // otherwise the original request is returned with its status unchanged.
                        Class<?> clazz = Class.forName(clsName);
                        if (ServerData.class.isAssignableFrom(clazz)) {
                            ServerData converted = (ServerData) gson.fromJson(binaryBean.getBeanBody(), clazz);
                            LOGGER.i("transfor to server data: " + converted.toString());
                            result = converted;
                        } else {
                            LOGGER.e("this class is not support");
                            return serverData;
                        }

                        // A non-zero handle flag from the receiver marks the converted reply with
                        // cmdStatus 2.
                        if (errFlag != 0) {
                            result.setCmdStatus(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply without a class name returns the original request marked with
                    // cmdStatus 2.
                    LOGGER.e("response class name is null");
                    result.setCmdStatus(2);
                }
            } else {
                // A null reply from the callback is answered with the original request marked with
                // cmdStatus 2.
                result = serverData;
                result.setCmdStatus(2);
            }
        } else {
            // With no callback registered, every binary request gets its own object back with
            // cmdStatus 2.
            result = serverData;
            LOGGER.e("default response");
            result.setCmdStatus(2);
        }
        return result;
    }

    /**
     * Stamps the header with action, protocol and ISAPI type before calling the callback. A reply
     * that is not an IsapiBean, null included, leaves the input bean as the result.
     */
    private IsapiBean onIsapiData(IsapiBean isapiBean) {
        if (onProtocolData != null) {
            isapiBean.getHeader().setAction(isapiBean.getUri());
            isapiBean.getHeader().setProtocol("EHOME");
            isapiBean.getHeader().setMsgType("ISAPI");
            RemoteData remoteData = onProtocolData.onReceive(isapiBean);

            if (remoteData instanceof IsapiBean) {
                isapiBean = (IsapiBean) remoteData;
            } else {
                LOGGER.e("error outData");
            }
        } else {
            LOGGER.e("callback is null");
        }

        return isapiBean;
    }

    /**
     * Handles XML-wrapped ISAPI requests. Anything other than a TransXmlParam is returned
     * unchanged.
     */
    @Nullable
    private ServerData processXMLData(ServerData serverData) {
        ServerData result;
        IsapiBean isapiBean;
        if (serverData instanceof TransXmlParam) {
            TransXmlParam xmlParam = (TransXmlParam) serverData;
            LOGGER.i("request str:" + xmlParam.getTransData());
            PostXmlRequest postXmlRequest = new PostXmlRequest();
            Parser.parse(postXmlRequest, xmlParam.getTransData());
            // If parsing fails, it retries once with every "&" escaped. For example, "a&b" becomes
            // "a&amp;b", and an existing "&amp;" becomes "&amp;amp;".
            if (postXmlRequest.isParseError()) {
                String temp = xmlParam.getTransData();
                if (temp != null) {
                    Parser.parse(postXmlRequest, temp.replaceAll("&", "&amp;"));
                    LOGGER.i("retry parse " + postXmlRequest.isParseError());
                }
            }
            LOGGER.i("request:" + postXmlRequest.toString());
            String responseStr;
            // Only a TRANSCONFIG REQUEST is processed; any other command gets the 400 error
            // response built by getErrorRespose.
            if (("TRANSCONFIG").equals(postXmlRequest.getCommand()) && ("REQUEST").equals(postXmlRequest.getCommandType())) {
                String configCmd = postXmlRequest.getConfigCmd();
                LOGGER.i("URL:" + configCmd);

                // A request without a config command gets the error response but still cmdStatus
                // 0.
                if (TextUtils.isEmpty(configCmd)) {
                    xmlParam.setRetData(getErrorRespose(postXmlRequest));
                    xmlParam.setCmdStatus(0);
                    LOGGER.e("configCMD null response:\n" + xmlParam.getRetData());
                    return xmlParam;
                } else {
                    isapiBean = new IsapiBean();

                    // The config command is split into HTTP method, URL and query map; the
                    // "format" query value later picks the response format.
                    String method = IsapiProtocolUtil.getMethod(configCmd);
                    String requestUrl = IsapiProtocolUtil.getProtocolUrl(configCmd);
                    Map<String, String> query = IsapiProtocolUtil.URLRequest(configCmd);
                    String xmlInput = postXmlRequest.getConfigXML();
                    postXmlRequest.setConfigCmd(configCmd);
                    String format = null;
                    if(query != null) {
                        LOGGER.e("params:" + query.toString());
                        format = query.get("format");
                    }
                    LOGGER.i("ConfigXML:" + xmlInput + "\n" + " method:" + method + "\n" + " requestUrl:" + requestUrl + "\n"  + "format:" + format);

                    // Without a format, the raw text between the ConfigXML tags is cut from the
                    // original payload, where 11 is the length of "<ConfigXML>". Example:
                    // "<ConfigXML><A/></ConfigXML>" yields "<A/>"; if the tags are missing, the
                    // whole payload is used.
                    if(TextUtils.isEmpty(format)){
                        int xmlstart = xmlParam.getTransData().indexOf("<ConfigXML>");
                        int xmlend = xmlParam.getTransData().indexOf("</ConfigXML>");
                        if(xmlstart >=0 && xmlend > xmlstart){
                            postXmlRequest.setConfigXML(xmlParam.getTransData().substring(xmlstart + 11, xmlend));
                        }else
                            postXmlRequest.setConfigXML(xmlParam.getTransData());
                    }
                    else {
                        postXmlRequest.setConfigXML(xmlInput);
                    }
                    postXmlRequest.setMethod(method);
                    isapiBean.setUri(requestUrl);
                    isapiBean.setMethod(postXmlRequest.getMethod());
                    isapiBean.setData(postXmlRequest.getConfigXML());
                    isapiBean.setFormat(format);

                    IsapiBean outBean;
                    // The prehandler gets the first chance; only a null result sends the bean on
                    // to the business callback.
                    IsapiBean prehandleData = prehandle.handleIsapi(isapiBean);
                    if (prehandleData == null) {
                        outBean = onIsapiData(isapiBean);
                    } else {
                        outBean = prehandleData;
                    }
                    // Replaces a missing or failed reply with a status body, so outBean always has
                    // an ISAPI string to wrap.
                    outBean = checkIsapiResponse(outBean, isapiBean);
                    PostXmlResponse response = new PostXmlResponse();
                    // The reply is wrapped in an XML response that echoes the parsed request, in
                    // the request's format.
                    responseStr = response.createXmlResponse(postXmlRequest, outBean.getIsapiStr(), isapiBean.getFormat());
                }
            } else {
                responseStr = getErrorRespose(postXmlRequest);
            }

            xmlParam.setRetData(responseStr);
            // cmdStatus 0 is set for both successful and error XML responses; failure is reported
            // inside the XML instead.
            xmlParam.setCmdStatus(0);
            LOGGER.i("response:\n" + xmlParam.getRetData());
            result = xmlParam;
        } else {
            result = serverData;
        }

        return result;
    }

    /**
     * With a null reply, a status body for the default code is built on the request bean. A
     * non-zero handle flag is mapped by errorHandlResponse. A zero flag returns the reply as is.
     */
    private IsapiBean checkIsapiResponse(IsapiBean outbean, IsapiBean inbean) {
        if (outbean == null) {
            LOGGER.i("default response");
            return getIsapiResponse(inbean, 1073741825);
        } else {
            int flag = outbean.getHeader().getHandleFlag();
            if (flag != 0) {
                LOGGER.i("flag not ok");
                return errorHandlResponse(inbean, flag);
            }else{
                LOGGER.i("flag ok");
                return outbean;
            }
        }
    }

    // 将处理标志转换为ISAPI错误码
    private IsapiBean errorHandlResponse(IsapiBean isapiBean,int flag) {
        // Flags 1, 2 and 3 map to their own codes; any other non-zero flag keeps this default.
        // Flag 1 gives the same code as the null-reply case.
        int code = 805306369;
        switch (flag) {
            case 1:
                code = 1073741825;
                break;
            case 2:
                code = 1073762582;
                break;
            case 3:
                code = 1073762583;
                break;
        }
        return getIsapiResponse(isapiBean, code);
    }

    /**
     * Fills ResponseStatus from IsapiConst lookups for the code and renders it in the bean's
     * format. The same bean is changed and returned.
     */
    private IsapiBean getIsapiResponse(IsapiBean isapiBean, int code){
        ResponseStatus responseStatus = new ResponseStatus();
        responseStatus.setErrorCode(code);
        responseStatus.setStatusCode(IsapiConst.getMainCode(code));
        responseStatus.setSubStatusCode(IsapiConst.getErrMsg(code));
        responseStatus.setStatusString(IsapiConst.getStatusMsg(code));
        isapiBean.setIsapiStr(responseStatus.createResponseStatus(isapiBean.getFormat()));
        return isapiBean;
    }

    /**
     * Handles direct ISAPI transfers. A null request or one that is not a TransIsapiParam is
     * returned unchanged.
     */
    private ServerData processIsapiData(ServerData serverData) {

        IsapiBean isapiBean;
        ServerData result;
        if (serverData == null) {
            LOGGER.e("get IsapiData is null.");
            return serverData;
        }

        if (!(serverData instanceof TransIsapiParam)) {
            LOGGER.e("get IsapiData class is wrong.");
            return serverData;
        }

        TransIsapiParam transIsapiParam = (TransIsapiParam) serverData;
        PostXmlRequest postXmlRequest = new PostXmlRequest();
        String dataCmd = transIsapiParam.getDataCmd();
        // The payload bytes are decoded with the platform default charset.
        String ehomeSendData = new String(transIsapiParam.getEhomeSendData());
        postXmlRequest.setConfigCmd(dataCmd);
        String method = IsapiProtocolUtil.getMethod(dataCmd);
        String requestUrl = IsapiProtocolUtil.getProtocolUrl(dataCmd);
        Map<String, String> query = IsapiProtocolUtil.URLRequest(dataCmd);

        String format = null;
        if(query != null) {
            LOGGER.e("params:" + query.toString());
            format = query.get("format");
        }

        postXmlRequest.setMethod(method);
        postXmlRequest.setConfigXML(ehomeSendData);
        LOGGER.i("isapi cmd: " + requestUrl);
        isapiBean = new IsapiBean();
        isapiBean.setUri(requestUrl);
        isapiBean.setMethod(postXmlRequest.getMethod());
        isapiBean.setData(postXmlRequest.getConfigXML());
        isapiBean.setFormat(format);
        // Unlike the XML path, the parsed query map is also passed on to the handlers.
        isapiBean.setParams(query);


        IsapiBean prehandData = null;
        if (prehandle != null) {
            prehandData = prehandle.handleIsapi(isapiBean);
        }

        if (prehandData == null) {
            prehandData = onIsapiData(isapiBean);
        }

        prehandData = checkIsapiResponse(prehandData,isapiBean);

        PostXmlResponse response = new PostXmlResponse();

        // The final ISAPI string is rendered in the requested format and written back as bytes
        // into the same request object, which becomes the reply.
        String responseStr = response.createIsapiResponse(prehandData.getIsapiStr(), format, false);
        LOGGER.d("response : " + responseStr);

        byte[] responseByte = responseStr.getBytes();

        transIsapiParam.setData(responseByte);

        result = transIsapiParam;

        return result;
    }

    /**
     * Builds a fixed "400"/"Fail" XML response that echoes the request's version, sequence and
     * command, with "{}" as the body.
     */
    private String getErrorRespose(PostXmlRequest request) {
        PostXmlResponse response = new PostXmlResponse();
        response.setVersion(request.getVersion());
        response.setSequence(request.getSequence());
        response.setCommandType("RESPONSE");
        response.setWhichCommand(request.getCommand());
        response.setStatus("400");
        response.setDescription("Fail");
        return response.createXmlResponse(request, "{}", null);
    }

    /**
     * Builds an ISAPI response with an empty body and a default ResponseStatus as its params.
     */
    private String getErrorIsapiResponse(PostXmlRequest request) {
        PostXmlResponse response = new PostXmlResponse();
        ResponseStatus status = new ResponseStatus();
        response.setmParams(new Params(status));
        return response.createIsapiResponse("", null, false);
    }


    public boolean isEhomeOnline() {
        // Asks EhomeClient, while isOnline asks EhomeSdk, so the two calls can report from
        // different sources.
        return EhomeClient.getInstance().isEhomeClientOnline();
    }


    /**
     * 组装数据，需要组装的数据需要包括头和json的结构
     *
     * @param data json数据
     * @return 可上报的数据
     */
    private String composeReportData(String data) {
        // Prepends a minimal HTTP POST header block to a JSON body. Content-Length counts
        // characters, so for data "{}" the header reads "Content-Length: 2".
        StringBuilder sb = new StringBuilder();
        StringBuilder headers = new StringBuilder();
        String httpFirstLine = "POST areaAlarm HTTP/1.1\r\n";
        String contentType = "Content-Type: application/json; charset=\"UTF-8\"\r\n";
        String connection = "Connection: Keep-Alive\r\n";
        String contentLength = "Content-Length: " + data.length() + "\r\n\r\n";
        headers.append(contentType).append(connection).append(contentLength);
        sb.append(httpFirstLine).append(headers).append(data);
        return sb.toString();
    }
}
