// Stand-in for the device firmware SDK (com.hikvision.dmb): auto-backlight setting, mode on/off and level index.
package com.hikvision.dmb;

public class AutoBackLightConfig {
    public boolean mode;
    public int level;

    public AutoBackLightConfig() {
    }

    public AutoBackLightConfig(boolean mode, int level) {
        this.mode = mode;
        this.level = level;
    }
}
