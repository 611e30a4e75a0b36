/*
 * Applies backlight settings to the device through SDKApi whenever the BackgroundLightParam
 * changes. With auto light on, it turns on auto backlight at a level taken from the param's light
 * mode. Otherwise it turns auto backlight off and then sets the manual backlight value.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.log.Logger;
import com.hikvision.dmb.AutoBackLightConfig;

public class BackgroundLightImpl implements OnConfigChangeListener<BackgroundLightParam> {
    private static final Logger logger = Logger.getLogger("BackgroundLightImpl", "SETTING");

    public BackgroundLightImpl() {
        // onChange(null) returns at its null check, so creating the object applies nothing.
        onChange(null);
    }

    @Override
    public void onChange(BackgroundLightParam backLightParam) {
        if (backLightParam == null) return;
        logger.i("BackgroundLightImpl:" + backLightParam.toString());
        if (backLightParam.isAutoLightEnable()) {
            // In this branch isAutoLightEnable is true, so the mode passed is always 1.
            setAutoBackLight(backLightParam.isAutoLightEnable() ? 1 : 0, backLightParam.getLightMode());
        } else {
            int mode = 0;
            // Auto backlight is switched off first. The level mode 50 falls to the default case
            // and becomes level 2. The manual value is set after that.
            setAutoBackLight(mode, 50);
            SDKApi.getApi().setBacklightValue(backLightParam.getLight());//设置背光值
        }
    }

    @Override
    public void onDoDestroy() {

    }

    /**
     * 设置自动调光的函数
     * mode == 1 ：开启
     * mode == 0 : 关闭
     */
    public static boolean setAutoBackLight(int mode, int levelMode) {
        //30到80的模式转换为0到5的等级，其他值按2处理
        int level;
        // Maps a percentage-like mode to a level from 0 to 5. For example, 60 gives 3, and 50 or
        // any value not listed gives 2.
        switch (levelMode) {
            case 30:
                level = 0;
                break;
            case 40:
                level = 1;
                break;
            case 60:
                level = 3;
                break;
            case 70:
                level = 4;
                break;
            case 80:
                level = 5;
                break;
            default:
                level = 2;
                break;
        }
        AutoBackLightConfig mAutoBackLightConfig = new AutoBackLightConfig();
        mAutoBackLightConfig.mode = (mode == 1);
        mAutoBackLightConfig.level = level;
        boolean setResult = true;
        int result = SDKApi.getApi().updateAutoBackLight(mAutoBackLightConfig);
        // The log shows the raw levelMode, not the level it was mapped to.
        logger.d("SetAutoLight: model = " + mode + ",level = " + levelMode + " retCode:" + result);
        // Any non-zero return code from updateAutoBackLight is reported as false.
        if (result != 0) {
            setResult = false;
        }
        return setResult;
    }

}
