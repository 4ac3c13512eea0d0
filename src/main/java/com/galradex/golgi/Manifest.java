package com.galradex.golgi;

public final class Manifest {
    /**
     * The permission name carries the com.sytavex.robodip package, not this class's package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.sytavex.robodip.permission.C2D_MESSAGE";
    }
}
