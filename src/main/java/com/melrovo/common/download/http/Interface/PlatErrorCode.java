/*
 * Shared numeric codes and message strings that downloaders pass to HttpCallback.onError. Codes
 * 101 to 115 cover downloads, 201 to 205 cover update packages, and 300 marks a wrong downloaded
 * file length.
 */
package com.melrovo.common.download.http.Interface;

public interface PlatErrorCode{
    int SUCCESS = 0;                  // 成功
    int DOWNLOAD_URL_ERROR = 101;         // 下载地址错误
    int DOWNLOAD_ACCOUNT_ERROR = 102;         // 平台下载账号错误
    /**
     * Codes 103 to 105 have no inline description. By name they match the GETFIDINFO, GETFIDAUTH
     * and GETFIDDATA messages below.
     */
    int DOWNLOAD_GETFIDINFO_ERROR = 103;
    int DOWNLOAD_GETFIDAUTH_ERROR = 104;
    int DOWNLOAD_GETFIDDATA_ERROR = 105;
    int DOWNLOAD_FILESAVE_ERROR = 106;         // 下载文件保存失败
    int DOWNLOAD_CANCEL_ERROR = 107;          // 下载取消
    int DOWNLOAD_PARSE_XML_ERROR = 108;
    int DOWNLOAD_PDF_SIZE_ERROR = 109;        // 获取pdf大小异常
    int TASK_CONFLICT_ERROR = 110;            //  下载任务重复
    int DOWNLOAD_RESUME_ERROR = 111; // 服务器不支持断点续传
    int DOWNLOAD_OTHER_ERROR = 112;        // 下载其他错误，错误描述参考error字段
    int DOWNLOAD_SPACE_NOT_ENOUGH = 113;// 当前磁盘空间不足，不能下载或解压升级包
    int DOWNLOAD_RANGE_ERROR  = 114;  // 文件已大于原大小-断点续传
    int DOWNLOAD_TIME_ERROR  = 115; // 获取minio认证的时间不对
    /**
     * 300 lies outside both the 1xx download range and the 2xx update range.
     */
    int FILE_SIZE_ERROR = 300; // 下载的文件长度错误
    // 升级包解压升级错误
    int UPDATEFILE_UPDATEURL_ERROR = 201;   // 升级包地址有误
    int UPDATEFILE_UNZIP_ERROR = 202;       // 升级包解压失败
    int UPDATEFILE_CHECK_ERROR = 203;       // 升级包校验失败
    int UPDATEFILE_UPDATE_ERROR = 204;      // 升级服务错误
    int UPDATEFILE_SPACE_NOT_ENOUGH_ERROR = 205;//当前磁盘空间不足，不能下载或解压升级包

    /**
     * Messages are not tied to codes in this interface; a caller picks a code and a message
     * separately. The MinIO downloader, for example, reports ERROR_DOWNLOAD_TIME under
     * DOWNLOAD_OTHER_ERROR. Some messages end with a space that is part of the value.
     */
    String ERROR_DOWNLOAD_REQUEST = "error download request data error ";
    String ERROR_DOWNLOAD_URL = "error download not valid url ";
    String ERROR_UPLOAD_FILE = "error upload file ";
    String ERROR_DOWNLOAD_GET_TOKEN = "error download get token ";
    String ERROR_DOWNLOAD_ACCOUNT = "error account or password";
    String ERROR_DOWNLOAD_GETFIDINFO = "error download get file info";
    String ERROR_DOWNLOAD_GETFIDAUTH = "error download get authorize failed";
    String ERROR_DOWNLOAD_GETFIDDATA = "error download get fid data";
    String ERROR_DOWNLOAD_PARSE_XML = "error download xml parse failed";
    String ERROR_DOWNLOAD_PARSE_JSON = "error download json parse failed";
    String ERROR_DOWNLOAD_PDF_SIZE = "error download pdf size get failed";
    String ERROR_DOWNLOAD_FILESAVE = "error download file save error";
    String ERROR_DOWNLOAD_CANCEL = "error download canceled ";
    String ERROR_DOWNLOAD_RESUME = "error download resume break ";
    String ERROR_DOWNLOAD_OTHER = "error download unknown";
    String ERROR_DOWNLOAD_TIME = "error download time not match";
}
