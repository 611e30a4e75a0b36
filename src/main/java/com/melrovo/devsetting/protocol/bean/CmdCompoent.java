/*
 * Command to change a layout, holding a control type, the package whose layout changes, and a list
 * of ComponentData modules. A helper caps the module count at six.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.protocol.bean.ComponentData;

import java.util.List;

public class CmdCompoent extends CmdData {

	private int controlType;// 控制类型
	private String pkgName;// 更改布局包名
	/**
	 * Null until setCompoentList is called, and toString then prints it as "null".
	 */
	private List<ComponentData> componentDataList ;// 更改布局模块信息
	private static final int MAX_COMPOENT_NUM = 6;

	public void setControlType(int controlType) {
		this.controlType = controlType;
	}

	public int getControlType() {
		return controlType;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setCompoentList(List<ComponentData> componentDataList) {
		this.componentDataList = componentDataList;
	}

	public List<ComponentData> getComponentDataList() {
		return componentDataList;
	}

	/**
	 * Clamps only from above: 9 gives 6 and 4 gives 4. A negative count is returned unchanged.
	 */
	public int getMaxCompoentNum(int num){
		if (num > MAX_COMPOENT_NUM) {
			return MAX_COMPOENT_NUM;
		} else {
			return num;
		}
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(100);
		builder.append("CmdCompoent{").append(super.toString());
		builder.append("componentDataList = ").append(componentDataList).append(",");
		builder.append("controlType = ").append(controlType).append(",");
		builder.append("pkgName = ").append(pkgName).append(",");
		builder.append("}");
		return builder.toString();
	}
}
