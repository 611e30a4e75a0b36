// Stand-in for the vendor network SDK (com.hikvision.netsdk): the reply of an ISAPI pass-through call; the reply's
// length is in dwReturnedXMLSize.
package com.hikvision.netsdk;

public class NET_DVR_XML_CONFIG_OUTPUT {
    public byte[] lpOutBuffer;
    public int dwOutBufferSize;
    public int dwReturnedXMLSize;
}
