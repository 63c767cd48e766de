package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Google Play services client, a service of a host app that these machines
 * lack. It connects to nothing.
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    /**
     * Does nothing, unlike the real client, which starts connecting.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
