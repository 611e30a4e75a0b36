/*
 * Runs one socket connection on its own thread: run opens the streams, calls onConnect, then polls
 * the input for packets whose length was set by the last send, hands each complete packet to
 * onReceive and calls onDisconnect when the loop ends. Sends write to the same socket, and a
 * failed send(byte[], int) is retried once a second until it gives up and closes the socket. A
 * timeout stamp shared by both sides raises an idle notice after 30 s of quiet and ends the read
 * loop after 60 s. start must be called before run reaches its loop, because runFlag begins false.
 */
package com.melrovo.common.download;

import android.os.SystemClock;

import com.melrovo.log.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public abstract class SocketTransHelper implements Runnable {

    private static final Logger LOGGER = Logger.getLogger("SocketTransHelper", "SETTING");
    /**
     * Length of the packet the read loop waits for, taken from the latest send. 0 means nothing is
     * expected yet and a negative value ends the loop. It must not exceed bufferSize, since a
     * larger value makes the read into the fixed buffer throw, which also ends the loop.
     */
    private int len = 0;

    protected static final int RECEIVE_SINGLEDATA_TIME_OUT = 1 * 60 * 1000;// 1分钟

    protected static final int RECEIVE_IDLE_TIME = 30 * 1000; // 30秒

    /**
     * Time of the last send through send(byte[], int) or the last read; both the idle notice and
     * the 60 s cutoff measure from it.
     */
    private long timeoutStamp;

    private long idleNotifiedStamp;

    private boolean runFlag; // socket是否运行

    protected DataInputStream in;

    protected DataOutputStream out;

    /**
     * True while a failed send is being retried, so the inner send calls made by retrySend do not
     * start another retry loop.
     */
    private boolean sendFlag;

    public Socket socket;

    protected InetAddress addr;

    // 重试发送次数，超过30次断开socket
    long count = 0;
    long time = 0;

    /**
     * The receive buffer is allocated from this value when run starts, so setBufferSize only takes
     * effect if it is called before that.
     */
    private int bufferSize = 1024 * 1024;

    public SocketTransHelper(Socket socket) {
        super();
        this.socket = socket;
        this.addr = socket.getInetAddress();
    }

    public void setBufferSize(int buufferSize) {
        this.bufferSize = buufferSize;
    }

    public InetAddress getInetAddress() {
        return addr;
    }

    public void start() {
        runFlag = true;
    }

    /**
     * Also called from run and retrySend. Closing the socket makes later calls on its streams
     * throw, which ends the read loop through its catch.
     */
    public void stop() {
        runFlag = false;
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                LOGGER.e("socket close error：" + e.toString());
            }
        }

    }

    private void refreshTimeoutStamp() {
        timeoutStamp = SystemClock.elapsedRealtime();
    }

    /**
     * Tells onConnectIdle once per quiet spell: when nothing was sent or received for
     * RECEIVE_IDLE_TIME since the last refresh of timeoutStamp.
     */
    private void notifyIdleOnce() {
        if (SystemClock.elapsedRealtime() - timeoutStamp >= RECEIVE_IDLE_TIME
                && idleNotifiedStamp < timeoutStamp) {
            idleNotifiedStamp = SystemClock.elapsedRealtime();
            LOGGER.i("The outputstream is idle!", false);
            onConnectIdle(IdleState.READER_IDLE);
        }
    }

    public boolean send(EhomeCmdData commandData, int sendLen) {
        return send(commandData.getCommandData(), sendLen);
    }

    /**
     * Sets the expected reply length before writing, so the read loop knows how many bytes make up
     * the answer. A success resets the retry state.
     */
    public synchronized boolean send(byte[] data, int sendLen) {
        len = sendLen;
        if (out != null) {
            try {
                out.write(data);
                out.flush();
                refreshTimeoutStamp();
                sendFlag = false;
                count = 0;
                return true;
            } catch (Exception e) {
                LOGGER.e("send,outputStream  error" + e.toString());
                if (!sendFlag) {
                    sendFlag = true;
                    retrySend(data, sendLen);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Runs inside send's lock and keeps it through every one-second sleep, so other senders wait.
     * Each pass calls send again: a success clears sendFlag and ends the loop, and a failure
     * returns at once because sendFlag is already set. count runs from 0 to 30 with a send each
     * time, so the socket is closed after 31 failed retries, about half a minute.
     */
    private void retrySend(byte[] data, int sendLen) {
        synchronized (this) {
            while (sendFlag) {
                if (count > 30) {
                    LOGGER.e("break download,outputStream close");
                    stop();
                    onDisconnect(addr);
                    sendFlag = false;
                    break;
                }
                LOGGER.e("retry send, count " + count);
                send(data, sendLen);
                SystemClock.sleep(1000);
                count++;
            }
        }
    }

    /**
     * Unlike send(byte[], int), this neither refreshes the timeout stamp nor retries; the expected
     * length becomes the whole data length.
     */
    public boolean send(byte[] data) {
        len = data.length;
        if (out != null) {
            try {
                out.write(data);
                out.flush();
                return true;
            } catch (Exception e) {
                LOGGER.e("send,outputStream close error" + e.toString());
                return false;
            }
        }
        return false;
    }

    /**
     * If opening the streams or onConnect throws, runFlag is cleared, so the loop is skipped and
     * the method goes straight to closing and onDisconnect.
     */
    @Override
    public void run() {
        try {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            onConnect();
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("open stream error");
            runFlag = false;
        }

        refreshTimeoutStamp();

        byte[] data = new byte[bufferSize];
        int idx = 0;

        // Every path that does not continue reaches the break below, so a timeout, a failed read
        // or an exception leaves the loop after one pass.
        while (runFlag) {
            try {
                if (len < 0) {
                    LOGGER.i("receivelen < 0");
                    runFlag = false; // 关闭socket
                    break;
                }
                int checkReturn = in.available();
                // With nothing available the loop spins without sleeping until 60 s have passed
                // since the last activity; then it sleeps 20 ms and falls through to the break.
                if (checkReturn == 0) {
                    if (SystemClock.elapsedRealtime() - timeoutStamp < RECEIVE_SINGLEDATA_TIME_OUT) {
                        notifyIdleOnce();
                        continue;
                    } else {
                        LOGGER.i("The inputstream no data!", false);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (len == 0) {
                    // Bytes have arrived but no send has set a length yet, so they stay unread
                    // until the cutoff.
                    if (SystemClock.elapsedRealtime() - timeoutStamp < RECEIVE_SINGLEDATA_TIME_OUT) {
                        notifyIdleOnce();
                        continue; // 没有超时
                    } else { // 超时未接收到数据，关闭socket
                        LOGGER.i("The inputstream has not start!", false);
                    }
                } else {
                    // Example with len 100: 40 bytes available at idx 0 give nextIdx 40, so all 40
                    // are read and idx becomes 40. A later 70 available give nextIdx 110, so only
                    // the 60 still missing are read and the other 10 stay in the stream for the
                    // next packet.
                    int nextIdx = idx + checkReturn;
                    if (nextIdx < len) {
                        int read = in.read(data, idx, checkReturn);
                        if (read == 0) {
                            LOGGER.i("The checkReturn is 0!", false);
                        }
                        refreshTimeoutStamp();
                        idx += read;
                        continue;
                    }
                    if (nextIdx < len) {
                        continue;
                    }
                    refreshTimeoutStamp();
                    int read = in.read(data, idx, len - idx);
                    if (read > 0 && idx + read < len) {
                        idx += read; // a short read: the rest of the packet follows
                        continue;
                    }
                    if (read > 0) {
                        ResultInfo result = new ResultInfo(data, len);
                        onReceive(addr, result);
                        // idx is reset so the next packet fills the same buffer from its start.
                        idx = 0;
                        continue;
                    } else {
                        if (SystemClock.elapsedRealtime() - timeoutStamp < RECEIVE_SINGLEDATA_TIME_OUT) {
                            continue;
                        } else { // 超时未接收到数据，关闭socket
                            LOGGER.i("The inputstream not receiveData!", false);
                        }
                    }
                }
            } catch (Exception e) {
                runFlag = false;// close socket
                LOGGER.e("socket error :" + e);
            }
            break;
        }
        // Cleanup runs however the loop ended: the streams are closed, then the socket through
        // stop, then the subclass is told.
        if (in != null) {
            try {
                in.close();
                in = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (out != null) {
            try {
                out.close();
                out = null;
                LOGGER.e("close output stream");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        stop();
        onDisconnect(addr);
    }

    public abstract void onConnect();

    public abstract void onReceive(InetAddress ip, ResultInfo receiveData);

    public abstract void onDisconnect(InetAddress ip);

    public abstract void onConnectIdle(IdleState state);

    /**
     * Only READER_IDLE is passed to onConnectIdle in this class.
     */
    public enum IdleState {
        READER_IDLE, // 读超时

        WRITER_IDLE, // 写超时

        ALL_IDLE // 总超时
    }

}
