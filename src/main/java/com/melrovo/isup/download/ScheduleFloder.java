/*
 * Manages the folder /data/dmb/infoData, where a downloaded schedule, its XML descriptions and its
 * material files are stored. getSaveFileName builds a target path from a file-type ordinal and
 * ids, and the save methods write received bytes to such paths, returning 1 on success and 0 on
 * failure. getDownLoadMaterialList compares the material XML files in a new folder with those in
 * an old folder and returns the ids of static materials that need downloading. The delete methods
 * clear either everything or only the XML and "Source" cache files. Paths are built through
 * getFolderPath, which creates the folder on demand.
 */
package com.melrovo.isup.download;

import com.melrovo.common.publish.Material;
import com.melrovo.common.publish.MaterialType;
import com.melrovo.common.utils.FileIOUtils;
import com.melrovo.common.utils.FileUtils;
import com.melrovo.common.utils.xml.Parser;
import com.melrovo.log.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFloder {
    public static final String XML_SUFFFIX = ".xml";
    public static final String PROGRAME_XML_NAME = "program_";
    public static final String MATERIAL_XML_NAME = "material_";
    public static final String PAGE_XML_NAME = "page_";
    private static final String SCHEDULE_XML_NAME = "schedule_";
    private static final String DEFINE_SEPARATOR = "_";
    /**
     * 1.8 * 1024^3 = 1932735283.2, and the long cast truncates it to 1932735283 bytes.
     */
    public static final long MIN_USER_SPACE = (long) (1.8 * 1024 * 1024 * 1024);
    private static final int MAX_MATERIAL_NUM_PER_SCHEDULE = 10000;
    private static final Logger LOGGER = Logger.getLogger("ScheduleFloder", "TCP");
    private static final String DMB_FLOADER = "dmb/infoData";
    /**
     * With Android's "/" separator this resolves to "/data/dmb/infoData". getFolderPath creates
     * the folder lazily rather than here.
     */
    private String mFolderPath = "/data" + File.separator + DMB_FLOADER;
    private int mUpdateType;
    private boolean isContinueSchedule;
    private Map<String, String> picUrlMaterials = new HashMap<String, String>();
    private String lastFloderPath = "";

    /**
     * Only stores the two flags. getSaveFileName reads its own updateType argument, not
     * mUpdateType. The getFolderPath call in the log line also creates the folder if it is
     * missing.
     */
    public void initFolder(int updateType, boolean continueSche) {
        mUpdateType = updateType;
        isContinueSchedule = continueSche;
        LOGGER.i("FM=" + getFolderPath() + " isContinue :" + continueSche);
    }

    /**
     * Returns 1 if FileIOUtils reports a successful write and 0 otherwise. saveMaterialFile passes
     * an extra true flag to the same utility.
     */
    public int saveSingleFile(String saveFile, byte[] digestBuf) {
        if (FileIOUtils.writeFileFromBytesByStream(saveFile, digestBuf)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int saveMaterialFile(String saveFile, byte[] digestBuf) {
        if (FileIOUtils.writeFileFromBytesByStream(saveFile, digestBuf,
                true)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Callers send file types as ints that are compared against ordinal(), so the declaration
     * order is the numbering. For example, schedule XML is 1, material is 4 and page XML is 7.
     * Reordering or inserting constants changes what each number means.
     */
    public enum FILE_TYPE {
        FILE_TYPE_INVALID,
        FILE_TYPE_SCHEDULE_XML,
        FILE_TYPE_PROGRAM_XML,
        FILE_TYPE_MATERIAL_XML,
        FILE_TYPE_MATERAL,
        FILE_TYPE_END,
        FILE_TYPE_XML_END,
        FILE_TYPE_PAGE_XML
    }

    /**
     * Example: fileType 7 (page), programId 5, materialId 3 gives ".../infoData/page_5_3.xml".
     * fileType 4 with programId 12 gives ".../12", or ".../12_tmp" when updateType is 6 (replace
     * material). For XML types, programId is embedded in the name, and materialId is used only for
     * pages.
     */
    public String getSaveFileName(int updateType, int fileType, int programId, int materialId) {
        String saveFileName = "";
        if (fileType == FILE_TYPE.FILE_TYPE_SCHEDULE_XML.ordinal()) {
            saveFileName = SCHEDULE_XML_NAME + programId + XML_SUFFFIX;
        } else if (fileType == FILE_TYPE.FILE_TYPE_PROGRAM_XML.ordinal()) {
            saveFileName = PROGRAME_XML_NAME + programId + XML_SUFFFIX;
        } else if (fileType == FILE_TYPE.FILE_TYPE_MATERIAL_XML.ordinal()) {
            saveFileName = MATERIAL_XML_NAME + programId + XML_SUFFFIX;
        } else if (fileType == FILE_TYPE.FILE_TYPE_PAGE_XML.ordinal()) {
            saveFileName = PAGE_XML_NAME + programId + DEFINE_SEPARATOR + materialId
                    + XML_SUFFFIX;
        } else if (fileType == FILE_TYPE.FILE_TYPE_MATERAL.ordinal()) {
            saveFileName = String.valueOf(programId);
            if (updateType == UpdataType.UPDATE_TYPE_REPLACE_MATERIAL.getValue()) {
                saveFileName = programId + "_tmp";
            }
        }

        // An unrecognised file type, such as 0, 5 or 6, leaves the name empty. It yields ""
        // instead of the bare folder path, so callers cannot write over the directory itself.
        if (saveFileName.isEmpty()) {
            return "";
        }
        return getFolderPath() + File.separator + saveFileName;
    }

    /**
     * The mkdirs result is ignored, so the path is returned even when the directory could not be
     * created.
     */
    public String getFolderPath() {
        File fileDir = new File(mFolderPath);
        if (!fileDir.isDirectory()) {
            fileDir.mkdirs();
        }
        return mFolderPath;
    }

    /**
     * When result is true, the id of every static material described in newFolder is returned.
     * When it is false, each one is compared with the same-named XML and the stored material file
     * in the old folder.
     */
    public List<String> getDownLoadMaterialList(String newFolder, boolean result) {
        long startTime = System.currentTimeMillis();
        LOGGER.i("START===" + startTime);
        List<String> downLoadList = new ArrayList<String>();

        String newName = new File(newFolder).getName();

        String oldFolder = "";
        if (result) {
            oldFolder = newFolder;
        } else {
            // changeDownloadPath returns its argument unchanged, so this is newFolder's parent
            // joined with newFolder's own name.
            oldFolder = new File(newFolder).getParent() + File.separator + changeDownloadPath(newName);
        }
        // Only files whose names start with "material_" are material descriptions; schedule,
        // program and page XML files are skipped.
        List<File> xmlFiles = FileUtils.listFilesInDirWithFilenameFilter(newFolder, new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.startsWith(ScheduleFloder.MATERIAL_XML_NAME)) {
                    return true;
                }
                return false;
            }
        }, false);

        // A null listing, such as for a missing folder, gives an empty list rather than null.
        if (xmlFiles == null) {
            return downLoadList;
        }

        for (File file : xmlFiles) {
            String xmlFile = file.getName();
            Material newMaterial = new Material();

            // A null material type after parsing is treated as a failed parse, and that file is
            // skipped.
            Parser.parse(newMaterial, file);
            MaterialType materType = newMaterial.getMaterType();
            if (materType == null) {
                LOGGER.i("Material parse " + newMaterial.getId() + " error!");
                continue;
            }

            // Non-static materials are never put on the download list.
            if (!materType.isStaticMaterial()) {
                LOGGER.i("is not StaticMaterial:" + newMaterial.getId());
                continue;
            }

            if (result) {
                downLoadList.add(newMaterial.getId());
                continue;
            }

            // The old description is read from the same file name in oldFolder. The material data
            // itself is stored under a file named by the material id, and its current length is
            // compared below.
            Material oldMaterial = new Material();
            Parser.parse(oldMaterial, new File(oldFolder, xmlFile));
            long len = FileUtils.getFileLength(new File(oldFolder + File.separator
                    + newMaterial.getId()).getAbsolutePath());

            LOGGER.i("seq:" + newMaterial.getSeq() + ",old_material:" + oldMaterial.getSeq() + ",len:" + len +
                    ",material_size:" + newMaterial.getStaticMaterial().getFileSize()
                    + ",time:" + newMaterial.getUploadTime() + ",oldTime:" + oldMaterial.getUploadTime());

            // Any one difference triggers a download. Example: seq 3 and 3, matching upload times,
            // but a stored length of 1000 against a declared size of 1024 adds the id.
            if (oldMaterial.getSeq() != newMaterial.getSeq() || (len != newMaterial.getStaticMaterial().getFileSize())
                    || !oldMaterial.getUploadTime().equals(newMaterial.getUploadTime())) {
                downLoadList.add(newMaterial.getId());
            }
        }

        LOGGER.i("downLoadList:" + Arrays.toString(downLoadList.toArray()) + ": END=" + (System.currentTimeMillis() - startTime));

        return downLoadList;
    }

    public String getProgramByType(int mediaType) {
        LOGGER.i("Error program type");
        return null;
    }

    /**
     * Removes everything inside the folder and returns 1 or 0 from FileUtils.deleteAllInDir.
     */
    public int delAllScheduleFloder() {
        String xmlPath = getFolderPath();
        LOGGER.i("delAllScheduleFloder:" + xmlPath);
        return FileUtils.deleteAllInDir(xmlPath) ? 1 : 0;
    }

    protected int delSingleFile(String filePath) {
        LOGGER.i("delSingleFile:" + filePath);
        return FileUtils.deleteFile(filePath) ? 1 : 0;
    }

    /**
     * Deletes the "Source" cache entries first, then each top-level .xml file. It returns 0 if the
     * listing is null or at the first failed delete, which leaves the remaining XML files in
     * place.
     */
    public int delAllXMLFloder() {
        String xmlPath = getFolderPath();
        deleteDataSourceCache(xmlPath);
        List<File> xmlFiles = FileUtils.listFilesInDirWithFilenameFilter(xmlPath, new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.endsWith(".xml")) {
                    return true;
                }
                return false;
            }
        }, false);

        if (xmlFiles == null) {
            return 0;
        }

        for (File file : xmlFiles) {
            boolean res = FileUtils.deleteFile(file);
            if (!res) {
                LOGGER.d("delAllXMLFloder:" + file.getName() + ",res=" + res, false);
                return 0;
            }
        }
        LOGGER.d("delAllXMLFloder:" + xmlPath + "=>end", false);
        return 1;
    }

    /**
     * Deletes every entry whose name contains "Source", and ignores each delete result. listFiles
     * returns null when the path is not a readable directory, so nothing is done then.
     */
    private void deleteDataSourceCache(String path) {
        File pathFile = new File(path);
        File[] mFiles = pathFile.listFiles();

        if (mFiles != null) {
            for (File f : mFiles) {
                if (f.getName().contains("Source")) {
                    f.delete();
                    LOGGER.i("delete source cache" + f.getName());
                }
            }
        }
    }

    /**
     * Yields -1 when either measured length is -1, and otherwise the total folder length minus the
     * XML length.
     */
    public long getReceiveMaterialLen() {
        long receiveAllLen = getAllReceiveLen();
        long receiveMaterialLen = getReceiveXMLLen();

        if ((receiveAllLen == -1) || (receiveMaterialLen == -1)) {
            return -1;
        } else {
            return receiveAllLen - receiveMaterialLen;
        }
    }

    public long getAllReceiveLen() {
        String floderPath = getFolderPath();
        File fileDir = new File(floderPath);
        if (fileDir.isDirectory()) {
            fileDir.mkdirs();
        }
        // Total size of the folder contents, as measured by FileUtils.getDirLength.
        return FileUtils.getDirLength(floderPath);
    }

    public long getReceiveXMLLen() {
        return 0;
    }

    public boolean isFreeSpaceEnough(long recvFileLen) {
        return true;
    }

    /**
     * Logs the name and returns it unchanged.
     */
    public static String changeDownloadPath(String xmlName) {
        LOGGER.i("after=" + xmlName);
        return xmlName;
    }

    private String getFloderName() {
        return null;
    }
}
