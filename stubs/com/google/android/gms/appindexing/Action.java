package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for an app indexing action of Google Play services, a service of a host app that these
 * machines lack. Nothing records it.
 */
public final class Action {

    private Action() {
    }

    /**
     * Ignores all arguments, unlike the real factory.
     */
    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
