/*
 * Holds a parsed timing plan: a daily or weekly type, an enable flag, validity start and end
 * strings, seven day slots and a parse-result flag. IsapiPlanParam fills it by writing day entries
 * straight into the array returned by getDays.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiTimingPlan extends IsapiParam {

    /**
     * 持续性播放天计划
     */
    public static final int PLAN_TYPE_DAY = 1;
    /**
     * 按星期计划播放
     */
    public static final int PLAN_TYPE_WEEK = 2;

    private int mType;
    private boolean mEnable;
    private IsapiDay[] mDays;

    private String validStartTime;

    private String validEndTime;

    private static final int WEEK_NUM = 7;

    /**
     * Starts disabled and typed as daily, with seven null slots; IsapiPlanParam uses slot 0 for
     * daily plans and slots 0 to 6, Monday first, for weekly ones.
     */
    public IsapiTimingPlan() {
        mEnable = false;
        mType = PLAN_TYPE_DAY;
        mDays = new IsapiDay[WEEK_NUM];
    }

    public int getType() {
        return mType;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public IsapiTimingPlan setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public IsapiTimingPlan setType(int type) {
        mType = type;
        return this;
    }

    /**
     * Returns the live array, not a copy, so writes through it change this plan.
     */
    public IsapiDay[] getDays() {
        return mDays;
    }

    public IsapiTimingPlan setDays(IsapiDay[] days) {
        mDays = days;

        return this;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    @Override
    public String toString() {
        // Lists only non-null slots, each tagged with its index, so a daily plan prints only week
        // = 0.
        StringBuilder sb = new StringBuilder(256);
        sb.append("TimingPlan{");
        sb.append("mEnable = " + mEnable);
        sb.append("play[");
        for (int i = 0; i < mDays.length; i++){
            if(mDays[i] != null){
                sb.append("week = " + i);
                sb.append("days = " + mDays[i]);
            }
        }

        sb.append("]}");

        return sb.toString();
    }

    /**
     * Defaults to false; IsapiPlanParam.setData sets it after each parse it attempts for a known
     * plan type.
     */
    private boolean parseResult;

    public void setResult(boolean result){
        this.parseResult = result;
    }

    public boolean parserResult() {
        return parseResult;
    }
}
