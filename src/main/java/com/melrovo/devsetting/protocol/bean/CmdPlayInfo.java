package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Play list command (ISAPI playInfo); it carries no fields of its own.
 */
public class CmdPlayInfo extends CmdData {
}
