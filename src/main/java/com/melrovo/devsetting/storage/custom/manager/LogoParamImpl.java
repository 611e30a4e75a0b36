/*
 * Turns the device logo on or off through SDKApi when LogoParam changes, mapping the enable flag
 * to 1 or 0. A null param is ignored.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.log.Logger;

public class LogoParamImpl implements OnConfigChangeListener<LogoParam> {
    private static final Logger logger = Logger.getLogger("LogoParamImpl", "SETTING");

    @Override
    public void onChange(LogoParam param) {
        if (param == null) return;

        logger.i("onChange: " + param.toString());
        SDKApi.getApi().setLogo(param.isEnable() ? 1 : 0);
    }

    @Override
    public void onDoDestroy() {

    }
}
