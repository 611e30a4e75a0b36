/*
 * Opens a context for the com.android.settings package and reads two of its SharedPreferences
 * files, the basic preferences and HdmiSettings. Each file is passed in turn to
 * PlayerBackup.backupSpToStorage under the same target name, setting.
 */
package com.melrovo.devsetting.storage.backup

import android.content.Context
import com.melrovo.devsetting.ServiceApplication
import com.melrovo.log.Logger
import com.melrovo.storage.DataAccess

/**
 * 备份 设置应用的 SharedPreferences
 */
object SettingBackup {

    private val SETTING_BASIC_SP_NAME = "com.android.settings_preferences"

    private val SETTING_HDMI_SP_NAME = "HdmiSettings"

    private val SETTING_PACKAGE_NAME = "com.android.settings"

    private val SETTING_STORAGE = "setting"

    private val TAG = "SettingBackup"
    private val logger = Logger.getLogger(TAG, "backup")

    fun backup() {
        val storage = DataAccess.getInstance()
        val context = ServiceApplication.getAppContext()
        try {
            // Any failure here, such as the package not being installed, is caught below and skips
            // both copies; a failure during the first copy skips the second.
            val settingContext = context.createPackageContext(SETTING_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY)
            val basicSp = settingContext
                    .getSharedPreferences(SETTING_BASIC_SP_NAME,
                            Context.MODE_PRIVATE)
            PlayerBackup.backupSpToStorage(basicSp, storage, SETTING_STORAGE)

            val hdmiSp = settingContext
                    .getSharedPreferences(SETTING_HDMI_SP_NAME, Context.MODE_PRIVATE)
            PlayerBackup.backupSpToStorage(hdmiSp, storage, SETTING_STORAGE)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.e(e.message)
        }

    }
}
