package com.callaren.da.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Turns a Uri into a file system path: the path itself for file:// Uris, the media store's data
 * column where a provider has one, else a copy in the app's cache.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // No data column: fall back to a copy.
        }
        try {
            return CompresssionFileUtil.from(context, uri).getAbsolutePath();
        } catch (IOException e) {
            return uri.getPath();
        }
    }
}
