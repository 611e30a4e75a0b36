// Stand-in for the face SDK's network-SDK helper for the face board (com.hikvision.smarteyes.utils.HCNetUtils).
// The board answers when the device reports the Hisi face capability. It keeps in memory its versions (answer to
// command 32, a SmartBoardInfo buffer), its parameters as JSON (command 33), the open sessions and the upgrade
// packages it received (UPGRADES); a reboot is recorded in COMMANDS, never run. It holds no recordings to download.
package com.hikvision.smarteyes.utils;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.smarteyes.smartdev.smartboard.data.SmartBoardInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HCNetUtils {
    /** Board versions and parameters; a test may change them. */
    public static volatile String appVersion = "V1.0.0";
    public static volatile String bspVersion = "V1.0.0";
    public static volatile String dspVersion = "V1.0.0";
    public static volatile String camVersion = "V1.0.0";
    public static volatile String boardParam = "{}";
    public static final List<String> UPGRADES = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<>());
    private static final Set<Integer> SESSIONS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static int login(String ip, int port, String user, String password) {
        if (!"1".equals(InfoCapabilityApi.isSupportHisiFace()) || ip == null || ip.isEmpty()) {
            return -1;
        }
        int id = NEXT_ID.getAndIncrement();
        SESSIONS.add(id);
        return id;
    }

    public static void logout(int loginId) {
        SESSIONS.remove(loginId);
    }

    public static boolean isLogin(int loginId) {
        return SESSIONS.contains(loginId);
    }

    /** The board's answer to the command in the first 4 bytes of request, or null (no session, unknown command). */
    public static byte[] getData(int loginId, byte[] request) {
        if (!isLogin(loginId) || request == null || request.length < 4) {
            return null;
        }
        switch (BytesUtils.recvBufToInt2(request, 0, 4)) {
            case 32:
                return new SmartBoardInfo(appVersion, bspVersion, dspVersion, camVersion).toBuf();
            case 33:
                return boardParam.getBytes(StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    public static int downLoadFile(int loginId, int playHandle, String filePath) {
        return -1;
    }

    public static int downLoadProcess(int loginId, int downId) {
        return -1;
    }

    public static void boardReboot(int loginId) {
        if (isLogin(loginId)) {
            COMMANDS.add("reboot");
        }
    }

    public static void sdkDestory() {
        SESSIONS.clear();
    }
}
