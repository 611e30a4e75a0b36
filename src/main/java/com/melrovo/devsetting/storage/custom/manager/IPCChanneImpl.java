/*
 * Receives IPCParam change and destroy callbacks. Both handlers are empty, so a change has no
 * effect here.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;

public class IPCChanneImpl implements OnConfigChangeListener<IPCParam> {
	private static final String TAG = "IPCChanneImpl";

	boolean[] numbers;
	@Override
	public void onChange(IPCParam iPCParam) {

	}

	@Override
	public void onDoDestroy() {

	}

}
