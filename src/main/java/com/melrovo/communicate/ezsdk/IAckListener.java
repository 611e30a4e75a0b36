/*
 * Callback receiving a sequence number and its result code from EzDevSdk.nativeAck.
 */
package com.melrovo.communicate.ezsdk;

public interface IAckListener {
    void onAck(int clientSeq, int sdkError);
}
