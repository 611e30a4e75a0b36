/*
 * Broadcast receiver whose onReceive body is empty, so every delivered intent is ignored.
 */
package com.melrovo.communicate.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
