/*
 * Stand-in for the GIPHY SDK's GIF picker dialog. The GIPHY service can't be had, so the dialog
 * offers the GIF files (*.gif) of the app's folder context.getExternalFilesDir("gifs") (or
 * getFilesDir()/gifs when there is no external storage), by name. The chosen one goes to the
 * GifSelectionListener as a Media whose original GIF URL is the file's file:// URI in the form of
 * the service's GIF URLs, with the query ct=g (the path is what is read), so that the app shows it
 * as a GIF; leaving the dialog without a choice calls onDismissed. There is no search, so
 * didSearchTerm is never called.
 */
package com.giphy.sdk.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;

import java.io.File;
import java.util.Arrays;

public class GiphyDialogFragment extends DialogFragment {
    private GifSelectionListener gifSelectionListener;

    public GiphyDialogFragment() {
    }

    public interface GifSelectionListener {
        void onGifSelected(Media media, String searchTerm, GPHContentType selectedContentType);

        void onDismissed(GPHContentType selectedContentType);

        void didSearchTerm(String term);
    }

    public void setGifSelectionListener(GifSelectionListener listener) {
        gifSelectionListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        File folder = context.getExternalFilesDir("gifs");
        if (folder == null) {
            folder = new File(context.getFilesDir(), "gifs");
        }
        File[] found = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".gif"));
        final File[] gifs = found == null ? new File[0] : found;
        Arrays.sort(gifs);
        String[] names = new String[gifs.length];
        for (int i = 0; i < gifs.length; i++) {
            names[i] = gifs[i].getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("GIFs");
        if (gifs.length == 0) {
            builder.setMessage("No GIFs in " + folder.getPath());
        } else {
            builder.setItems(names, (dialog, which) -> {
                if (gifSelectionListener != null) {
                    gifSelectionListener.onGifSelected(new Media(Uri.fromFile(gifs[which]).buildUpon()
                            .appendQueryParameter("ct", "g").build().toString()), null, GPHContentType.gif);
                }
            });
        }
        return builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> notifyDismissed()).create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDismissed();
    }

    private void notifyDismissed() {
        if (gifSelectionListener != null) {
            gifSelectionListener.onDismissed(GPHContentType.gif);
        }
    }
}
