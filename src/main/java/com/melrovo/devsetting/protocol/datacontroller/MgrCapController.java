/*
 * Answers capability queries for the terminal-management protocol. The URL carried in a CmdMgrCap
 * bean selects the answer. For the root capabilities URL, a set of support flags is written onto
 * the bean: most of them are fixed true, and the resolution flag comes from the device SDK. For
 * any other URL, a prebuilt JSON or XML capability document is fetched from a static URL-keyed
 * table and stored as a string on the bean. The resolution documents embed an SDK-derived boolean
 * that is captured once, at class initialization. Only GET does anything; the set, post and delete
 * handlers leave the bean untouched.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.CmdMgrCap;
import com.melrovo.log.Logger;

import java.util.HashMap;

public class MgrCapController extends BaseTransController<CmdMgrCap> {
    /**
     * These flags are compile-time constants, so the root capability answer always reports these
     * features as supported, whatever the device.
     */
    private static final boolean CAP_BIND_IPC = true;
    private static final boolean CAP_PLAY_INFO_DELETE = true;
    private static final boolean CAP_NTP_SERVER = true;
    private static final boolean CAP_ENCRYPT = true;
    private static final boolean CAP_UPGRADE_V20 = true;
    private static final Logger LOGGER = Logger.getLogger("MgrCapController", "EHOME");

    /**
     * Evaluated once, when the class is loaded. Only the string "1" gives true; any other value
     * gives false, including null, because equals is called on the literal.
     */
    private static final boolean CAP_RESOLUTION_SELF = "1".equals(SDKApi.getApi().isSupportHdmiResSet());

    private static final String CAP_Resolution = "{\n" +
            "    \"TerminalResolutionCap\": {\n" +
            "        \"resolutionType\": {\n" +
            "            \"@opt\": [ \"auto\", \"custome\" ]\n" +
            "        },\n" +
            "        \"imageWidth\": {\n" +
            "            \"@min\": 480,\n" +
            "            \"@max\": 3840\n" +
            "        },\n" +
            "        \"imageHeight\": {\n" +
            "            \"@min\": 320,\n" +
            "            \"@max\": 2160\n" +
            "        },\n" +
            "        \"DVI\": {\n" +
            "            \"@opt\": [" + CAP_RESOLUTION_SELF + "]\n" +
            "        },\n" +
            "        \"operateType\": {\n" +
            "            \"@opt\": [ \"byTerminal\", \"byOrg\" ]\n" +
            "        },\n" +
            "            \"terminalNoList\": { \n" +
            "                \"@min\": 1,\n" +
            "                \"@max\": 1024\n" +
            "            },\n" +
            "            \"orgNoList\": { \n" +
            "                \"@min\": 1,\n" +
            "                \"@max\": 1024\n" +
            "            }    \n" +
            "    }\n" +
            "}";

    /**
     * The per-terminal resolution answer has the same width, height and DVI limits as the batch
     * form, but leaves out operateType and the terminal and organisation lists.
     */
    private static final String CAP_ID_Resolution = "{\n" +
            "    \"TerminalResolutionCap\": {\n" +
            "        \"resolutionType\": {\n" +
            "            \"@opt\":[\"auto\",\"custome\"]\n" +
            "        },\n" +
            "        \"imageWidth\": {\n" +
            "            \"@min\":480,\n" +
            "            \"@max\":3840\n" +
            "        },\n" +
            "        \"imageHeight\": {\n" +
            "            \"@min\":320,\n" +
            "            \"@max\":2160\n" +
            "        },\n" +
            "        \"DVI\": {\n" +
            "            \"@opt\":[" + CAP_RESOLUTION_SELF + "]\n" +
            "        }\n" +
            "    }\n" +
            "}";


    /**
     * Offers only true for lockEnabled, as a JSON boolean.
     */
    private static final String CAP_lockScreen = "{ \"LockScreenCap\":{ \"lockEnabled\":{\"@opt\":[true] } }}";

    /**
     * Rotation angles are offered as strings, not numbers.
     */
    private static final String CAP_screenDirection = "{\"ScreenDirectionCap\":{\"direction\":{\"@opt\":[\"0\",\"90\",\"180\",\"270\"]}}}";

    /**
     * Here "enabled" is offered as the string "true", not a boolean as in the lock-screen
     * document. Length limits cover host names (16–32), IPv4 (7–28) and IPv6 (32–128); ports run
     * 1–65535 and the sync interval 1–1000.
     */
    private static final String CAP_ntpServer = "{\n" +
            "\t\"TerminalNtpServerCap\":{\n" +
            "\t\t\"enabled\":{\n" +
            "\t\t    \"@opt\":[\"true\"]\n" +
            "\t\t},\n" +
            "\t\t\"addressingFormatType\":{\n" +
            "\t\t    \"@opt\":[\"ipaddress\",\"hostname\"]\n" +
            "\t\t},\n" +
            "\t\t\"hostName\":{\n" +
            "            \"@min\": 16,\n" +
            "            \"@max\": 32\n" +
            "        },\n" +
            "\t\t\"ipAddress\":{\n" +
            "            \"@min\": 7,\n" +
            "            \"@max\": 28\n" +
            "        },\n" +
            "\t\t\"ipv6Address\":{\n" +
            "            \"@min\": 32,\n" +
            "            \"@max\": 128\n" +
            "        },\n" +
            "\t\t\"portNo\":{\n" +
            "            \"@min\": 1,\n" +
            "            \"@max\": 65535\n" +
            "        },\n" +
            "\t\t\"synchronizeInterval\":{\n" +
            "            \"@min\": 1,\n" +
            "            \"@max\": 1000\n" +
            "        }\n" +
            "\t}\n" +
            "}";

    /**
     * Built without line breaks. It advertises only the get method, and module ids from 0 to 16.
     */
    private static final String CAP_moduleVersion = "{"
            + "\"AdditionModuleCap\": {"
            + "\"id\":{\"@min\": 0,\"@max\": 16},"
            + "\"ModuleInfoList\": {"
            + "\"ModuleInfo\": {"
            + "\"id\":{\"@min\": 0,\"@max\": 16},"
            + "\"moduleType\": {\"@opt\": [\"sadp\",\"sdk\",\"remote\",\"localUpgrade\",\"service\",\"Attendance\",\"setting\"]},"
            + "\"version\": {\"@min\": 0,\"@max\": 32},"
            + "\"moduleUpdate\": {\"@opt\": [\"true\",\"false\"]}"
            + "}"
            + "},"
            + "\"method\": {\"@opt\": [\"get\"]}"
            + "}"
            + "}";

    /**
     * This answer is XML, not JSON, and its key below carries no format=json query. Limits include
     * up to 8 channels, at most 4 smart and 1 built-in camera, and a password length of 8–16.
     */
    private static final String CAP_bindIpc = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<BindIPC version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
            "    <TerminalId min=\"0\" max=\"500\"></TerminalId>\n" +
            "    <IPCList>\n" +
            "        <IPC>\n" +
            "            <id min=\"0\" max=\"8\"></id>\n" +
            "            <IPCType opt=\"normal,passengerStatistics,validPassengerStatistics,buildIn,smart\"></IPCType>\n" +
            "            <channelNo min=\"0\" max=\"8\"></channelNo>\n" +
            "            <IPCAddress>\n" +
            "                <addressingFormatType opt=\"ipaddress,hostname\"></addressingFormatType>\n" +
            "                <hostName min=\"16\" max=\"32\"></hostName>\n" +
            "                <IpAddress>\n" +
            "                    <ipVersion opt=\"v4,v6,dual\"></ipVersion>\n" +
            "                    <ipAddress min=\"7\" max=\"28\"></ipAddress>\n" +
            "                    <ipv6Address min=\"32\" max=\"128\"></ipv6Address>\n" +
            "                </IpAddress>\n" +
            "            </IPCAddress>\n" +
            "            <portNo min=\"1\" max=\"65535\"></portNo>\n" +
            "            <userName min=\"0\" max=\"32\"></userName>\n" +
            "            <passWord min=\"8\" max=\"16\"></passWord>\n" +
            "            <ipcChannelNo min=\"0\" max=\"32\"></ipcChannelNo>\n" +
            "            <transmitProtocol opt=\"tcp,udp,mcast\"></transmitProtocol>\n" +
            "            <streamType opt=\"main,sub,third\"></streamType>\n" +
            "            <FaceCompareCfg>\n" +
            "                <interorbitalDistance min=\"1\" max=\"255\"></interorbitalDistance>\n" +
            "                <faceScore min=\"20\" max=\"100\"></faceScore>\n" +
            "                <similarity min=\"0.5\" max=\"1\"></similarity>\n" +
            "                <faceCompareMode opt=\"mostMiddle,biggest,all\"></faceCompareMode>\n" +
            "                <faceIdentifyMode opt=\"firstFaceExceedSimilar,mostSimilar,allFaceExceedSimilar\"></faceIdentifyMode>\n" +
            "                <faceIdentifyDuration min=\"0\" max=\"3600\"></faceIdentifyDuration>\n" +
            "            </FaceCompareCfg>\n" +
            "        </IPC>\n" +
            "    </IPCList>\n" +
            "    <maxChannelNum>8</maxChannelNum>\n" +
            "    <maxSmart>4</maxSmart>\n" +
            "    <maxBuildIn>1</maxBuildIn>\n" +
            "</BindIPC>";

    /**
     * Each period's startTime and endTime allow exactly length 1, and a day may hold at most 4
     * periods.
     */
    private static final String CAP_showMode = "{\n" +
            "\t\"ShowModeCap\":{\n" +
            "\t\t\"modeType\":{\n" +
            "\t\t\t\"@opt\":[\"infoPublish\",\"faceAttendance\",\"selfDefine\"]\n" +
            "\t\t}, \n" +

            "\t\t\"WeekList\":{\n" +
            "\t\t\t\"dayOfWeek\": {\n" +
            "\t\t\t\t\"@opt\":[\"Monday\",\"Tuesday\",\"Wednesday\",\"Thursday\",\"Friday\",\"Saturday\",\"Sunday\"]\n" +
            "\t\t\t},\n" +
            "\t\t\t\"PeriodList\":{\n" +
            "\t\t\t    \"appType\":{\n" +
            "\t\t\t        \"@opt\":[\"faceAttendance\"]\n" +
            "\t\t\t    },\n" +
            "\t\t\t\t\"startTime\": {\n" +
            "\t\t\t\t\t\"@min\":1,\n" +
            "\t\t\t\t\t\"@max\":1\n" +
            "\t\t\t\t},\n" +
            "\t            \"endTime\": {\n" +
            "\t\t\t\t\t\"@min\":1,\n" +
            "\t\t\t\t\t\"@max\":1\n" +
            "\t\t\t\t},\n" +
            "\t            \"maxPeriodNumber\":4 \n" +
            "\t\t\t}\n" +
            "\t\t}\n" +
            "\t}\n" +
            "}";

    /**
     * The second XML document. It gives 8000 as the default port and allows terminal and download
     * numbers from 0 to 5000.
     */
    private final static String CAP_downloadLog = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<DownloadLog version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
            "    <type opt=\"txt\"> </type>\n" +
            "    <deviceType opt=\"infoPublishServer,infoPublishTerminal\"></deviceType>\n" +
            "    <terminalNo min=\"0\" max=\"5000\">0</terminalNo>\n" +
            "    <downloadId min=\"0\" max=\"5000\"></downloadId>\n" +
            "    <port min=\"0\" max=\"65535\">8000</port>\n" +
            "    <downloadType opt=\"netsdk,storeServer\"></downloadType>\n" +
            "</DownloadLog>";

    // capability URL -> capability document returned for it
    private static final HashMap<String, String> adaptermap = new HashMap<>();

    static {
        // Keys are full request paths with their query string, and lookup is plain string
        // equality, so even a change in the query gives no match.
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/lockScreen/capabilities?format=json",
                CAP_lockScreen);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/screenDirection/capabilities?format=json",
                CAP_screenDirection);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/ntpServers/capabilities?format=json",
                CAP_ntpServer);

        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/resolution/capabilities?format=json", CAP_Resolution);
        // The <ID> text is part of the key as written, so only a URL equal to this exact string
        // finds the document.
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/resolution/<ID>/capabilities?format=json",CAP_ID_Resolution);

        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/showMode/capabilities?format=json",CAP_showMode);

        // The XML answer is stored through the same setCapString path as the JSON answers.
        adaptermap.put("/ISAPI/Publish/TerminalMgr/bindIPC/<ID>/capabilities",CAP_bindIpc);


        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/moduleVersion/capabilities?format=json",CAP_moduleVersion);
        adaptermap.put("/ISAPI/System/downloadLog/capabilities",CAP_downloadLog);
    }

    @Override
    public Class<CmdMgrCap> bean() {
        return CmdMgrCap.class;
    }

    /**
     * Chooses between two kinds of answer: support flags on the bean for the root URL, or a single
     * document string for any other URL.
     */
    @Override
    public void handleGetData(CmdData bean) {
        CmdMgrCap capBean = (CmdMgrCap) bean;
        String url = capBean.getCapUrl();
        // Calling equals on the constant means a null capability URL simply falls through to the
        // table lookup.
        if (("/ISAPI/Publish/TerminalMgr/capabilities?format=json").equals(url)) {
            capBean.setIsSupportPlayInfoDelete(CAP_PLAY_INFO_DELETE);
            capBean.setIsSupportBindIPC(CAP_BIND_IPC);
            // Unlike CAP_RESOLUTION_SELF, this asks the SDK again on every request, so the answer
            // could differ from the value embedded in the resolution documents.
            capBean.setIsSupportResolution("1".equals(SDKApi.getApi().isSupportHdmiResSet()));
            capBean.setIsSupportTerminalntpServers(CAP_NTP_SERVER);
            capBean.setIsSupportReleaseInfoEncrypt(CAP_ENCRYPT);
            capBean.setIsSupportUpgradeV20(CAP_UPGRADE_V20);
        } else {// other capability URLs are answered from adaptermap
            LOGGER.d("url: " + url);
            // HashMap.get returns null for an unregistered URL, so an unknown URL leaves data as
            // null.
            String data = adaptermap.get(url);
            LOGGER.d("handleGetData: " + data);

            // Stores the document unchanged, or null when the URL is unknown; there is no fallback
            // value.
            capBean.setCapString(data);
        }
    }

    /**
     * Setting capabilities has no effect, and the bean is left as received.
     */
    @Override
    public void handleSetData(CmdData bean) {


    }

    /**
     * Leaves the bean unchanged.
     */
    @Override
    public void handlePostData(CmdMgrCap bean) {

    }

    /**
     * Leaves the bean unchanged.
     */
    @Override
    public void handleDeleteData(CmdMgrCap bean) {

    }
}
