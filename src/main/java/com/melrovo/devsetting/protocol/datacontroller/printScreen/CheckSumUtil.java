package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.melrovo.log.Logger;
import com.dalmedor.protocol.ehome.EhomeClient;

public class CheckSumUtil {

    private static final Logger LOGGER = Logger.getLogger(CheckSumUtil.class.getSimpleName(), "COMMON");
    /**
     * Computes the checksum through EhomeClient over input with length len, and logs the value on
     * each call.
     */
    public static int checkSum(byte[] input,int len) {
        int checksum = EhomeClient.getInstance().getCheckSum(input,len);
        LOGGER.i("from c checkSum:" + checksum);
        return checksum;
    }
}
