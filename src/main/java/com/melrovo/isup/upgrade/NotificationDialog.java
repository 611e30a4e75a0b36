/*
 * A ProgressDialog that shows a title and a message in a custom layout in place of the stock
 * progress views. The two-argument constructor inflates update_dialog_layout and caches its two
 * text views, so setTitle and setMessage work before the dialog is shown. The window setup in init
 * runs from onCreate, which happens on the first show. It sets the keyguard-dialog window type, a
 * layout 420 dp wide with wrapped height, and a transparent background.
 */
package com.melrovo.isup.upgrade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrovo.isup.R;
import com.melrovo.log.Logger;

public class NotificationDialog extends ProgressDialog {
    private static final Logger LOGGER = Logger.getLogger("NotificationDialog", "TCP");
    private Context mContext;
    private TextView mtitle;
    private TextView mMessage;
    private View contentView;

    public NotificationDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflates the content view and caches the title and message views that init and the
     * overridden setters use.
     */
    public NotificationDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.update_dialog_layout, null);
        mtitle = contentView.findViewById(R.id.update_title);
        mMessage = contentView.findViewById(R.id.update_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context) {
        // setCancelable(false) runs after setCanceledOnTouchOutside, so the back key cannot
        // dismiss the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        setContentView(contentView);

        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        Window window = getWindow();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        int width = point.x;
        int height = point.y;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (height > width) {
            params.height = (int) (width * 0.65);
            params.width = (int) (height * 0.45);
        } else {
            params.height = (int) (width * 0.3);
            params.width = (int) (height * 0.8);
        }

        // The width comes from dip2px; for example, 420 dp at density 2.0 gives 840.5, which the
        // cast truncates to 840 pixels.
        window.setLayout((int)dip2px(420), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A transparent window background, so only the layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Looks the view up again in contentView if no cached reference exists.
        if (mtitle == null) {
            mtitle = contentView.findViewById(R.id.update_title);
        }
        mtitle.setText(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        LOGGER.i("setMessage:" + message);
        if (mMessage == null) {
            mMessage = contentView.findViewById(R.id.update_message);
        }
        mMessage.setText(message);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Converts dp to pixels using the system-wide display density rather than the dialog's
     * context. The 0.5 added here makes a later int cast round to nearest: 3 dp at density 1.75 is
     * 5.25, returned as 5.75, which casts to 5.
     */
    public static float dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }
}
