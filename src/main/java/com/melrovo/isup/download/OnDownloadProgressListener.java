/*
 * Callback for download progress, passing a reset flag and the current DownloadInfo.
 */
package com.melrovo.isup.download;

import com.melrovo.common.download.DownloadInfo;

public interface OnDownloadProgressListener {
    void onProgressChange(boolean reset,DownloadInfo downloadInfo);
}
