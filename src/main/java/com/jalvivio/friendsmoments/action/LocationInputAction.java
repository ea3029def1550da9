/*
 * Lets the user pick a location from the chat input panel. A click opens the location list screen
 * for a result, and the result comes back through onActivityResult. Results that match this
 * action's request code and sub-code 9 go to the subclass's onLocationPicked.
 */
package com.jalvivio.friendsmoments.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.location.LocationListActivity;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class LocationInputAction extends BaseAction {
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The request code packs this action's own requestCode together with sub-code 9, so
        // onActivityResult can tell its own result apart from other actions' results.
        getActivity().startActivityForResult(new Intent(getActivity(), LocationListActivity.class), BaseAction.RequestCodes.makeRequestCode(requestCode, 9));
    }

    public LocationInputAction() {
        super(R.drawable.actionbar_location_selector, R.string.input_panel_location);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results meant for another action, and any result other than RESULT_OK (such as a
        // cancel), are ignored before the sub-code is checked.
        if (BaseAction.RequestCodes.getBaseCode(requestCode) != this.requestCode || resultCode != Activity.RESULT_OK) return;
        switch (BaseAction.RequestCodes.getSubCode(requestCode)) {
            case 9:
                onLocationPicked(data);
                break;

            default:
                break;
        }
    }

    /**
     * Subclasses read the chosen location from the returned Intent. This is only called for an OK
     * result.
     */
    protected abstract void onLocationPicked(Intent data);

}
