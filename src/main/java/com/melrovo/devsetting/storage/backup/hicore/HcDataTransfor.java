/*
 * Moves settings out of a legacy SQLite configuration database into the app's own storage.
 * startTransfor picks the database path and sets the static HcDbInfo.version from it. It then
 * opens an HcDbInfo.Parser, kept in a field, and reads blobs table by table: user password, server
 * registration, the power, volume and input timing plans, display and schedule configuration, text
 * messages and IPC entries. Each result is turned into a bean and handed to DataAccessApi or
 * BaseStorageApi. The private helpers copy parsed structs into PlanItem, Day and IPC arrays.
 * finish is meant to follow startTransfor on the same object: it releases the parser and renames
 * the source files to .bak, after which checkHicoreDBPath no longer finds them.
 */
package com.melrovo.devsetting.storage.backup.hicore;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.ColorUtil;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.protocol.bean.CharactersEffect;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.DataAccessApi;
import com.melrovo.devsetting.storage.backup.hicore.entity.BasicStruct;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.InsertCharacter;
import com.melrovo.devsetting.storage.custom.bean.InsertMessage;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.devsetting.storage.custom.bean.Position;
import com.melrovo.devsetting.storage.custom.bean.ProgramParam;
import com.melrovo.devsetting.storage.custom.bean.ScheduleParam;
import com.melrovo.devsetting.storage.custom.bean.ServerInfoParam;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.melrovo.devsetting.storage.custom.bean.plan.Day;
import com.melrovo.devsetting.storage.custom.bean.plan.PlanItem;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.hikvision.dmb.sadp.InfoSadpManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance carries one parser between startTransfor and finish, so both calls must go to the
 * same object; checkPassword, getString and messageTransfor are static and need no instance.
 */
public class HcDataTransfor {

    private static final Logger LOGGER = Logger.getLogger(HcDataTransfor.class.getSimpleName(), "HiCore");

    public HcDataTransfor() {
    }


    /**
     * Does nothing when neither database file exists. Each section below stands on its own: a null
     * struct, a null blob or a nonzero error code skips only that section, so a partly readable
     * database still saves whatever parses. Exceptions thrown while parsing are not caught here
     * and propagate to the caller.
     */
    public void startTransfor(Context context){
        String dbPath = checkHicoreDBPath();
        if (dbPath == null) {
            return;
        }
        // The path decides the format. The /data/service location is read as version 1.1 and the
        // /secret location as 1.2. Later branches in this method test the same path again to
        // choose struct layouts.
        HcDbInfo.version = (dbPath.equals("/data/service/config/devParam.db")? "1.1":"1.2");
        // Kept in the field so finish can call done on it; setTableName selects the table that the
        // following rawData and parse calls read from.
        parser = new HcDbInfo.Parser();
        parser.init(context,dbPath);
        // A result of 0 means the blob parsed and HcDbInfo.password was filled, which the next
        // step hands to InfoSadpManager.
        int err = HcDbInfo.processUserData(parser.setTableName("T_USER_PARA").rawData("userPara"));
        //如果正确就设置密码
        if (err == 0){
            LOGGER.d("user pwd parsed");
            InfoSadpManager.getInstance().modifyPassword(HcDbInfo.password);
        } else {
            LOGGER.e("startTransfor: user parse err " );
        }

        // A null blob means no registration row, and the stored server settings are then left
        // unchanged.
        byte[] userParaData = parser.setTableName("T_INFOREG_PARA").rawData("RegPara");
        if (userParaData != null){
            err = HcDbInfo.processRegData(userParaData);
            //保存serverIP serverPw
            if (err == 0){
                LOGGER.d("startTransfor: server Ip :"+HcDbInfo.serverIp
                +" serverName: "+HcDbInfo.serverName
                        +" devName: "+HcDbInfo.getDevName()
                +" serverPort: "+HcDbInfo.serverPort);
                // The server address is stored in the IPv6 field with address type 0, together
                // with the user name, password, device name and port taken from HcDbInfo after
                // processRegData.
                ServerInfoParam param = new ServerInfoParam();
                param.setIpV6(HcDbInfo.serverIp).setAddressType(0)
                        .setEncryptPassword(HcDbInfo.serverPw)
                        .setEncryptUserName(HcDbInfo.serverName)
                        .setDeviceName(HcDbInfo.getDevName())
                        .setPort(HcDbInfo.serverPort);
                // Only when a server user name was recovered is the device marked as not yet
                // online.
                if (HcDbInfo.serverName != null) {
                    param.setWasOnLine(false);
                }
                DataAccessApi.INSTANCE.setServerParam(param);
            }else {
                LOGGER.e("startTransfor: register param err");
            }
        } else {
            LOGGER.e("userPara is null!");
        }

        // This value comes from DataAccessApi, not from the legacy database. It is expected as
        // three colon-separated integers (enable, security value, protected value), and any other
        // count of parts is ignored. For example, "1:70:80" gives enable true, security value 70
        // and a protected value of 80 - 12 = 68.
        String protectTemp = DataAccessApi.INSTANCE.getTempProtectInfo();
        String[] split = protectTemp.split(":");

        if (split != null){
            if (split.length == 3){
                int enable = Integer.parseInt(split[0]);
                int secValue = Integer.parseInt(split[1]);
                int recValue = Integer.parseInt(split[2])-12;
                TemperatureParam param = new TemperatureParam();
                param.setEnable(enable == 1);
                param.setSecurityValue(secValue);
                param.setProtectedValue(recValue);
                BaseStorageApi.getApi().setTemperatureParam(param);
            }
        }

        //读取开关机计划
        parser.setTableName("T_TIMING_PART");
        // T_TIMING_PART stays selected after this call. The volume plan read below and the 1.2
        // input plan read both rely on it, since neither sets a table of its own.
        HcStructFactory.SWITCH_PLAN_PARAM struct = (HcStructFactory.SWITCH_PLAN_PARAM) parser.parse("powerTimingPara", HcStructFactory.SWITCH_PLAN_PARAM.class);
        if (struct != null) {
            if (struct.planPara.hasPlan()){
                //日计划 保存开关机计划到本地
                TimingPlan requestTimingPlan = new TimingPlan();
                requestTimingPlan.setEnable(struct.isEnable())
                        .setType(struct.planPara.planType);
                // Every slot is cleared first, so a daily plan leaves only days[0] set and the
                // remaining slots null.
                Day[] days = requestTimingPlan.getDays();
                //先全部置空
                for (int i = 0;i < days.length;i++){
                    days[i] = null;
                }
                // A daily plan fills days[0] alone. A weekly plan builds every slot, pairing slot
                // i with the week entry whose dayOfWeek is i + 1, so slot 0 takes dayOfWeek 1. A
                // slot with no matching entry stays an empty Day.
                if(struct.planPara.isDayPlan()){
                    days[0] = new Day();
                    switchPlanToPlan(struct.getDayPlan(),days[0],struct.getDayPlanSize());
                } else {
                    //周计划 保存开关机计划到本地
                    HcStructFactory.TERM_SWITCH_DAY_OF_WEEK_PLAN1[] weekPlan = struct.getWeekPlan();
                    for (int i = 0;i < days.length;i++){
                        days[i] = new Day();
                        int dayOfWeek = findPowerWeekPlan(i+1,weekPlan);
                        if (dayOfWeek >= 0){
                            switchPlanToPlan(weekPlan[dayOfWeek].getDayPlan(),days[i],weekPlan[dayOfWeek].getDayPlanSize());
                        }
                    }
                }
                requestTimingPlan.setDays(days);
                BaseStorageApi.getApi().setPowerPlan(requestTimingPlan);
            }
        }
        //读取音量计划
        HcStructFactory.VOLUME_PLAN_PARAM volumePara = (HcStructFactory.VOLUME_PLAN_PARAM) parser.parse("volumeTimingPara", HcStructFactory.VOLUME_PLAN_PARAM.class);
        if (volumePara != null){
            if (volumePara.planPara.hasPlan()){
                //设置音量计划到本地
                VolumeParam param = new VolumeParam();
                param.getVolumeStatus().setEnable(volumePara.isEnable());
                param.getVolumeStatus().setType(volumePara.planPara.planType);
                Day[] days = param.getVolumeStatus().getDays();
                //先全部置空
                for (int i = 0;i < days.length;i++){
                    days[i] = null;
                }
                // Here the day-plan check goes through volumePara itself, while hasPlan above goes
                // through planPara.
                if( volumePara.isDayPlan()){
                    days[0] = new Day();
                    PlanItem[] items = days[0].getPlanItems();
                    HcStructFactory.TERM_VOLUME_PLAN[] dailyPlans = volumePara.getDailyPlans();
                    days[0].setCount(volumePara.getDailyPlanSize());
                    volumePlanToPlan(dailyPlans,items,volumePara.getDailyPlanSize());
                } else {
                    HcStructFactory.TERM_VOLUME_DAY_OF_WEEK_PLAN[] weekPlans = volumePara.getWeeklyPlans();
                    for (int i = 0;i < days.length;i++){
                        days[i] = new Day();
                        PlanItem[] items = days[i].getPlanItems();

                        int volumePlanOfWeek = findVolumeWeekPlan(i+1,weekPlans);
                        if (volumePlanOfWeek >= 0){
                            HcStructFactory.TERM_VOLUME_PLAN[] volumePlan = weekPlans[volumePlanOfWeek].getVolumePlan();
                            // A matching week entry with a null plan array leaves that day empty
                            // and only logs.
                            if (volumePlan != null){
                                days[i].setCount(weekPlans[volumePlanOfWeek].getVolumePlanSize());
                                volumePlanToPlan(volumePlan,items,weekPlans[volumePlanOfWeek].getVolumePlanSize());
                            } else {
                                LOGGER.i("volume plan is not enable");
                            }
                        }

                    }
                }
                BaseStorageApi.getApi().setVolumeParam(param,true);
            } else {
                LOGGER.i("volume plan is not enable");
            }
        } else {
            LOGGER.i("volume plan is not enable");

        }


        // Version 1.1 takes logo, default schedule and backlight from CfgParaV110, and current
        // playback state from T_INFODATA_PARA. Version 1.2 instead reads the input plan and a
        // larger CfgParaV120 that also holds the preview schedule and text messages.
        if (dbPath.equals("/data/service/config/devParam.db")){
            //1.1解析 infocfg 
            parser.setTableName("T_INFOCFG_PARA");
            HcStructFactory.CfgParaV110 cfgPara = (HcStructFactory.CfgParaV110) parser.parse("CfgPara", HcStructFactory.CfgParaV110.class);
            if (cfgPara != null){
                ScheduleParam sign = new ScheduleParam();
                LogoParam logo = new LogoParam();
                logo.setEnable(cfgPara.struc.bootloadParam.isLogoEnable());
                LOGGER.d("param :"+cfgPara.struc.bootloadParam);

                BaseStorageApi.getApi().setLogoParam(logo);
                // The default program gets the enable flag, the name and the numeric id turned
                // into text, and program type 6. Its folder name is not set on this path.
                ProgramParam defSign = sign.getDefaultProgram();
                defSign.setEnable(cfgPara.struc.defaultParam.isEnable());
                defSign.setId(cfgPara.struc.defaultParam.sheduleId+"");
                defSign.setName(BasicStruct.getString(cfgPara.struc.defaultParam.sheduleName));
                defSign.setProgramType(6);
                sign.setDefaultProgram(defSign);
                LOGGER.d("default schedule: "+defSign.toString());
                BackgroundLightParam bg = new BackgroundLightParam();
                // For version 1.1, auto light is always switched off and only the level is copied.
                bg.setAutoLightEnable(false).setLight(cfgPara.struc.displayEffect.backLightLevel);
                //保存背光
                BaseStorageApi.getApi().setBackgroundLightParam(bg);

                parser.setTableName("T_INFODATA_PARA");
                // When this struct is missing, the default program is still saved, and the normal
                // and insert programs stay as ScheduleParam supplied them.
                HcStructFactory.CURR_STAT_PARA curStats = (HcStructFactory.CURR_STAT_PARA) parser.parse("currStatPara", HcStructFactory.CURR_STAT_PARA.class);
                if (curStats != null){
                    ProgramParam norSign = sign.getNormalProgram();
                    // A bPlaySuccess of 1 enables the program. The begin time is the moment of
                    // migration, and the folder name is the numeric currDir turned into text.
                    norSign.setEnable(curStats.schedulePara.bPlaySuccess.intValue() == 1);
                    norSign.setId(curStats.schedulePara.currId+"");
                    norSign.setBeginTime(System.currentTimeMillis());
                    norSign.setFolderName(curStats.schedulePara.currDir+"");
                    sign.setNormalProgram(norSign);
                    LOGGER.d("normal schedule: "+norSign.toString());

                    ProgramParam insertSign = sign.getInsertProgram();
                    insertSign.setEnable(curStats.insertInfoPara.bPlaySuccess.intValue() == 1);
                    insertSign.setId(curStats.insertInfoPara.currId+"");
                    insertSign.setBeginTime(System.currentTimeMillis());
                    insertSign.setFolderName(curStats.insertInfoPara.currDir+"");
                    sign.setInsertProgram(insertSign);
                    LOGGER.d("insert schedule: "+insertSign.toString());
                } else {
                    LOGGER.d("schedule is null");
                }
                DataAccessApi.INSTANCE.setSchedulParam(sign);
            }
        } else {
            //1.2 解析 信号源计划
            HcStructFactory.INPUT_PLAN_DAY_PARAM universal = (HcStructFactory.INPUT_PLAN_DAY_PARAM) parser.parse("inputTimingPara", HcStructFactory.INPUT_PLAN_DAY_PARAM.class);
            if (universal!= null && "1".equals(SDKApi.getApi().isSupportSwitchVideoInput())){
                //保存数据到TimingPlan
                LOGGER.d("startTransfor: input ");
                TimingPlan inputPlan = new TimingPlan();
                inputPlan.setEnable(universal.isEnable())
                        .setType(universal.planPara.isDayPlan() ? 1 : 2);
                Day[] days = inputPlan.getDays();
                //先全部置空
                for (int i = 0;i < days.length;i++){
                    days[i] = null;
                }
                if (universal.isDayPlan()){
                    days[0] = new Day();
                    PlanItem[] planItems = days[0].getPlanItems();
                    days[0].setCount(universal.getDailyPlanSize());
                    inputPlanToPlan(universal.getDailyPlans(),planItems,universal.getDailyPlanSize());
                } else {
                    //转换成day
                    HcStructFactory.TERM_INPUT_DAY_OF_WEEK_PLAN[] weeklyPlans = universal.getWeeklyPlans();
                    for (int i = 0; i < days.length; i++) {
                        days[i] = new Day();
                        PlanItem[] planItems = days[i].getPlanItems();
                        int weekPlan = findInputWeekPlan(i+1,weeklyPlans);
                        if (weekPlan >= 0){
                            HcStructFactory.TERM_INPUT_DAY_PLAN[] dayInputPlans = weeklyPlans[weekPlan].getInputPlan();
                            if (dayInputPlans!= null){
                                // For the seventh slot (i == 6), one entry fewer than the stored
                                // size is used, both for the count and for the copy. For example,
                                // a stored size of 4 gives 3 on that day and 4 on the others.
                                days[i].setCount(i == 6?weeklyPlans[weekPlan].getInputPlanSize()-1
                                        :weeklyPlans[weekPlan].getInputPlanSize());
                                inputPlanToPlan(dayInputPlans,planItems,i == 6?weeklyPlans[weekPlan].getInputPlanSize()-1
                                        :weeklyPlans[weekPlan].getInputPlanSize());
                            } else {
                                LOGGER.i("volume plan is not enable");
                            }
                        }

                    }
                }
                // Input support is recorded before the plan itself is stored.
                DataAccessApi.INSTANCE.setSupportInput(true);

                BaseStorageApi.getApi().setInputPlan(inputPlan);
            } else {
                LOGGER.i("input plan is not enable " + SDKApi.getApi().isSupportSwitchVideoInput());
            }






            //1.2 情况解析infocfg
            parser.setTableName("T_INFOCFG_PARA");
            // Reads the same column as the 1.1 branch, but with the V120 layout.
            HcStructFactory.CfgParaV120 cfgParaV120 = (HcStructFactory.CfgParaV120) parser.parse("CfgPara", HcStructFactory.CfgParaV120.class);
            if (cfgParaV120 != null){
                //文字信息
                LOGGER.d("character: "+cfgParaV120.struc.characterParam.toString());
                LogoParam logo = new LogoParam();
                logo.setEnable(cfgParaV120.struc.bootloadParam.isLogoEnable());
                BaseStorageApi.getApi().setLogoParam(logo);
                //背光
                BackgroundLightParam bg = new BackgroundLightParam();
                // Unlike 1.1, the auto-light flag and light mode come from the stored effect
                // instead of being forced off.
                bg.setAutoLightEnable(cfgParaV120.struc.displayEffect.effect.isLightEnable())
                        .setLightMode(cfgParaV120.struc.displayEffect.effect.lightMode)
                        .setLight(cfgParaV120.struc.displayEffect.effect.backLightLevel);
                //保存背光
                BaseStorageApi.getApi().setBackgroundLightParam(bg);
                LOGGER.d("startTransfor: "+bg.toString());
                //播放列表
                ScheduleParam sign = new ScheduleParam();
                ProgramParam defSign = sign.getDefaultProgram();
                LOGGER.d("play time : "+cfgParaV120.struc.scheduleParam.enable);
                // The default program's enable flag comes from scheduleParam, while its folder
                // comes from defaultInfo.
                defSign.setEnable(cfgParaV120.struc.scheduleParam.isEnable());
                defSign.setId(cfgParaV120.struc.scheduleParam.defaultScheduleId+"");
                defSign.setName(BasicStruct.getString(cfgParaV120.struc.scheduleParam.defaultScheduleName));
                defSign.setProgramType(6);
                // Only the last path segment of infoDir is kept as the folder name, so "a/b/prog1"
                // gives "prog1". A null string leaves the folder unset.
                String filePath = BasicStruct.getString(cfgParaV120.struc.defaultInfo.infoDir);
                if (filePath != null){
                    String[] dirs = filePath.split("/");
                    if (dirs.length > 0){
                        defSign.setFolderName(dirs[dirs.length-1]);
                    }
                }
                sign.setDefaultProgram(defSign);
                LOGGER.d("default schedule: "+defSign.toString());

                ProgramParam norSign = sign.getNormalProgram();
                // The normal program is enabled from normalInfo, but its id and name come from
                // scheduleParam.
                norSign.setEnable(cfgParaV120.struc.normalInfo.isEnable());
                norSign.setId(cfgParaV120.struc.scheduleParam.normalScheduleId+"");
                norSign.setName(BasicStruct.getString(cfgParaV120.struc.scheduleParam.normalScheduleName));
                //解析 effectiveTime
                String time = BasicStruct.getString(cfgParaV120.struc.normalInfo.effectiveTime);
                if (time != null && !"".equals(time)){
                    Date date = TimeUtil.parse(time,time.contains("T")?new SimpleDateFormat("yyyyMMdd'T'HHmmss'+08'"):new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    if (date != null){
                        norSign.setBeginTime(date.getTime());
                    }
                }
                filePath = BasicStruct.getString(cfgParaV120.struc.normalInfo.infoDir);
                if (filePath != null){
                    String[] dirs = filePath.split("/");
                    if (dirs.length > 0){
                        norSign.setFolderName(dirs[dirs.length-1]);
                    }
                }
                sign.setNormalProgram(norSign);
                LOGGER.d("normal schedule: "+norSign.toString());
                // The preview program is enabled only when its effectiveTime parses. A null or
                // empty time disables it, and a time that fails to parse logs and leaves the
                // enable flag as getPreviewProgram returned it.
                ProgramParam previewSign = sign.getPreviewProgram();
                previewSign.setId(cfgParaV120.struc.scheduleParam.effectiveScheduleId+"");
                time = BasicStruct.getString(cfgParaV120.struc.effectiveInfo.effectiveTime);
                LOGGER.d("preview time : "+time);
                if (time != null && !"".equals(time)){
                    Date date = TimeUtil.parse(time,time.contains("T")?new SimpleDateFormat("yyyyMMdd'T'HHmmss'+08'"):new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    if (date != null){
                        LOGGER.d("preview time: "+time+" mill :"+date.getTime());
                        previewSign.setEnable(true);
                        previewSign.setBeginTime(date.getTime());
                    } else {
                        LOGGER.d("date is null!");
                    }
                } else {
                    previewSign.setEnable(false);
                }

                previewSign.setName(BasicStruct.getString(cfgParaV120.struc.scheduleParam.effectiveScheduleName));
                filePath = BasicStruct.getString(cfgParaV120.struc.effectiveInfo.infoDir);
                if (filePath != null){
                    String[] dirs = filePath.split("/");
                    if (dirs.length > 0){
                        previewSign.setFolderName(dirs[dirs.length-1]);
                    }
                }
                sign.setPreviewProgram(previewSign);
                DataAccessApi.INSTANCE.setSchedulParam(sign);
                //获取字符信息
                DataAccessApi.INSTANCE.setInsertMsg(messageTransfor(cfgParaV120));
            } else {
                LOGGER.d("cfgParaV120 is null!");
            }
        }


        //获取IPC
        parser.setTableName("T_IPCMNG_PARA");
        // Versions 1.1 and 1.2 store this column in different struct layouts. Both are read
        // afterwards through the common IpcGroupInfo type.
        BasicStruct ipc;
        if (dbPath.equals("/data/service/config/devParam.db")) {
            ipc = parser.parse("ipcMngPara", HcStructFactory.IPC_GROUP_PARAM_V11.class);
        } else {
            ipc = parser.parse("ipcMngPara", HcStructFactory.IPC_GROUP_PARAM.class);
        }

        if (ipc != null){
            IPCParam ipcParam = new IPCParam();
            // There are four slots. ipcsChanelToIPC stops at the smaller of the stored count and
            // 4, while setCount receives the stored count as read.
            IPC[] ipcs = new IPC[4];
            HcStructFactory.IpcGroupInfo info = null;
            if (ipc instanceof HcStructFactory.IPC_GROUP_PARAM_V11){
                info = (HcStructFactory.IPC_GROUP_PARAM_V11) ipc;
            } else {
                info = (HcStructFactory.IPC_GROUP_PARAM) ipc;
            }
            ipcParam.setCount(info.getIpcNum());
            ipcsChanelToIPC(info.getIpcInfos(),ipcs,info.getIpcNum());
            ipcParam.setIPCs(ipcs);
            BaseStorageApi.getApi().setIPCParam(ipcParam);
        }
    }

    /**
     * 信号源计划转化
     * @param dayPlans
     * @param items
     * @param dailyPlanSize 数量
     */
    private void inputPlanToPlan(HcStructFactory.TERM_INPUT_DAY_PLAN[] dayPlans, PlanItem[] items, int dailyPlanSize) {
        // Copies min(dailyPlanSize, items.length) entries one to one. Existing PlanItems are
        // overwritten in place and null slots are created, so dayPlans must hold at least that
        // many entries.
        int count = Math.min(dailyPlanSize,items.length);

        for (int i = 0;i < count;i++) {
            if (items[i] == null){
                items[i] = new PlanItem();
            }
            HcStructFactory.TERM_INPUT_DAY_PLAN plan = dayPlans[i];
            items[i].setId(plan.id)
                    .setBeginDate(plan.BeginDate)
                    .setBeginTime(plan.BeginTime)
                    .setEndDate(plan.EndDate)
                    .setEndTime(plan.EndTime)
                    .setValue(plan.getValue());
        }
    }

    /**
     * Always builds five messages from textMessage[0] to textMessage[4], so the struct must hold
     * at least five. Message times are parsed with TimeUtil.parseXMLDate, and cleanNoTimeMessage
     * runs once all five are added. The custom rectangle is copied only when the position type
     * resolves to 4. Both colours are parsed together with the background transparency value.
     */
    public static InsertCharacter messageTransfor(HcStructFactory.CfgParaV120 cfg){
        HcStructFactory.DEV_INSERT_CHARACTER_V120 v120 = cfg.struc.characterParam;
        InsertCharacter ic = new InsertCharacter();
        //全部转化
        for (int index = 0;index < 5;index++) {
            InsertMessage msg = new InsertMessage();
            msg.setId(v120.textMessage[index].id+"");
            msg.setMsgName(BasicStruct.getString(v120.textMessage[index].msgName));
            msg.setContent(BasicStruct.getString(v120.textMessage[index].content));
            String beginTime = BasicStruct.getString(v120.textMessage[index].beginTime);
            String endTime = BasicStruct.getString(v120.textMessage[index].endTime);
            java.util.Calendar date = TimeUtil.parseXMLDate(beginTime);
            msg.setBeginTime(date);
            date = TimeUtil.parseXMLDate(endTime);
            msg.setEndTime(date);
            ic.addMessage(msg);
        }
        ic.cleanNoTimeMessage();
        ic.setPositionType(BasicStruct.getString(v120.msgPos));
        // 4: 自定义位置
        if (ic.getMsgPos() == 4) {
            Position customPosition = ic.getPosition();
            customPosition.setPositionX(v120.position.positionX);
            customPosition.setPositionY(v120.position.positionY);
            customPosition.setHeight(v120.position.height);
            customPosition.setWidth(v120.position.width);
        }
        CharactersEffect effect = ic.getEffect();
        effect.setFontSize(v120.charEffect.fontSize);
        // The font colour is also combined with backTransparent, the same value that is passed for
        // the background colour.
        effect.setFontColor(ColorUtil.parse(v120.charEffect.backTransparent,v120.charEffect.fontColor));
        effect.setBackTransparent(v120.charEffect.backTransparent);
        effect.setBackColor(ColorUtil.parse(v120.charEffect.backTransparent,v120.charEffect.backColor));
        effect.setSubtitlesEnabled(v120.charEffect.subtitlesEnabled == 1);
        effect.setScrollDirection(BasicStruct.getString(v120.charEffect.scrollDirection));
        effect.setScrollSpeed(v120.charEffect.scrollSpeed);
        return ic;
    }

    /**
     * 开关机计划转化
     * @param dayPlans
     * @param day
     * @param dailyPlanSize
     */
    private void switchPlanToPlan(HcStructFactory.TERM_SWITCH_PLAN1[] dayPlans, Day day, int dailyPlanSize) {
        // Each stored switch entry is one on or off event, and entry i goes to item i / 2. On
        // events set the begin date and time, and off events set the end, so the pairing depends
        // on isOn and not on position. For example, with five entries and three items: count =
        // min(5, 6) = 5, the Day count is 5 / 2 = 2, and entry 4 starts a third item with only a
        // begin set, lying past the count.
        PlanItem[] items = day.getPlanItems();
        int maxPlanSize = items.length*2;
        int count = Math.min(dailyPlanSize,maxPlanSize);
        day.setCount(count/2);
        for (int i = 0;i < count;i++){
            HcStructFactory.TERM_SWITCH_PLAN1 plan = dayPlans[i];
            int index = i/2;
            if (items[index] == null){
                items[index] = new PlanItem();
                // A new item's id is its index. An item that already exists keeps its id.
                items[index].setId(index);
            }
            if (plan.isOn()){
                items[index].setBeginDate(plan.switchDate)
                        .setBeginTime(plan.switchTime);
            } else {
                items[index].setEndDate(plan.switchDate)
                        .setEndTime(plan.switchTime);
            }
        }
    }


    /**
     * Set by startTransfor once a database path is found, and released by finish. It stays null if
     * startTransfor returned early or was never called.
     */
    private HcDbInfo.Parser parser;

    /**
     * 寻找开关机周计划对应天数
     * @return
     */
    private int findPowerWeekPlan(int dayOfWeek,HcStructFactory.TERM_SWITCH_DAY_OF_WEEK_PLAN1[] weekPlan) {
        for (int i = 0;i < weekPlan.length;i++){
            if (dayOfWeek == weekPlan[i].dayOfWeek){
                return i;
            }
        }
        LOGGER.e("not find day : "+dayOfWeek);
        return -1;
    }

    /**
     * 寻找音量计划星期对应天数
     * @param dayOfWeek
     * @param weekPlan
     * @return
     */
    private int findVolumeWeekPlan(int dayOfWeek,HcStructFactory.TERM_VOLUME_DAY_OF_WEEK_PLAN[] weekPlan) {
        for (int i = 0;i < weekPlan.length;i++){
            if (dayOfWeek == weekPlan[i].dayOfWeek){
                return i;
            }
        }
        LOGGER.e("not find day : "+dayOfWeek);
        return -1;
    }

    /**
     * 寻找信号源计划星期对应天数
     * @param dayOfWeek
     * @param weekPlan
     * @return
     */
    private int findInputWeekPlan(int dayOfWeek,HcStructFactory.TERM_INPUT_DAY_OF_WEEK_PLAN[] weekPlan) {
        for (int i = 0;i < weekPlan.length;i++){
            if (dayOfWeek == weekPlan[i].dayOfWeek){
                return i;
            }
        }
        LOGGER.e("not find day : "+dayOfWeek);
        return -1;
    }

    /**
     * Copies min(dailyPlanSize, items.length) volume entries one to one, creating a PlanItem where
     * a slot is null. Each keeps its stored id, begin/end range and volume value.
     */
    private void volumePlanToPlan(HcStructFactory.TERM_VOLUME_PLAN[] dailyPlans,PlanItem[] items,int dailyPlanSize){
        int count = Math.min(dailyPlanSize,items.length);

        for (int i = 0;i < count;i++){
            if (items[i] == null){
                items[i] = new PlanItem();
            }
            HcStructFactory.TERM_VOLUME_PLAN plan = dailyPlans[i];
            items[i].setId(plan.ID)
                    .setBeginDate(plan.adjustBDate)
                    .setBeginTime(plan.adjustBTime)
                    .setEndDate(plan.adjustEDate)
                    .setEndTime(plan.adjustETime)
                    .setValue(plan.volumeValue);
        }
    }

    //转换IPC
    private void ipcsChanelToIPC(HcStructFactory.IpcInfo[] ipcInfos,IPC[] ipc, int ipcNum) {
        // Strings for password, user name and address go through getString, which stops at the
        // first zero byte. Every migrated camera gets IP type 0 and status 1, whatever was stored.
        int len = Math.min(ipcNum,ipc.length);
        for (int i = 0;i < len;i++){
            if (ipc[i] == null){
                ipc[i] = new IPC();
            }
            HcStructFactory.IpcInfo info = ipcInfos[i];
            ipc[i].setAddressType(info.getAddressType());
            ipc[i].setIpcChanNum(info.getIpcChanNum());
            ipc[i].setChanNum(info.getChanNo());
            ipc[i].setId(info.getId());
            ipc[i].setType(info.getIpcType());
            ipc[i].setIpType(0);
            ipc[i].setStatus(1);
            ipc[i].setStreamType(info.getStreamType());
            ipc[i].setTransmitProtocol(info.getTransmitProtocol());
            ipc[i].setPassword(getString(info.getPassWord()));
            ipc[i].setUserName(getString(info.getUserName()));
            ipc[i].setPort(info.getPortNo());
            ipc[i].setIpcAddress(getString(info.getIpAddress()));
        }
    }

    /**
     * A standalone path that restores only the password. It queries T_USER_PARA directly with
     * SQLiteDatabase instead of the parser. For 1.1, it first runs chmod on the database's folder
     * through the SDK before opening the file writable. After a successful parse, it also
     * broadcasts the activation intent. Any exception is caught and printed, which leaves the
     * password unchanged.
     */
    public static void checkPassword(Context context){
        try {
            String dbPath = checkHicoreDBPath();
            if (dbPath == null) {
                LOGGER.e("checkPassword: no file!");
                return;
            }
            HcDbInfo.version = (dbPath.equals("/data/service/config/devParam.db")? "1.1":"1.2");
            if (HcDbInfo.version.equals("1.1")) {
                SDKApi.getApi().execCommand("chmod -R 777 "+new File(dbPath).getParent());
            }
            MyDataBaseHelper helper = new MyDataBaseHelper(context, dbPath);
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db
				    .query("T_USER_PARA",
				            new String[] {"userPara"},
				            null,
				            null,
				            null,
				            null,
				            null
				    );
            byte[] userParaData = null;
            // Only the first row is read. With no rows the blob stays null and goes to
            // processUserData as is.
            if (cursor.moveToNext()){
                userParaData = cursor.getBlob(cursor.getColumnIndex("userPara"));
            }
            cursor.close();
            int err = HcDbInfo.processUserData(userParaData);
            //如果正确就设置密码
            if (err == 0) {
                LOGGER.d("user pwd parsed");
                InfoSadpManager.getInstance().modifyPassword(HcDbInfo.password);
                Intent intent = new Intent("com.hikvision.sadp.service.ACTIVATE_SADP");
                context.sendBroadcast(intent);
            } else {
                LOGGER.e("startTransfor: user parse err " );
            }
            db.close();
            helper.close();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The /secret file takes precedence when both exist. Null means neither exists, and each
     * caller treats that as nothing to migrate.
     */
    private static String checkHicoreDBPath() {
        if (new File("/secret/config/devParam.db").exists()) {
            LOGGER.d("checkHicoreDBPath: " + "/secret/config/devParam.db");
            return "/secret/config/devParam.db";
        } else if (new File("/data/service/config/devParam.db").exists()) {
            LOGGER.d("checkHicoreDBPath: " + "/data/service/config/devParam.db");
            return "/data/service/config/devParam.db";
        }
        return null;
    }

    /**
     * Builds a string from the bytes before the first zero, using the platform default charset.
     * Null or empty input gives null, and a leading zero gives an empty string. For example, {65,
     * 66, 0, 67} gives "AB".
     */
    public static String getString(Byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        byte[] str = new byte[bytes.length];
        int index = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                break;
            }
            str[index] = bytes[i];
            index++;
        }
        String result = new String(str, 0, index);
        return result;
    }

    //转化完成的处理
    public void finish(){
        if (parser != null){
            parser.done();
        }
        String dbPath = checkHicoreDBPath();
        if (dbPath != null) {
            File hicoreDBFile = new File(dbPath);
            boolean result = hicoreDBFile.renameTo(new File(dbPath + ".bak"));
            LOGGER.d("Rename hc database :"+result);
            // replace changes every occurrence of devParam in the path. In both fixed paths that
            // occurs only in the file name, giving devParamB.db.
            String bPath = dbPath.replace("devParam", "devParamB");
            File hicoreBDBFile = new File(bPath);
            if (hicoreBDBFile.exists()){
                result = hicoreBDBFile.renameTo(new File(bPath+".bak"));
                LOGGER.d("Rename hc bak database :"+result);
            }
        }
        // Runs after the rename, so the original file is still there to delete only if renameTo
        // returned false. Either way, nothing remains at the original path for checkHicoreDBPath
        // to find.
        if (dbPath != null) {
            File bFile = new File(dbPath);
            if (bFile.exists()) {
                boolean delete = bFile.delete();
                LOGGER.d("Delete db File result :" + delete);
            }
            dbPath = dbPath.replace("devParam", "devParamB");
            File bBFile = new File(dbPath);
            if (bBFile.exists()) {
                boolean delete = bBFile.delete();
                LOGGER.d("Delete bak db File " + bBFile + "result :" + delete);
            }
        }

    }


}
