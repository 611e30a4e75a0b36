/*
 * Command payload for NTP time adjustment: it holds one NtpServerParam. Per the sample, that
 * object carries an NTP server IP and an adjust time under cmdType "ntpTimeAdjust". The field is
 * package-private and marked with @Mark.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;

public class CmdNtpTimeAdjust extends CmdData {

    /***
     *
     *{
     * "cmdType": "ntpTimeAdjust",
     * "data": {
     * "ntpServerParam": {
     * "ntpIP": "192.168.1.95",
     * "adjusttime": 1593784071
     * }
     * }
     * }
     */
    @Mark
    NtpServerParam ntpServerParam;

    public NtpServerParam getNtpServerParam() {
        return ntpServerParam;
    }

    public void setNtpServerParam(NtpServerParam ntpServerParam) {
        this.ntpServerParam = ntpServerParam;
    }


}
