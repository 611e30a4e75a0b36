package com.dalmedor.protocol.ehome.data;

import com.dalmedor.protocol.serversdk.ServerCallback;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.CompoentParam;
import com.dalmedor.protocol.serversdk.bean.DebugParam;
import com.dalmedor.protocol.serversdk.bean.DevWorkStatusParam;
import com.dalmedor.protocol.serversdk.bean.DeviceInfoParam;
import com.dalmedor.protocol.serversdk.bean.ErrorCodeParam;
import com.dalmedor.protocol.serversdk.bean.IPCParam;
import com.dalmedor.protocol.serversdk.bean.InputPlanParam;
import com.dalmedor.protocol.serversdk.bean.NetParam;
import com.dalmedor.protocol.serversdk.bean.PlatScreenCaptureParam;
import com.dalmedor.protocol.serversdk.bean.RegServerParam;
import com.dalmedor.protocol.serversdk.bean.SadpParam;
import com.dalmedor.protocol.serversdk.bean.ScreenShotParam;
import com.dalmedor.protocol.serversdk.bean.SwitchPlanParam;
import com.dalmedor.protocol.serversdk.bean.TerminalConfigParam;
import com.dalmedor.protocol.serversdk.bean.TerminalControlParam;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.dalmedor.protocol.serversdk.bean.TimeAdjustParam;
import com.dalmedor.protocol.serversdk.bean.TimeZoneParam;
import com.dalmedor.protocol.serversdk.bean.TransFlexableDataParam;
import com.dalmedor.protocol.serversdk.bean.TransIsapiParam;
import com.dalmedor.protocol.serversdk.bean.TransXmlParam;
import com.dalmedor.protocol.serversdk.bean.UpgradeParam;
import com.dalmedor.protocol.serversdk.bean.VolumePlanParam;
import com.google.gson.Gson;
import com.hikvision.common.Logger;
import com.hikvision.isup5.DataCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The data callback handed to the native ISUP library. Each platform message becomes a
 * {@link ServerData} bean, goes to the {@link ServerCallback} method for the way it arrived, and
 * the reply bean goes back to the library as the reply body.
 */
public class EhomeDataCB implements DataCallback {
    private static final String TAG = "EhomeDataCB";

    /**
     * The bean each binary command id arrives in. Ids not listed arrive as a plain ServerData.
     */
    private static final Map<Integer, Class<? extends ServerData>> CMD_BEANS = new HashMap<>();

    static {
        bind(ErrorCodeParam.class, 13);
        bind(RegServerParam.class, 25, 91);
        bind(UpgradeParam.class, 87, 92);
        bind(TimeAdjustParam.class, 9);
        bind(DeviceInfoParam.class, 82);
        bind(TerminalControlParam.class, 83);
        bind(TerminalStatusParam.class, TerminalStatusParam.CMD_ID);
        bind(DevWorkStatusParam.class, 86);
        bind(TerminalConfigParam.class, 88);
        bind(NetParam.class, 98, 99);
        bind(TimeZoneParam.class, 104, 105);
        bind(DebugParam.class, 112, 113);
        bind(CompoentParam.class, 149);
        bind(SwitchPlanParam.class, 256, 257);
        bind(VolumePlanParam.class, 258, 259);
        bind(InputPlanParam.class, 260, 261);
        bind(IPCParam.class, 272, 273);
        bind(SadpParam.class, 274, 275);
        bind(ScreenShotParam.class, 276, 277);
        bind(PlatScreenCaptureParam.class, 278, 279);
        bind(TransFlexableDataParam.class, 513);
    }

    private static void bind(Class<? extends ServerData> bean, int... cmdIds) {
        for (int cmdId : cmdIds) {
            CMD_BEANS.put(cmdId, bean);
        }
    }

    private final Gson gson = new Gson();
    private volatile ServerCallback<ServerData> serverCallback;

    public void setServerCallback(ServerCallback<ServerData> serverCallback) {
        this.serverCallback = serverCallback;
    }

    @Override
    public byte[] onData(int type, int cmd, String request, byte[] body) {
        ServerCallback<ServerData> callback = serverCallback;
        if (callback == null) {
            Logger.e(TAG, "no server callback, command dropped: " + cmd);
            return null;
        }
        String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
        try {
            switch (type) {
                case TYPE_TRANS_XML: {
                    ServerData reply = callback.onServeTransXml(new TransXmlParam(text));
                    return reply instanceof TransXmlParam ? toBytes(((TransXmlParam) reply).getRetData()) : null;
                }
                case TYPE_TRANS_ISAPI: {
                    ServerData reply = callback.onServerTransIsApi(new TransIsapiParam(request, body == null ? new byte[0] : body));
                    return reply instanceof TransIsapiParam ? ((TransIsapiParam) reply).getData() : null;
                }
                case TYPE_SET:
                case TYPE_GET:
                case TYPE_STATUS: {
                    ServerData data = toBean(cmd, text);
                    ServerData reply = type == TYPE_SET ? callback.onServerSetData(data)
                            : type == TYPE_GET ? callback.onServerGetData(data) : callback.onServerStatus(data);
                    return reply == null ? null : toBytes(gson.toJson(reply));
                }
                default:
                    Logger.e(TAG, "unknown message type " + type + ", cmd " + cmd);
                    return null;
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "handle cmd " + cmd + " failed: " + e);
            return null;
        }
    }

    private ServerData toBean(int cmd, String json) {
        Class<? extends ServerData> bean = CMD_BEANS.get(cmd);
        ServerData data = gson.fromJson(json.trim().isEmpty() ? "{}" : json, bean == null ? ServerData.class : bean);
        data.setCmdId(cmd);
        return data;
    }

    private static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
