/*
 * Collects one command from XML. Scalar fields come from characters, each Material element gets a
 * new MaterialBean appended to the list, and a StorageInfo element gets a new StorageInfo whose
 * own handler parses its content. No element fills path; only setPath does.
 */
package com.melrovo.common.download.http.entity;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

import java.util.ArrayList;

public class PrivateData extends BaseHandler {
    private int CommandId;
    /**
     * ProgramId and CmdSupplement start at -1 and keep it when the XML has no such element, while
     * CommandId starts at 0.
     */
    private int ProgramId = -1;
    private int CmdSupplement = -1;
    /**
     * The text fields start as empty strings rather than null, so their getters return "" when the
     * element is missing.
     */
    private String effectiveTime = "";
    private StorageInfo storageInfo;
    private ArrayList<MaterialBean> list = new ArrayList<MaterialBean>();
    private String path;
    private String TaskId = "";
    private String UpdateDataSource = "";

    public void setList(ArrayList<MaterialBean> list) {
        this.list = list;
    }

    /**
     * The Material entries are joined without separators after the scalar fields; TaskId,
     * UpdateDataSource and path are not included.
     */
    @Override
    public String toString() {
        StringBuilder listString = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            listString.append(list.get(i).toString());
        }

        return "PrivateData[" +
                "CommandId = " + CommandId  +
                ",ProgramId = " + ProgramId  +
                ",CmdSupplement = " + CmdSupplement  +
                ",effectiveTime = " + effectiveTime  +
                ",StorageInfo=" + storageInfo +
                ",list = {" + listString.toString() + "};";
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCmdSupplement() {
        return CmdSupplement;
    }

    public int getCommandId() {
        return CommandId;
    }

    public void setCommandId(int commandId) {
        CommandId = commandId;
    }

    public int getProgramId() {
        return ProgramId;
    }

    public void setProgramId(int programId) {
        ProgramId = programId;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public ArrayList<MaterialBean> getList() {
        return list;
    }
    public String getTaskId() {
        return TaskId;
    }

    public void addList(MaterialBean materialBean) {
        list.add(materialBean);
    }

    public String getUpdateDataSource() {
        return UpdateDataSource;
    }

    @Override
    public XmlHandlerCallback createElement(String elementName) {
        // Materials are appended in document order, so the list order follows the XML. A second
        // StorageInfo element replaces the first, and the handler returned for it is the one from
        // StorageInfo.getXmlHandler, not the StorageInfo object itself.
        if ("Material".equals(elementName)) {
            MaterialBean material = new MaterialBean();
            addList(material);
            return material;
        } else if ("StorageInfo".equals(elementName)) {
            storageInfo = new StorageInfo();
            return  storageInfo.getXmlHandler();
        }
        return super.createElement(elementName);
    }


    @Override
    public void characters(String parent, String elementName, String value) {
        // Numbers go through the base class getInt. Like MaterialBean, this does not forward text
        // to super.characters, and unknown names are ignored.
        if ("CommandId".equals(elementName)) {
            this.CommandId = getInt(value);
        } else if ("ProgramId".equals(elementName)) {
            this.ProgramId = getInt(value);
        } else if ("CmdSupplement".equals(elementName)) {
            this.CmdSupplement = getInt(value);
        } else if ("EffectiveTime".equals(elementName)) {
            this.effectiveTime = value;
        } else if ("TaskId".equals(elementName)) {
            this.TaskId = value;
        } else if ("UpdateDataSource".equals(elementName)) {
               this.UpdateDataSource = value;
        }
    }
}
