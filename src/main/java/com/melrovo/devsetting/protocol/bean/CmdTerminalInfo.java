/*
 * Represents a terminal state report as XML under the TerminalState root. XStream annotations give
 * the element and attribute names for XStream output. A separate hand-written BaseParam handler
 * streams the same tree through a SAX TransformerHandler. The outer handler writes its own scalar
 * fields and delegates to the handlers of PlayState and the resolution bean, and PlayState in turn
 * delegates to BasicInfo and WorkState, so element nesting follows object nesting. Values are read
 * when appendXML runs, so any setter called before serialization takes effect.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.log.Logger;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

@XStreamAlias("TerminalState")
public class CmdTerminalInfo extends CmdData {
    @XStreamAsAttribute
    private String version = "2.0";
    @XStreamAsAttribute
    private String xmlns = "http://www.isapi.org/ver20/XMLSchema";
    private String id = "0";
    private String terminalName;
    @XStreamAlias("PlayerState")
    private PlayState playState;
    private String installType;

    @XStreamAlias("resolution")
    private TerminalInfo.BasicInfoBean.ResolutionBean resolution;

    private String terminalType;

    /**
     * Created per instance, since the field is not static, and used only for debug lines while
     * building XML.
     */
    Logger LOGGER = Logger.getLogger("CmdTerminalInfo", "EHOME");

    /**
     * The anonymous handler reads the outer instance's fields at call time. playState and
     * resolution are dereferenced without null checks, so both setters must be called before
     * appendXML. terminalName, installType and terminalType are optional and produce no element
     * when null. Children are written in a fixed order: id, terminalName, PlayerState,
     * installType, Resolution, terminalType.
     */
    private BaseParam xmlHandler = new BaseParam() {
        @Override
        public void appendXML(TransformerHandler transformerHandler, String itemName) throws SAXException {
            // version and xmlns become attributes of the root element, whose name comes from the
            // caller's itemName.
            AttributesImpl ai = new AttributesImpl();
            addAttribute(ai, "version", version);
            addAttribute(ai, "xmlns", xmlns);
            transformerHandler.startElement("", "", itemName, ai);

            // One empty attribute set is shared by every child element, since none of them carry
            // attributes.
            AttributesImpl aiTemp = new AttributesImpl();
            transformerHandler.startElement("", "", "id", aiTemp);
            // id is always written; it holds "0" unless changed, and this class has no setter for
            // it.
            transformerHandler.characters(id.toCharArray(), 0, id.toCharArray().length);
            transformerHandler.endElement("", "", "id");

            LOGGER.d("terminal Name is : " + terminalName);
            if (null != terminalName) {
                transformerHandler.startElement("", "", "terminalName", aiTemp);
                transformerHandler.characters(terminalName.toCharArray(), 0, terminalName.toCharArray().length);
                transformerHandler.endElement("", "", "terminalName");
            }

            // The element names PlayerState and Resolution are chosen here by the caller, not by
            // the child beans.
            playState.getXmlHandler().appendXML(transformerHandler, "PlayerState");

            if (null != installType) {
                LOGGER.d("set install type");
                transformerHandler.startElement("", "", "installType", aiTemp);
                transformerHandler.characters(installType.toCharArray(), 0, installType.toCharArray().length);
                transformerHandler.endElement("", "", "installType");
            }

            resolution.getXmlHandler().appendXML(transformerHandler, "Resolution");

            if (null != terminalType) {
                LOGGER.d("set terminal type");
                transformerHandler.startElement("", "", "terminalType", aiTemp);
                transformerHandler.characters(terminalType.toCharArray(), 0, terminalType.toCharArray().length);
                transformerHandler.endElement("", "", "terminalType");
            }
            transformerHandler.endElement("", "", itemName);
        }
    };

    public BaseParam getXmlHandler() {
        return xmlHandler;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public TerminalInfo.BasicInfoBean.ResolutionBean getResolution() {
        return resolution;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public void setResolution(TerminalInfo.BasicInfoBean.ResolutionBean resolution) {
        this.resolution = resolution;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setPlayState(CmdTerminalInfo.PlayState playState) {
        this.playState = playState;
    }

    /**
     * Nested holder for the player section; of its five fields, only BasicInfo and WorkState are
     * written by its handler.
     */
    public static class PlayState {

        @XStreamAlias("BasicInfo")
        private TerminalInfo.BasicInfoBean BasicInfo;
        @XStreamAlias("WorkState")
        private TerminalInfo.WorkStateXmlBean WorkState;

        /**
         * Excluded from XStream output by XStreamOmitField.
         */
        @XStreamOmitField
        private TerminalInfo.ConfigParamBean ConfigParam;

        @XStreamAlias("TimingPlanXml")
        private TimingPlanXml timingPlanXml;

        @XStreamAlias("PlayInfo")
        private PlayInfo PlayInfo;

        private BaseParam xmlHandler = new BaseParam() {
            @Override
            public void appendXML(TransformerHandler transformerHandler, String itemName) throws SAXException {

                // The PlayerState element gets no attributes. BasicInfo and WorkState are written
                // in that order and must both be set, because their handlers are called without
                // null checks.
                AttributesImpl ai = new AttributesImpl();
                transformerHandler.startElement("", "", itemName, ai);


                BasicInfo.getXmlHandler().appendXML(transformerHandler, "BasicInfo");

                WorkState.getXmlHandler().appendXML(transformerHandler, "WorkState");
                transformerHandler.endElement("", "", itemName);
            }
        };

        public BaseParam getXmlHandler() {
            return xmlHandler;
        }

        public void setTimingPlanXml(TimingPlanXml timingPlanXml) {
            this.timingPlanXml = timingPlanXml;
        }

        public void setBasicInfo(TerminalInfo.BasicInfoBean basicInfo) {
            this.BasicInfo = basicInfo;
        }

        public void setWorkState(TerminalInfo.WorkStateXmlBean workState) {
            this.WorkState = workState;
        }

        public void setConfigParam(TerminalInfo.ConfigParamBean configParam) {
            this.ConfigParam = configParam;
        }

        public void setPlayInfo(CmdTerminalInfo.PlayState.PlayInfo playInfo) {
            this.PlayInfo = playInfo;
        }

        public static class PlayInfo {
            private String scheduleNo;
            private String scheduleName;

            public void setScheduleNo(String scheduleNo) {
                this.scheduleNo = scheduleNo;
            }

            public void setScheduleName(String scheduleName) {
                this.scheduleName = scheduleName;
            }
        }

        /**
         * Groups the enable flags for the volume and switch plans, serialized under the aliases
         * VolumePlan and switchPlanXml.
         */
        public static class TimingPlanXml {
            @XStreamAlias("VolumePlan")
            VolumePlanXml volumePlanXml;
            @XStreamAlias("switchPlanXml")
            SwitchPlanXml switchPlanXml;


            /**
             * Each call builds a fresh SwitchPlanXml instead of updating the existing one, so only
             * the flag from the latest call is kept. setVolumePlanXml works the same way.
             */
            public void setSwitchPlanXml(boolean enabled) {
                switchPlanXml = new SwitchPlanXml();
                switchPlanXml.setEnabled(enabled);
            }

            public void setVolumePlanXml(boolean enabled) {
                volumePlanXml = new VolumePlanXml();
                volumePlanXml.setEnabled(enabled);
            }

            public static class VolumePlanXml {
                boolean enabled;

                public void setEnabled(boolean enabled) {
                    this.enabled = enabled;
                }
            }

            public static class SwitchPlanXml {
                boolean enabled;

                public void setEnabled(boolean enabled) {
                    this.enabled = enabled;
                }
            }
        }
    }
}
