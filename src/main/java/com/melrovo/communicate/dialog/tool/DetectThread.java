/*
 * Runs a UDP probe on a two-thread daemon pool: one task sends an XML REGISTER message flagged as
 * a detect package, the other waits up to five seconds for a reply on the same local port. Both
 * tasks share one DatagramSocket created lazily under a lock on the singleton, and the listener
 * closes and clears it when done. A reply is parsed with a pull parser and reported as "v5.0" or
 * "v4.0"; a timeout, socket error, empty reply or malformed XML reports failure. cancelDetect
 * stops both tasks, closes the socket and drops the callback.
 */
package com.melrovo.communicate.dialog.tool;

import android.text.TextUtils;
import android.util.Xml;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DetectThread {
    /**
     * Receive timeout in milliseconds; with no reply within 5000 ms the listener reports
     * onDetectFailed.
     */
    public static final int TIMEOUT = 5000;
    private static final String TAG = "DetectThread";
    private static final Logger LOGGER = Logger.getLogger(TAG, "EHOME");
    /**
     * Daemon threads so a pending probe does not keep the process alive.
     */
    ThreadFactory mDetectThreadFactory = new ThreadFactoryBuilder().setDaemon(true).setNameFormat("detect-thread-%d").build();
    private ThreadPoolExecutor mDetectThread;
    private DetectCallback mDetectCallback;
    private DatagramSocket datagramSocket = null;
    private Future<?> mListeningFuture = null, mSendPacketFuture = null;

    private DetectThread() {
        // Two core threads let the blocking receive and the send run at the same time; up to 1024
        // further tasks can queue behind them.
        mDetectThread = new ThreadPoolExecutor(2, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>(1024), mDetectThreadFactory);
    }

    public static DetectThread getInstance() {
        // The holder class is loaded only on first call, so the instance and its pool are created
        // lazily and once.
        return DetectThread.Holder.INSTANCE;
    }

    /**
     * 发送探测报
     *
     */
    public void sendDetectPacket(String serverIp, int serverPort, int localPort) {
        LOGGER.d(String.format(Locale.getDefault(), "serverIp:[%s], serverPort:[%d], localListeningPort:[%d]", serverIp, serverPort, localPort));
        // LocalPort tells the server which port to reply to, which must be the same port the
        // listener is bound to.
        StringBuilder sb = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?> \n")
                .append("<PPVSPMessage>\n")
                .append("<Version>4.0</Version>\n")
                .append("<Sequence>1</Sequence>\n")
                .append("<CommandType>REQUEST</CommandType>\n")
                .append("<Method>REGISTER</Method>\n")
                .append("<Command>REGISTER</Command>\n")
                .append("<Params>\n")
                .append("<SerialNumber>66660079A</SerialNumber>\n")
                .append("<NetUnitType>PU</NetUnitType>\n")
                .append("<DeviceID>" + SDKApi.getApi().getSerialNumber() + "</DeviceID>\n")
                .append("<Password></Password>\n")
                .append("<FirmwareVersion>").append(BaseApplication.getVersion()).append("</FirmwareVersion>\n")

                .append("<LocalIP>")       //本机ip地址
                .append(SDKApi.getApi().getOptimalIp())
                .append("</LocalIP>\n")

                .append("<LocalPort>")     //设备监听端口
                .append(localPort)
                .append("</LocalPort>\n")

                .append("<DevType>1</DevType>\n")
                .append("<Manufacture>0</Manufacture>\n")
                .append("<DetectPackage>TRUE</DetectPackage>\n")
                .append("<ReliableTransmission>TRUE</ReliableTransmission>\n")
                .append("<RegisterServer>")
                .append(serverIp)
                .append("</RegisterServer>\n")
                .append("</Params>\n")
                .append("</PPVSPMessage>");

        mSendPacketFuture = mDetectThread.submit(() -> {
            InetAddress serverAddress = null;

            try {
                // A host name is resolved here on the pool thread; if resolution fails the task
                // returns without any callback, so only the listener's timeout reports failure.
                serverAddress = InetAddress.getByName(serverIp);
            } catch (UnknownHostException e) {
                LOGGER.e("server ip format error");
                return;
            }

            try {
                // Inside the lambda "this" is the DetectThread singleton, so both tasks lock the
                // same object; whichever runs first binds localPort and the other reuses that
                // socket, because a second bind to the same port would fail.
                synchronized (this) {
                    if (datagramSocket == null) {
                        datagramSocket = new DatagramSocket(localPort);
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            if (datagramSocket == null) {
                return;
            }

            // The message is encoded with the platform default charset, not the UTF-8 named in its
            // header.
            DatagramPacket datagramPacket = new DatagramPacket(sb.toString().getBytes(), sb.toString().getBytes().length, serverAddress, serverPort);
            try {
                datagramSocket.send(datagramPacket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void setDetectCallback(DetectCallback detectCallback) {
        mDetectCallback = detectCallback;
    }

    /**
     * 监听探测包返回
     * 1.成功，提取ISUPV50字段，有且为true就是5.0版本，没有就是4.0
     * 2.没收到或超时，回调fail
     *
     */
    public void listeningDetectPort(int localPort) {
        mListeningFuture = mDetectThread.submit(() -> {
            // A reply longer than 4096 bytes is cut to this size, which would most likely break
            // the XML parse.
            byte[] buffer = new byte[4096];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);//创建接收的数据包

            try {
                synchronized (this) {
                    if (datagramSocket == null) {
                        datagramSocket = new DatagramSocket(localPort);
                    }
                }

                datagramSocket.setSoTimeout(TIMEOUT);
                // If cancelDetect closes the socket while this call blocks, it throws
                // SocketException and lands in the failure branch below.
                datagramSocket.receive(packet);

                String str_recv = new String(packet.getData(), 0, packet.getLength());
                LOGGER.d("receive data: \n" + str_recv);

                if (TextUtils.isEmpty(str_recv)) {
                    if (mDetectCallback != null) {
                        mDetectCallback.onDetectFailed();
                    }

                    return;
                }

                // Parsing is skipped when no callback is set, since its only output is a callback
                // call.
                if (mDetectCallback != null) {
                    handleXmlByPull(str_recv);
                }
            } catch (SocketException socketException) {
                if (mDetectCallback != null) {
                    mDetectCallback.onDetectFailed();
                }
            } catch (SocketTimeoutException timeoutException) {
                timeoutException.printStackTrace();

                if (mDetectCallback != null) {
                    mDetectCallback.onDetectFailed();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Clearing the shared socket after each listen lets the next probe bind a fresh
                // socket to its port.
                if (datagramSocket != null) {
                    datagramSocket.close();
                    datagramSocket = null;
                }
            }
        });
    }

    /**
     * Closing the socket is what unblocks a pending receive; clearing the callback means a reply
     * or failure still in flight is dropped.
     */
    public void cancelDetect() {

        if (mSendPacketFuture != null) {
            mSendPacketFuture.cancel(true);
        }

        if (mListeningFuture != null) {
            mListeningFuture.cancel(true);
        }

        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }

        mDetectCallback = null;
    }

    //用pull解析器解析服务器返回的xml
    private void handleXmlByPull(String result) {
        XmlPullParser xmlPullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        boolean isTrue;
        try {
            xmlPullParser.setInput(new InputStreamReader(new ByteArrayInputStream(result.getBytes())));  //设置输入流 xml文件传过来的参数；
            int eventCode = xmlPullParser.getEventType(); //获得事件类型
            isTrue = false;
            while (eventCode != XmlPullParser.END_DOCUMENT){
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if ("ISUPV50".equals(tagName)) {
                            String tXmlName = xmlPullParser.nextText();
                            if ("TRUE".equals(tXmlName)) {
                                isTrue = true;
                                // This break only leaves the switch; the isTrue check after it
                                // does the return.
                                break;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                if (isTrue) {
                    LOGGER.d("has ISUPV50 node.");
                    if (mDetectCallback != null) {
                        mDetectCallback.onDetectSuccess("v5.0");
                    }
                    return;
                }
                eventCode = xmlPullParser.next(); //获取下一个事件类型
            }

            if (mDetectCallback != null) {
                mDetectCallback.onDetectSuccess("v4.0");
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            if (mDetectCallback != null) {
                mDetectCallback.onDetectFailed();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final class Holder {
        private static final DetectThread INSTANCE = new DetectThread();
    }
}
