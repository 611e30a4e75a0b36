package com.melrovo.devsetting.storage.backup.sign.entity

/**
 * One linked dark-eyes camera as kept under in/structure/dark_eyes, with the password decrypted.
 */
class DarkEyes {
    var deviceIndex: Int = 0
    var deviceIp: String? = null
    var devicePort: Int = 0
    var isOnLine: Boolean = false
    var userName: String? = null
    var userPwd: String? = null
    var serialNumber: String? = null
    var deviceName: String? = null
}
