/*
 * Runs a selfie-capture step that gates the camera screen behind permissions and hands the result
 * back to its caller. The start and try-again buttons check camera and storage permissions and ask
 * for them if needed, then launch SelfieActivity for a result with request code 1. When that
 * screen returns RESULT_OK with an "image_path" extra, the path is kept in imagePath and decoded
 * into the preview, which replaces the intro layout. Proceed returns imagePath to the caller under
 * "uri" with result code 20 and closes. The camera screen can be launched from the click handler
 * or from the permission callback, and both use the same request code.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.callaren.da.R;
import com.callaren.da.utils.Utils;

import net.fitken.mlselfiecamera.selfie.SelfieActivity;

public class SelfieVerificationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout lay_premium_mobile;
    private Context mContext;
    private Button startVerification, tryAgainButton;
    private Button proceed;
    /**
     * Set only in onActivityResult, so it is null until a capture returns, and Proceed sends
     * whatever value it holds at that moment.
     */
    String imagePath;
    private LinearLayout lay_start_verification;
    private ConstraintLayout lay_previewselfie;
    private ImageView previewImageView;
    /**
     * Matches a permission answer to the request made here; it has the same value as the camera
     * request code, but the two arrive through different callbacks.
     */
    private final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_selfie_intro);
        mContext = SelfieVerificationActivity.this;
        init();
    }

    private void init() {
        startVerification = findViewById(R.id.startVerification);
        tryAgainButton = findViewById(R.id.tryAgainButton);
        proceed = findViewById(R.id.proceed);
        previewImageView = findViewById(R.id.previewImageView);
        lay_premium_mobile = findViewById(R.id.lay_premium_mobile);
        lay_start_verification = findViewById(R.id.lay_start_verification);
        lay_previewselfie = findViewById(R.id.lay_previewselfie);
        // All four views go to onClick, which picks the action by view id.
        startVerification.setOnClickListener(this);
        proceed.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
        lay_premium_mobile.setOnClickListener(this);
    }

    /**
     * True only when all three permissions are granted; if one is missing, the click goes to
     * requestPermissionCamera instead of opening the camera.
     */
    private boolean checkPermissionCameraClick() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionCamera() {
        // The array order of camera, write and read is what onRequestPermissionsResult relies on
        // when it reads grantResults at indexes 0, 1 and 2.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, and nothing is
                // launched.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writepermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readpermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // The camera opens only if all three are granted; otherwise the intro stays,
                    // and pressing start again repeats the request.
                    if (cameraAccepted && writepermission && readpermission) {
                        Log.e("permissionIn", "2");
                        startActivityForResult(new Intent(SelfieVerificationActivity.this, SelfieActivity.class), 1);
                    }

                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startVerification:
            // Try again shares the start path, so a retake runs the permission check again and
            // replaces imagePath when the new capture returns.
            case R.id.tryAgainButton:
                if (checkPermissionCameraClick()) {
                    startActivityForResult(new Intent(SelfieVerificationActivity.this, SelfieActivity.class), 1);
                } else {
                    requestPermissionCamera();
                }


                break;
            case R.id.proceed:
                // The path travels under "uri" with result code 20, which the calling activity has
                // to check for.
                Intent intent = new Intent();
                intent.putExtra("uri", imagePath);
                setResult(20, intent);
                finish();
                break;
            case R.id.lay_premium_mobile:

                Intent intent2 = new Intent(mContext, ContactForPayment.class);
                startActivity(intent2);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This returns before the result-code check, so a camera screen closed without a result
        // intent leaves the intro layout as it was.
        if (data == null) {
            return;
        }
        // Request code 1 matches both startActivityForResult calls.
        if (resultCode == RESULT_OK && requestCode == 1) {
            imagePath = data.getStringExtra("image_path");
            // If Utils.isEmpty rejects the path, the intro stays visible, but imagePath still
            // holds the value that was returned.
            if (!Utils.isEmpty(imagePath)) {
                lay_previewselfie.setVisibility(View.VISIBLE);
                lay_start_verification.setVisibility(View.GONE);
                // decodeFile reads the saved image from disk at the path the camera screen
                // returned.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                previewImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Left empty, so a back press does nothing here; within this class, only Proceed calls finish.
     */
    @Override
    public void onBackPressed() {

    }
}
