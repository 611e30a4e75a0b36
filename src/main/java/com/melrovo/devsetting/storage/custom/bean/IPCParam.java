/*
 * Keeps up to eight bound camera entries in a fixed array of slots, plus a count and a separate
 * list. The slots are what equals, clone, toString, lookup by channel and the XML save and load
 * work on: initAttribute empties every slot, then each IPC child element read afterwards takes the
 * first free slot. getXMLString instead builds a BindIPC request text from the list, choosing per
 * entry between a short form with face comparison settings and a full form with address and login
 * details.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.common.utils.xml.XmlHandlerCallback;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * IPC参数
 */
public class IPCParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    /**
     * Fixes the number of slots; when reading, IPC elements beyond the eighth are still parsed but
     * not stored.
     */
    private static final int MAX_IPC_NUM = 8;

    /**
     * The count is set only through setCount and initAttribute, apart from the slots and the list;
     * getXMLString treats zero or less as having no entries.
     */
    private int mCount = 0;
    /**
     * The list is read only by getXMLString; equals, clone, toString and the XML save and load use
     * the slot array alone.
     */
    private List<IPC> mIPCList = new ArrayList<>();
    private IPC[] mIPCs = new IPC[MAX_IPC_NUM];

    public int getCount() {
        return mCount;
    }

    public IPCParam setCount(final int count) {
        this.mCount = count;
        return this;
    }

    /**
     * Returns the live array, so writing into it changes this object.
     */
    public IPC[] getIPCs() {
        return mIPCs;
    }

    public IPCParam setIPCs(final IPC[] ipcs) {
        this.mIPCs = ipcs;
        return this;
    }

    public List<IPC> getmIPCList() {
        return mIPCList;
    }

    public void setmIPCList(List<IPC> mIPCList) {
        this.mIPCList = mIPCList;
    }

    /**
     * Checks slots in order and returns the first non-null entry whose channel number matches, or
     * null when none does.
     */
    public IPC getIPCByChannel(final int channelNo) {
        for (IPC ipc : mIPCs) {
            if (ipc != null && ipc.getChanNum() == channelNo) {
                return ipc;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append("IPCParam{");
        outLog(sb, "cnt", mCount);
        sb.append("ipcs[");
        for (int i = 0; i < mIPCs.length; i++) {
            if (mIPCs[i] != null) {
                outLog(sb, "ipc", mIPCs[i]);
            }
        }
        sb.append("]}");
        return sb.toString();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        IPCParam result = (IPCParam) super.clone();
        // A new array of the same length receives clones of the filled slots, so edits to the
        // copy's entries do not reach this object; empty slots stay null.
        result.mIPCs = new IPC[mIPCs.length];
        for (int i = 0; i < mIPCs.length; ++i) {
            if (mIPCs[i] != null) {
                result.mIPCs[i] = (IPC) mIPCs[i].clone();
            }
        }
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof IPCParam) {
            final IPCParam localIPCParam = (IPCParam) obj;
            // Counts must match first; then each slot pair must be both null or equal by
            // IPC.equals, so an IPC in slot 2 here against null in slot 2 of the other object
            // makes them unequal.
            if (localIPCParam.getCount() != getCount()) {
                return false;
            }
            for (int i = 0; i < mIPCs.length; i++) {
                if (localIPCParam.getIPCs()[i] == null && mIPCs[i] == null) {
                    continue;
                }
                if (mIPCs[i] != null && mIPCs[i].equals(localIPCParam.getIPCs()[i])) {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void recovery() {
    }

    @Override
    public void appendXML(final TransformerHandler handler, final String tag) throws SAXException {
        final AttributesImpl atts = new AttributesImpl();
        addAttribute(atts, "count", mCount);
        addElement(handler, tag, atts);

        // Only filled slots are written, each as an IPC child, so empty slots leave no trace and
        // reading back packs the entries from slot 0.
        for (int i = 0; i < mIPCs.length; ++i) {
            if (mIPCs[i] != null) {
                mIPCs[i].appendXML(handler, "IPC");
            }
        }

        handler.endElement("", "", tag);
    }

    @Override
    public void initAttribute(final Attributes attributes) {
        // Clearing every slot here, when the element's attributes are read, means the IPC children
        // that follow fill the array from slot 0 instead of landing after old entries.
        setCount(getInt(attributes.getValue("count")));
        for (int i = 0; i < mIPCs.length; i++) {
            mIPCs[i] = null;
        }
    }

    @Override
    protected XmlHandlerCallback createElement(final String tag) {
        // Each IPC element gets a new object placed in the first empty slot and returned so the
        // parser fills its fields; with all eight slots taken it is still returned but not kept.
        if ("IPC".equals(tag)) {
            final IPC ipc = new IPC();
            for (int i = 0; i < mIPCs.length; i++) {
                if (mIPCs[i] == null) {
                    mIPCs[i] = ipc;
                    break;
                }
            }
            return ipc;
        } else {
            return super.createElement(tag);
        }
    }

    public String getXMLString() {
        final StringBuilder stringBuilder = new StringBuilder();
        // With a count of zero or less the list is ignored and an empty IPCList is produced;
        // TerminalId is -1 in both branches.
        if (mCount <= 0) {
            stringBuilder.append("<BindIPC version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n")
                         .append("<TerminalId>").append("-1").append("</TerminalId>\n").append("<IPCList>\n")
                         .append("</IPCList>\n").append("</BindIPC>");
            return stringBuilder.toString();
        }

        stringBuilder.append("<BindIPC version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        stringBuilder.append("<TerminalId>").append("-1").append("</TerminalId>\n");
        stringBuilder.append("<IPCList>\n");
        // Entries with type 3 or IPCType buildIn get the short form with id, type, channel and
        // face comparison settings and then skip to the next entry; every other non-null entry
        // gets the address, port, login, channel and stream fields.
        for (IPC ipc : mIPCList) {
            if (ipc == null) {
                continue;
            }
            //非IPC类型的通道信息
            if (ipc.getType() == 3 || "buildIn".equals(ipc.getIPCType())) {
                stringBuilder.append("<IPC>\n");
                stringBuilder.append("<id>").append(ipc.getId()).append("</id>\n");
                stringBuilder.append("<IPCType>").append(ipc.getIPCType()).append("</IPCType>\n");
                stringBuilder.append("<channelNo>").append(ipc.getChanNum()).append("</channelNo>\n");

                stringBuilder.append("<FaceCompareCfg>\n");
                stringBuilder.append("<interorbitalDistance>").append(ipc.getFaceCompareCfg().getInterorbitalDistance())
                             .append("</interorbitalDistance>\n");
                stringBuilder.append("<faceScore>").append(ipc.getFaceCompareCfg().getFaceScore())
                             .append("</faceScore>\n");
                stringBuilder.append("<similarity>").append(ipc.getFaceCompareCfg().getSimilarity())
                             .append("</similarity>\n");
                stringBuilder.append("<faceCompareMode>").append(ipc.getFaceCompareCfg().getFaceCompareMode())
                             .append("</faceCompareMode>\n");
                stringBuilder.append("<faceIdentifyMode>").append(ipc.getFaceCompareCfg().getFaceIdentifyMode())
                             .append("</faceIdentifyMode>\n");
                stringBuilder.append("<faceIdentifyDuration>")
                             .append(ipc.getFaceCompareCfg().getFaceIdentifyDuration())
                             .append("</faceIdentifyDuration>\n");
                stringBuilder.append("</FaceCompareCfg>\n");
                stringBuilder.append("</IPC>\n");
                continue;
            }
            stringBuilder.append("<IPC>\n");
            stringBuilder.append("<id>").append(ipc.getId()).append("</id>\n");
            stringBuilder.append("<IPCType>").append(ipc.getIPCType()).append("</IPCType>\n");
            stringBuilder.append("<channelNo>").append(ipc.getChanNum()).append("</channelNo>\n");

            stringBuilder.append("<IPCAddress>\n");
            stringBuilder.append("<addressingFormatType opt=\"ipaddress,hostname\">")
                         .append(ipc.getmIpcAddress().getAddressingFormatType()).append("</addressingFormatType>\n");
            // hostName and ipv6Address are always written as a single space rather than taken from
            // the entry.
            stringBuilder.append("<hostName>").append(" ").append("</hostName>\n");
            stringBuilder.append("<IpAddress>\n");
            stringBuilder.append("<ipVersion opt=\"v4,v6,dual\">")
                         .append(ipc.getmIpcAddress().getIpAddress().getIpVersion()).append("</ipVersion>\n");
            stringBuilder.append("<ipAddress>").append(ipc.getmIpcAddress().getIpAddress().getIpAddress())
                         .append("</ipAddress>\n");
            stringBuilder.append("<ipv6Address>").append(" ").append("</ipv6Address>\n");
            stringBuilder.append("</IpAddress>\n");
            stringBuilder.append("</IPCAddress>\n");

            stringBuilder.append("<portNo>").append(ipc.getPort()).append("</portNo>\n");
            // Only the user name and password pass through escapeXml; the other values are
            // appended as they are.
            stringBuilder.append("<userName>").append(escapeXml(ipc.getUserName())).append("</userName>\n");
            stringBuilder.append("<passWord>").append(escapeXml(ipc.getPassword())).append("</passWord>\n");
            stringBuilder.append("<ipcChannelNo>").append(ipc.getIpcChanNum()).append("</ipcChannelNo>\n");

            stringBuilder.append("<transmitProtocol>").append(ipc.getmTransmitProtocol()).append("</transmitProtocol>\n");
            stringBuilder.append("<streamType>").append(ipc.getmStreamType()).append("</streamType>\n");
            stringBuilder.append("</IPC>\n");
        }
        stringBuilder.append("</IPCList>\n");
        stringBuilder.append("</BindIPC>");
        return stringBuilder.toString();
    }

    private static String escapeXml(final String value) {
        // Replaces the five XML special characters with entities, so a<b&c becomes a&lt;b&amp;c
        // and other characters pass through unchanged; a null input returns null, which
        // StringBuilder.append then writes as the text null.
        if (value == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
}
