package com.draberen.flashim.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.common.media.picker.ActivityHost;
import com.jalvivio.messenger.uikit.common.media.picker.GalleryPickConfig;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import smartisan.slide.R;

/**
 * 图片选择Action
 */
public abstract class PickImageAction extends BaseAction {
    private boolean pickerFlag = false;
    private boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }
    /**
     * Upper bound offered to the picker in multi-select mode.
     */
    private int maxImageCount = 9;
    public void setPickImageCount(int alreadyPickCount){
        // Example: 4 already picked gives a max of 5. Counts above 9 keep the previous max.
        if (alreadyPickCount <=9){
            maxImageCount = 9-alreadyPickCount;
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Single-select always allows 1. The picker hands back the picked files' paths.
        ActivityHost.builder(getActivity())
                .setMaxSelectCount(multiSelect ? maxImageCount : 1)
                .setAllowPreview(true)
                .setMediaType(GalleryPickConfig.MediaType.IMAGE)
                .start(BaseAction.RequestCodes.makeRequestCode(requestCode, 7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for another base code, or any result other than OK, are ignored.
        if (BaseAction.RequestCodes.getBaseCode(requestCode) != this.requestCode || resultCode != Activity.RESULT_OK) {
            return;
        }
        int subCode = BaseAction.RequestCodes.getSubCode(requestCode);
        if (subCode == 7) {
            handleImageResult(requestCode, data);
        }
    }

    private void handleImageResult(int requestCode, Intent data) {
        // Only results flagged from_local are accepted. Anything else shows the picker error
        // toast.
        if (data != null && data.getBooleanExtra("from_local", false)) {
            onImagesPicked(data);
        } else {
            ToastUtils.showToastRes(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
        }
    }

    protected abstract void onImagesPicked(Intent data);
}
