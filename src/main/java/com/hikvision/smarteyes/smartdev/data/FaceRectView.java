/*
 * Draws face boxes, landmark points and attribute text on top of camera content. Callers pass
 * normalized face rectangles to setFaceRectFs, which stores them, triggers a redraw and schedules
 * a message. When that message fires, the handler clears the array and redraws, so the boxes
 * disappear unless new ones arrive first. onDraw maps each normalized value to a position in a
 * fixed 1920 by 1080 frame. It uses the whole frame when no rule box is set, or the rule box read
 * from FaceConfig when one is. It then scales the result to the view size, which a global layout
 * listener records. The paint is shared by every drawing step and is switched between stroke and
 * fill as it goes.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;
import com.hikvision.smarteyes.utils.MirrorUtil;

public class FaceRectView extends View {
    private static final String TAG = "FaceRectView";
    private Paint paint;

    /**
     * Set by setFaceRectFs and replaced with an empty array by the handler; onDraw draws nothing
     * while it is still null.
     */
    private FaceRectF[] faceRectFs;
    /**
     * 规则框
     */
    private Rect detectRect;
    /**
     * Placeholder view size used until the layout listener reports the real one; it equals the
     * frame size, so both scales start at 1.
     */
    private int measureHeight = 1080;
    private int measureWidth = 1920;
    /**
     * Frame size against which face coordinates are placed; the scales below are view size divided
     * by these values.
     */
    private int frameWidth = 1920;
    private int frameHeight = 1080;

    /**
     * 规则框宽
     */
    private int width = 0;
    /**
     * 规则框高
     */
    private int height = 0;

    /**
     * For example, a 960 by 540 view gives 0.5 for both scales, so frame point (1920, 1080) is
     * drawn at (960, 540).
     */
    private float widthScale = 1f;
    private float heightScale = 1f;
    private boolean isMirror = false;
    private boolean isShowKey = true;
    private boolean isShowAttr = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This constructor registers no layout listener and does not read the rule box, so the scales
     * stay at 1 and onDraw uses full-frame drawing until updateRuleRect is called.
     */
    public FaceRectView(Context context) {
        super(context, null);
        Log.i(TAG, "FaceDetectView: 1");
        initDefaultPaint();
    }

    public FaceRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        Log.i(TAG, "FaceDetectView: 2");
        // The scales are recomputed on every layout pass, so a view resized later still maps frame
        // coordinates onto its current size.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureWidth = getWidth();
                measureHeight = getHeight();
                Log.i(TAG, "FaceDetectView onGlobalLayout: 2 width = " + measureWidth + ",height = " + measureHeight);
                widthScale = measureWidth * 1.0f / frameWidth;
                heightScale = measureHeight * 1.0f / frameHeight;
            }
        });
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 2 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect(context);
    }

    public FaceRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureWidth = getWidth();
                measureHeight = getHeight();
                Log.i(TAG, "FaceDetectView onGlobalLayout: 3 width = " + measureWidth + ",height = " + measureHeight);
                widthScale = measureWidth * 1.0f / frameWidth;
                heightScale = measureHeight * 1.0f / frameHeight;
            }
        });
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 3 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect(context);
    }

    /**
     * Copies the rule box reference and caches its width and height. If the rectangle changes
     * later, this must be called again or the cached width and height stay stale. When FaceConfig
     * or its rule box is null, the earlier values are kept.
     */
    public void updateRuleRect(Context context) {
        if (context == null) {
            return;
        }
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        Log.i(TAG, "updateRuleRect: FaceConfig = " + faceConfig);
        if (faceConfig != null) {
            detectRect = faceConfig.getDetectRect();
            if (detectRect != null) {
                width = detectRect.right - detectRect.left;
                height = detectRect.bottom - detectRect.top;
            }
        }
    }

    /**
     * 设置矩形绘制配置
     *
     * @param rectColor 矩形框颜色
     * @param strokeWidth 矩形框线宽
     * @param isShowKey 是否显示关键点
     * @param isShowAttr 是否显示人脸属性
     */
    public void setDrawConfig(int rectColor, int strokeWidth, boolean isShowKey, boolean isShowAttr) {
        // Builds a new paint that replaces the default one; it affects frames drawn after the next
        // invalidate.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(rectColor);
        paint.setAlpha(0xff);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        this.isShowKey = isShowKey;
        this.isShowAttr = isShowAttr;
    }

    private void initDefaultPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setAlpha(0xff);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 设置人脸区域
     */
    public void setFaceRectFs(FaceRectF[] faceRectFs) {
        // A null array is ignored, so the boxes currently shown and their pending clear are left
        // unchanged.
        if (faceRectFs == null) {
            return;
        }
        this.faceRectFs = faceRectFs;
        invalidate();
        // Removing the pending clear restarts the timer, so boxes that are refreshed often never
        // blink off between updates.
        mhandle.removeMessages(1);
        if (faceRectFs.length >= 1) {
            // The delay grows by 1500 ms for each face; two faces stay on screen for 3000 ms
            // unless newer rectangles arrive.
            mhandle.sendEmptyMessageDelayed(1, (long) (faceRectFs.length) * 1500);
        } else {
            // An empty array is cleared again after 200 ms.
            mhandle.sendEmptyMessageDelayed(1, 200);
        }
    }

    /**
     * Built without a Looper argument, so it runs on the thread that created the view. This keeps
     * the clearing on the same thread as drawing and setFaceRectFs.
     */
    private Handler mhandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            faceRectFs = new FaceRectF[]{};
            invalidate();
            return false;
        }
    });

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first call to setFaceRectFs.
        if (faceRectFs == null) {
            return;
        }
        FaceRectF faceRectF;
        //全屏检测
        if (detectRect == null) {
            // Full-frame mode: the normalized value times the frame size times the scale equals
            // the value times the view size. For example, x 0.25 on a 960 wide view gives a left
            // edge at 240.
            for (int i = 0; i < faceRectFs.length; i++) {
                faceRectF = faceRectFs[i];
                paint.setStyle(Paint.Style.STROKE);
                // Each box is drawn stroke only; the style is reset here because the landmark and
                // text steps leave the paint in fill mode.
                canvas.drawRect(widthScale * frameWidth * faceRectF.getX(), heightScale * faceRectF.getY() * frameHeight, widthScale * frameWidth * (faceRectF.getX() + faceRectF.getWidth()), heightScale * (faceRectF.getY() + faceRectF.getHeight()) * frameHeight, paint);
                if (faceRectF.getLeftEye() != null && isShowKey) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.getStrokeWidth();
                    // When leftEye is present, the other four landmarks are read without null
                    // checks, so the producer must set all five together.
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getLeftEye().x, heightScale * frameHeight * faceRectF.getLeftEye().y, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getRightEye().x, heightScale * frameHeight * faceRectF.getRightEye().y, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getNose().x, heightScale * frameHeight * faceRectF.getNose().y, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getLeftMouse().x, heightScale * frameHeight * faceRectF.getLeftMouse().y, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getRightMouse().x, heightScale * frameHeight * faceRectF.getRightMouse().y, paint);
                    // A second set of points offset by one pixel along both axes makes each
                    // landmark show as a small cluster rather than a single pixel.
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getLeftEye().x + 1, heightScale * frameHeight * faceRectF.getLeftEye().y + 1, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getRightEye().x + 1, heightScale * frameHeight * faceRectF.getRightEye().y + 1, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getNose().x + 1, heightScale * frameHeight * faceRectF.getNose().y + 1, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getLeftMouse().x + 1, heightScale * frameHeight * faceRectF.getLeftMouse().y + 1, paint);
                    canvas.drawPoint(widthScale * frameWidth * faceRectF.getRightMouse().x + 1, heightScale * frameHeight * faceRectF.getRightMouse().y + 1, paint);
                }
                if (faceRectF.getFaceAttributes() != null && isShowAttr) {
                    FaceAttributes faceAttributes = faceRectF.getFaceAttributes();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(12);
                    // Age is drawn with its baseline at the box's top-left corner, and gender 15
                    // pixels below it.
                    canvas.drawText("年龄：" + faceAttributes.getAge(), widthScale * frameWidth * faceRectF.getX(), heightScale * faceRectF.getY() * frameHeight, paint);
                    canvas.drawText("性别：" + faceAttributes.getGenderDesc(), widthScale * frameWidth * faceRectF.getX(), heightScale * faceRectF.getY() * frameHeight + 15f, paint);
                }
            }
            return;
        }

        // Rule box mode: coordinates are fractions of the rule box, not of the frame.
        for (int i = 0; i < faceRectFs.length; i++) {
            faceRectF = faceRectFs[i];
            Rect rule = detectRect;
            if (isMirror) {
                // Mirroring applies only in rule box mode; full-frame drawing above never uses
                // MirrorUtil.
                faceRectF = MirrorUtil.getRectFMirror(faceRectF);
            }
            paint.setStyle(Paint.Style.STROKE);
            // Frame position is rule edge plus box size times the fraction, then scaled. For
            // example, left 420, width 1080 and x 0.5 give frame x 960, which is drawn at 480 on a
            // 0.5 scale view.
            canvas.drawRect(widthScale * (width * faceRectF.getX() + rule.left), heightScale * (faceRectF.getY() * height + rule.top), widthScale * (width * (faceRectF.getX() + faceRectF.getWidth()) + rule.left), heightScale * ((faceRectF.getY() + faceRectF.getHeight()) * height + rule.top), paint);
            if (faceRectF.getLeftEye() != null && isShowKey) {
                paint.setStyle(Paint.Style.FILL);
                paint.getStrokeWidth();
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getLeftEye().x), heightScale * (rule.top + height * faceRectF.getLeftEye().y), paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getRightEye().x), heightScale * (rule.top + height * faceRectF.getRightEye().y), paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getNose().x), heightScale * (rule.top + height * faceRectF.getNose().y), paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getLeftMouse().x), heightScale * (rule.top + height * faceRectF.getLeftMouse().y), paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getRightMouse().x), heightScale * (rule.top + height * faceRectF.getRightMouse().y), paint);
                // The one-pixel offset is added after scaling here, so it stays one screen pixel
                // whatever the view size.
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getLeftEye().x) + 1, heightScale * (rule.top + height * faceRectF.getLeftEye().y) + 1, paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getRightEye().x) + 1, heightScale * (rule.top + height * faceRectF.getRightEye().y) + 1, paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getNose().x) + 1, heightScale * (rule.top + height * faceRectF.getNose().y) + 1, paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getLeftMouse().x) + 1, heightScale * (rule.top + height * faceRectF.getLeftMouse().y) + 1, paint);
                canvas.drawPoint(widthScale * (rule.left + width * faceRectF.getRightMouse().x) + 1, heightScale * (rule.top + height * faceRectF.getRightMouse().y) + 1, paint);
            }
            if (faceRectF.getFaceAttributes() != null && isShowAttr) {
                FaceAttributes faceAttributes = faceRectF.getFaceAttributes();
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(12);
                // Text is placed at the same mapped top-left corner as the box, with gender 15
                // screen pixels lower.
                canvas.drawText("年龄：" + faceAttributes.getAge(), widthScale * (width * faceRectF.getX() + rule.left), heightScale * (faceRectF.getY() * height + rule.top), paint);
                canvas.drawText("性别：" + faceAttributes.getGenderDesc(), widthScale * (width * faceRectF.getX() + rule.left), heightScale * (faceRectF.getY() * height + rule.top) + 15f, paint);
            }
        }
    }
}
