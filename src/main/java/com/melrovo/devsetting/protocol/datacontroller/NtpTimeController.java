/*
 * Keeps the stored NTP server settings and serves them to get, set and delete commands on a
 * CmdNtpTimeAdjust. Get copies the stored NtpServerParam into the command. Set replaces it when
 * one is supplied, and delete keeps the stored settings but switches them off. Post does nothing.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdNtpTimeAdjust;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.log.Logger;

public class NtpTimeController extends BaseTransController<CmdNtpTimeAdjust> {

    private static final Logger LOGGER = Logger.getLogger(NtpTimeController.class
            .getSimpleName(), "EHOME");

    @Override
    public void handleGetData(CmdData data) {
        NtpServerParam origin = BaseStorageApi.getApi().getNtpServerParam();
        CmdNtpTimeAdjust ntpTimeAdjust = (CmdNtpTimeAdjust) data;
        ntpTimeAdjust.setNtpServerParam(origin);
        LOGGER.i("get:" + ntpTimeAdjust.getNtpServerParam());
    }

    @Override
    public void handlePostData(CmdNtpTimeAdjust post) {

    }

    @Override
    public void handleSetData(CmdData data) {
        CmdNtpTimeAdjust ntpTimeAdjust = (CmdNtpTimeAdjust) data;
        NtpServerParam receiverData = ntpTimeAdjust.getNtpServerParam();
        // A command with no NTP block gets status -1 and storage stays as it was; otherwise the
        // status is 0.
        if (receiverData != null) {
            //赋值
            BaseStorageApi.getApi().setNtpServerParam(receiverData);
            ntpTimeAdjust.setCmdStatus(0);
        } else {
            //错误
            ntpTimeAdjust.setCmdStatus(-1);
        }
        // The log reads back from storage, so it shows what is stored now even when the set was
        // refused.
        LOGGER.i("set:" + BaseStorageApi.getApi().getNtpServerParam());

    }

    @Override
    public void handleDeleteData(CmdNtpTimeAdjust post) {
        // Read-modify-write: the saved server details stay, only the enable flag is cleared, and
        // the object is written back.
        NtpServerParam params = BaseStorageApi.getApi().getNtpServerParam();
        params.setEnable(false);
        BaseStorageApi.getApi().setNtpServerParam(params);
    }

    @Override
    public Class<CmdNtpTimeAdjust> bean() {
        return CmdNtpTimeAdjust.class;
    }

}
