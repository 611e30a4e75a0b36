// Stand-in for the face SDK's board parameters (com.hikvision.smarteyes.smartdev.smartboard.data.HiConfig), read by
// Gson from the board's answer to command 33; no member is used.
package com.hikvision.smarteyes.smartdev.smartboard.data;

public class HiConfig {
}
