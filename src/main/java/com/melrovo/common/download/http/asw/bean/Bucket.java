/*
 * Fills one bucket description from parsed XML text. characters maps each known element name to a
 * field, converting the numeric ones, and then forwards the element to the base handler.
 * ListAllMyBucketsResult creates one instance per Bucket element, so the getters return what that
 * element held, or null for anything absent.
 */
package com.melrovo.common.download.http.asw.bean;

import com.melrovo.common.utils.xml.BaseHandler;

public class Bucket extends BaseHandler {
    private static final long serialVersionUID = 934838379207055070L;
	private String name;
    private String createDate;
    private String location;
    private String acl;
    private Integer versionPolicy;
    private Integer lifeCycle;
    private Long size;
    private Double freeSize;
    
    public String getName() {
		return name;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getLocation() {
		return location;
	}
	
    
	public String getAcl() {
		return acl;
	}

	public Integer getVersionPolicy() {
		return versionPolicy;
	}

	public Integer getLifeCycle() {
		return lifeCycle;
	}

	public Long getSize() {
		return size;
	}

	public Double getFreeSize() {
		return freeSize;
	}



	@Override
	public void characters(String parent, String elementName, String value) {
		if ("Name".equals(elementName)) {
            this.name = value;
        } else if ("CreateDate".equals(elementName)) {
            this.createDate = value;
        } else if ("Location".equals(elementName)) {
            this.location = value;
        } else if ("Acl".equals(elementName)) {
            this.acl = value;
        } else if ("VersionPolicy".equals(elementName)) {
        	// Numeric elements are parsed strictly. An empty or non-numeric value such as "12a"
        	// makes parseInt, parseLong or Double.valueOf throw NumberFormatException out of
        	// characters rather than leaving the field null.
        	this.versionPolicy = Integer.parseInt(value);
        } else if ("LifeCycle".equals(elementName)) {
        	this.lifeCycle = Integer.parseInt(value);	
        }else if ("Size".equals(elementName)) {
        	this.size = Long.parseLong(value);
        }else if ("FreeSize".equals(elementName)) {
            this.freeSize = Double.valueOf(value);
        } else if ("VersionPolicy".equals(elementName)) {
        	this.versionPolicy = Integer.valueOf(value);
    	} else if ("LifeCycle".equals(elementName)) {
        	this.lifeCycle = Integer.valueOf(value);	
        }
		super.characters(parent, elementName, value);
	}
	
}
