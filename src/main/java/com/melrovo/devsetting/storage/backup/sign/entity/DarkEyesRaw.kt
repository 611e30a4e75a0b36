package com.melrovo.devsetting.storage.backup.sign.entity

/**
 * One linked dark-eyes camera as the face-attendance app stored it (JSON in CONFIG_DOMAIN's
 * LIST_STORAGE); userPwd is AES hex text.
 */
data class DarkEyesRaw(
    val deviceIndex: Int = 0,
    val deviceIp: String? = null,
    val devicePort: Int = 0,
    val onLine: Boolean = false,
    val userName: String? = null,
    val userPwd: String? = null,
    val serialNumber: String? = null,
    val deviceName: String? = null
)
