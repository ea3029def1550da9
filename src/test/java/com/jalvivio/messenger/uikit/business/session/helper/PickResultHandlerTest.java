/*
 * Checks that PickResultHandler.handle turns a picker result holding one picture and one video
 * into one onImage call carrying the original flag, then one onVideo call. The callback turns each
 * call into a string in a shared list, so one list comparison checks the kind, order, count and
 * flag of every call together.
 */
package com.jalvivio.messenger.uikit.business.session.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the picture picker returns is sent as pictures (as originals when that was ticked) and
 * videos, each once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickResultHandlerTest {

    @Test
    public void pickedPicturesAndVideosGoToTheirSenders() {
        PickerImage photo = new PickerImage();
        photo.setAbsolutePath("/sdcard/DCIM/beach.jpg");
        PickerImage clip = new PickerImage();
        clip.setAbsolutePath("/sdcard/DCIM/waves.mp4");
        // Only this flag sets the clip apart from the photo, so it is the one expected to reach
        // onVideo.
        clip.setIsVideo(true);
        // The true passed here is the flag the test expects back as isOriginal for the picture.
        Intent data = PickerIntentUtils.buildPhotoIntent(Arrays.asList(photo, clip), true);

        // Filled in call order by the callback below.
        List<String> sent = new ArrayList<>();
        PickResultHandler.handle(data, new PickResultHandler.Callback() {
            @Override
            public void onImage(File file, boolean isOriginal) {
                sent.add("image " + file.getName() + " " + isOriginal);
            }

            @Override
            public void onVideo(File file) {
                sent.add("video " + file.getName());
            }

            @Override
            public void onNamedImage(File file, String displayName) {
                // No named image is expected: any call here adds an entry that makes the final
                // comparison fail.
                sent.add("named " + displayName);
            }
        });

        // Exact list equality, so a repeated, missing or reordered call, or a false original flag,
        // fails the test.
        assertEquals(Arrays.asList("image beach.jpg true", "video waves.mp4"), sent);
    }
}
