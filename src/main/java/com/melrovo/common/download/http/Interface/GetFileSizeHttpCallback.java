/*
 * Extends HttpCallback with one more callback that receives a file size as a long.
 */
package com.melrovo.common.download.http.Interface;

public interface GetFileSizeHttpCallback extends HttpCallback{

    void onGetFileSize(long fileSize);
}
