/*
 * Converts between a type T and CmdData in both directions. transCmdData builds a CmdData from T,
 * and transServerData fills T from a CmdData. Each direction then runs a common-data hook, which
 * is empty here for a subclass to override.
 */
package com.melrovo.devsetting.protocol.adapter;

import com.melrovo.devsetting.protocol.CmdData;

public abstract class CmdAdapter<T> {

    public abstract CmdData transData(T data);

    public abstract void transData(CmdData cmdData, T data);

    public void transCommonData(T data, CmdData cmdData) {

    }

    public void transCommonData(CmdData cmdData, T data) {

    }

    /**
     * When transData returns null, the common-data hook is skipped and null is returned.
     */
    public CmdData transCmdData(T data) {
        CmdData cmdData = transData(data);
        if (cmdData != null) {
            transCommonData(data, cmdData);
        }
        return cmdData;
    }

    public void transServerData(CmdData cmdData, T data) {
        transData(cmdData, data);
        transCommonData(cmdData, data);
    }
}
