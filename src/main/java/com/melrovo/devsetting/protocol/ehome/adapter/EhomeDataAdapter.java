/*
 * Maps each server SDK request class to the ehome adapter that translates it, and creates a new
 * adapter on every call through reflection. get looks up the exact runtime class of the
 * ServerData. A null input, an unregistered class or a reflective failure returns null. The
 * returned adapter converts the request with transData(ServerData) and writes the response back
 * with transData(CmdData, ServerData) and transCommonData, as the adapters in this package do.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.Log;

import com.melrovo.devsetting.protocol.adapter.CmdAdapter;
import com.dalmedor.protocol.serversdk.ServerData;
import com.dalmedor.protocol.serversdk.bean.CompoentParam;
import com.dalmedor.protocol.serversdk.bean.DebugParam;
import com.dalmedor.protocol.serversdk.bean.DevWorkStatusParam;
import com.dalmedor.protocol.serversdk.bean.DeviceInfoParam;
import com.dalmedor.protocol.serversdk.bean.IPCParam;
import com.dalmedor.protocol.serversdk.bean.InputPlanParam;
import com.dalmedor.protocol.serversdk.bean.NetParam;
import com.dalmedor.protocol.serversdk.bean.PlatScreenCaptureParam;
import com.dalmedor.protocol.serversdk.bean.SadpParam;
import com.dalmedor.protocol.serversdk.bean.ScreenShotParam;
import com.dalmedor.protocol.serversdk.bean.SwitchPlanParam;
import com.dalmedor.protocol.serversdk.bean.TerminalConfigParam;
import com.dalmedor.protocol.serversdk.bean.TerminalControlParam;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;
import com.dalmedor.protocol.serversdk.bean.TimeAdjustParam;
import com.dalmedor.protocol.serversdk.bean.TimeZoneParam;
import com.dalmedor.protocol.serversdk.bean.VolumePlanParam;

import java.util.HashMap;

public class EhomeDataAdapter {
    private final static HashMap<Class<? extends ServerData>, Class<? extends CmdAdapter>>
            ctrlParserMap = new HashMap<Class<? extends ServerData>, Class<? extends CmdAdapter>>(){{
        put(TimeAdjustParam.class, EhomeTimeAdjustAdapter.class);
        put(IPCParam.class, EhomeIpcAdapter.class);
        put(SwitchPlanParam.class, EhomeSwitchPlanAdapter.class);
        put(VolumePlanParam.class, EhomeVolumePlanAdapter.class);
        put(InputPlanParam.class, EhomeInputPlanAdapter.class);
        put(DebugParam.class, EhomeDebugParamAdapter.class);
        put(TimeZoneParam.class, EhomeTimeZoneAdapter.class);
        put(SadpParam.class, EhomeSadpAdapter.class);
        put(NetParam.class, EhomeNetAdapter.class);
        put(CompoentParam.class, EhomeCompoentAdapter.class);
        put(PlatScreenCaptureParam.class, EhomePlatScreenShotAdapter.class);
        put(TerminalControlParam.class, EhomeTerminalControlAdapter.class);
        put(DeviceInfoParam.class, EhomeDeviceInfoAdapter.class);
        put(ScreenShotParam.class, EhomeScreenShotAdapter.class);
        put(TerminalConfigParam.class, EhomeTerminalConfigAdapter.class);
        put(DevWorkStatusParam.class, EhomeDevWorkStatusAdapter.class);
        put(TerminalStatusParam.class, EhomeTerminalStatusAdapter.class);
        put(TerminalStatusParam.class, EhomeTerminalStatusAdapter.class);

    }};
    private final static String TAG = "EhomeDataAdapter";
    /**
     * For example, a TimeZoneParam instance yields a new EhomeTimeZoneAdapter, while an
     * unregistered subclass of ServerData yields null.
     */
    public static CmdAdapter get(ServerData cityData) {
        CmdAdapter adapter = null;
        try {
            if (cityData == null) {
                Log.e(TAG, "get failed input param is null");
                return null;
            }
            Class<? extends ServerData> dataClass = cityData.getClass();
            Class<? extends CmdAdapter> adapterClass = ctrlParserMap.get(dataClass);
            if (adapterClass != null)
            adapter = adapterClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return adapter;
    }

}
