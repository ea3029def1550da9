/*
 * Lists activities that can receive a shared image and narrows them to four preferred targets in a
 * fixed order. queryShareTargets gathers the system's matches plus extra ones from ShareTargets,
 * and filterPreferred maps each preferred slot to its match or to null.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.draberen.common.share.util.ShareTargets;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetFilter {

    /**
     * The slot order here is the order of the returned list; slot 1 may be swapped for the
     * alternate component, and since the array is static the swap stays for later calls.
     */
    private static final ComponentName[] preferredShareTargets = {
            new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), // 微信
            new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"), // 微博
            new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"), // QQ
            new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI") // 朋友圈
    };

    /**
     * 过滤出我们想要显示的项目，保持列表中原来的顺序，如果没有匹配的，位置置空。
     * @return 提取有效的图标列表。
     */
    private static List<ResolveInfo> filterPreferred(List<ResolveInfo> options) {

        // Null or empty input is returned as is; otherwise the result has one entry per slot, null
        // where no activity matched, and activities matching no slot are dropped.
        if (options == null || options.size() == 0) {
            return options;
        }

        if (ShareTargets.hasAlternateWeibo(options)) {
            preferredShareTargets[1] = ShareTargets.alternateWeiboComponent;
        }
        List<ResolveInfo> newList = new ArrayList<>(options.size());
        for (int i = 0; i < preferredShareTargets.length; i++) {
            ComponentName target = preferredShareTargets[i];
            boolean found = false;
            for (ResolveInfo option : options) {
                // A slot matches only when both package and class name are equal; the first match
                // wins.
                if (option.activityInfo.packageName.equals(target.getPackageName()) &&
                        option.activityInfo.name.equals(target.getClassName())) {
                    newList.add(option);
                    found = true;
                    break;
                }
            }
            // 未找到此项，置空。
            if (!found) {
                newList.add(null);
            }
        }
        return newList;
    }

    public static List<ResolveInfo> queryShareTargets(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> targets = pm.queryIntentActivities(intent, 0);

        // 追加额外的分享目标
        List<ResolveInfo> shareTargets = ShareTargets.queryExtraActivities(context, 0, intent);
        if (shareTargets != null && shareTargets.size() > 0) {
            for (ResolveInfo targetInfo : shareTargets) {
                // 跳过微信
                if (!"com.tencent.mm".equals(targetInfo.activityInfo.packageName)) {
                    targets.add(targetInfo);
                }
            }
        }
        // 过滤，并保证顺序。
        return filterPreferred(targets);
    }
}
