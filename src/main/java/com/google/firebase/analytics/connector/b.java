package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.p;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.b.ay;
import com.google.android.gms.measurement.b.o;
import com.google.firebase.a.d;
import com.google.firebase.b_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one shared connector for the whole process; b is volatile so a fully built instance is
 * visible to every thread.
 */
public class b implements a_2 {
    private static volatile a_2 b;
    private final AppMeasurement c;
    final Map<String, Object> a;

    private b(AppMeasurement appMeasurement) {
        p.a(appMeasurement);
        this.c = appMeasurement;
        this.a = new ConcurrentHashMap();
    }

    public static a_2 a(b_2 firebaseApp, Context context, d eventBus) {
        p.a(firebaseApp);
        p.a(context);
        p.a(eventBus);
        p.a(context.getApplicationContext());
        if (b == null) {
            synchronized (b.class) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one instance.
                if (b == null) {
                    Bundle bundle = new Bundle(1);
                    // The bundle carries the flag only when f() is true; otherwise it stays empty.
                    if (firebaseApp.f()) {
                        // Forward data collection default changes to the measurement instance.
                        eventBus.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.a_2) event.b()).a;
                            // The listener is registered before b is assigned; taking the class
                            // lock makes an event during construction wait until b is set.
                            synchronized (b.class) {
                                ((b) b).c.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.e());
                    }
                    b = new b(ay.a(context, o.a(bundle)).i());
                }
            }
        }
        return b;
    }
}
