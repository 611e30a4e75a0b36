package com.melrovo.common.download.http.entity;

/**
 * Result of an upload: where the stored file can be fetched. Also filled by fastjson from the
 * upload reply, whose "url" field maps here.
 */
public class FileInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
