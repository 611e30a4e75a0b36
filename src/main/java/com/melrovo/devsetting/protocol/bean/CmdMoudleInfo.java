/*
 * Holds a list of module entries under an id, modeled on the sample JSON in the comments, where
 * each list element wraps one ModuleInfo object. Data nests three levels deep: CmdMoudleInfo holds
 * ModuleInfoListBean items, and each item holds one ModuleInfoBean with an id, a type, a version
 * and an update flag. The toString methods chain through the same levels to print the whole tree.
 */
package com.melrovo.devsetting.protocol.bean;

import java.util.List;

/**
 * Unlike the other command beans here, this class extends nothing and is a plain holder.
 */
public class CmdMoudleInfo {

    /**
     * id : 1
     * ModuleInfoList : [{"ModuleInfo":{"id":1,"moduleType":"bluetooth","version":"1.40","moduleUpdate":true}},{"ModuleInfo":{"id":2,"moduleType":"bluetooth","version":"1.4","moduleUpdate":true}},{"ModuleInfo":{"id":3,"moduleType":"bluetooth","version":"1.4","moduleUpdate":true}}]
     */

    private int id;
    /**
     * The capitalized field name matches the "ModuleInfoList" key in the sample JSON. The field
     * starts as null, not as an empty list, until setModuleInfoList runs.
     */
    private List<ModuleInfoListBean> ModuleInfoList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ModuleInfoListBean> getModuleInfoList() {
        return ModuleInfoList;
    }

    public void setModuleInfoList(List<ModuleInfoListBean> ModuleInfoList) {
        this.ModuleInfoList = ModuleInfoList;
    }

    @Override
    public String toString() {
        // Printing the list calls each element's toString, so the output nests
        // ModuleInfoListBean{ModuleInfo=ModuleInfoBean{...}} for every entry.
        return "CmdMoudleInfo{" +
                "id=" + id +
                ", ModuleInfoList=" + ModuleInfoList +
                '}';
    }

    /**
     * Wrapper that exists because each array element in the sample is an object with a single
     * "ModuleInfo" key rather than the module fields themselves.
     */
    public static class ModuleInfoListBean {
        /**
         * ModuleInfo : {"id":1,"moduleType":"bluetooth","version":"1.40","moduleUpdate":true}
         */

        private ModuleInfoBean ModuleInfo;

        @Override
        public String toString() {
            return "ModuleInfoListBean{" +
                    "ModuleInfo=" + ModuleInfo +
                    '}';
        }

        public ModuleInfoBean getModuleInfo() {
            return ModuleInfo;
        }

        public void setModuleInfo(ModuleInfoBean ModuleInfo) {
            this.ModuleInfo = ModuleInfo;
        }

        /**
         * One module's details. id is an int and stays 0 if it is never set.
         */
        public static class ModuleInfoBean {
            /**
             * id : 1
             * moduleType : bluetooth
             * version : 1.40
             * moduleUpdate : true
             */

            private int id;
            private String moduleType;
            /**
             * version is kept as a String, so "1.40" and "1.4" from the sample stay distinct
             * values instead of becoming the same number.
             */
            private String version;
            /**
             * Defaults to false when it is never set, and is read through isModuleUpdate.
             */
            private boolean moduleUpdate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModuleType() {
                return moduleType;
            }

            public void setModuleType(String moduleType) {
                this.moduleType = moduleType;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public boolean isModuleUpdate() {
                return moduleUpdate;
            }

            public void setModuleUpdate(boolean moduleUpdate) {
                this.moduleUpdate = moduleUpdate;
            }

            @Override
            public String toString() {
                return "ModuleInfoBean{" +
                        "id=" + id +
                        ", moduleType='" + moduleType + '\'' +
                        ", version='" + version + '\'' +
                        ", moduleUpdate=" + moduleUpdate +
                        '}';
            }
        }
    }
}
