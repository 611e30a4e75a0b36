/*
 * Validates and stores a timing plan for video inputs, and reads it back. A set command is first
 * checked with isSupport against the board's HDMI and VGA capabilities. Its JSON is then parsed
 * into a TimingPlan, which is saved through BaseStorageApi only if the day type is "daily" or
 * "weekly". Every other case marks the command with status 3000. A get command returns the stored
 * plan as JSON and always reports support as false.
 */
package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.common.utils.SdkUtils;
import com.melrovo.devsetting.protocol.bean.CmdInputPlan;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.google.gson.Gson;

import java.util.List;

/**
 * 输入源定时计划数据处理类
 *
 */
public class InputPlanController extends BaseController<CmdInputPlan> {
    /** 支持标志位 */
    public static final String SUPPORT = "1";
    /** 按天 */
    public static final String DAILY = "daily";
    /** 按周 */
    public static final String WEEKLY = "weekly";

    private static final Logger LOGGER = Logger.getLogger("InputPlanController", "EHOME");

    @Override
    public void handleSetData(CmdInputPlan cmd) {
        // An empty or missing input list counts as supported, so only a named HDMI or VGA input
        // that the board lacks rejects the plan.
        boolean supportInputList = isSupport(cmd.getStrings());
        LOGGER.i("isSupport:" + supportInputList);
        if (supportInputList) {
            String strDay = cmd.getStrDay();
            Gson gson = new Gson();
            // The JSON is parsed before the day type is checked, so even a plan that is later
            // rejected still goes through Gson.
            TimingPlan inputPlan = gson.fromJson(cmd.getJsonStr(), TimingPlan.class);

            // The constants are on the left, so a null day type fails both tests and gets status
            // 3000 instead of throwing.
            if (!DAILY.equals(strDay) && !WEEKLY.equals(strDay)) {
                //计划类型不匹配
                cmd.setCmdStatus(3000);
            } else {
                BaseStorageApi.getApi().setInputPlan(inputPlan);
            }
        } else {
            //不支持的输入源
            cmd.setCmdStatus(3000);
        }
    }

    @Override
    public void handleGetData(CmdInputPlan cmd) {
        cmd.setSupport(false);
        LOGGER.i("get:" + false);
        TimingPlan inputPlan = BaseStorageApi.getApi().getInputPlan();
        Gson gson = new Gson();
        // Whatever plan storage returns is serialized as it stands, with no null check first.
        cmd.setJsonString(gson.toJson(inputPlan).toString());
    }

    @Override
    public Class<CmdInputPlan> bean() {
        return CmdInputPlan.class;
    }

    /**
     * 是否支持当前输入源
     */
    public boolean isSupport(List<String> strings) {
        SdkUtils boardInfo = SdkUtils.getInstance();
        // A null or empty list means no input is named, so there is nothing to refuse.
        if (null == strings || 0 == strings.size()) {
            return true;
        }

        boolean hdmiIn = false;
        boolean vgaIn = false;
        // The flags limit the board query to once per input kind, and names other than HDMI and
        // VGA are ignored. For example, ["HDMI","HDMI","DP"] queries HDMI once and returns that
        // answer.
        for (int i = 0; i < strings.size(); i++) {
            if ("HDMI".equals(strings.get(i)) && !hdmiIn) {
                boolean hdmiInput = boardInfo.isSupportHdmiVideoIntput();
                if (!hdmiInput) {
                    return false;
                }
                hdmiIn = true;
            }

            if ("VGA".equals(strings.get(i)) && !vgaIn) {
                boolean vgaInput = boardInfo.isSupportVGAVideoInput();
                if (!vgaInput) {
                    return false;
                }
                vgaIn = true;
            }
        }
        return true;
    }
}
