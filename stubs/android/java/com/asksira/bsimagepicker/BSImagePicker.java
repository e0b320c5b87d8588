/*
 * Stand-in for the unserved BSImagePicker library. The device's gallery and camera can't be had,
 * so the picker lists the image files (jpg, jpeg, png, webp, gif, bmp; by name) of the app's
 * folder context.getExternalFilesDir("picker") (or getFilesDir()/picker when there is no external
 * storage) in a grid, drawn by the host's ImageLoaderDelegate. A single-select picker returns the
 * tapped image's file:// Uri to the host's OnSingleImageSelectedListener; a multi-select one lets
 * up to the maximum count be marked and returns them, in the order marked, to the
 * OnMultiImageSelectedListener on "Done". Leaving without a choice calls the
 * OnSelectImageCancelledListener. The host is the parent fragment or else the activity, and the
 * tag given is the fragment's tag. No camera capture is offered, so the FileProvider authority and
 * useFrontCamera() are accepted and not used.
 */
package com.asksira.bsimagepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shown here as a plain AlertDialog; the library's picker is a BottomSheetDialogFragment that
 * lists the device's media store.
 */
public class BSImagePicker extends DialogFragment {
    private static final String ARG_MULTI_SELECT = "multiSelect";
    private static final String ARG_MAX_COUNT = "maxCount";
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    private final List<Uri> marked = new ArrayList<>();

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(Uri imageUri, ImageView ivImage);
    }

    public interface OnSelectImageCancelledListener {
        void onCancelled(boolean isMultiSelecting, String tag);
    }

    public static class Builder {
        private final String providerAuthority;
        private boolean frontCamera;
        private boolean multiSelect;
        private int maximumMultiSelectCount = Integer.MAX_VALUE;

        public Builder(String fileProviderAuthority) {
            providerAuthority = fileProviderAuthority;
        }

        public Builder useFrontCamera() {
            frontCamera = true;
            return this;
        }

        public Builder isMultiSelect() {
            multiSelect = true;
            return this;
        }

        public Builder setMaximumMultiSelectCount(int count) {
            maximumMultiSelectCount = count;
            return this;
        }

        public BSImagePicker build() {
            Bundle args = new Bundle();
            args.putBoolean(ARG_MULTI_SELECT, multiSelect);
            args.putInt(ARG_MAX_COUNT, maximumMultiSelectCount);
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(args);
            return picker;
        }
    }

    private boolean isMultiSelect() {
        return getArguments() != null && getArguments().getBoolean(ARG_MULTI_SELECT);
    }

    /** The host implementing the given listener: the parent fragment, else the activity. */
    private <T> T host(Class<T> type) {
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        File folder = context.getExternalFilesDir("picker");
        if (folder == null) {
            folder = new File(context.getFilesDir(), "picker");
        }
        File[] found = folder.listFiles((dir, name) -> {
            for (String extension : IMAGE_EXTENSIONS) {
                if (name.toLowerCase().endsWith(extension)) {
                    return true;
                }
            }
            return false;
        });
        File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        List<Uri> images = new ArrayList<>();
        for (File file : files) {
            images.add(Uri.fromFile(file));
        }
        boolean multi = isMultiSelect();
        int maxCount = getArguments() == null ? Integer.MAX_VALUE : getArguments().getInt(ARG_MAX_COUNT, Integer.MAX_VALUE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(multi ? "Select images" : "Select an image")
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> notifyCancelled());
        if (images.isEmpty()) {
            builder.setMessage("No images in " + folder.getPath());
        } else {
            GridView grid = new GridView(context);
            grid.setNumColumns(3);
            int cell = (int) (100 * context.getResources().getDisplayMetrics().density);
            ImageLoaderDelegate loader = host(ImageLoaderDelegate.class);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return images.size();
                }

                @Override
                public Object getItem(int position) {
                    return images.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setPadding(cell / 16, cell / 16, cell / 16, cell / 16);
                    boolean isMarked = marked.contains(images.get(position));
                    imageView.setBackgroundColor(isMarked ? Color.rgb(0x3F, 0x51, 0xB5) : Color.TRANSPARENT);
                    imageView.setAlpha(isMarked ? 0.7f : 1f);
                    if (loader != null) {
                        loader.loadImage(images.get(position), imageView);
                    } else {
                        imageView.setImageURI(images.get(position));
                    }
                    return imageView;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                Uri uri = images.get(position);
                if (!multi) {
                    OnSingleImageSelectedListener listener = host(OnSingleImageSelectedListener.class);
                    if (listener != null) {
                        listener.onSingleImageSelected(uri, getTag());
                    }
                    dismiss();
                } else if (marked.contains(uri)) {
                    marked.remove(uri);
                } else if (marked.size() < maxCount) {
                    marked.add(uri);
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            });
            builder.setView(grid);
            if (multi) {
                builder.setPositiveButton("Done", (dialog, which) -> {
                    OnMultiImageSelectedListener listener = host(OnMultiImageSelectedListener.class);
                    if (marked.isEmpty()) {
                        notifyCancelled();
                    } else if (listener != null) {
                        listener.onMultiImageSelected(new ArrayList<>(marked), getTag());
                    }
                });
            }
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancelled();
    }

    private void notifyCancelled() {
        OnSelectImageCancelledListener listener = host(OnSelectImageCancelledListener.class);
        if (listener != null) {
            listener.onCancelled(isMultiSelect(), getTag());
        }
    }
}
