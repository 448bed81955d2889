/*
 * Holds the name of the app's C2D_MESSAGE permission as a compile-time string constant.
 */
package com.jalralor.jiboner_golpo_collection;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalralor.jiboner_golpo_collection.permission.C2D_MESSAGE";
    }
}
