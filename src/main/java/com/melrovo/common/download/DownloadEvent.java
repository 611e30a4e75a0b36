/*
 * Carries download progress as a DMBEvent whose type is DOWNLOAD_PROGRESS unless another EventType
 * is passed. It bundles an enable flag, a DownloadInfo snapshot and an optional
 * HttpProgressCommand. The setters for the first two return this, so an event can be built in one
 * chain.
 */
package com.melrovo.common.download;

import com.melrovo.common.download.http.entity.HttpProgressCommand;
import com.melrovo.common.event.DMBEvent;
import com.melrovo.common.event.EventType;

public class DownloadEvent extends DMBEvent {

    /**
     * Starts false. Equality and hashing include this flag.
     */
    private boolean enable = false;

    private DownloadInfo info;

    private HttpProgressCommand httpProgressCommand;

    public DownloadEvent() {
        super(EventType.DOWNLOAD_PROGRESS);
    }

    public DownloadEvent(EventType type) {
        super(type);
    }

    public boolean isEnable() {
        return enable;
    }

    public DownloadEvent setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public DownloadEvent setInfo(DownloadInfo info) {
        this.info = info;
        return this;
    }

    /**
     * Two events match only when the base event fields, enable and info all match.
     * httpProgressCommand is not compared. DownloadInfo does not override equals, so info is
     * compared by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DownloadEvent that = (DownloadEvent) o;

        if (enable != that.enable) return false;
        return info != null ? info.equals(that.info) : that.info == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the multiply-by-31 scheme, so equal events get
        // equal hash codes.
        int result = super.hashCode();
        result = 31 * result + (enable ? 1 : 0);
        result = 31 * result + (info != null ? info.hashCode() : 0);
        return result;
    }

    public HttpProgressCommand getHttpProgressCommand() {
        return httpProgressCommand;
    }

    public void setHttpProgressCommand(HttpProgressCommand httpProgressCommand) {
        this.httpProgressCommand = httpProgressCommand;
    }
}
