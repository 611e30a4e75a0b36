/*
 * Turns a JSON timing plan for power switching, volume or input source into an IsapiTimingPlan.
 * setData maps the plan type to a code and parses the text with fastjson. It then hands the result
 * to json2Plan, which reads the validity window and either one daily span list into day slot 0 or
 * a weekly list into slots 0 to 6, Monday first. dayOfPlan routes each span list to a per-type
 * filler, which writes IsapiPlanItem entries in place into that day's item array. The outcome is
 * kept in the panType and timingPlan fields, with the plan's result flag recording success;
 * rejected power spans also set an error code.
 */
package com.melrovo.devsetting.protocol.isapi.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrovo.log.Logger;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

public class IsapiPlanParam extends IsapiParam {
    
    private static final Logger LOGGER = Logger.getLogger("IsapiPlanParam", "ADAPTER");

    public static final String PLAN_TYPE_POWER = "power";
    public static final String PLAN_TYPE_VOLUME = "volume";
    public static final String PLAN_TYPE_INPUT = "input";

    /**
     * These are the values kept in panType. Any string other than the three plan types becomes
     * INPUT and is rejected before parsing.
     */
    public static final int TIMING_PLAN_POWER = 0x01;
    public static final int TIMING_PLAN_VOLUMUE = 0x02;
    public static final int TIMING_PLAN_INPUT = 0x03;

    private final String TAG = "IsapiPlanParser";

    /**
     * Holds one of the TIMING_PLAN_* codes; setData overwrites it on every call, even when it then
     * returns false.
     */
    private int panType;

    // json数据解析成的具体类
    private  IsapiTimingPlan timingPlan;

    //Json数据的 label ,与panType对应
    private static final transient String[] InputPlanLable = {
            "InputPlan",
            "DailyInputPlan",
            "InputSpanList",
            "WeeklyInputPlan",
            "DayInputList",
            "DayInput",
            "InputSpanList"
    };

    /**
     * Power labels, in the same seven positions as the input set: root object, daily container,
     * daily span list, weekly container, weekly day list, day object, per-day span list; json2Plan
     * reads them only by index.
     */
    private static final transient String[] PowerPlanLable = {
            "SwitchPlan",
            "DailySwitchPlan",
            "SwitchSpanList",
            "WeeklySwitchPlan",
            "DaySwitchList",
            "DaySwitch",
            "SwitchSpanList"
    };

    /**
     * Volume labels, in the same positions as the other two sets.
     */
    private static final transient String[] VolumePlanLable = {
            "VolumePlan",
            "DailyVolumePlan",
            "VolumeSpanList",
            "WeeklyVolumePlan",
            "DayVolumeList",
            "DayVolume",
            "VolumeSpanList"
    };

    /**
     * The index in this table is the slot in the plan's seven-day array, so a Monday entry lands
     * in days[0] and a Sunday entry in days[6]; matching is exact and case-sensitive.
     */
    private static final transient String[] weeksTable = {
            "monday",
            "tuesday",
            "wednesday",
            "thursday",
            "friday",
            "saturday",
            "sunday"
    };

    public IsapiPlanParam(){
        super();
    }

    public int getPanType() {
        return panType;
    }

    public void setPanType(int panType) {
        this.panType = panType;
    }

    /**
     * Serializes with fastjson whatever setData or setTimingPlan stored last.
     */
    public String getTimingPlanJson() {
        return JSONObject.toJSONString(timingPlan);
    }

    public IsapiTimingPlan getTimingPlan() {
        return timingPlan;
    }

    public void setTimingPlan(IsapiTimingPlan timingPlan) {
        this.timingPlan = timingPlan;
    }

    /**
     * Returns true only when json2Plan builds a plan. On an unknown planType it returns false at
     * once and leaves timingPlan as it was; every other failure replaces it with an empty plan
     * whose result flag is false.
     */
    public  boolean setData(String planType, String data){
        if (PLAN_TYPE_POWER.equals(planType)){
            panType = TIMING_PLAN_POWER;
        }else if (PLAN_TYPE_VOLUME.equals(planType)){
            panType = TIMING_PLAN_VOLUMUE;
        }else if (PLAN_TYPE_INPUT.equals(planType)){
            panType = TIMING_PLAN_INPUT;
        }else{
            panType = TIMING_PLAN_INPUT;
            return false;
        }
        JSONObject jsonObject = null;
        // A parse failure is only logged; jsonObject stays null, and json2Plan's first dereference
        // throws inside its own try, so the failure ends as a null plan.
        try {
            jsonObject = JSONObject.parseObject(data);
        } catch (Exception e) {
            LOGGER.e("parse json Failed");
        }
        timingPlan = json2Plan(jsonObject,panType);

        if(timingPlan == null){
            LOGGER.e("parser Failed");
            // Replacing the null keeps getTimingPlan non-null after a parse attempt, so callers
            // can test parserResult() instead of checking for null.
            timingPlan = new IsapiTimingPlan();
            timingPlan.setResult(false);
            return false;
        }

        timingPlan.setResult(true);
        return true;
    }

    /**
     * Returns null on any failure: unknown panType, a planType other than daily or weekly, a
     * missing key, a filler that throws, or a power list that dayOfPowerPlan rejects. A daily
     * power plan, for example, is read from SwitchPlan.DailySwitchPlan.SwitchSpanList.
     */
    private IsapiTimingPlan json2Plan (JSONObject inject,int panType){
        IsapiTimingPlan timingPlan = new IsapiTimingPlan();
        JSONObject mid;
        String validStartTime;
        String validEndTime;
        String planType;
        String[] dis = null;

        if(panType == TIMING_PLAN_POWER){
            dis = PowerPlanLable;
        }else if(panType == TIMING_PLAN_VOLUMUE){
            dis = VolumePlanLable;
        }else if(panType == TIMING_PLAN_INPUT){
            dis = InputPlanLable;
        }else {
            LOGGER.e("parse err not error panType!!!!");
            return null;
        }

        try {
            LOGGER.i("json2Plan start");
            // mid is the root object, such as SwitchPlan for power; its validStartTime and
            // validEndTime strings are copied to the plan without being parsed.
            mid = inject.getJSONObject(dis[0]);
            validStartTime = mid.getString("validStartTime");
            validEndTime = mid.getString("validEndTime");
            planType = mid.getString("planType");
            timingPlan.setValidStartTime(validStartTime);
            timingPlan.setValidEndTime(validEndTime);
            JSONArray jsonArray = null;
            // days is the plan's own array, so filling it in place already changes the plan; the
            // later setDays call stores the same array again.
            IsapiDay[] days = timingPlan.getDays();
            timingPlan.setEnable(true);

            if ("daily".equals(planType)) {
                LOGGER.i("json2Plan daily plan");
                timingPlan.setType(IsapiTimingPlan.PLAN_TYPE_DAY);
                // A daily plan has a single span list, stored in slot 0 only; slots 1 to 6 stay
                // null.
                jsonArray = mid.getJSONObject(dis[1]).getJSONArray(dis[2]);
                days[0] =  new IsapiDay();
                IsapiPlanItem [] planItems = days[0].getPlanItems();
                if(dayOfPlan(planItems, jsonArray,panType)){
                    days[0].setPlanItems(planItems);
                    timingPlan.setDays(days);
                    return timingPlan;
                }
                return null;
            } else if ("weekly".equals(planType)) {
                LOGGER.i("json2Plan weekly plan");
                timingPlan.setType(IsapiTimingPlan.PLAN_TYPE_WEEK);
                JSONArray aEntry = mid.getJSONObject(dis[3]).getJSONArray(dis[4]);
                // An entry whose dayOfWeek matches no table name is skipped without error, and a
                // repeated weekday replaces the earlier day with a fresh IsapiDay. An empty list
                // succeeds with all seven slots null.
                for(int j = 0; j < aEntry.size(); j++){
                    JSONObject object1= aEntry.getJSONObject(j).getJSONObject(dis[5]);
                    LOGGER.i("dayId = "+object1.getInteger("id"));
                    LOGGER.i("dayOfWeek = "+object1.getString("dayOfWeek"));
                    String id = object1.getString("dayOfWeek");
                    jsonArray = object1.getJSONArray(dis[6]);
                    for(int i = 0; i < weeksTable.length; i++){
                        if(weeksTable[i].equals(id)){
                            days[i] =  new IsapiDay();
                            IsapiPlanItem [] planItems = days[i].getPlanItems();
                            // One failing weekday fails the whole plan rather than dropping just
                            // that day.
                            if(dayOfPlan(planItems, jsonArray,panType)) {
                                days[i].setPlanItems(planItems);
                                timingPlan.setDays(days);
                                break;
                            } else {
                                return null;
                            }
                        }
                    }
                }
            } else {
                return null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
        return timingPlan;
    }

    /**
     * Returns false for an unknown panType or a power span list that fails to parse.
     */
    private boolean dayOfPlan(IsapiPlanItem[] items,JSONArray jsonArray,int panType){
        // The volume and input fillers report failure only by throwing, which json2Plan catches;
        // only the power filler returns a status.
        if(panType == TIMING_PLAN_INPUT){
            dayOfInputPlan(items,jsonArray);
        }else if(panType == TIMING_PLAN_VOLUMUE) {
            dayOfVolumePlan(items,jsonArray);
        }else if(panType == TIMING_PLAN_POWER) {
            if (!dayOfPowerPlan(items, jsonArray)) {
                return false;
            }
        }else {
            return false;
        }
        return true;
    }

    /**
     * Writes one item per VolumeSpan at the same position it has in the list, so more spans than
     * the item array holds throws and fails the plan. Each timestamp is parsed as ISO 8601, then
     * packed as a yyyyMMdd date int and an hour-minute-second time int.
     */
    private void dayOfVolumePlan(IsapiPlanItem[] items, JSONArray jsonArray) {
        LOGGER.i("dayOfPlan start");
        Date date;
        for(int i = 0; i < jsonArray.size(); i++){
            items[i] = new IsapiPlanItem();
            JSONObject object = jsonArray.getJSONObject(i).getJSONObject("VolumeSpan");
            // getIntValue turns a missing id or volume into 0 instead of throwing.
            items[i].setId(object.getIntValue("id"));
            items[i].setValue(object.getIntValue("volume"));

            String beginTime = object.getString("beginTime");
            try {
                date = ISO8601Utils.parse(beginTime,new ParsePosition(0));
            } catch (ParseException e) {
                e.printStackTrace();
                // A timestamp that fails to parse stops filling at this span and fails the whole
                // plan.
                throw new IllegalArgumentException(e);
            }
            // Calendar.getInstance uses the default time zone, so an offset in the string is
            // converted to device-local date and time before packing.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String ymod = String.valueOf(calendar.get(calendar.YEAR)) +
                    String.format("%02d", calendar.get(calendar.MONTH) + 1) +
                    String.format("%02d", calendar.get(calendar.DAY_OF_MONTH));
            // Example: 08:05:30 local gives 8, 05 and 30, the string 80530 and the int 80530;
            // 23:59:59 gives 235959.
            String time = String.valueOf(calendar.get(calendar.HOUR_OF_DAY)) +
                    String.format("%02d", calendar.get(calendar.MINUTE)) +
                    String.format("%02d", calendar.get(calendar.SECOND));;

            items[i].setBeginDate(Integer.parseInt(ymod));
            items[i].setBeginTime(Integer.parseInt(time));

            String endTime = object.getString("endTime");
            try {
                date = ISO8601Utils.parse(endTime,new ParsePosition(0));
            } catch (ParseException e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e);
            }
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            ymod = String.valueOf(calendar.get(calendar.YEAR)) +
                    String.format("%02d", calendar.get(calendar.MONTH) + 1) +
                    String.format("%02d", calendar.get(calendar.DAY_OF_MONTH));
            time = String.valueOf(calendar.get(calendar.HOUR_OF_DAY)) +
                    String.format("%02d", calendar.get(calendar.MINUTE)) +
                    String.format("%02d", calendar.get(calendar.SECOND));
            items[i].setEndDate(Integer.parseInt(ymod));
            items[i].setEndTime(Integer.parseInt(time));


        }
        for(int i = 0; i < items.length; i++){
            if(items[i]!= null)
                LOGGER.i("dayOfPlan PlanItem = " + items[i]);
        }
    }

    /**
     * SwitchSpan ids come in pairs. Odd ids are switch-on times stored as an item's begin, and
     * even ids are switch-off times stored as its end, both in item (id - 1) / 2; ids 1 and 2 fill
     * item 0, and ids 3 and 4 fill item 1. Span order does not matter, because the item is created
     * on first use and completed by its partner.
     */
    private boolean dayOfPowerPlan(IsapiPlanItem[] items, JSONArray jsonArray) {
        LOGGER.i("dayOfPlan start");
        Date date;
        for(int i = 0; i < jsonArray.size(); i++){
            JSONObject object = jsonArray.getJSONObject(i).getJSONObject("SwitchSpan");
            int spanId = object.getIntValue("id");
            // Integer division truncates toward zero, so id 0 also maps to item 0 and is treated
            // as an off time.
            int id = (spanId - 1) / 2;
            String time = object.getString("time");
            String switchType = object.getString("switchType");
            try {
                date = ISO8601Utils.parse(time,new ParsePosition(0));
            } catch (ParseException e) {
                e.printStackTrace();
                // A bad timestamp here sets error code 2057 and returns false instead of throwing,
                // unlike the volume filler.
                setErrCode(2057);
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String y = String.valueOf(calendar.get(calendar.YEAR));
            String m = String.format("%02d",calendar.get(calendar.MONTH) + 1);
            String d = String.format("%02d",calendar.get(calendar.DAY_OF_MONTH));
            LOGGER.i("ymod = "+y+","+m+","+d);
            // Packed the same way as in the volume filler: year plus two-digit month and day.
            String ymod = y + m + d ;

            String h = String.valueOf(calendar.get(calendar.HOUR_OF_DAY));
            String mi = String.format("%02d",calendar.get(calendar.MINUTE));
            String s = String.format("%02d",calendar.get(calendar.SECOND));
            LOGGER.d("dayOfPowerPlan: " + calendar.get(calendar.HOUR_OF_DAY) + "," + calendar.get(calendar.MINUTE) + "," + calendar.get(calendar.SECOND));
            time = h + mi + s;

            // Only the upper bound is checked, and this return sets no error code, unlike the
            // switch-type checks below.
            if(id >= items.length){
                LOGGER.e("dayOfPlan PlanItem is out of length ,index:" + id + ",length:" + items.length);
                return false;
            }
            // 判断为空则为 新建
            if(items[id] == null){
                items[id] = new IsapiPlanItem();
            }


            // Each parity accepts only its matching switchType; a mismatch, a missing value or any
            // other string sets error code 2057 and rejects the whole list.
            if(spanId % 2 == 0){ //偶数: 关机时间
                if ("on".equals(switchType)){
                    setErrCode(2057);
                    return false;
                }else if ("off".equals(switchType)){
                    // The item id is the pair index, not the span id, and the value is always 1.
                    items[id].setId(id);
                    items[id].setValue(1);
                    items[id].setEndDate(Integer.parseInt(ymod));
                    items[id].setEndTime(Integer.parseInt(time));
                }else{
                    setErrCode(2057);
                    return false;
                }
            }else { //奇数: 开机时间
                if ("off".equals(switchType)){
                    setErrCode(2057);
                    return false;
                }else if ("on".equals(switchType)){
                    items[id].setId(id);
                    items[id].setValue(1);
                    items[id].setBeginDate(Integer.parseInt(ymod));
                    items[id].setBeginTime(Integer.parseInt(time));
                }else{
                    setErrCode(2057);
                    return false;
                }
            }
        }
        for(int i = 0; i < items.length; i++){
            if(items[i]!= null)
                LOGGER.i("dayOfPlan PlanItem = " + items[i]);
        }
        return true;
    }

    /**
     * Reads timestamps as text, with no time-zone conversion. The date before T loses its dashes,
     * and the first eight characters after T lose their colons, so T08:05:30+08:00 gives time
     * 80530 and the offset is dropped. A string without T, a time shorter than eight characters or
     * non-digit text throws, and json2Plan turns that into a failed plan.
     */
    private void dayOfInputPlan(IsapiPlanItem[] items,JSONArray jsonArray){
        LOGGER.i("dayOfPlan start");
        String inputType;
        for(int i = 0; i < jsonArray.size(); i++){
            JSONObject object = jsonArray.getJSONObject(i).getJSONObject("InputSpan");
            // Items go at the same position as their span, as in the volume filler.
            items[i] = new IsapiPlanItem();
            items[i].setId(object.getIntValue("id"));
            inputType = object.getString("inputType");
            // Only HDMI, InfoPublish and VGA set a value (1, 2 and 3), matched case-sensitively;
            // any other inputType leaves setValue uncalled, and the span is still accepted.
            if("HDMI".equals(inputType)){
                items[i].setValue(1);
            }else if("InfoPublish".equals(inputType)){
                items[i].setValue(2);
            }else if("VGA".equals(inputType)){
                items[i].setValue(3);
            }
            String beginTime = object.getString("beginTime");
            String []str = beginTime.split("T");
            str[0] = str[0].replace("-", "");
            items[i].setBeginDate(Integer.parseInt(str[0]));
            items[i].setBeginTime(Integer.parseInt(str[1].substring(0,8).replace(":", "")));
            String endTime = object.getString("endTime");
             str = endTime.split("T");
            str[0] = str[0].replace("-", "");
            items[i].setEndDate(Integer.parseInt(str[0]));
            items[i].setEndTime(Integer.parseInt(str[1].substring(0,8).replace(":", "")));
        }
    }
}
