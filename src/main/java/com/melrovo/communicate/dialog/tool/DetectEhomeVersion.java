/*
 * Starts and cancels a platform version probe by delegating to the shared DetectThread singleton,
 * which binds a local UDP port, sends the probe and reports through the callback. Set the callback
 * before starting, since the result is delivered only to whatever callback is registered when the
 * reply arrives.
 */
package com.melrovo.communicate.dialog.tool;

public class DetectEhomeVersion {
    private int mLocalListeningPort;
    private DetectCallback mDetectCallback;
    private static final int LOCAL_DETECT_PACKET_PORT = 9090;

    /**
     * Uses local port 9090 for both sending the probe and receiving its reply.
     */
    public void detectEhomeVersion(String serverIp, int serverPort) {
        detectEhomeVersion(serverIp, serverPort, LOCAL_DETECT_PACKET_PORT);
    }

    /**
     * 探测平台版本，流程如下：
     * <p>
     * 1.监听探测包端口
     * 2.向指定ip发送探测包
     * 3.如果收到了探测包返回，返回的数据中没有ISUPV50节点或者ISUPV50为FALSE(4.0平台)，如果有这个节点且为TRUE(5.0平台)
     *
     *
     * @param localPort  本地监听端口，用与接收探测结果
     */
    public void detectEhomeVersion(String serverIp, int serverPort, int localPort) {
        mLocalListeningPort = localPort;
        // The listen task is submitted first, then the send task; both run on a two-thread pool
        // and share one socket bound to localPort.
        DetectThread.getInstance().listeningDetectPort(localPort);
        DetectThread.getInstance().sendDetectPacket(serverIp, serverPort, localPort);
    }

    public void cancelDetect() {
        DetectThread.getInstance().cancelDetect();
    }

    /**
     * DetectThread.cancelDetect clears its callback, so this must be called again before each new
     * probe that needs a result.
     */
    public void setDetectCallback(DetectCallback callback) {
        mDetectCallback = callback;
        DetectThread.getInstance().setDetectCallback(callback);
    }
}
