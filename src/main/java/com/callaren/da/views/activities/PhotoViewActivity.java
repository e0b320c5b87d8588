package com.callaren.da.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callaren.da.R;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;

/**
 * Full-screen view of one of the user's own photos (extras "id", "url", "isDefault", "is_private").
 * A public photo that is not the avatar can be made the default; any photo can be deleted. After a
 * change the cache flag tells the edit-profile screen to refetch, and RESULT_OK tells a caller
 * waiting for a result.
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private String photoId, url;
    private boolean isDefault, isPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mContext = this;
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);

        Intent intent = getIntent();
        photoId = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
        isDefault = intent.getBooleanExtra("isDefault", false);
        isPrivate = intent.getBooleanExtra("is_private", false);
        Log.e("photoView", photoId + "==>" + url);

        SimpleDraweeView iv_photo = findViewById(R.id.iv_photo);
        if (!Utils.isEmpty(url)) iv_photo.setImageURI(url);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_makedefault = findViewById(R.id.tv_makedefault);
        TextView tv_delete = findViewById(R.id.tv_delete);
        // Only a public gallery photo can become the avatar.
        tv_makedefault.setVisibility(isDefault || isPrivate ? View.GONE : View.VISIBLE);
        iv_back.setOnClickListener(this);
        tv_makedefault.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_makedefault:
                makeDefault();
                break;
            case R.id.tv_delete:
                new AlertDialog.Builder(mContext)
                        .setTitle("Delete photo")
                        .setMessage("Do you want to delete this photo?")
                        .setPositiveButton("Delete", (dialog, which) -> deletePhoto())
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
        }
    }

    private void makeDefault() {
        Utils.showLoader(mContext);
        updateProfileViewModel.defaultPhoto(photoId);
        updateProfileViewModel.defaultProfilePhoto().observe(this, s -> {
            Utils.dismissLoader(mContext);
            if (s.equalsIgnoreCase("error")) {
                Utils.ShowAlerter(PhotoViewActivity.this, "Error", "Could not make this photo default, try again!");
            } else {
                doneAndFinish(false);
            }
        });
    }

    private void deletePhoto() {
        Utils.showLoader(mContext);
        if (isPrivate) {
            updateProfileViewModel.deletePhotoPrivate(photoId);
        } else {
            updateProfileViewModel.deletePhoto(photoId);
        }
        updateProfileViewModel.deleteProfilePhoto().observe(this, s -> {
            Utils.dismissLoader(mContext);
            if (s.equalsIgnoreCase("error")) {
                Utils.ShowAlerter(PhotoViewActivity.this, "Error", "Could not delete this photo, try again!");
            } else {
                doneAndFinish(isDefault && !isPrivate);
            }
        });
    }

    /**
     * With the avatar gone, the picture step opens for a new one. The flag makes that step, and
     * the crop after it, return to the profile instead of going on with onboarding.
     */
    private void doneAndFinish(boolean avatarDeleted) {
        ModelManager.getInstance().getCacheManager().setFromDeletePic(true);
        if (avatarDeleted) {
            startActivity(new Intent(mContext, ChooseProfilePictureActivity.class));
        }
        setResult(RESULT_OK);
        finish();
    }
}
