/*
 * Shows the items of one fixed playlist in a vertical list, fetched page by page and appended as
 * the user scrolls. init attaches an adapter over an empty list, requests the first page, and
 * installs a click handler and a scroll listener. Each response is parsed with Gson, its items are
 * appended to the adapter's list, and its next-page token is stored for the scroll listener to
 * send. isLoading and NextPageTokenM are shared by the scroll listener and the response callback,
 * and both run on the UI thread.
 */
package com.callaren.da.lovebook.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.interfaces.YoutubeAPI;
import com.callaren.da.lovebook.classes.model.Item;
import com.callaren.da.lovebook.classes.model.SOAnswersResponse;
import com.callaren.da.lovebook.views.activities.VideoDetailedActivity;
import com.callaren.da.lovebook.views.activities.VideoRecyclerAdapter;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UniversityFragment extends Fragment {
    private String key = "YOUR_API_KEY";
    private String part = "snippet";
    private Context mContext;
    private VideoRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private List<Item> videos;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set while a page request is in flight, so repeated scroll events at the bottom do not start
     * a second request; cleared by a failure, by an unsuccessful response, or by a successful one
     * that carries a next token.
     */
    private boolean isLoading = false;
    private boolean isfirstHit = true;
    /**
     * An empty value means no further page is known, which stops the scroll listener from
     * requesting more.
     */
    private String NextPageTokenM = "";

    View rootView;

    public UniversityFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_you, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {

        videos = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter exists before the first request so the response callback can append to
        // adapter.getVideos() and refresh it.
        initializeAdapter(videos);

        youtubeAPICall("");

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
            (recyclerView, position, v) -> {
                // Reads the tapped item from the adapter's own list, whose positions match the
                // RecyclerView, and passes four of its snippet fields as string extras.
                Intent intent=new Intent(getActivity(), VideoDetailedActivity.class);
                intent.putExtra("title", ((VideoRecyclerAdapter)adapter).getVideos().get(position).getSnippet().getTitle());
                intent.putExtra("desc", ((VideoRecyclerAdapter)adapter).getVideos().get(position).getSnippet().getDescription());
                intent.putExtra("channel", ((VideoRecyclerAdapter)adapter).getVideos().get(position).getSnippet().getChannelTitle());
                intent.putExtra("vid_id", ((VideoRecyclerAdapter)adapter).getVideos().get(position).getSnippet().getResourceId().getVideoId());
                startActivity(intent);
            }
        );



        /*For Scroll*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                if (dy > 0) {//check for scroll down
                    // The last item is visible when the first visible position plus the visible
                    // child count reaches the item count. For example, with 30 items, first
                    // visible 25 and 5 on screen, 25 + 5 = 30 triggers a load.
                    if (!isLoading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        isfirstHit = false;
                        // No token means no further page, so nothing is requested.
                        if (!Utils.isEmpty(NextPageTokenM)) {
                            youtubeAPICall(NextPageTokenM);
                            // Callbacks are posted to the UI thread, so they cannot clear the flag
                            // before this line sets it.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void initializeAdapter(List<Item> items) {
        adapter = new VideoRecyclerAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    private void youtubeAPICall( String page_token){


        // The scalars converter comes first so Call<String> receives the raw body as text, which
        // Gson then parses by hand. Callbacks go through runOnUiThread so they can touch views and
        // fields directly.
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constant.YOUTUBE_BASE_URL)
            .callbackExecutor(getActivity()::runOnUiThread)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        YoutubeAPI api = retrofit.create(YoutubeAPI.class);

        Call<String> call;

        // The first page omits the token. Later pages pass the stored one, with the same key,
        // playlist id, part and "30" argument.
        if (Utils.isEmpty(page_token))
            call = api.getAnswersFirst(key, "PLoDK7HcdDGiWstAukH0zOHngRymx_plwY", part, "30");
        else
            call = api.getAnswers(key, "PLoDK7HcdDGiWstAukH0zOHngRymx_plwY", part, "30", page_token);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Unsuccessful responses leave the list and the token unchanged, and clear
                // isLoading so that a later scroll asks for the page again.
                if (response.isSuccessful()) {

                    String result = response.body();

                    Log.e("response", result);

                    Gson gson = new Gson();
                    SOAnswersResponse data = gson.fromJson(result, SOAnswersResponse.class);

                    // A response without a next-page token keeps the old token and leaves
                    // isLoading as it was, so scrolling requests no further pages.
                    if (!Utils.isEmpty(data.getNextPageToken())) {
                        NextPageTokenM = data.getNextPageToken();
                        isLoading = false;
                    }

                    videos = new ArrayList<>();
                    videos=((SOAnswersResponse)data).getItems();

                    // Appends rather than replaces, so pages accumulate in arrival order.
                    adapter.getVideos().addAll(videos);
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures keep the token, so the next scroll to the bottom retries the same page.
                isLoading = false;
            }
        });

    }

    private void openChannel(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("urlStr"));
        startActivity(intent);
    }


}
