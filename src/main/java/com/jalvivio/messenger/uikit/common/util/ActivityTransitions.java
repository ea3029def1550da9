/*
 * Starts activities with a pop-up enter animation, adding a vendor-specific exit animation extra
 * when the device runs a vendor ROM.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.Activity;
import android.content.Intent;

import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.messenger.uikit.R;

public class ActivityTransitions {

    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }

        // slide down out
        if (DeviceUtil2.isVendorRom()) {
            // The extra holds two ints: 0, then the id of the vendor's slide-down-out animation
            // looked up by name, which getIdentifier returns as 0 when it finds none.
            intent.putExtra("smartisanos.intent.extra.ANIM_RESOURCE_ID", new int[]{0,
                    activity.getResources().getIdentifier("slide_down_out", "anim", "smartisanos")});
        }

        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);

    }

    public static void overridePopUpAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
    }
}
