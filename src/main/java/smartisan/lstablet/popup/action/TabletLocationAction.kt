/*
 * Tablet location entry that asks a routed LocationPicker service for a place and sends it as a
 * location message.
 */
package smartisan.lstablet.popup.action

import android.view.View
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper
import com.jalvivio.messenger.uikit.business.session.action.LocationAction
import com.netease.nimlib.sdk.msg.MessageBuilder
import smartisan.router.RouterAPI
import smartisan.router.service.LocationPicker

class TabletLocationAction : LocationAction() {
    override fun onClick(v: View) {
        // If no LocationPicker is registered, the null result makes the click do nothing.
        var locationPicker = RouterAPI.getLocalService(LocationPicker::class.java)
        locationPicker?.let {
            // The callback builds the message for this action's account and session type and
            // stores the short address on it before sending.
            it.openLocation(activity, v) { latitude, longitude, address, shortAddress ->
                val locationMsg = MessageBuilder.createLocationMessage(account, sessionType, latitude, longitude, address)
                MessageExtHelper.setShortAddress(shortAddress, locationMsg);
                sendMessage(locationMsg)
            }
        }

    }
}
