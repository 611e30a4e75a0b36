/*
 * Decodes settings read from the older on-device database into static fields shared across the
 * app. Parser opens the database through MyDataBaseHelper and reads the first row of a column as a
 * raw blob or as a decoded BasicStruct. The static version field must be set before
 * processUserData and processRegData are called. Those two methods slice fixed byte offsets out of
 * blobs to fill the user name, password, server address, port, server name and password, and
 * device name. Helper methods turn zero-terminated bytes into strings and bytes into unsigned
 * numbers.
 */
package com.melrovo.devsetting.storage.backup.hicore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.devsetting.storage.backup.hicore.entity.BasicStruct;
import com.melrovo.log.Logger;

import java.io.UnsupportedEncodingException;

public class HcDbInfo {

    private static final Logger LOGGER = Logger.getLogger("HcDbInfo", "HiCore");

    /**
     * Static state is shared by every caller; fields keep their last values until a process method
     * overwrites them.
     */
    public static String userName;
    public static String password;
    public static String serverIp;
    public static int serverPort;
    public static String serverName;
    public static String serverPw;
    public static String devName;
    public static String version;

    /**
     * 解析UserData
     *
     * @return 0解析成功;1版本号为空
     */
    public static int processUserData(byte[] result) {

        if (version == null || version.isEmpty()) {
            LOGGER.i("processUserData version is empty.");
            return DbConst.ERR_1;
        }

        // Any other non-empty version leaves the fields unchanged and still returns ERR_OK. Bytes
        // 0-31 hold the user name and bytes 32-47 the password, so result must be at least 48
        // bytes or arraycopy throws.
        if (version.startsWith("1.2")
                || version.startsWith("2.0") || version.startsWith("1.1")) {
            byte[] user_name = new byte[DbConst.BYTE_LEN_32];
            System.arraycopy(result, 0, user_name, 0, DbConst.BYTE_LEN_32);
            userName = byteArraytoString(user_name, DbConst.BYTE_LEN_32);

            byte[] pass_word = new byte[DbConst.BYTE_LEN_16];
            System.arraycopy(result, DbConst.BYTE_LEN_32, pass_word, 0, DbConst.BYTE_LEN_16);
            password = byteArraytoString(pass_word, DbConst.BYTE_LEN_16);

            LOGGER.i("processUserData result = " + print());
        }

        return DbConst.ERR_OK;
    }

    /**
     * The result depends on processRegData having run first; until then devName is null and the
     * serial number is returned.
     */
    public static String getDevName() {

        if (devName != null && !"".equals(devName)) return devName;

        //读取hicore中没有存储主屏名字时,将序列号作为终端名称
        return SDKApi.getApi().getSerialNumber();
    }

    /**
     * Intended order: init, then setTableName, then any number of rawData or parse calls, then
     * done. Querying before init throws NullPointerException because sqLiteDatabase is still null.
     */
    public static class Parser {
        private MyDataBaseHelper myDataBaseHelper;
        private SQLiteDatabase sqLiteDatabase;
        private String tableName;

        public Parser init(Context context, String DBName) {

            myDataBaseHelper = new MyDataBaseHelper(context, DBName);
            sqLiteDatabase = myDataBaseHelper.getWritableDatabase();

            int ver = sqLiteDatabase.getVersion();
            LOGGER.i("sqlite version = " + ver);

            return this;
        }

        public Parser setTableName(String tableName) {
            this.tableName = tableName;
            return this;
        }

        /**
         * Reads only the first row; the result is null when the table has no rows or the cell is
         * NULL.
         */
        public byte[] rawData(String columnName) {

            Cursor cursor = sqLiteDatabase.query(tableName, new String[]{columnName}, null, null, null, null, null);

            byte[] data = null;
            if (cursor.moveToNext()) {
                data = cursor.getBlob(cursor.getColumnIndex(columnName));
            }

            cursor.close();

            return data;
        }

        public BasicStruct parse(String columnName, Class<? extends BasicStruct> structParirBlock) {

            Cursor cursor = sqLiteDatabase.query(tableName, new String[]{columnName}, null, null, null, null, null);

            byte[] structBlock = null;
            if (cursor.moveToNext()) {
                structBlock = cursor.getBlob(cursor.getColumnIndex(columnName));
            }

            // Four zero bytes are appended after the stored blob before decoding, so a 100-byte
            // blob reaches the struct as 104 bytes.
            if (columnName.equals(DbConst.TABLE_12_INPUTNAME)) {
                if (structBlock != null) {
                    byte[] allbyte = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

                    int sumbye_length = structBlock.length + allbyte.length;

                    byte[] tmpbyte = new byte[sumbye_length];

                    System.arraycopy(structBlock, 0, tmpbyte, 0, structBlock.length);
                    System.arraycopy(allbyte, 0, tmpbyte, structBlock.length, allbyte.length);

                    structBlock = tmpbyte;
                }
            }

            BasicStruct basicStruct = null;
            if (structBlock != null) {
                LOGGER.d("parse size :" + structBlock.length);
                try {
                    // newInstance needs a public no-argument constructor. If parse throws after
                    // the instance was created, the exception is logged and the partly filled
                    // instance is still returned, not null.
                    basicStruct = structParirBlock.newInstance();
                    LOGGER.d("parse struct size: " + basicStruct.size());
                    basicStruct.parse(structBlock, 0);
                } catch (Exception e) {
                    LOGGER.e("BasicStruct parse exception:" + e);
                    cursor.close();
                }
            }

            cursor.close();
            return basicStruct;
        }

        /**
         * The null checks let done run even if init never ran; the database is closed before its
         * helper.
         */
        public void done() {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();

            }

            if (myDataBaseHelper != null) {
                myDataBaseHelper.close();
            }
        }
    }

    /**
     * Passwords print as *** when set and as null when unset; the other fields print in full.
     */
    private static String print() {

        return "HcDbInfo[userName = " + userName
                + ",password = " + (password == null ? null : "***")
                + ",serverIp = " + serverIp
                + ",serverPort = " + serverPort
                + ",serverName = " + serverName
                + ",serverPw = " + (serverPw == null ? null : "***") + ",]";
    }

    /**
     * 解析RegData
     *
     * @return 0解析成功; 1版本号无效
     */
    public static int processRegData(byte[] result) {

        if (version == null || version.isEmpty()) {
            LOGGER.i("processRegData version is empty.");
            return DbConst.ERR_1;
        }

        // The 1.2 and 2.0 layout puts the server name at 216-279, the password at 280-343, the
        // device name at 344-375, the port at 378-379 and IPv4 octets at 380-383. The blob
        // therefore needs at least 384 bytes.
        if (version.startsWith("1.2") || version.startsWith("2.0")) {

            //获取服务器IP地址
            StringBuilder serverIpSb = new StringBuilder(15);
            serverIpSb.append(byteToInt(result[380]) + ".")
                    .append(byteToInt(result[381]) + ".")
                    .append(byteToInt(result[382]) + ".").append(byteToInt(result[383]));
            serverIp = serverIpSb.toString();

            //端口号
            serverPort = bytesToShort(result[378], result[379]);

            //服务器名称
            byte[] serverNameSb = new byte[DbConst.BYTE_LEN_64];
            System.arraycopy(result, 216, serverNameSb, 0, DbConst.BYTE_LEN_64);
            serverName = byteArraytoString(serverNameSb, DbConst.BYTE_LEN_64);

            //服务器密码
            byte[] serverPwSb = new byte[DbConst.BYTE_LEN_64];
            System.arraycopy(result, 280, serverPwSb, 0, DbConst.BYTE_LEN_64);
            serverPw = byteArraytoString(serverPwSb, DbConst.BYTE_LEN_64);

            //获取devName
            byte[] devNameSb = new byte[DbConst.BYTE_LEN_32];
            System.arraycopy(result, 344, devNameSb, 0, DbConst.BYTE_LEN_32);
            devName = byteArraytoString(devNameSb, DbConst.BYTE_LEN_32);

        } else if (version.startsWith("1.1")) {
            //获取服务器IP地址
            StringBuilder serverIpSb = new StringBuilder(15);
            byte[] devNameSb = new byte[DbConst.BYTE_LEN_32];
            System.arraycopy(result, 68, devNameSb, 0, DbConst.BYTE_LEN_32);
            devName = byteArraytoString(devNameSb, DbConst.BYTE_LEN_32);

            serverIpSb.append(byteToInt(result[220]) + ".")
                    .append(byteToInt(result[221]) + ".")
                    .append(byteToInt(result[222]) + ".").append(byteToInt(result[223]));
            serverIp = serverIpSb.toString();

            //1.1版本使用固定端口
            serverPort = 7660;

            serverName = null;
            serverPw = null;
            LOGGER.d("devName : " + devName);
        }

        LOGGER.i("processUserData result = " + print());

        return DbConst.ERR_OK;
    }


    /**
     * 将byte转化为String字符串
     */
    public static String byteArraytoString(byte[] bytes, int maxLength) {
        // Copies bytes up to the first zero or up to maxLength, whichever comes first. For
        // example, {0x41,0x42,0,0x43} with maxLength 32 stops at index 2 and gives "AB". UTF-8 is
        // a charset every Java platform must support, so the catch branch returning null is not
        // expected to run.
        byte[] bytes1;
        String str;
        int i;
        for (i = 0; i < bytes.length; i++) {
            if (i < maxLength) {
                if (bytes[i] == 0) break;
            } else {
                break;
            }
        }
        bytes1 = new byte[i];
        System.arraycopy(bytes, 0, bytes1, 0, i);
        try {
            str = new String(bytes1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = null;
            e.printStackTrace();
        }

        return str;
    }

    /**
     * byte转unsigned_byte
     */
    public static int byteToInt(byte b) {
        // Masking with 0xFF turns the signed byte into 0-255; for example, byte -64 becomes 192.
        // The "| 0" leaves the value unchanged.
        return b & 0xFF | 0;
    }


    public static int bytesToShort(byte a, byte b) {
        // Big-endian unsigned 16-bit value in 0-65535 despite the name: a=0x1D and b=0xEC give
        // 29*256+236 = 7660.
        return (a & 0xFF) << 8 | 0 | (b & 0xFF);
    }


}
