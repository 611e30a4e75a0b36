// Stands in for the host's alarm service (android.app.AlarmManager) when Robolectric is the host: a time
// zone set through it becomes the default zone, as in Robolectric's own shadow, and is also written to
// persist.sys.timezone, as the device's alarm service does, so the app reads back the zone that was set.
package com.melrovo.host;

import android.app.AlarmManager;
import android.os.SystemProperties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

@Implements(AlarmManager.class)
public class ShadowTimeZoneAlarmManager extends ShadowAlarmManager {

    @Implementation
    @Override
    protected void setTimeZone(String timeZone) {
        super.setTimeZone(timeZone);
        SystemProperties.set("persist.sys.timezone", timeZone);
    }
}
