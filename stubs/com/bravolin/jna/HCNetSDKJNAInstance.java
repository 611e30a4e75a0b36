// Stand-in for the loader of the network SDK's JNA binding (com.bravolin.jna.HCNetSDKJNAInstance). In place of the
// native library, the platform side of an upload is kept in memory: each upload of a readable file is added to
// UPLOADS (session, type, description XML, file name and content) and the reply is a ResponseStatus XML carrying the
// material id the platform gave it (its position in UPLOADS, from 1). A file that cannot be read ends in state 20
// ("the file is incorrect").
package com.bravolin.jna;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HCNetSDKJNAInstance {
    public static class Upload {
        public final int userId;
        public final int type;
        public final String description;
        public final String fileName;
        public final byte[] data;

        Upload(int userId, int type, String description, String fileName, byte[] data) {
            this.userId = userId;
            this.type = type;
            this.description = description;
            this.fileName = fileName;
            this.data = data;
        }
    }

    public static final List<Upload> UPLOADS = Collections.synchronizedList(new ArrayList<>());
    private static final Platform INSTANCE = new Platform();

    public static HCNetSDKByJNA getInstance() {
        return INSTANCE;
    }

    private static class Platform implements HCNetSDKByJNA {
        private static final int STATE_DONE = 1;
        private static final int STATE_FILE_ERROR = 20;
        /** Upload handle -> state. */
        private final Map<Integer, Integer> states = new ConcurrentHashMap<>();
        private final AtomicInteger nextHandle = new AtomicInteger();
        private volatile int lastError;

        @Override
        public int NET_DVR_UploadFile_V40(int userId, int type, Pointer in, int inLen, String fileName, Pointer out, int outLen) {
            int handle = nextHandle.getAndIncrement();
            String description = new String(in.getByteArray(0, inLen), StandardCharsets.UTF_8);
            byte[] data;
            try {
                data = Files.readAllBytes(Paths.get(fileName));
            } catch (IOException e) {
                states.put(handle, STATE_FILE_ERROR);
                return handle;
            }
            int id;
            synchronized (UPLOADS) {
                UPLOADS.add(new Upload(userId, type, description, fileName, data));
                id = UPLOADS.size();
            }
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus><ID>" + id
                    + "</ID><statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>")
                    .getBytes(StandardCharsets.UTF_8);
            out.write(0, reply, 0, Math.min(reply.length, outLen - 1));
            states.put(handle, STATE_DONE);
            return handle;
        }

        @Override
        public int NET_DVR_GetUploadState(int handle, IntByReference progress) {
            Integer state = states.get(handle);
            if (state == null) {
                return -1;
            }
            if (state == STATE_DONE) {
                progress.setValue(100);
            } else {
                lastError = state;
            }
            return state;
        }

        @Override
        public int NET_DVR_GetLastError() {
            return lastError;
        }

        @Override
        public boolean NET_DVR_UploadClose(int handle) {
            return states.remove(handle) != null;
        }

        @Override
        public boolean NET_DVR_Logout(int userId) {
            return true;
        }
    }
}
