/*
 * Shows toast messages through one static Toast that is created on first use and then reused, so
 * each new message replaces the text and duration of the previous one. show(int) posts to the main
 * looper and does nothing until init has stored a Context. The showText methods build the toast
 * directly and so must run on a thread with a Looper. cancelToast hides whichever message is
 * current.
 */
package com.melrovo.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shared by all show methods; it keeps the Context it was first created with, and later
     * contexts are used only to look up resource strings.
     */
    private static Toast toast = null;
    private static Context mContext;
    public static void init(Context context) {
        mContext = context;
    }


    public static void show(final int messageId) {
        if (mContext != null) {
            // Posting to the main looper lets show be called from any thread, since Toast.makeText
            // needs a Looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showTextLong(mContext, messageId);
                }
            });
        }
    }


    public static void showTextLong(Context context, int messageId) {
        String message = context.getResources().getString(messageId);
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        Log.d("ShowToast", "showTextLong: " + message);
        toast.show();
    }

    public static void showTextLong(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showTextShort(Context context, int messageId) {
        String message = context.getResources().getString(messageId);
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showTextShort(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            // Only cancels the current message; the Toast object stays for reuse.
            toast.cancel();
        }
    }

}
