/*
 * Backs the private-photos section of a member profile. Depending on access status, it shows
 * either a request-access card or a three-column grid of photos. The constructor caches all child
 * views. setStatus switches which block is visible and fills the card text. setAdapter fills the
 * grid and opens a full-screen viewer on tap. The viewer gets the photo list through the shared
 * cache manager and the tapped index through an intent extra. So setAdapter must be given the same
 * list that the grid displays.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.profilemodels.PrivateImageModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.views.activities.MemberPrivatePhotosViewActivity;
import com.callaren.da.views.adapters.MemberPrivatePhotosAdapter;

import java.util.ArrayList;

public class MemPrivatePhotoHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private CardView lay_requestaccess;
    private RecyclerView rv_private_photos;
    private ImageView iv_blur;
    private TextView tv_count_msg, bt_request, tv_p_photos;
    private ProgressBar pb_bar;

    public Context getmContext() {
        return mContext;
    }

    public CardView getLay_requestaccess() {
        return lay_requestaccess;
    }

    public RecyclerView getRv_private_photos() {
        return rv_private_photos;
    }

    public ImageView getIv_blur() {
        return iv_blur;
    }

    public TextView getTv_count_msg() {
        return tv_count_msg;
    }

    public TextView getBt_request() {
        return bt_request;
    }

    public MemPrivatePhotoHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        iv_blur = itemView.findViewById(R.id.iv_blur);
        lay_requestaccess = itemView.findViewById(R.id.lay_requestaccess);
        rv_private_photos = itemView.findViewById(R.id.rv_private_photos);
        tv_count_msg = itemView.findViewById(R.id.tv_count_msg);
        bt_request = itemView.findViewById(R.id.bt_request);
        pb_bar = itemView.findViewById(R.id.pb_bar);
        tv_p_photos = itemView.findViewById(R.id.tv_p_photos);
    }

    public ProgressBar getPb_bar() {
        return pb_bar;
    }

    public void setPb_bar(ProgressBar pb_bar) {
        this.pb_bar = pb_bar;
    }

    public TextView getTv_p_photos() {
        return tv_p_photos;
    }

    public void setTv_p_photos(TextView tv_p_photos) {
        this.tv_p_photos = tv_p_photos;
    }

    /**
     * Maps an access status code to visibility and text. Codes -1 and 2 give identical output,
     * offering a request that mentions count. Code 0 shows the requested-already message. Code 1
     * shows the grid. Any other code returns without touching any view, so a recycled row keeps
     * its previous state. For example, status -1 with count 4 sets the message to "This Member has
     * 4 private photos to show more."
     */
    public void setStatus(int status, int count) {
        switch (status) {
            case -1:
                lay_requestaccess.setVisibility(View.VISIBLE);
                rv_private_photos.setVisibility(View.GONE);
                tv_count_msg.setText("This Member has " + count + " private photos to show more.");
                bt_request.setText("Request Access");
                break;
            case 0:
                lay_requestaccess.setVisibility(View.VISIBLE);
                rv_private_photos.setVisibility(View.GONE);
                tv_count_msg.setText("You have requested access to private photos.");
                bt_request.setText("Access Requested");
                break;
            // Only this branch shows tv_p_photos. No branch hides it again, so once shown it stays
            // visible for the life of this holder's views.
            case 1:
                lay_requestaccess.setVisibility(View.GONE);
                rv_private_photos.setVisibility(View.VISIBLE);
                tv_p_photos.setVisibility(View.VISIBLE);
                break;
            case 2:
                lay_requestaccess.setVisibility(View.VISIBLE);
                rv_private_photos.setVisibility(View.GONE);
                tv_count_msg.setText("This Member has " + count + " private photos to show more.");
                bt_request.setText("Request Access");
                break;
        }
    }

    /**
     * The layout manager and the intent use the context argument, while the adapter uses the
     * holder's own context. Both usually refer to the same activity.
     */
    public void setAdapter(Context context, ArrayList<PrivateImageModel> privateImageModels) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv_private_photos.setLayoutManager(gridLayoutManager);
        rv_private_photos.setAdapter(new MemberPrivatePhotosAdapter(mContext, privateImageModels));
        // On tap, the list is stored in the cache before the activity starts. This ordering
        // matters because the viewer reads the list from the cache and uses position to index into
        // it.
        ItemClickSupport.addTo(rv_private_photos).setOnItemClickListener((recyclerView, position, view) -> {
            ModelManager.getInstance().getCacheManager().setPrivateImageList(privateImageModels);
            Intent intent = new Intent(context, MemberPrivatePhotosViewActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        });
    }
}
