package com.melrovo.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.melrovo.common.store.Storage;
import com.melrovo.start.AppHost;
import com.melrovo.storage.bean.ServerParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/** The settings store behind DataAccess and Storage. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StoreTest {
    private static final String SERVER = "service/structure/server_param";

    private final List<String> told = new ArrayList<>();

    private final DataObserver observer = new DataObserver() {
        @Override
        public void dataChanged(boolean flag, String url) {
            told.add(url);
        }

        @Override
        public void dataRestore() {
            told.add("restore");
        }
    };

    @Test
    public void serverParamsGoThroughTheProviderAndObserversAreTold() throws Exception {
        AppHost host = AppHost.start();
        DataAccess.Companion.getInstance().registerDataObserver(new String[]{SERVER}, observer);
        ServerParam param = new ServerParam();
        param.setServerIp("127.0.0.1");
        param.setPort(7660);
        param.setPassword("secret");
        Storage.setServerParam(param);

        Cursor cursor = host.app.getContentResolver().query(Uri.parse("content://com.melrovo.storage.provider/" + SERVER),
                new String[]{"Object"}, "PRIMARY_KEY=?", new String[]{SERVER}, null);
        assertTrue(cursor.moveToFirst());
        String json = cursor.getString(0);
        cursor.close();
        assertTrue(json.contains("\"serverIp\":\"127.0.0.1\""));
        assertTrue(!json.contains("secret"));
        assertEquals("secret", Storage.getServerParam().getPassword());
        assertEquals(7660, Storage.getServerParam().getPort());
        host.run(java.time.Duration.ofMillis(50));
        assertEquals(List.of(SERVER), told);
    }

    @Test
    public void restoreRemovesOnlyWhatWasPutWithTheRestoreFlag() throws Exception {
        AppHost.start();
        DataAccess access = DataAccess.Companion.getInstance();
        access.registerDataObserver(new String[]{"setting/structure/a"}, observer);
        access.putObject("setting/structure/a", "A", true);
        access.putObject("setting/structure/b", "B");

        access.restoreData();

        assertNull(access.getData("setting/structure/a", String.class));
        assertEquals("B", access.getData("setting/structure/b", String.class));
        assertTrue(told.contains("restore"));
    }
}
