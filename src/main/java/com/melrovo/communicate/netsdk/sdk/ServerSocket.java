/*
 * Bridge between the native sdk-lib server and Java, keeping one OnNetProtocolData callback in
 * static state. receiveIsapi turns a raw request line and body into reply bytes. It first asks the
 * handler that HandleFactory picks for the URL, and falls back to the registered callback when
 * that handler returns null. Two private helpers support ROM upgrades: checkRom verifies a package
 * with RecoverySystem, and upgradeRom starts an UpgradeManager upgrade. The upgrade listener sets
 * a shared result and a completion flag, and getUpgradeResult loops on that flag.
 */
package com.melrovo.communicate.netsdk.sdk;

import android.os.RecoverySystem;
import android.os.RemoteException;
import android.util.Log;

import com.melrovo.communicate.jar.UpgradeListener;
import com.melrovo.communicate.jar.UpgradeManager;
import com.melrovo.communicate.netsdk.sdk.handle.DataHandle;
import com.melrovo.communicate.netsdk.sdk.handle.HandleFactory;
import com.melrovo.log.Logger;

import java.io.File;

public class ServerSocket {

    static {
        // The library loads when the class is first initialized, so it is in place before
        // startup_native runs.
        System.loadLibrary("sdk-lib");
    }

    private static final String TAG = "ServerSocket";

    private final static Logger logger=Logger.getLogger(ServerSocket.class.getSimpleName(),"NETSDK") ;

    public static native int startup_native();

    private static OnNetProtocolData onNetProtocolData;


    public static void setOnNetProtocolData(OnNetProtocolData onNetProtocolData) {
        logger.d("set callback :"+onNetProtocolData);
        ServerSocket.onNetProtocolData = onNetProtocolData;
    }

    /**
     * isapi 数据 开始处理函数。 如果返回空，那么会通过 回调 调用，原始数据交给客户处理。
     * @param requestData
     * @param dataBuf
     * @return 通过 isapi 进行处理，如果处理返回不为空，直接返回。
     */
    public static byte[] receiveIsapi(byte[] requestData, byte[] dataBuf) {

        // For "GET /ISAPI/System/deviceInfo" this gives ["GET ", "/System/deviceInfo"]. A line
        // with no "/ISAPI", or with it twice, gives a length other than 2 and gets an empty reply.
        String[] dataStrArr = new String(requestData).split("/ISAPI");

        // An empty array, not null, is the reply for malformed or unanswered requests.
        byte[] return_data = new byte[0];

        if (dataStrArr.length != 2) {
            return return_data;
        }

        // split removes the "/ISAPI" prefix, so it is added back; the example above yields
        // "/ISAPI/System/deviceInfo".
        String url = "/ISAPI" + dataStrArr[1].trim();
        String method = dataStrArr[0].trim();
        String xmlRequest = new String(dataBuf);

        DataHandle dataHandle = HandleFactory.getHandle(url);

       logger.i("method :"+method +" url :"+url);

        String result = dataHandle.handleIsapi(method, url, xmlRequest);

        logger.i("result :"+result);

        // A null result means the handler did not answer, so the registered callback gets the same
        // method, URL and XML. With no callback set, the reply stays empty.
        if(result == null){

            if(onNetProtocolData!=null) {
                logger.d("call back data...");
                result = onNetProtocolData.onIsapi(method, url, xmlRequest);
            }else{
                logger.e("call back is null");
            }
        }

        if (result != null) {
            return_data = result.getBytes();
        }
        return return_data;

    }


    /**
     * Returns 1 when RecoverySystem.verifyPackage accepts the file and -1 on any exception from
     * it, with no progress listener or certificate file given.
     */
    private static int checkRom(String updateFilePath) {
        File updateFile = new File(updateFilePath);

        Log.i(TAG, "updateFilePath = " + updateFilePath);

        try {
            RecoverySystem.verifyPackage(updateFile, null, null);
        } catch (Exception e) {
            Log.i(TAG, "verifyPackage exception, " + e.getMessage());
            e.printStackTrace();
            return -1;
        }

        return 1;
    }


    /**
     * The flag is volatile so the loop in getUpgradeResult sees the listener's write. result is
     * written before the flag, so that volatile write also publishes it.
     */
    private static volatile boolean isCompleted = false;
    private static int result = -1;

    /**
     * Blocks the calling thread until the listener signals. It then resets the flag so a later
     * upgrade waits again, and returns 100 on completion or the listener's error code.
     */
    private static int getUpgradeResult() {
        while (!isCompleted) {
            // busy-wait until the upgrade listener reports completion
        }
        isCompleted = false;
        Log.e(TAG, "result");
        return result;
    }

    private static void upgradeRom(String updateFilePath) {


        UpgradeManager manager = UpgradeManager.getInstance();


        // Each listener callback writes result first and sets isCompleted last, which is the order
        // getUpgradeResult relies on.
        manager.startUpgrade(updateFilePath, new UpgradeListener() {
            @Override
            public void onCompleted() throws RemoteException {
                super.onCompleted();

                Log.e(TAG, "onCompleted");

                // 100 marks a finished upgrade, distinct from the initial -1.
                result = 100;

                isCompleted = true;
            }


            @Override
            public void onError(int errorCode) throws RemoteException {
                super.onError(errorCode);
                Log.e(TAG, "errorcode:" + errorCode);

                result = errorCode;

                isCompleted = true;


            }
        });

    }


}
