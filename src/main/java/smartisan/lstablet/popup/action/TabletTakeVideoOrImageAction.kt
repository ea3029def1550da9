/*
 * Tablet photo or video capture entry that opens the picker in a new task and shows previews
 * anchored to the clicked view.
 */
package smartisan.lstablet.popup.action

import android.content.Intent
import android.view.View
import com.jalvivio.messenger.uikit.business.session.action.BaseAction
import com.jalvivio.messenger.uikit.business.session.action.CameraAction
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher
import smartisan.lstablet.LaunchUtils

/**
 * 拍照或拍视频
 */
class TabletTakeVideoOrImageAction : CameraAction() {

    /**
     * Set in onClick; openPreview reads it, so a preview must not be opened before a click has
     * stored it.
     */
    private lateinit var mAnchor: View

    override fun onClick(v: View) {
        super.onClick(v)
        mAnchor = v
    }

    override fun launchPhotoCapture() {
        // Sub-code 11 and the new-task flags set this capture apart from the album picker's code
        // 7.
        PickerLauncher.launchWithFlags(
                activity, 2,
                BaseAction.RequestCodes.makeRequestCode(requestCode, 11),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, createCaptureOptions())
    }

    override fun openPreview(previewIntent: Intent, requestCode: Int) {
        // Shows the preview anchored to the last clicked view, passing on the request code it was
        // given.
        LaunchUtils.launchPreviewImage(activity, mAnchor, previewIntent, requestCode);
    }
}
