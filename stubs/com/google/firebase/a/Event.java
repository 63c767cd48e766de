package com.google.firebase.a;

/**
 * Stand-in for an event of the Firebase event bus.
 */
public class Event {

    private final Object payload;

    public Event(Object payload) {
        this.payload = payload;
    }

    /** The event's payload. */
    public Object b() {
        return payload;
    }
}
