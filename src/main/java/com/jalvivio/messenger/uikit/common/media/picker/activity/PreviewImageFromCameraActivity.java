/*
 * Builds a simple preview screen in code: the photo file from the "ImageFilePath" extra fills all
 * the space above a bar holding retake and send. Each button sets RESULT_OK and finishes. The
 * caller tells the two apart by the extra each one adds.
 */
package com.jalvivio.messenger.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;

import java.util.ArrayList;

/**
 * Shows the photo just taken ("ImageFilePath", the JPEG copy of "OrigImageFilePath") with send and
 * retake. Both answer RESULT_OK: send with "RESULT_SEND" and the photo in the PickerIntentUtils
 * list, retake with "RESULT_RETAKE".
 */
public class PreviewImageFromCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("ImageFilePath");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (path != null) {
            // The whole file is decoded at full size. If decoding fails it returns null, and the
            // view stays empty.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // A height of 0 with weight 1 lets the image take all the height the button bar leaves.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        Button retake = new Button(this);
        retake.setText(R.string.preview_retake);
        retake.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("RESULT_RETAKE", true);
            // Retake also answers RESULT_OK and carries no photo; only the "RESULT_RETAKE" extra
            // marks it.
            setResult(RESULT_OK, result);
            finish();
        });
        bar.addView(retake);
        Button send = new Button(this);
        send.setText(R.string.send);
        send.setOnClickListener(v -> {
            PickerImage photo = new PickerImage();
            // The path is the extra as read, so a missing extra gives a photo with a null path.
            photo.setFilePath(path);
            photo.setAbsolutePath(path);
            ArrayList<PickerImage> photos = new ArrayList<>();
            photos.add(photo);
            // A camera photo is never flagged as original here.
            Intent result = PickerIntentUtils.buildPhotoIntent(photos, false);
            result.putExtra("RESULT_SEND", true);
            setResult(RESULT_OK, result);
            finish();
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }
}
