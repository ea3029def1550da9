/*
 * Attaches a click listener that records the click with the analytics helper and then opens the
 * given URL through MediaWatcher.showUrl, with original viewing enabled.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.ViewerOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 为图片添加点击预览事件的binder
 */

public class ImageClickBinder {
    public final static void setMediaClickListener(final ImageView imageView, final String url) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tracking runs before the empty-URL check, so every click is recorded, even when
                // nothing opens.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The view stores itself as a tag under the prepare_data key before the viewer
                // call.
                imageView.setTag(R.string.prepare_data,imageView);
                MediaWatcher.showUrl(
                        imageView,
                        url,
                        new ViewerOptions().setOriginalEnabled(true));
            }
        });
    }
}
