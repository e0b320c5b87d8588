/*
 * Backs the profile section that combines a match-percentage label, a cloud of attribute chips and
 * a three-column grid of public photo thumbnails. addChips turns the selected attribute values
 * into chip labels. setAdapter wraps each image model in a thumbnail view model for the grid. On
 * tap, it hands the unwrapped list to the shared cache manager and the tapped index to the photo
 * viewer activity. The two methods are independent and can be called in either order.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.callaren.da.R;
import com.callaren.da.models.memberprofilemodel.MemberProfileAttrSelectModel;
import com.callaren.da.models.memberprofilemodels.MemThumbViewModel;
import com.callaren.da.models.profilemodels.UserImageModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.views.activities.MemberPhotosViewActivity;
import com.callaren.da.views.adapters.MemberThumbAdapter;

import java.util.ArrayList;

public class MemThumbnailtagsHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ChipCloud chip_cloud;
    private RecyclerView rv_thumnails;
    private TextView tv_matchpercentage;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public RecyclerView getRv_thumnails() {
        return rv_thumnails;
    }

    public void setRv_thumnails(RecyclerView rv_thumnails) {
        this.rv_thumnails = rv_thumnails;
    }

    public TextView getTv_matchpercentage() {
        return tv_matchpercentage;
    }

    public void setTv_matchpercentage(TextView tv_matchpercentage) {
        this.tv_matchpercentage = tv_matchpercentage;
    }

    public ChipCloud getChips_lookingfor() {
        return chip_cloud;
    }

    public void setChips_lookingfor(ChipCloud chips_lookingfor) {
        this.chip_cloud = chips_lookingfor;
    }

    public MemThumbnailtagsHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        rv_thumnails = itemView.findViewById(R.id.rv_thumnails);
        tv_matchpercentage = itemView.findViewById(R.id.tv_matchpercentage);
        chip_cloud = itemView.findViewById(R.id.chip_cloud);


    }

    /**
     * A null list is skipped entirely, leaving the chip cloud's visibility as it was. An empty
     * list hides the cloud. The mContext parameter shadows the field and is not used.
     */
    public void addChips(Context mContext, ArrayList<MemberProfileAttrSelectModel> select_models) {
        if (select_models != null) {
            if (select_models.size() > 0) {
                chip_cloud.setVisibility(View.VISIBLE);
                // Labels keep the list order, one per model. For example, values "Friends" and
                // "Chat" become two chips in that order.
                String labels[] = new String[select_models.size()];
                for (int i = 0; i < select_models.size(); i++) {
                    labels[i] = select_models.get(i).getValue();
                }

                // Mode NONE and the empty listener callbacks make the chips display-only. The
                // selection colours and transition times are configured, but no code here reacts
                // to selection.
                new ChipCloud.Configure()
                        .chipCloud(chip_cloud)
                        .selectedColor(Color.parseColor("#ff00cc"))
                        .selectedFontColor(Color.parseColor("#ffffff"))
                        .deselectedColor(Color.parseColor("#e1e1e1"))
                        .deselectedFontColor(Color.parseColor("#333333"))
                        .selectTransitionMS(500)
                        .deselectTransitionMS(250)
                        .labels(labels)
                        .mode(ChipCloud.Mode.NONE)
                        .allCaps(false)
                        .chipListener(new ChipListener() {
                            @Override
                            public void chipSelected(int index) {
                            }

                            @Override
                            public void chipDeselected(int index) {
                            }
                        })
                        .build();
            } else {

                // Hiding the cloud here stops a recycled row from showing chips left over from an
                // earlier binding.
                chip_cloud.setVisibility(View.GONE);
            }
        }

    }

    /**
     * userImageModels must not be null, because the loop dereferences it at once. An empty list
     * gives an empty grid.
     */
    public void setAdapter(Context context, ArrayList<UserImageModel> userImageModels) {
        ArrayList<MemThumbViewModel> thumbnailModels = new ArrayList<>();
        // Each image model is wrapped one-to-one. So grid position i shows userImageModels.get(i),
        // which is what lets the click handler pass position straight to the viewer.
        for (UserImageModel imageModel : userImageModels) {
            MemThumbViewModel thumbViewModel = new MemThumbViewModel(imageModel);
            thumbnailModels.add(thumbViewModel);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv_thumnails.setLayoutManager(gridLayoutManager);
        // The raw ArrayList cast drops the generic type so the list can be passed to the adapter
        // constructor.
        rv_thumnails.setAdapter(new MemberThumbAdapter(mContext, (ArrayList) thumbnailModels));
        ItemClickSupport.addTo(rv_thumnails).setOnItemClickListener((recyclerView, position, view) -> {
            // The original image models are cached, not the wrapped thumbnail models. The viewer
            // activity reads this list and uses the position extra as its index.
            ModelManager.getInstance().getCacheManager().setUserImageModelsList(userImageModels);
            Intent intent = new Intent(context, MemberPhotosViewActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        });

    }


}
