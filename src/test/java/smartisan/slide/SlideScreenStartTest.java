package smartisan.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.draberen.flashim.NimApplication;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.ui.widget.FixGridView;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.slide.adapter.SlideCardHolder;
import smartisan.slide.adapter.SlidePageAdapter;

/**
 * Job 40: the '+' menu's tablet broadcast reaches TntTabletReceiver, the app's registered starter
 * (NimApplication's SlideService) opens SlideActivity, and its slide screen lists the signed-in
 * account's recent sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideScreenStartTest {

    @BeforeClass
    public static void server() {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        System.setProperty(GrpcClientManager.PROP_CONTACT_KEY, LocalServer.get().contactPublicKey());
    }

    @AfterClass
    public static void noServer() {
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
        System.clearProperty(GrpcClientManager.PROP_CONTACT_KEY);
    }

    @After
    public void signOut() throws Exception {
        UIKitImpl.setAccount(null);
        // NimApplication started the app's log in this test's storage: a later start takes effect again.
        Field started = FlashimLog.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
    }

    @Test
    public void tabletBroadcastOpensTheSlideScreenWithTheRecentSessions() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NimApplication.class, app.getClass());
        // No emoji keyboard service on this device: binding to it fails, as on a phone without it.
        Shadows.shadowOf(app).declareActionUnbindable("com.smartisanos.ime.action.EMOJI_VIEW_MANAGER");
        NimServer.get().register("sl-amy", "sl-amy-token");
        NimServer.get().register("sl-bo", "sl-bo-token");
        NimServer.get().register("sl-me", "sl-me-token");
        NIMClient.config(app, new LoginInfo("sl-me", "sl-me-token"), null);
        UIKitImpl.setAccount("sl-me");
        MsgService msg = NIMClient.getService(MsgService.class);
        msg.sendMessage(MessageBuilder.createTextMessage("sl-amy", SessionTypeEnum.P2P, "hi amy"), false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Messages carry the wall clock's time, which the looper's clock doesn't move: bo's must be later.
        Thread.sleep(5);
        msg.sendMessage(MessageBuilder.createTextMessage("sl-bo", SessionTypeEnum.P2P, "hi bo"), false);
        ShadowLooper.idleMainLooper();

        // As the '+' menu's tablet entry sends it
        Intent broadcast = new Intent("com.jalvivio.messenger.action.tnt.START_TABLET");
        broadcast.setComponent(new ComponentName("com.jalvivio.messenger", "smartisan.slide.receiver.TntTabletReceiver"));
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SlideActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SlideActivity> controller = Robolectric.buildActivity(SlideActivity.class, started).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        // The recent list's first page holds a cell for each recent session, the latest first.
        ViewPager recent = controller.get().findViewById(R.id.recent_pager);
        FixGridView page = (FixGridView) ((SlidePageAdapter) recent.getAdapter()).getPage(0);
        assertNotNull(page);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            shown.add(((SlideCardHolder) page.getChildAt(i).getTag()).getPlacename().getText().toString());
        }
        assertEquals(Arrays.asList("sl-bo", "sl-amy"), shown);

        // Back, Eye, Phone mode and Close each show their own picture, another one while pressed.
        Set<Drawable.ConstantState> pictures = new HashSet<>();
        for (int id : new int[]{R.id.session_back, R.id.session_eye, R.id.session_tablet, R.id.session_close}) {
            ImageView control = controller.get().findViewById(id);
            pictures.add(control.getDrawable().getCurrent().getConstantState());
            control.setPressed(true);
            pictures.add(control.getDrawable().getCurrent().getConstantState());
            control.setPressed(false);
        }
        assertEquals(8, pictures.size());
        controller.pause().stop().destroy();
    }
}
