/*
 * Builds a fresh GalleryPickConfig through chained setters, then starts PickImageActivity with it.
 * Only some setters check their input. A negative or conflicting count, a per-type limit below 1
 * and a null media type throw IllegalArgumentException; other values are stored as given. start
 * and startForResult launch from the Activity that ActivityHost holds.
 */
package com.jalvivio.messenger.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;

import com.jalvivio.messenger.uikit.common.media.picker.activity.PickImageActivity;

public class PickerBuilder {
    private ActivityHost host;
    private GalleryPickConfig config;

    PickerBuilder(ActivityHost host) {
        this.host = host;
        config = new GalleryPickConfig();
    }

    public PickerBuilder setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    public PickerBuilder setMaxSelectCount(int maxSelectCount) {
        if (maxSelectCount < 0) {
            throw new IllegalArgumentException("max select size:" + maxSelectCount);
        }
        // Call order matters. Once setMaxImageAndVideo has set per-type limits this throws.
        // Calling setMaxImageAndVideo afterwards just overrides the total by setting it to 0.
        if (config.maxImageCount > 0 || config.maxVideoCount > 0) {
            throw new IllegalArgumentException("image or video max select size already set");
        }
        config.maxSelectCount = maxSelectCount;
        return this;
    }

    public PickerBuilder setMaxImageAndVideo(int maxImage, int maxVideo) {
        if (maxImage < 1 || maxVideo < 1) {
            throw new IllegalArgumentException("max select size should greater than 0");
        }
        // The value 0 marks that the per-type limits govern selection, and
        // GalleryPickConfig.allowsMultiple treats it as multiple.
        config.maxSelectCount = 0;
        config.maxImageCount = maxImage;
        config.maxVideoCount = maxVideo;
        return this;
    }

    public PickerBuilder setCrop(boolean crop) {
        config.crop = crop;
        return this;
    }

    public PickerBuilder setShowGif(boolean showGif) {
        config.showGif = showGif;
        return this;
    }

    public PickerBuilder setShowOriginal(boolean showOriginal) {
        config.showOriginal = showOriginal;
        return this;
    }

    public PickerBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    public PickerBuilder setCropSize(int width, int height) {
        config.cropWidth = width;
        config.cropHeight = height;
        return this;
    }

    public PickerBuilder setMediaType(GalleryPickConfig.MediaType mediaType) {
        if (mediaType == null) {
            throw new IllegalArgumentException("media type null");
        }
        config.mediaType = mediaType;
        return this;
    }

    public PickerBuilder setAllowPreview(boolean allowPreview) {
        config.allowPreview = allowPreview;
        return this;
    }

    public PickerBuilder addDurationLimit(long maxDurationMs, String limitMessage) {
        // Each call appends another filter. Calling twice keeps both limits, with no check for
        // duplicates.
        config.extraItems.add(new DurationLimitItem(maxDurationMs, limitMessage));
        return this;
    }

    public PickerBuilder setMultiSelect(boolean multi) {
        config.multiSelect = multi;
        return this;
    }

    public PickerBuilder setCompress(boolean compress) {
        config.compress = compress;
        return this;
    }

    public PickerBuilder setSpanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }

    public void startForResult(int requestCode, int flags) {
        Activity activity = host.getActivity();
        // The Activity is held weakly. If it has been collected, the call does nothing and no
        // error is reported.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra("gallery_pick_config", config);
        intent.addFlags(flags);
        activity.startActivityForResult(intent, requestCode);
        // Passing 0 for both animations shows the picker with no enter or exit transition.
        activity.overridePendingTransition(0, 0);
    }

    public void start(int requestCode) {
        // Same as startForResult with no extra Intent flags.
        startForResult(requestCode, 0);
    }
}
