/*
 * Turns integer upgrade event codes into notification updates. notifyUpgradeEvent wraps a code in
 * a DMBEvent of type UPDATE_NOTIFY_VIEW and posts it on EventBus. onEvent receives it on the main
 * thread only while this object is registered, maps the code to a string resource and calls
 * NotificationManager. Codes 103, 104, 106, 107 and 108 unregister the object, so register() must
 * be called again before the next upgrade's events are shown.
 */
package com.melrovo.isup.upgrade;

import android.content.res.Resources;

import com.melrovo.common.application.BaseApplication;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.event.EventType;
import com.melrovo.isup.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeNotification {

    public void register() {
        // EventBus throws if the same subscriber is registered twice, so the check lets register()
        // be called on every upgrade.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN delivery runs the NotificationManager calls on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DMBEvent event) {

        if(event == null) {
            return ;
        }

        // Other DMBEvent types on the bus are ignored.
        if (event.getType() != EventType.UPDATE_NOTIFY_VIEW) {
            return;
        }

        Resources resources=BaseApplication.getAppContext().getResources();
        CharSequence charSequence = null;
        int eventType = event.getArg1();
        switch (eventType) {
            case 100:
                charSequence = resources.getText(R.string.upgrade_update);
                // Only code 101 calls addNotification; the other codes call updateMsg, some with a
                // first argument of 60000 (code 103) or 5000 (the failure codes).
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg(charSequence);

                break;
            case 101:
                charSequence = resources.getText(R.string.upgrading);
                CharSequence text = resources.getText(R.string.upgrade_download);
                NotificationManager.getInstance(BaseApplication.getAppContext()).addNotification(charSequence.toString(),text,R.drawable.ic_warning_black_48dp);

                break;
            case 102:
                charSequence = resources.getText(R.string.upgrade_unzip);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg(charSequence);

                break;
            case 103:
                charSequence = resources.getText(R.string.upgrade_update_success);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg( 60000, charSequence);

                break;
            case 104:
                charSequence = resources.getText(R.string.upgrade_vertify_fail);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg( 5000, charSequence);

                break;
            case 105:
                charSequence = resources.getText(R.string.upgrade_vertify);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg( charSequence);

                break;
            case 106:
                charSequence = resources.getText(R.string.upgrade_download_fail);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg( 5000, charSequence);

                break;
            case 107:
                charSequence = resources.getText(R.string.upgrade_update_fail);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg( 5000, charSequence);

                break;
            case 108:
                charSequence = resources.getText(R.string.upgrade_unzip_fail);
                NotificationManager.getInstance(BaseApplication.getAppContext()).updateMsg( 5000, charSequence);

                break;
            // Unknown codes change nothing and keep the subscription.
            default:
                break;
        }

        // Codes 100, 101, 102 and 105 keep listening; these five end the subscription after their
        // message is shown.
        if (eventType == 107 || eventType == 106 || eventType ==104||eventType==103|| eventType == 108) {
            unsubscribe();
        }
    }

    public void notifyUpgradeEvent(final int event){
        // Posting works whether or not this object is registered, but an event posted after
        // unsubscribe is not shown by it.
        DMBEvent dmbEvent = new DMBEvent(EventType.UPDATE_NOTIFY_VIEW);
        dmbEvent.setArg1(event);
        EventBus.getDefault().post(dmbEvent);
    }

    private void unsubscribe() {
        // Guarded so that a second call does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
