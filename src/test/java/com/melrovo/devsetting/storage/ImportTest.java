package com.melrovo.devsetting.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.ServiceManager;

import com.melrovo.devsetting.storage.backup.sign.AESUtil;
import com.melrovo.devsetting.storage.custom.bean.DeviceSettingInfo;
import com.melrovo.devsetting.storage.custom.bean.ServerInfoParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.start.AppHost;
import com.melrovo.storage.DataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;

/** The settings service's start imports the data the older apps left on the device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ImportTest {
    private static final File PLAYER_XML = new File("/secret/dmb/config/dmb.db");

    private static Context installed(AppHost host, String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.dataDir = new File(host.app.getDataDir().getParentFile(), pkg).getPath();
        shadowOf(host.app.getPackageManager()).installPackage(info);
        return host.app.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
    }

    private static File signInDb() {
        File file = new File(Environment.getExternalStorageDirectory(), "HIKVISION/DBSIGN/hikdarkeyes-db");
        file.getParentFile().mkdirs();
        return file;
    }

    private static SQLiteDatabase signInTable() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(signInDb(), null);
        db.execSQL("CREATE TABLE CONFIG_DOMAIN (_id INTEGER PRIMARY KEY, CONFIG_TYPE TEXT, MAP_STORAGE TEXT,"
                + " LIST_STORAGE TEXT, STORAGE TEXT)");
        return db;
    }

    private static void row(SQLiteDatabase db, String type, String list, String storage) {
        db.execSQL("INSERT INTO CONFIG_DOMAIN (CONFIG_TYPE, MAP_STORAGE, LIST_STORAGE, STORAGE) VALUES (?, '', ?, ?)",
                new Object[]{type, list, storage});
    }

    @Test
    public void startImportsThePlayerTheSettingsAppAndTheFaceAttendanceData() throws Exception {
        AppHost host = AppHost.create();
        DeviceSettingInfo player = new DeviceSettingInfo();
        player.setVolumeParam(new VolumeParam().setVolume(33));
        ServerInfoParam server = new ServerInfoParam().setPort(7661);
        player.setServerInfoParam(server);
        player.save();
        installed(host, "com.dmb.activity").getSharedPreferences("dmbSetting", Context.MODE_PRIVATE).edit()
                .putInt("playVolume", 7).putBoolean("autoPlay", true).commit();
        installed(host, "com.dmb.activity").getSharedPreferences("statusBar", Context.MODE_PRIVATE).edit()
                .putString("barColor", "blue").commit();
        installed(host, "com.android.settings").getSharedPreferences("HdmiSettings", Context.MODE_PRIVATE).edit()
                .putString("resolution", "1920x1080p60").commit();
        SQLiteDatabase db = signInTable();
        row(db, "CHECKSPEED", "", "{\"speed\":3}");
        row(db, "LOGONAME", "", "\"Hall A\"");
        row(db, "DARKEYES", "[{\"deviceIp\":\"127.0.0.1\",\"devicePort\":8000,\"userName\":\"admin\",\"userPwd\":\""
                + AESUtil.aesHexEncrypt("pass1234", AESUtil.key) + "\"}]", "");
        db.close();

        host.boot();

        DataAccess data = DataAccess.Companion.getInstance();
        assertEquals(7661, DataAccessApi.INSTANCE.getServerParm().getPort());
        assertEquals(33, BaseStorageApi.getApi().getVolumeParam().getVolume());
        assertFalse(PLAYER_XML.exists());
        assertEquals(7, data.getInt("player/int/playVolume", 0));
        assertEquals(true, data.getBool("player/boolean/autoPlay", false));
        assertEquals("blue", data.getString("player/string/barColor", ""));
        assertEquals(3, data.getInt("in/int/sign_speed_mode", 0));
        assertEquals("\"Hall A\"", data.getDataString("in/structure/logo_name"));
        assertEquals("pass1234", data.getData("in/structure/dark_eyes",
                com.melrovo.devsetting.storage.backup.sign.entity.DarkEyes[].class)[0].getUserPwd());
        assertFalse(signInDb().exists());
        assertEquals("1920x1080p60", data.getString("setting/string/resolution", ""));
    }

    @Test
    public void missingSourcesImportNothingAndDamagedOnesDoNotStopTheStart() throws Exception {
        AppHost host = AppHost.create();
        Files.writeString(PLAYER_XML.toPath(), "<DeviceSetting version=\"1\"><PowerParam");
        SQLiteDatabase db = signInTable();
        row(db, "CHECKSPEED", "", null);
        row(db, "LOGONAME", "", "\"Hall B\"");
        db.close();

        host.boot();

        assertNotNull(ServiceManager.getService("DEV_SERVICE"));
        assertFalse(PLAYER_XML.exists());
        DataAccess data = DataAccess.Companion.getInstance();
        assertEquals(-1, data.getInt("player/int/playVolume", -1));
        assertEquals(0, data.getInt("in/int/sign_speed_mode", -1));
        assertEquals("\"Hall B\"", data.getDataString("in/structure/logo_name"));
    }
}
