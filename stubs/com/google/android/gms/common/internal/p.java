package com.google.android.gms.common.internal;

/**
 * Stand-in for the Play services' argument check, as the analytics connector names it.
 */
public final class p {

    private p() {
    }

    /** Returns reference, or throws NullPointerException when it is null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
