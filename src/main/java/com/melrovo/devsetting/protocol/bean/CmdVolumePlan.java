/*
 * Specializes CmdTimingPlan for volume plans; its only addition is a toString that appends
 * timingPlan after the inherited output.
 */
package com.melrovo.devsetting.protocol.bean;

public class CmdVolumePlan extends CmdTimingPlan {
    private static final String TAG = "CmdVolumePlan";

    public CmdVolumePlan() {
        super();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(100);
        b.append("CmdVolumePlan{");
        b.append(super.toString());
        b.append("timingPlan = ").append(timingPlan).append(",");
        b.append("}");
        return b.toString();
    }
}
