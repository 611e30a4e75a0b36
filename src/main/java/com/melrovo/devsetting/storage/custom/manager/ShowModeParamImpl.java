/*
 * Applies a show-mode configuration through AppManager. A missing config or mode falls back to
 * autostart. A self-defined mode becomes per-weekday SwitchPlan schedules for its face-attendance
 * periods, and the two fixed mode types are set without schedules. After that, the schedules of a
 * fixed package are read back and logged.
 */
package com.melrovo.devsetting.storage.custom.manager;

import com.melrovo.appmanager.aidl.SwitchPlan;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.devsetting.protocol.bean.CmdShowMode;
import com.melrovo.devsetting.service.AppManager;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.devsetting.storage.custom.bean.ShowModeParam;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ShowModeParamImpl implements OnConfigChangeListener<ShowModeParam> {
	private static final Logger logger = Logger.getLogger(ShowModeParamImpl.class.getSimpleName(),
            "SETTING");

	@Override
	public void onChange(ShowModeParam config) {
		if (config == null || config.getShowMode() == null) {
			logger.i("showModeParam is null: ");
			AppManager.autostart();
			return;
		}
		logger.i("onChange: " + config.toString());
		CmdShowMode cmdShowMode = config.getShowMode();
		String modeType = cmdShowMode.getModeType();
		// Only periods whose app type is faceAttendance become SwitchPlans; other periods are
		// ignored, and a week with none still sends an empty list.
		if ("selfDefine".equals(modeType)) {
			List<CmdShowMode.WeekListBean> weekListBeans = cmdShowMode.getWeekList();
			List<SwitchPlan> switchPlans = new ArrayList<>();
			int dayNum = weekListBeans.size();
			SwitchPlan switchPlan = new SwitchPlan();
			for (int dayPos = 0; dayPos < dayNum; dayPos++) {			
			    //周时间表
				CmdShowMode.WeekListBean weekListBean = weekListBeans.get(dayPos);
				List<CmdShowMode.WeekListBean.PeriodListBean> periodListBeans = weekListBean.getPeriodList();
				
				for (CmdShowMode.WeekListBean.PeriodListBean peroidItem : periodListBeans) {
					//考勤模式
					if ("faceAttendance".equals(peroidItem.getAppType())) {
						// Each plan covers a single weekday, and the parsed start and end are each
						// split into a date string and a time string.
						String[] dayOfWeeks = new String[]{weekListBean.getDayOfWeek()};				
						Calendar startCal = TimeUtil.parseJsonDate(peroidItem.getStartTime());
						Calendar endCal = TimeUtil.parseJsonDate(peroidItem.getEndTime());
						String startDateStr = TimeUtil.parseToString(startCal, "yyyy-MM-dd");
						String startTimeStr = TimeUtil.parseToString(startCal, "HH:mm:ss");
						
						// Without date support, the end date is pushed five years later, so in
						// effect only the weekday and time of day limit the plan.
						if (!cmdShowMode.isSupportDate()) {
						    int year = endCal.get(Calendar.YEAR) + 5;
						    endCal.set(Calendar.YEAR, year);
						}
						String endDateStr = TimeUtil.parseToString(endCal, "yyyy-MM-dd");
						String endTimeStr = TimeUtil.parseToString(endCal, "HH:mm:ss");
						
						switchPlan = new SwitchPlan();
						switchPlan.setStartDate(startDateStr);
						switchPlan.setEndDate(endDateStr);
						switchPlan.setStartTime(startTimeStr);
						switchPlan.setEndTime(endTimeStr);
						switchPlan.setDayOfWeeks(dayOfWeeks);
						switchPlans.add(switchPlan);
					}
				}
				
			}
			AppManager.setAppShowMode(cmdShowMode.getModeType(), switchPlans);
		} else if ("infoPublish".equals(modeType)) {
			AppManager.setAppShowMode(cmdShowMode.getModeType(), null);
		} else if ("faceAttendance".equals(modeType)) {
			AppManager.setAppShowMode(cmdShowMode.getModeType(), null);
		}
		
		// Mode types other than the three handled make no setAppShowMode call; this read-back only
		// logs and changes nothing.
		List<SwitchPlan> FACE_ATTEN_PKG_PLANS = AppManager.getSwitchPlan(
				"com.hikvision.hikdarkeyes");
		if(FACE_ATTEN_PKG_PLANS!=null){
			logger.i("FACE_ATTEN_PKG: " + Arrays.toString(FACE_ATTEN_PKG_PLANS.toArray()));
		}
	}

	@Override
	public void onDoDestroy() {
		
	}
	
}
