/*
 * Computes a checksum over the first len bytes of buf by delegating to the EhomeClient singleton,
 * logging each result.
 */
package com.melrovo.isup.utils;

import com.melrovo.log.Logger;
import com.dalmedor.protocol.ehome.EhomeClient;

public class CheckSumUtil {
    private static final Logger LOGGER = Logger.getLogger("CheckSumUtil", "COMMON");
    public static int checkSum(byte[] buf, int len){
       int checksum =  EhomeClient.getInstance().getCheckSum(buf, len);
       LOGGER.i("from c checkSum:"+checksum);
       return checksum;
    }
}
