/*
 * Stand-in for the GIPHY SDK's content type: the stand-in dialog only offers GIFs.
 */
package com.giphy.sdk.ui;

public enum GPHContentType {
    gif
}
