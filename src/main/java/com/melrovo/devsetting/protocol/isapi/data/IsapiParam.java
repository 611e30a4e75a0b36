/*
 * Holds the common state of a request: its URL, the received IsapiBean and an error code.
 * getRetJson turns that state into a ResponseStatus reply serialized by fastjson, using the
 * success form when the error code is 0 and the error form otherwise. Both static builders can
 * also be called directly with just a URL, or a URL and a code.
 */
package com.melrovo.devsetting.protocol.isapi.data;

import com.alibaba.fastjson.JSONObject;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsapiConst;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.log.Logger;

public class IsapiParam {
    private final String TAG = IsapiParam.class.getSimpleName();
    private static final Logger LOGGER = Logger.getLogger("IsapiParam", "ADAPTER");

    private String url;
    private IsapiBean receiveBean;
    private int errCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IsapiBean getReceiveBean() {
        return receiveBean;
    }

    public void setReceiveBean(IsapiBean receiveBean) {
        this.receiveBean = receiveBean;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getRetJson() {
        // An object whose error code was never set holds 0 and so yields the success reply.
        if (errCode == 0) {
            return getSuccJsonObj(url);
        } else {
            return getErrorJsonObj(url, errCode);
        }
    }

    public static String getSuccJsonObj(String url) {
        ResponseStatus responseStatus = new ResponseStatus();

        responseStatus.setRequestURL(url);
        // The success reply fixes statusCode and errorCode at 1 and the status strings at OK and
        // ok, whatever URL is given.
        responseStatus.setStatusCode(1);
        responseStatus.setStatusString("OK");
        responseStatus.setSubStatusCode("ok");
        responseStatus.setErrorCode(1);
        responseStatus.setErrorMsg("ok");
        responseStatus.setAttachInfo(null);

        return JSONObject.toJSONString(responseStatus);
    }

    public static String getErrorJsonObj(String url, int errCode) {
        // The main code from IsapiConst.getMainCode selects the status string, while the full
        // errCode selects both the sub-status and the error message, so statusString may differ
        // from those two.
        int mainCode = IsapiConst.getMainCode(errCode);
        ResponseStatus responseStatus = new ResponseStatus();

        responseStatus.setRequestURL(url);
        responseStatus.setStatusCode(IsapiConst.getMainCode(errCode));
        responseStatus.setStatusString(IsapiConst.getErrMsg(mainCode));
        responseStatus.setSubStatusCode(IsapiConst.getErrMsg(errCode));
        responseStatus.setErrorCode(errCode);
        responseStatus.setErrorMsg(IsapiConst.getErrMsg(errCode));
        String json = JSONObject.toJSONString(responseStatus);
        responseStatus.setAttachInfo(null);

        return json;
    }
}
