/*
 * Reacts to timer broadcasts. The off-time and close-screen actions both stop communication
 * clients 1 and 2 and then turn the screen off through the device SDK. The on-time action reboots
 * the device through PowerManager. Any other action is only logged.
 */
package com.melrovo.devsetting.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.UserHandle;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.log.Logger;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_ON_TIME = "action_ON_time";
    public static final String ACTION_OFF_TIME = "action_off_time";
    public static final String ACTION_CLOSESCREEN = "action_closescreen";

    private static final Logger logger = Logger.getLogger("AlarmReceiver", "ACTIVITY");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant rather than on intent.getAction() means a broadcast with
        // no action falls through to the final branch and logs "null" instead of throwing.
        if(ACTION_OFF_TIME.equals(intent.getAction())) {
            logger.i( "************ACTION_OFF_TIME******");
            closeScreen();
        }
        else if(ACTION_ON_TIME.equals(intent.getAction()))
        {
            logger.i( "*****************reboot send success********************");
            PowerManager pManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // PowerManager.reboot needs the system REBOOT permission. The empty string is passed
            // as the reboot reason.
            pManager.reboot("");
        }else if(ACTION_CLOSESCREEN.equals(intent.getAction()))
        {
            logger.i( "*****************closeScreenReceiver********************");
            closeScreen();
        }
        else{
            logger.i( "************" +intent.getAction()+"******");
        }
    }


    private void sendBroadcastToCloseScreen(Context context) {
        Intent myIntent = new Intent(ACTION_CLOSESCREEN);
        myIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        myIntent.setPackage(context.getPackageName());
        Parcel p = Parcel.obtain();
        p.writeInt(-1);
        p.setDataPosition(0);
        // sendBroadcastAsUser only exists from API 17, so on older releases nothing is sent, but
        // the parcel is still recycled below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            logger.i( "*********sendBroadcastAsUser********************");
            context.sendBroadcastAsUser(myIntent, new UserHandle(p));
        }
        // The UserHandle has already read its value from the parcel by this point, so the parcel
        // can go back to the pool.
        p.recycle();
    }


    private void closeScreen(){

        logger.i( "closeScreen success");

        // Both clients are stopped before the screen is turned off, so nothing is still running
        // over the connection once the display is dark.
        CommunicateApi.get().stopClient(1);
        CommunicateApi.get().stopClient(2);

        //关屏
        SDKApi.getApi().closeScreen();

    }


}
