package com.google.firebase.a;

/**
 * Stand-in for a handler of the Firebase event bus.
 */
public interface EventHandler {

    void handle(Event event);
}
