/*
 * Exposes one permission name string as a constant in a nested class.
 */
package com.cynedex.jkings;

public final class Manifest {
    public final static class permission {
        public static final java.lang.String C2D_MESSAGE =
                "com.cynedex.jkings.permission.C2D_MESSAGE";
    }
}
