/*
 * Stand-in for the GIPHY SDK's image rendition: the URL of a GIF file offered by the stand-in
 * GiphyDialogFragment.
 */
package com.giphy.sdk.core.models;

public class Image {
    private final String gifUrl;

    Image(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }
}
