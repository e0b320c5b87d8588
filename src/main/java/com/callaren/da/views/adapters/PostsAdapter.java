/*
 * Shows posts as a title with a thumbnail. When a post has a media URL, Picasso loads it into the
 * thumbnail; otherwise the thumbnail gets a solid background colour picked at random by
 * colorGetRand. Rows read the caller's list directly.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.PostProfileResp;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<PostProfileResp> postProfileRespArrayList;

    public PostsAdapter(Context context, ArrayList<PostProfileResp> postProfileRespArrayList) {

        this.mContext = context;
        this.postProfileRespArrayList = postProfileRespArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        String posts_title =postProfileRespArrayList.get(position).getTitle();
        String posts_media= postProfileRespArrayList.get(position).getMedia_url();
        viewHolder.tv_titlepost.setText(posts_title);
        // Only a non-empty media URL is loaded; an empty or missing one gets a random background
        // colour instead of an image.
        if (!Utils.isEmpty(posts_media)) {
            Picasso.with(mContext).load(posts_media).into(viewHolder.iv_thumb);
        }else {
            int color = colorGetRand();
            viewHolder.iv_thumb.setBackgroundColor(color);
        }


    }


    /**
     * Maps the value from Utils.getRandom(5) to one of six colour resources for cases 0 to 5; any
     * other value keeps background55 as the fallback colour.
     */
    private int colorGetRand(){

        int rand = Utils.getRandom(5);
        int color = mContext.getResources().getColor(R.color.background55);
        switch (rand){
            case 0:
                color = mContext.getResources().getColor(R.color.outside_loc);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.quantum_yellow);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.red_uname);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.green_uname);
                break;
            case 4: color = mContext.getResources().getColor(R.color.black);
                break;
            case 5: color = mContext.getResources().getColor(R.color.saLineFocus);
        }

        return  color;

    }
    /**
     * Returning the position gives each row its own view type, so a holder and its thumbnail
     * colour are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public int getItemCount() {
        return postProfileRespArrayList.size();
    }


    /**
     * Looks up the thumbnail and title views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_thumb;
        private TextView tv_titlepost;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_titlepost = itemView.findViewById(R.id.tv_titlepost);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
        }
    }


}
