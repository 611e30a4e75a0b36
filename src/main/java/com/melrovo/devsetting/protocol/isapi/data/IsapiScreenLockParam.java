/*
 * Holds a device's lock-screen setting as one nested LockScreen bean whose only value is a
 * lockEnabled flag, which stays false until set.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class IsapiScreenLockParam extends IsapiParam {
        public static class LockScreen{
            private boolean lockEnabled;

            public boolean isLockEnabled() {
                return lockEnabled;
            }

            public void setLockEnabled(boolean lockEnabled) {
                this.lockEnabled = lockEnabled;
            }
        }

        private LockScreen LockScreen;

        public LockScreen getLockScreen() {
            return LockScreen;
        }

        public void setLockScreen(LockScreen lockScreen) {
            LockScreen = lockScreen;
        }
}
