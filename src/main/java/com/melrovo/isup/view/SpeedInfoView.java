/*
 * Shows a floating system-alert window with download progress, received and total size, and
 * network speed, driven by download events from EventBus. onMessageEvent hands each
 * DOWNLOAD_PROGRESS event to onProgressChange, which either schedules a dismiss or starts speed
 * polling, rebuilds the size text with calcSize and calls updateProgress. updateProgress writes
 * mProgress, sizeInfo and mSpeed into the views and adds the window if it is hidden. The handler
 * re-reads the speed every 3 seconds and redraws only on a change, until a dismiss clears its
 * queue. onDestroy unregisters from EventBus and cancels pending messages.
 */
package com.melrovo.isup.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovo.common.download.DownloadEvent;
import com.melrovo.common.download.DownloadInfo;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.event.EventType;
import com.melrovo.common.utils.net.NetSpeedMonitor;
import com.melrovo.isup.R;
import com.melrovo.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedInfoView {
    private Logger logger = Logger.getLogger("DownloadView", "Download");
    private ViewGroup contentView;
    private TextView tvDownloadInfo;
    private TextView tvSpeed;
    private ProgressBar progressBar;
    /**
     * Last progress value shown; reused when only the speed changes and the views must be redrawn.
     */
    private int mProgress = 0;
    /**
     * Last value read from iSpeed; displayed with a KB/s suffix.
     */
    private int mSpeed = 0;
    /**
     * Text built by calcSize; null before the first call, and it keeps its previous value when an
     * event brings no info.
     */
    private String sizeInfo;
    /**
     * True while contentView is attached to the window manager; read and written only inside the
     * synchronized setVisibility.
     */
    private boolean isVisble = false;
    /**
     * Built on the first call to initSpeedMonitor and reused on every later call.
     */
    private ISpeed iSpeed;

    /**
     * Both sizes are in dp and go through dp2px; at density 2.0 the window becomes 360 by 140 px.
     */
    private static final int WIDTH = 180; //宽度
    private static final int HEIGHT = 70;   //高度
    private WindowManager windowManager;
    private Context mContext;
    private WindowManager.LayoutParams windowManagerParams;

    private static final int WHAT_DISMISS = 10;
    private static final int WHAT_UPDATE_SPEED = 11;
    /**
     * Serves two jobs on the looper of the creating thread: taking the window down and running the
     * speed-poll loop.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops queued copies of the same code first, so a burst of dismiss or poll requests
            // collapses into the one now being handled.
            removeMessages(msg.what);
            if(msg.what == WHAT_DISMISS){
                setVisibility(View.INVISIBLE);
                // Clearing the whole queue after hiding also ends the poll loop; the next
                // initSpeedMonitor call starts it again.
                mHandler.removeCallbacksAndMessages(null);
            } else if(msg.what == WHAT_UPDATE_SPEED){
                if(iSpeed != null){
                    int newSpeed = iSpeed.getSpeed();
                    // Redraws only on a change; updateProgress reuses mProgress, so the bar stays
                    // where it was.
                    if(newSpeed != mSpeed){
                        mSpeed = newSpeed;
                       updateProgress(mProgress);
                    }
                }
               // The loop keeps itself alive by re-posting every 3000 ms until a dismiss clears
               // the queue.
               mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_SPEED, 3000);
            }
        }
    };
    /**
     * Only real transitions touch the window: VISIBLE while hidden adds the view, and INVISIBLE
     * while shown removes it. Any other pair, including GONE, does nothing. Being synchronized
     * keeps the flag and the window in step across callers.
     */
    synchronized void setVisibility(int type_visiable){
        logger.i("isVisble :"+isVisble + "set: "+type_visiable);
        if(!isVisble && type_visiable == View.VISIBLE){
            isVisble = true;
            windowManager.addView(contentView, windowManagerParams);
        } else if(isVisble && type_visiable == View.INVISIBLE){
            isVisble = false;
            windowManager.removeView(contentView);
        }
    }

    /**
     * Runs on every in-progress event. Each call starts detection and posts an immediate poll.
     * When that poll is handled, removeMessages clears the older delayed poll, so only one polling
     * chain stays queued.
     */
    private void initSpeedMonitor(){
        if(iSpeed == null){
            iSpeed = new ISpeed() {
                @Override
                public void startDetect() {
                    NetSpeedMonitor.Companion.getInstance().startDetect();
                }

                @Override
                public void stopDetect() {
                    NetSpeedMonitor.Companion.getInstance().stopDetect();
                }

                @Override
                public int getSpeed() {
                    return NetSpeedMonitor.Companion.getInstance().getCurrentSpeed();
                }
            };
        }
        iSpeed.startDetect();
        mHandler.sendEmptyMessage(WHAT_UPDATE_SPEED);
    }
    /**
     * Registers with EventBus only if not yet registered and prepares the window parameters.
     * Nothing is shown until the first progress update.
     */
    public SpeedInfoView(Context context){
        mContext = context;
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
    }
    public void initView() {
        // Inflated with no parent, so the root layout parameters are not applied; the window size
        // comes from windowManagerParams instead.
        contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.download_info, null);
        tvDownloadInfo = contentView.findViewById(R.id.tv_download_info);
        tvSpeed = contentView.findViewById(R.id.tv_speed);
        progressBar = contentView.findViewById(R.id.download_progress);
        // Read before the view is attached to any window; the value is stored in
        // windowManagerParams.token at the end.
        IBinder token = contentView.getWindowToken();
        windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManagerParams = new WindowManager.LayoutParams();
        Rect outRect = new Rect();
        windowManager.getDefaultDisplay().getRectSize(outRect);

        int x = outRect.left;
        int y = outRect.top;
        int w = outRect.right;
        int h = outRect.bottom;

        Point size = new Point();
        // Real size includes system decorations; the x and y offsets below are measured from it.
        windowManager.getDefaultDisplay().getRealSize(size);

        // A system-alert window draws above other apps, which on Android needs the overlay
        // permission.
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//设置window type
        windowManagerParams.format = PixelFormat.RGBA_8888;   //设置图片格式

        windowManagerParams.gravity =Gravity.TOP;
        // Example at density 1.0 on a 1920 by 1080 display: x = 1920 - 75 = 1845 and y = 1080 -
        // 185 = 895.
        windowManagerParams.x = size.x - dp2px(mContext, 75);
        windowManagerParams.y = size.y - dp2px(mContext, 185);

        //设置悬浮窗口长宽数据

        windowManagerParams.width = dp2px(mContext, WIDTH);
        windowManagerParams.height = dp2px(mContext, HEIGHT);

        windowManagerParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
       // Clears every listed flag and then turns FLAG_WATCH_OUTSIDE_TOUCH back on, leaving the
       // window touchable and focusable and able to receive outside-touch events.
       windowManagerParams.flags &= ~(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
       windowManagerParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

       windowManagerParams.token = token;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 75 dp at density 1.5 gives 112.5
     * + 0.5 = 113.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Delivered on the main thread, so view changes and handler posts happen there; events of any
     * other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DMBEvent msg){
        if (msg.isEvent(EventType.DOWNLOAD_PROGRESS) && msg instanceof DownloadEvent) {
            DownloadEvent downloadEvent = (DownloadEvent) msg;
            onProgressChange(downloadEvent.isEnable(), downloadEvent.getInfo());
        }
    }
    /**
     * Posts instead of removing at once; the window comes down when the handler runs, which also
     * stops the poll loop.
     */
    private void dismiss(){
        mHandler.sendEmptyMessage(WHAT_DISMISS);
    }

    /**
     * Units follow the total size. Above 1 MiB and up to 1 GiB, both values are whole MB via >>
     * 20. Above 1 GiB, received is a float in G and total is whole G. Otherwise both are whole KB
     * via >> 10. Example: total 5242880 and received 2621440 give "2MB/5MB", because the shift
     * drops the half. A null info leaves sizeInfo unchanged.
     */
    private void calcSize(DownloadInfo info){
        if(info != null){
            StringBuilder sizeBuilder = new StringBuilder();
            long size = info.getTotalSize();
            long recvSize = info.getRecvSize();
            if(size > 1024 * 1024){
                if(size <= 1024 * 1024 * 1024){
                    sizeBuilder.append(recvSize >> 20);
                    sizeBuilder.append("MB");
                    sizeBuilder.append("/");
                    sizeBuilder.append(size >> 20);
                    sizeBuilder.append("MB");
                } else {
                    sizeBuilder.append(recvSize/(1024.0f * 1024.0f * 1024.0f));
                    sizeBuilder.append("G");
                    sizeBuilder.append("/");
                    sizeBuilder.append(size >> 30);
                    sizeBuilder.append("G");
                }
            } else {
                sizeBuilder.append(recvSize >> 10);
                sizeBuilder.append("KB");
                sizeBuilder.append("/");
                sizeBuilder.append(size >> 10);
                sizeBuilder.append("KB");
            }
            sizeInfo = sizeBuilder.toString();
        }
    }

    /**
     * A disabled event dismisses the window, and a null info is ignored. Status 3 or 5 dismisses;
     * 4 shows the SDToast text and then dismisses. Status 2 forces 100, which also schedules a
     * dismiss one second later. Any other status starts speed polling, refreshes the size text and
     * shows the event's progress.
     */
    private void onProgressChange(boolean enable, DownloadInfo info){
        if(enable) {
            if(info == null){
                return;
            }
            if(info.getStatus() == 3){
                dismiss();
            } else if(info.getStatus() == 4) {
                Toast.makeText(getContext(), getContext().getString(R.string.SDToast), Toast.LENGTH_SHORT).show();
                dismiss();
            } else if(info.getStatus() == 2){
                updateProgress(100);
            }else if(info.getStatus() == 5) {
                dismiss();
            } else {
                initSpeedMonitor();
                calcSize(info);
                updateProgress(info.getProgress());
            }
        } else {
            dismiss();
        }
    }

    private Context getContext(){
        return mContext;
    }
    private void updateProgress(int progress){
        mProgress = progress;
        // At 100 any pending dismiss is replaced by one delayed 1000 ms, so the full bar stays on
        // screen for a second.
        if(mProgress == 100 && mHandler != null){
            mHandler.removeMessages(WHAT_DISMISS);
            mHandler.sendEmptyMessageDelayed(WHAT_DISMISS, 1000);
        }
        progressBar.setProgress(progress);
        tvDownloadInfo.setText(sizeInfo);
        tvSpeed.setText(mSpeed + "KB/s");
        setVisibility(View.VISIBLE);
        // postInvalidate asks for a redraw and may be called from any thread.
        contentView.postInvalidate();
    }

    /**
     * Stops event delivery, cancels all pending messages and drops the handler reference.
     * updateProgress checks mHandler for null.
     */
    public void onDestroy(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
