/*
 * Stand-in for the Google Ad Manager ad request. The stand-in ad service takes no targeting, so a
 * request carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
