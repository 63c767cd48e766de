package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request. There is no ad network here to send it to.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignores deviceId, unlike the real builder.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
