// Stand-in for the face SDK's board upgrade callback (com.hikvision.smarteyes.smartdev.smartboard.upgrade).
package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

public interface IUpgradeProgress {
    void onProgress(int progress);

    void onResult(boolean result, String info);
}
