/*
 * Plays one YouTube video and shows the title, description and channel text passed in by the
 * launching intent. The player view is initialized with the API key and with this activity as
 * listener. On success it loads vidId from the start. On failure it either shows a recovery
 * dialog, whose result starts the initialization again, or shows a toast with the error.
 */
package com.callaren.da.lovebook.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.callaren.da.R;

public class VideoDetailedActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    String vidId;
    private YouTubePlayerView youTubeView;
    private String key = "YOUR_YOUTUBE_API_KEY";
    private static final int RECOVERY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detailed);
        TextView title = findViewById(R.id.title);
        TextView description = findViewById(R.id.description);
        TextView channel = findViewById(R.id.channel);
        Intent intent = getIntent();
        // Without a "vid_id" extra, vidId stays null and the three text views keep their layout
        // defaults.
        if (intent.hasExtra("vid_id")) {
            vidId = intent.getStringExtra("vid_id");
            String t = intent.getStringExtra("title");
            String d = intent.getStringExtra("desc");
            String c = intent.getStringExtra("channel");
            title.setText(t);
            description.setText(d);
            channel.setText(c);
        }
        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize(key, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        Log.e("video", vidId);
        // A start time of 0 ms plays the video from its beginning.
        player.loadVideo(vidId, 0);
        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean b) {
                // A fullscreen change leaves the video playing where it is.
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A recoverable error gets the library's dialog under RECOVERY_REQUEST. Any other error is
        // formatted into the player_error string and shown as a long toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String error = String.format(getString(R.string.player_error), youTubeInitializationResult.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for RECOVERY_REQUEST tries again, whatever its resultCode.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(key, this);
        }
    }

    /**
     * The player view is itself the Provider, so a retry initializes the same view again.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
}
