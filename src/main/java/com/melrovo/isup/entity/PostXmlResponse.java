/*
 * Builds the text of a PPVSPMessage response. createXmlResponse echoes the request's Version and
 * Sequence, writes literal CommandType and WhichCommand tags plus this object's Status and
 * Description, and places the response body inside Params. The body goes through
 * createIsapiResponse to createResponseStatus, which wraps JSON in CDATA on request. The fields
 * also form an XStream-mappable object, but the hand-built XML uses only Status and Description
 * from them.
 */
package com.melrovo.isup.entity;

import com.melrovo.log.Logger;
import com.thoughtworks.xstream.annotations.XStreamAlias;

public class PostXmlResponse {
    private final static Logger LOGGER = Logger.getLogger("PostXmlResponse", "EHOME");
    /**
     * These defaults matter for the hand-built XML only through Status ("200") and Description
     * ("OK"). Version, Sequence, CommandType and WhichCommand there come from the request or from
     * literal tags.
     */
    private String Version = "2.4";
    private String Sequence = "1024";
    private String CommandType = "RESPONSE";
    private String WhichCommand = "TRANSCONFIG";
    private String Status = "200";
    private String Description = "OK";

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getCommandType() {
        return CommandType;
    }

    public void setCommandType(String commandType) {
        CommandType = commandType;
    }

    public String getWhichCommand() {
        return WhichCommand;
    }

    public void setWhichCommand(String whichCommand) {
        WhichCommand = whichCommand;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Serialised as "Params" and reached through getmParams and setmParams.
     */
    @XStreamAlias("Params")
    private Params Params;

    public Params getmParams() {
        return Params;
    }

    public void setmParams(Params params) {
        Params = params;
    }

    /**
     * Values are appended without XML escaping. A null request Version or Sequence prints as
     * "null", and a null request throws NullPointerException. Example: Version "2.0", Sequence "7"
     * and body "<A/>" in format "xml" yield the header, then "<Params>\n<A/>\n</Params>".
     */
    public String createXmlResponse(PostXmlRequest request, String response, String retFormat) {
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        xmlBuilder.append("<PPVSPMessage>\n");
        xmlBuilder.append("<Version>").append(request.getVersion()).append("</Version>\n");
        xmlBuilder.append("<Sequence>").append(request.getSequence()).append("</Sequence>\n");
        xmlBuilder.append("<CommandType>RESPONSE</CommandType>\n");
        xmlBuilder.append("<WhichCommand>TRANSCONFIG</WhichCommand>\n");
        xmlBuilder.append("<Status>").append(getStatus()).append("</Status>\n");
        xmlBuilder.append("<Description>").append(getDescription()).append("</Description>\n");

        xmlBuilder.append("<Params>\n");

        // true is passed, so a JSON body here is always wrapped in CDATA.
        String xmlResponseStatusString = createIsapiResponse(response, retFormat, true);
        xmlBuilder.append(xmlResponseStatusString);

        xmlBuilder.append("\n</Params>\n");

        xmlBuilder.append("</PPVSPMessage>" + "\n");
        return xmlBuilder.toString();
    }

    /**
     * Returns the body alone, without the envelope. dataType controls CDATA wrapping for JSON.
     */
    public String createIsapiResponse(String isapiResponse, String retFormat, boolean dataType) {
        StringBuilder responseBuilder = new StringBuilder();

        String xmlResponseStatusString = createResponseStatus(isapiResponse, retFormat, dataType);
        responseBuilder.append(xmlResponseStatusString);

        return responseBuilder.toString();
    }

    /**
     * Only the exact string "json" selects the CDATA path. Any other format, including null,
     * appends the body raw. Example: "{\"a\":1}" with dataType true gives "<![CDATA[{\"a\":1}]]>".
     * A null body appends "null".
     */
    private String createResponseStatus(String xmlResponse, String retFormat, boolean dataType) {
        StringBuilder xmlResponseStatusBuilder = new StringBuilder();
        if ("json".equals(retFormat)) {
            if (dataType)
                xmlResponseStatusBuilder.append("<![CDATA[");
            try {
                xmlResponseStatusBuilder.append(xmlResponse);
            } catch (Exception e) {
                LOGGER.e("JSON createResponseStatus:" + e);
            }
            if (dataType)
                xmlResponseStatusBuilder.append("]]>");
        } else {
            try {
                xmlResponseStatusBuilder.append(xmlResponse);
            } catch (Exception e) {
                LOGGER.e("createResponseStatus:" + e);
            }
        }
        return xmlResponseStatusBuilder.toString();
    }


    @Override
    public String toString() {
        return "PostXmlResponse{" +
                "Version='" + Version + '\'' +
                ", Sequence='" + Sequence + '\'' +
                ", CommandType='" + CommandType + '\'' +
                ", WhichCommand='" + WhichCommand + '\'' +
                ", Status='" + Status + '\'' +
                ", Description='" + Description + '\'' +
                ", Params=" + Params +
                '}';
    }
}
