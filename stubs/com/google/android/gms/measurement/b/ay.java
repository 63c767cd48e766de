package com.google.android.gms.measurement.b;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * Stand-in for the measurement service, as the analytics connector names it: made from its start
 * settings, it holds the measurement instance.
 */
public final class ay {

    private final AppMeasurement appMeasurement;

    private ay(o settings) {
        appMeasurement = new AppMeasurement(settings.dataCollectionDefaultEnabled);
    }

    public static ay a(Context context, o settings) {
        return new ay(settings);
    }

    /** The measurement instance of this service. */
    public AppMeasurement i() {
        return appMeasurement;
    }
}
