/*
 * Holds bucket-creation settings that can be set in code or read back from XML through characters.
 * characters parses Cycle with parseInt and Size with parseLong, and forwards every element to the
 * base handler.
 */
package com.melrovo.common.download.http.asw.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * [创建/查看桶配置信息的bean对象]
 */
@XStreamAlias("CreateBucketConfiguration")
public class CreateBucketConfiguration extends BaseHandler {
    private static final long serialVersionUID = 3547769902599760722L;
    
    /**
     * Every field carries XStreamOmitField, so XStream output under the CreateBucketConfiguration
     * alias contains none of these four values.
     */
    @XStreamOmitField
    private String acl;
    @XStreamOmitField
    private String locationConstraint;
    @XStreamOmitField
    private Integer cycle;
    @XStreamOmitField
    private Long size;

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setLocationConstraint(String locationConstraint) {
        this.locationConstraint = locationConstraint;
    }
    
    /**
     * The int is boxed into the Integer field, so getCycle returns null only until this setter or
     * a Cycle element has run.
     */
    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

	public void setSize(Long size) {
		this.size = size;
	}

	public String getAcl() {
		return acl;
	}

	public String getLocationConstraint() {
		return locationConstraint;
	}

	public Integer getCycle() {
		return cycle;
	}

	public Long getSize() {
		return size;
	}

	@Override
	public void characters(String parent, String elementName, String value) {
		if ("Acl".equals(elementName)) {
			this.acl = value;	
		}else if ("LocationConstraint".equals(elementName)) {
			this.locationConstraint = value;
		}else if ("Cycle".equals(elementName)) {
			this.cycle = Integer.parseInt(value);
		}else if("Size".equals(elementName)){
			this.size = Long.parseLong(value);
		}

		super.characters(parent, elementName, value);
	}   
}
