package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API key, the host service that these machines lack.
 */
public class Api {
}
