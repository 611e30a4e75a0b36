/*
 * Keeps one process-wide notification dialog for upgrade messages. addNotification replaces any
 * dialog already shown with a new NotificationDialog. The update methods change its text only
 * while a dialog is shown, which isAdded tracks. updateMsg with a nonzero delay schedules a
 * dismissal through a main-looper Handler, which calls removeView when message 100 arrives.
 */
package com.melrovo.isup.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melrovo.isup.R;

public class NotificationManager {
    private static final String TAG = "NotificationManager";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationManager sManager;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private LinearLayout mNotificationContainer;
    private Context mContext;
    private boolean isAdded = false;
    private NotificationDialog notification;
    private long lastUpdateTime;

    private Handler handler;

    private NotificationManager(Context context) {
        mContext = context;
        isAdded = false;
        // Runs on the main thread. After dispatching any message it removes every pending message
        // 100, so of several queued delayed dismissals only the first to arrive takes effect.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                handler.removeMessages(100);
                if(msg.what==100){
                    sManager.removeView();
                }
            }
        };
    }

    /**
     * The first caller's application context is stored; later calls ignore their argument.
     */
    public static NotificationManager getInstance(Context context) {
        if (sManager == null) {
            synchronized (NotificationManager.class) {
                if (sManager == null) {
                    sManager = new NotificationManager(context.getApplicationContext());
                }
            }
        }
        return sManager;
    }

    public void addNotification(CharSequence title, CharSequence message, int icon) {
        Log.d(TAG, "addNotification: addView");
        // Dismisses the current dialog before building a new one, so only one is on screen.
        if (isAdded) {
            notification.dismiss();
        }
        notification = new NotificationDialog(mContext, R.style.BasicDialog);
        notification.setTitle(title);
        notification.setMessage(message);
        notification.setIcon(icon);
        notification.show();
        if (!isAdded) {
            Log.d(TAG, "addNotification: addView");
            isAdded = true;
        }
    }

    public void updateText(CharSequence title, CharSequence message) {
        Log.d(TAG, "addNotification: addView");
        if (isAdded) {
            notification.setTitle(title);
            notification.setMessage(message);
        }
    }

    public void updateMsg(CharSequence message) {
        Log.d(TAG, "addNotification: addView");
        if (isAdded) {
            notification.setMessage(message);
        }
    }

    public void updateMsg(int delayTime, CharSequence message) {
        Log.d(TAG, "addNotification: addView");
        if (isAdded) {
            notification.setMessage(message);
        }
        // A delay of 0 leaves the dialog up; any other value, for example 3000, queues a dismissal
        // that many milliseconds later, even when no dialog is currently shown.
        if(delayTime!=0){
            Message message_ = handler.obtainMessage(100);
            message_.what=100;
            handler.sendMessageDelayed(message_,delayTime);
        }
    }

    private void removeView() {
        Log.d(TAG, "removeView");
        if (isAdded) {
            notification.dismiss();
        }
        // Cleared even when nothing was shown, so later update calls do nothing until
        // addNotification runs again.
        isAdded = false;
    }

    public void removeNotification() {
        Log.d(TAG, "removeNotification");
        removeView();
    }
}
