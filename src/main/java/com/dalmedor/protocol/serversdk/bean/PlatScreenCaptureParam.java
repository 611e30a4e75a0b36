package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The platform asks for a screen capture stored at a KMS URL; the reply carries where it went.
 */
public class PlatScreenCaptureParam extends ServerData {
    private String kmsUrl;
    private int seq;
    private int serverPort;
    private RetUrlData retUrlData = new RetUrlData();

    public String getKmsUrl() {
        return kmsUrl;
    }

    public int getSeq() {
        return seq;
    }

    public int getServerPort() {
        return serverPort;
    }

    public RetUrlData getRetUrlData() {
        return retUrlData;
    }

    public static class RetUrlData {
        private int outType;
        private int res;
        private String url;
        private String uuid;

        public void setOutType(int outType) {
            this.outType = outType;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
