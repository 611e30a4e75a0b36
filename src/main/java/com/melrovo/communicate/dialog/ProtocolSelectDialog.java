/*
 * Shows a server-settings dialog where the user picks a single or double protocol and, for double,
 * types or generates a key. show() builds a MenuDialog and a ServerViewHolder, then wires the
 * listeners: the radio group toggles the key widgets, and a TextWatcher flags bad keys while
 * typing. On Finish, saveServerParam validates the key and writes version and key into the shared
 * ServerParam. It then, on a pool thread, either sends the key through ServerSdkConfig (double,
 * which calls back here through SendKeyCallback) or registers directly (single). The callbacks and
 * the single branch both end in saveServerParamWithToast, which routes a REGISTER message.
 */
package com.melrovo.communicate.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.melrovo.common.utils.ProhibitedChineseFilter;
import com.melrovo.common.utils.RegInfoHelp;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.common.utils.ToastUtils;
import com.melrovo.common.utils.dev.DeviceInfo;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.dialog.view.FloatView;
import com.melrovo.communicate.router.service.IRouterService;
import com.melrovo.focsignservice.R;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;
import com.google.gson.Gson;

import io.github.prototypez.appjoint.AppJoint;

import java.security.SecureRandom;

/**
 * 协议选择dialog
 * select protocol，single or double，single or double version
 *
 */
public class ProtocolSelectDialog implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        SendKeyCallback {
    /**
     * Same view as viewHolder.getEtProtocolKey(); set in initDialogView, read by the watcher and
     * written by the generate button.
     */
    private EditText protocolKey;
    private RadioGroup selectProtocol;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Non-null while the dialog is open; show() uses it as a guard against building a second
     * dialog, and Cancel or a successful Finish reset it to null.
     */
    private MenuDialog mMenuDialog;
    private Context mContext;
    /**
     * Length of each of the two groups in a generated key, so generated keys are 8 characters
     * long: 4 upper-case letters, then 4 digits.
     */
    private final static int PROTOCOL_KEY_BITS = 4;
    private Logger logger = Logger.getLogger(ProtocolSelectDialog.class.getSimpleName(),
            "ACTIVITY");
    /**
     * Length-only check for 8 to 16 non-whitespace characters; String.matches must match the whole
     * string, so no leading anchor is needed.
     */
    private final String lenRegex = "\\S{8,16}$";
    /**
     * Full key rule: 8 to 16 non-whitespace characters that are not all upper-case, all
     * lower-case, all digits or all symbols; abcdefgh fails, abcd1234 passes.
     */
    private final String regex = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}$";
    /**
     * Single hides the key label, field and generate button, and double shows them. It uses
     * viewHolder, which show() creates before initDialogView attaches this listener.
     */
    public RadioGroup.OnCheckedChangeListener mRadioGroupSelectProtocol = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            logger.e("checkedId" + checkedId);
            if (checkedId == R.id.rb_single) {
                viewHolder.getEtProtocolKey().setVisibility(View.INVISIBLE);
                viewHolder.getTvProtocolKey().setVisibility(View.INVISIBLE);
                viewHolder.getBtCreateKey().setVisibility(View.INVISIBLE);
            } else if (checkedId == R.id.rb_double) {
                viewHolder.getEtProtocolKey().setVisibility(View.VISIBLE);
                viewHolder.getTvProtocolKey().setVisibility(View.VISIBLE);
                viewHolder.getBtCreateKey().setVisibility(View.VISIBLE);
            }
        }
    };
    private ServerViewHolder viewHolder;
    private int layoutRes;
    /**
     * Settings object from the caller; saveServerParam writes the key, version and online flag
     * into this same object before it is sent.
     */
    private ServerParam sp;

    /**
     * Only stores the arguments; no views exist until show() is called.
     */
    public ProtocolSelectDialog(Context mContext, int layoutRes,
                                DialogInterface.OnDismissListener mOnDismissListener,
                                ServerParam sp) {
        this.mContext = mContext;
        this.layoutRes = layoutRes;
        this.mOnDismissListener = mOnDismissListener;
        this.sp = sp;
    }

    /**
     * Builds and displays the dialog once; a second call while mMenuDialog is set only logs and
     * returns.
     */
    public void show() {
        if (mMenuDialog != null) {
            logger.i("MenuServer is show , don't need to create: ");
            return;
        }
        mMenuDialog = new MenuDialog(mContext, layoutRes);
        // The mid-dialog layout has a content frame, so the protocol form is inflated into
        // fl_content; other layouts are used as they are.
        if(layoutRes == R.layout.custom_mid_dialog){
            View addedView = LayoutInflater.from(mContext).inflate(R.layout.protocol_select,
                    mMenuDialog.getContentView(),false);
            FrameLayout frameLayout = (FrameLayout) mMenuDialog.getItem(R.id.fl_content);
            frameLayout.addView(addedView);
        }
        // Must come after the inflation above, because the holder looks up its views by id.
        viewHolder = new ServerViewHolder(mMenuDialog);
        initDialogView();
        viewHolder.getBtCancel().setOnClickListener(this);
        viewHolder.getBtFinish().setOnClickListener(this);
        mMenuDialog.setDismissListener(mOnDismissListener);
        mMenuDialog.showDiaLog();
    }

    /**
     * Called from show() after viewHolder exists; sets up the radio group, the key field's filters
     * and validation, and the serial number text.
     */
    private void initDialogView() {
        FloatView dialog = mMenuDialog.getDialog();
        if (dialog != null) {
            // When the dialog is cancelled, hides the soft keyboard using whichever view holds
            // focus, if any.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        if (dialog.getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }
            });
        }
        selectProtocol = (RadioGroup) mMenuDialog.getItem(R.id.rg_select_protocol);
        selectProtocol.setOnCheckedChangeListener(mRadioGroupSelectProtocol);
        String serialNumValue = DeviceInfo.getDeviceInfo().getDeviceSerial();

        viewHolder.getBtCreateKey().setOnClickListener(this);
        protocolKey = viewHolder.getEtProtocolKey();
        // Rejects characters blocked by ProhibitedChineseFilter and caps input at 16 characters,
        // the upper bound of both key regexes.
        protocolKey.setFilters(new InputFilter[]
                {new ProhibitedChineseFilter(), new InputFilter.LengthFilter(16)});
        protocolKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks run in order, so the length message wins: abc gets the 8-16 length error,
                // abcdefgh gets the complexity hint, and abcd1234 clears the error.
                String trim = protocolKey.getText().toString().trim();
                if (trim == null) {
                    return;
                }
                if (!trim.matches(lenRegex)) {
                    protocolKey.setError(mContext.getString(R.string.len_limit_8_16));
                    return;
                } else if (!trim.matches(regex)) {
                    logger.i("afterTextChanged: " + trim);
                    protocolKey.setError(mContext.getString(R.string.pwd_hint));
                    return;
                }
                protocolKey.setError(null);
            }
        });
        TextView tvSerial = viewHolder.getTvSerial();
        // Keeps the layout's own text when the serial is null or empty.
        if (serialNumValue != null && serialNumValue.length() != 0) {
            tvSerial.setText(serialNumValue);
        }
    }
    
    /**
     * Builds an 8-character key from SecureRandom: 4 letters from A-Z without O, then 4 digits
     * 0-9, e.g. XKQR4072. Letters plus digits always satisfy regex.
     */
    private String createProtocolKey() {
        char[] zmA = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'P','Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        char[] zma = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p','q', 'r', 's',
                't', 'u', 'v', 'w', 'x', 'y', 'z'};
        int[] num = {1,2,3,4,5,6,7,8,9,0};
        
        String protocolKey = "";
        SecureRandom random = new SecureRandom();
        
        for(int i=0; i<PROTOCOL_KEY_BITS; i++){
            protocolKey += zmA[random.nextInt(zmA.length)];
        }
        for(int i=0; i<PROTOCOL_KEY_BITS; i++){
            protocolKey += num[random.nextInt(num.length)];
        }
        return protocolKey;
    }

    /**
     * 协议版本与协议秘钥校验
     * protocol parm check
     */
    private boolean checkServerParam(final ServerViewHolder viewHolder) {
        // Starts true and is cleared by any failed key check. Any radio id other than rb_single,
        // including none checked, is treated as double and requires a non-empty key matching both
        // lenRegex and regex.
        boolean checkParam = true;
        // 单协议 v4.0 无需校验秘钥
        if (selectProtocol.getCheckedRadioButtonId() == R.id.rb_single) {
            return checkParam;
        }
        // 双协议的 key 验证
        String key = viewHolder.getEtProtocolKey().getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            checkParam = false;
        } else if (!key.matches(lenRegex)) {
            checkParam = false;
        } else if (!key.matches(regex)) {
            checkParam = false;
        }
        return checkParam;
    }
   
    /**
     * On an invalid key, shows a toast and returns false with sp untouched. Otherwise it updates
     * sp and starts registration in the background, returning true before that work finishes.
     */
    private boolean saveServerParam(ServerViewHolder viewHolder) {
        // 校验
        if (!checkServerParam(viewHolder)) {
            ToastUtils.show(R.string.ProtocolKeyIsError);
            return false;
        }
        // Any choice other than rb_single maps to v5.0.
        String version = "v5.0";
        if (selectProtocol.getCheckedRadioButtonId() == R.id.rb_single) {
            version = "v4.0";
        }
        EditText protocolKey = viewHolder.getEtProtocolKey();
        // The key text is stored even for v4.0, whatever the field holds.
        sp.setIsupKey(protocolKey.getText().toString().trim());
        sp.setProtocolVersion(version);
        sp.setWasOnLine(false);

        // Effectively final copy the lambda can capture, since version is reassigned above.
        String selectedVersion = version;
        // 启动线程，将设备注册到服务端
        ThreadPoolUtil.getInstance().exe(() -> {
            if ("v5.0".equals(selectedVersion)) {
                // 双协议(v5.0)往服务端发送isupKey
                new ServerSdkConfig().connectServerBySdk(sp, this);
            } else {
                // 单协议
                saveServerParamWithToast(sp, R.string.save_go_register, R.string.RegistrationFailed);
            }
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Hides the keyboard before dismissing, then clears mMenuDialog so a later show()
                // builds a fresh dialog.
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (mMenuDialog.getDialog() != null) {
                        if (mMenuDialog.getDialog().getCurrentFocus() != null) {
                            logger.d("onCancel: hideSoftInput");
                            imm.hideSoftInputFromWindow(
                                    mMenuDialog.getDialog().getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }
                mMenuDialog.disMissDialog();
                mMenuDialog = null;
                break;
            case R.id.btnNext:
                // Closes only when validation passed; on failure the toast from saveServerParam is
                // shown and the input stays for correction.
                if (saveServerParam(viewHolder)) {
                    InputMethodManager inputManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        if (mMenuDialog.getDialog() != null) {
                            if (mMenuDialog.getDialog().getCurrentFocus() != null) {
                                inputManager.hideSoftInputFromWindow(
                                        mMenuDialog.getDialog().getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    }
                    mMenuDialog.disMissDialog();
                    mMenuDialog = null;
                }
                break;
            case R.id.btnCreateKey:
                String protocolKey = createProtocolKey();

                // setText fires the TextWatcher, which clears any error because generated keys
                // satisfy both regexes; the cursor then moves to the end.
                this.protocolKey.setText(protocolKey);
                this.protocolKey.setSelection(protocolKey.length());
                break;
            default:
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Item id 1 hides the key widgets, id 0 shows them, and any other id changes nothing.
        if (l == 1) {
            viewHolder.getEtProtocolKey().setVisibility(View.INVISIBLE);
            viewHolder.getTvProtocolKey().setVisibility(View.INVISIBLE);
            viewHolder.getBtCreateKey().setVisibility(View.INVISIBLE);
        } else if (l == 0) {
            viewHolder.getEtProtocolKey().setVisibility(View.VISIBLE);
            viewHolder.getTvProtocolKey().setVisibility(View.VISIBLE);
            viewHolder.getBtCreateKey().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from ServerSdkConfig after the server accepted the key; registers sp with the success
     * toast.
     */
    @Override
    public void onSendSuccess(final ServerParam sp) {
        logger.d("onSendSuccess");
        saveServerParamWithToast(sp, R.string.sdk_send_key_success, R.string.sdk_send_key_success_saved_error);
    }

    /**
     * errorCode 1 selects one pair of messages and any other code the other pair; in both cases sp
     * is still registered.
     */
    @Override
    public void onSendFailed(int errorCode, final ServerParam sp) {
        logger.e("onSendFailed, errorCode:" + errorCode);
        if (errorCode == 1) {
            saveServerParamWithToast(sp, R.string.sdk_send_key_passwd_error_saved,
                    R.string.sdk_send_key_passwd_error_save_failed);
        } else {
            saveServerParamWithToast(sp, R.string.sdk_send_key_error_with_code_saved,
                    R.string.sdk_send_key_error_with_code_save_failed);
        }
    }

    /**
     * Clears the online flag, converts sp into registration info via RegInfoHelp and serialises it
     * with Gson. It routes the result as a REGISTER message with protocol EHOME through
     * IRouterService, then shows the first toast.
     */
    private void saveServerParamWithToast(ServerParam sp, @StringRes int toastResIdWhenSaveSuccessful,
                                          @StringRes int toastResIdWhenSaveFailed) {
        sp.setWasOnLine(false);
        Gson gson = new Gson();
        IsupRegInfo isupRegInfo = RegInfoHelp.getRegInfo(sp);
        String isupRegInfoJson = gson.toJson(isupRegInfo);
        MsgEvent msgEvent = new MsgEvent.Builder()
                .setMsgType("REGISTER")
                .setProtocol("EHOME")
                .setMsgBody(isupRegInfoJson)
                .build();
        AppJoint.service(IRouterService.class).route(msgEvent);
        ToastUtils.show(toastResIdWhenSaveSuccessful);
    }

    /**
     * Looks up the dialog's views by id once, sets the title and button texts, and hands the views
     * out through getters.
     */
    private class ServerViewHolder {

        private Button btCreateKey;
        private TextView btCancel;
        private TextView btFinish;
        private TextView tvTitle;
        private TextView tvSerial;
        private TextView tvProtocolKey;
        private EditText etProtocolKey;
        private RadioButton radioButtonDouble;
        private RadioButton radioButtonSingle;

        private MenuDialog serverDialog;

        public ServerViewHolder(MenuDialog serverDialog) {
            this.serverDialog = serverDialog;
            initView();
        }

        public EditText getEtProtocolKey() {
            return etProtocolKey;
        }

        public TextView getTvSerial() {
            return tvSerial;
        }

        public TextView getBtCancel() {
            return btCancel;
        }

        public TextView getBtFinish() {
            return btFinish;
        }

        public TextView getTvProtocolKey() {
            return tvProtocolKey;
        }

        public Button getBtCreateKey() {
            return btCreateKey;
        }

        private void initView() {
            tvTitle = (TextView) serverDialog.getItem(R.id.title);
            etProtocolKey = (EditText) serverDialog.getItem(R.id.etProtocolKey);
            tvSerial = (TextView) serverDialog.getItem(R.id.serialNumber);
            tvProtocolKey = (TextView) serverDialog.getItem(R.id.tvProtocolKey);
            btCreateKey = (Button) serverDialog.getItem(R.id.btnCreateKey);
            btCancel = (TextView) serverDialog.getItem(R.id.btnCancel);
            btFinish = (TextView) serverDialog.getItem(R.id.btnNext);
            tvTitle.setText(R.string.ServerSetting);
            btCancel.setText(R.string.Cancel);
            btFinish.setText(R.string.finish);
        }

    }
}
