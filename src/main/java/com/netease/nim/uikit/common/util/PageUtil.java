/*
 * Starts an activity for a result with a pop-up enter animation. When context is null, nothing
 * happens.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;

public class PageUtil {
    public static void startActivityForResultWithPopUPAnim(Activity context, Intent intent, int requestCode){

        if(context != null) {
            // On Smartisan devices, passes an int array of 0 plus the id of that system's
            // slide_down_out animation. getIdentifier returns 0 when no such resource exists.
            if(SysInfoUtil.isSmartisanDevice()) {
                intent.putExtra("smartisanos.intent.extra.ANIM_RESOURCE_ID", new int[]{0, context.getResources().getIdentifier("slide_down_out", "anim", "smartisanos")});
            }
            context.startActivityForResult(intent, requestCode);
            // Called right after the start so the custom enter and exit animations replace the
            // default transition.
            context.overridePendingTransition(R.anim.pop_up_in, R.anim.fake_anim);
        }
    }
}
