/*
 * Stand-in for the GIPHY SDK's set of renditions of a GIF: the stand-in has only the original.
 */
package com.giphy.sdk.core.models;

public class Images {
    private final Image original;

    Images(Image original) {
        this.original = original;
    }

    public Image getOriginal() {
        return original;
    }
}
