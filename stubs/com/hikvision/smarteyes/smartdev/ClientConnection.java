// Stand-in for the face SDK's link to the remote face service (com.hikvision.smarteyes.smartdev.ClientConnection),
// which on a terminal is another APK bound over Binder. Here the service is in memory: the face library (uuid ->
// picture path), the last config, task and frame, and the registered listeners.
package com.hikvision.smarteyes.smartdev;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.smartdev.android.FrameData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.TaskParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClientConnection {
    public interface FaceDataResultListener {
        void onResult(int cmd, String json, ParcelFileDescriptor pfd);
    }

    private static final ClientConnection INSTANCE = new ClientConnection();
    /** Face uuid -> picture path ("" for a uuid added without a picture). */
    private final Map<String, String> faces = new LinkedHashMap<>();
    private final List<FaceBuildBean> buildResult = new ArrayList<>();
    private volatile boolean connected;
    public volatile FaceConfig faceConfig;
    public volatile int taskCmd;
    public volatile FrameData frameData;
    private volatile FaceDataResultListener soloListener;
    private volatile FaceDataResultListener hiListener;

    public static ClientConnection getInstance() {
        return INSTANCE;
    }

    public int bindRemoteService(Context context) {
        connected = context != null;
        return connected ? 0 : 1010;
    }

    public void unBindRemoteService(Context context) {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized int addCloudFaceList(List<String> uuids) {
        for (String uuid : uuids) {
            faces.putIfAbsent(uuid, "");
        }
        return 0;
    }

    /** Builds a model for each readable picture; the beans whose picture is missing are left out of the result. */
    public int remoteFaceBuildModel(List<FaceBuildBean> beans) {
        synchronized (this) {
            buildResult.clear();
            for (FaceBuildBean bean : beans) {
                if (bean.getPicPath() != null && new File(bean.getPicPath()).isFile()) {
                    faces.put(bean.getFaceUuid(), bean.getPicPath());
                    buildResult.add(bean);
                }
            }
        }
        notifyListeners(203, null);
        return 0;
    }

    public synchronized List<FaceBuildBean> GetFaceBuildResult() {
        return new ArrayList<>(buildResult);
    }

    public synchronized List<String> GetAllCloudFace() {
        return new ArrayList<>(faces.keySet());
    }

    public synchronized int DelCloudFaceData(String uuid) {
        return faces.remove(uuid) != null ? 0 : 1000;
    }

    public synchronized int DelAllFaceData() {
        faces.clear();
        return 0;
    }

    /** Type 2 is the face picture, handed over through a file descriptor as the service does; other types are not kept. */
    public PfdInfo GetCloudFaceData(String uuid, int type) {
        String path;
        synchronized (this) {
            path = faces.get(uuid);
        }
        if (type != 2 || path == null || path.isEmpty()) {
            return null;
        }
        PfdInfo info = new PfdInfo(0, type);
        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY)) {
            info.readPfdData(pfd);
        } catch (IOException e) {
            return null;
        }
        return info;
    }

    public int setFaceConfig(FaceConfig config) {
        faceConfig = config;
        return connected ? 0 : 1207;
    }

    public int setFaceTask(TaskParam param) {
        if (!connected) {
            return 1207;
        }
        taskCmd = param.getTaskCmd();
        return 0;
    }

    public void setFrameData(FrameData data) {
        frameData = data;
    }

    public void setSoloDataListener(FaceDataResultListener listener) {
        soloListener = listener;
    }

    public void setHiDataListener(FaceDataResultListener listener) {
        hiListener = listener;
    }

    private void notifyListeners(int cmd, String json) {
        for (FaceDataResultListener l : new FaceDataResultListener[]{soloListener, hiListener}) {
            if (l != null) {
                l.onResult(cmd, json, null);
            }
        }
    }
}
