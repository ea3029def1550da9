/*
 * Gives sortTargets a mixed list and checks the order it returns, and that hasAlternateWeibo holds
 * for the same input.
 */
package com.draberen.common.share.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share sheet lists WeChat chat, WeChat moments and Weibo (either of its share activities)
 * first, in that order, and the other targets after them as the system gave them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTargetsTest {

    /**
     * Builds a ResolveInfo that has only an ActivityInfo with a package and an activity name.
     */
    private static ResolveInfo target(String pkg, String cls) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        return info;
    }

    @Test
    public void specialTargetsComeFirstInTheirOrder() {
        ResolveInfo mail = target("com.mail", "com.mail.Compose");
        ResolveInfo weibo = target("com.sina.weibo", "com.sina.weibo.EditActivity");
        ResolveInfo moments = target("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        ResolveInfo notes = target("com.notes", "com.notes.Share");
        ResolveInfo chat = target("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // The special targets are out of order and placed among the others. That checks both the
        // reordering and that mail stays ahead of notes.
        List<ResolveInfo> given = new ArrayList<>(Arrays.asList(mail, weibo, moments, notes, chat));

        List<ResolveInfo> sorted = ShareTargets.sortTargets(given);

        // The expected list is chat, moments and the EditActivity entry first, then the other
        // targets in their given order.
        assertEquals(Arrays.asList(chat, moments, weibo, mail, notes), sorted);
        assertEquals(true, ShareTargets.hasAlternateWeibo(given));
    }
}
