/*
 * Describes one static media item for XStream XML mapping. The class alias names the element, each
 * field alias names its child element, and every getter and setter only reads or writes its own
 * field. No method checks or links fields, so which format fields are filled for a given
 * staticMaterialType depends entirely on the code that builds or reads the object.
 */
package com.melrovo.devsetting.log;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XStream applies these aliases only when the class is registered through processAnnotations or
 * annotation autodetection on the XStream instance. Without that, element names come from the
 * fully qualified class name and the field names.
 */
@XStreamAlias("StaticMaterial")
public class StaticMaterial {

        /**
         * Kept as free text, and nothing here ties its value to the format fields below. A picture
         * type with a videoFormat set is stored unchanged.
         */
        @XStreamAlias("staticMaterialType")
        private String staticMaterialType;

        @XStreamAlias("picFormat")
        private String picFormat;

        @XStreamAlias("flashFormat")
        private String flashFormat;

        @XStreamAlias("audioFormat")
        private String audioFormat;

        @XStreamAlias("videoFormat")
        private String videoFormat;

        @XStreamAlias("documentFormat")
        private String documentFormat;

        @XStreamAlias("pptFormat")
        private String pptFormat;
        @XStreamAlias("docFormat")
        private String docFormat;

        @XStreamAlias("excelFormat")
        private String excelFormat;

        @XStreamAlias("pdfFormat")
        private String pdfFormat;

        @XStreamAlias("webFormat")
        private String webFormat;

        @XStreamAlias("appFormat")
        private String appFormat;

        /**
         * Primitive, so when the element is missing from the XML the field stays 0, while the
         * String fields stay null. The unit is not fixed by this class.
         */
        @XStreamAlias("fileSize")
        private long fileSize;

        /**
         * Also primitive, with no unit set here, so a value of 0 cannot be told apart from a
         * missing element.
         */
        @XStreamAlias("duration")
        private long duration; // 持续时间

        public String getStaticMaterialType() {
                return staticMaterialType;
        }
        public void setStaticMaterialType(String staticMaterialType) {
                this.staticMaterialType = staticMaterialType;
        }
        public String getPicFormat() {
                return picFormat;
        }
        public void setPicFormat(String picFormat) {
                this.picFormat = picFormat;
        }
        public String getFlashFormat() {
                return flashFormat;
        }
        public void setFlashFormat(String flashFormat) {
                this.flashFormat = flashFormat;
        }
        public String getAudioFormat() {
                return audioFormat;
        }
        public void setAudioFormat(String audioFormat) {
                this.audioFormat = audioFormat;
        }
        public String getVideoFormat() {
                return videoFormat;
        }
        public void setVideoFormat(String videoFormat) {
                this.videoFormat = videoFormat;
        }
        public String getDocumentFormat() {
                return documentFormat;
        }
        public void setDocumentFormat(String documentFormat) {
                this.documentFormat = documentFormat;
        }
        public String getPptFormat() {
                return pptFormat;
        }
        public void setPptFormat(String pptFormat) {
                this.pptFormat = pptFormat;
        }
        public String getDocFormat() {
                return docFormat;
        }
        public void setDocFormat(String docFormat) {
                this.docFormat = docFormat;
        }
        public String getExcelFormat() {
                return excelFormat;
        }
        public void setExcelFormat(String excelFormat) {
                this.excelFormat = excelFormat;
        }
        public String getPdfFormat() {
                return pdfFormat;
        }
        public void setPdfFormat(String pdfFormat) {
                this.pdfFormat = pdfFormat;
        }
        public String getWebFormat() {
                return webFormat;
        }
        public void setWebFormat(String webFormat) {
                this.webFormat = webFormat;
        }
        public String getAppFormat() {
                return appFormat;
        }
        public void setAppFormat(String appFormat) {
                this.appFormat = appFormat;
        }
        public long getFileSize() {
                return fileSize;
        }
        /**
         * Accepts any long, including negative values, without any check.
         */
        public void setFileSize(long fileSize) {
                this.fileSize = fileSize;
        }

        public long getDuration() {
                return duration;
        }

        public void setDuration(long duration) {
                this.duration = duration;
        }
}
