/*
 * Robolectric tests that call b.a with a b_2, a context and a recording Bus. They check by
 * reflection the enabled flag of the AppMeasurement held in b's appMeasurement field. One test
 * checks that a second call returns the first object and that events published on the bus switch
 * the flag. The other checks that with b_2(false, false) nothing subscribes and the flag is on.
 * Before each test, b's static instance field is set to null.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.b_2;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {

    /** A bus that keeps what was subscribed and publishes through it. */
    static class Bus implements Subscriber {
        /**
         * Filled by the one supported subscribe and null until then; otherAppSubscribesNothing
         * relies on that through handler.
         */
        Class<?> type;
        Executor executor;
        EventHandler handler;

        @Override
        public <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
            this.type = type;
            this.executor = executor;
            this.handler = handler;
        }

        /**
         * Throws, so any call to this form or to unsubscribe fails the test instead of going
         * unnoticed.
         */
        @Override
        public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
            throw new UnsupportedOperationException();
        }

        /**
         * Must follow a subscribe, since it runs the stored handler on the stored executor; the
         * flag is wrapped in a com.google.firebase.a_2 event.
         */
        void publish(boolean enabled) {
            final Event<com.google.firebase.a_2> event =
                    new Event<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(enabled));
            executor.execute(() -> handler.handle(event));
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearConnector() throws Exception {
        // The connector is one per process; each case starts without it.
        Field shared = b.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** Whether the connector's measurement instance has collection on. */
    private static boolean measurementEnabled(a_2 connector) throws Exception {
        Field measurement = b.class.getDeclaredField("appMeasurement");
        measurement.setAccessible(true);
        Field enabled = AppMeasurement.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        return enabled.getBoolean(measurement.get(connector));
    }

    @Test
    public void defaultAppForwardsDataCollectionChanges() throws Exception {
        Bus bus = new Bus();
        a_2 connector = b.a(new b_2(true, false), context, bus);
        // Different arguments and a fresh Bus on the second call still return the first object,
        // and bus.type shows the subscription was for com.google.firebase.a_2.
        assertSame(connector, b.a(new b_2(true, true), context, new Bus()));
        assertSame(com.google.firebase.a_2.class, bus.type);
        assertFalse(measurementEnabled(connector));

        bus.publish(true);
        assertTrue(measurementEnabled(connector));
        bus.publish(false);
        assertFalse(measurementEnabled(connector));
    }

    @Test
    public void otherAppSubscribesNothing() throws Exception {
        Bus bus = new Bus();
        a_2 connector = b.a(new b_2(false, false), context, bus);
        assertNull(bus.handler);
        assertTrue(measurementEnabled(connector));
    }
}
