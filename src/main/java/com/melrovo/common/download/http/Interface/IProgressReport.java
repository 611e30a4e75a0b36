/*
 * Receives progress reports as ProgressInfo objects, plus a finish signal.
 */
package com.melrovo.common.download.http.Interface;

import com.melrovo.common.download.http.entity.ProgressInfo;

public interface IProgressReport {

    void report(ProgressInfo info);

    void finish();
}
