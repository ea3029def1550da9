/*
 * Tablet album or video entry that opens the media picker in a new, separate task, with its own
 * request code.
 */
package smartisan.lstablet.popup.action

import android.content.Intent
import android.view.View
import com.jalvivio.messenger.uikit.business.session.action.BaseAction
import com.jalvivio.messenger.uikit.business.session.action.ImageAction
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher

/**
 * 平板模式的相册和视频入口
 */
class TabletAlbumOrVideoAction : ImageAction() {
    override fun onClick(v: View) {
        // The flags start the picker as a new task even if one already exists, and the sub-code 7
        // tells its result apart.
        PickerLauncher.launchWithFlags(activity, 1,
                BaseAction.RequestCodes.makeRequestCode(requestCode, 7),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, createPickerOptions())
    }
}
