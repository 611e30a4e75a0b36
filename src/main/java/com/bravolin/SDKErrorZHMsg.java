/*
 * Holds Chinese message strings. Three of them cover device connection failure, a wrong user name
 * or password, and a locked user. The rest form a table of upload result messages keyed by the
 * same codes as the English class. getCHUPLOADErrorMsg maps an int code to one of the upload
 * strings and defaults to the unknown-error text. The three connection messages lie outside that
 * switch and are reached only by reading their fields.
 */
package com.bravolin;

public class SDKErrorZHMsg {
    /**
     * Connection failure text: the device is offline, or the connection timed out for network
     * reasons.
     */
    public static String NET_DVR_NETWORK_FAIL_CONNECT = "连接设备失败。设备不在线或网络原因引起的连接超时等。";

    public static String NET_DVR_PASSWORD_ERROR = "用户名密码错误。注册时输入的用户名或者密码错误。";

    public static String NET_DVR_USER_LOCKED = "用户名被锁定。";

    // 未知错误
    public static String UPLOAD_ERROR = "未知错误";
    // 上传成功
    public static String UPLOAD_ERROR1 = "上传成功";
    // 正在上传
    public static String UPLOAD_ERROR2 = "正在上传";
    // 上传失败
    public static String UPLOAD_ERROR3 = "上传失败";
    // 网络断开
    public static String UPLOAD_ERROR4 = "网络断开，状态未知";
    // 硬盘错误
    public static String UPLOAD_ERROR6 = "硬盘错误";
    // 无存储空间
    public static String UPLOAD_ERROR7 = "无审讯文件存放盘";
    // 容量不足
    public static String UPLOAD_ERROR8 = "容量不足";
    // 设备资源不足
    public static String UPLOAD_ERROR9 = "设备资源不足";

    /**
     * Message for code 10, returned when the file count exceeds the maximum.
     */
    public static String UPLOAD_ERROR10 = "文件个数超过最大值";
    // 文件过大
    public static String UPLOAD_ERROR11 = "文件过大";
    // 文件类型错误
    public static String UPLOAD_ERROR12 = "文件类型错误";
    // 文件格式不正确
    public static String UPLOAD_ERROR19 = "文件格式不正确";

    // 文件不正确
    public static String UPLOAD_ERROR20 = "文件内容不正确";

    // 上传音频采样率类型不支持
    public static String UPLOAD_ERROR21 = "上传音频采样率不支持";

    // 人脸库存储已满
    public static String UPLOAD_ERROR22 = "人脸库存储已满";

    // 名称错误
    public static String UPLOAD_ERROR26 = "名称错误";

    // 图片分辨率无效
    public static String UPLOAD_ERROR27 = "图片分辨率无效错误";

    // 图片目标个数超过上限
    public static String UPLOAD_ERROR28 = "图片目标个数超过上限";

    // 图片未检测到目标
    public static String UPLOAD_ERROR29 = "图片未识别到目标";

    // 图片数据识别失败
    public static String UPLOAD_ERROR30 = "图片数据识别失败";

    // 分析引擎异常
    public static String UPLOAD_ERROR31 = "分析引擎异常";

    // 子图建模失败
    public static String UPLOAD_ERROR33 = "子图建模失败";

    // 安全校验密钥错误
    public static String UPLOAD_ERROR34 = "安全校验密钥错误";

    /**
     * Returns the Chinese text for an upload status code. It has the same case set and fallback as
     * getENUPLOADErrorMsg, so both methods agree on which codes get their own message and which
     * fall through to the unknown-error text.
     */
    public static String getCHUPLOADErrorMsg(int code) {

        // Preset to the unknown-error text so that 0, 5, 13 to 18, 23 to 25, 32, negatives and
        // values above 34 return it.
        String des = UPLOAD_ERROR;
        // Each case copies the field with the matching suffix. For example, code 7 gives
        // UPLOAD_ERROR7, and code 25 has no case and keeps the default.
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
            default:
                break;
        }
        return des;
    }

}
