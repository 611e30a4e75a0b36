/*
 * A text view that floats in its own window through a WindowManager and can be dragged around the
 * screen. Only the constructor that takes a WindowManager sets up the window parameters. show and
 * hide add or remove the view, and the isShow flag keeps either one from running twice in a row.
 * Touch handling moves the window by the raw-coordinate change between move events. A release at
 * the press point counts as a tap and goes to the listener stored by setOnClickListener.
 */
package com.melrovo.devsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class FloatView extends TextView {


    private WindowManager windowManager;

    /**
     * Shared by show and by every drag update, so the window's position lives in x and y here.
     */
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();

    private int screenWidth;
    private int screenHeight;

    private Context context;
    /**
     * Guards show and hide so the view is added or removed at most once per state change.
     */
    boolean isShow = false;
    /**
     * Last raw screen position of the finger; it is reset after each move so the next delta is
     * counted from there.
     */
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int mTouchCurrentY;
    /**
     * View-local press position, compared with the release position to tell a tap from a drag.
     */
    private int mStartX;
    private int mStartY;

    private OnClickListener mClickListener;
    private int mStopX;
    private int mStopY;


    // 是否移动
    private boolean isMove;

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The other constructors never call initView and leave windowManager null, so only this one
     * gives a view that can be shown and dragged.
     */
    public FloatView(Context context, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        initView();
    }

    /**
     * 初始化布局参数
     */
    public void initView() {

        DisplayMetrics metric = getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        // TYPE_PHONE is an overlay window type, so it is drawn above other apps' windows.
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        windowManagerParams.format = 1;
        //设置Windows flag
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManagerParams.gravity = Gravity.TOP;
        windowManagerParams.x = 0;
        windowManagerParams.y = 0;
        windowManagerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchCurrentX = (int) event.getRawX();
                mTouchCurrentY = (int) event.getRawY();
                // Example: the last raw x was 300 and the finger is now at 312, so x grows by 12;
                // the start is then set to 312.
                windowManagerParams.x += mTouchCurrentX - mTouchStartX;
                windowManagerParams.y += mTouchCurrentY - mTouchStartY;
                windowManager.updateViewLayout(this, windowManagerParams);
                mTouchStartX = mTouchCurrentX;
                mTouchStartY = mTouchCurrentY;
                break;
            case MotionEvent.ACTION_UP:
                mStopX = (int) event.getX();
                mStopY = (int) event.getY();
                // 如果手指离开屏幕时，初始位置与移动位置的距离小于1，且距离也小于1，则视为点击
                if (Math.abs(mStartX - mStopX) < 1 && Math.abs(mStartY - mStopY) < 1) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                } else {
                    isMove = true;
                }
                break;
        }
        // 处理手势事件
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (isShow) {
            // removeView needs a view that was added, and isShow holds exactly that.
            windowManager.removeView(this);
            isShow = false;
        }
    }

    public void show() {
        if (!isShow) {
            windowManager.addView(this, windowManagerParams);
            isShow = true;
        }
    }

    /**
     * 设置点击事件
     *
     * @param clickListener
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        // The listener is stored here and called on a tap; it is not passed to the superclass.
        this.mClickListener = clickListener;
    }
}
