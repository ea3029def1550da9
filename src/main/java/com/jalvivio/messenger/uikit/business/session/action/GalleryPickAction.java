/*
 * Opens the gallery picker, configured from this action's counts and flags, and passes a
 * successful pick to the subclass through onImagesPicked. The pick is launched under sub-code 7 of
 * this action's requestCode. A result is handled only if it has that base code, RESULT_OK and that
 * sub-code.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.ActivityHost;
import com.jalvivio.messenger.uikit.common.media.picker.GalleryPickConfig;
import com.jalvivio.messenger.uikit.common.media.picker.PickerBuilder;
import com.draberen.libstyle.toast.ToastUtils;

public abstract class GalleryPickAction extends BaseAction {


    private boolean cropEnabled = false;
    private int maxCount = 9;
    /**
     * Starts equal to maxCount, 9, and only setPickImageCount changes it.
     */
    private int pickCount = maxCount;
    private int minCount = 1;

    private boolean imageOnly = false;

    private boolean allowOriginal = false;

    /**
     * Stores the remaining slots: with maxCount 9 and count 3, pickCount becomes 6, while a count
     * above maxCount leaves pickCount unchanged.
     */
    public void setPickImageCount(int count) {
        if (count <= maxCount) {
            pickCount = maxCount - count;
        }
    }

    /**
     * Does not recompute pickCount; a new maximum only affects pickCount at the next
     * setPickImageCount call.
     */
    public void setPickImageMaxCount(int max) {
        this.maxCount = max;
    }

    public int getPickImageMaxCount() {
        return maxCount;
    }

    protected GalleryPickAction(int iconResId, int titleId, boolean imageOnly, boolean allowOriginal) {
        super(iconResId, titleId);
        this.imageOnly = imageOnly;
        this.allowOriginal = allowOriginal;
    }

    public void setOnlyImage(boolean isOnlyImage) {
        imageOnly = isOnlyImage;
    }

    @Override
    public void onClick(View v) {
        PickerBuilder builder = ActivityHost.builder(container.activity);


        builder.setMediaType(imageOnly? GalleryPickConfig.MediaType.IMAGE : GalleryPickConfig.MediaType.ALL);
        //设置图片，视频最大个数
        if (minCount != 0 && !imageOnly) {
            // minCount is never reassigned from 1, so imageOnly alone chooses between the combined
            // image-and-video limit and a plain select count.
            builder.setMaxImageAndVideo(pickCount, minCount);
        } else {
            builder.setMaxSelectCount(pickCount);
        }
        //设置是否允许预览
        builder.setAllowPreview(true);
        //设置是否允许原图预览
        builder.setCrop(allowOriginal);
        //设置是否多选
        builder.setMultiSelect(true);
        builder.setCompress(true);
        builder.setSpanCount(4);
        builder.start(RequestCodes.makeRequestCode(requestCode, 7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RequestCodes.getBaseCode(requestCode) != this.requestCode) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (RequestCodes.getSubCode(requestCode)) {
            case 7:
                this.handlePickResult(requestCode, data);
                break;
        }
    }


    /**
     * A null intent, or one whose from_local is not true, counts as a failure and only shows an
     * error toast.
     */
    private void handlePickResult(int requestCode, Intent data) {
        if (data != null && data.getBooleanExtra("from_local", false)) {
            onImagesPicked(data);
        } else {
            ToastUtils.showToastRes(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives the raw result intent; the subclass extracts and sends the picked files.
     */
    protected abstract void onImagesPicked(Intent data);

    public abstract void onPickTriggered(View v);
}
