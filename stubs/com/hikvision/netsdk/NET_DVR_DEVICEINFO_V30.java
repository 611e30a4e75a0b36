// Stand-in for the vendor network SDK (com.hikvision.netsdk): the device information a login fills in; no caller
// reads any of it, so it carries no fields.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}
