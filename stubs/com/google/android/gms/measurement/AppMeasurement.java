package com.google.android.gms.measurement;

/**
 * Stand-in for the measurement instance, as the analytics connector names it: it only keeps
 * whether collection is on.
 */
public class AppMeasurement {

    private volatile boolean enabled;

    public AppMeasurement(boolean enabled) {
        this.enabled = enabled;
    }

    /** Turns measurement collection on or off. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
