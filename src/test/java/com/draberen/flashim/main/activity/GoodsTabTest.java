package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.main.tab.MainTab;
import com.jalvivio.messenger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The goods tab: its web page starts a goods page other than the home page, and the title bar
 * becomes the share bar (close on the left, share on the right); the home page takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest {

    private ActivityController<MainActivity> main;

    @After
    public void logOut() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        LoginHelper.clearLoginState();
    }

    @Test
    public void aGoodsPageShowsTheShareBar() throws Exception {
        MainActivityTest.logIn("+8613900006601");
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ViewGroup tabBar = main.get().findViewById(R.id.main_tab_bar);
        tabBar.getChildAt(Arrays.asList(MainTab.getTabs()).indexOf(MainTab.GOODS)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View titleBar = main.get().findViewById(R.id.toolbar);
        assertNull(titleBar.findViewById(R.id.goods_share_inside_btn));

        // The page's web view reports the page it starts, as the engine does.
        ViewGroup frame = main.get().findViewById(R.id.pdd_goods_web).findViewById(R.id.fl_webview);
        WebView web = (WebView) frame.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://mobile.yangkeduo.com/goods.html?goods_id=7", null);
        ShadowLooper.idleMainLooper();

        View share = titleBar.findViewById(R.id.goods_share_inside_btn);
        assertNotNull("the share bar shows", share);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertNotNull(titleBar.findViewById(R.id.goods_close_btn));

        shadowOf(web).getWebViewClient().onPageStarted(web, "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=1", null);
        ShadowLooper.idleMainLooper();
        assertNull(main.get().findViewById(R.id.toolbar).findViewById(R.id.goods_share_inside_btn));
    }
}
