package com.google.firebase;

/**
 * Stand-in for the Firebase event that data collection by default was turned on or off, as the
 * analytics connector names it.
 */
public class a_2 {

    /** Whether data collection by default is now on. */
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
