package com.google.android.gms.measurement.b;

import android.os.Bundle;

/**
 * Stand-in for the measurement's start settings, as the analytics connector names them.
 */
public final class o {

    final boolean dataCollectionDefaultEnabled;

    private o(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Reads the settings from bundle; collection is on unless "dataCollectionDefaultEnabled" says otherwise. */
    public static o a(Bundle bundle) {
        return new o(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
