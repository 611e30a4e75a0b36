package com.melrovo.devsetting.log;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Material description sent with an upload (XStream). As in StaticMaterial, the alias strings are
 * the XML element names. Id -1 asks the platform for a new material; with replaceTerminal set, the
 * material with the given id is replaced.
 */
@XStreamAlias("Material")
public class Material {

        @XStreamAlias("id")
        private int id;

        @XStreamAlias("materialName")
        private String materialName;

        @XStreamAlias("orgNo")
        private int orgNo;

        @XStreamAlias("materialType")
        private String materialType;

        @XStreamAlias("approveRemarks")
        private String approveRemarks;

        @XStreamAlias("approveState")
        private String approveState;

        @XStreamAlias("shareProperty")
        private String shareProperty;

        @XStreamAlias("uploadUser")
        private String uploadUser;

        @XStreamAlias("uploadTime")
        private String uploadTime;

        @XStreamAlias("replaceTerminal")
        private boolean replaceTerminal;

        @XStreamAlias("StaticMaterial")
        private StaticMaterial staticMaterial;

        public void setId(int id) {
                this.id = id;
        }
        public void setMaterialName(String materialName) {
                this.materialName = materialName;
        }
        public void setOrgNo(int orgNo) {
                this.orgNo = orgNo;
        }
        public void setMaterialType(String materialType) {
                this.materialType = materialType;
        }
        public void setApproveRemarks(String approveRemarks) {
                this.approveRemarks = approveRemarks;
        }
        public void setApproveState(String approveState) {
                this.approveState = approveState;
        }
        public void setShareProperty(String shareProperty) {
                this.shareProperty = shareProperty;
        }
        public void setUploadUser(String uploadUser) {
                this.uploadUser = uploadUser;
        }
        public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
        }
        public void setReplaceTerminal(boolean replaceTerminal) {
                this.replaceTerminal = replaceTerminal;
        }
        public void setStaticMaterial(StaticMaterial staticMaterial) {
                this.staticMaterial = staticMaterial;
        }
}
