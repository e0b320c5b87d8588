/*
 * Runs the private photos screen. It shows the photo list passed in the intent as a three-column
 * grid. Once camera and storage permissions are granted, it lets the user pick one new image, and
 * it lists in a bottom sheet the members who can see the photos. A picked image is turned into a
 * file, compressed and handed to ProfileCropActivity. When that screen or PhotoViewActivity
 * returns under request code 1, the profile is fetched again and the grid is rebuilt from its
 * private images. The access sheet reads its rows from the ModelManager cache and asks the view
 * model for further pages as the user scrolls to the end.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.callaren.da.R;
import com.callaren.da.models.profilemodels.GetProfileModel;
import com.callaren.da.models.profilemodels.PrivateImageModel;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.CompresssionFileUtil;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MessageViewModel;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.adapters.AccessListAdapter;
import com.callaren.da.views.adapters.MemberPrivatePhotosAdapter;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the picker's selection, image-loading and cancel callbacks, and is the click handler
 * for the close icon and the access-list row.
 */
public class AddPrivatePhotosActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate, BSImagePicker.OnSelectImageCancelledListener,View.OnClickListener {

    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_countaccess)
    TextView tv_countaccess;
    @BindView(R.id.iv_cross)
    ImageView iv_cross;
    @BindView(R.id.lay_checkaccess)
    RelativeLayout lay_checkaccess;
    @BindView(R.id.lay_empty)
    RelativeLayout lay_empty;
    @BindView(R.id.lay_add)
    RelativeLayout lay_add;
    @BindView(R.id.rv_privatephotos)
    RecyclerView rv_privatephotos;

    /**
     * isLoading is set while the next page of the access sheet is asked for, and stays set once a
     * page adds no rows, so that no further page is asked for from scrolling. isFirst goes to the
     * access-list request and turns false on the first downward scroll. Opening the sheet asks for
     * page 1 with both reset, so it starts a fresh list that pages again.
     */
    boolean isLoading,isFirst=true;
    /**
     * Last access-list page requested. Opening the sheet resets it to 1, each further request
     * increments it first, and a failed request decrements it back so the same page is asked for
     * again.
     */
    int page = 1;

    private Context mContext;
    /**
     * Used by both the permission request and its result callback; onActivityResult uses its own
     * literal 1 for the crop and photo screens.
     */
    private final int PERMISSION_REQUEST_CODE = 1;

    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private MessageViewModel messageViewModel;
    /**
     * Current private photos, null until the intent or a profile fetch supplies a list. Its size
     * drives the eight-photo cap in eligible(), and grid clicks index into it by position.
     */
    ArrayList<PrivateImageModel> userImageModelArrayList;

    private BottomSheetDialog mBottomSheetDialog;

    private AccessListAdapter accessListAdapter;


    /**
     * Rows of the access sheet, read from the cache manager each time the sheet opens.
     * denyPermission removes entries from it by position before refreshing the adapter that was
     * built on it.
     */
    ArrayList<ProfileModel> listSearchAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_private_photos);
        mContext = this;
        ButterKnife.bind(this);

        // initilization must run first so the view models and click listeners exist. getData may
        // already fill the grid, and rvlistClickAndPag then attaches item clicks to that grid.
        initilization();
        getData();
        rvlistClickAndPag();

    }

    /**
     * Shows the loader, asks the view model for the profile and registers the observer that
     * dismisses the loader and refreshes the grid. onActivityResult calls it after the crop or
     * photo screen returns.
     */
    private void callWeb() {
        Utils.showLoader(mContext);
        updateProfileViewModel.fetchUserProfile();
        getUserProfileAttr();
    }
    private void getUserProfileAttr() {
        // A null model means the fetch failed, so the user sees an error alert and the grid keeps
        // its current contents.
        updateProfileViewModel.getUserProfileData().observe(this, userModel -> {
            Utils.dismissLoader(mContext);
            if (userModel != null) {
                setProfileData(userModel);
            } else {
                Utils.ShowAlerter(AddPrivatePhotosActivity.this,"Error","Some problem in fetching profile, Try again later!");
            }
        });

    }
    private void setProfileData(GetProfileModel userModel) {
        userImageModelArrayList=new ArrayList<>();
        // The field takes the server's list. If that list is null or empty, setAdapter is not
        // called and the grid keeps showing its previous adapter.
        userImageModelArrayList = userModel.getResponse().getUserprivateImages();
        if(userImageModelArrayList!=null&&!userImageModelArrayList.isEmpty())
            setAdapter();
    }

    /**
     * Reads the photo list and access count from the launching intent. A missing extra or a null
     * list shows the empty layout instead of the grid.
     */
    private void getData() {

        Intent i=getIntent();
        if(i!=null)
        {
            if(i.hasExtra("private_images"))
            {
                userImageModelArrayList = i.getParcelableArrayListExtra("private_images");
                if(userImageModelArrayList!=null)
                    setAdapter();
                else {
                    lay_empty.setVisibility(View.VISIBLE);
                    rv_privatephotos.setVisibility(View.GONE);
                }
            }else {
                lay_empty.setVisibility(View.VISIBLE);
                rv_privatephotos.setVisibility(View.GONE);
            }
            // The count text changes only when access_count is present. For example, 3 gives "3
            // Member(s) has access…", while 0 or less gives the no-member line, but only if a
            // photo list was received.
            if(i.hasExtra("access_count"))
            {
                int size=i.getIntExtra("access_count",0);
                if(size>0)
                {
                    tv_countaccess.setText(""+ size+" Member(s) has access to your private photos.");
                }else {
                    if (userImageModelArrayList != null)
                        tv_countaccess.setText("No member has access to your private photos.");
                }
            }
        }
    }

    /**
     * True when no list is held or fewer than eight photos are held. For example, 7 photos allows
     * an upload and 8 blocks it.
     */
    private boolean eligible() {
        if(userImageModelArrayList==null||userImageModelArrayList.size()<8)
            return true;
        else
            return false;
    }

    /**
     * Hides the empty layout and builds a new layout manager and adapter on every call, so each
     * call redraws from the current list.
     */
    private void setAdapter() {
        lay_empty.setVisibility(View.GONE);
        rv_privatephotos.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        rv_privatephotos.setLayoutManager(gridLayoutManager);
        rv_privatephotos.setAdapter(new MemberPrivatePhotosAdapter(mContext,userImageModelArrayList));
    }

    private void initilization() {
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        // lay_add and tv_add get their clicks through @OnClick in the generated binding; only the
        // close icon and the access row go through onClick below.
        iv_cross.setOnClickListener(this);
        lay_checkaccess.setOnClickListener(this);
    }

    @OnClick(R.id.lay_add)
    void openchoosePicturee() {
        // Without all three permissions, the request dialog is shown and a grant opens the picker
        // from onRequestPermissionsResult. With them granted, the eight-photo cap decides between
        // the picker and the limit alert.
        if (checkPermissionCameraClick()) {
            if(eligible())
                newBSPicker();
            else
                Utils.showalert(mContext,"Max Limit Reached","You can only upload 8 private photos. Please delete existing photo to upload new one.",R.drawable.ic_ppotos);
        } else {
            requestPermissionCamera();
        }
    }

    @OnClick(R.id.tv_add)
    void openchoosePicture() {
        // The first else pairs with the eligibility check and the second with the permission
        // check, giving the same branches as openchoosePicturee.
        if (checkPermissionCameraClick())
            if(eligible())
                newBSPicker();
            else
                Utils.showalert(mContext,"Max Limit Reached","You can only upload 8 private photos. Please delete existing photo to upload new one.",R.drawable.ic_ppotos);
         else
            requestPermissionCamera();
    }

    private boolean checkPermissionCameraClick() {
        // Camera, write storage and read storage must all be granted; if any one is missing, the
        // method returns false.
        int resultCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int resultStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultReadStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return resultCamera == PackageManager.PERMISSION_GRANTED &&
                resultStorage == PackageManager.PERMISSION_GRANTED &&
                resultReadStorage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults follows the order of the request: camera, write storage, read
                // storage. Android delivers an empty array when the request is interrupted, and
                // then nothing happens.
                if (grantResults.length > 0) {
                    boolean PermissionAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean PermissionAcceptedStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean PermissionAcceptedReadStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (PermissionAccepted && PermissionAcceptedStorage && PermissionAcceptedReadStorage) {
                        newBSPicker();
                    }
                }
                break;
        }
    }

    private void newBSPicker() {
        // This activity implements the picker's listener interfaces, so a choice arrives at
        // onSingleImageSelected and thumbnails are drawn by loadImage.
        BSImagePicker singleSelectionPicker = new BSImagePicker.Builder("com.callaren.da.fileprovider")
                .build();
        singleSelectionPicker.show(getSupportFragmentManager(), "picker");
    }

    /**
     * Returns null for a null file or when compression throws. The exception is only printed, so
     * callers must check for null.
     */
    public File compressImage(File file) {
        File fileCompressed = null;
        if (file != null) {
            try {
                fileCompressed = new Compressor(this).compressToFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileCompressed;
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        try {
            // The picked URI is turned into a File because the compressor takes a File. A null
            // compressed result and an IOException both end with the same toast.
            File file = CompresssionFileUtil.from(this, uri);
            File fileCompressed = compressImage(file);
            if (fileCompressed == null) {
                Toast.makeText(this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uriCompressed = Uri.fromFile(fileCompressed);
            Log.e("uriCompressed", String.valueOf(uriCompressed));

            // The cropper gets the compressed file URI as a string and "private" as its source.
            // Request code 1 makes its return trigger a profile refresh.
            Intent i = new Intent(this, ProfileCropActivity.class);
            i.putExtra("uri", String.valueOf(uriCompressed));
            i.putExtra("from", "private");
            startActivityForResult(i, 1);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 serves both the crop screen and PhotoViewActivity. The result code is not
        // checked, so any return from either, including a cancel, refetches the profile.
        switch (requestCode) {
            case 1:
                callWeb();
                break;
        }
    }

    /**
     * Closing the picker without a choice leaves the screen as it was.
     */
    @Override
    public void onCancelled(boolean isMultiSelecting, String tag) {

    }

    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        Glide.with(this).load(imageUri).into(ivImage);
    }

    private void rvlistClickAndPag()
    {
        // A tapped cell opens that photo as private and not default, with approval flag 0.
        // position indexes userImageModelArrayList directly, so the grid rows must follow that
        // list's order.
        ItemClickSupport.addTo(rv_privatephotos)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    if (userImageModelArrayList != null && !userImageModelArrayList.isEmpty()) {
                        int id = userImageModelArrayList.get(position).getId();
                        String url = userImageModelArrayList.get(position).getUser_image();
                        redirect(String.valueOf(id), url, false,0);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cross:
                finish();
                break;
            case R.id.lay_checkaccess:

                // Restarting at page 1 with isLoading cleared lets paging resume even after an
                // earlier sheet reached its last page.
                Utils.showProgressDialog(mContext, true, "Loading access list..");
                page = 1;
                isFirst = true; isLoading = false;
                updateProfileViewModel.getAccessList(isFirst,1);

                // Only a "success" status builds the sheet from the cache; any other status shows
                // a retry alert.
                updateProfileViewModel.getAccessListStatus().observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String status) {
                        Utils.dismissProgressDialog();
                        if (status.equalsIgnoreCase("success")) {
                            getOptionListAndShowDialog();
                        } else {
                            Utils.ShowAlerter(AddPrivatePhotosActivity.this,"Error","Try loading again!");
                        }
                    }
                });

                break;
        }
    }

    private void getOptionListAndShowDialog() {

        listSearchAccess = ModelManager.getInstance().getCacheManager().getAccessList();
        // An empty cached list opens no sheet; the progress dialog has already been dismissed by
        // the observer.
        if (listSearchAccess.size() > 0) {
            mBottomSheetDialog = new BottomSheetDialog(mContext);
            View optionSheetView = getLayoutInflater().inflate(R.layout.permission_access_list, null);
            optionSheetView.setFitsSystemWindows(true);

            RecyclerView rvList = optionSheetView.findViewById(R.id.rv_list);
            rvList.setHasFixedSize(true);
            TextView tvClose = optionSheetView.findViewById(R.id.tv_close);

            final LinearLayoutManager lLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvList.setLayoutManager(lLayout);
            accessListAdapter = new AccessListAdapter(mContext, listSearchAccess);
            rvList.setAdapter(accessListAdapter);

            mBottomSheetDialog.setContentView(optionSheetView);

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                }
            });
            // A tapped row opens that member's profile with the id as a string and then closes the
            // sheet. Any exception is printed and the sheet stays open.
            ItemClickSupport.addTo(rvList)
                    .setOnItemClickListener((recyclerView, position, v) -> {
                        try {
                            int id = listSearchAccess.get(position).getId();
                            Intent i = new Intent(mContext, MemberProfileViewActivity.class);
                            i.putExtra("member_id", String.valueOf(id));
                            startActivity(i);
                            mBottomSheetDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = lLayout.getChildCount();
                    int totalItemCount = lLayout.getItemCount();
                    int firstVisibleItemPosition = lLayout.findFirstVisibleItemPosition();

                    // The end is reached when the first visible position plus the attached row
                    // count reaches the total. For example, 10 rows with first visible 6 and 4
                    // attached gives 10 >= 10, so the next page is requested.
                    if (dy > 0) {  //  checks for scroll down
                        isFirst=false;
                        if (!isLoading)
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                isLoading = true;
                                // before lets the observer tell whether the page added rows.
                                int before = listSearchAccess.size();
                                updateProfileViewModel.getAccessList(isFirst, ++page);
                                updateProfileViewModel.getAccessListStatus().observe(AddPrivatePhotosActivity.this, status -> {
                                    // A failed page is asked for again; a page that adds no rows was the last.
                                    if (!status.equalsIgnoreCase("success")) page--;
                                    // For example, with before at 20, a successful page that
                                    // leaves 20 rows keeps isLoading true and stops paging, while
                                    // one that grows the list to 40 clears it.
                                    isLoading = status.equalsIgnoreCase("success") && listSearchAccess.size() == before;
                                    accessListAdapter.notifyDataSetChanged();
                                });
                            }
                    }
                }
            });

            mBottomSheetDialog.show();

        }
    }


    /**
     * Sends decision "2" for the member id to revoke access. On "success" the row at position is
     * removed, and if none remain the count text switches to the no-member line and the sheet
     * closes. Any other status leaves the list unchanged with no message.
     */
    public void denyPermission(String id, final int position) {
        Utils.showProgressDialog(mContext, true, "Revoking access..");
        messageViewModel.requestDecisionOnPhotos(id, "2");
        messageViewModel.decisionOnPhotos().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                Utils.dismissProgressDialog();
                if (status.equalsIgnoreCase("success")) {
                    if (listSearchAccess != null) {
                        listSearchAccess.remove(position);
                        if (listSearchAccess.isEmpty()) {
                            tv_countaccess.setText("No member has access to your private photos.");
                            mBottomSheetDialog.dismiss();

                        }
                        if (accessListAdapter != null)
                            accessListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Opens PhotoViewActivity with is_private fixed to true. Request code 1 makes the profile
     * refetch when that screen returns.
     */
    private void redirect(String id, String url, boolean isDefault, int is_approved) {
        Intent i = new Intent(mContext, PhotoViewActivity.class);
        i.putExtra("id", id);
        i.putExtra("is_approve", is_approved);
        i.putExtra("isDefault", isDefault);
        i.putExtra("url", url);
        i.putExtra("is_private", true);
        startActivityForResult(i, 1);
    }

}
