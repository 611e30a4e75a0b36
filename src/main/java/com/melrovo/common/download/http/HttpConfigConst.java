/*
 * Holds the endpoint paths of three storage services, keyed by operation name, together with the
 * address they are reached at. The static block fills the FMS, KMS and HCS maps with bare paths
 * and keeps copies of the FMS and KMS ones. init then writes full urls for the chosen storage type
 * back into that type's public map and points uriMap at it. Everything except token is static and
 * shared, so an init on any instance changes the urls every caller sees.
 */
package com.melrovo.common.download.http;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HttpConfigConst {

    public static final String UPLOAD_FILE = "uploadFile";
    /**
     * Key for the download path, read by the FMS and KMS downloaders.
     */
    public static final String DOWNLOAD_FIEL = "downloadFile";
    public static final String DELETE_FILE = "deleteFile";
    public static final String DELETE_FILES = "deleteFiles";
    public static final String GET_SPACE = "getSpace";
    public static final String GET_TOKEN = "getToken";
    public static final String GET_FILE_UPLOADABLE = "getfileuploadable";
    public static final String GET_FILE_UPLOADEND = "getfileuploadend";
    public static final String GET_FILE_UPLOADE_SAVE_INSTANCE = "saveInstance";
    public static final String RET = "ret";
    public static final String SUCCESS = "0";
    public static final String FMS_STORAGE_TYPE = "FMS";
    public static final String KMS_STORAGE_TYPE = "KMS";
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HTTPS = "https";
    /**
     * Map for the storage type chosen by the last init. It is the same object as FMSUriMap or
     * KMSUriMap, or, for any other type, an empty map that cannot be changed.
     */
    public static Map<String, String> uriMap;

    public static Map<String, String> FMSUriMap;
    public static Map<String, String> KMSUriMap;
    public static Map<String, String> HCSUriMap;
    /**
     * Unchanged copies of the bare paths, so each init builds its urls from them; without them a
     * second init would put a prefix in front of an already full url.
     */
    private static Map<String, String> fmsPaths;
    private static Map<String, String> kmsPaths;
    private static String ip;
    public static final String GET_FIDINFO = "getfidInfo";
    public static final String GET_FID_AUTH = "getfidauth";

    private static int port;

    private static String protocolType;
    private static String storageType;


    private String token;

    static {
        FMSUriMap = new HashMap<>();
        FMSUriMap.put(GET_SPACE, "/kms/services/rest/CRL/getSpaceInfo?");
        FMSUriMap.put(UPLOAD_FILE, "/kms/services/rest/uploadService/httpFileUpload?");
        FMSUriMap.put(DOWNLOAD_FIEL, "/kms/services/rest/dataInfoService/downloadFile?");
        FMSUriMap.put(DELETE_FILE, "/kms/services/rest/deleteService/deleteFiles?");
        FMSUriMap.put(DELETE_FILES, "/kms/services/rest/deleteService/delResourceInfo?");
        KMSUriMap = new HashMap<>();
        KMSUriMap.put(GET_TOKEN, "/kms/services/rest/operationService/getTokenInfo?");
        KMSUriMap.put(GET_SPACE, "/kms/services/rest/CRL/getSpaceInfo?token=");
        KMSUriMap.put(UPLOAD_FILE, "/kms/services/rest/netdiskService/uploadFile?");
        KMSUriMap.put(DOWNLOAD_FIEL, "/kms/services/rest/netdiskService/downloadFile?");
        KMSUriMap.put(DELETE_FILE, "/kms/services/rest/CRL/deleteFiles?token=");


        HCSUriMap = new HashMap<>();
        HCSUriMap.put(GET_TOKEN, "/hcs/services/System/Token?");
        HCSUriMap.put(GET_SPACE, "/kms/services/rest/CRL/getSpaceInfo?token=");
        HCSUriMap.put(UPLOAD_FILE, "/kms/services/rest/CRL/httpUploadFile?token=");
        HCSUriMap.put(DOWNLOAD_FIEL, "/kms/services/rest/dataInfoService/downloadFile?token=");
        HCSUriMap.put(DELETE_FILE, "/kms/services/rest/CRL/deleteFiles?token=");
        HCSUriMap.put(GET_FIDINFO, "/hcs/services/API/GetFileInfoById/");
        HCSUriMap.put(GET_FID_AUTH, "/hcs/services/API/Cloud/StringToSign?");
        HCSUriMap.put(GET_FILE_UPLOADABLE, "/hcs/services/API/FileUploadable?");
        HCSUriMap.put(GET_FILE_UPLOADEND, "/hcs/services/API/FileUpload/End?");
        HCSUriMap.put(GET_FILE_UPLOADE_SAVE_INSTANCE, "/hcs/services/API/saveInstance");

        ip = "10.100.60.221";
        port = 8080;
        protocolType = PROTOCOL_HTTP;
        storageType = FMS_STORAGE_TYPE;
        // The copies are taken after the maps are filled. HCSUriMap gets none, since getUriMap
        // never rewrites it.
        fmsPaths = new HashMap<>(FMSUriMap);
        kmsPaths = new HashMap<>(KMSUriMap);
    }

    public void init() {
        token = "TOKEN_PLACEHOLDER";
        uriMap = getUriMap();
    }

    /**
     * Overwrites the shared address, port, protocol and storage type before it rebuilds the urls,
     * so the change reaches every instance.
     */
    public void init(String protocolType, String ipAddress, int ipPort, String sType) {
        token = "TOKEN_PLACEHOLDER";
        HttpConfigConst.ip = ipAddress;
        HttpConfigConst.port = ipPort;
        HttpConfigConst.storageType = sType;
        HttpConfigConst.protocolType = protocolType;
        uriMap = getUriMap();
    }

    private Map<String, String> getUriMap() {
        Map<String, String> uriMap = Collections.emptyMap();
        if (FMS_STORAGE_TYPE.equals(storageType)) {
            for (Map.Entry entry : fmsPaths.entrySet()) {
                if (PROTOCOL_HTTPS.equalsIgnoreCase(protocolType)) {
                    FMSUriMap.put(entry.getKey().toString(), "https://" + ip + ":" + port + entry.getValue());
                } else {
                    FMSUriMap.put(entry.getKey().toString(), "http://" + ip + ":" + port + entry.getValue());
                }
            }
            uriMap = FMSUriMap;
        } else if (KMS_STORAGE_TYPE.equals(storageType)) {
            for (Map.Entry entry : kmsPaths.entrySet()) {
                if (PROTOCOL_HTTPS.equalsIgnoreCase(protocolType)) {
                    KMSUriMap.put(entry.getKey().toString(), "https://" + ip + ":" + port + entry.getValue() + token);
                } else {
                    KMSUriMap.put(entry.getKey().toString(), "http://" + ip + ":" + port + entry.getValue() + token);
                }
            }
            uriMap = KMSUriMap;
        }
        return uriMap;
    }


}
