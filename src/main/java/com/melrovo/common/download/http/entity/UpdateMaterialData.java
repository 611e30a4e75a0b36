/*
 * Plain data holder for one material pushed to a window: its type code, content, source addresses
 * and share of play time, each read and written through a getter and setter.
 */
package com.melrovo.common.download.http.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateMaterialData {

	/**
	 * 素材类型<br>
	 * 1：图片<br>
	 * 2：文本<br>
	 * 3：视频<br>
	 * 4：音频<br>
	 * 5：URL<br>
	 * 6：三方应用视频源<br>
	 * 7：网页<br>
	 * 8：OSD文本<br>
	 */
	private String materialType;
	private String documentContent;
	//图片素材推送-端侧解析来源URL,在base64解码后的推送xml中解析出,新增非接口字段
	@JSONField(serialize = false)
	private String picturePath;
	private String pictureUrl;
	private String RTSPUrl;
	// 网页素材为标签地址
	private String webUrl;
	// 当前视频在所有视频内的播放时长百分比；各窗格视频播放时长加起来应小于100（若计算出各百分比数值有小数点，向下取整）
	private int playTime;

	/**
	 * The JSONField annotation keeps picturePath out of fastjson output, while it can still be set
	 * and read here like the other fields.
	 */
	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getMaterialType() {
		return materialType;
	}

	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}

	public String getDocumentContent() {
		return documentContent;
	}

	public void setDocumentContent(String documentContent) {
		this.documentContent = documentContent;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}


	public String getRTSPUrl() {
		return RTSPUrl;
	}

	public void setRTSPUrl(String RTSPUrl) {
		this.RTSPUrl = RTSPUrl;
	}
	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * Whole percent, for example 33 for a third; this class does not check the range.
	 */
	public int getPlayTime() {
		return playTime;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}
	
	
}
