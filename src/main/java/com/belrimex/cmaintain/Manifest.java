/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.belrimex.cmaintain;

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.belrimex.cmaintain.permission.JPUSH_MESSAGE";
    }
}
