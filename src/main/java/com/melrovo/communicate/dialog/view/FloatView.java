/*
 * Shows a view as a centred, wrap-content overlay window of phone type through WindowManager,
 * acting like a lightweight dialog. The constructor builds the layout params once using the view's
 * window token; show and hide add or remove the view, and a flag keeps them from running twice.
 */
package com.melrovo.communicate.dialog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melrovo.focsignservice.R;

public class FloatView {
    private View rootView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    boolean isShow = false;

    public FloatView(Context context, View view) {
        this.rootView = view;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initView(rootView.getWindowToken());
    }

    public void initView(IBinder token) {
        Rect rect = new Rect();
        windowManager.getDefaultDisplay().getRectSize(rect);
        int px = rect.left;
        int py = rect.top;
        int pc = rect.right;
        int pv = rect.bottom;
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 如果你的项目有任何一个Activity是全屏显示的，如：WindowManager.LayoutParams.FLAG_FULLSCREEN
        // 那么悬浮窗也必须是全屏的，否则布局会被下移一个通知栏，即状态栏的高度。所以这里直接设为WindowManager.LayoutParams.TYPE_PHONE。

        windowManagerParams.format = 1;

        windowManagerParams.gravity = Gravity.CENTER;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        windowManagerParams.x = 0;
        windowManagerParams.y = 0;

        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        windowManagerParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        // Clears these flags so the window can take focus and touches, then
        // FLAG_WATCH_OUTSIDE_TOUCH is set again below so touches outside it are also reported.
        windowManagerParams.flags =  windowManagerParams.flags &  ~(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
        windowManagerParams.windowAnimations = R.style.dialogAnim;
        windowManagerParams.flags |=WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        windowManagerParams.token = token;
    }

    public void hide() {
        // removeView on a view that is not attached would fail, so hide does nothing unless the
        // view is showing.
        if (isShow) {
            windowManager.removeView(rootView);
            isShow = false;
        }
    }

    public void show() {
        // Adding the same view twice would fail, so show does nothing while it is already shown.
        if (!isShow) {
            windowManager.addView(rootView, windowManagerParams);
            isShow = true;
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener){

    }

    /**
     * Returns the root view whether or not it or a child has focus.
     */
    public View getCurrentFocus() {
        return rootView;
    }
}
