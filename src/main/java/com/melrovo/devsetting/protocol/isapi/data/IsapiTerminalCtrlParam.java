package com.melrovo.devsetting.protocol.isapi.data;

/**
 * Body of a terminals/control request: {"ControlParam":{"operateType":"reboot",
 * "powerOnTime":"...","powerOffTime":"..."}}. The times are used only by the timed operations.
 */
public class IsapiTerminalCtrlParam extends IsapiParam {

    public static class ControlParam {
        String operateType;
        String powerOnTime;
        String powerOffTime;

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getPowerOnTime() {
            return powerOnTime;
        }

        public void setPowerOnTime(String powerOnTime) {
            this.powerOnTime = powerOnTime;
        }

        public String getPowerOffTime() {
            return powerOffTime;
        }

        public void setPowerOffTime(String powerOffTime) {
            this.powerOffTime = powerOffTime;
        }
    }

    /**
     * Named like its JSON key, as in the other ISAPI params; the setter lets fastjson fill it.
     */
    ControlParam ControlParam;

    public ControlParam getControlParam() {
        return ControlParam;
    }

    public void setControlParam(ControlParam controlParam) {
        ControlParam = controlParam;
    }
}
