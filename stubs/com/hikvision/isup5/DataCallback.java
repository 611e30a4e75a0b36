// Stands in for the ISUP SDK's Java callback interface (shipped with the native ISUP 4.0/5.0
// libraries, which no registry serves): the native library calls onData for every message the
// platform sends to the device.
package com.hikvision.isup5;

public interface DataCallback {
    /** The platform sets parameters (binary command). */
    int TYPE_SET = 1;
    /** The platform reads parameters (binary command). */
    int TYPE_GET = 2;
    /** XML passed through (ISUP 4.0). */
    int TYPE_TRANS_XML = 3;
    /** ISAPI request passed through (ISUP 5.0). */
    int TYPE_TRANS_ISAPI = 4;
    /** Link status notice. */
    int TYPE_STATUS = 5;

    /**
     * One platform message, called on the library's receive thread.
     *
     * @param type    one of the TYPE_ values
     * @param cmd     the command id of a binary message
     * @param request the ISAPI request line of a TYPE_TRANS_ISAPI message, e.g.
     *                "PUT /ISAPI/...?format=json"; null otherwise
     * @param body    the body: the XML or ISAPI text, or the decoded fields of a binary command as
     *                a JSON object
     * @return the reply body (in the same form), or null for no reply
     */
    byte[] onData(int type, int cmd, String request, byte[] body);
}
