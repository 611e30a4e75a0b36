// Stands in for the ISUP 5.0 SDK's Java callback interface (shipped with the native library,
// which no registry serves): the library hands its log lines to it (level 1 error, 2 debug,
// 3 info).
package com.hikvision.isup5;

public interface LogCallback {
    void isupLog(int level, String msg);
}
