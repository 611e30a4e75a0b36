/*
 * Runs a background service that publishes a binder under the name DEV_SERVICE, takes server
 * commands from CommunicateApi and turns them into CmdData for controllers, and shows an on-screen
 * countdown before the display closes. Binary messages are rebuilt from JSON into ServerData and
 * passed through EhomeDataAdapter to iCommCallback. ISAPI messages go to IsapiProtocolParser, to
 * processIsapiData or to transIsapiData, and each path writes its reply back into a bean that is
 * returned. One HandlerThread runs MainHandler, which ticks the countdown once a second and checks
 * the foreground app every ten seconds to store a terminal play state. onCreate registers the
 * receiver, then runs init, which creates the handler before the first check is posted, then runs
 * initComm.
 */
package com.melrovo.devsetting.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrovo.common.datacheck.CmdDataCheck;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.BinaryFilter;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.communicate.openapi.OnEventListener;
import com.melrovo.devsetting.ConfigEventListener;
import com.melrovo.devsetting.IDevSetService;
import com.melrovo.devsetting.ITermConfigService;
import com.melrovo.devsetting.ITermControlService;
import com.melrovo.devsetting.R;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.common.IsapiUrl;
import com.melrovo.devsetting.event.Event;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.adapter.CmdAdapter;
import com.melrovo.devsetting.protocol.adapter.CmdXmlAdapter;
import com.melrovo.devsetting.protocol.bean.CmdTimeAdjust;
import com.melrovo.devsetting.protocol.datacontroller.BaseController;
import com.melrovo.devsetting.protocol.datacontroller.ManagerControllerFactory;
import com.melrovo.devsetting.protocol.datacontroller.TimeAdjustController;
import com.melrovo.devsetting.protocol.ehome.EhomeCommCallback;
import com.melrovo.devsetting.protocol.ehome.ICommCallback;
import com.melrovo.devsetting.protocol.ehome.adapter.EhomeDataAdapter;
import com.melrovo.devsetting.protocol.ehome.adapter.EhomeIsapiAdapter;
import com.melrovo.devsetting.protocol.isapi.IsapiBeanCallback;
import com.melrovo.devsetting.protocol.isapi.IsapiBeanCallbackImpl;
import com.melrovo.devsetting.protocol.isapi.IsapiProtocolParser;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiAdapter;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.DataAccessApi;
import com.melrovo.devsetting.storage.custom.DataManager;
import com.melrovo.devsetting.storage.custom.PreferencesUtils;
import com.melrovo.devsetting.storage.custom.manager.PowerPlanImpl;
import com.melrovo.devsetting.ui.FloatView;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.google.gson.Gson;
import com.hikvision.dmb.TaskInfo;

import java.io.File;
import java.lang.reflect.Method;

public class DevSetService extends Service {

    private static final String TAG = "DevSetService";
    /**
     * Message ids live in a different range from WHAT_AUTO_CLOSE_DEVICE and WHAT_CHECK_APP, so
     * removing one kind of message never drops the other.
     */
    public static final int MSG_ISAPI = 0x1001;
    public static final int MSG_BINARY = 0x1002;

    /**
     * Play-state codes stored by sendTerminalStateAlarm through TerminalStatusParam.setPlayType;
     * only STATUS_DALMEDOR_IN and STATUS_OTHER_APP are written in this class.
     */
    public static final int STATUS_ILLEGAL = 0;
    public static final int STATUS_SCHEDULE_HDMI = 1;
    public static final int STATUS_SCHEDULE_VGA = 2;
    public static final int STATUS_SCHEDULE_PLAY = 3;
    public static final int STATUS_SCHEDULE_STOP = 4;
    public static final int STATUS_SCHEDULE_CLOSE = 5;
    public static final int STATUS_DALMEDOR_IN = 6;
    public static final int STATUS_OTHER_APP = 7;

    private static final String SADP_ACTIVE_ACTION = "com.hikvision.sadp.service.ACTIVATE_SADP";

    private static final Logger LOGGER = Logger.getLogger("DevSetService", "SETTING");
    private static final int AUTO_CLOSE_MINUTE_COUNT = 5;
    private static final int AUTO_CLOSE_ONE_MINUTE = 60;
    /**
     * Default countdown length used when the close broadcast carries no positive offtime: 60 * 5 =
     * 300 seconds.
     */
    private static final int AUTO_CLOSE_MINUTE_TIME = AUTO_CLOSE_ONE_MINUTE * AUTO_CLOSE_MINUTE_COUNT;
    //关闭时显示不广播时间
    private static final int CLOSING = -10;

    private static final int WHAT_AUTO_CLOSE_DEVICE = (2);
    private static final int WHAT_CHECK_APP = (3);
    public static final String ACTION_CANCEL_AUTO_CLOSE_DEVICE = "com.hikvision.ACTION_CANCEL_AUTO_CLOSE_DEVICE";
    public static final String ACTION_AUTO_CLOSE_DEVICE = "com.hikvision.ACTION_AUTO_CLOSE_DEVICE";
    /**
     * Interval in milliseconds between foreground-app checks; every branch of the WHAT_CHECK_APP
     * handling posts the next check after this delay.
     */
    private static final int CHECK_APP_TIME = 10 * 1000;
    //自动关屏剩余秒数，-1 表示未在倒计时
    private int mCloseTime = -1;
    private FloatView mCloseTextView = null;
    private HandlerThread monitorThread;
    private MainHandler mHandler;
    //for all isapi cmd
    private CommunicateListener commiunicateListener;
    protected ICommCallback iCommCallback;
    private IsapiBeanCallback isapiBeanCallback;
    /**
     * Binary command ids passed to BinaryFilter.addArray in initComm, so CommunicateApi delivers
     * messages carrying these ids to onServerData.
     */
    private int[] binaryCmd = new int[]{
            9, 98, 85, 256, 258, 260, 272, 274, 276,
            105, 279, 88, 149, 113, 86, 257, 259, 261,
            273, 275, 277, 104, 99, 112, 278, 82, 513
    };
    /**
     * Allowed values of the configType parameter in the extra filter that initComm builds for
     * binary command 88.
     */
    private String[] CONFIG = new String[]{
            "powerOn",
            "powerOff",
            "reboot",
            "restoreConfig",
            "volume",
            "light",
            "logo",
            "password",
            "temperature",
            "allParam",
    };
    /**
     * Allowed values of the controlType parameter in the extra filter that initComm builds for
     * binary command 83.
     */
    private String[] CONTROL = new String[]{
            "powerOn",
            "powerOff",
            "reboot",
            "restoreConfig",
            "switchPlanEnable",
            "switchPlanDisable",
            "volumePlanEnable",
            "volumePlanDisable",
            "inputPlanEnable",
            "inputPlanDisable",
            "ntpTimeAdjust",
    };

    /**
     * Remote listeners that receive events from notifyEvent; RemoteCallbackList lets several
     * clients register and drops entries whose process has died.
     */
    final RemoteCallbackList<ConfigEventListener> mCallbacks = new RemoteCallbackList<>();
    /**
     * Holds only the most recently registered listener; broadcasts go through mCallbacks instead.
     */
    private ConfigEventListener mEventListener;
    private RemoteConfigImpl mRemoteConfigService;
    private RemoteControlImpl mRemoteControlService;

    /**
     * Binder published both through ServiceManager in init and through onBind, so system-level
     * lookups and bound clients reach the same object.
     */
    private final IDevSetService.Stub mBinder = new IDevSetService.Stub() {

        @Override
        public ITermConfigService getTermConfigService() throws RemoteException {
            // Created lazily from the class singleton on first request; later calls return the
            // cached reference.
            if (mRemoteConfigService == null) {
                mRemoteConfigService = RemoteConfigImpl.getInstance();
            }
            LOGGER.i("getTermConfigService");
            return  mRemoteConfigService;
        }

        @Override
        public ITermControlService getTermControlService() throws RemoteException {
            if (mRemoteControlService == null) {
                mRemoteControlService = RemoteControlImpl.getInstance();
            }
            LOGGER.i("getTermControlService");
            return  mRemoteControlService;
        }

        @Override
        public void setEventListener(ConfigEventListener listener) throws RemoteException {
            // A null listener is ignored, so it never goes into mCallbacks.
            if(listener == null){
                return;
            }
            android.util.Log.d(TAG, "setEventListener: "+listener);
            mCallbacks.register(listener);
            mEventListener = listener;
            // Registering a listener also makes sure both the config and control services exist,
            // so a client that only registered a listener can then fetch them without a null
            // result.
            if (mRemoteConfigService == null) {
                mRemoteConfigService = RemoteConfigImpl.getInstance();
            }
            if (mRemoteControlService == null) {
                mRemoteControlService = RemoteControlImpl.getInstance();
            }
            mCallbacks.onCallbackDied(listener);
        }

        @Override
        public void removeEventListener(ConfigEventListener listener) throws RemoteException {
            if(listener == null){
                return;
            }
            mCallbacks.unregister(listener);
        }

        @Override
        public void reportEvent(Event event) throws RemoteException {
            // Events from a client are fanned out to every registered listener, including the one
            // that reported them.
            notifyEvent(event);
        }
    };
    static {
        // Reads a system property through reflection and sets a marker property only when the
        // platform property is non-empty; getProperty returns an empty string when the lookup
        // fails, so the marker is then not set.
        if (!TextUtils.isEmpty(getProperty("ro.board.platform"))) {
            setProperty("com.melrovo.devsetting", "1");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver();
        init();
        initComm();
    }

    private void init() {
        LOGGER.i("init ");
        // Storage and data managers are initialised before the binder is published, so calls that
        // arrive through DEV_SERVICE find them ready.
        DataAccessApi.INSTANCE.init();
        DataManager.initDataManager();
        ServiceManager.addService("DEV_SERVICE", mBinder);
        // The handler thread must exist before startReport below, because startReport and the
        // broadcast receiver both post to mHandler.
        if (monitorThread == null) {
            monitorThread = new HandlerThread(TAG);
            monitorThread.start();
            mHandler = new MainHandler(monitorThread.getLooper());
        }
        creatFile("/secret/dmb/config");
        PreferencesUtils.init(ServiceApplication.getAppContext());
        // When the power plan reports the device is not on, an empty Event is broadcast; it
        // reaches only listeners already in mCallbacks at this point.
        if(!PowerPlanImpl.isPowerOn()){
            notifyEvent(new Event());
        }
        DeviceInfo.getDeviceInfo().readDeviceType();
        startReport();
        AppManager.autostart();
    }

    private void startReport() {
        // Starts the foreground-app check loop; from then on MainHandler reposts WHAT_CHECK_APP
        // every CHECK_APP_TIME.
        mHandler.sendEmptyMessage(WHAT_CHECK_APP);
    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection; any exception or
     * error leaves the default empty string as the result.
     */
    public static String getProperty(String key) {
        String value = "";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");

            Method getMethod = systemProperties.getMethod("get", String.class);

            value = (String) getMethod.invoke(systemProperties, key);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return value;
    }

    /**
     * Calls SystemProperties.set(String, String) through reflection; failures are only printed, so
     * the caller gets no signal that the value was not written.
     */
    public static void setProperty(String key, String value) {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");

            Method getMethod = systemProperties.getMethod("set", String.class, String.class);

            getMethod.invoke(systemProperties, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for countdown start and cancel, one action that is only logged, and clock or
     * time-zone changes that trigger a time check.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_AUTO_CLOSE_DEVICE);
        intentFilter.addAction(ACTION_CANCEL_AUTO_CLOSE_DEVICE);
        intentFilter.addAction(SADP_ACTIVE_ACTION);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(receiver, intentFilter);
    }

    private void initComm() {
        // CommunicateApi is initialised before filters and the listener are added; the listener is
        // set last, once every filter is in place.
        CommunicateApi.get().init(ServiceApplication.getAppContext());
        commiunicateListener = new CommunicateListener();
        iCommCallback = new EhomeCommCallback();
        isapiBeanCallback = new IsapiBeanCallbackImpl();

        BinaryFilter binaryFilter = new BinaryFilter();
        binaryFilter.addArray(binaryCmd);
        String addFilterStr = binaryFilter.getFilterStr();
        // Builds a filter for command 88 whose configType parameter must be one of CONFIG; command
        // 83 is paired in the same way with controlType and CONTROL.
        String addFilterWithParamStr = binaryFilter.getFilterWithParam(88, BinaryFilter.createArrayParam("configType", CONFIG));
        String addControlWithParamStr = binaryFilter.getFilterWithParam(83, BinaryFilter.createArrayParam("controlType", CONTROL));

        CommunicateApi.get().addFilters(IsapiUrl.ISAPI_URL);
        CommunicateApi.get().addFilters(new String[]{addFilterStr, addFilterWithParamStr, addControlWithParamStr});

        CommunicateApi.get().setOnEventChangeListener(commiunicateListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LOGGER.i("onBind");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOGGER.i("onStartCommand ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LOGGER.i("onDestroy ");
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ISAPI);
        }
        if (receiver != null) {
            // The receiver is set to null after unregistering so a second onDestroy does not
            // unregister it twice.
            unregisterReceiver(receiver);
            receiver = null;
        }
        CommunicateApi.get().quit();
        DataManager.onDestroy();
    }

    private void notifyEvent(Event event){
        if(event == null){
            return ;
        }
        try {
            // beginBroadcast and finishBroadcast must be paired; finishBroadcast sits in finally
            // so the list is released even when the loop throws.
            int count = mCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                ConfigEventListener broadcastItem = mCallbacks.getBroadcastItem(i);
                if (broadcastItem != null) {
                    // Each listener's call is wrapped separately, so one listener that throws does
                    // not stop delivery to the rest.
                    try {
                        broadcastItem.notifyEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.d(TAG, "notifyEvent: "+e.toString());
        } finally {
            if(mCallbacks == null){
                return ;
            }
            mCallbacks.finishBroadcast();
        }
    }

    /**
     * Creates the directory path, including missing parents, with mkdirs; an existing path is only
     * logged, and a failed mkdirs is logged as false without throwing.
     */
    private static void creatFile(String pathName) {
        final File toDir = new File(pathName);
        if (!toDir.exists()) {
            final boolean mkd = toDir.mkdirs();
            LOGGER.i("mkdird" + mkd);
        } else {
            LOGGER.i("toFile exists");
        }
    }

    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Dropping pending messages of the same kind collapses duplicates, so a second start
            // broadcast or check does not run two chains side by side.
            removeMessages(message.what);
            if (message.what == WHAT_AUTO_CLOSE_DEVICE) {
                removeMessages(WHAT_AUTO_CLOSE_DEVICE);
                // Countdown tick: while showInformation returns true, the next tick is posted one
                // second later. At zero it returns false, the overlay is hidden and mCloseTime
                // becomes CLOSING. The decrement below then runs on every tick, for example 300,
                // 299, … down to 0.
                if (showInformation(mCloseTime)) {
                    sendEmptyMessageDelayed(WHAT_AUTO_CLOSE_DEVICE, 1000);
                } else {
                    mCloseTime = CLOSING;
                    removeMessages(WHAT_AUTO_CLOSE_DEVICE);
                    if (mCloseTextView != null) {
                        mCloseTextView.hide();
                        mCloseTextView = null;
                    }
                }
                mCloseTime -= 1;
            } else if (message.what == WHAT_CHECK_APP) {
                Message msg = obtainMessage(WHAT_CHECK_APP);
                // Reads the top task through the device SDK. A null task, an empty top package or
                // an unknown package stores STATUS_OTHER_APP; the first named package stores
                // STATUS_DALMEDOR_IN; the second named package only reschedules the check and
                // stores nothing.
                TaskInfo taskInfo = SDKApi.getApi().getTaksInfo("com.edu.board");
                if(taskInfo == null){
                    LOGGER.e("taskInfo is null");
                    sendTerminalStateAlarm(STATUS_OTHER_APP);
                    return;
                }

                String topPackageName = taskInfo.getTopPackageName();
                if(TextUtils.isEmpty(topPackageName)){
                    LOGGER.e("topPackageName is empty");
                    sendTerminalStateAlarm(STATUS_OTHER_APP);
                    return;
                }

                if(topPackageName.equals("com.hikvision.hikdarkeyes")){
                    sendTerminalStateAlarm(STATUS_DALMEDOR_IN);
                }else if(topPackageName.equals("com.dmb.activity")){
                    sendMessageDelayed(msg, CHECK_APP_TIME);
                }else{
                    sendTerminalStateAlarm(STATUS_OTHER_APP);
                }
            }
        }
    }

    /**
     * 自动关屏及时间变化广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LOGGER.i(" action:" + action);
            if (ACTION_AUTO_CLOSE_DEVICE.equals(action)) {
                // A missing or non-positive offtime falls back to 300 seconds; for example,
                // offtime 0 leads to a 300-second countdown starting at five minutes.
                mCloseTime = intent.getIntExtra("offtime", 0);
                LOGGER.d("offtime=" + mCloseTime);
                if (mCloseTime <= 0) {
                    mCloseTime = AUTO_CLOSE_MINUTE_TIME;
                }
                mHandler.sendEmptyMessage(WHAT_AUTO_CLOSE_DEVICE);

            } else if (ACTION_CANCEL_AUTO_CLOSE_DEVICE.equals(action)) {
                LOGGER.d("app service action=" + action);
                // Cancelling removes the pending tick and resets mCloseTime to -1, the
                // not-counting value, before hiding the overlay.
                mHandler.removeMessages(WHAT_AUTO_CLOSE_DEVICE);
                mCloseTime = -1;
                if (mCloseTextView != null) {
                    mCloseTextView.hide();
                    mCloseTextView = null;
                }
            } else if (SADP_ACTIVE_ACTION.equals(action)) {
                LOGGER.d("receive:" + SADP_ACTIVE_ACTION);
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                // Clock and time-zone changes both build the same CmdTimeAdjust with time type 1
                // and the current wall-clock milliseconds, then ask TimeAdjustController to check
                // the time.
                CmdTimeAdjust cmdTimeAdjust = new CmdTimeAdjust();
                cmdTimeAdjust.setTimeType(1);
                cmdTimeAdjust.setNtpTime(System.currentTimeMillis());
                TimeAdjustController.checkTime(cmdTimeAdjust);
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                CmdTimeAdjust cmdTimeAdjust = new CmdTimeAdjust();
                cmdTimeAdjust.setTimeType(1);
                cmdTimeAdjust.setNtpTime(System.currentTimeMillis());
                TimeAdjustController.checkTime(cmdTimeAdjust);
            }
        }

    };

    private void sendTerminalStateAlarm(int terminalState){
        // Reuses the stored status record when one exists; otherwise it builds a new record from
        // the IP, app version and terminal type. Only playType changes before the record is saved
        // again.
        TerminalStatusParam statusParam = BaseStorageApi.getApi().getTerminalStatusParam();
        if(statusParam == null){
            statusParam = new TerminalStatusParam();
            statusParam.setLocalIp(BasicSetting.getIp());
            statusParam.setSoftVersion(ServiceApplication.getVersion());
            statusParam.setTerminalType(BasicSetting.getEhomeTerminalType());
        }
        statusParam.setPlayType(terminalState);
        BaseStorageApi.getApi().setTerminalStatusParam(statusParam);
        // Also drives the check loop: every path in WHAT_CHECK_APP that stores a state relies on
        // this call to schedule the next check in ten seconds.
        Message msg = mHandler.obtainMessage(WHAT_CHECK_APP);
        mHandler.sendMessageDelayed(msg, CHECK_APP_TIME);
        LOGGER.i("reportEvent: terminal status:"+statusParam);
    }

    private class CommunicateListener implements OnEventListener {

        @Override
        public void onStatus(ServerStatus status) {
            Log.i(TAG, "ontatus :" + status.getStatus());
        }

        @Override
        public RemoteData onServerData(RemoteData data) {
            RemoteData result = null;
            // The header message type picks the path; a type other than BINARY or ISAPI falls
            // through and returns null.
            switch (data.getHeader().getMsgType()) {
                case "BINARY":
                    BinaryBean binaryBean = (BinaryBean) data;
                    String beanBodyStr = binaryBean.getBeanBody();
                    Log.d(TAG, "MSG_BINARY recv: " + binaryBean.getClsName());
                    ServerData serverData = null;
                    try {
                        // The class name comes from the message, and only subclasses of ServerData
                        // are accepted before Gson rebuilds the body as that class.
                        Class clazz = Class.forName(binaryBean.getClsName());
                        if (ServerData.class.isAssignableFrom(clazz)) {
                            Gson gson = new Gson();
                            serverData = (ServerData) gson.fromJson(beanBodyStr, clazz);
                            LOGGER.i("MSG_BINARY trans data: " + serverData.toString());
                        } else {
                            LOGGER.e("this class is not support");
                            serverData = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LOGGER.d("MSG_BINARY get cmd id:" + serverData.getCmdId());
                    LOGGER.d("cmdType:" + serverData.getCmdType());

                    ServerData outData = processBinaryData(serverData);
                    // status -1016: no reply is sent back
                    if (outData != null && outData.getCmdStatus() == -1016) {
                        Log.d(TAG, " not return: ");
                        return null;
                    }
                    Gson gen = new Gson();
                    // The reply is the processed ServerData serialised back into the same
                    // BinaryBean, so header and class name are carried over unchanged.
                    beanBodyStr = gen.toJson(outData);
                    LOGGER.i("MSG_BINARY return cmd id:" + outData.getCmdId());
                    binaryBean.setBeanBody(beanBodyStr);
                    result = binaryBean;
                    break;
                case "ISAPI":
                    // ezsdk
                    try {
                        Log.i(TAG, "on receive isapi msg :" + data.getHeader().getProtocol());
                        IsapiBean isapiBean = (IsapiBean) data;
                        LOGGER.i("MSG_ISAPI: " + isapiBean.toString());
                        // EZSDK requests are handed to a fresh parser with the shared callback and
                        // the received bean is returned. Other requests go to processIsapiData
                        // when EhomeIsapiAdapter knows the header action, and to transIsapiData
                        // otherwise. Any exception leaves result null.
                        if (data.getProtocol().equals("EZSDK")) {
                            IsapiProtocolParser parser = new IsapiProtocolParser();
                            parser.setIsapiBeanCallback(isapiBeanCallback);
                            parser.onReceive(isapiBean);
                            result = isapiBean;
                        } else {
                            if (EhomeIsapiAdapter.get(isapiBean.getHeader().getAction()) != null) {
                                isapiBean = processIsapiData(isapiBean);
                                LOGGER.i("on ret isapi: " + isapiBean.getIsapiStr());
                                result = isapiBean;
                            } else {
                                IsapiParam isapiParam = IsapiProtocolParser.get(isapiBean);
                                isapiParam = transIsapiData(isapiParam);
                                // The reply reuses the received bean and replaces its ISAPI text
                                // with the JSON that transIsapiData left in isapiParam.
                                IsapiBean sendIsapi = isapiParam.getReceiveBean();
                                sendIsapi.setIsapiStr(isapiParam.getRetJson());
                                LOGGER.i("onServerData: sendIsapi: " + sendIsapi.getIsapiStr());
                                result = sendIsapi;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "on receive isapi error :" + e.toString());
                    }
                    break;
            }
            return result;
        }
    }

    private IsapiParam transIsapiData(IsapiParam isapiParam) {
        // Returns isapiParam unchanged when no adapter matches or when the adapter yields no
        // CmdData. A CmdData that fails CmdDataCheck gets an error code set on isapiParam.
        // Otherwise the command runs through processCmd and transServerData writes the result into
        // isapiParam.
        CmdAdapter beanAdapter = IsapiAdapter.get(isapiParam);
        if (beanAdapter == null) {
            LOGGER.e("beanAdapter is null");
            return isapiParam;
        }
        CmdData cmdData = beanAdapter.transCmdData(isapiParam);
        IsapiBean sendIsapi = new IsapiBean();
        if (cmdData != null) {
            if (!CmdDataCheck.check(cmdData, null)) {
                isapiParam.setErrCode(1610612737);
                LOGGER.e("data is error,ret:" + isapiParam.getRetJson());
                sendIsapi.setIsapiStr(isapiParam.getRetJson());
                return isapiParam;
            }
            // The original bean and the numeric operation type are attached before processCmd, so
            // controllers can read how the request arrived; for example, method "PUT" gives
            // optType 2.
            cmdData.setSourceData(isapiParam.getReceiveBean());
            int optType = convertOptType(isapiParam.getReceiveBean().getMethod());
            LOGGER.i("optType:" + optType + ",method:" + isapiParam.getReceiveBean().getMethod());
            cmdData.setOptType(optType);
            processCmd(cmdData);
            beanAdapter.transServerData(cmdData, isapiParam);
            sendIsapi.setIsapiStr(isapiParam.getRetJson());
        } else {
            LOGGER.d("onServerData: ERROR not Data!!!");
        }

        return isapiParam;
    }

    /**
     * Maps an HTTP method to an operation type: GET 1, PUT 2, POST 3, DELETE 4, otherwise 1.
     */
    private int convertOptType(String method) {
        int ret = 1;
        // Spaces are stripped before matching, so " POST " still maps to 3; method names are
        // matched case-sensitively.
        method = method.replaceAll(" ", "");
        switch (method) {
            case "GET":
                ret = 1;
                break;
            case "PUT":
                ret = 2;
                break;
            case "POST":
                ret = 3;
                break;
            case "DELETE":
                ret = 4;
                break;
            default:
                ret = 1;
        }
        return ret;
    }

    private CmdData processCmd(CmdData commCmd) {
        CmdData data = commCmd;
        // Picks a controller from the factory; with no match the command is marked with status
        // 3000 and returned as given, otherwise the controller's return value is the result.
        BaseController controller = ManagerControllerFactory.getInstance().getController(commCmd);
        if (controller == null) {
            LOGGER.e("find unsupported Cmd :" + commCmd.getCmdId());
            commCmd.setCmdStatus(3000);
        } else {
            LOGGER.d("handle  :" + commCmd.getOptType());
            data = controller.handleData(commCmd);
        }
        return data;
    }

    /**
     * Returns null when iCommCallback is missing, when EhomeDataAdapter has no adapter or when the
     * adapter produces no CmdData. Otherwise the callback handles the command, the adapter writes
     * its result into inData, and that same inData object is returned.
     */
    private ServerData processBinaryData(ServerData inData) {
        if (iCommCallback != null) {
            LOGGER.d("processBinaryData: " + inData.getClass().getSimpleName());
            LOGGER.i("cmdID: " + inData.getCmdId());
            CmdAdapter abstractAdapter = EhomeDataAdapter.get(inData);
            if (abstractAdapter == null) {
                LOGGER.e("cmd adapter not found ");
                return null;
            }
            CmdData commCmdData = abstractAdapter.transCmdData(inData);
            if (commCmdData == null) {
                LOGGER.e("inData is null ");
                return null;
            }
            // Only optType 2 is logged as SET; every other value is logged as GET.
            LOGGER.i("cmd type : " + ((commCmdData.getOptType() == 2) ? "SET" : "GET"));
            CmdData commCmd = iCommCallback.onServerData(commCmdData);
            LOGGER.i("cmd CmdStatus : " + commCmd.getCmdStatus());
            abstractAdapter.transServerData(commCmd, inData);
            return inData;
        }
        return null;
    }

    private IsapiBean processIsapiData(IsapiBean inData) {

        // The error reply is built before any checks so every early return below can use it.
        PostXmlRequest request = new PostXmlRequest();
        String errResponse = getErrorIsapiResponse(request);
        if (inData == null) {
            LOGGER.e("get IsapiData is null.");
            IsapiBean isapiBean = new IsapiBean();
            isapiBean.setIsapiStr(errResponse);
            return isapiBean;
        }
        String format = inData.getFormat();
        String uri = inData.getUri();
        String xmlData = inData.getData();
        // Copies the bean's sequence, URI, method and XML body into a PostXmlRequest, the form
        // that CmdXmlAdapter reads.
        request.setSequence(String.valueOf(inData.getSeq()));
        request.setConfigCmd(uri);
        request.setMethod(inData.getMethod());
        request.setConfigXML(xmlData);
        LOGGER.d("request: " + request);

        CmdXmlAdapter xmlAdapter = EhomeIsapiAdapter.get(inData.getHeader().getAction());
        if (xmlAdapter == null) {
            LOGGER.e("cmd isapi adapter not found ");
            inData.setIsapiStr(errResponse);
            return inData;
        }
        CmdData costumCmd = xmlAdapter.transXmlData(request);
        if (costumCmd == null) {
            LOGGER.e("inData is null ");
            inData.setIsapiStr(errResponse);
            return inData;
        }
        // json requests use cmd id 1, all others 2
        costumCmd.setCmdId("json".equals(format) ? 1 : 2);
        CmdData commCmd = iCommCallback.onServerData(costumCmd);
        LOGGER.i("cmd CmdStatus : " + commCmd.getCmdStatus());
        PostXmlResponse response = new PostXmlResponse();
        xmlAdapter.transServerData(commCmd, request, response);
        // With no ResponseStatus the reply is the raw object for a read; otherwise the status is
        // stamped with the request URI and rendered in the request's format.
        ResponseStatus responseStatus = response.getmParams().getResponseStatus();
        String textPlain = null;
        if (responseStatus == null) { // isapi get node data
            textPlain = response.getmParams().getObject();
        } else { // isapi set data  format=html?json?xml?
            responseStatus.setRequestURL(uri);
            textPlain = responseStatus.createResponseStatus(format);
        }
        LOGGER.e("inData is  " + responseStatus);
        inData.setIsapiStr(textPlain);

        return inData;
    }

    /**
     * Builds an ISAPI reply from a fresh, empty ResponseStatus; the request argument is not read.
     */
    private String getErrorIsapiResponse(PostXmlRequest request) {
        PostXmlResponse response = new PostXmlResponse();
        ResponseStatus responseStatus = new ResponseStatus();
        response.setmParams(new Params(responseStatus));
        return response.createIsapiResponse("", null, false);
    }

    /**
     * 显示自动关屏剩余时间
     *
     * @param outTime 关屏剩余时间
     * @return 是否继续倒计时
     */
    private boolean showInformation(int outTime) {
        String time;
        boolean hasNext = true;
        // Chooses the text to show. Zero shows the close-now label and stops the countdown. Under
        // 60 it shows seconds, for example 45 gives 45 seconds. Otherwise it shows whole minutes
        // rounded up and capped at five: 61 gives 61/60+1 = 2, and 300 gives 6, which is capped to
        // 5.
        if (outTime == 0) {
            time = getResources().getString(R.string.toast_close_device_now_label);
            hasNext = false;
        } else if (outTime < AUTO_CLOSE_ONE_MINUTE) {
            String seconds = getResources().getQuantityString(R.plurals.second, outTime, outTime);
            time = getResources().getString(R.string.toast_close_device_second_label, seconds);
        } else {
            Resources resource = getResources();
            int minute = outTime / AUTO_CLOSE_ONE_MINUTE + 1;
            minute = minute > AUTO_CLOSE_MINUTE_COUNT ? AUTO_CLOSE_MINUTE_COUNT : minute;
            String minutes = resource.getQuantityString(R.plurals.minute, minute, minute);
            time = getResources().getString(R.string.toast_close_device_minute_label, minutes);
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay is created once with fixed padding, background and text size and reused on
        // later ticks; both branches parse the text as HTML, so resource strings can carry markup.
        if (mCloseTextView == null) {
            mCloseTextView = new FloatView(ServiceApplication.getAppContext(), windowManager);
            mCloseTextView.setClickable(false);
            mCloseTextView.setFocusable(false);
            mCloseTextView.setFocusableInTouchMode(false);
            mCloseTextView.setPadding((int) dip2px(50), (int) dip2px(10), (int) dip2px(50), (int) dip2px(10));
            mCloseTextView.setBackground(ContextCompat.getDrawable(ServiceApplication.getAppContext(), R.drawable.corner_white));
            mCloseTextView.setTextSize(20f);
            mCloseTextView.setGravity(Gravity.CENTER);

            mCloseTextView.setText(Html.fromHtml(time), TextView.BufferType.SPANNABLE);
            mCloseTextView.show();
        } else {
            mCloseTextView.setText(Html.fromHtml(time), TextView.BufferType.SPANNABLE);
            mCloseTextView.show();
        }
        return hasNext;
    }

    private static float dip2px(float dipValue) {
        // Converts dip to pixels with the system density and adds 0.5 so the int cast rounds; for
        // example, 50 dip at density 2.0 gives 100.5, which becomes 100.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }
}
