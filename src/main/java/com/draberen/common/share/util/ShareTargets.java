package com.draberen.common.share.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets the sheet shows first, in this order, with its own labels and icons: WeChat
 * chat, WeChat moments, Weibo, QZone, Twitter, Facebook. The rest follow in the system's order.
 */
public class ShareTargets {

    public static final ComponentName[] specialTargets = {
            new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
            new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
            new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"),
            new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"),
            new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity"),
            new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias"),
    };
    /** The share activity older Weibo versions have instead of specialTargets[2]. */
    public static final ComponentName weiboAlternateTarget =
            new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
    public static final ComponentName alternateWeiboComponent = weiboAlternateTarget;

    private static boolean isComponent(ResolveInfo info, ComponentName name) {
        return info.activityInfo != null && name.getPackageName().equals(info.activityInfo.packageName)
                && name.getClassName().equals(info.activityInfo.name);
    }

    public static boolean hasAlternateWeibo(List<ResolveInfo> targets) {
        if (targets != null) {
            for (ResolveInfo info : targets) {
                if (isComponent(info, weiboAlternateTarget)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Special targets first, in their order, then the others as given. */
    public static List<ResolveInfo> sortTargets(List<ResolveInfo> targets) {
        List<ResolveInfo> sorted = new ArrayList<>();
        List<ResolveInfo> rest = new ArrayList<>(targets);
        for (ComponentName special : specialTargets) {
            for (ResolveInfo info : targets) {
                if (isComponent(info, special) || (special == specialTargets[2] && isComponent(info, weiboAlternateTarget))) {
                    sorted.add(info);
                    rest.remove(info);
                }
            }
        }
        sorted.addAll(rest);
        return sorted;
    }

    /**
     * Targets other than the system's own list: the same intent's activities in the device's
     * second space, which only the vendor's ROM has; none here.
     */
    public static List<ResolveInfo> queryExtraActivities(Context context, int flags, Intent intent) {
        return new ArrayList<>();
    }

    /** The vendor's older built-in share target, which this device does not have. */
    public static ResolveInfo getOldShareTarget(Context context) {
        return null;
    }
}
