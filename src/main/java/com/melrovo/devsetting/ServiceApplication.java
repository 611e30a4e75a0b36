/*
 * Application entry point that stores the application context in a static field during onCreate.
 * The static broadcast helper uses that field, so it can send intents without a context of its
 * own. Until onCreate has run, the helper silently drops every intent it is given.
 */
package com.melrovo.devsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.UserHandle;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.log.Logger;

import io.github.prototypez.appjoint.core.ModuleSpec;

@ModuleSpec
public class ServiceApplication extends BaseApplication {

    private Logger logger = Logger.getLogger("ServiceApplication", "SETTING");

    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        String processName = getPName();
        logger.i("onCreate: " + processName);
        // Matching this process name only adds a log line; no other work differs by process.
        if ("com.melrovo.focsignservice:remoteConfig".equals(processName)) {
            logger.i("ServiceApplication init");
        }

    }

    public static void sendDMBBroadcast(Intent intent) {
        if (context == null) {
            return;
        }
        // a parcel holding -1 builds the UserHandle for all users
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(-1);
        parcel.setDataPosition(0);
        UserHandle userHandle = new UserHandle(parcel);
        parcel.recycle();
        context.sendBroadcastAsUser(intent, userHandle);
    }
}
