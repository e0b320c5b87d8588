/*
 * Stand-in for the YouTube Android Player API's player view. The YouTube player service can't be
 * had, so this View holds the player itself: initialize() answers its listener on the main looper
 * (failure only when no developer key is given) with a player whose loadVideo takes the video id,
 * which the view shows with a play or pause mark and reports as its content description, with
 * "Playing" or "Paused" as its state description; a tap on the view toggles full screen and tells
 * the player's OnFullscreenListener.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(v -> {
            player.fullscreen = !player.fullscreen;
            if (player.fullscreenListener != null) {
                player.fullscreenListener.onFullscreen(player.fullscreen);
            }
        });
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (player.videoId == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 6f;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, size, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText((player.playing ? "\u25B6 " : "\u275A\u275A ") + player.videoId,
                cx, cy + size + paint.getTextSize() * 1.5f, paint);
    }

    private class Player implements YouTubePlayer {
        String videoId;
        boolean playing;
        boolean fullscreen;
        OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            playing = true;
            setContentDescription(videoId);
            setStateDescription("Playing");
            invalidate();
        }

        @Override
        public void pause() {
            playing = false;
            setStateDescription("Paused");
            invalidate();
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }
}
