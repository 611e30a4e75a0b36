/*
 * Sends temperature protection thresholds to the device SDK, applying the stored settings once at
 * construction and again on each change.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.log.Logger;
import com.hikvision.dmb.HighAndLowConfig;

public class TemperatureImpl implements OnConfigChangeListener<TemperatureParam> {
	private static final Logger logger = Logger.getLogger(TemperatureImpl.class.getSimpleName(), "SETTING");

	public TemperatureImpl() {
		onChange(null);
	}

	@Override
	public void onChange(TemperatureParam config) {

		// A null change falls back to the stored value; if that is also null, setTempParam sends a
		// HighAndLowConfig with no fields set.
		if (config == null) {
			config = BaseStorageApi.getApi().getTemperatureParam();
		}

		if (config != null) {
			logger.i(config.toString());
			// A safe value above the protect value is rejected, and nothing is sent.
			if (config.getSecurityValue() > config.getProtectedValue()) {
				logger.i("securityValue > protectValue error!");
				return;
			}
		}

		setTempParam(config);
	}


	/**
	 * Returns true only when the SDK reports 1; onChange ignores the result.
	 */
	public static boolean setTempParam(TemperatureParam param) {
		HighAndLowConfig config = new HighAndLowConfig();
		if (param != null) {
			config.setProtect(param.isEnable());
			config.setSafeTemperature(param.getSecurityValue());
			config.setProtectTemperature(param.getProtectedValue());
		}
		int res = SDKApi.getApi().updateTemperatureProtect(config);

		return res == 1;
	}

	@Override
	public void onDoDestroy() {

	}

}
