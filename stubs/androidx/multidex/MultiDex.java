// Stand-in for androidx.multidex (an AAR no Maven build here can use): a JVM host has a single class path.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
