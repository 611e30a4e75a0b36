package com.melrovo.isup.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A Status element in an ISAPI reply.
 */
@XStreamAlias("Status")
public class Status {
}
