/*
 * Gathers device facts into the protocol beans for a terminal status report: fixed identity data,
 * network and health readings, and one configuration flag. The work-state fillers read the IP,
 * port, MAC and temperature from the device SDK and stores. They then run three probes, each
 * parsing a kernel source: StatFs for disk space, two passes over /proc/stat plus /proc/cpuinfo
 * for CPU load and model, and /proc/meminfo for memory. Two overloads share these probes; one
 * attaches the lists whole, the other unwraps each item into the XML bean.
 */
package com.melrovo.devsetting.protocol.bean;

import android.os.StatFs;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.store.Storage;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.BasicInfoBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.ConfigParamBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.WorkStateBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.WorkStateBean.CPUListBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.WorkStateBean.DiskListBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.WorkStateBean.IpAddressBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.WorkStateBean.MemoryListBean;
import com.melrovo.devsetting.protocol.bean.TerminalInfo.WorkStateXmlBean;
import com.melrovo.devsetting.protocol.datacontroller.DevWorkStatusController;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.log.Logger;
import com.melrovo.common.utils.TimeUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TerminalInfoTask extends BaseTimerTask {

	public static final int PERROID = 300;

	private final Logger logger = Logger.getLogger("TerminalInfo", "ADAPTER");

	public TerminalInfoTask() {
		// The inherited counter starts at 299, one below the 300 period stored in mPerdoid, rather
		// than at zero.
		mCount = PERROID - 1;
		mPerdoid = PERROID;
	}

	public void setSetBaseicInfo(BasicInfoBean info) {
		info.setHardwareVersion(SDKApi.getApi().getHardwareInfo());
		info.setSystemVersion(SDKApi.getApi().getSystemVersion());
		info.setTimeZone(TimeUtil.getCurrentTimeZone());
		info.setCharacteristicCode(SDKApi.getApi().getSerialNumber());
		// A landscape setting gives "horizontal"; any other orientation gives "vertical".
		info.setInstallType(BasicSetting.isSettingLandscape() ? "horizontal"
				: "vertical");
		info.setSoftVersion(ServiceApplication.getVersion());

	}

	public void setSetWorkStateXml(WorkStateBean info) {
		IpAddressBean ipBean = new IpAddressBean();
		ipBean.setIpAddress(SDKApi.getApi().getOptimalIp());
		info.setIpAddress(ipBean);
		info.setPortNo(Storage.getServerParam().getPort());
		info.setMacAddress(SDKApi.getApi().getEthernetConfig().macAddress);
		info.setAbnormalState("normal");
		int tempture = DevWorkStatusController.getTemperature();
		// Negative temperature readings are reported as 0, so the bean never carries a value below
		// zero.
		info.setTemperature(tempture < 0 ? 0 : tempture);
		// One try covers all three probes. A path StatFs rejects is skipped inside the disk
		// probe, so the CPU and memory lists are still filled.
		try {
			ArrayList<DiskListBean> diskInfo = new ArrayList<DiskListBean>();
			// Disk and CPU lists are attached only when their probe returns true; otherwise the
			// setter is not called at all.
			if (getDiskInfo(diskInfo))
				info.setDiskList(diskInfo);

			ArrayList<CPUListBean> cpuInfo = new ArrayList<CPUListBean>();
			if (getCPURateDesc(cpuInfo))
				info.setCPUList(cpuInfo);

			ArrayList<MemoryListBean> memInfo = new ArrayList<MemoryListBean>();
			// The memory list is attached without checking the result, since the probe adds its
			// one entry before it reads anything.
			getMemInfo(memInfo);
			info.setMemoryList(memInfo);

		} catch (Exception e) {
			e.printStackTrace();
			logger.e(" error: " + e.getMessage());
		}
	}
	
	/**
	 * Same readings as the WorkStateBean overload, but each probe item is unwrapped through
	 * getDisk, getCPU or getMemory and appended one by one, so this bean holds the inner objects
	 * rather than the list beans.
	 */
	public void setSetWorkStateXml(WorkStateXmlBean info) {
		IpAddressBean ipBean = new IpAddressBean();
		ipBean.setIpAddress(SDKApi.getApi().getOptimalIp());
		info.setIpAddress(ipBean);
		info.setPortNo(Storage.getServerParam().getPort());
		info.setMacAddress(SDKApi.getApi().getEthernetConfig().macAddress);
		info.setAbnormalState("normal");
		int tempture = DevWorkStatusController.getTemperature();
		info.setTemperature(tempture < 0 ? 0 : tempture);
		try {
			List<DiskListBean> diskInfo = new ArrayList<DiskListBean>();
			if (getDiskInfo(diskInfo)) {
				for(int i = 0; i < diskInfo.size(); i++)
					info.addDiskList(diskInfo.get(i).getDisk());
			}

			List<CPUListBean> cpuInfo = new ArrayList<CPUListBean>();
			if (getCPURateDesc(cpuInfo)) {
				for(int i = 0; i < cpuInfo.size(); i++)
					info.addCPUList(cpuInfo.get(i).getCPU());
			}

			List<MemoryListBean> memInfo = new ArrayList<MemoryListBean>();
			getMemInfo(memInfo);
			for(int i = 0; i < memInfo.size(); i++)
				info.addMemoryList(memInfo.get(i).getMemory());

		} catch (Exception e) {
			e.printStackTrace();
			logger.e(" error: " + e.getMessage());
		}
	}

	public void setConfigParam(ConfigParamBean info) {
		info.setDefaultScheduleEnable(BaseStorageApi.getApi()
				.getDefaultScheduleParam().isEnable());
	}

	/**
	 * Returns true once at least one path was added. A path StatFs cannot stat is skipped.
	 */
	private boolean getDiskInfo(List<DiskListBean> diskInfos) {
		boolean ret = false;
		List<String> fspaths = new ArrayList<String>();
		fspaths.add(SDKApi.getApi().getSdPath());
		// Each path that StatFs accepts gives its own entry, so the list can hold up to two
		// entries.
		fspaths.add("/sdcard");
		for (String path : fspaths) {
			StatFs statFs;
			try {
				statFs = new StatFs(path);
			} catch (IllegalArgumentException e) {
				logger.e(" error: " + e.getMessage());
				continue;
			}
			long block = statFs.getBlockCountLong();
			long free = statFs.getAvailableBlocksLong();
			long size = statFs.getBlockSizeLong();

			DiskListBean item = new DiskListBean();
			item.getDisk().setDiskDescription(path);
			// Bytes are shifted right by 20 to give MiB: a 4096-byte block size with 262144 free
			// blocks is 1073741824 bytes, reported as 1024.
			item.getDisk().setDiskAvailable((int) (size * free >> 20));
			// Usage counts every block that is not available to apps, that is, the total minus the
			// available count.
			item.getDisk().setDiskUsage((int) (size * (block - free) >> 20));
			diskInfos.add(item);

			ret = true;

		}
		return ret;
	}

	/**
	 * Samples /proc/stat twice to derive one utilisation percentage, then adds the processor model
	 * through getCpuInfo. The result is getCpuInfo's alone, so a computed rate with no model line
	 * still returns false.
	 */
	private boolean getCPURateDesc(List<CPUListBean> cpuInfo) {
		long[] tjiffies = new long[2];
		long[] tidles = new long[2];
		double cpuRate = -1;
		int count = 0;
		// A number must follow a space, so the digit in a label like cpu0 is not taken as a field.
		Pattern pattern = Pattern.compile(" [0-9]+");
		for (int i = 0; i < 2; i++) {
			int cpuCount = 0;
			tjiffies[i] = 0;
			tidles[i] = 0;
			boolean isTfinish = false;
			BufferedReader stat = null;
			// the fourth value of each cpu line is the idle time
			int idlendx = 3;
			int fidx = 0;
			try {
				FileReader freader = new FileReader("/proc/stat");
				stat = new BufferedReader(freader, 8 * 1024);
				while (true) {
					String line = stat.readLine();
					// In the second pass, reading stops once as many cpu lines have been seen as
					// the first pass counted, so both samples sum the same lines.
					if (line == null || (i != 0 && cpuCount >= count))
						isTfinish = true;
					if (isTfinish)
						break;
					// Every line starting with cpu, the aggregate line and each core line alike,
					// adds all its numbers to the pass total and its fourth number to the idle
					// total.
					if (line.toLowerCase().startsWith("cpu")) {
						cpuCount++;
						fidx = 0;
						Matcher matcher = pattern.matcher(line);
						while (matcher.find()) {
							line = matcher.group(0).trim();
							try {
								long temp = Long.parseLong(line);
								tjiffies[i] += temp;
								if (fidx == idlendx)
									tidles[i] += temp;
								fidx++;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					// Only the first pass sleeps, 50 ms after every line read, and this is what
					// spreads the two samples apart in time.
					if (i == 0)
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stat != null)
					try {
						stat.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			count = cpuCount;
		}
		// Without two positive, differing totals no division happens, and cpuRate stays -1. Totals
		// 1000 then 1200 with idles 800 then 900 give busy 200 then 300, so 100 * 100 / 200 = 50.
		// The arithmetic is in long, so any fraction is dropped before the value becomes a double.
		if (tjiffies[0] > 0 && tjiffies[1] > 0 && tjiffies[0] != tjiffies[1])
			cpuRate = 100
					* ((tjiffies[1] - tidles[1]) - (tjiffies[0] - tidles[0]))
					/ (tjiffies[1] - tjiffies[0]);

		CPUListBean cBean = new CPUListBean();
		cBean.getCPU().setCpuUtilization((int) cpuRate);

		cpuInfo.add(cBean);

		return getCpuInfo(cpuInfo);
	}

	/**
	 * Sets the description of the first list entry from the first model name line that splits into
	 * exactly two parts on a colon. The text after the colon is stored as is, leading space
	 * included. Returns true only when a description was set, and does nothing for a null or empty
	 * list.
	 */
	private boolean getCpuInfo(List<CPUListBean> cpuInfo) {
		boolean ret = false;
		boolean isTfinish = false;
		BufferedReader stat = null;
		if (cpuInfo != null && cpuInfo.size() > 0) {
			try {
				FileReader freader = new FileReader("/proc/cpuinfo");
				stat = new BufferedReader(freader, 8 * 1024);
				while (!isTfinish) {
					String line = stat.readLine();
					if (line == null)
						isTfinish = true;
					else if (line.startsWith("model name")) {
						String[] splits = line.split(":");
						if (splits != null && splits.length == 2) {
							line = splits[1];
							cpuInfo.get(0).getCPU().setCpuDescription(line);
							isTfinish = true;
							ret = true;
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stat != null) {
					try {
						stat.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Adds exactly one entry before reading, so the caller's list is non-empty even if
	 * /proc/meminfo cannot be opened; the result is true only once a MemFree line was parsed.
	 */
	private boolean getMemInfo(List<MemoryListBean> memInfo) {
		boolean ret = false;
		boolean isTfinish = false;
		Pattern pattern = Pattern.compile(" [0-9]+");
		MemoryListBean memItem = new MemoryListBean();
		memItem.getMemory().setMemoryDescription("rk3288");
		memInfo.add(memItem);
		int mtotal = 0;
		BufferedReader stat = null;
		try {
			FileReader freader = new FileReader("/proc/meminfo");
			stat = new BufferedReader(freader, 8 * 1024);
			while (!isTfinish) {
				String line = stat.readLine();
				if (line == null)
					isTfinish = true;
				else {
					Matcher matcher = pattern.matcher(line);
					while (matcher.find()) {
						String value = matcher.group(0).trim();
						try {
							if (line.startsWith("MemTotal")) {
								mtotal = Integer.parseInt(value);
								// Values in /proc/meminfo are in kB; shifting by 10 gives MiB, so
								// 2048000 kB becomes 2000.
								mtotal = (mtotal >> 10);
							} else if (line.startsWith("MemFree")) {
								int mfree = Integer.parseInt(value);
								mfree = (mfree >> 10);
								// Usage is set only if MemTotal was read on an earlier line; with
								// MemFree 512000 kB (500) and a total of 2000 it becomes 1500.
								if (mtotal > 0)
									memItem.getMemory().setMemoryUsage(
											mtotal - mfree);
								memItem.getMemory().setMemoryAvailable(mfree);
								isTfinish = true;
								ret = true;
								// Breaking out with isTfinish set ends the read at MemFree, so
								// later lines are never scanned.
								break;
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stat != null) {
				try {
					stat.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

}
