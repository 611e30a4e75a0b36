/*
 * Opens one TCP connection on a new thread and hands it to a SocketTransHelper. The helper's
 * connect, receive, disconnect and idle callbacks are forwarded to the abstract methods a subclass
 * implements. connect must be called first. run then sets up the socket, starts the helper and
 * submits it to the cached thread pool, or reports onConnectFailed. disconnect stops the helper
 * and shuts that pool down.
 */
package com.melrovo.common.download;

import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.log.Logger;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public abstract class SocketClient implements Runnable {

    private static final Logger LOGGER = Logger.getLogger("SocketClient", "SETTING");

    /**
     * Set true only after the helper has started. Cleared when the helper reports a disconnect.
     */
    private boolean connect = false;
    private String hostIP;
    private int port;

    private SocketTransHelper transceiver;
    private ExecutorService threadPool;

    public void connect(String host, int port) {
        this.hostIP = host;
        this.port = port;

        // Returns at once. The outcome arrives later through onConnect or onConnectFailed.
        new Thread(this, "SocketClient").start();
    }

    public abstract void onConnect(SocketTransHelper transceiver);

    public abstract void onConnectFailed(Exception e);

    public abstract void onDisconnect(SocketTransHelper transceiver);

    public abstract void onReceive(SocketTransHelper transceiver, ResultInfo result);

    @Override
    public void run() {
        try {
            Socket socket = new Socket();
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            // Reads block for at most 5 seconds before throwing SocketTimeoutException. No timeout
            // is set on the connect call itself.
            socket.setSoTimeout(5 * 1000);
            socket.connect(new InetSocketAddress(hostIP, port));

            transceiver = new SocketTransHelper(socket) {
                @Override
                public void onConnect() {
                    // The streams are open now, so the client's first send goes out.
                    SocketClient.this.onConnect(this);
                }

                @Override
                public void onReceive(InetAddress addr, ResultInfo result) {
                    SocketClient.this.onReceive(this, result);
                }

                @Override
                public void onDisconnect(InetAddress disconnectAddress) {
                    SocketClient.this.connect = false;
                    SocketClient.this.onDisconnect(this);
                }

                @Override
                public void onConnectIdle(IdleState state) {
                    SocketClient.this.onConnectIdle(state);
                }
            };
            // If start throws, connect stays false and the catch block reports the failure.
            transceiver.start();
            connect = true;
            ThreadPoolUtil.getInstance().exeInCacheThread(transceiver, "tcp-down");
        } catch (Exception e) {
            LOGGER.e("transceiver start error:" + e.toString());
            // Shuts down the cached pool before reporting the failure to the subclass.
            ThreadPoolUtil.getInstance().shutdownCacheThread();
            onConnectFailed(e);
        }
    }

    public void disconnect() {
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
            ThreadPoolUtil.getInstance().shutdownCacheThread();
        }
    }

    public boolean isConnected() {
        return connect;
    }

    public SocketTransHelper getTransceiver() {
        // Returns null while not connected, so callers must check the result before sending.
        return isConnected() ? transceiver : null;
    }

    protected abstract void onConnectIdle(SocketTransHelper.IdleState state);
}
