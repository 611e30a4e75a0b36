/*
 * Inflates a layout resource into a focusable root view and wraps it in a FloatView, which is
 * created once and reused for showing and hiding. Callers build one instance per layout, fetch
 * child views with getItem, then call showDiaLog and later disMissDialog, both of which are posted
 * to the main thread.
 */
package com.melrovo.communicate.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrovo.communicate.dialog.view.FloatView;

public class MenuDialog {
    private Context context;
    private ViewGroup contentView;
    private int layoutRes;
    private final FloatView floatView;
    private AlertDialog mDialog;

    public ViewGroup getContentView() {
        return contentView;
    }

    /**
     * 构造方法
     *
     * @param context
     * @param res
     */
    public MenuDialog(Context context, int res) {
        this.context = context;
        layoutRes = res;
        // With a null parent, the root's own layout_* attributes are not applied; the cast
        // requires the layout's root element to be a ViewGroup.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(res, null);
        contentView.setFocusable(true);//用于控制软键盘的输入
        contentView.setFocusableInTouchMode(true);
        floatView = new FloatView(context, contentView);
    }

    public void showDiaLog() {
        // Posting lets callers on any thread show the view, but the show happens after this method
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                floatView.show();
            }
        });
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {

    }

    public <T extends View> T getItem(int resId) {
        return contentView.findViewById(resId);
    }

    public static float dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Scales dp by the system density, and the added 0.5 makes a later cast to int round to
        // the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return dpValue * scale + 0.5f;
    }

    public void disMissDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                floatView.hide();
            }
        });
    }

    public FloatView getDialog() {
        return floatView;
    }
}
