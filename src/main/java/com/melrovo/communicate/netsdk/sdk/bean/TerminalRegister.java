/*
 * Terminal registration data read from XML: address, port, credentials, status, terminal name,
 * terminal password and key. Parsing goes through the inner xmlHandler returned by getXmlHandler.
 * When the parser enters an IpAddress element, createElement makes the nested IpAddress once and
 * hands control to its handler, and characters stores text for the flat fields. toString leaves
 * out passWord, terminalPwd and key.
 */
package com.melrovo.communicate.netsdk.sdk.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

public class TerminalRegister extends BaseHandler {

    private IpAddress ipAddress;
    /**
     * Stays 0 unless a portNo element is parsed; the text is converted with BaseHandler's getInt.
     */
    private int portNo;
    private String userName;
    private String passWord;
    private String registerStatus;
    private String terminalName;
    private String terminalPwd;
    private String key;

    public IpAddress getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(IpAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalPwd() {
        return terminalPwd;
    }

    public void setTerminalPwd(String terminalPwd) {
        this.terminalPwd = terminalPwd;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private BaseHandler xmlHandler = new BaseHandler() {




        @Override
        public XmlHandlerCallback createElement(String localName) {
            // The match is case-sensitive. An existing IpAddress is reused, so a second IpAddress
            // element updates the same object and its later values overwrite the earlier ones.
            if ("IpAddress".equals(localName)) {
                if (ipAddress == null)
                    ipAddress = new IpAddress();
                return ipAddress.getXmlHandler();
            }
            // Any other element is handled by the base class default.
            return super.createElement(localName);
        }

        @Override
        public void characters(String uri, String name, String text) {

            // Unlike IpAddress's handler, this one does not pass text on to the base class after
            // storing it.
            if ("portNo".equals(name)) {
                portNo = getInt(text);
            } else if ("userName".equals(name)) {
                userName = text;
            } else if ("passWord".equals(name)) {
                passWord = text;
            } else if ("registerStatus".equals(name)) {
                registerStatus = text;
            } else if ("terminalName".equals(name)) {
                terminalName = text;
            } else if ("terminalPwd".equals(name)) {
                terminalPwd = text;
            }else if ("key".equals(name)) {
                // Element names not listed here are ignored.
                key = text;
            }

        }
    };

    /**
     * A replacement handler takes over parsing completely and fills these fields only if it does
     * so itself.
     */
    public void setXmlHandler(BaseHandler xmlHandler) {
        this.xmlHandler = xmlHandler;
    }

    public BaseHandler getXmlHandler() {
        return xmlHandler;
    }

    @Override
    public String toString() {
        // passWord, terminalPwd and key are not included, so logging the object does not print
        // them.
        return "TerminalRegister{" +
                "ipAddress=" + ipAddress +
                ", portNo=" + portNo +
                ", userName='" + userName + '\'' +
                ", registerStatus='" + registerStatus + '\'' +
                ", terminalName='" + terminalName + '\'' +
                '}';
    }
}
