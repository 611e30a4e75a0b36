/*
 * Command payload with one boolean SADP status, which defaults to false until it is set.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdSadp extends CmdData {
    private boolean sadpStatus;

    public boolean getSadpStatus(){
        return sadpStatus;
    }

    public void setSadpStatus(boolean status) {
        sadpStatus = status;
    }

    @Override
    public String toString() {
        // The output starts with whatever CmdData.toString returns, followed by sadpStatus.
        return new StringBuilder(100)
                .append("CmdSadp{")
                .append(super.toString())
                .append("sadpStatus = ").append(sadpStatus).append(",")
                .append("}")
                .toString();
    }
}
