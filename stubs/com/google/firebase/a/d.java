package com.google.firebase.a;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase event bus, as the analytics connector names it: handler gets, on
 * executor, each event published for type.
 */
public interface d {

    void a(Class<?> type, Executor executor, EventHandler handler);
}
