/*
 * Stand-in for the unserved ML selfie camera library's SelfieActivity. The camera and face
 * detection can't be had, so the screen offers a "Take selfie" button: it writes a placeholder
 * picture (a light oval on grey, 480x640 JPEG) to a new file in the app's folder
 * context.getExternalFilesDir("selfie") (or getFilesDir()/selfie when there is no external
 * storage) and finishes with RESULT_OK and the file's path as the "image_path" extra. Back leaves
 * with RESULT_CANCELED and no data; a failed write finishes with RESULT_CANCELED too.
 */
package net.fitken.mlselfiecamera.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SelfieActivity extends Activity {
    private static final String KEY_IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        Button take = new Button(this);
        take.setText("Take selfie");
        take.setOnClickListener(v -> takeSelfie());
        root.addView(take, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    private void takeSelfie() {
        File folder = getExternalFilesDir("selfie");
        if (folder == null) {
            folder = new File(getFilesDir(), "selfie");
        }
        File file = new File(folder, "selfie_" + System.currentTimeMillis() + ".jpg");
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xF1, 0xD4, 0xB8));
        canvas.drawOval(120, 140, 360, 460, paint);
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            Log.e("SelfieActivity", "Could not write the selfie", e);
            setResult(RESULT_CANCELED);
        } finally {
            picture.recycle();
        }
        finish();
    }
}
