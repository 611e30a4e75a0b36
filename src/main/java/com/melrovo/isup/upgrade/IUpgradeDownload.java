/*
 * Downloads from a source of type T and reports to a DownLoadListener; also defines the default
 * folders /data/update and /data/update/dmbplat.
 */
package com.melrovo.isup.upgrade;

import java.io.File;

public interface IUpgradeDownload<T> {
    String DATA_PATH = "/data";
    String DEFAULT_UPDATE_FOLDER_PATH = DATA_PATH + File.separator + "update";
    String DEFAULT_PLAT_UPDATE_FOLDER_PATH = DEFAULT_UPDATE_FOLDER_PATH + File.separator + "dmbplat";
    void startDownload(T url, DownLoadListener downLoadListener);
}
