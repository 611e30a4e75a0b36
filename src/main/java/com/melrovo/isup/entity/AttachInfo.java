package com.melrovo.isup.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The auxiliary information element of an ISAPI ResponseStatus.
 */
@XStreamAlias("AttachInfo")
public class AttachInfo {
}
