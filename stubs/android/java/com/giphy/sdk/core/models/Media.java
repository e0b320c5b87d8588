/*
 * Stand-in for the GIPHY SDK's media item: a GIF chosen in the stand-in GiphyDialogFragment, whose
 * original rendition's URL is the file URI of the GIF.
 */
package com.giphy.sdk.core.models;

public class Media {
    private final Images images;

    public Media(String gifUrl) {
        images = new Images(new Image(gifUrl));
    }

    public Images getImages() {
        return images;
    }
}
