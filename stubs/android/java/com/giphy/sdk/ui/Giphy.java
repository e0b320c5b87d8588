/*
 * Stand-in for the GIPHY SDK's entry object (Kotlin-style INSTANCE). The GIPHY service can't be
 * had; the stand-in GiphyDialogFragment offers GIF files from the app's storage instead, so
 * configure() only keeps the API key, which nothing here sends anywhere.
 */
package com.giphy.sdk.ui;

import android.content.Context;

import java.util.Map;

public final class Giphy {
    public static final Giphy INSTANCE = new Giphy();

    private String apiKey;

    private Giphy() {
    }

    public void configure(Context context, String apiKey, boolean verificationMode, Map<String, String> metadata) {
        this.apiKey = apiKey;
    }
}
