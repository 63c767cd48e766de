package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service: one instance per process, sending nothing.
 */
public final class FirebaseAnalytics {

    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * Ignores context and sends nothing, unlike the real analytics.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }
}
