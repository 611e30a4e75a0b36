/*
 * Carries a main and sub progress value, an error code where 0 means none, and an arbitrary
 * payload object; PlatProgressReport reads all four. Subclasses supply the bytes to send by
 * overriding getByteData.
 */
package com.melrovo.common.download.http.entity;

public class ProgressInfo {
    public static final int PROGRESS_NO_ERROR = 0;
    private int mainPro;
    private int subPro;
    private int errorCode = PROGRESS_NO_ERROR;
    private Object obj;

    public void setPro(int mainPro,int subPro){
        this.mainPro = mainPro;
        this.subPro = subPro;
    }


    public int getMainPro() {
        return mainPro;
    }

    public void setMainPro(int mainPro) {
        this.mainPro = mainPro;
    }

    public int getSubPro() {
        return subPro;
    }

    public void setSubPro(int subPro) {
        this.subPro = subPro;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {

        return "ProgressInfo{" +
                "mainPro=" + mainPro +
                ", subPro=" + subPro +
                ", errorCode=" + errorCode +
                '}';
    }


    /**
     * Returns null here, which the reporter treats as nothing to send; HttpProgressCommand
     * overrides it with its command bytes.
     */
    public byte[] getByteData() {
        return null;
    }
}
