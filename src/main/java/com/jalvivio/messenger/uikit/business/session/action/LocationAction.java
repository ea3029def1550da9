/*
 * Sends the user's chosen location into the session. A click does nothing unless a location
 * provider is registered; otherwise it stores the click source on the host intent (not in tablet
 * mode) and opens the provider's picker. The picked coordinates and address become a location
 * message, and serverMsg is attached as its short address before it is sent and the panel
 * collapses.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvivio.libcommonutil.device.TabletModeHolder;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.location.LocationSender;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 地理位置信息
 */
public class LocationAction extends BaseAction {

    public LocationAction() {
        super(R.drawable.dialogue_details_location_icon, R.string.input_panel_location);
    }

    @Override
    public void onClick(View v) {
        if (UIKitImpl.getLocationProvider() != null) {
            Activity activity = getActivity();
            if (!TabletModeHolder.getIsTabletMode()) {
                Intent intent = activity.getIntent();
                // Needs ownerPanel to be set, or this line throws.
                intent.putExtra("click_source", ownerPanel.getSource());
                activity.setIntent(intent);
            }
            UIKitImpl.getLocationProvider().pickLocation(activity, new LocationSender.LocationCallback() {
                @Override
                public void onLocationPicked(double latitude, double longitude, String address, String serverMsg) {
                    IMMessage locationMessage = MessageBuilder.createLocationMessage(getAccount(), getSessionType(),
                            latitude, longitude, address); //经纬度，地址信息
                    // serverMsg is attached before sending so the message goes out with the short
                    // address already on it.
                    MessageExtHelper.setShortAddress(serverMsg, locationMessage);
                    sendMessage(locationMessage);
                    collapseInputPanel();
                }
            }, R.string.send);
        }
    }
}
