/*
 * Power on/off timing plan built on CmdTimingPlan: it adds the POWER_ON (1) and POWER_OFF (2)
 * codes and a toString that prints the inherited timingPlan.
 */
package com.melrovo.devsetting.protocol.bean;

public class CmdSwitchPlan extends CmdTimingPlan {
    private static final String TAG = "EhomeSwitchPlan";

    public static final int POWER_ON = 1;
    public static final int POWER_OFF = 2;

    @Override
    public String toString() {
        // Prints the parent's toString and then timingPlan again. timingPlan is read directly from
        // CmdTimingPlan, so it must stay accessible to this subclass.
        return new StringBuilder(100)
                .append("CmdSwitchPlan{")
                .append(super.toString())
                .append("timingPlan = ").append(timingPlan).append(",")
                .append("}")
                .toString();
    }
}
