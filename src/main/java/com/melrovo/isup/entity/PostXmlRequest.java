/*
 * Request message mapped to a "PPVSPMessage" element. When it is parsed through BaseHandler,
 * characters copies the text of six named elements into the same-named fields. When it is
 * serialised by XStream, method, ConfigCmd and ConfigXML are left out.
 * PostXmlResponse.createXmlResponse echoes its Version and Sequence.
 */
package com.melrovo.isup.entity;

import com.melrovo.common.utils.xml.BaseHandler;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("PPVSPMessage")
public class PostXmlRequest extends BaseHandler {
    /**
     * Starts as "GET" and changes only through setMethod, since characters never sets it.
     */
    @XStreamOmitField
    private String method = "GET";
    private String CommandType;
    private String Command;

    @XStreamOmitField
    private String ConfigCmd;
    private String Sequence;
    @XStreamOmitField
    private String ConfigXML;

    private String Version;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Not filled by characters; set only through setParams.
     */
    private RequestParams Params;


    public RequestParams getParams() {
        return Params;
    }

    public void setParams(RequestParams params) {
        Params = params;
    }

    public String getCommandType() {
        return CommandType;
    }

    public void setCommandType(String commandType) {
        CommandType = commandType;
    }

    public String getCommand() {
        return Command;
    }

    public void setCommand(String command) {
        Command = command;
    }

    public String getConfigCmd() {
        return ConfigCmd;
    }

    public void setConfigCmd(String configCmd) {
        ConfigCmd = configCmd;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getConfigXML() {
        return ConfigXML;
    }

    public void setConfigXML(String configXML) {
        ConfigXML = configXML;
    }

    @Override
    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    @Override
    public void characters(String uri, String localName, String value) {
        if ("CommandType".equals(localName)) {
            CommandType = value;
        } else if ("Command".equals(localName)) {
            Command = value;
        } else if ("ConfigCmd".equals(localName)) {
            ConfigCmd = value;
        } else if ("Sequence".equals(localName)) {
            Sequence = value;
        } else if ("ConfigXML".equals(localName)) {
            ConfigXML = value;
        } else if ("Version".equals(localName)) {
            Version = value;
        }
    }

    @Override
    public String toString() {
        return "PostXmlRequest{" +
                "CommandType='" + CommandType + '\'' +
                ", Command='" + Command + '\'' +
                ", ConfigCmd='" + ConfigCmd + '\'' +
                ", Sequence='" + Sequence + '\'' +
                '}';
    }
}
