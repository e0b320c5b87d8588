/*
 * Lets the user pick a profile photo from a bottom-sheet image picker, then passes a compressed
 * copy on to the crop screen. The picker opens only once camera, write-storage and read-storage
 * permissions are all granted. The permission check runs on entry and on a tap of either upload
 * view; a missing permission triggers a request, and its result reopens the picker. The picker
 * calls back into this activity to load thumbnails with Glide and to deliver the chosen URI.
 * onSingleImageSelected turns that URI into a file, compresses it, previews it and starts
 * ProfileCropActivity with the compressed file URI.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.callaren.da.R;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.CompresssionFileUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * The three implemented interfaces are the picker's callbacks: one receives the chosen image, one
 * draws thumbnails and one is told of cancellation.
 */
public class ChooseProfilePictureActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate, BSImagePicker.OnSelectImageCancelledListener {

    /**
     * Assigned in onCreate before initilization runs, because the permission check reads it
     * straight away.
     */
    private Context mContext;


    @BindView(R.id.iv_pluspicture)
    ImageView iv_pluspicture;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.parent)
    ConstraintLayout parent;

    /**
     * Sent with the permission request and compared in onRequestPermissionsResult, so results
     * carrying any other code are ignored.
     */
    private final int PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_profilepicture);
        mContext = this;
        initilization();

    }

    private void initilization() {

        // Binding must come before the picker can be shown. When permissions are already held, the
        // picker opens as soon as the screen is created.
        ButterKnife.bind(this);
        if (checkPermissionCameraClick()) {
           newBSPicker();
        } else {
            requestPermissionCamera();
        }

    }

    /**
     * Both the plus-picture image and the upload text run the same permission-then-picker
     * sequence.
     */
    @OnClick(R.id.iv_pluspicture)
    void openchoosePicture() {
        if (checkPermissionCameraClick()) {
            newBSPicker();
        } else {
            requestPermissionCamera();
        }

    }
    @OnClick(R.id.upload)
    void openchoosePicturee() {
        if (checkPermissionCameraClick()) {
            newBSPicker();
        } else {
            requestPermissionCamera();
        }

    }

    /**
     * Returns true only if all three permissions are granted. If even one is missing, all three
     * are requested again.
     */
    private boolean checkPermissionCameraClick() {
        int firstRecord = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int secondRecord = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int thirdRecord = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return firstRecord == PackageManager.PERMISSION_GRANTED
                && secondRecord == PackageManager.PERMISSION_GRANTED
                && thirdRecord == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionCamera() {
        final String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // The answer arrives asynchronously in onRequestPermissionsResult, not as a return value.
        ActivityCompat.requestPermissions(this,
                permissions,
                PERMISSION_REQUEST_CODE);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array is skipped. Indices 0, 1 and 2 follow the order of the array built
        // in requestPermissionCamera.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean firstPermissionResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean secondPermissionResult = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean thirdPermissionResult = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            // If any permission is denied nothing happens, and the user can tap again to request
            // them once more.
            if (firstPermissionResult && secondPermissionResult && thirdPermissionResult) {
                newBSPicker();
            }
        }
    }


    private void newBSPicker() {
        // Built with the builder's default options and shown as a dialog fragment tagged "picker".
        // Results come back through the listener interfaces this activity implements.
        BSImagePicker pickerDialog = new BSImagePicker.Builder("com.callaren.da.fileprovider")
                .build();
        pickerDialog.show(getSupportFragmentManager(), "picker");


    }
    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        try {
            // Copies the picked content into a File. An IOException here falls to the catch below,
            // which shows the same toast.
            File actualImage = CompresssionFileUtil.from(this,uri);
            File compressedImage = compressImage(actualImage);
            // compressImage returns null instead of throwing, so a failed compression is caught
            // here.
            if (compressedImage == null) {
                Toast.makeText(this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uriNewCompressed = Uri.fromFile(compressedImage);
            Log.e("uriCompressed",uriNewCompressed.toString());
            // The preview is updated before navigating, so it shows the compressed image if the
            // user comes back.
            iv_pluspicture.setImageURI(uriNewCompressed);
            Intent intent = new Intent(ChooseProfilePictureActivity.this, ProfileCropActivity.class);
            // The crop screen gets a file-scheme URI as a string, together with the marker "from"
            // = "join".
            intent.putExtra("uri", String.valueOf(uriNewCompressed));
            intent.putExtra("from", "join");
            startActivity(intent);
            // The activity finishes only when the cached isSetFromProfile flag is true. Otherwise
            // it stays under the crop screen.
            if(ModelManager.getInstance().getCacheManager().isSetFromProfile) {
                finish();
            }

        } catch (IOException e) {
            Toast.makeText(this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the input is null or when compression throws anything, so callers check
     * for null rather than catch.
     */
    public File compressImage(File actualImage) {
        File compressedImage = null;
        if (actualImage != null) {
            try {
                compressedImage = new Compressor(this)
                        .compressToFile(actualImage);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return compressedImage;
    }

    @Override
    public void onCancelled(boolean isMultiSelecting, String tag) {

    }

    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        // The picker calls this to draw each thumbnail, which Glide loads asynchronously into the
        // given view.
        Glide.with(this).load(imageUri).into(ivImage);
    }


}
