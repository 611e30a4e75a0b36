/*
 * Collects a bucket listing from XML. Each Bucket element gets a fresh Bucket handler, while
 * TotalNum and Owner text is stored here and then forwarded to the base handler. TotalNum is kept
 * as sent and is never compared with the list size.
 */
package com.melrovo.common.download.http.asw.bean;

import com.melrovo.common.utils.xml.BaseHandler;
import com.melrovo.common.utils.xml.XmlHandlerCallback;

import java.util.ArrayList;
import java.util.List;

public class ListAllMyBucketsResult extends BaseHandler {
    private static final long serialVersionUID = 934838379207055070L;
    private Integer totalNum;
    private String owner;
    private List<Bucket> buckets = new ArrayList<Bucket>();

    public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
		this.owner = owner;
	}

	public List<Bucket> getBuckets() {
        return buckets;
    }
    
    public void setBuckets(List<Bucket> buckets) {
		this.buckets = buckets;
	}

	@Override
	protected XmlHandlerCallback createElement(String elementName) {
        // The bucket joins the list before its own text arrives, so the list order follows the
        // XML. It goes into whichever list is currently held, including one passed to setBuckets.
        if ("Bucket".equals(elementName)) {
            Bucket bucket = new Bucket();
            buckets.add(bucket);
            return bucket;
        } else {
            return super.createElement(elementName);
        }
    }

	@Override
	public void characters(String parent, String elementName, String value) {
		if ("TotalNum".equals(elementName)) {
			this.totalNum = Integer.valueOf(value);
		}else if ("Owner".equals(elementName)) {
			this.owner = value;
		}
		super.characters(parent, elementName, value);
	}
	
}
