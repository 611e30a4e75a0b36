/*
 * Process-wide facade over EhomeClient that runs network work on a single background thread and
 * records the last error code. init builds the request parameter holder and starts the client
 * once. register validates and stores the registration parameters, then queues a login. logout and
 * uploadInfo are queued on the same executor, so these tasks run one at a time in submission
 * order. Callbacks receive 0 for success and -1 for failure. Setup, registration and login
 * failures set errCode to 4001, 4002 or 4003. destroyEhome stops the executor and client and
 * clears the initialized flag so init can start again.
 */
package com.dalmedor.protocol.ehome;

import com.dalmedor.protocol.ehome.data.EhomeDataCB;
import com.hikvision.bean.EhomeRetResult;
import com.hikvision.common.EhomeVersionXmlHandler;
import com.hikvision.common.Logger;
import com.hikvision.ehome.EhomeRegPara;
import com.hikvision.isup4.bean.EhomeClientRemoteParam;
import com.hikvision.isup4.bean.EhomeRecvParam;
import com.hikvision.isup4.bean.EhomeSecCmdHead;
import com.hikvision.isup4.bean.EhomeSendParam;
import com.hikvision.isup4.constant.SerSdkConst;
import com.hikvision.isup5.DataCallback;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class EhomeSdk {
    private EhomeRegPara ehomeRegPara;
    private EhomeClientRemoteParam ehomeclient_remoete_param;
    private String mVersion;
    /**
     * Names the worker thread "EhomeData"; executors recreated later by init or checkService use
     * the default thread factory instead.
     */
    private ThreadFactory dataThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("EhomeData");
            return t;
        }
    };
    /**
     * A single thread means queued login, logout and upload tasks never overlap.
     */
    private ExecutorService mDataService = Executors.newSingleThreadExecutor(dataThreadFactory);
    private EhomeClient mEhomeClient;
    private boolean isInited = false;
    /**
     * volatile because the executor thread writes it (login sets 4003) while getLastErrCode reads
     * it without the lock.
     */
    private volatile int errCode = 0;
    private static final String TAG = "EhomeSdk";

    private static volatile EhomeSdk ourInstance;
    private static Object lock = new Object();

    public static EhomeSdk getInstance() {
        return EhomeSdk.Holder.INSTANCE;
    }

    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, and class
     * initialization guarantees exactly one instance across threads.
     */
    private static final class Holder {
        private static final EhomeSdk INSTANCE = new EhomeSdk();

    }
    private EhomeSdk() {
        this.mEhomeClient = EhomeClient.getInstance();
    }

    public synchronized boolean init(String version){
        mVersion = version;
        // Recreates the executor when destroyEhome nulled it or it was shut down, so init works
        // again after a destroy.
        if (this.mDataService == null || mDataService.isShutdown())
            this.mDataService = Executors.newSingleThreadExecutor();

        return this.initEhome(version);
    }

    public synchronized void setErrCode(int errCode){
        this.errCode = errCode;
    }

    private synchronized boolean initEhome(String version) {
        // Once initialized, later calls return true without restarting the client, and their
        // version argument only updates mVersion in init.
        if (isInited) {
            return true;
        }
        EhomeSecCmdHead ehomeSecCmdHead = new EhomeSecCmdHead();
        EhomeRecvParam recvParam = new EhomeRecvParam();
        EhomeSendParam sendParam = new EhomeSendParam();
        this.ehomeclient_remoete_param = new EhomeClientRemoteParam();
        // The same header object is shared by the receive and send parameters.
        recvParam.head = ehomeSecCmdHead;
        sendParam.head = ehomeSecCmdHead;
        this.ehomeclient_remoete_param.recvParam = recvParam;
        this.ehomeclient_remoete_param.sendParam = sendParam;

        if (!mEhomeClient.startEhomeClient(1000, 5, version)) {
            Logger.i(TAG, "startEhomeClient fail!");
            errCode = 4001;
            return false;
        }

        Logger.i(TAG, "initEhome  success!");
        isInited = true;
        return true;
    }

    /**
     * get the call back object for process data
     */
    public EhomeDataCB getEhomeDataCb(){
        return mEhomeClient.getDataCallBackImp();
    }

    /**
     * Feeds the XML string through a SAX parser into the version handler and returns whatever the
     * handler collected. Parser setup or parse failures, including a null xmlStr, are printed and
     * not rethrown.
     */
    public String getServerVersion(String xmlStr){
        Reader sReader;
        EhomeVersionXmlHandler vXmlHandler = new EhomeVersionXmlHandler();
        InputSource xml;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            XMLReader reader = saxParser.getXMLReader();
            // keep external entities from being resolved while parsing server data
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reader.setContentHandler(vXmlHandler);
            sReader = null;

            try{
                sReader = new StringReader(xmlStr);
                xml = new InputSource();
                xml.setCharacterStream(sReader);
                reader.parse(xml);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Runs after a failed parse too, so the reader is always closed once created.
                if(sReader != null){
                    try {
                        sReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return vXmlHandler.getEhomeVersion();
    }

    private void checkService() {
        if (this.mDataService == null || mDataService.isShutdown()){
            Logger.i(TAG, "Create a new excutor");
            this.mDataService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * set up the callback for data process.
     */
   public boolean setEhomeDataCallback(DataCallback dataCallback){
        // Before init the client may have no SDK and returns -1, which sets errCode to 4001 here.
        if (mEhomeClient.initRegEhomeProcessCb(dataCallback,ehomeclient_remoete_param) != 0) {
            Logger.i(TAG, "initRegEhomeProcessCb fail!");
            errCode = 4001;
            return false;
        }
        return true;
    }

    /**
     * register to server info
     * @param ehomeRegPara detail info of the register config.
     */
    public synchronized boolean register(EhomeRegPara ehomeRegPara) {
        // Example: a null argument, or one whose propertyCheck fails, sets 4002 and returns false
        // without queuing anything.
        if ((ehomeRegPara == null) || !ehomeRegPara.propertyCheck()){
            errCode = 4002;
            Logger.i(TAG, "register erp == null");
            return false;
        }
        Logger.i(TAG, ehomeRegPara.toString());
        this.ehomeRegPara = ehomeRegPara;
        // Returns true once the login is queued; the callback only logs the status, so true does
        // not mean the login succeeded.
        this.login(new onResultCallBack() {
            @Override
            public void onStatusCB(int status) {
                Logger.i(TAG, "register login_res = " + status);
                Logger.i(TAG, "register succ.");
            }
        });
        return true;
    }
    /**
     * login the EHome server.
     */
    public synchronized void login(final onResultCallBack resultCallBack) {
        checkService();

        mDataService.execute(new Runnable() {
            @Override
            public void run() {
                // For any version other than "v4.0", an already online client skips login, and the
                // callback gets -1 with errCode 4003.
                boolean isOnline = mEhomeClient.isRegister();
                boolean ret = mEhomeClient.setEhomeClientRegInfo(ehomeRegPara);
                Logger.i(TAG, "register:"+isOnline+", setEhomeClientRegInfo:"+ret);
                boolean logres = false;
                // Connects only when not online and the parameters were accepted; otherwise logres
                // stays false and the callback receives -1.
                if (!isOnline && ret) {
                    logres =mEhomeClient.loginEhomeClient();
                }else {
                    Logger.i(TAG, "register setEhomeClientRegInfo failed .");
                    errCode = 4003;
                }
                if (resultCallBack != null)
                    resultCallBack.onStatusCB(logres?0:-1);
            }
        });
    }

    /**
     * logout the ehome server
     */
    public synchronized void logout(final onResultCallBack cb) {
        checkService();
        mDataService.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "start logout ...");
                boolean ret =   mEhomeClient.logoutEhomeClient();
                Logger.i(TAG, "start logout result:"+ret);
                if (cb != null)
                    cb.onStatusCB(ret?0:-1);
            }
        });
    }

    public synchronized boolean isEhomeOnline(){
           return mEhomeClient.isEhomeClientOnline();
    }

    public synchronized  boolean isInfoReleaseOnline(){
          return isEhomeOnline();
    }

    public synchronized String getVersion(){
          return mEhomeClient.getEhomeSdkVersion();
    }

    /**
     * interface to upload information
     * @param pData data to be upload
     * @param dataLen  data len
     * @param bIsIsapiData is ISAPI data
     */
    public synchronized int uploadInfo(final byte[] pData, final int dataLen, final boolean bIsIsapiData, final onResultCallBack cb) {

           checkService();

           // The task calls cb on the executor thread before returning its result to the waiting
           // future.
           Future<EhomeRetResult> future = mDataService.submit(
                   new Callable<EhomeRetResult>() {
                       @Override
                       public EhomeRetResult call() {
                           Logger.i(TAG, "start upload ,is isapi alarm:" + bIsIsapiData);
                           EhomeRetResult uploadRet = mEhomeClient.uploadInformation(pData, dataLen, bIsIsapiData);

                           if (cb != null)
                               cb.onStatusCB(uploadRet.isSuccess() ? 0 : -1);
                           return uploadRet;
                       }
                   }
           );
           int ret = 0;
           try {
               // Waits at most 5 seconds; a timeout, an interruption or an exception thrown inside
               // the task yields -2. After a timeout the task is not cancelled, so it may still
               // finish and call cb later.
               EhomeRetResult retResult = future.get(5, TimeUnit.SECONDS);
               Logger.i(TAG, "Upload result: " + retResult.isSuccess() + "code: " + retResult.getErrorCode());
               // Success maps to 0; failure with error code 0 maps to -1; any other failure
               // returns its code. For example, a missing client gives code -2, so -2 is returned.
               ret = retResult.isSuccess() ? 0 : retResult.getErrorCode() == 0 ? -1 : retResult.getErrorCode();
           }catch (Exception e){
               Logger.e(TAG, "Upload exception: " +e.getMessage());
               e.printStackTrace();
               ret = -2;
           }
           return ret;
    }

    /**
     * destroy the executor and the client and reset the state.
     */
    public synchronized boolean destroyEhome() {
        Logger.i(TAG, "start destroy Ehome");

        // shutdownNow interrupts a running task and drops queued ones; the wait is capped at 5
        // seconds, and an interruption restores the thread's interrupt flag.
        if (this.mDataService != null) {
            this.mDataService.shutdownNow();
            try {
                this.mDataService.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        if (this.mEhomeClient != null)
            this.mEhomeClient.destoryEhome();

        // Nulling the executor makes the next init or checkService create a new one; errCode is
        // left as it was.
        this.mDataService = null;
        this.ehomeRegPara = null;
        this.isInited = false;
        Logger.i(TAG, "end destroy Ehome");
        return true;
    }

    /**
     * get the errCode.
     */
    public int getLastErrCode() {
        return errCode;
    }

    /**
     * get the errDesc
     */
    public String getLastErrDesc(){
        // Looks up the description for whatever errCode currently holds, so it reflects the last
        // recorded failure.
        return SerSdkConst.getErrDesc(errCode);
    }


    /**
     * Callers in this class pass 0 for success and -1 for failure.
     */
    public interface onResultCallBack {
        void onStatusCB(int status);
    }
}
