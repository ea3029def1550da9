/*
 * Tablet contact-card entry that picks a contact in a popup activity anchored to the clicked view.
 */
package smartisan.lstablet.popup.action

import android.view.View
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView
import com.jalvivio.messenger.uikit.business.session.action.BaseAction
import com.jalvivio.messenger.uikit.business.session.action.CardAction
import smartisan.lstablet.LaunchUtils

class TabletCardAction : CardAction() {
    override fun onClick(v: View) {
        val intent = ContactSelectLauncher.buildIntent(ContactSelectView::class.java,
                buildContactSelector(), true, null)
        // 使用popup activity进行选择
        intent.setClass(activity, IMContactSelectActivity::class.java)
        // Sub-code 8 is folded into the action's request code so the selection result can be
        // routed back to this action.
        LaunchUtils.startPopupActivityForResult(activity, v, intent,
                requestCode = BaseAction.RequestCodes.makeRequestCode(requestCode, 8))
    }
}
