package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads request (ads are not rebuilt): no ad is ever served for it. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
