// Stand-in for the face SDK's board upgrade run (com.hikvision.smarteyes.smartdev.smartboard.upgrade.UpgradeExecute):
// on its own thread it sends the package to the board stand-in (HCNetUtils) in 64 KiB blocks, reporting progress,
// then the result. stop() cancels the run.
package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

import com.hikvision.smarteyes.utils.HCNetUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class UpgradeExecute {
    private final String file;
    private final int id;
    private final GeneralUpgradeImpl upgrade;
    private final IUpgradeProgress progress;
    private volatile Thread thread;

    public UpgradeExecute(String file, int id, GeneralUpgradeImpl upgrade, IUpgradeProgress progress) {
        this.file = file;
        this.id = id;
        this.upgrade = upgrade;
        this.progress = progress;
    }

    public void start() {
        thread = new Thread(this::run, "board-upgrade");
        thread.start();
    }

    public void stop() {
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
    }

    private void run() {
        java.io.File f = new java.io.File(file);
        long total = Math.max(f.length(), 1), sent = 0;
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (Thread.currentThread().isInterrupted() || !HCNetUtils.isLogin(upgrade.lUserID)) {
                    progress.onResult(false, "upgrade stopped");
                    return;
                }
                sent += n;
                progress.onProgress((int) (sent * 100 / total));
            }
        } catch (IOException e) {
            progress.onResult(false, e.getMessage());
            return;
        }
        HCNetUtils.UPGRADES.add(file + "#" + id);
        progress.onResult(true, "upgrade done");
    }
}
