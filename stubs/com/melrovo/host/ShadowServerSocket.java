// Stands in for the native NetSDK server library (libsdk-lib) behind the natives of
// com.melrovo.communicate.netsdk.sdk.ServerSocket when Robolectric is the host. startup_native serves HTTP on the
// loopback port named by the Java system property "netsdk.port" (default 8000; 0 takes a free port), one connection at
// a time on the calling thread: it hands each request line ("GET /ISAPI/...") and body to ServerSocket.receiveIsapi,
// as the library's upcall does, and writes back what that returns. The library has no stop call: a new startup_native
// (a new host in the same JVM) first closes the server an earlier one opened, and reset() closes it.
package com.melrovo.host;

import android.util.Log;

import com.melrovo.communicate.netsdk.sdk.ServerSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@Implements(value = ServerSocket.class, isInAndroidSdk = false)
public class ShadowServerSocket {
    public static final String PORT_PROPERTY = "netsdk.port";
    private static final String TAG = "ShadowServerSocket";
    private static volatile java.net.ServerSocket server;
    private static volatile Thread serving;

    @Implementation
    protected static int startup_native() {
        reset();
        try (java.net.ServerSocket listener = new java.net.ServerSocket()) {
            listener.setReuseAddress(true);
            listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(PORT_PROPERTY, 8000)));
            server = listener;
            serving = Thread.currentThread();
            Log.i(TAG, "listening on " + listener.getLocalSocketAddress());
            while (!listener.isClosed()) {
                try (Socket socket = listener.accept()) {
                    socket.setSoTimeout(10000);
                    serve(socket);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "connection failed", e);
                }
            }
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "cannot listen", e);
            return -1;
        }
    }

    /** The port the server listens on, or -1 while it does not listen. */
    public static int localPort() {
        java.net.ServerSocket listener = server;
        return listener == null || listener.isClosed() ? -1 : listener.getLocalPort();
    }

    /** Closes the server and waits until the startup_native serving it has returned and the port is free. */
    @Resetter
    public static void reset() {
        java.net.ServerSocket listener = server;
        Thread thread = serving;
        server = null;
        if (listener != null) {
            try {
                listener.close();
                if (thread != Thread.currentThread()) {
                    thread.join(5000);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        }
    }

    private static void serve(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] request = readLine(in).split(" ");
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        String line = request.length > 1 ? request[0] + " " + request[1] : request[0];
        byte[] reply = ServerSocket.receiveIsapi(line.getBytes(StandardCharsets.UTF_8), body);
        String type = reply.length > 0 && reply[0] == '{' ? "application/json" : "application/xml";
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "; charset=UTF-8\r\nContent-Length: " + reply.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
