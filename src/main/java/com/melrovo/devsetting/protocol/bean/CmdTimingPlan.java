/*
 * Wraps a TimingPlan to be sent as a command, together with a day option and a result flag. The
 * plan can be filled from JSON or read back as JSON through Gson. checkSendData refuses a command
 * whose plan is missing.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.google.gson.Gson;

public class CmdTimingPlan extends CmdData {

    /**
     * day is declared as option "1" or "2".
     */
    @Opt(data = "1,2")
    private int day;
    private boolean result;
    @Mark
    protected TimingPlan timingPlan;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public TimingPlan getTimingPlan() {
        return timingPlan;
    }

    public void setTimingPlan(TimingPlan timingPlan) {
        this.timingPlan = timingPlan;
    }

    /**
     * Replaces the current plan with one parsed by Gson from the given JSON.
     */
    public void setJsonString(String jsonString) {
        Gson json = new Gson();
        timingPlan = json.fromJson(jsonString, TimingPlan.class);
    }

    /**
     * Returns an empty string, not JSON null, when no plan is set.
     */
    public String getJsonStr() {
        if (timingPlan == null) {
            return "";
        }
        Gson json = new Gson();
        return json.toJson(timingPlan);
    }

    @Override
    public String checkSendData() {
        if (timingPlan == null) {
            return "volume plan is null";
        }
        return super.checkSendData();
    }

}
