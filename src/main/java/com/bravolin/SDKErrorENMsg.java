/*
 * Maps numeric upload result codes to English message strings. Each code has its own public static
 * String field, and getENUPLOADErrorMsg picks one through a switch, falling back to the generic
 * unknown-error text for any code without a case. The fields are not final, so the method returns
 * whatever value a field holds at the moment of the call, and reassigning a field changes every
 * later lookup for that code.
 */
package com.bravolin;

public class SDKErrorENMsg {

    // 未知错误
    public static String UPLOAD_ERROR = "An unknown error";
    // 上传成功
    public static String UPLOAD_ERROR1 = "Uploaded successfully";
    // 正在上传
    public static String UPLOAD_ERROR2 = "Are uploading";
    // 上传失败
    public static String UPLOAD_ERROR3 = "Upload failed";
    // 网络断开
    public static String UPLOAD_ERROR4 = "Network disconnected, state unknown.";
    // 硬盘错误
    public static String UPLOAD_ERROR6 = "Hard disk error";
    // 无存储空间
    public static String UPLOAD_ERROR7 = "No trial file storage tray.";
    // 容量不足
    public static String UPLOAD_ERROR8 = "Capacity is insufficient";
    // 设备资源不足
    public static String UPLOAD_ERROR9 = "Insufficient equipment resources";

    /**
     * Message for code 10, returned when the number of files goes over the maximum.
     */
    public static String UPLOAD_ERROR10 = "The number of files exceeds the maximum.";
    // 文件过大
    public static String UPLOAD_ERROR11 = "The file is too large";
    // 文件类型错误
    public static String UPLOAD_ERROR12 = "File type error";
    // 文件格式不正确
    public static String UPLOAD_ERROR19 = "The file format is not correct.";

    // 文件不正确
    public static String UPLOAD_ERROR20 = "The file is incorrect.";

    // 上传音频采样率类型不支持
    public static String UPLOAD_ERROR21 = "Upload audio sampling rate does not support.";

    // 人脸库存储已满
    public static String UPLOAD_ERROR22 = "The face store is full.";

    // 名称错误
    public static String UPLOAD_ERROR26 = "The name of the error";

    // 图片分辨率无效
    public static String UPLOAD_ERROR27 = "Invalid image resolution error.";

    // 图片目标个数超过上限
    public static String UPLOAD_ERROR28 = "The number of images exceeded the upper limit.";

    // 图片未检测到目标
    public static String UPLOAD_ERROR29 = "The picture is not identified.";

    // 图片数据识别失败
    public static String UPLOAD_ERROR30 = "Image data recognition failed.";

    // 分析引擎异常
    public static String UPLOAD_ERROR31 = "Analysis engine anomaly";

    // 子图建模失败
    public static String UPLOAD_ERROR33 = "The subgraph modeling failed.";

    // 安全校验密钥错误
    public static String UPLOAD_ERROR34 = "Security check key error.";

    /**
     * Returns the English text for an upload status code. Every int gets an answer, including the
     * non-failure states 1 (uploaded) and 2 (uploading), which come back through the same path as
     * the error codes.
     */
    public static String getENUPLOADErrorMsg(int code) {

        // Preset to the unknown-error text so that codes with no case keep it: 0, 5, 13 to 18, 23
        // to 25, 32, any negative value and anything above 34.
        String des = UPLOAD_ERROR;
        // Each case copies the field whose numeric suffix equals the case label. For example, code
        // 22 yields UPLOAD_ERROR22, the face-store-full message, and code 32 matches no case and
        // yields UPLOAD_ERROR.
        switch (code) {
            case 1:
                des = UPLOAD_ERROR1;
                break;
            case 2:
                des = UPLOAD_ERROR2;
                break;
            case 3:
                des = UPLOAD_ERROR3;
                break;
            case 4:
                des = UPLOAD_ERROR4;
                break;
            case 6:
                des = UPLOAD_ERROR6;
                break;
            case 7:
                des = UPLOAD_ERROR7;
                break;
            case 8:
                des = UPLOAD_ERROR8;
                break;
            case 9:
                des = UPLOAD_ERROR9;
                break;
            case 10:
                des = UPLOAD_ERROR10;
                break;
            case 11:
                des = UPLOAD_ERROR11;
                break;
            case 12:
                des = UPLOAD_ERROR12;
                break;
            case 19:
                des = UPLOAD_ERROR19;
                break;
            case 20:
                des = UPLOAD_ERROR20;
                break;
            case 21:
                des = UPLOAD_ERROR21;
                break;
            case 22:
                des = UPLOAD_ERROR22;
                break;
            case 26:
                des = UPLOAD_ERROR26;
                break;
            case 27:
                des = UPLOAD_ERROR27;
                break;
            case 28:
                des = UPLOAD_ERROR28;
                break;
            case 29:
                des = UPLOAD_ERROR29;
                break;
            case 30:
                des = UPLOAD_ERROR30;
                break;
            case 31:
                des = UPLOAD_ERROR31;
                break;
            case 33:
                des = UPLOAD_ERROR33;
                break;
            case 34:
                des = UPLOAD_ERROR34;
                break;
            // An unmatched code leaves des at its preset value instead of raising an error.
            default:
                break;
        }
        return des;
    }

}
