// Stand-in for the face SDK's board stream source (com.hikvision.smarteyes.smartdev.smartboard.stream.SdkFlowFetch),
// which on a terminal pulls the camera stream from the face board with the network SDK.
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public class SdkFlowFetch {
    private int loginId = -1;
    private int streamType;

    public void setLoginId(int loginId) { this.loginId = loginId; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
}
