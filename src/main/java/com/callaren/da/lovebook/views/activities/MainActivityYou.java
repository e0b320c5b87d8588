/*
 * Lists the videos of one fixed YouTube playlist. The first page is fetched with Retrofit as raw
 * text and parsed with Gson into SOAnswersResponse, and the resulting items replace the adapter's
 * list. Tapping a row opens VideoDetailedActivity with that item's snippet details, and the cross
 * icon closes the screen.
 */
package com.callaren.da.lovebook.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.interfaces.YoutubeAPI;
import com.callaren.da.lovebook.classes.model.Item;
import com.callaren.da.lovebook.classes.model.SOAnswersResponse;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.views.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainActivityYou extends BaseActivity{

    /**
     * onResponse reassigns this field to the parsed items, and onItemClick reads it, so the
     * positions it uses match the rows the adapter shows after each refill.
     */
    private List<Item> videos;
    private String key = "YOUR_YOUTUBE_API_KEY";
    private String part = "snippet";
    private RecyclerView recyclerView;
    private VideoRecyclerAdapter adapter;
    private Context parent;
    private ImageView iv_cross;
    private static final String PREFS = "PREFS";
    private static final String PREFS_SEARCH = "PREFS_SEARCH";

    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_you);
        sharedPreferences = getBaseContext().getSharedPreferences(PREFS, 0);
        iv_cross = findViewById(R.id.iv_cross);
        videos = new ArrayList<>();
        initializeRecyclerView();
        initializeAdapter(videos);
        // An empty page token asks the API for the first page of the playlist.
        youtubeAPICall("");
        parent = this;
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tapped position indexes videos, and the item's title, description, channel title and
        // video id are passed as extras.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(MainActivityYou.this, VideoDetailedActivity.class);
                        intent.putExtra("title", videos.get(position).getSnippet().getTitle());
                        intent.putExtra("desc", videos.get(position).getSnippet().getDescription());
                        intent.putExtra("channel", videos.get(position).getSnippet().getChannelTitle());
                        intent.putExtra("vid_id", videos.get(position).getSnippet().getResourceId().getVideoId());
                        startActivity(intent);
                    }
                })
        );
    }

    private void initializeRecyclerView() {
        //Initialize the RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        //Set the Layout Manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    private void initializeAdapter(List<Item> videos) {
        adapter = new VideoRecyclerAdapter(videos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The scalars converter is registered before Gson, so Call<String> gets the raw body text,
     * which is then parsed by hand. Callbacks go through runOnUiThread, so onResponse and
     * onFailure can update the adapter and show toasts directly. Each request asks for at most 20
     * items.
     */
    private void youtubeAPICall(String nextPageToken) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.YOUTUBE_BASE_URL)
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        YoutubeAPI youtubeAPI = retrofit.create(YoutubeAPI.class);
        String playListId = "PLLwOm4Scw9blXkWK0xlOQBVNQnxMjQ-g5";
        String maxResults = "20";

        Call<String> answers = youtubeAPI.getAnswers(key, playListId, part, maxResults, nextPageToken);
        answers.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-successful HTTP response changes nothing, and only a transport failure
                // reaches onFailure and shows the toast.
                if(response.isSuccessful()) {
                    String s = response.body();
                    Log.e("response", s);
                    Gson gson = new Gson();
                    SOAnswersResponse soAnswersResponse = gson.fromJson(s, SOAnswersResponse.class);
                    videos = soAnswersResponse.getItems();
                    // The adapter's list is cleared and refilled in place instead of being
                    // replaced, and notifyDataSetChanged then redraws every row.
                    adapter.getVideos().clear();
                    adapter.getVideos().addAll(videos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(parent, "Network error: failed to load the videos.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
