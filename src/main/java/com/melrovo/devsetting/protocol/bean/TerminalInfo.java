package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.utils.xml.BaseParam;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Parts of the terminal state reply: basic info, work state and config. The XML handlers write
 * each part under the name the caller gives; an unset text value is left out.
 */
public class TerminalInfo {

    /** Writes &lt;key&gt;value&lt;/key&gt;, or nothing when value is null. */
    static void text(TransformerHandler hd, String key, Object value) throws SAXException {
        if (value == null) {
            return;
        }
        char[] chars = value.toString().toCharArray();
        hd.startElement("", "", key, new AttributesImpl());
        hd.characters(chars, 0, chars.length);
        hd.endElement("", "", key);
    }

    public static class BasicInfoBean {
        private String hardwareVersion;
        private String systemVersion;
        private String timeZone;
        private String characteristicCode;
        private String installType;
        private String softVersion;
        private ResolutionBean resolution;

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setCharacteristicCode(String characteristicCode) {
            this.characteristicCode = characteristicCode;
        }

        public void setInstallType(String installType) {
            this.installType = installType;
        }

        public void setSoftVersion(String softVersion) {
            this.softVersion = softVersion;
        }

        public ResolutionBean getResolution() {
            return resolution;
        }

        public void setResolution(ResolutionBean resolution) {
            this.resolution = resolution;
        }

        public BaseParam getXmlHandler() {
            return new BaseParam() {
                @Override
                public void appendXML(TransformerHandler hd, String itemName) throws SAXException {
                    hd.startElement("", "", itemName, new AttributesImpl());
                    text(hd, "hardwareVersion", hardwareVersion);
                    text(hd, "systemVersion", systemVersion);
                    text(hd, "timeZone", timeZone);
                    text(hd, "characteristicCode", characteristicCode);
                    text(hd, "installType", installType);
                    text(hd, "softVersion", softVersion);
                    if (resolution != null) {
                        resolution.getXmlHandler().appendXML(hd, "Resolution");
                    }
                    hd.endElement("", "", itemName);
                }
            };
        }

        public static class ResolutionBean {
            private int width;
            private int height;

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public BaseParam getXmlHandler() {
                return new BaseParam() {
                    @Override
                    public void appendXML(TransformerHandler hd, String itemName) throws SAXException {
                        hd.startElement("", "", itemName, new AttributesImpl());
                        text(hd, "width", width);
                        text(hd, "height", height);
                        hd.endElement("", "", itemName);
                    }
                };
            }
        }
    }

    public static class ConfigParamBean {
        private boolean defaultScheduleEnable;

        public void setDefaultScheduleEnable(boolean defaultScheduleEnable) {
            this.defaultScheduleEnable = defaultScheduleEnable;
        }
    }

    public static class WorkStateBean {
        protected IpAddressBean ipAddress;
        protected int portNo;
        protected String macAddress;
        protected String abnormalState;
        protected int temperature;
        private List<DiskListBean> diskList;
        private List<CPUListBean> cpuList;
        private List<MemoryListBean> memoryList;

        public void setIpAddress(IpAddressBean ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setPortNo(int portNo) {
            this.portNo = portNo;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public void setAbnormalState(String abnormalState) {
            this.abnormalState = abnormalState;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setDiskList(List<DiskListBean> diskList) {
            this.diskList = diskList;
        }

        public void setCPUList(List<CPUListBean> cpuList) {
            this.cpuList = cpuList;
        }

        public void setMemoryList(List<MemoryListBean> memoryList) {
            this.memoryList = memoryList;
        }

        public static class IpAddressBean {
            private String ipAddress;

            public void setIpAddress(String ipAddress) {
                this.ipAddress = ipAddress;
            }
        }

        public static class DiskListBean {
            private final DiskBean disk = new DiskBean();

            public DiskBean getDisk() {
                return disk;
            }

            /** Sizes in MB. */
            public static class DiskBean {
                private String diskDescription;
                private int diskAvailable;
                private int diskUsage;

                public void setDiskDescription(String diskDescription) {
                    this.diskDescription = diskDescription;
                }

                public void setDiskAvailable(int diskAvailable) {
                    this.diskAvailable = diskAvailable;
                }

                public void setDiskUsage(int diskUsage) {
                    this.diskUsage = diskUsage;
                }
            }
        }

        public static class CPUListBean {
            private final CPUBean cpu = new CPUBean();

            public CPUBean getCPU() {
                return cpu;
            }

            public static class CPUBean {
                private String cpuDescription;
                private int cpuUtilization;

                public void setCpuDescription(String cpuDescription) {
                    this.cpuDescription = cpuDescription;
                }

                public void setCpuUtilization(int cpuUtilization) {
                    this.cpuUtilization = cpuUtilization;
                }
            }
        }

        public static class MemoryListBean {
            private final MemoryBean memory = new MemoryBean();

            public MemoryBean getMemory() {
                return memory;
            }

            /** Sizes in MB. */
            public static class MemoryBean {
                private String memoryDescription;
                private int memoryUsage;
                private int memoryAvailable;

                public void setMemoryDescription(String memoryDescription) {
                    this.memoryDescription = memoryDescription;
                }

                public void setMemoryUsage(int memoryUsage) {
                    this.memoryUsage = memoryUsage;
                }

                public void setMemoryAvailable(int memoryAvailable) {
                    this.memoryAvailable = memoryAvailable;
                }
            }
        }
    }

    /**
     * Work state as the terminal state XML carries it: the disk, CPU and memory items are added
     * one by one and written as DiskList/Disk, CPUList/CPU and MemoryList/Memory.
     */
    public static class WorkStateXmlBean extends WorkStateBean {
        private final List<WorkStateBean.DiskListBean.DiskBean> disks = new ArrayList<>();
        private final List<WorkStateBean.CPUListBean.CPUBean> cpus = new ArrayList<>();
        private final List<WorkStateBean.MemoryListBean.MemoryBean> memories = new ArrayList<>();

        public void addDiskList(WorkStateBean.DiskListBean.DiskBean disk) {
            disks.add(disk);
        }

        public void addCPUList(WorkStateBean.CPUListBean.CPUBean cpu) {
            cpus.add(cpu);
        }

        public void addMemoryList(WorkStateBean.MemoryListBean.MemoryBean memory) {
            memories.add(memory);
        }

        public BaseParam getXmlHandler() {
            return new BaseParam() {
                @Override
                public void appendXML(TransformerHandler hd, String itemName) throws SAXException {
                    AttributesImpl none = new AttributesImpl();
                    hd.startElement("", "", itemName, none);
                    if (ipAddress != null) {
                        hd.startElement("", "", "IpAddress", none);
                        text(hd, "ipAddress", ipAddress.ipAddress);
                        hd.endElement("", "", "IpAddress");
                    }
                    text(hd, "portNo", portNo);
                    text(hd, "macAddress", macAddress);
                    text(hd, "abnormalState", abnormalState);
                    text(hd, "temperature", temperature);
                    hd.startElement("", "", "DiskList", none);
                    for (WorkStateBean.DiskListBean.DiskBean disk : disks) {
                        hd.startElement("", "", "Disk", none);
                        text(hd, "diskDescription", disk.diskDescription);
                        text(hd, "diskAvailable", disk.diskAvailable);
                        text(hd, "diskUsage", disk.diskUsage);
                        hd.endElement("", "", "Disk");
                    }
                    hd.endElement("", "", "DiskList");
                    hd.startElement("", "", "CPUList", none);
                    for (WorkStateBean.CPUListBean.CPUBean cpu : cpus) {
                        hd.startElement("", "", "CPU", none);
                        text(hd, "cpuDescription", cpu.cpuDescription);
                        text(hd, "cpuUtilization", cpu.cpuUtilization);
                        hd.endElement("", "", "CPU");
                    }
                    hd.endElement("", "", "CPUList");
                    hd.startElement("", "", "MemoryList", none);
                    for (WorkStateBean.MemoryListBean.MemoryBean memory : memories) {
                        hd.startElement("", "", "Memory", none);
                        text(hd, "memoryDescription", memory.memoryDescription);
                        text(hd, "memoryUsage", memory.memoryUsage);
                        text(hd, "memoryAvailable", memory.memoryAvailable);
                        hd.endElement("", "", "Memory");
                    }
                    hd.endElement("", "", "MemoryList");
                    hd.endElement("", "", itemName);
                }
            };
        }
    }
}
