package com.hikvision.smarteyes.smartdev.data;

/**
 * SDK settings holder; FaceSdk only declares a field of this type.
 */
public class SdkConfig {
}
