/*
 * Starts or stops NTP time sync through NtpSyncCtrl when NtpServerParam changes, based on the
 * param's enable flag.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.devsetting.common.NtpSyncCtrl;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.log.Logger;

public class NtpServerParamImpl implements OnConfigChangeListener<NtpServerParam> {
    private static final Logger logger = Logger.getLogger("NtpServerParamImpl", "SETTING");

    @Override
    public void onChange(NtpServerParam param) {
        // A null param is replaced by a new default NtpServerParam, so a missing config still
        // leads to a sync or stop call, chosen by that default's isEnable.
        if (param == null) {
            param = new NtpServerParam();
        }
        logger.i("onChange: " + param.toString());


        if (param.isEnable()) {
            NtpSyncCtrl.getInstance().syncTime();
        } else {
            NtpSyncCtrl.getInstance().stopSyneTime();
        }
    }

    @Override
    public void onDoDestroy() {

    }
}
