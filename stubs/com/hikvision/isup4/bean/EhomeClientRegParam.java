// Stands in for a JNI-facing bean of the ISUP 4.0 (EHome) SDK, shipped with its native library,
// which no registry serves: the registration info the library reports (used as a type only).
package com.hikvision.isup4.bean;

public class EhomeClientRegParam {
}
