/*
 * Stand-in for the Google Mobile Ads load error: what every load of the stand-in ad service
 * answers, with the no-ad error code.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
