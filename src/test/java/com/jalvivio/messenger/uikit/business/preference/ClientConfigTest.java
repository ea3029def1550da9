/*
 * Runs the app against config served over HTTP and checks what the red packet and mall settings
 * change in the UI. The first test starts ConfigServer and points the app at it through PROP_URL.
 * It logs in a user with one friend and waits until RedPacketConfig reports one-to-one packets on.
 * It then checks the shop tab's WebView page and cashier redirect, and finally the friend's chat
 * action panel. The second test serves a red packet file with c2c_enabled switched off from its
 * own HttpServer and checks that a team chat still offers the red packet. tearDown logs out,
 * releases GlobalConfigManager and clears the URL property.
 */
package com.jalvivio.messenger.uikit.business.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.adapter.MainPagerAdapter;
import com.draberen.flashim.main.tab.MainTab;
import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.configure.GlobalConfigManager;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import configserver.ConfigServer;
import smartisan.slide.view.widget.LSViewPager;

/**
 * The client-config files come from the config stand-in the setting names,
 * so red packets are on (a friend's chat offers the red packet cell) and the shop tab shows the page
 * the mall config gives, whose cashier link Alipay takes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
        // Releasing the config manager and clearing the URL property keep one test's served config
        // from carrying into the next.
        GlobalConfigManager.getInstance().release();
        System.clearProperty(ConfigServer.PROP_URL);
    }

    @Test
    public void theServedConfigTurnsRedPacketsOnAndGivesTheShopPage() throws Exception {
        // start returns the base URL, and the property is set before login and startMain so the
        // app fetches its config from there.
        String base = ConfigServer.start();
        System.setProperty(ConfigServer.PROP_URL, base);
        String bob = AppUser.signUp("+8613955550102", "Bob");
        AppUser.signUp("+8613955550101", "Alice");
        AppUser.logIn("+8613955550101");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        main = AppUser.startMain();
        // The config is fetched asynchronously, and waiting here keeps the shop and chat checks
        // from running before it arrives.
        AppUser.await(() -> RedPacketConfig.getInstance().isC2CEnabled());

        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        // The tab's position in MainTab.getTabs is used as its child index in the tab bar and as
        // its index in the pager.
        int shop = Arrays.asList(MainTab.getTabs()).indexOf(MainTab.GOODS);
        tabBar.getChildAt(shop).performClick();
        ShadowLooper.idleMainLooper();
        LSViewPager pager = main.findViewById(R.id.main_tab_pager);
        // find walks the tab's view tree for the first WebView.
        WebView page = (WebView) AppUser.find(((MainPagerAdapter) pager.getAdapter()).getTab(shop).getView(), v -> v instanceof WebView);
        // The mall config is expected to send the shop tab to base plus /mall.html.
        assertEquals(base + "/mall.html", Shadows.shadowOf(page).getLastLoadedUrl());
        // The page's cashier link goes to Alipay (its stand-in: unpaid), and the page goes back where it said.
        String cashier = "https://mclient.alipay.com/cashier?order=1&return_url=" + Uri.encode(base + "/mall.html?order=1");
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, cashier));
        ShadowLooper.idleMainLooper();
        assertEquals(base + "/mall.html?order=1", Shadows.shadowOf(page).getLastLoadedUrl());

        Application app = RuntimeEnvironment.getApplication();
        SessionHelper.startP2pSession(main, bob);
        // startP2pSession only records an intent, and AppUser.next builds the chat screen from it.
        P2PMessageActivity chat = AppUser.next(P2PMessageActivity.class);
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ShadowLooper.idleMainLooper();
        // The red packet cell is present when its name is among the panel's bound cell names.
        assertTrue(cells(chat.findViewById(R.id.actions_page)).contains(app.getString(R.string.red_packet_text)));
    }

    /**
     * With one-to-one red packets off and team ones on (a config served so), a team chat's
     * panel still offers the red packet cell.
     */
    @Test
    public void teamRedPacketsStayOfferedWhileOneToOneOnesAreOff() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back when the URL is
        // built.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/features/redpacket-v1.json", exchange -> {
            // The file is read on every request, and only the exact text "c2c_enabled": true is
            // replaced; with other spacing the body is served unchanged and the assertFalse below
            // fails.
            byte[] body = new String(Files.readAllBytes(Paths.get("stubs/configserver/files/features/redpacket-v1.json")),
                    StandardCharsets.UTF_8).replace("\"c2c_enabled\": true", "\"c2c_enabled\": false").getBytes(StandardCharsets.UTF_8);
            // The length is given up front, and try-with-resources closes the body stream, which
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        // The team chats' actions are one list a process keeps, and a team chat opened while team
        // red packets are off takes the red packet out of it: start from the list a new process has.
        ReflectionHelpers.setStaticField(SessionHelper.class, "teamCustomization", null);
        try {
            // Only the red packet path has a handler, and HttpServer answers other paths with 404.
            System.setProperty(ConfigServer.PROP_URL, "http://127.0.0.1:" + http.getAddress().getPort());
            String bob = AppUser.signUp("+8613955550112", "Bob");
            AppUser.signUp("+8613955550111", "Alice");
            AppUser.logIn("+8613955550111");
            HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
            fields.put(TeamFieldEnum.Name, "Walkers");
            // Bob is added as a member so that the team called Walkers shows up in Alice's chat
            // list.
            NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Arrays.asList(bob));
            main = AppUser.startMain();
            // Waiting for the team flag shows the served file was read, and the next line confirms
            // its one-to-one flag was switched off.
            AppUser.await(() -> RedPacketConfig.getInstance().isC2GEnabled());
            assertFalse(RedPacketConfig.getInstance().isC2CEnabled());

            RecyclerView chats = main.findViewById(R.id.recycler_view);
            // The team row appears asynchronously, so the test waits for it before clicking.
            AppUser.await(() -> AppUser.row(chats, "Walkers") != null);
            AppUser.row(chats, "Walkers").performClick();
            TeamMessageActivity chat = AppUser.next(TeamMessageActivity.class);
            chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
            ShadowLooper.idleMainLooper();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(cells(chat.findViewById(R.id.actions_page)).contains(app.getString(R.string.red_packet_text)));
        } finally {
            // stop(0) shuts the server at once and sits in finally, so the port is released even
            // when an assertion fails.
            http.stop(0);
        }
    }

    /** The names of the action panel's cells, each bound as the panel binds it. */
    private static List<String> cells(RecyclerView panel) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = panel.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for every position reaches each cell, not only those
            // laid out on screen, and each holder's parent is a new FrameLayout that is thrown
            // away afterwards.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(panel.getContext()), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.action_name)).getText().toString());
        }
        return names;
    }
}
