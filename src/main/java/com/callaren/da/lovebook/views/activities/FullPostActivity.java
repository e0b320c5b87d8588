/*
 * Fetches one post by the id passed in the launching intent, then shows its title and description
 * as HTML along with up to three media items. Images load through Picasso into two image views. A
 * video item goes to an ExoPlayer view when its input type is "file", and to the YouTube player
 * otherwise. lay_mediaload is the loading overlay that the request, the image loads and the
 * players show and hide. The ExoPlayer is released on pause, stop and back, and rebuilt in
 * onResume from STREAM_URL. An interstitial is loaded at creation and offered on back press, gated
 * by a counter kept on the shared cache manager.
 */
package com.callaren.da.lovebook.views.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.GetPostMainModel;
import com.callaren.da.lovebook.classes.models.Media;
import com.callaren.da.lovebook.classes.models.PostsResponseModel;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends YouTubeBaseActivity so the YouTubePlayerView in the layout can be initialized here. The
 * class is its own YouTube init listener and its own click listener for the back button.
 */
public class FullPostActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    private Context mContext;
    private ImageView iv_imageone;
    private DataSource.Factory mediaDataSourceFactory;
    private TextView tv_title, tv_desc;
    PlayerView playerView;
    private ProgressBar progressBar;
    /**
     * lay_mediaload is shown while the post request or an image load is pending. iv_back is the
     * only view given this activity as its click listener.
     */
    private RelativeLayout lay_mediaload, lay_video_content,iv_back;
    private LinearLayout lay_media;
    private ImageView iv_imagetwo;
    private YouTubePlayerView youTubeView;
    /**
     * Holds the current ExoPlayer, or null when none exists. player() and onResume test it, and
     * releasePlayer resets it.
     */
    private SimpleExoPlayer simpleExoPlayer;

    /*Utube*/
    private static final int RECOVERY_REQUEST = 1;

    /**
     * Built once in initAds and reused. loadAdInt refills it after each close.
     */
    private PublisherInterstitialAd mPublisherInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_post);
        mContext = FullPostActivity.this;
        init();
        initAds();
    }

    /**
     * Runs after init(), so the post request is already enqueued before the first ad load starts.
     */
    private void initAds() {
        mPublisherInterstitialAd = new PublisherInterstitialAd(mContext);
        mPublisherInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        loadAdInt();
    }
    /**
     * Called once at creation and again from onAdClosed. A closed ad is therefore replaced at
     * once, and isLoaded() can be true again by the next showAd. Each call sets a new listener,
     * replacing the previous one.
     */
    private void loadAdInt() {
        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());

        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("adLoaded", "true");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("adLoaded", "failed");
            }

            @Override
            public void onAdOpened() {
                Log.e("adLoaded", "opened");
            }

            @Override
            public void onAdClicked() {
                Log.e("adLoaded", "clicked");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                Log.e("adLoaded", "closed");
                loadAdInt();
            }
        });
    }

    /**
     * The ad is shown only when cached user metadata exists, getIsPremium() returns 0, and the
     * interstitial has finished loading. Otherwise nothing happens. Any exception, such as a
     * missing cache manager, is swallowed so that back navigation still goes on.
     */
    private void showAd() {
        try {
            UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (userMetaData != null) {
                boolean isprimium = userMetaData.getIsPremium() == 0;
                if (isprimium)
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up every view before getData runs, because the network callback and setPostdata write
     * to these fields.
     */
    private void init() {
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        playerView = findViewById(R.id.playerView);
        iv_imageone = findViewById(R.id.iv_imageone);
        progressBar = findViewById(R.id.progressBar);
        iv_imagetwo = findViewById(R.id.iv_imagetwo);
        lay_mediaload = findViewById(R.id.lay_mediaload);
        lay_video_content = findViewById(R.id.lay_video_content);
        lay_media = findViewById(R.id.lay_media);
        iv_back = findViewById(R.id.iv_back);
        youTubeView = findViewById(R.id.youtube_view);
        // Back-button taps reach onClick, which forwards to onBackPressed, so they get the same
        // release and ad counting as the system back key.
        iv_back.setOnClickListener(this);

        getData();
    }

    /*for utube*/

    private String key = "YOUR_YOUTUBE_API_KEY";
    /**
     * Default id passed to loadVideo if the YouTube player is initialized without a post video. A
     * non-file video URL from the post replaces it in setPostdata.
     */
    String vidId = "v8NpdROrYM8";
    /**
     * Empty means no file video is known, and player() then does nothing. setPostdata fills it,
     * and onResume reuses it to rebuild the player after a pause.
     */
    String STREAM_URL = "";

    /**
     * Builds a fresh ExoPlayer for STREAM_URL. Releasing first means repeated calls, such as two
     * file videos in one post, keep at most one player. The media is prepared but not auto-played,
     * so the view waits for the user to press play.
     */
    private void player() {
        if (!Utils.isEmpty(STREAM_URL)) {

            releasePlayer();
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this);
            mediaDataSourceFactory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, "mediaPlayerSample"));
            ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(STREAM_URL));
            simpleExoPlayer.prepare(audioSource, false, false);
            simpleExoPlayer.setPlayWhenReady(false);
            // The post overlay is hidden right away. The separate progressBar stays until the
            // listener below sees STATE_READY.
            lay_mediaload.setVisibility(View.GONE);
            simpleExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if ((playbackState == Player.STATE_READY)) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            // Colour value 0 is fully transparent, so no opaque shutter covers the view before the
            // first frame.
            playerView.setShutterBackgroundColor(0);
            playerView.setPlayer(simpleExoPlayer);
            playerView.requestFocus();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The player released on pause is rebuilt in onResume once a file video URL is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (simpleExoPlayer == null) {
            player();
        }
    }

    /**
     * Releasing here, and again in onStop, is harmless because releasePlayer returns early once
     * the field is null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    private void releasePlayer() {
        // The field is cleared afterwards, so onResume can rebuild the player. releasePlayer runs
        // from onPause, onStop, onBackPressed and player(), and does nothing when no player exists.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop(true);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    /**
     * A missing "post_id" extra falls back to 0, and that id is still requested.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            int postId = intent.getIntExtra("post_id", 0);
            callAPI(postId);

        }
    }

    private void callAPI(int postId) {
        fetchSinglePost(String.valueOf(postId));
    }

    /**
     * The request body is read as a raw String and parsed with Gson here, not by a Retrofit
     * converter. On Android, Retrofit delivers enqueue callbacks on the main thread, so the views
     * can be touched directly.
     */
    public void fetchSinglePost(String postId) {
        // The overlay stays visible until setPostdata runs or the request fails. On a null parse
        // result it is never hidden.
        lay_mediaload.setVisibility(View.VISIBLE);
        ApiCallInterface client = ApiClient.getClient().create(ApiCallInterface.class);
        Call<String> call = client.getSinglePost(postId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.e("requestFetchPost", response.raw().request().url() + "");


                if (response.isSuccessful()) {

                    String requestResponse = response.body();
                    Log.e("successFetchPost", requestResponse);
                    Gson gson = new Gson();
                    // Gson fills GetPostMainModel from the JSON. An empty body yields null, which
                    // skips setPostdata.
                    final GetPostMainModel data = gson.fromJson(requestResponse, GetPostMainModel.class);


                    if (data != null) {
                        setPostdata(data);
                    }

                } else {

                    // A non-2xx response hides the overlay and shows the same toast as a network
                    // failure.
                    String error = Utils.convertErrorBodyToString(response);
                    Log.e("failureFetchPost", error);
                    lay_mediaload.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Could not load the post", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Log error here since request failed
                call.cancel();

                Log.e("failureFetchPost", "failed" + t.getMessage());
                lay_mediaload.setVisibility(View.GONE);
                Toast.makeText(mContext, "Could not load the post", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the text fields and then routes each media item by position and type. Slot 0 goes to
     * iv_imageone or a player, slot 1 to iv_imagetwo or a player, and slot 2 only to a player.
     * Each video branch overwrites STREAM_URL or vidId and flips both player views, so the last
     * video handled decides which player is visible. For example, [video "file", video other] ends
     * with youTubeView visible and playerView gone.
     */
    private void setPostdata(GetPostMainModel data) {
        PostsResponseModel responseModel = data.getResponse();
        if (!Utils.isEmpty(responseModel.getPost().getTitle())) {
            String title = responseModel.getPost().getTitle();
            // Title and description are HTML, so tags in them are rendered, not shown as text. An
            // empty value leaves the layout's text unchanged.
            tv_title.setText(Html.fromHtml(title));
        }
        if (!Utils.isEmpty(responseModel.getPost().getDescription())) {
            String desc = responseModel.getPost().getDescription();
            tv_desc.setText(Html.fromHtml(desc));
        }
        // Hidden here so posts without images drop the overlay. The image branches show it again
        // until Picasso reports success or error.
        lay_mediaload.setVisibility(View.GONE);
        ArrayList<Media> mediaList = responseModel.getMedia();
        if (mediaList != null) {
            // Only sizes 1, 2 and 3 are handled. An empty list, or one with more than three items,
            // leaves just the title and description.
            if (mediaList.size() > 0) {
                if (mediaList.size() == 1) {
                    String mediaType = mediaList.get(0).getMediaType();
                    String mediaUrl = mediaList.get(0).getMediaUrl();
                    // Types are matched case-insensitively against "image" and "video". Any other
                    // type hides iv_imageone.
                    if ((mediaType.equalsIgnoreCase("image"))) {
                        if (!Utils.isEmpty(mediaUrl)) {
                            iv_imageone.setVisibility(View.VISIBLE);
                            lay_mediaload.setVisibility(View.VISIBLE);
                            // Both Picasso outcomes hide the overlay, so a failed image download
                            // cannot leave it on screen.
                            Picasso.with(mContext).load(mediaUrl).into(iv_imageone, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else if ((mediaType.equalsIgnoreCase("video"))) {
                        String url = mediaList.get(0).getMediaUrl();
                        String intentType = mediaList.get(0).getVideoInputType();
                        // With an empty input type, neither player is set up or shown for this
                        // item.
                        if (!Utils.isEmpty(intentType)) {
                            // "file" streams the URL through ExoPlayer. Any other input type
                            // treats the URL as a YouTube video id and starts YouTube
                            // initialization, which later calls onInitializationSuccess.
                            if (intentType.equalsIgnoreCase("file")) {//is file
                                youTubeView.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                STREAM_URL = url;
                                player();
                            } else {
                                this.vidId = url;
                                youTubeView.setVisibility(View.VISIBLE);
                                playerView.setVisibility(View.GONE);
                                youTubeView.initialize(key, FullPostActivity.this);
                            }
                        }


                    } else {
                        iv_imageone.setVisibility(View.GONE);
                    }
                } else if (mediaList.size() == 2) {
                    String mediaUrl = mediaList.get(0).getMediaUrl();
                    String mediaType = mediaList.get(0).getMediaType();

                    if ((mediaType.equalsIgnoreCase("image"))) {
                        if (!Utils.isEmpty(mediaUrl)) {
                            lay_mediaload.setVisibility(View.VISIBLE);
                            iv_imageone.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(mediaUrl).into(iv_imageone, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }

                    } else if ((mediaType.equalsIgnoreCase("video"))) {
                        String url = mediaList.get(0).getMediaUrl();
                        String intentType = mediaList.get(0).getVideoInputType();
                        if (!Utils.isEmpty(intentType)) {
                            if (intentType.equalsIgnoreCase("file")) {//is file
                                youTubeView.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                STREAM_URL = url;
                                player();
                            } else {
                                this.vidId = url;
                                youTubeView.setVisibility(View.VISIBLE);
                                playerView.setVisibility(View.GONE);
                                youTubeView.initialize(key, FullPostActivity.this);
                            }
                        }

                    } else {
                        iv_imageone.setVisibility(View.GONE);
                    }
                    // The second item uses iv_imagetwo. Its image branch does not show the overlay
                    // itself, but its callbacks still hide it.
                    String secondMediaUrl = mediaList.get(1).getMediaUrl();
                    String secondMediaType = mediaList.get(1).getMediaType();

                    if ((secondMediaType.equalsIgnoreCase("image"))) {
                        if (!Utils.isEmpty(secondMediaUrl)) {
                            iv_imagetwo.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(secondMediaUrl).into(iv_imagetwo, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }

                    } else if ((secondMediaType.equalsIgnoreCase("video"))) {
                        String url = mediaList.get(1).getMediaUrl();
                        String intentType = mediaList.get(1).getVideoInputType();
                        if (!Utils.isEmpty(intentType)) {
                            if (intentType.equalsIgnoreCase("file")) {//is file
                                youTubeView.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                STREAM_URL = url;
                                player();
                            } else {
                                youTubeView.setVisibility(View.VISIBLE);
                                playerView.setVisibility(View.GONE);
                                this.vidId = url;
                                youTubeView.initialize(key, FullPostActivity.this);
                            }
                        }
                    } else {
                        iv_imagetwo.setVisibility(View.GONE);
                    }

                } else if (mediaList.size() == 3) {
                    String mediaUrl = mediaList.get(0).getMediaUrl();
                    String mediaType = mediaList.get(0).getMediaType();

                    if ((mediaType.equalsIgnoreCase("image"))) {
                        if (!Utils.isEmpty(mediaUrl)) {
                            lay_mediaload.setVisibility(View.VISIBLE);
                            iv_imageone.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(mediaUrl).into(iv_imageone, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }

                    } else if ((mediaType.equalsIgnoreCase("video"))) {
                        String url = mediaList.get(0).getMediaUrl();
                        String intentType = mediaList.get(0).getVideoInputType();
                        if (!Utils.isEmpty(intentType)) {
                            if (intentType.equalsIgnoreCase("file")) {//is file
                                youTubeView.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                STREAM_URL = url;
                                player();
                            } else {
                                youTubeView.setVisibility(View.VISIBLE);
                                playerView.setVisibility(View.GONE);
                                this.vidId = url;
                                youTubeView.initialize(key, FullPostActivity.this);
                            }
                        }
                    } else {
                        iv_imageone.setVisibility(View.GONE);
                    }
                    String secondMediaUrl = mediaList.get(1).getMediaUrl();
                    String secondMediaType = mediaList.get(1).getMediaType();

                    if ((secondMediaType.equalsIgnoreCase("image"))) {
                        if (!Utils.isEmpty(secondMediaUrl)) {
                            iv_imagetwo.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(secondMediaUrl).into(iv_imagetwo, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }

                    } else if ((secondMediaType.equalsIgnoreCase("video"))) {
                        String url = mediaList.get(1).getMediaUrl();
                        String intentType = mediaList.get(1).getVideoInputType();
                        if (!Utils.isEmpty(intentType)) {
                            if (intentType.equalsIgnoreCase("file")) {//is file
                                youTubeView.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                STREAM_URL = url;
                                player();
                            } else {
                                vidId = url;
                                youTubeView.setVisibility(View.VISIBLE);
                                playerView.setVisibility(View.GONE);
                                youTubeView.initialize(key, FullPostActivity.this);
                            }
                        }

                    } else {
                        iv_imagetwo.setVisibility(View.GONE);
                    }
                    // A third image has no view, so only a video type is acted on here.
                    String thirdMediaType = mediaList.get(2).getMediaType();
                    if ((thirdMediaType.equalsIgnoreCase("video"))) {
                        String url = mediaList.get(2).getMediaUrl();
                        String intentType = mediaList.get(2).getVideoInputType();
                        if (!Utils.isEmpty(intentType)) {
                            if (intentType.equalsIgnoreCase("file")) {//is file
                                youTubeView.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                STREAM_URL = url;
                                player();
                            } else {
                                youTubeView.setVisibility(View.VISIBLE);
                                playerView.setVisibility(View.GONE);
                                this.vidId = url;
                                youTubeView.initialize(key, FullPostActivity.this);
                            }
                        }
                    }
                }

            }
        } else {
            // A null media list hides only the second image view.
            iv_imagetwo.setVisibility(View.GONE);
        }


    }

    /*for utube*/
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {

        // Loads the video at position 0 and posts a pause 300 ms later on the main-thread Handler.
        // The player is then left cued and paused, not playing.
        if (vidId != null && !vidId.isEmpty()) {
            lay_mediaload.setVisibility(View.GONE);
            player.loadVideo(vidId, 0);
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    player.pause();
                }
            };
            handler.postDelayed(r, 300);
            Log.e("video", vidId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // A recoverable error shows the library's dialog with RECOVERY_REQUEST, and its result
        // comes back through onActivityResult. Other errors are formatted into the player_error
        // string and toasted.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(
                    getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the recovery dialog's request code triggers a retry. It reuses the same key, and
        // this activity again acts as the listener.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization after the recovery dialog returns
            getYouTubePlayerProvider().initialize(key, this);
        }
    }

    /**
     * Returns the YouTube view so onActivityResult can re-initialize it as a provider.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    /**
     * iv_back is the only view registered with this listener, so any click here means back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Releases the player first, so playback stops before the screen closes.
     */
    @Override
    public void onBackPressed() {
        releasePlayer();

        // show an interstitial on every fifth back press
        ModelManager.getInstance().getCacheManager().countGlobalAds++;
        // The counter lives on the singleton cache manager, so it persists past this activity
        // instance. On the fifth press, presses 1 to 4 having done nothing, showAd is tried. The
        // count is reset to 0 whether or not an ad is actually shown.
        if (ModelManager.getInstance().getCacheManager().countGlobalAds >= 5) {
            showAd();
            ModelManager.getInstance().getCacheManager().countGlobalAds = 0;
        }
        // finish() runs right after show(), whether or not an ad appeared.
        finish();
    }
}
