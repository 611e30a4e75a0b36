/*
 * Receives a download's outcome: the saved path with check and merge results, progress updates, or
 * an ErrorMsg.
 */
package com.melrovo.isup.upgrade;

import com.melrovo.common.download.http.entity.ProgressInfo;
import com.melrovo.isup.upgrade.bean.ErrorMsg;

public interface DownLoadListener {
    void onSuccess(String path, int checkError, int mergeState);
    void onProgress(ProgressInfo progress);
    void onError(ErrorMsg errorMsg);
}
