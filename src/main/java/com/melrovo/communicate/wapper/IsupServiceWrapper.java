/*
 * Connects an ISUPService from AppJoint to the shared message listener and tags inbound data with
 * the protocol name EHOME. The constructor registers this object as the service's OnProtocolData
 * callback. Through it, onReceive forwards inbound data and converts the listener's reply into a
 * BinaryBean or IsapiBean, and onEventNotice caches and forwards status. Outbound ISAPI JSON goes
 * through sendIsapi to uploadInformation. A picServerQuery report is also handed to AlarmRecover
 * through an ImageStore that can re-upload the saved body.
 */
package com.melrovo.communicate.wapper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrovo.common.datacheck.CmdDataCheck;
import com.melrovo.common.store.Storage;
import com.melrovo.communicate.aidl.MsgEvent;
import com.melrovo.communicate.bean.BasicHeader;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.router.ehome.service.ISUPService;
import com.melrovo.communicate.router.entity.OnProtocolData;
import com.melrovo.isup.handle.PictureServerInformation;
import com.melrovo.log.Logger;
import com.google.gson.Gson;
import com.hikvision.isup5.alive.AlarmRecover;
import com.hikvision.isup5.alive.IRescue;

import io.github.prototypez.appjoint.AppJoint;

public class IsupServiceWrapper extends GeneralWrapper implements OnProtocolData {

    private ISUPService isupService = null;

    private final Logger logger = Logger.getLogger("ISUP", "ISUP");

    private final String PIC_ALARM_URL = "picServerQuery";

    private ImageStore imageStore;

    public IsupServiceWrapper() {
        isupService = AppJoint.service(ISUPService.class);
        isupService.setDataCallback(this);
    }

    @Override
    public int init(Context context, String initInfo) {
        logger.i("call init : " + initInfo);
        // Maps the service's boolean result to 0 on success and -1 on failure. register and
        // unregister follow the same convention.
        return isupService.init(initInfo) ? 0 : -1;
    }

    @Override
    public int register(String regInfo) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which the check below handles. Malformed JSON
        // throws an exception instead of reaching that check.
        IsupRegInfo isupRegInfo = gson.fromJson(regInfo, IsupRegInfo.class);
        if (isupRegInfo == null) {
            logger.e("reg info parse failed : " + regInfo);
            return -1;
        }

        return isupService.loginClient(isupRegInfo) ? 0 : -1;
    }

    @Override
    public int unregister() {
        logger.i("call unregister");
        return isupService.logoutClient() ? 0 : -1;
    }

    @Override
    public void release() {
        logger.i(" stop ez client...");
        serverStatus = null;
        isupService.destory();
    }

    @Override
    public int sendIsapi(String isapiJsonStr) {
        if (isapiJsonStr != null) {
            IsapiBean bean = IsapiBean.parse(isapiJsonStr);
            if (bean != null) {
                String isapiStr = bean.getIsapiStr();
                if (isapiStr != null) {
                    // Encoded with the platform default charset. The byte length, not the
                    // character count, is passed as the size.
                    byte[] bytes = isapiStr.getBytes();

                    logger.i("report isapi bean : " + bean.getIsapiStr());
                    // Type 0 is passed as true for the flag argument, and any other type as false.
                    int result = isupService.uploadInformation(bytes, bytes.length,
                            bean.getType() == 0);

                    // The returned result reflects only this first upload. Recovery is started
                    // whatever that result was.
                    if (PIC_ALARM_URL.equals(bean.getUri())) { //判断是否需要重传该图片
                        logger.i("this is pic server query must make sure send success");
                        requestImageStore(isapiStr);
                    }
                    return result;
                } else {
                    logger.e("send isapi string is null");
                }
            } else {
                logger.e("isapi bean parse failed :" + isapiJsonStr);
            }
        }
        // Reached for null input, a failed parse or a null payload, which report -1.
        return -1;
    }

    // 请求重传
    private void requestImageStore(String isapiStr) {
        // One ImageStore is reused across calls. Each call overwrites its body, and doctor reads
        // the body when it runs, so a retry sends the most recent picServerQuery report.
        if (imageStore == null) {
            imageStore = new ImageStore();
        }

        imageStore.setAlaramBody(isapiStr);
        AlarmRecover.get().startRecover(imageStore, 20, false);
    }

    /**
     * Recovery task handed to AlarmRecover. check loads the stored picture-server information and
     * validates it with CmdDataCheck. doctor re-uploads the saved body with the flag set to true
     * and counts only a return of 0 as success.
     */
    private class ImageStore extends IRescue {
        private String alarmBody;

        public void setAlaramBody(String alarmBody) {
            this.alarmBody = alarmBody;
        }

        @Override
        public boolean check() {
            PictureServerInformation information = (PictureServerInformation) Storage.getObject(
                    "common/structure/pic_storage", PictureServerInformation.class);
            boolean ret = CmdDataCheck.check(information, null);
            logger.i("picture check result :" + ret);
            return ret;
        }

        @Override
        public boolean doctor() {
            byte[] bytes = alarmBody.getBytes();
            int result = isupService.uploadInformation(bytes, bytes.length, true);
            return result == 0;
        }
    }


    @Override
    public RemoteData onReceive(RemoteData data) {
        BasicHeader header = data.getHeader();
        // The outgoing message keeps the inbound header's type and action. The reply body is later
        // parsed according to that same inbound type.
        MsgEvent msgEvent = sendMsg(header.getMsgType(), "EHOME", data, header.getAction());
        // 服务列表处理完毕 将接受的信息发送至主控 等待响应
        RemoteData returnData = null;
        if (msgEvent != null) {
            String msgBody = msgEvent.getMsgBody();
            if ("BINARY".equals(header.getMsgType())) {
                returnData = (RemoteData) JSON.parseObject(msgBody, BinaryBean.class);
            } else if ("ISAPI".equals(header.getMsgType())) {
                returnData = (RemoteData) JSON.parseObject(msgBody, IsapiBean.class);
            } else {
                logger.e("type is not valid : " + header.getMsgType());
            }

        } else {
            logger.e("msg event is null ");
        }
        if (returnData != null) {
            // Copies the reply's handle flag onto the parsed data. msgEvent cannot be null here,
            // because returnData is set only inside the non-null branch.
            returnData.getHeader().setHandleFlag(msgEvent.getMessageHeader().getHandleFlag());
        }
        return returnData;
    }

    @Override
    public int uploadBinary(BinaryBean bean) {
        return isupService.uploadInformation(bean);
    }

    @Override
    public void onEventNotice(ServerStatus status) {
        // Cached so that GeneralWrapper.trigger can resend it; release clears it.
        serverStatus = status;
        sendMsg("STATUS", "EHOME", serverStatus, "ACTION_STATUS");
    }

    @Override
    public int stop() {
        return 0;
    }
}
