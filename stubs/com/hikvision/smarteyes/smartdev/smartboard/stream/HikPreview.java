// Stand-in for the face SDK's board preview (com.hikvision.smarteyes.smartdev.smartboard.stream.HikPreview): keeps
// the views it is asked to play on and whether it is playing; nothing is decoded or drawn.
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import android.view.SurfaceView;
import android.view.TextureView;

public class HikPreview {
    private SdkFlowFetch flowFetch;
    private HikPlayer playCtrl;
    private SurfaceView surfaceView;
    private TextureView textureView;
    public volatile boolean previewing;

    public void setFlowFetch(SdkFlowFetch flowFetch) { this.flowFetch = flowFetch; }
    public void setPlayCtrl(HikPlayer playCtrl) { this.playCtrl = playCtrl; }

    public void doPreview(SurfaceView surfaceView, TextureView textureView) {
        this.surfaceView = surfaceView;
        this.textureView = textureView;
        previewing = flowFetch != null && playCtrl != null;
    }

    public void stopPreview() { previewing = false; }

    public void release() {
        surfaceView = null;
        textureView = null;
        flowFetch = null;
        playCtrl = null;
    }
}
