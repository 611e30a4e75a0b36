/*
 * Builds the downloader for a numeric download type and gives it an OkHttp client. Calls must go
 * in the order getDownloader, setOkttpClient, build, because the client is applied only to the
 * downloader already chosen, and only if that downloader is a BaseHttpMaterailDownload.
 */
package com.melrovo.common.download.http;

import com.melrovo.common.download.http.Interface.AbstractMaterialDownloader;
import com.melrovo.common.download.http.asw.AswMaterialDownlaod;

import okhttp3.OkHttpClient;

public class MaterialDownloadFactory {

    public final static class Builder {
        AbstractMaterialDownloader downloader = null;

        public Builder getDownloader(int downloadType) {

            // Types 0 to 4 pick FmsMaterialDownload, KmsMaterialDownload, HcsMaterialDownload,
            // MinioMaterialDownlaod and AswMaterialDownlaod. Any other value leaves the choice as
            // it was, so build on a fresh builder returns null.
            switch (downloadType) {
                case 0:
                    downloader = new FmsMaterialDownload();
                    break;
                case 1:
                    downloader = new KmsMaterialDownload();
                    break;
                case 2:
                    downloader = new HcsMaterialDownload();
                    break;
                case 3:
                    downloader = new MinioMaterialDownlaod();
                    break;
                case 4:
                    downloader = new AswMaterialDownlaod();
                    break;
                default:
                    break;
            }
            return this;
        }

        public Builder setOkttpClient(OkHttpClient okHttpClient) {
            if (downloader != null && (downloader instanceof BaseHttpMaterailDownload))
                ((BaseHttpMaterailDownload) downloader).setOkHttpClient(okHttpClient);
            return this;
        }

        public AbstractMaterialDownloader build() {
            return downloader;
        }
    }
}
