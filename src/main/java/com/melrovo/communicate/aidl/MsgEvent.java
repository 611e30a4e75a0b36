package com.melrovo.communicate.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrovo.communicate.bean.BasicHeader;

/**
 * One message between a client and the router: the header (type, protocol, action, cookie and
 * handle flag) and a JSON body. The whole header crosses the binder, so a reply carries its handle
 * flag back to the protocol wrapper.
 */
public class MsgEvent implements Parcelable {

    private final BasicHeader messageHeader;
    private final String msgBody;

    private MsgEvent(BasicHeader header, String body) {
        messageHeader = header;
        msgBody = body;
    }

    public BasicHeader getMessageHeader() {
        return messageHeader;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getAction() {
        return messageHeader.getAction();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageHeader.getMsgType());
        dest.writeString(messageHeader.getProtocol());
        dest.writeString(messageHeader.getAction());
        dest.writeString(messageHeader.getCookie());
        dest.writeInt(messageHeader.getHandleFlag());
        dest.writeString(msgBody);
    }

    public static final Creator<MsgEvent> CREATOR = new Creator<MsgEvent>() {
        @Override
        public MsgEvent createFromParcel(Parcel in) {
            BasicHeader header = new BasicHeader();
            header.setMsgType(in.readString());
            header.setProtocol(in.readString());
            header.setAction(in.readString());
            header.setCookie(in.readString());
            header.setHandleFlag(in.readInt());
            return new MsgEvent(header, in.readString());
        }

        @Override
        public MsgEvent[] newArray(int size) {
            return new MsgEvent[size];
        }
    };

    public static class Builder {
        private final BasicHeader header = new BasicHeader();
        private String body;

        public Builder setMsgType(String msgType) {
            header.setMsgType(msgType);
            return this;
        }

        public Builder setProtocol(String protocol) {
            header.setProtocol(protocol);
            return this;
        }

        public Builder setAction(String action) {
            header.setAction(action);
            return this;
        }

        public Builder setCookie(String cookie) {
            header.setCookie(cookie);
            return this;
        }

        public Builder setMsgBody(String msgBody) {
            body = msgBody;
            return this;
        }

        public MsgEvent build() {
            return new MsgEvent(header, body);
        }
    }
}
