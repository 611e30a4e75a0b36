/*
 * Picks the adapter that converts a given ISAPI request parameter into a command object. A static
 * table maps each concrete IsapiParam class to an IsapiBeanAdapter subclass. get looks up the
 * argument's runtime class and builds a new adapter by reflection on every call, so callers get a
 * fresh adapter or null.
 */
package com.melrovo.devsetting.protocol.isapi.adapter;

import com.melrovo.devsetting.protocol.isapi.data.IsapiCapParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiNtpParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiPlanParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiSysConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerConfigParam;
import com.melrovo.devsetting.protocol.isapi.data.IsapiTerminalCtrlParam;
import com.melrovo.log.Logger;

import java.util.HashMap;

public class IsapiAdapter {

    private static final Logger LOGGER = Logger.getLogger("IsapiAdapter", "ADAPTER");
    /**
     * Keys match by exact runtime class, so a subclass of one of these param types finds no entry.
     * The double-brace initializer fills the table once, and nothing else in this class writes to
     * it.
     */
    private static final HashMap<Class<? extends IsapiParam>, Class<? extends IsapiBeanAdapter>> ctrlParserMap = new HashMap<Class<? extends IsapiParam>, Class<? extends IsapiBeanAdapter>>(){{
        put(IsapiTerConfigParam.class, IsapiTerConfigAdapter.class);
        put(IsapiSysConfigParam.class, IsapiSysConfigAdapter.class);
        put(IsapiPlanParam.class, IsapiTimingPlanAdapter.class);
        put(IsapiTerminalCtrlParam.class, IsapiTerminalCtrlAdapter.class);
        put(IsapiNtpParam.class, IsapiNtpAdapter.class);
        put(IsapiCapParam.class, IsapiCapAdapter.class);
    }};

    /**
     * Returns null in three cases: a null argument, a param class with no entry, or reflective
     * construction that fails. Each mapped adapter needs an accessible no-argument constructor.
     */
    public static IsapiBeanAdapter get(IsapiParam isapiParam) {
        IsapiBeanAdapter bean = null;
        try{
            if(isapiParam == null){
                LOGGER.e("get failed input param is null");
                return bean;
            }
            Class<? extends IsapiBeanAdapter> beanAdapter = ctrlParserMap.get(isapiParam.getClass());
            if(beanAdapter != null){
                // Class.newInstance runs the no-argument constructor. Either of its two checked
                // exceptions is printed and leaves bean null.
                bean = beanAdapter.newInstance();
            }
        }catch (InstantiationException ex){
            ex.printStackTrace();
        }catch (IllegalAccessException ex){
            ex.printStackTrace();
        }

        return bean;
    }



}
