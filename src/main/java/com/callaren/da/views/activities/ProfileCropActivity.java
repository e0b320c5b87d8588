/*
 * Decodes the file behind the "uri" extra, keeps its centre square as a bitmap, and shows it for
 * confirmation. On save, the square is written to a JPEG in the cache directory and that file is
 * handed to the profile view model. The upload-status LiveData chosen by "from" is then observed.
 * On "success", goOn picks the next screen while reading and updating the delete-picture flag in
 * the cache manager. Cancel, or a failed decode, just finishes the activity.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.callaren.da.R;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked image (extra "uri", a file Uri) cut to its centre square, the shape the profile
 * screens show, and uploads that square. "from" decides the upload and what follows: "join"
 * continues onboarding with the about-me step, "profile" returns to the profile and "private"
 * uploads a private photo and returns RESULT_OK.
 */
public class ProfileCropActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private Bitmap cropped;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_crop);
        mContext = this;
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        from = getIntent().getStringExtra("from");
        String uri = getIntent().getStringExtra("uri");
        Log.e("cropUri", from + "==>" + uri);

        // Uri.parse(...).getPath() turns a file Uri into a plain path for BitmapFactory; a missing
        // extra or an undecodable file gives null, which closes the screen.
        Bitmap source = uri == null ? null : BitmapFactory.decodeFile(Uri.parse(uri).getPath());
        if (source == null) {
            Toast.makeText(this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Worked case: a 4000x3000 photo gives side 3000 and an x offset of (4000 - 3000) / 2 =
        // 500, trimming 500 px from each side; a portrait image is trimmed at the top and bottom
        // instead.
        int side = Math.min(source.getWidth(), source.getHeight());
        cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);

        ImageView iv_crop = findViewById(R.id.iv_crop);
        iv_crop.setImageBitmap(cropped);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_save = findViewById(R.id.tv_save);
        tv_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                upload();
                break;
        }
    }

    private void upload() {
        // The timestamp gives each save its own file name in the cache directory.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as a JPEG at quality 90; an IOException while writing shows a toast and
            // skips the upload.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save image.", Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.showLoader(mContext);
        LiveData<String> status;
        // Any other "from" value, including null, uses the regular profile-image upload.
        if ("private".equalsIgnoreCase(from)) {
            updateProfileViewModel.updateUserImagePrivate(file);
            status = updateProfileViewModel.getUpdateUserImagePrivate();
        } else {
            updateProfileViewModel.updateUserImage(file);
            status = updateProfileViewModel.getUpdateUserImage();
        }
        status.observe(this, s -> {
            Utils.dismissLoader(mContext);
            // Only the status "success" (ignoring case) moves on; any other string shows the error
            // alert and leaves the screen open for another try.
            if (s.equalsIgnoreCase("success")) {
                goOn();
            } else {
                Utils.ShowAlerter(ProfileCropActivity.this, "Error", "Image upload failed, try again!");
            }
        });
    }

    /**
     * The flag is set when the picture step was opened from the profile (after the avatar was
     * deleted); then "join" returns to the profile as well, which refetches on resume.
     */
    private void goOn() {
        // Onboarding continues to the about-me screen only for "join" with the flag unset; either
        // way this screen then finishes.
        if ("join".equalsIgnoreCase(from) && !ModelManager.getInstance().getCacheManager().isSetFromDeletePic()) {
            startActivity(new Intent(mContext, ChooseAboutMeActivity.class));
        } else if ("private".equalsIgnoreCase(from)) {
            setResult(RESULT_OK);
        } else {
            // Reached for "profile", for any other "from" value, and for a "join" whose flag is
            // already set; setting the flag here marks the profile for a refetch.
            ModelManager.getInstance().getCacheManager().setFromDeletePic(true);
        }
        finish();
    }
}
