package com.jalvivio.messenger.uikit.business.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.draberen.flashim.session.SessionLocationProvider;
import com.jalvivio.libcommonutil.device.TabletModeHolder;
import com.jalvivio.location.activity.LocationAmapActivity;
import com.jalvivio.location.activity.NavigationAmapActivity;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 16: the chat's location action picks the device's place on the map and sends it to the chat;
 * the sent message, tapped, opens the map at that place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareLocationTest {

    @After
    public void noFix() {
        AMapLocationClient.setLocationForTest(null);
    }

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void thePickedPlaceIsSentToTheChatAsALocationMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // As NimApplication does at start: contexts, the kit, its location provider and the sessions.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        com.jalvivio.messenger.MessengerApp.setContext(app);
        com.jalvivio.messenger.MessengerApp.setAccount("loc-alice");
        TabletModeHolder.setTabletMode(false);
        UIKitImpl.init(app, null);
        com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase.init(app);
        UIKitImpl.setAccount("loc-alice");
        UIKitImpl.setLocationProvider(new SessionLocationProvider());
        com.draberen.flashim.session.SessionHelper.init();
        com.jalvivio.messenger.uikit.business.contact.ContactStore.getInstance().init(app);
        login("loc-bob");
        login("loc-alice");
        ContactConfig.currentAccount = "loc-alice";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("loc-bob", VerifyType.DIRECT_ADD, ""));
        FriendDataCache.getInstance().clear();
        FriendDataCache.getInstance().buildFriendCache();
        AMapLocationClient.setLocationForTest(new AMapLocation(39.91, 116.40, 10f, "Beijing", "Dongcheng", "", ""));

        UIKitImpl.startChat(app, "loc-bob");
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ShadowLooper.idleMainLooper();
        actionNamed((RecyclerView) chat.findViewById(R.id.actions_page),
                chat.getString(R.string.input_panel_location)).performClick();

        Intent picker = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(LocationAmapActivity.class.getName(), picker.getComponent().getClassName());
        LocationAmapActivity map = Robolectric.buildActivity(LocationAmapActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper();
        clickText(map.getWindow().getDecorView(), map.getString(com.jalvivio.location.R.string.send));
        ShadowLooper.idleMainLooper();
        assertTrue(map.isFinishing());

        RecentContact recent = null;
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if ("loc-bob".equals(r.getContactId())) {
                recent = r;
            }
        }
        assertNotNull(recent);
        assertEquals(MsgTypeEnum.location, recent.getMsgType());
        LocationAttachment place = (LocationAttachment) recent.getAttachment();
        assertEquals(39.91, place.getLatitude(), 1e-9);
        assertEquals(116.40, place.getLongitude(), 1e-9);
        assertEquals("Beijing Dongcheng", place.getAddress());

        // The message shows in the chat; a tap on it opens the map at that place.
        RecyclerView list = chat.findViewById(R.id.messageListView);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.message_item_content).performClick();
        Intent shown = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(NavigationAmapActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(39.91, shown.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.40, shown.getDoubleExtra("longitude", 0), 1e-9);
    }

    private static View actionNamed(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.action_name);
            if (title != null && name.contentEquals(title.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no action " + name);
    }

    private static void clickText(View view, String text) {
        View found = find(view, text);
        assertNotNull(found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
