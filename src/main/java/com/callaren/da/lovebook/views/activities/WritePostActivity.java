/*
 * Runs a post-composing screen where the user types a title and description, attaches up to two
 * photos through a multi-select picker, and optionally picks one video, then returns everything to
 * the calling activity. Each text change and each photo change calls validatePost, which rewrites
 * the hint labels and sets the Post label's alpha. validate later reads that alpha, where 1.0
 * means ready, to decide whether to build the result. Selected photos are copied to files,
 * compressed, and kept as file Uris in imageList, which also drives the two thumbnail slots. The
 * result Intent goes back under result code 10: isData true with title, HTML description, image
 * and video strings, or isData false when the user confirms discarding.
 */
package com.callaren.da.lovebook.views.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.CompresssionFileUtil;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WritePostActivity extends BaseActivity implements View.OnClickListener,
        BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate,
        BSImagePicker.OnSelectImageCancelledListener, TextWatcher {

    private TextView tv_close, tv_post, tv_note, tv_title_req, tv_desc_req, tv_title_count, tv_desc_count, tv_name;
    private EditText et_title, et_desc;
    private RelativeLayout lay_images, lay_videos, lay_one, lay_two, close_one, close_two;
    private Context mContext;
    /**
     * Compressed file Uris of the attached photos, in slot order. Only onMultiImageSelected adds
     * to it, and its loop stops at two entries, so the list never holds more than two.
     */
    private ArrayList<Uri> imageList;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera and storage request made by
     * requestPermissionCamera.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Identifies the video chooser's result in onActivityResult.
     */
    final int REQUEST_TAKE_GALLERY_VIDEO = 20;

    private CircleImageView cv_image;
    private SimpleDraweeView iv_one;
    private SimpleDraweeView iv_two;
    /**
     * String form of the picked video Uri. It stays empty until a video is chosen, and a later
     * pick replaces it.
     */
    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // mContext is set before init because setdata's Picasso call and the discard dialog use
        // it.
        mContext = this;
        init();
    }

    private void init() {
        imageList = new ArrayList<>();
        tv_close = findViewById(R.id.tv_close);
        tv_post = findViewById(R.id.tv_post);
        lay_images = findViewById(R.id.lay_images);
        lay_videos = findViewById(R.id.lay_videos);
        cv_image = findViewById(R.id.cv_image);
        iv_one = findViewById(R.id.iv_one);
        iv_two = findViewById(R.id.iv_two);
        tv_name = findViewById(R.id.tv_name);
        tv_note = findViewById(R.id.tv_note);
        lay_one = findViewById(R.id.lay_one);
        lay_two = findViewById(R.id.lay_two);
        close_one = findViewById(R.id.close_one);
        close_two = findViewById(R.id.close_two);
        et_title = findViewById(R.id.et_title);
        et_desc = findViewById(R.id.et_desc);


        tv_title_req = findViewById(R.id.tv_title_req);
        tv_desc_req = findViewById(R.id.tv_desc_req);
        tv_desc_count = findViewById(R.id.tv_desc_count);
        tv_title_count = findViewById(R.id.tv_title_count);

        // Listeners are attached last, after every view they touch has been found. validatePost
        // does not run here; it first runs on the first text or photo change.
        setdata();
        et_title.addTextChangedListener(this);
        et_desc.addTextChangedListener(this);
        tv_close.setOnClickListener(this);
        tv_post.setOnClickListener(this);
        lay_images.setOnClickListener(this);
        lay_one.setOnClickListener(this);
        lay_two.setOnClickListener(this);
        close_two.setOnClickListener(this);
        close_one.setOnClickListener(this);
        lay_videos.setOnClickListener(this);
    }

    private void setdata() {
        // Reads the user's cached metadata. A null cache leaves the name and avatar views as the
        // layout defines them, and each field is applied only when non-empty.
        UserMetaData metadata = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (metadata != null) {
            String name = metadata.getUsername();
            String image = metadata.getAvatar();

            if (!Utils.isEmpty(name)) {
                tv_name.setText(name);
            }
            if (!Utils.isEmpty(image)) {
                Picasso.with(mContext).load(image).into(cv_image);
            }
        }
    }

    /**
     * Permissions are checked before the photo limit. Without all three permissions it requests
     * them; with them it opens the picker only while fewer than two photos are attached, and
     * otherwise shows the limit alert.
     */
    void openChoosePic() {
        if (checkPermissionCameraClick()) {
            if (eligible()) {
                newBSPicker();
            } else {
                Utils.showalert(mContext, "Max Limit Reached", "You can only upload 2 photos. Please delete existing photo to upload new one.", R.drawable.ic_ppotos);
            }
        } else {
            requestPermissionCamera();
        }
    }

    private boolean eligible() {
        // Picking is refused once the list holds two photos, which matches the picker's
        // multi-select maximum of 2.
        return imageList == null || imageList.size() < 2;
    }

    private boolean checkPermissionCameraClick() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int result2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        // True only when camera, write-storage and read-storage are all granted; any one missing
        // sends openChoosePic to the request path.
        return result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Reads the results in the order they were requested (camera, write, read) and
                // opens the picker only if all three are granted. A denial does nothing further,
                // so the user must tap the photo area again.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted && writeExternalFile && readExternalFile) {
                        newBSPicker();
                    }
                }
                break;
        }
    }

    private void newBSPicker() {
        // The builder's string argument is the file provider authority. The picker uses the front
        // camera and allows at most two selections, matching the two thumbnail slots.
        BSImagePicker imagePickerFragment =
                new BSImagePicker.Builder("com.callaren.da.fileprovider")
                        .useFrontCamera()
                        .isMultiSelect()
                        .setMaximumMultiSelectCount(2)
                        .build();
        imagePickerFragment.show(getSupportFragmentManager(), "picker");
    }


    /**
     * Returns null when the input is null, and the uncompressed input when compression throws.
     * Exceptions are logged and not rethrown.
     */
    public File compressImage(File actualImageFile) {
        File compressedImage = null;
        try {
            if (actualImageFile != null) {
                compressedImage = new Compressor(this).compressToFile(actualImageFile);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressedImage != null ? compressedImage : actualImageFile;
    }

    private void setImages() {
        // Size 1 fills only the first slot, and size 2 fills both in list order. An empty list
        // leaves the slots as they are. The thumbnails show the compressed file Uris.
        if (imageList != null && imageList.size() != 0) {
            if (imageList.size() == 1) {
                lay_one.setVisibility(View.VISIBLE);
                iv_one.setImageURI(imageList.get(0));

            } else if (imageList.size() == 2) {
                lay_one.setVisibility(View.VISIBLE);
                lay_two.setVisibility(View.VISIBLE);
                iv_one.setImageURI(imageList.get(0));
                iv_two.setImageURI(imageList.get(1));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the discard dialog decides. The empty title is non-null,
        // so the dialog still receives an empty title.
        showDialogDiscard("", "Are you sure you want to discard this post?");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.tv_post:
                // Posting goes ahead only when validatePost last set the Post alpha to 1.0.
                validate();
                break;
            case R.id.lay_images:
                openChoosePic();
                break;
            case R.id.close_one:
                lay_one.setVisibility(View.GONE);
                // Hides slot one, drops the first entry, then revalidates, since losing a photo
                // can disable Post when the description is short or empty.
                imageList.remove(0);
                validatePost();
                break;
            case R.id.close_two:
                lay_two.setVisibility(View.GONE);
                // After close_one, the photo left in the second slot stands at index 0.
                if (!imageList.isEmpty()) {
                    imageList.remove(imageList.size() - 1);
                }
                validatePost();
                break;
            case R.id.lay_videos:
                // Opens a system chooser for any video content, and the pick arrives in
                // onActivityResult under REQUEST_TAKE_GALLERY_VIDEO. No validation follows, so a
                // video alone does not make Post ready.
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave videoUrl unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            Uri vi = data.getData();
            Log.e("uri", "" + vi);
            videoUrl = String.valueOf(vi);
        }
    }

    private void validate() {
        // The title is passed untrimmed, while the description is converted to HTML markup by
        // Html.toHtml, so styled spans in the editor travel in the result.
        String title = et_title.getEditableText().toString();
        String desc = Html.toHtml(et_desc.getEditableText());
        // The Post label's alpha acts as the ready flag. validatePost writes 1.0f only for a valid
        // title with either a photo or a description of at least 100 chars, and 0.3f otherwise.
        if (tv_post.getAlpha() == 1.0f) {
            prepareData(title, desc);
        } else {
            Utils.ShowAlerter(this, "Error", "Your post should have Title (min 6 chars) and (Description(min 100 chars) or At-least one Photo).");
        }
    }

    private void prepareData(String title, String desc) {
        Uri image1 = null, image2 = null;
        if (imageList != null && imageList.size() > 0) {
            if (imageList.size() == 1) {
                image1 = imageList.get(0);
            } else if (imageList.size() == 2) {
                image1 = imageList.get(0);
                image2 = imageList.get(1);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("isData", true);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        // Each image is copied and compressed again through getUriCompressed before its string
        // form is stored. The keys image1, image2 and videoUri are put in every path, with an
        // empty string in the else branches.
        if (!Utils.isEmpty(String.valueOf(image1))) {
            intent.putExtra("image1", String.valueOf(getUriCompressed(image1)));
        } else {
            intent.putExtra("image1", "");
        }
        if (!Utils.isEmpty(String.valueOf(image2))) {
            intent.putExtra("image2", String.valueOf(getUriCompressed(image2)));
        } else {
            intent.putExtra("image2", "");
        }
        if (!Utils.isEmpty(String.valueOf(videoUrl))) {
            intent.putExtra("videoUri", videoUrl);
        } else {
            intent.putExtra("videoUri", "");
        }
        // Result code 10 is shared with the discard path, and the receiver tells the two apart by
        // the isData extra.
        setResult(10, intent);
        finish();
    }

    /**
     * Copies the content Uri into a local file with CompresssionFileUtil.from, compresses it
     * through compressImage, and returns a file Uri for the result. An IOException from the copy
     * is logged and leaves file null.
     */
    private Uri getUriCompressed(Uri image1) {
        File file = null;
        try {
            file = CompresssionFileUtil.from(this, image1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(compressImage(file));
    }

    public void showDialogDiscard(String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A null title skips setTitle, while an empty string still sets an empty title.
        if (title != null) builder.setTitle(title);

        builder.setMessage(message);
        // NO sits on the positive button and only closes the dialog, keeping the draft open.
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Yes, on the negative button, returns isData false under code 10 and closes the
                // activity without sending the draft.
                Intent intent = new Intent();
                intent.putExtra("isData", false);
                setResult(10, intent);
                finish();
                finish();
            }
        });
        builder.show();
    }


    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {
        try {
            // Each selected Uri is copied to a file, compressed and appended in order until the
            // list holds two photos. Thumbnails and the Post state are refreshed after every
            // image. An IOException stops the loop, and images added before it stay in the list.
            for (int i = 0; i < uriList.size() && imageList.size() < 2; i++) {
                File file = CompresssionFileUtil.from(this, uriList.get(i));
                Uri uriCompressed = Uri.fromFile(compressImage(file));
                imageList.add(uriCompressed);
                setImages();
                Log.e("uriCompressed", uriCompressed.toString());
                validatePost();
            }

        } catch (IOException e) {
            Toast.makeText(this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        // Thumbnail loading that the picker requests for its own grid is delegated to Glide.
        Glide.with(this).load(imageUri).into(ivImage);
    }


    @Override
    public void onCancelled(boolean isMultiSelecting, String tag) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int cnt = s.length();
        // Both fields share this listener, and each EditText returns its own Editable, so an
        // identity comparison tells them apart. The counters show the length against 35 and 8000
        // but do not cap input, and the description counter is hidden while the field is empty.
        // Example: typing "Sunset" shows 6/35.
        if (s == et_title.getText()) {
            tv_title_count.setText("" + cnt + "/35");

        } else if (s == et_desc.getText()) {
            if (s.length() > 0) {
                tv_desc_count.setVisibility(View.VISIBLE);
                tv_desc_count.setText("" + cnt + "/8000");
            } else {
                tv_desc_count.setVisibility(View.GONE);
            }
        }
        validatePost();
    }

    private void validatePost() {
        // Both fields are trimmed here, so leading or trailing spaces do not count toward the 6,
        // 35 or 100 char thresholds.
        String title = et_title.getEditableText().toString().trim();
        String desc = et_desc.getEditableText().toString().trim();

        // Any invalid title forces alpha 0.3 and a red reason, without looking at photos or the
        // description.
        if (Utils.isEmpty(title) || title.length() < 6 || title.length() > 35) {
            if (Utils.isEmpty(title)) {
                tv_post.setAlpha(0.3f);
                tv_title_req.setText("This is required");
                tv_note.setText("Your post should have Title (min 6 chars) and (Description(min 100 chars) or At-least one Photo).");
                tv_note.setTextColor(getResources().getColor(R.color.red_uname));
                tv_title_req.setTextColor(getResources().getColor(R.color.red_uname));
                tv_title_req.setVisibility(View.VISIBLE);

            } else if (title.length() < 6) {
                tv_post.setAlpha(0.3f);
                tv_title_req.setText("Minimum 6 chars required");
                tv_note.setText("Your post should have Title (min 6 chars) and (Description(min 100 chars) or At-least one Photo).");
                tv_note.setTextColor(getResources().getColor(R.color.red_uname));
                tv_title_req.setTextColor(getResources().getColor(R.color.red_uname));
                tv_title_req.setVisibility(View.VISIBLE);

            } else if (title.length() > 35) {
                tv_post.setAlpha(0.3f);
                tv_title_req.setText("Maximum 35 chars only");
                tv_note.setText("Your post should have Title (min 6 chars) and (Description(min 100 chars) or At-least one Photo).");
                tv_note.setTextColor(getResources().getColor(R.color.red_uname));
                tv_title_req.setTextColor(getResources().getColor(R.color.red_uname));
                tv_title_req.setVisibility(View.VISIBLE);
            }
        } else if ((!Utils.isEmpty(title) && title.length() >= 6 && title.length() <= 35)) {
            tv_title_req.setText("Title looks good");
            tv_title_req.setTextColor(getResources().getColor(R.color.green_uname));
            // With a valid title, a photo first makes Post ready, and the description check below
            // can then override it. Example: title "Sunset", one photo and a 50-char description;
            // the photo sets 1.0, then the short description sets 0.3. With no photo and a
            // 120-char description, only the description check sets 1.0.
            if (imageList != null) {
                if (imageList.size() > 0) {
                    tv_title_req.setVisibility(View.GONE);
                    tv_desc_req.setVisibility(View.GONE);
                    tv_note.setVisibility(View.VISIBLE);
                    tv_note.setTextColor(getResources().getColor(R.color.green_uname));
                    tv_note.setText("Great! Your post looks good. Post it now.");
                    tv_post.setAlpha(1.0f);
                } else {
                    tv_post.setAlpha(0.3f);
                }
            } else {
                tv_post.setAlpha(0.3f);
            }

            // An empty description hides its hint and leaves the result of the photo check in
            // place.
            if (Utils.isEmpty(desc)) {
                tv_desc_req.setVisibility(View.GONE);
            }
            if (!Utils.isEmpty(desc) && desc.length() >= 100) {
                tv_title_req.setVisibility(View.GONE);
                tv_desc_req.setVisibility(View.GONE);
                tv_note.setVisibility(View.VISIBLE);
                tv_note.setTextColor(getResources().getColor(R.color.green_uname));
                tv_note.setText("Great! Your post looks good. Post it now.");
                tv_post.setAlpha(1.0f);
            } else if (!Utils.isEmpty(desc) && desc.length() < 100) {
                tv_post.setAlpha(0.3f);
                tv_desc_req.setText("If you want to put in description also, Minimum 100 chars required");

                tv_note.setText("Your post should have Title (min 6 chars) and (Description(min 100 chars) or At-least one Photo).");
                tv_note.setTextColor(getResources().getColor(R.color.red_uname));

                tv_desc_req.setTextColor(getResources().getColor(R.color.red_uname));
                tv_desc_req.setVisibility(View.VISIBLE);
            }

        } else if (!Utils.isEmpty(title) && title.length() >= 6 && title.length() <= 35) {
            tv_post.setAlpha(0.3f);
            tv_title_req.setText("Title looks good");
            tv_note.setTextColor(getResources().getColor(R.color.red_uname));
            tv_note.setText("Your post should have Title (min 6 chars) and (Description(min 100 chars) or At-least one Photo).");
            tv_title_req.setTextColor(getResources().getColor(R.color.green_uname));
            tv_title_req.setVisibility(View.VISIBLE);
        }
    }

}
