/*
 * Like CmdAdapter, but the reverse direction reads from a parsed XML object V. Its common-data
 * step is abstract and receives T, CmdData and V together.
 */
package com.melrovo.devsetting.protocol.adapter;

import com.melrovo.devsetting.protocol.CmdData;

public abstract class CmdXmlAdapter<T, V> {

    public abstract CmdData transData(T data);

    public abstract void transData(CmdData cmdData, V xmlObject);

    public abstract void transCommonData(CmdData cmdData, T data, V xmlObject);

    public void transCommonData(T data, CmdData cmdData) {

    }

    /**
     * A command status of 3001 skips the body transfer from the XML object, but the common-data
     * step still runs.
     */
    public void transServerData(CmdData cmdData, T data, V xmlObject) {
        if (3001 != cmdData.getCmdStatus())
            transData(cmdData, xmlObject);
        transCommonData(cmdData, data, xmlObject);
    }

    public CmdData transXmlData(T data) {
        CmdData cmdData = transData(data);
        if (cmdData != null) {
            transCommonData(data, cmdData);
        }
        return cmdData;
    }
}
