/*
 * Picks an ISAPI bean adapter from the exact runtime class of an IsapiParam and returns a fresh
 * instance of it. The class-to-adapter map is filled when the class loads and is only read
 * afterwards. A null input, an unmapped class or a failed reflective construction each yield null,
 * so callers must check the result.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.devsetting.protocol.isapi.adapter.IsapiBeanAdapter;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiSysConfigAdapter;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiTerConfigAdapter;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiTerminalCtrlAdapter;
import com.melrovo.devsetting.protocol.isapi.adapter.IsapiTimingPlanAdapter;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiPlanParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiSysConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerminalCtrlParam;
import com.melrovo.log.Logger;

import java.util.HashMap;

public class EhomeBinaryAdapter {
    private final static Logger LOGGER = Logger.getLogger("IsapiAdapter","ADAPTER");
    /**
     * Keys are compared by exact class through getClass, so a subclass of a mapped param class
     * finds no adapter.
     */
    private final static HashMap<Class<? extends IsapiParam>, Class<? extends IsapiBeanAdapter>> ctrlParserMap = new HashMap(){{
        put(IsapiTerConfigParam.class, IsapiTerConfigAdapter.class);
        put(IsapiSysConfigParam.class, IsapiSysConfigAdapter.class);
        put(IsapiPlanParam.class, IsapiTimingPlanAdapter.class);
        put(IsapiTerminalCtrlParam.class, IsapiTerminalCtrlAdapter.class);


    }};

    public static IsapiBeanAdapter get(IsapiParam isapiData) {
        IsapiBeanAdapter adapter = null;
        try {
            if (isapiData == null) {
                LOGGER.e("get failed input param is null");
                return null;
            }
            Class<? extends IsapiParam> isapiDataClass = isapiData.getClass();
            Class<? extends IsapiBeanAdapter> adapterClass = ctrlParserMap.get(isapiDataClass);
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
