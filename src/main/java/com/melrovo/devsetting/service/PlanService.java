/*
 * Runs as a sticky background service whose broadcast receiver drives an on-screen power-off
 * countdown; of the actions it registers for, only the auto-close and cancel actions change
 * anything. An auto-close broadcast sets mCloseTime to the "offtime" extra in seconds and posts a
 * handler message. Each handled message shows the remaining time in a floating text view through
 * showInformation, reposts itself one second later and decrements the counter. The loop stops when
 * the counter reaches zero, or when a cancel broadcast or onDestroy removes pending messages and
 * hides the view. The receiver and handler share mCloseTime and mCloseTextView and both run on the
 * main thread.
 */
package com.melrovo.devsetting.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrovo.devsetting.R;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.ui.FloatView;
import com.melrovo.log.Logger;

public class PlanService extends Service {
    public static final String DESCRIPTOR = "PlanService";
    private static final Logger logger = Logger.getLogger(DESCRIPTOR, "SERVICE");

    public static final String ACTION_IGNORE_PROTECTED_MODE = "com.hikvision.service.PROTECTED_THREAD";
    public static final String ACTION_OPEN_LOG_SERVER = "com.hikvision.service.OPEN_LOG_SERVER";
    public static final String ACTION_IGNORE_ACTIVE_MODE = "com.hikvision.service.IGNORE_ACTIVE_PROTECTED";
    public static final String ACTION_AUTO_CLOSE_DEVICE = "com.hikvision.ACTION_AUTO_CLOSE_DEVICE";
    public static final String ACTION_CANCEL_AUTO_CLOSE_DEVICE = "com.hikvision.ACTION_CANCEL_AUTO_CLOSE_DEVICE";
    public static final String ACTION_DMB_HEARTBEAT = "com.hikvision.ACTION_DMB_HEARTBEAT";
    public static final String ACTION_DMB_MEDIA_HEARTBEAT = "com.hikvision.ACTION_DMB_MEDIA_HEARTBEAT";
    public static final String ACTION_PLAY_APP_PROGRAM = "com.hikvision.ACTION_PLAY_APP";
    public static final String ACTION_STOP_PLAY_APP_PROGRAM = "com.hikvision.ACTION_STOP_PLAY_APP";

    private static final String ACTION_NET_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private Thread thread;

    private static final int AUTO_CLOSE_MINUTE_COUNT = 5;
    /**
     * Default countdown length in seconds, 5 × 60 = 300, used when a broadcast carries no positive
     * offtime.
     */
    private static final int AUTO_CLOSE_MINUTE_TIME = AUTO_CLOSE_MINUTE_COUNT * 60;
    private static final int AUTO_CLOSE_ONE_MINUTE = 60;
    private static final int WHAT_SEND_NET_STATE = 1;
    private static final int WHAT_AUTO_CLOSE_DEVICE = 2;
    /**
     * Stored in mCloseTime once the countdown has reached zero; the handler's decrement that
     * follows leaves the field at -11.
     */
    private static final int CLOSING = -10;

    /**
     * Remaining countdown seconds, read by the handler on each tick; -1 means no countdown has
     * been started or it was cancelled.
     */
    private int mCloseTime = -1;
    /**
     * Created lazily by showInformation and set back to null whenever it is hidden, so the next
     * countdown builds a fresh view.
     */
    private FloatView mCloseTextView = null;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            logger.i(" action:" + action);
            if (ACTION_AUTO_CLOSE_DEVICE.equals(action)) {
                // A missing extra reads as 0, so it and any negative value fall back to the
                // 300-second default below.
                mCloseTime = intent.getIntExtra("offtime",0);
                logger.d("offtime="+mCloseTime);
                if(mCloseTime <= 0)
                    mCloseTime = AUTO_CLOSE_MINUTE_TIME;
                // If a countdown is already running, handling this immediate message first removes
                // the old delayed tick, so a repeated broadcast restarts from the new time with
                // only one chain of ticks.
                handler.sendEmptyMessage(WHAT_AUTO_CLOSE_DEVICE);
            } else if (ACTION_CANCEL_AUTO_CLOSE_DEVICE.equals(action)) {
                logger.d("app service action=" + action);
                // Dropping the pending tick is what stops the loop; without it the next tick would
                // redraw the view.
                handler.removeMessages(WHAT_AUTO_CLOSE_DEVICE);
                mCloseTime = -1;
                if(mCloseTextView!=null){
                    mCloseTextView.hide();
                    mCloseTextView = null;
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        logger.i("onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("onCreate()");
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_IGNORE_PROTECTED_MODE);
        intentFilter.addAction(ACTION_IGNORE_ACTIVE_MODE);
        intentFilter.addAction(ACTION_NET_CHANGE);
        intentFilter.addAction(ACTION_AUTO_CLOSE_DEVICE);
        intentFilter.addAction(ACTION_CANCEL_AUTO_CLOSE_DEVICE);
        intentFilter.addAction(ACTION_DMB_HEARTBEAT);
        intentFilter.addAction(ACTION_DMB_MEDIA_HEARTBEAT);
        intentFilter.addAction(ACTION_OPEN_LOG_SERVER);
        intentFilter.addAction(ACTION_PLAY_APP_PROGRAM);
        intentFilter.addAction(ACTION_STOP_PLAY_APP_PROGRAM);
        // Registered on every creation and unregistered in onDestroy, so the two calls must stay
        // paired.
        this.registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.i("protected thread onStartCommand");
        // START_STICKY lets the system recreate the service after it is killed; the new instance
        // re-registers the receiver in onCreate but starts with no countdown.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        logger.i("protected thread onDestroy");
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }

        // Removing pending ticks keeps the handler from redrawing the view after the service is
        // gone.
        handler.removeMessages(WHAT_SEND_NET_STATE);
        handler.removeMessages(WHAT_AUTO_CLOSE_DEVICE);
        if (mCloseTextView != null) {
            mCloseTextView.hide();
            mCloseTextView = null;
        }
    }

    private void closeScreen() {
        logger.i(" closeScreen success");
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SEND_NET_STATE) {
                handler.removeMessages(WHAT_SEND_NET_STATE);
            }else if(msg.what == WHAT_AUTO_CLOSE_DEVICE){
               // Clearing first leaves at most one pending tick after this pass, whatever messages
               // were queued.
               handler.removeMessages(WHAT_AUTO_CLOSE_DEVICE);
               // Shows the current value; true means seconds remain, so the next tick is scheduled
               // one second later.
               if(showInformation(mCloseTime))
                   handler.sendEmptyMessageDelayed(WHAT_AUTO_CLOSE_DEVICE,1000);
               else{
                   mCloseTime = CLOSING;
                   handler.removeMessages(WHAT_AUTO_CLOSE_DEVICE);
                   if(mCloseTextView!=null){
                       mCloseTextView.hide();
                       mCloseTextView = null;
                   }
               }

               // Decrementing after the display means offtime 3 shows 3, 2 and 1 on successive
               // ticks; the tick that reads 0 sets the zero text and then hides the view in the
               // same pass.
               mCloseTime--;
            }
        }
    };

    // The argument is the remaining time in seconds; returns false once the countdown has reached zero.
    private boolean showInformation(int minute) {
        // Picks the text by range: exactly 0 gives the immediate text and ends the loop, 1 to 59 a
        // seconds count, and 60 or more a rounded-up minute count.
        boolean continueNotify = true;
        String inform = null;
        if (minute == 0) {
            inform = getResources().getString(R.string.toast_close_device_now_label);
            continueNotify = false;
        } else if (minute < 60) {
            String str = this.getResources().getQuantityString(R.plurals.second, minute, minute);
            inform = this.getResources().getString(R.string.toast_close_device_second_label, str);
        } else {
            // Integer division plus one rounds up to the started minute and the cap keeps it at
            // five, e.g. 125 s gives 125 / 60 + 1 = 3, while 300 s gives 6, capped to 5.
            minute = minute / AUTO_CLOSE_ONE_MINUTE + 1;
            minute = Math.min(AUTO_CLOSE_MINUTE_COUNT, minute);
            String str = this.getResources().getQuantityString(R.plurals.minute, minute, minute);
            inform = getResources().getString(R.string.toast_close_device_minute_label, str);
        }

        WindowManager wm0 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The view is configured once; later ticks only replace its text and call show again.
        if(mCloseTextView == null) {
            mCloseTextView = new FloatView(ServiceApplication.getAppContext(), wm0);
            mCloseTextView.setClickable(false);
            mCloseTextView.setFocusable(false);
            mCloseTextView.setFocusableInTouchMode(false);
            mCloseTextView.setPadding((int) dip2px(50), (int) dip2px(10), (int) dip2px(50), (int) dip2px(10));
            mCloseTextView.setBackground(ContextCompat.getDrawable(ServiceApplication.getAppContext(), R.drawable.corner_white));
            mCloseTextView.setTextSize(20.0f);
            mCloseTextView.setGravity(17);
            // The string goes through Html.fromHtml, so markup in the string resources is rendered
            // rather than shown literally.
            mCloseTextView.setText(Html.fromHtml(inform), TextView.BufferType.SPANNABLE);
            mCloseTextView.show();
        }else{
            mCloseTextView.setText(Html.fromHtml(inform), TextView.BufferType.SPANNABLE);
            mCloseTextView.show();
        }
        return continueNotify;
    }

    /**
     * Converts dp to pixels with the system display density; adding 0.5 makes the callers' int
     * cast round to nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static float dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }
}
