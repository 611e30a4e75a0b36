/*
 * Lock or unlock command that carries one boolean: true asks the screen to lock, false asks it to
 * unlock.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * 锁屏/解锁命令
 */
public class CmdScreenLock extends CmdData {
    /**
     * Defaults to true, so an instance whose flag is never set requests a lock.
     */
    private boolean lockEnabled = true;

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    @Override
    public String toString() {
        return "CmdScreenLock{" +
                "lockEnabled=" + lockEnabled +
                '}';
    }
}
