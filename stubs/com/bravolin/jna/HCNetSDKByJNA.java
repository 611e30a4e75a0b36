// Stand-in for the network SDK's JNA binding used for uploads (com.bravolin.jna.HCNetSDKByJNA); on a terminal it is
// loaded from the native network SDK. Only the called members; HCNetSDKJNAInstance gives the in-memory implementation.
package com.bravolin.jna;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

public interface HCNetSDKByJNA extends Library {
    @Structure.FieldOrder({"byValue"})
    class BYTE_ARRAY extends Structure {
        public byte[] byValue;

        public BYTE_ARRAY(int size) {
            byValue = new byte[size];
        }
    }

    /** Starts an upload of the file with the XML description in lpInBuffer; the reply XML goes to lpOutBuffer. A handle, or -1. */
    int NET_DVR_UploadFile_V40(int lUserID, int dwUploadType, Pointer lpInBuffer, int dwInBufferSize, String sFileName,
                               Pointer lpOutBuffer, int dwOutBufferSize);

    /** 1 done, 2 uploading, 3 or more failed (a code of the upload error list), -1 for an unknown handle. */
    int NET_DVR_GetUploadState(int lUploadHandle, IntByReference pProgress);

    int NET_DVR_GetLastError();

    boolean NET_DVR_UploadClose(int lUploadHandle);

    boolean NET_DVR_Logout(int lUserID);
}
