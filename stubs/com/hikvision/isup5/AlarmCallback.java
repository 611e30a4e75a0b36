// Stands in for the ISUP 5.0 SDK's Java callback interface (shipped with the native library,
// which no registry serves): the library reports alarm-link exceptions through it.
package com.hikvision.isup5;

public interface AlarmCallback {
    void onException(int exceptionCode);
}
