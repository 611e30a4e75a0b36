/*
 * Keeps one process-wide register status code. Server error callbacks set it through handleSetData
 * when the command is 1, and OnlineWorker sets it to 0 or 11. Codes 4, 5, 6 and 9 trigger a
 * logout, a toast and the saving of the code and reason into the stored server parameters.
 * registerStatus reports whether the current code falls outside the failure set, and
 * getmRegisterStatusReson maps it to a short reason.
 */
package com.melrovo.isup.controller;

import android.text.TextUtils;

import com.melrovo.common.store.Storage;
import com.melrovo.common.utils.ToastUtils;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.isup.R;
import com.melrovo.log.Logger;
import com.melrovo.storage.bean.ServerParam;
import com.dalmedor.protocol.serversdk.bean.ErrorCodeParam;

import io.github.prototypez.appjoint.AppJoint;

public class ErrorCodeController {

    private static final Logger LOGGER = Logger.getLogger("ErrorCodeController", "EHOME");

    /**
     * Written from OnlineWorker's handler thread and from handleSetData, and read by
     * registerStatus and getmRegisterStatusReson.
     */
    private static int mRegisterStatus = 0;

    public static final int TERM_REGING = 10;
    public static final int SERVER_OFFINE = 11;

    public static void handleSetData(ErrorCodeParam errorCodeParam) {
        LOGGER.i(errorCodeParam.toString());
        // Other commands are only logged and leave the status unchanged.
        if (errorCodeParam.getCommand() == 1) {
            mRegisterStatus = errorCodeParam.getErrorCode();
            LOGGER.i("status=" + mRegisterStatus);
            if (mRegisterStatus == 4) {
                //密码和用户名错误
                AppJoint.service(ISUPService.class).logoutClient();
                ServerParam serverParam = Storage.getServerParam();
                // For code 4 the toast and save happen only if a user name or password is set.
                // With both empty, the client is logged out without a toast.
                if (!TextUtils.isEmpty(serverParam.getUserName()) || !TextUtils.isEmpty(
                        serverParam.getPassword())) {
                    ToastUtils.show(R.string.usernameOrPasswordError);
                    saveErrorCode();
                }

            } else if (mRegisterStatus == 5) {
                //设备名称重复
                AppJoint.service(ISUPService.class).logoutClient();
                ToastUtils.show(R.string.deviceNameIsSameError);
                saveErrorCode();
            } else if (mRegisterStatus == 6) {
                //设备序列号重复
                AppJoint.service(ISUPService.class).logoutClient();
                ToastUtils.show(R.string.deviceSerialIsSameError);
                saveErrorCode();
            } else if(mRegisterStatus == 9){
                //达到最大接入数
                AppJoint.service(ISUPService.class).logoutClient();
                ToastUtils.show(R.string.maxTerminalNum);
                saveErrorCode();
            }
        }
    }

    private static void saveErrorCode() {
        ServerParam serverParam = Storage.getServerParam();
        serverParam.setErrCode(mRegisterStatus);
        // Code 9 has no case in the reason switch, so it is saved with an empty message.
        serverParam.setErrMsg(getmRegisterStatusReson());
        Storage.setServerParam(serverParam);
    }

    /**
     * Returns false for 4, 5, 6, 10 and 11, and true otherwise, including 0 and 9. For example,
     * after OnlineWorker sees the channel offline it sets 11, so this returns false.
     */
    public static boolean registerStatus() {
        if (mRegisterStatus == 4 || mRegisterStatus == 5 || mRegisterStatus == 6 || mRegisterStatus
                == 10 || mRegisterStatus == 11) {
            return false;
        }
        return true;
    }

    public static void setmRegisterStatus(int mRegisterStatus) {
        ErrorCodeController.mRegisterStatus = mRegisterStatus;
    }

    public static String getmRegisterStatusReson() {
        String reason = "";
        switch (mRegisterStatus) {
            case TERM_REGING:
                reason = "registering";
                break;
            case SERVER_OFFINE:
                reason = "serverOffline";
                break;
            case 4:
                reason = "passwordError";
                break;
            case 5:
                reason = "termNameRepeat";
                break;
            case 6:
                reason = "termSerialRepeat";
                break;
            // Any code without a case here, such as 0 or 9, yields "".
            default:
                break;
        }
        return reason;
    }
}
