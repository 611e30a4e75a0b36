// Stand-in for the Rockchip framework class android.os.DisplayOutputManager (not in AOSP): one display whose
// overscan percentages (80..100, default 100) are kept in memory.
package android.os;

import android.graphics.Rect;

public class DisplayOutputManager {
    private static final Rect[] OVERSCAN = {new Rect(100, 100, 100, 100)};

    public DisplayOutputManager() throws RemoteException {
    }

    public int getDisplayNumber() {
        return OVERSCAN.length;
    }

    public Rect getOverScan(int display) {
        synchronized (OVERSCAN) {
            return new Rect(OVERSCAN[display]);
        }
    }

    /** direction: 0 x (left and right), 1 y (top and bottom), 2 left, 3 right, 4 top, 5 bottom, 6 all. */
    public void setOverScan(int display, int direction, int value) {
        synchronized (OVERSCAN) {
            Rect r = OVERSCAN[display];
            if (direction == 0 || direction == 2 || direction == 6) r.left = value;
            if (direction == 0 || direction == 3 || direction == 6) r.right = value;
            if (direction == 1 || direction == 4 || direction == 6) r.top = value;
            if (direction == 1 || direction == 5 || direction == 6) r.bottom = value;
        }
    }
}
