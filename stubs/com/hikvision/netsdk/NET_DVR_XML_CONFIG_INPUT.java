// Stand-in for the vendor network SDK (com.hikvision.netsdk): the request of an ISAPI pass-through call (request line
// such as "POST /ISAPI/... " and body, each with its length).
package com.hikvision.netsdk;

public class NET_DVR_XML_CONFIG_INPUT {
    public byte[] lpRequestUrl;
    public int dwRequestUrlLen;
    public byte[] lpInBuffer;
    public int dwInBufferSize;
}
