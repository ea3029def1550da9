/*
 * Sets up the shared picker SelectionSpec from the intent extras before the picker screen starts.
 * Once the picker finishes, it turns the chosen paths into PickerImage entries and returns them as
 * the RESULT_OK photo intent. The image and video type flags come from the selected items when
 * they exist.
 */
package com.jalvivio.messenger.uikit.common.media.picker.activity;

import android.os.Bundle;

import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.glide.GlideEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;

/**
 * The in-app album: the picker grid with the options PickImageActivity passes as extras
 * ("muti_select_mode", "muti_select_size_limit", "support_original"); the result is the
 * PickerIntentUtils photo list with the original-image flag.
 */
public class PickerAlbumActivity extends MatisseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getCleanInstance resets the shared spec, so it has to be filled before super.onCreate
        // reads it.
        SelectionSpec spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = MimeType.ofAll();
        spec.mediaTypeExclusive = false;
        boolean multi = getIntent().getBooleanExtra("muti_select_mode", false);
        // In multi mode the limit defaults to 9 and is kept at 1 or more (an extra of 0 gives 1).
        // Single mode always allows exactly 1.
        spec.maxSelectable = multi ? Math.max(1, getIntent().getIntExtra("muti_select_size_limit", 9)) : 1;
        spec.countable = multi;
        spec.originalable = getIntent().getBooleanExtra("support_original", false);
        spec.imageEngine = new GlideEngine();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishWith(ArrayList<String> paths, boolean originalOn) {
        ArrayList<PickerImage> photos = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            PickerImage image = new PickerImage();
            // The id is just the path's index in the result.
            image.setImageId(i);
            image.setFilePath(paths.get(i));
            image.setAbsolutePath(paths.get(i));
            // A capture returns one path and no selected item.
            if (i < selected.size()) {
                image.setIsVideo(selected.get(i).isVideo());
                image.setSize(selected.get(i).size);
            }
            photos.add(image);
        }
        // The original-image flag is passed through as the picker reported it.
        setResult(RESULT_OK, PickerIntentUtils.buildPhotoIntent(photos, originalOn));
        finish();
    }
}
