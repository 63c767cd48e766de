package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.b.ay;
import com.google.android.gms.measurement.b.o;
import com.google.firebase.b_2;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one shared connector for the whole process; instance is volatile so a fully built one is
 * visible to every thread.
 */
public class b implements a_2 {
    private static volatile a_2 instance;
    private final AppMeasurement appMeasurement;
    final Map<String, Object> a;

    private b(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.a = new ConcurrentHashMap();
    }

    public static a_2 a(b_2 firebaseApp, Context context, Subscriber eventBus) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (b.class) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // The bundle carries the flag only when f() is true; otherwise it stays empty.
                    if (firebaseApp.f()) {
                        // Forward data collection default changes to the measurement instance.
                        eventBus.subscribe(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().a;
                            // The listener is registered before instance is assigned; taking the
                            // class lock makes an event during construction wait until it is set.
                            synchronized (b.class) {
                                ((b) instance).appMeasurement.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.e());
                    }
                    instance = new b(ay.a(context, o.a(bundle)).i());
                }
            }
        }
        return instance;
    }
}
