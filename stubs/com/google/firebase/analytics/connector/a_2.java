package com.google.firebase.analytics.connector;

/**
 * Stand-in for the analytics connector's type, which the connector b implements.
 */
public interface a_2 {
}
