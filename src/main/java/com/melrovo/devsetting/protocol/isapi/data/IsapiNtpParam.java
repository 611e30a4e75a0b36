/*
 * Adds one NtpServer value to the common IsapiParam request and reply state; toString shows only
 * that server, not the inherited URL or error code.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiNtpParam extends IsapiParam {
    private NtpServer TerminalNtpServer;

    public NtpServer getTerminalNtpServer() {
        return TerminalNtpServer;
    }

    public void setTerminalNtpServer(NtpServer terminalNtpServer) {
        TerminalNtpServer = terminalNtpServer;
    }

    @Override
    public String toString() {
        return "IsapiNtpParam{" +
                "TerminalNtpServer=" + TerminalNtpServer +
                '}';
    }
}
