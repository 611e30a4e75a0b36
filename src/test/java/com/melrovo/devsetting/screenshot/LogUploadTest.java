package com.melrovo.devsetting.screenshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravolin.jna.HCNetSDKJNAInstance;
import com.hikvision.dmb.sadp.InfoSadpApi;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The platform fetches the device's logs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LogUploadTest {
    private static final File LOG = new File("/log/app.log");

    private static String request(int id) {
        return request("infoPublishTerminal", id);
    }

    private static String request(String deviceType, int id) {
        return "<DownloadLOG><deviceType>" + deviceType + "</deviceType><downloadId>" + id
                + "</downloadId><port>8000</port><type>zip</type></DownloadLOG>";
    }

    /** The device's log folder with one log; the device is activated with a password. */
    private static Platform device() throws Exception {
        Files.write(LOG.toPath(), "boot ok\n".getBytes(StandardCharsets.UTF_8));
        InfoSadpApi.modifyPassword("Dev12345");
        HCNetSDKJNAInstance.UPLOADS.clear();
        return Platform.online();
    }

    /** Polls the progress until the upload is done and the job has logged out; the last progress report. */
    private static String uploaded(Platform platform) throws Exception {
        String progress = "";
        for (int i = 0; i < 100 && !progress.contains("<progressStatus>uploaded"); i++) {
            platform.host.run(Duration.ofMillis(100));
            progress = platform.isapi("GET /ISAPI/System/downloadLog", "");
        }
        platform.host.run(Duration.ofMillis(1500));
        return progress;
    }

    @Test
    public void logFolderIsZippedWithTheDevicePasswordAndUploaded() throws Exception {
        Platform platform = device();

        String started = platform.isapi("POST /ISAPI/System/downloadLog", request(5));
        assertTrue(started, started.contains("notUpload"));
        String progress = uploaded(platform);
        assertTrue(progress, progress.contains("<progressStatus>uploaded</progressStatus>"));
        assertTrue(progress, progress.contains("<logId>1</logId>") && progress.contains("<progressValue>100</progressValue>"));

        assertEquals(1, HCNetSDKJNAInstance.UPLOADS.size());
        HCNetSDKJNAInstance.Upload upload = HCNetSDKJNAInstance.UPLOADS.get(0);
        assertTrue(upload.description.contains("<documentFormat>zip</documentFormat>"));
        File zip = File.createTempFile("log", ".zip");
        zip.deleteOnExit();
        Files.write(zip.toPath(), upload.data);
        ZipFile archive = new ZipFile(zip, "Dev12345".toCharArray());
        assertArrayEquals("boot ok\n".getBytes(StandardCharsets.UTF_8),
                archive.getInputStream(archive.getFileHeader("log/app.log")).readAllBytes());
    }

    @Test
    public void aRequestForAnotherDeviceTypeIsRefusedAndStartsNothing() throws Exception {
        Platform platform = device();
        String refused = platform.isapi("POST /ISAPI/System/downloadLog", request("camera", 6));
        assertTrue(refused, refused.contains("<statusCode>6</statusCode>"));
        String progress = platform.isapi("GET /ISAPI/System/downloadLog", "");
        assertFalse(progress, progress.contains("<logId>6</logId>"));
    }

    @Test
    public void aRepeatedJobOnlyReportsProgressAndANewIdUploadsAgain() throws Exception {
        Platform platform = device();
        platform.isapi("POST /ISAPI/System/downloadLog", request(7));
        uploaded(platform);

        String again = platform.isapi("POST /ISAPI/System/downloadLog", request(7));
        assertTrue(again, again.contains("<progressStatus>uploaded"));
        assertEquals(1, HCNetSDKJNAInstance.UPLOADS.size());

        platform.isapi("POST /ISAPI/System/downloadLog", request(8));
        String progress = uploaded(platform);
        assertTrue(progress, progress.contains("<logId>2</logId>"));
        assertEquals(2, HCNetSDKJNAInstance.UPLOADS.size());
    }
}
