/*
 * Draws eight white dots on a ring inside a square-ish view and animates them by rotating their
 * size divisors one step every 100 ms. A Handler on the constructing thread's looper receives
 * message 3, clears the pending flag and invalidates, and each onDraw then schedules the next
 * step, so drawing and the handler form the loop.
 */
package com.melrovo.communicate.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class RotaryBall extends View {
    private Paint circlePaintOne;//圆圈画笔
    private float radius;//大圆半径
    /**
     * Each entry is a divisor of the radius, so a smaller value draws a larger dot; index 0 is the
     * top dot and the indices run clockwise.
     */
    private float[] radiusSize = {5f, 8f, 8f, 8f, 8f, 8f, 6f, 5.5f};
    private Handler handler;
    private long time = 100;//控制播放速度
    private boolean refreshPending;

    public RotaryBall(Context context) {
        super(context);
        initData();
    }

    public RotaryBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        circlePaintOne = new Paint();
        circlePaintOne.setColor(Color.WHITE);
        circlePaintOne.setAntiAlias(true);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3:
                        refreshPending = false;
                        invalidate();
                        break;
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division: a width of 101 gives a radius of 50.
        radius = getMeasuredWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are fractions of the radius around the centre (radius, radius); with width
        // 100, the top dot is at (50, 12.5) with size 50 / 5 = 10 and a divisor of 8 gives 6.25.
        canvas.drawCircle(radius, radius * 0.25f, radius / radiusSize[0], circlePaintOne);
        canvas.drawCircle(radius * 1.53f, radius * 0.469f, radius / radiusSize[1], circlePaintOne);
        canvas.drawCircle(radius * 1.75f, radius, radius / radiusSize[2], circlePaintOne);
        canvas.drawCircle(radius * 1.53f, radius * 1.53f, radius / radiusSize[3], circlePaintOne);
        canvas.drawCircle(radius, radius * 1.75f, radius / radiusSize[4], circlePaintOne);
        canvas.drawCircle(radius * 0.469f, radius * 1.53f, radius / radiusSize[5], circlePaintOne);
        canvas.drawCircle(radius * 0.25f, radius, radius / radiusSize[6], circlePaintOne);
        canvas.drawCircle(radius * 0.469f, radius * 0.469f, radius / radiusSize[7], circlePaintOne);
        // Each draw schedules the next one unless one is pending, so once started the animation
        // repeats every 100 ms, about 10 frames a second.
        toRefresh();
    }

    public void startAnimate() {
        // 重绘
        invalidate();
    }

    private void toRefresh() {
        // onDraw can run for other reasons such as layout, and without this guard each extra draw
        // would start another parallel refresh chain and speed up the animation.
        if (refreshPending) {
            return;
        }
        refreshPending = true;
        adjustRadiusSize();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        }, time);

    }

    /**
     * Shifts every divisor one index up and wraps the last to the front, turning {5, 8, 8, 8, 8,
     * 8, 6, 5.5} into {5.5, 5, 8, 8, 8, 8, 8, 6}, so the large dots move one place clockwise per
     * frame.
     */
    private void adjustRadiusSize() {
        float temp = radiusSize[7];
        for (int i = 7; i > 0; i--) {
            radiusSize[i] = radiusSize[i - 1];
        }
        radiusSize[0] = temp;
    }

}
