/*
 * Converts ISAPI IPC binding requests and responses, where the all-in-one device itself is carried
 * as a built-in IPC of type 3. For a PUT, the XML body is parsed into a BindIPC list and copied
 * into a fixed array of MAX_IPC_NUM IPC slots. The request is rejected with status 3001 when the
 * list is missing, too long, or breaks the built-in and smart camera quotas counted by the three
 * private helpers. The response side walks the same array, skips empty slots, maps numeric codes
 * back to ISAPI strings, and writes the XML of an IPCParam into the response.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import com.melrovo.common.utils.xml.Parser;
import com.melrovo.communicate.netsdk.sdk.bean.IpAddress;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.BindIPC;
import com.melrovo.devsetting.protocol.bean.CmdIpc;
import com.melrovo.devsetting.protocol.bean.FaceCompareCfg;
import com.melrovo.devsetting.protocol.bean.IPCAddress;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.melrovo.isup.entity.Params;
import com.melrovo.isup.entity.PostXmlRequest;
import com.melrovo.isup.entity.PostXmlResponse;
import com.melrovo.log.Logger;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:ISAPI IPC绑定配置适配类，一体机作为内置IPC通道处理
 */
public class EhomeIsapiIpcAdapter extends EhomeXmlBaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("EhomeIsapiIpcAdapter", "ADAPTER");
    public static final int MAX_IPC_NUM = 8;   //当前开启的最大通道数
    public static final int MAX_SMART_IPC_NUM = 4;  // 支持的最大智能IPC
    public static final int MAX_BUILDIN_IPC_NUM = 1; // 支持的最大内置IPC
    @Override
    public CmdData transData(PostXmlRequest src) {

        String configXml = src.getConfigXML();
        CmdIpc cmdIpc = new CmdIpc();
        String method = src.getMethod();
        // Only PUT requests are parsed and validated; any other method returns an empty CmdIpc
        // with its default status.
        if ("PUT".equals(method)) {
        BindIPC bindIPCList = new BindIPC();
        Parser.parse(bindIPCList, configXml);
        if (bindIPCList.getBindIPCList() == null) {
            LOGGER.e("getBindIPCList is null");
            cmdIpc.setCmdStatus(3001);
            return cmdIpc;
        }
        // Checked before the copy because the target array has exactly MAX_IPC_NUM slots, so a
        // ninth entry would not fit.
        if (bindIPCList.getBindIPCList().size() > MAX_IPC_NUM) {
            LOGGER.e("ipc list out of size:" + bindIPCList.getBindIPCList().size());
            cmdIpc.setCmdStatus(3001);
            return cmdIpc;
        }

        // The count is the number of entries received, while the array keeps its full length of
        // eight with null slots after the last entry.
        cmdIpc.setmCount(bindIPCList.getBindIPCList().size());
        IPC[] ipcs = new IPC[MAX_IPC_NUM];
        for (int i = 0; i < bindIPCList.getBindIPCList().size(); i++) {
            if (bindIPCList.getBindIPCList() != null) {
                BindIPC bindIPC = bindIPCList.getBindIPCList().get(i);
                IPC ipc = new IPC();
                // A built-in IPC keeps only its id, type, channel and face-comparison settings;
                // address, credentials, stream and protocol fields are not copied for it.
                if (3 == bindIPC.getIPCType()) {
                    ipc.setId(bindIPC.getId());
                    ipc.setType(3);
                    ipc.setChanNum(bindIPC.getChannelNo());
                    ipc.setFaceCompareCfg(bindIPC.getFaceCompareCfg());
                } else {
                    ipc.setId(bindIPC.getId());
                    ipc.setType(bindIPC.getIPCType());
                    ipc.setChanNum(bindIPC.getChannelNo());
                    ipc.setAddressType(bindIPC.getAddressingFormatType());
                    ipc.setIpType(bindIPC.getIpVersion());
                    ipc.setIpcAddress(bindIPC.getIpAddress());
                    ipc.setPort(bindIPC.getPortNo());
                    ipc.setUserName(bindIPC.getUserName());
                    ipc.setPassword(bindIPC.getPassWord());
                    ipc.setIpcChanNum(bindIPC.getIpcChannelNo());
                    ipc.setTransmitProtocol(bindIPC.getTransmitProtocol());
                    ipc.setStreamType(bindIPC.getStreamType());
                }
                ipcs[i] = ipc;
            }
        }
        cmdIpc.setmIPCs(ipcs);
        // The three quota checks run on the filled array. Example: one built-in and four smart
        // IPCs pass the first two checks (1 and 4), but the combined count is 5, which exceeds
        // MAX_SMART_IPC_NUM, so the request fails with 3001.
        int buildInSize = getBuildInIPCSize(ipcs);
        int smartIpcSize = getSmartIPCSize(ipcs);
        int allSmartIpcSize = getAllSmartIPCSize(ipcs);
        if (buildInSize > MAX_BUILDIN_IPC_NUM) {
            LOGGER.e("buildInSize out of size:" + buildInSize);
            cmdIpc.setCmdStatus(3001);
            return cmdIpc;
        }
        if (smartIpcSize > MAX_SMART_IPC_NUM) {
            LOGGER.e("smartSize out of size :" + smartIpcSize);
            cmdIpc.setCmdStatus(3001);
            return cmdIpc;
        }
        if (allSmartIpcSize > MAX_SMART_IPC_NUM) {
            LOGGER.e("allSmartSize out of size:" + allSmartIpcSize);
            cmdIpc.setCmdStatus(3001);
            return cmdIpc;
        }
    }
        // Validation failures return early with status 3001, while the IPCs already copied stay
        // attached to the command.
        return cmdIpc;
    }

    /**
     * 统计内置(一体机)和智能IPC的总数
     */
    private int getAllSmartIPCSize(IPC[] ipcs){

        if (null == ipcs){
            return 0;
        }
        int count = 0;
        for (IPC ipc : ipcs){
            if (null == ipc){
                continue;
            }
            // Types 3 and 4 are counted together, so with one built-in IPC at most three smart
            // IPCs can pass the combined check.
            if ((3 == ipc.getType()) ||
                    (4 == ipc.getType())){
                count++;
            }
        }
        return count;
    }

    /**
     * ISAPI智能IPC统计接口
     */
    private int getSmartIPCSize(IPC[] ipcs){

        if (null == ipcs){
            return 0;
        }
        int count = 0;
        for (IPC ipc : ipcs){
            if (null == ipc){
                continue;
            }
            // Counts only type 4; null slots left after the last received entry are skipped.
            if (4 == ipc.getType()){
                count++;
            }
        }
        return count;
    }

    /**
     * @Description:获取统计的一体机数目
     */
    private int getBuildInIPCSize(IPC[] ipcs){
        // A null array yields zero; otherwise the type 3 count here is what gets checked against
        // MAX_BUILDIN_IPC_NUM.
        if (null == ipcs){
            return 0;
        }
        int count = 0;
        for (IPC ipc : ipcs){
            if (null == ipc){
                continue;
            }
            if (3 == ipc.getType()){
                count++;
            }
        }
        return count;
    }

    @Override
    public void transData(CmdData src, PostXmlResponse des) {

        Params params = des.getmParams();
        List<IPC> ipcList = new ArrayList<>();
        IPCParam ipcParam = new IPCParam();

        XStream xstream = new XStream();
        xstream.ignoreUnknownElements();
        CmdIpc cmdIpc = (CmdIpc)src;
        // The cast above succeeds for null, so a null src is caught here and the response is left
        // untouched.
        if (null == src){
            LOGGER.e("src is null!");
            return;
        }
        IPC[] ipcs = cmdIpc.getmIPCs();
        // A missing array is flagged as 3001 on the command itself, and the response is left
        // unchanged.
        if (null == ipcs){
            LOGGER.e("ipcs is null!");
            src.setCmdStatus(3001);
            return;
        }
        for (IPC ipc : ipcs){
            if (null == ipc){
                continue;
            }
            IPC ipcResp = new IPC();
            // A built-in IPC is reported only with its id, channel and face-comparison settings,
            // mirroring what the request side stored for type 3.
            if (3 == ipc.getType()){
                if(ipc.getType() == 3){
                    ipcResp.setIPCType("buildIn");
                }
                ipcResp.setId(ipc.getId());
                ipcResp.setFaceCompareCfg(ipc.getFaceCompareCfg());
                ipcResp.setChanNum(ipc.getChanNum());
            }else {
                IPCAddress ipcAddress = new IPCAddress();
                // Address type 1 maps to ipaddress and every other value to hostname; IP type 0
                // maps to v4 and every other value to v6. The IPv6 and host name fields are always
                // sent empty.
                ipcAddress.setAddressingFormatType(ipc.getAddressType() == 1 ? "ipaddress" : "hostname");
                IpAddress ipAddress = new IpAddress();
                ipAddress.setIpVersion(ipc.getIpType() == 0 ? "v4" : "v6");
                ipAddress.setIpAddress(ipc.getIpcAddress());
                ipAddress.setIpv6Address("");
                ipcAddress.setIpAddress(ipAddress);
                ipcAddress.setHostName("");
                ipcResp.setmIpcAddress(ipcAddress);
                // Stream types outside 0 to 2 and protocols outside 1 to 3 leave the string unset
                // on the response bean.
                int streamType = ipc.getStreamType();
                if (streamType == 0) {
                    ipcResp.setStreamType("main");
                } else if (streamType == 1) {
                    ipcResp.setStreamType("sub");
                } else if (streamType == 2) {
                    ipcResp.setStreamType("third");
                }
                int transmitProtocol = ipc.getTransmitProtocol();
                if (transmitProtocol == 1) {
                    ipcResp.setTransmitProtocol("tcp");
                } else if (transmitProtocol == 2) {
                    ipcResp.setTransmitProtocol("udp");
                } else if (transmitProtocol == 3) {
                    ipcResp.setTransmitProtocol("third");
                }
                // Type 3 never reaches this branch, so only types 0, 1, 2 and 4 are named in
                // practice; any other type leaves the IPC type unset.
                int type = ipc.getType();
                if (type == 0) {
                    ipcResp.setIPCType("normal");
                } else if (type == 1) {
                    ipcResp.setIPCType("passengerStatistics");
                } else if (type == 2) {
                    ipcResp.setIPCType("validPassengerStatistics");
                }else if (type == 3) {
                    ipcResp.setIPCType("buildIn");
                }else if (type == 4) {
                    ipcResp.setIPCType("smart");
                }
                ipcResp.setId(ipc.getId());
                ipcResp.setChanNum(ipc.getChanNum());
                ipcResp.setIpcChanNum(ipc.getIpcChanNum());
                ipcResp.setPort(ipc.getPort());
                ipcResp.setUserName(ipc.getUserName());
                ipcResp.setPassword(ipc.getPassword());
            }
            ipcList.add(ipcResp);
        }
        ipcParam.setmIPCList(ipcList);
        // The count is the received entry count from the request side, not the number of non-null
        // entries listed above.
        ipcParam.setCount(cmdIpc.getmCount());
        xstream.processAnnotations(IPCParam.class);
        xstream.processAnnotations(FaceCompareCfg.class);
        xstream.processAnnotations(IpAddress.class);
        xstream.processAnnotations(IPCAddress.class);
        xstream.processAnnotations(IpAddress.class);
        String xmlString = ipcParam.getXMLString();
        if(null == params){
            params = new Params();
        }
        params.setRetObj(xmlString);
        des.setmParams(params);
    }
}
