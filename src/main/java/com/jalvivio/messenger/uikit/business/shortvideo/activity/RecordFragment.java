/*
 * Shrinks the record container to a small square once the host is ready. When
 * controller.isHostReady() is false, the layout's own size stays.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;

public class RecordFragment extends ShortVideoFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (controller.isHostReady()) {
            View container = view.findViewById(R.id.record_container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Width and height both take the same small dimension, so the container becomes a
            // square.
            params.width =
                    params.height = view.getResources().getDimensionPixelSize(R.dimen.short_video_surface_view_size_small);
            container.setLayoutParams(params);
        }
    }
}
