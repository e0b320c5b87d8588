/*
 * Stand-in for the YouTube Android Player API's base activity. The YouTube player service can't
 * be had on this device, so the host of a YouTubePlayerView is a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
