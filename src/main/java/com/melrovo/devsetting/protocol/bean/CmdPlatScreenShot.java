/*
 * Extends the screenshot command with platform upload details: a KMS URL, a uuid, a target URL, a
 * result code and an output type. serverPort and seq are inherited from CmdScreenShot.
 */
package com.melrovo.devsetting.protocol.bean;

public class CmdPlatScreenShot extends CmdScreenShot {
    private String kmsUrl;
    private String uuid;
    private String url;
    private int res;
    /**
     * res and outType are ints that default to 0 until they are set.
     */
    private int outType;

    public int getRes() {
        return res;
    }

    public void setOutType(int type) {
        outType = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getKmsUrl() {
        return kmsUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setKmsUrl(String kmsUrl) {
        this.kmsUrl = kmsUrl;
    }

    public void setRes(int puqblishResult) {
        res = puqblishResult;
    }

    public int getOutType() {
        return outType;
    }

    /**
     * Prints only the fields declared here. The inherited serverPort and seq are not included,
     * because super.toString() is not called.
     */
    @Override
    public String toString() {
        return "CmdPlatScreenShot{" +
                "kmsUrl='" + kmsUrl + '\'' +
                ", uuid='" + uuid + '\'' +
                ", url='" + url + '\'' +
                ", res=" + res +
                ", outType=" + outType +
                '}';
    }


}
