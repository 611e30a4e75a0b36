package com.melrovo.devsetting.protocol.datacontroller;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Controller for the ISAPI commands, which also know POST and DELETE. It extends the raw
 * BaseController, so get and set take any CmdData and the subclass casts it; post and delete
 * take the bean type.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseTransController<T extends CmdData> extends BaseController {

    /**
     * Binary and ISAPI JSON commands reach this controller through handleData; they are run the
     * same way as the XML ones.
     */
    @Override
    public CmdData handleData(CmdData data) {
        return handleXmlData(data);
    }

    /**
     * Runs the command by its opt type (GET, PUT, POST, DELETE) and returns the same object.
     * Any other opt type is answered 3000 (not supported).
     */
    @SuppressWarnings("unchecked")
    public CmdData handleXmlData(CmdData data) {
        switch (data.getOptType()) {
            case CmdData.OPT_GET:
                handleGetData(data);
                break;
            case CmdData.OPT_SET:
                handleSetData(data);
                break;
            case CmdData.OPT_POST:
                handlePostData((T) data);
                break;
            case CmdData.OPT_DELETE:
                handleDeleteData((T) data);
                break;
            default:
                data.setCmdStatus(3000);
                break;
        }
        return data;
    }

    public abstract void handlePostData(T data);

    public abstract void handleDeleteData(T data);
}
