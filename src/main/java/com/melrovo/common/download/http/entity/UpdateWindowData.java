/*
 * Pairs a window layer number with the materials to show in it.
 */
package com.melrovo.common.download.http.entity;

import java.util.ArrayList;

public class UpdateWindowData {
	/**
	 * 窗口所在的层； 仅在打开窗口时须携带该参数；
	 */
	private int winId;

	private ArrayList<UpdateMaterialData> materialList;

	public int getWinId() {
		return winId;
	}

	public void setWinId(int winId) {
		this.winId = winId;
	}

	/**
	 * Returns the stored list itself, possibly null, so changes made through it alter this object.
	 */
	public ArrayList<UpdateMaterialData> getMaterialList() {
		return materialList;
	}

	public void setMaterialList(ArrayList<UpdateMaterialData> materialList) {
		this.materialList = materialList;
	}
}
