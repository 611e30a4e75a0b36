/*
 * Holds one IP address entry, with its version, IPv4 text and IPv6 text, and fills itself from XML
 * through its own BaseHandler. The handler's characters callback copies text from the ipVersion,
 * ipAddress and ipv6Address elements into the fields and ignores other names. TerminalRegister
 * hands parsing to this handler when it meets an IpAddress element, so nested address XML lands
 * here.
 */
package com.melrovo.communicate.netsdk.sdk.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

public class IpAddress {
    private String ipVersion;
    private String ipAddress;
    private String ipv6Address;

    public String getIpVersion() {
        return ipVersion;
    }

    public void setIpVersion(String ipVersion) {
        this.ipVersion = ipVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }


    public BaseHandler getXmlHandler() {
        return ipAddressHandler;
    }

    /**
     * The handler is an inner instance, so it writes to this object's fields; each IpAddress has
     * its own handler.
     */
    private BaseHandler ipAddressHandler = new BaseHandler() {


        @Override
        protected XmlHandlerCallback createElement(String localName) {
            // An address has no nested elements of its own, so child creation is left to the base
            // class.
            return super.createElement(localName);
        }

        @Override
        public void characters(String uri, String name, String text) {

            if ("ipVersion".equals(name)) {
                ipVersion = text;
            } else if ("ipAddress".equals(name)) {
                ipAddress = text;
            } else if ("ipv6Address".equals(name)) {
                ipv6Address = text;
            }
            // The text is stored first and then passed on to the base class handling.
            super.characters(uri, name, text);
        }
    };

    @Override
    public String toString() {
        return "IpAddress{" +
                "ipVersion='" + ipVersion + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", ipv6Address='" + ipv6Address + '\'' +
                '}';
    }
}
