package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Base of every command controller. ManagerControllerFactory builds a new one by reflection for
 * each command, so subclasses keep a public no-argument constructor. The command object is worked
 * on in place: results and the status go into it, and handleData returns that same object.
 */
public abstract class BaseController<T extends CmdData> {

    /**
     * Runs the command by its opt type: GET reads into it, SET applies it. Any other opt type is
     * answered 3000 (not supported).
     */
    @SuppressWarnings("unchecked")
    public CmdData handleData(CmdData data) {
        switch (data.getOptType()) {
            case CmdData.OPT_GET:
                handleGetData((T) data);
                break;
            case CmdData.OPT_SET:
                handleSetData((T) data);
                break;
            default:
                data.setCmdStatus(3000);
                break;
        }
        return data;
    }

    public abstract void handleSetData(T data);

    public abstract void handleGetData(T data);

    public abstract Class<T> bean();
}
