package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.hikvision.dmb.display.InfoDisplayApi;
import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.store.Storage;
import com.melrovo.devsetting.protocol.Cmd;
import com.melrovo.devsetting.protocol.bean.CmdScreenShot;
import com.melrovo.log.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Screenshots. The device firmware captures the screen into a JPEG file in the app's files folder.
 * printSrceen sends it to the EHome server: on a TCP connection to the stored server IP and the
 * command's port it writes the 56-byte CheckConnectPara (32-byte header, then the sequence number
 * and picture length), then the picture, and reads the server's 16-byte NetRetHeader. printSceen
 * only captures and hands the file to the listener (the platform upload).
 */
public class PrintScreenManger {
    private static final Logger LOGGER = Logger.getLogger(PrintScreenManger.class.getSimpleName(), "EHOME");
    private static final String EHOME_SHOT_FILENAME = "screenshot_ehome.jpg";
    private static final int TIMEOUT = 30 * 1000;

    public interface onScreenShotResult {
        void onResult(boolean result, String filePath);
    }

    public void printSrceen(CmdScreenShot cmd) {
        File file = capture(EHOME_SHOT_FILENAME);
        if (file == null) {
            return;
        }
        String ip = Storage.getServerParam().getServerIp();
        try (Socket socket = new Socket()) {
            byte[] pic = Files.readAllBytes(file.toPath());
            NetCmdHeader header = new NetCmdHeader();
            header.setLength(NetCmdHeader.NETEHOME_CMD_HEAD_SIZE + InnerNetParamSendScreenInfo.EHOME_SCREEN_NETPARAM_SIZE);
            header.setNetCmd(Cmd.CMD_S2C_GET_SCREENSHOT);
            InnerNetParamSendScreenInfo info = new InnerNetParamSendScreenInfo();
            info.setScreenCaptureSeq(cmd.getSeq());
            info.setScreenCaptureLen(pic.length);
            CheckConnectPara para = new CheckConnectPara();
            para.setHeader(header);
            para.setInnerNetParamSendScreenInfo(info);

            socket.connect(new InetSocketAddress(ip, cmd.getServerPort()), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            OutputStream out = socket.getOutputStream();
            out.write(para.getCommandData());
            out.write(pic);
            out.flush();
            byte[] reply = new byte[para.getReceivedLength()];
            new DataInputStream(socket.getInputStream()).readFully(reply);
            NetRetHeader ret = new NetRetHeader();
            ret.create(reply);
            LOGGER.i("screenshot sent, " + pic.length + " bytes, reply " + ret);
        } catch (IOException | IllegalArgumentException e) {
            LOGGER.e("screenshot send to " + ip + ":" + cmd.getServerPort() + " failed: " + e);
        }
    }

    public void printSceen(onScreenShotResult listener) {
        File file = capture(IpushScreenManager.SCREEN_SHOT_FILENAME);
        listener.onResult(file != null, file == null ? null : file.getAbsolutePath());
    }

    /**
     * The captured file, or null when the firmware could not capture the screen.
     */
    private static File capture(String fileName) {
        File file = new File(BaseApplication.getAppContext().getFilesDir(), fileName);
        if (file.exists() && !file.delete()) {
            LOGGER.e("delete old screenshot failed: " + file);
        }
        int ret = InfoDisplayApi.screenShot(file.getAbsolutePath());
        if (ret != 0 || file.length() == 0) {
            LOGGER.e("screenShot failed, ret = " + ret);
            return null;
        }
        return file;
    }
}
