package com.dalmedor.protocol.ehomeV4;

import com.dalmedor.protocol.ehome.data.EhomeDataCB;

/**
 * The data callback registered with the ISUP 4.0 (EHome) library: binary commands and XML
 * pass-through.
 */
public class EhomeDataCBV4 extends EhomeDataCB {
}
