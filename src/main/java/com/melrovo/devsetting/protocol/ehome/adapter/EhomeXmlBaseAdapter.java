/*
 * Builds the common status part of replies to XML requests for the command adapters. The first
 * transCommonData turns a command's numeric status into an HTTP-style status and description plus
 * a ResponseStatus. It then decides by request method whether that status replaces the response
 * params. The second transCommonData maps the request method onto the command's operation type
 * before the command is handled.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.util.SparseArray;

import com.melrovo.communicate.bean.IsapiConst;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.adapter.CmdXmlAdapter;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.isup.entity.ResponseStatus;
import com.melrovo.log.Logger;

/**
 * all xml data adapter
 */

public abstract class EhomeXmlBaseAdapter extends CmdXmlAdapter<PostXmlRequest, PostXmlResponse> {

    private final static Logger LOGGER = Logger.getLogger("EhomeXmlBaseAdapter", "ADAPTER");
    /**
     * Maps a command status to an error code that IsapiConst turns into status texts; a status not
     * listed here is reported as unmatched with status code 4.
     */
    private SparseArray<Integer> errCodeMatch = new SparseArray<Integer>() {
        {
            put(0,1);   //success
            put(3000, 0x40000001);//cmd not supported
            put(3004, 0x50000002);
            put(3001, 0x60000001); //param
            put(3008, 0x70000001);

            put(3009, 0x70000002);

        }
    };

    @Override
    public void transCommonData(CmdData cmdData, PostXmlRequest xmlRequest, PostXmlResponse xmlResponse) {
        LOGGER.d("transCommonData: " + cmdData.getCmdStatus());
        // indexOfKey returns a negative index for an unlisted status, which selects the unmatched
        // branch below.
        int index = errCodeMatch.indexOfKey(cmdData.getCmdStatus());
        Params params = xmlResponse.getmParams();
        ResponseStatus status = new ResponseStatus();

        if(index >=0) {
            if(cmdData.getCmdStatus() != 0) {
                //error
                xmlResponse.setStatus("401");
                xmlResponse.setDescription("Fail");
                status.setRequestURL(xmlRequest.getConfigCmd());
                // valueAt with the index found above gives the mapped code, e.g. status 3000 gives
                // 0x40000001, from which the status code, status string, sub status and error
                // message are all derived.
                int errCode = errCodeMatch.valueAt(index);
                int state = IsapiConst.getStatusCode(errCode);
                status.setStatusCode(state);
                String errMsg = IsapiConst.getErrMsg(state);
                status.setStatusString(errMsg); //错误信息
                String subm = IsapiConst.getStatusMsg(errCode);
                status.setSubStatusCode(subm);
                status.setErrorCode(errCode);
                status.setErrorMsg(IsapiConst.getErrMsg(errCode));
            }else{
                //success
                status.setErrorCode(1);
                // Status 0 is the only listed key that reaches this branch; it sets code 1 for
                // both error and status and reports 200 OK.
                status.setStatusCode(1);
                String statusString = IsapiConst.getStatusMsg(1);
                status.setSubStatusCode(statusString);
                xmlResponse.setStatus("200");
                xmlResponse.setDescription("OK");
            }
        }else{
            LOGGER.d("un match status");
            xmlResponse.setStatus("401");
            xmlResponse.setDescription("Fail");
            // A fresh ResponseStatus replaces the one built above; it gets no error code or error
            // message, only status code 4 and its texts.
            status = new ResponseStatus();
            status.setRequestURL(xmlRequest.getConfigCmd());
            status.setStatusCode(4);
            String message =  IsapiConst.getErrMsg(4);
            status.setStatusString(message); //错误信息
            String subMessage = IsapiConst.getStatusMsg(4);
            status.setSubStatusCode(subMessage);
        }

        // The method decides whether the status built above reaches the reply: PUT and DELETE
        // always carry it, while GET and POST carry it only on failure and otherwise keep the
        // params already in the response.
        String method = xmlRequest.getMethod();
        LOGGER.d(" CmdStatus " + cmdData.getCmdStatus());
        switch (method) {
            case "GET":
                if("200".equals(xmlResponse.getStatus())) {
                    //ok no need to set param
                }else{
                    //error param
                    params = new Params(status);
                    xmlResponse.setmParams(params);
                    LOGGER.d("params obj " + params.getObject());
                }
                break;
            case "PUT":
                //status status ,sub status,error code, error msg

                params = new Params(status);
                xmlResponse.setmParams(params);
                LOGGER.d("params obj " + status.toString());

                break;
            case "POST":
                if("200".equals(xmlResponse.getStatus())) {
                    params = xmlResponse.getmParams();
                    xmlResponse.setmParams(params);
                    LOGGER.d("params obj " + params.getObject());
                }else{
                    params = new Params(status);
                    xmlResponse.setmParams(params);
                }
                break;
            case "DELETE":
                params = new Params(status);
                xmlResponse.setmParams(params);
                break;
            // An unknown method overrides whatever was computed above with 401 Fail and status
            // code 4, regardless of the command status.
            default:
                //error
                xmlResponse.setStatus("401");
                xmlResponse.setDescription("Fail");
                ResponseStatus defaultStatus = new ResponseStatus();
                defaultStatus.setStatusCode(4);
                defaultStatus.setStatusString(IsapiConst.getErrMsg(4));
                xmlResponse.setmParams(new Params(defaultStatus));
                break;
        }


    }

    @Override
    public void transCommonData(PostXmlRequest xmlRequest, CmdData cmdData) {
        // Gives GET 1, PUT 2, POST 3 and DELETE 4, and any other method falls back to 1 like GET;
        // unlike convertOptType in IsapiBeanCallbackImpl, spaces are not stripped, so "PUT "
        // becomes 1.
        String method = xmlRequest.getMethod();
        LOGGER.d("transCommonData: " + method);
        switch (method) {
            case "GET":
                cmdData.setOptType(1);
                break;
            case "PUT":
                cmdData.setOptType(2);
                break;
            case "POST":
                cmdData.setOptType(3);
                break;
            case "DELETE":
                cmdData.setOptType(4);
                break;
            default:
                cmdData.setOptType(1);
                break;
        }
    }


}
