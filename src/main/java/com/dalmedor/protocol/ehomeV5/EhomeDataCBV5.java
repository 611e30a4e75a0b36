package com.dalmedor.protocol.ehomeV5;

import com.dalmedor.protocol.ehome.data.EhomeDataCB;

/**
 * The data callback registered with the ISUP 5.0 library: binary commands and ISAPI
 * pass-through.
 */
public class EhomeDataCBV5 extends EhomeDataCB {
}
