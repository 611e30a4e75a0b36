/*
 * Runs a server-settings flow on the main thread: a form dialog is filled from stored parameters,
 * checked when Next is clicked, and then replaced by a waiting dialog while DetectEhomeVersion
 * probes the entered address. Detection results arrive through the DetectCallback methods, which
 * post messages to mHandler. The follow-up then runs on the main looper: a protocol selection
 * dialog for v5 or a failed detection, or a direct v4 registration through ISUPService.
 * mMenuDialog holds the dialog currently shown and is set to null after each dismiss in this
 * class, which is what allows show() to build a new one. A 30-second dismiss message, restarted by
 * edits, closes whichever dialog is current.
 */
package com.melrovo.communicate.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.common.utils.ToastUtils;
import com.melrovo.common.utils.dev.DeviceInfo;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.dialog.tool.DetectCallback;
import com.melrovo.communicate.dialog.tool.DetectEhomeVersion;
import com.melrovo.communicate.dialog.view.FloatView;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.focsignservice.R;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;

import io.github.prototypez.appjoint.AppJoint;

import java.util.regex.Pattern;

public class MenuServerDialog implements View.OnClickListener, DetectCallback {
    /**
     * Message codes for mHandler: WAITING_DETECT_PROTOCOL carries both the v5 result and a failed
     * detection, DETECT_PROTOCOL_V4 carries the v4 result, and MESSAGE_DISMISS is the idle timeout
     * after DISMISS_TIMEOUT milliseconds.
     */
    private static final int DETECT_PROTOCOL_V4 = 0x2;
    private static final int WAITING_DETECT_TIME = 2000;
    private static final int WAITING_DETECT_PROTOCOL = 0x1;
    private static final int MESSAGE_DISMISS = 0x3;
    private static final int DISMISS_TIMEOUT = 30000;
    private Context mContext;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private MenuDialog mMenuDialog;
    private ServerViewHolder viewHolder;
    /**
     * Caller-supplied string kept from show(); isDarkEye() reads it to choose the alternate
     * layouts at each stage of the flow.
     */
    private String cookie;
    private Logger logger = Logger.getLogger("MenuServerDialog", "ACTIVITY");
    /**
     * Limit in bytes, not characters, because sizeTextWacher measures the name with getBytes().
     */
    private final int MAX_DEV_NAME = 64;
    /**
     * Bound to the main looper, so both the detection callbacks, whatever thread they run on, and
     * the delayed timeout touch views only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAITING_DETECT_PROTOCOL) {//检测到v5协议
                if (mMenuDialog != null) {
                    mMenuDialog.disMissDialog();
                    mMenuDialog = null;
                }
                // The form is already dismissed, but viewHolder still holds its EditTexts, so
                // their last contents are read back here.
                ServerParam serverParam = getServerParam(viewHolder);
                int res = R.layout.menu_server_dialog_selecting;
                if (isDarkEye()) {
                    res = R.layout.custom_mid_dialog;
                }
                // The caller's dismiss listener is handed on to the selection dialog.
                ProtocolSelectDialog protocolSelectDialog = new ProtocolSelectDialog(mContext, res, mOnDismissListener,serverParam);
                protocolSelectDialog.show();
            } else if (msg.what == DETECT_PROTOCOL_V4) {//检测到v4协议
                ServerParam serverParam = getServerParam(viewHolder);
                // Forcing v4.0 and clearing the key builds registration info for the v4 path; the
                // result goes straight to login with no further dialog.
                serverParam.setProtocolVersion("v4.0");
                serverParam.setIsupKey(null);
                IsupRegInfo isupRegInfo = RegInfoHelp.getRegInfo(serverParam);
                //点击保存按钮对宽带畅达参数的重新注册在这里
                AppJoint.service(ISUPService.class).loginClient(isupRegInfo);
                ToastUtils.show(R.string.save_go_register);
                if (mMenuDialog != null) {
                    mMenuDialog.disMissDialog();
                    mMenuDialog = null;
                }
            } else if (msg.what == MESSAGE_DISMISS) {
                if (mMenuDialog != null) {
                    mMenuDialog.disMissDialog();
                    mMenuDialog = null;
                }
            }
        }
    };

    public MenuServerDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        mContext = context;
        mOnDismissListener = dismissListener;

    }

    public void show(String cookie) {
        // One dialog at a time: while any stage of the flow is showing, a repeated call is ignored
        // and the new cookie is not stored.
        if(mMenuDialog != null) {
            logger.i("MenuServer is show , don't need to create: ");
            return;
        }

        // Stored before isDarkEye() runs below, because that check reads this field.
        this.cookie = cookie;
        int res = R.layout.menu_server_dialog_setting;
        if (isDarkEye()) {
            res = R.layout.custom_large_dialog;
        }
        mMenuDialog = new MenuDialog(mContext, res);
        // The dark layout hosts the form inside fl_content. Adding it before ServerViewHolder is
        // built lets getItem find the form fields, since findViewById also searches added
        // children.
        if (res == R.layout.custom_large_dialog) {
            View tipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_darkeyes, null);
            FrameLayout frameLayout = mMenuDialog.getItem(R.id.fl_content);
            frameLayout.addView(tipView);
        }

        viewHolder = new ServerViewHolder(mMenuDialog);

        //初始化数据信息
        initDialogView();

        logger.d("cookie : " + cookie);
        //绑定事件
        viewHolder.getEtDevName().addTextChangedListener(sizeTextWacher);

        viewHolder.getEtSerIp().addTextChangedListener(textWatcher);
        viewHolder.getEtPwd().addTextChangedListener(textWatcher);
        viewHolder.getEtPort().addTextChangedListener(textWatcher);
        viewHolder.getEtDevName().addTextChangedListener(textWatcher);

        viewHolder.getBtnCancel().setOnClickListener(this);
        viewHolder.getBtnNext().setOnClickListener(this);

        mMenuDialog.setDismissListener(mOnDismissListener);

        mMenuDialog.showDiaLog();

        autoDismiss();
    }

    private void autoDismiss() {
        // Removing before resending keeps at most one timeout queued, so each call restarts the
        // full 30 s instead of stacking timers.
        mHandler.removeMessages(MESSAGE_DISMISS);
        mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS, DISMISS_TIMEOUT);
    }

    //判断是否为darkeyes
    private boolean isDarkEye() {
        // True only for a non-null cookie containing the marker substring; a null cookie selects
        // the standard layouts.
        boolean isDarkEyePro = cookie != null && cookie.contains("hikdarkeyes");
        return isDarkEyePro;
    }

    //初始化数据信息
    private void initDialogView() {
        // On cancel the soft keyboard is hidden using the focused view's window token; with
        // nothing focused, that step is skipped.
        FloatView alertDialog = mMenuDialog.getDialog();
        if (alertDialog != null) {
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && alertDialog.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
                    }
                }
            });
        }

        String serialNum = SDKApi.getApi().getSerialNumber();
        ServerParam serverParam = Storage.getServerParam();
        EditText etDevName = viewHolder.getEtDevName();
        // A stored name that is null or empty is replaced by the SDK serial number, so the field
        // opens with that serial instead of blank.
        if (serverParam.getDeviceName() == null || serverParam.getDeviceName().length() == 0) {
            etDevName.setText(serialNum);
        } else {
            etDevName.setText(serverParam.getDeviceName());
        }
        // The stored IP is shown only when addressType is 0; any other type leaves the field empty
        // for the user to fill.
        if (serverParam.getAddressType() == 0) {
            if (serverParam.getServerIp() != null)
                viewHolder.getEtSerIp().setText(serverParam.getServerIp());
        }
        int port = serverParam.getPort();
        // Stored ports outside 1024..65535, such as 0 or 80, leave the field empty, so the user
        // must enter a port that checkServerParam accepts.
        if (viewHolder.isPortValid(port)) {
            viewHolder.getEtPort().setText(String.valueOf(serverParam.getPort()));
        }
        if (serverParam.getUserName() != null) {
            viewHolder.getEtUserName().setText(serverParam.getUserName());
        }
        if (serverParam.getPassword() != null) {
            viewHolder.getEtPwd().setText(serverParam.getPassword());
        }
    }

    // 点击“下一步”时，检测输入的ip，port等参数是否有效
    private boolean checkServerParam(ServerViewHolder viewHolder) {
        String pattern = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern pa = Pattern.compile(pattern);
        String serverIp = viewHolder.getEtSerIp().getText().toString();
        if (!pa.matcher(serverIp).find() || (!TextUtils.isEmpty(serverIp) && serverIp.equals("0.0.0.0"))) {
            ToastUtils.show(R.string.InvalidIp);
            return false;
        }
        // Checks run in field order and stop at the first failure, so only one toast shows; a
        // valid IP with port 80 reports PortInvalid before the username is examined.
        String portStr = viewHolder.getEtPort().getText().toString();
        if (TextUtils.isEmpty(portStr)) {
            ToastUtils.show(R.string.PortHint);
            return false;
        } else {
            if (!viewHolder.isPortValid(Integer.parseInt(portStr))) {
                ToastUtils.show(R.string.PortInvalid);
                return false;
            }
        }
        String usernameStr = viewHolder.getEtUserName().getText().toString();
        if (TextUtils.isEmpty(usernameStr)) {
            ToastUtils.show(R.string.usernameHint);
            return false;
        }
        String pwd = viewHolder.getEtPwd().getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.userPasswordHint);
            return false;
        }
        return true;
    }

    // 获取ServerParam里面保存的注册信息并返回
    private ServerParam getServerParam(ServerViewHolder viewHolder) {
        // Called only after checkServerParam has accepted the fields, which keeps parseInt below
        // from meeting an empty port.
        String ip = viewHolder.getEtSerIp().getText().toString();
        String devName = viewHolder.getEtDevName().getText().toString();
        if (TextUtils.isEmpty(devName)) {
            // The fallback here is the DeviceInfo serial, a different source from the SDKApi
            // serial used to prefill the field.
            devName = DeviceInfo.getDeviceInfo().getDeviceSerial();
        }
        String username = viewHolder.getEtUserName().getText().toString();
        String pwd = viewHolder.getEtPwd().getText().toString();
        String portStr = viewHolder.getEtPort().getText().toString();
        int port = Integer.parseInt(portStr);

        // The object from Storage.getServerParam() has the form values written over it and
        // wasOnLine cleared; nothing in this method stores it back.
        ServerParam serverParam = Storage.getServerParam();
        serverParam.setServerIp(ip);
        serverParam.setUserName(username);
        serverParam.setPassword(pwd);
        serverParam.setPort(port);
        serverParam.setDeviceName(devName);
        serverParam.setWasOnLine(false);
        return serverParam;
    }

    private TextWatcher sizeTextWacher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Drops one character at a time from the end of a copy until it fits MAX_DEV_NAME
            // bytes. With UTF-8, 22 three-byte characters (66 bytes) lose one character and end at
            // 21 characters (63 bytes).
            String editString = editable.toString();
            int selectionStart = editString.length();
            int size = editString.getBytes().length;
            logger.i("length is max");
            // Deleting the tail from the Editable triggers this watcher again, but the shortened
            // text is already within the limit, so the second pass changes nothing.
            if (size > MAX_DEV_NAME) {
                ToastUtils.show(R.string.max_input_length);
                while (size > MAX_DEV_NAME) {
                    int tmpIndex = selectionStart;
                    editString = editString.substring(0, tmpIndex - 1);
                    size = editString.getBytes().length;
                    selectionStart = editString.length();
                }
                //删除多余输入的字（不会显示出来） 、
                editable.delete(selectionStart, editable.length());
            }
        }
    };

    /**
     * textWather内容自动隐藏夹
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change to the IP, password, port or name field restarts the idle timeout, so
            // the form stays open while the user is typing.
            autoDismiss();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel hides the keyboard, dismisses the dialog and clears mMenuDialog so that a later
        // show() can build the form again.
        if (id == R.id.btnCancel) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && mMenuDialog.getDialog() != null && mMenuDialog.getDialog().getCurrentFocus() != null) {
                logger.d("onCancel: hideSoftInput");
                imm.hideSoftInputFromWindow(mMenuDialog.getDialog().getCurrentFocus().getWindowToken(), 0);
            }
            mMenuDialog.disMissDialog();
            mMenuDialog = null;
        } else if (id == R.id.btnNext) {
            // On valid input the form is swapped for the waiting dialog before detection starts;
            // mMenuDialog now refers to the waiting dialog, which the handler messages and the
            // timeout dismiss.
            if (checkServerParam(viewHolder)) {//输入的配置参数是否有效

                InputMethodManager imm2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm2 != null && mMenuDialog.getDialog() != null && mMenuDialog.getDialog().getCurrentFocus() != null) {
                    imm2.hideSoftInputFromWindow(mMenuDialog.getDialog().getCurrentFocus().getWindowToken(), 0);
                }
                mMenuDialog.disMissDialog();
                mMenuDialog = null;

                int res = R.layout.menu_server_dialog_waiting;
                if (isDarkEye()) {
                    res = R.layout.darkeyes_server_waiting;
                }
                mMenuDialog = new MenuDialog(mContext, res);
                mMenuDialog.showDiaLog();

                // A new detector is created for each attempt, with this object registered as its
                // callback, so the result returns through onDetectSuccess or onDetectFailed.
                DetectEhomeVersion detectEhomeVersion = new DetectEhomeVersion();
                ServerParam serverParam = getServerParam(viewHolder);

                detectEhomeVersion.setDetectCallback(this);
                detectEhomeVersion.detectEhomeVersion(serverParam.getServerIp(), serverParam.getPort());
                // The waiting layout must provide a btnCancel view, or getItem returns null at
                // this point.
                mMenuDialog.getItem(R.id.btnCancel).setOnClickListener(view1 -> {
                    mMenuDialog.disMissDialog();
                    mMenuDialog = null;
                    detectEhomeVersion.cancelDetect();
                    // Removing the pending result messages stops a result that is already queued
                    // from opening the selection dialog or registering after the cancel.
                    mHandler.removeMessages(WAITING_DETECT_PROTOCOL);
                    mHandler.removeMessages(DETECT_PROTOCOL_V4);
                });
            }
        }
    }

    @Override
    public void onDetectSuccess(String protocol) {//检测协议成功回调
        logger.d("onDetectSuccess:" + protocol);
        // Only the strings v5.0 and v4.0 are acted on; any other value posts nothing and leaves
        // the waiting dialog up until cancel or a pending timeout.
        if ("v5.0".equals(protocol)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(WAITING_DETECT_PROTOCOL);
            }
        } else if ("v4.0".equals(protocol)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(DETECT_PROTOCOL_V4);
            }
        }
    }

    @Override
    public void onDetectFailed() {
        logger.d("onDetectFailed!");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(WAITING_DETECT_PROTOCOL);//如果检测失败显示v5选择对话框
        }
    }

    /**
     * 服务器配置
     */
    private class ServerViewHolder {
        /**
         * Ports below 1024 are refused both when the form is prefilled and when it is validated.
         */
        public static final int PORT_MIN = 1024;
        public static final int PORT_MAX = 65535;

        private TextView tvTitle;

        private EditText etDevName;

        private EditText etSerIp;

        private EditText etPort;

        private EditText etUserName;

        private EditText etPwd;

        private TextView btnCancel;

        private TextView btnNext;

        private MenuDialog serverDialog;

        private EditText etIsupKey;

        /**
         * Looks up views in the given dialog's layout, which must contain title, btnCancel and
         * btnNext because initView sets their text at once; fields missing from a layout stay
         * null.
         */
        public ServerViewHolder(MenuDialog dialog) {
            this.serverDialog = dialog;
            initView();
        }

        public EditText getEtDevName() {
            return etDevName;
        }

        public EditText getEtSerIp() {
            return etSerIp;
        }

        public EditText getEtPort() {
            return etPort;
        }

        public EditText getEtUserName() {
            return etUserName;
        }

        public EditText getEtPwd() {
            return etPwd;
        }

        public TextView getBtnCancel() {
            return btnCancel;
        }

        public TextView getBtnNext() {
            return btnNext;
        }

        public EditText getEtIsupKey() {
            return etIsupKey;
        }

        private void initView() {
            tvTitle = serverDialog.getItem(R.id.title);

            etDevName = serverDialog.getItem(R.id.devName);

            etSerIp = serverDialog.getItem(R.id.servIpAddr);

            etPort = serverDialog.getItem(R.id.serPort);

            etUserName = serverDialog.getItem(R.id.serUserName);

            etPwd = serverDialog.getItem(R.id.serPwd);

            btnCancel = serverDialog.getItem(R.id.btnCancel);

            btnNext = serverDialog.getItem(R.id.btnNext);

            etIsupKey = serverDialog.getItem(R.id.et_isup_key);

            tvTitle.setText(R.string.ServerSetting);
            btnCancel.setText(R.string.Cancel);
            btnNext.setText(R.string.next);

        }

        /**
         * Inclusive range: 1024 and 65535 pass, while 1023 and 65536 fail.
         */
        public boolean isPortValid(int port) {
            return (port >= PORT_MIN) && (port <= PORT_MAX);
        }
    }
}
