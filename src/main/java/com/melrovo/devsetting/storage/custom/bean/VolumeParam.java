/*
 * Holds a volume level from 0 to 100, default 50, together with a TimingPlan. appendXML writes the
 * volume as an attribute and the plan as a nested Plan element. When reading, createElement hands
 * that Plan element to the existing plan object, so both parts are restored. clone copies the plan
 * too, so a copy can change it without affecting the original.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class VolumeParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_VOLUME = 50;
    private static final int MAX_VOLUME = 100;
    private static final int MIN_VOLUME = 0;
    private int mVolume = DEFAULT_VOLUME;
    private TimingPlan mVolumeStatus = new TimingPlan();

    public int getVolume() {
        return mVolume;
    }

    /**
     * Values outside 0 to 100 are ignored and the old volume stays. Example: setVolume(120) on a
     * default object leaves 50.
     */
    public VolumeParam setVolume(int volume) {
        if (volume < MIN_VOLUME || volume > MAX_VOLUME) {
            return this;
        }

        this.mVolume = volume;
        return this;
    }

    public TimingPlan getVolumeStatus() {
        return mVolumeStatus;
    }

    /**
     * null is ignored, so this setter cannot make mVolumeStatus null, which equals and clone
     * dereference.
     */
    public VolumeParam setVolumeStatus(TimingPlan volumeStatus) {
        if (volumeStatus == null) {
            return this;
        }
        this.mVolumeStatus = volumeStatus;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder build = new StringBuilder(128);
        build.append("VolumeParam{");
        outLog(build, "mVolume", this.mVolume);
        outLog(build, "mVolumeStatus", this.mVolumeStatus);
        build.append("}");
        return build.toString();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {

        // super.clone would share the plan; cloning it separately gives the copy its own schedule.
        VolumeParam ret = (VolumeParam) super.clone();
        ret.mVolumeStatus = (TimingPlan) (mVolumeStatus.clone());
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        // 音量;
        // 定时列表;
        if (obj instanceof VolumeParam) {
            VolumeParam that = (VolumeParam) obj;
            return that.getVolume() == getVolume()
                    && that.getVolumeStatus().equals(getVolumeStatus());
        } else {
            return false;
        }
    }

    /**
     * Only the volume returns to 50; the timing plan is left as it is.
     */
    @Override
    public void recovery() {
        setVolume(DEFAULT_VOLUME);
    }

    @Override
    public void appendXML(TransformerHandler handler, String tag) throws SAXException {
        AttributesImpl attributes = new AttributesImpl();
        addAttribute(attributes, "volume", getVolume());
        addElement(handler, tag, attributes);
        // Written between opening and closing this element, so Plan is a child element that
        // createElement later matches.
        mVolumeStatus.appendXML(handler, "Plan");
        handler.endElement("", "", tag);

    }

    @Override
    public void initAttribute(Attributes atts) {
        // If getInt gives a value outside 0 to 100, the setter ignores it and the current volume
        // stays.
        this.setVolume(getInt(atts.getValue("volume")));
    }

    @Override
    protected XmlHandlerCallback createElement(String element) {
        if ("Plan".equals(element))
            return this.mVolumeStatus;
        return super.createElement(element);
    }
}
