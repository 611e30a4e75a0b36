/*
 * Holds network time server settings with validation annotations on each field and converts them
 * to and from XML attributes. The settings are an on/off flag, whether the server is given by host
 * name or IP address, both addresses, the port and the resync interval in minutes. initAttribute
 * and appendXML use the same attribute names (enable, addrType, addr, host, port, minuteInterval),
 * so written values are read back into the same fields. Both host and ipAddr are kept and written
 * whichever addressing type is selected.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.datacheck.Enable;
import com.melrovo.common.datacheck.HostName;
import com.melrovo.common.datacheck.Ip;
import com.melrovo.common.datacheck.Min_;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.Port;
import com.melrovo.common.utils.xml.BaseParam;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class NtpServerParam extends BaseParam
{
    /**
     * 123 is the standard NTP port.
     */
    public static final int PORT_DEFAULT = 123;

    public static final int INTERVAL_DEFAULT = 60;

    private static final long serialVersionUID = 1L;

    /**
     * 当前NTP服务是否使能
     */
    @Enable("all")
    private boolean enable = false;
    
    /**
     * 时间服务器地址类型
     */
    @Opt(data = "hostname,ipaddress", key = true)
    private String addressingFormatType = "ipaddress";
    
    /**
     * 时间服务器地址域名
     */
    @HostName(lock = "hostname")
    private String host;

    /**
     * NTP服务器地址
     */
    @Ip(lock = "ipaddress")
    private String ipAddr = "0.0.0.0";

    /**
     * NTP服务器端口
     */
    @Port
    private int port = PORT_DEFAULT;

    /**
     * 重复同步间隔(分钟) 默认60分钟
     */
    @Min_(0)
    private int minuteInterval = INTERVAL_DEFAULT;

    /**
     * @return the enable
     */
    public boolean isEnable()
    {
        return enable;
    }

    /**
     * @param enable the enable to set
     */
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    /**
     * @return the servIpAddr
     */
    public String getIpAddr()
    {
        return ipAddr;
    }

    /**
     * @param servIpAddr the servIpAddr to set
     */
    public void setIpAddr(String servIpAddr)
    {
        this.ipAddr = servIpAddr;
    }

    /**
     * @return the servIpPort
     */
    public int getPort()
    {
        return port;
    }

    /**
     * @param servIpPort the servIpPort to set
     */
    public void setPort(int servIpPort)
    {
        this.port = servIpPort;
    }

    /**
     * @return the timeInterval
     */
    public int getMinuteInterval()
    {
        return minuteInterval;
    }

    /**
     * @param timeInterval the timeInterval to set
     */
    public void setMinuteInterval(int timeInterval)
    {
        // Zero or negative input becomes 60, the same as INTERVAL_DEFAULT; for example 0 gives 60
        // and 15 stays 15. The field starts at 60 and is changed only here, so it never holds a
        // value below 1.
        if (timeInterval <= 0)
        {
            this.minuteInterval = 60;
        }
        else
        {
            this.minuteInterval = timeInterval;
        }
    }

    /**
     * @return the host
     */
    public String getHost()
    {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host)
    {
        this.host = host;
    }


    public String getAddressingFormatType() 
    {
		return addressingFormatType;
	}

	public void setAddressingFormatType(String addrType)
	{
		this.addressingFormatType = addrType;
	}
	
    public String toString()
    {
        return "NtpServerParam{" + "enable:" + isEnable() + "addrType:" + getAddressingFormatType() +"host:" + getHost() +"ipAddr:" + getIpAddr() + ", port:" + getPort() + ", minuteInterval:" + getMinuteInterval() + '}';
    }

    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof NtpServerParam)
        {
            NtpServerParam param = (NtpServerParam)obj;
            // All six settings take part: strings go through the inherited isSameString, while
            // numbers and the flag are compared directly.
            return isSameString(param.getIpAddr(), this.getIpAddr()) && param.getPort() == this.getPort() && param.getMinuteInterval() == this.getMinuteInterval()
                && param.isEnable() == this.isEnable() && isSameString(param.getHost(), this.getHost())
                && isSameString(param.getAddressingFormatType(), this.getAddressingFormatType());
        }
        return false;
    }

    @Override
    public void appendXML(TransformerHandler handler, String qName) throws SAXException
    {
        AttributesImpl attr = new AttributesImpl();
        addAttribute(attr, "enable", this.enable);
        addAttribute(attr, "addrType", this.addressingFormatType);
        // The IP address is written under the short name addr, which initAttribute reads back.
        addAttribute(attr, "addr", this.ipAddr);
        addAttribute(attr, "host", this.host);
        addAttribute(attr, "port", this.port);
        addAttribute(attr, "minuteInterval", this.minuteInterval);

        addElement(handler, qName,attr);
        handler.endElement("", "", qName);
    }

    @Override
    public void initAttribute(Attributes attrs)
    {
        setEnable(getBoolean(attrs.getValue("enable")));
        setAddressingFormatType(attrs.getValue("addrType"));
        setIpAddr(attrs.getValue("addr"));
        setHost(attrs.getValue("host"));
        // No range check is made on the port; whatever getInt returns is stored.
        setPort(getInt(attrs.getValue("port")));
        // Goes through setMinuteInterval, so a parsed value of 0 or less is stored as 60.
        setMinuteInterval(getInt(attrs.getValue("minuteInterval")));
    }
    
}
