/*
 * Starts the communication and device-setting services, then sets up the CommunicateApi client in
 * onStart. The order is init, event listener, filters, initClient and register. The listener
 * answers an incoming IsapiBean by overwriting its body with a fixed status JSON and sending a
 * separate upload. BinaryBean data is logged and returned unchanged, and any other data gets null.
 * The filters combine fixed ISAPI paths with one string built from the binaryCmd codes.
 */
package com.melrovo.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.communicate.bean.BinaryBean;
import com.melrovo.communicate.bean.BinaryFilter;
import com.melrovo.communicate.bean.IsapiBean;
import com.melrovo.communicate.bean.IsupInitInfo;
import com.melrovo.communicate.bean.IsupRegInfo;
import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;
import com.melrovo.communicate.openapi.CommunicateApi;
import com.melrovo.communicate.openapi.ICommunicateApi;
import com.melrovo.communicate.openapi.OnEventListener;
import com.melrovo.communicate.service.CommunicateService;
import com.melrovo.devsetting.R;
import com.melrovo.devsetting.service.DevSetService;
import com.melrovo.log.Logger;

public class MainActivity extends AppCompatActivity {

    private final Logger LOGGER = Logger.getLogger("TEST", "test");

    /**
     * The ISAPI paths are passed unchanged to addFilters in onStart.
     */
    private final String ISAPI_SCHDULE_INFO = "/ISAPI/Publish/ScheduleMgr/scheduleInfo?format=json";

    private final String ISAPI_control = "/ISAPI/Publish/TerminalMgr/terminals/control?format=json";


    private final String ISAPI_CONFIG = "/ISAPI/Publish/TerminalMgr/terminals/config";

    /**
     * These three differ only in where <ID> sits and whether a query string follows.
     */
    private final String ISAPI_CONFIG_DIY = "/ISAPI/Publish/TerminalMgr/abc/<ID>/config";
    private final String ISAPI_CONFIG_DIY2= "/ISAPI/Publish/TerminalMgr/abc/config/<ID>";
    private final String ISAPI_CONFIG_DIY3= "/ISAPI/Publish/TerminalMgr/abc/config/<ID>?format=json";

    private ICommunicateApi communicateApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Codes handed to BinaryFilter.addArray; the resulting filter string joins the ISAPI paths in
     * addFilters.
     */
    private int[] binaryCmd = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 2, 80, 81,
            83, 84, 85, 93, 86, 94, 87, 88, 91, 97, 98, 99, 100, 101, 102, 103, 104, 105, 112, 113, 149, 152, 512,
            717569, 513, 1134594, 1134593, 1127463, 1127464, 1048705, 1048704, 1134654, 1134655, 1048628, 1048660,
            1048661, 1127693, 1127694, 4097, 4098, 4099, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 272,
            273, 274, 275, 276, 277, 278, 279, 82, 92, 4100, 717571, 2560, 2561, 200, 400, 401
    };


    @Override
    protected void onStart() {
        super.onStart();
        startService(new Intent(MainActivity.this, CommunicateService.class));
        Intent intent = new Intent(MainActivity.this, DevSetService.class);
        // This action string differs from the DevSetStartup action used by the boot receiver.
        intent.setAction("com.infosys.devsetting.DEV_SERVICE");
        startService(intent);
        // Pauses two seconds between the service start requests and the first CommunicateApi call.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LOGGER.i( "main test start");

        CommunicateApi.get().init(MainActivity.this);
        CommunicateApi.get().setOnEventChangeListener(new OnEventListener() {
            @Override
            public void onStatus(final ServerStatus status) {
                LOGGER.i( "ontatus :"+status.getStatus());
            }

            @Override
            public RemoteData onServerData(final RemoteData data) {
                LOGGER.i("on receive msg");
                if(data instanceof IsapiBean){
                    ((IsapiBean)data).setIsapiStr("{\n" +
                            "    \"requestURL\": \"/ISAPI/Publish/TerminalMgr/terminals/config?format=json\",  \n" +
                            "    \"statusCode\": \"1\",  \n" +
                            "    \"statusString\": \"1\",\n" +
                            "    \"subStatusCode\": \"1\", \n" +
                            "    \"errorCode\": 1,  \n" +
                            "    \"errorMsg\": \"ok\" \n" +
                            "} ");
                    // A second, separate upload built with createUpload("EHOME") goes out through
                    // sendData while the request is still being handled, independent of the
                    // returned object.
                    IsapiBean isapiBean = IsapiBean.createUpload("EHOME");
                    isapiBean.setIsapiStr("{\n" +
                            "\n" +
                            "\"ipAddress\": \"10.12.113.225\",\n" +
                            "\"ipv6Address\": \"\",\n" +
                            "\"portNo\": 80,\n" +
                            "\"protocol\": \"HTTP\"\n" +
                            "}");
                    CommunicateApi.get().sendData(isapiBean);
                } else if(data instanceof  BinaryBean){
                    // fastjson serializes the whole bean so its fields appear in the log.
                    LOGGER.i("on receive isup bean :"+ JSON.toJSONString(data));
                } else {
                    return null;
                }
                return data;
            }
        });

      new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                   IsapiBean up = IsapiBean.createUpload("EZSDK");
                    up.setIsapiStr("{\n" +
                            "\n" +
                            "\"ipAddress\": \"10.12.113.225\",\n" +
                            "\"ipv6Address\": \"\",\n" +
                            "\"portNo\": 80,\n" +
                            "\"protocol\": \"HTTP\",\n" +
                            "\"macAddress\": \"01:17:24:45:D9:F4\",\n" +
                            "\"channelID\": 1,\n" +
                            "\"dateTime\": \"2004-05-03T17:30:08+08:00\",\n" +
                            "\"activePostCount\": 1,\n" +
                            "\"eventType\": \"attendanceResult\",\n" +
                            "\"eventState\": \"active\",\n" +
                            "\"eventDescription\": \"attendanceResult\",\n" +
                            "\"channelName\": \"\",\n" +
                            "\"deviceID\": \"test0123\",\n" +
                            "\"serialNumber\": \"231147787\",\t\n" +
                            "\"AttendanceResult\":{\t\n" +
                            " \"courseAttendanceEnd\":false,\n" +
                            " \"courseSectionUUID\": \"\",\n" +
                            " \"courseUUID\": \"\",\n" +
                            " \"subject\": \"\",\n" +
                            " \"section\": 1,\n" +
                            " \"startime\": \"\",\n" +
                            " \"endTime\": \"\",\n" +
                            " \"teacherUUID\": \"\",\n" +
                            " \"teacherName\": \"\",\n" +
                            " \"hopedStudentCount\": 30,\n" +
                            " \"arrivedStudentCount\": 10,\n" +
                            " \"classUUID\": \"\",\n" +
                            "\t\"schoolUUID\": \"\",\n" +

                            "\"AttendanceData\": [\n" +
                            "\t{\n" +
                            "\"personUUID\": \"\",\n" +
                            "\"personNo\": \"\",\n" +
                            "\"personName\": \"\",\n" +
                            "\"personType\": \"\",\n" +
                            "\"type\": \"\",\n" +
                            "\"cardNo\":\"card\",\n" +
                            "\"faceUrl\":\"url\",\n" +
                            "\"status\": \"normal\",\n" +
                            "\"attendanceTime\":\"\"\n" +
                            "\t}\n" +
                            "]\n" +
                            "\t}\t\n" +
                            "}");

                 CommunicateApi.get().sendData(up);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // BinaryFilter turns the command array into a single string, which is logged and then sent
        // with the paths.
        BinaryFilter filter = new BinaryFilter();
        filter.addArray(binaryCmd);
        String filterStr = filter.getFilterStr();
        LOGGER.d("binary string : "+filterStr);

        // Seven filter strings: six ISAPI paths plus the binary filter string.
        CommunicateApi.get().addFilters(new String[]{ISAPI_CONFIG_DIY3, ISAPI_CONFIG_DIY2, ISAPI_CONFIG_DIY, ISAPI_SCHDULE_INFO, ISAPI_control, ISAPI_CONFIG, filterStr});

        // The client is initialized with a version string before the device registers.
        IsupInitInfo info = new IsupInitInfo();
        info.setVersion("v5.0");
        CommunicateApi.get().initClient(info);

        // The device serial from SDKApi fills the serial, device ID and identify code alike;
        // server address, port, credentials, name and device type are fixed in code.
        IsupRegInfo regInfo = new IsupRegInfo();
        regInfo.setDeviceSerial(SDKApi.getApi().getSerialNumber());
        regInfo.setServiceIP("10.12.113.18");
        regInfo.setServicePort(7660);
        regInfo.setDeviceName("demo-device");
        regInfo.setmEhomeKey("<EHOME_KEY>");
        regInfo.setUserName("admin");
        regInfo.setUserPwd("<USER_PASSWORD>");
        regInfo.setDevType(1);
        regInfo.setFirmWareVersion("V1.1.0");
        regInfo.setDevID(SDKApi.getApi().getSerialNumber());
        regInfo.setIdentifyCode(SDKApi.getApi().getSerialNumber());
        CommunicateApi.get().register(regInfo);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
