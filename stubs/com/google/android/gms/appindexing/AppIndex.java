package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' app indexing, a service of a host app that these machines
 * lack.
 */
public final class AppIndex {

    public static final Api API = new Api();

    private AppIndex() {
    }
}
