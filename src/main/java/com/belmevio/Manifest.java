/*
 * Holds the custom permission name as a constant in a nested class.
 */
package com.belmevio;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.belmevio.permission.JPUSH_MESSAGE";
    }
}
