/*
 * Holds the name string of one custom permission as a constant.
 */
package com.melrovo.focsignservice;

public final class Manifest {
    public static final class permission {
        public static final String COMMUNICATE_BROADCAST = "com.melrovo.permissions.COMMUNICATE_BROADCAST";
    }
}
