package com.jalvivio.messenger.uikit.business.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.messenger.uikit.business.redpacket.activity.C2CRedPacketListActivity;
import com.jalvivio.messenger.uikit.business.redpacket.activity.GetCashActivity;
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoActivity;
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoC2CActivity;
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoB2CActivity;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.RedPacketJsInterface;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.redpacket.CreateRedPacketOrderRequest;
import com.jalvivio.redpacket.RedPacketOrder;
import com.jalvivio.redpacket.c2c.v2.grpc.OpenRequest;
import com.jalvivio.redpacket.proto.PayNotifyRequest;
import com.jalvivio.redpacket.proto.RedPacketType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Red packets opened in a friend's chat. A B2C packet the server sends pays into the
 * wallet; the withdrawal page (opened by the wallet page's bridge) offers only the amounts within
 * the balance, and withdrawing one leaves the rest. A friend's packet (paid by the test)
 * opens on its detail screen, under the name he gave, and the records list opens it again.
 * The records' one-to-one rows name the friend. A team packet's detail screen lists who took
 * what, the luckiest and the least lucky marked once all shares are taken; its sender reaches
 * it from the dialog's link while shares are left.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedRedPacketsTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
    }

    /** Opens the chat with the friend, taps the red packet bubble showing the text and opens the packet. */
    private void openInChat(String friend, String bubbleText) {
        SessionHelper.startP2pSession(main, friend);
        openInChat(AppUser.next(P2PMessageActivity.class), bubbleText);
    }

    /** In the open chat, taps the red packet bubble showing the text and opens the packet. */
    private static void openInChat(Activity chat, String bubbleText) {
        tapInDialog(chat, bubbleText, R.id.open);
    }

    /** In the open chat, taps the red packet bubble showing the text, then the view of its dialog. */
    private static void tapInDialog(Activity chat, String bubbleText, int id) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        AppUser.await(() -> AppUser.find(list, AppUser.showing(bubbleText)) != null);
        View bubble = AppUser.find(list, AppUser.showing(bubbleText));
        while (bubble.getId() != R.id.message_item_content) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        AppUser.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppUser.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void anOpenedB2CPacketPaysIntoTheWalletAndAWithdrawalWithinItSucceeds() throws Exception {
        String bob = AppUser.signUp("+8613955550302", "Bob");
        String alice = AppUser.signUp("+8613955550301", "Alice");
        AppUser.logIn("+8613955550301");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        LocalServer.get().sendB2CRedPacket(bob, alice, "5.00", "Welcome");
        main = AppUser.startMain();
        Application app = RuntimeEnvironment.getApplication();

        openInChat(bob, app.getString(R.string.b2c_red_packet));
        RedPacketInfoB2CActivity info = AppUser.next(RedPacketInfoB2CActivity.class);
        assertEquals("5.00", ((TextView) info.findViewById(R.id.moneyTextView)).getText().toString());

        // The wallet page (the money tab's web page) asks its bridge to withdraw.
        new RedPacketJsInterface(main, false).toWithdraw();
        GetCashActivity cash = AppUser.next(GetCashActivity.class);
        LinearLayout amounts = cash.findViewById(R.id.cash_amount_list);
        AppUser.await(() -> amounts.getChildCount() > 0);
        RadioButton five = (RadioButton) AppUser.find(amounts, AppUser.showing(app.getString(R.string.yuan, "5.00")));
        assertTrue(five.isEnabled());
        assertFalse(AppUser.find(amounts, AppUser.showing(app.getString(R.string.yuan, "20.00"))).isEnabled());
        five.performClick();
        cash.findViewById(R.id.get_cash_btn).performClick();
        TextView balance = cash.findViewById(R.id.cash_balance);
        AppUser.await(() -> balance.getText().length() > 0);
        assertEquals("0.00", balance.getText().toString());
    }

    /** A B2C packet's detail screen, the screen turned, shows its detail once, not two stacked. */
    @Test
    public void anOpenedB2CPacketsDetailStaysSingleWhenTheScreenTurns() throws Exception {
        String bob = AppUser.signUp("+8613955550342", "Bob");
        String alice = AppUser.signUp("+8613955550341", "Alice");
        AppUser.logIn("+8613955550341");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        LocalServer.get().sendB2CRedPacket(bob, alice, "3.00", "Hello");
        main = AppUser.startMain();

        openInChat(bob, RuntimeEnvironment.getApplication().getString(R.string.b2c_red_packet));
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RedPacketInfoB2CActivity> info = Robolectric.buildActivity(RedPacketInfoB2CActivity.class, detail).setup();
        try {
            info.recreate();
            ShadowLooper.idleMainLooper();
            assertEquals(1, ((ViewGroup) info.get().findViewById(R.id.containerLayout)).getChildCount());
        } finally {
            info.pause().stop().destroy();
        }
    }

    /**
     * Logs the phone in on the app's server client (its password), takes a share of Alice's team
     * packet, gives it; the client is Alice's again after.
     */
    private static String take(String phone, String alice, String team, String redPacketId) {
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        String alicesToken = grpc.getAccessToken();
        grpc.saveAccessToken(grpc.getAccountStub().login(LoginRequest.newBuilder().setCellphone(phone)
                .setPassword("secret123").build()).getAccessToken());
        String taken = grpc.getPayV2Stub().open(OpenRequest.newBuilder().setRedPacketId(redPacketId).setFromAccid(alice)
                .setSessionId(team).setRedPacketType(RedPacketType.GROUP_LUCKY).build()).getGrabAmount();
        grpc.saveAccessToken(alicesToken);
        return taken;
    }

    /** Starts Alice's app and opens the team's chat from its row in the chats tab. */
    private TeamMessageActivity openTeamChat(String name) {
        main = AppUser.startMain();
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        AppUser.await(() -> AppUser.row(chats, name) != null);
        AppUser.row(chats, name).performClick();
        return AppUser.next(TeamMessageActivity.class);
    }

    /** The signed-in account's app makes an advanced team of these members; gives its id. */
    private static String createTeam(String name, String... members) {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        TeamService teams = NIMClient.getService(TeamService.class);
        teams.createTeam(fields, TeamTypeEnum.Advanced, "", Arrays.asList(members));
        return teams.queryTeamListBlock().get(0).getId();
    }

    /** The signed-in account's app sends the team a lucky packet (only the test's own call pays its order); gives its id. */
    private static String sendLuckyPacket(String team, String teamName, String amount, int count, String message) {
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        com.jalvivio.redpacket.proto.RedPacketOrder order = grpc.getPayV2Stub().createOrder(com.jalvivio.redpacket.proto.RedPacketInfo.newBuilder()
                .setRedPacketType(RedPacketType.GROUP_LUCKY).setAmount(amount).setCount(count).setMessage(message)
                .setSessionId(team).setSessionType(SessionTypeEnum.Team.getValue()).setSessionName(teamName).build());
        LocalServer.get().setPaid(order.getOrderId());
        grpc.getPayV2Stub().payNotify(PayNotifyRequest.newBuilder().setRedPacketId(order.getRedPacketId()).build());
        return order.getRedPacketId();
    }

    @Test
    public void aTeamPacketsDetailScreenListsWhoTookWhatWithTheLuckMarks() throws Exception {
        String bob = AppUser.signUp("+8613955550322", "Bob");
        String carol = AppUser.signUp("+8613955550323", "Carol");
        String alice = AppUser.signUp("+8613955550321", "Alice");
        AppUser.logIn("+8613955550321");
        // Alice's app sends the team a lucky packet of three shares; Bob's and Carol's apps take theirs.
        String team = createTeam("Climbers", bob, carol);
        String packet = sendLuckyPacket(team, "Climbers", "3.01", 3, "Summit treat");
        String bobs = take("+8613955550322", alice, team, packet);
        String carols = take("+8613955550323", alice, team, packet);

        // The team's row in the chats tab opens its chat, where Alice takes the last share.
        openInChat(openTeamChat("Climbers"), "Summit treat");
        RedPacketInfoActivity detail = AppUser.next(RedPacketInfoActivity.class);
        ListView list = detail.findViewById(R.id.listView);
        AppUser.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // one row a taker, with the amount each took; the largest share is marked luckiest and the
        // smallest marked as the least lucky
        Map<String, String> shown = new HashMap<>();
        Map<String, String> marks = new HashMap<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String amount = ((TextView) row.findViewById(R.id.receiveAmount)).getText().toString();
            shown.put(((TextView) row.findViewById(R.id.receiveName)).getText().toString(), amount);
            TextView mark = row.findViewById(R.id.receiveStatus);
            if (mark.getVisibility() == View.VISIBLE) {
                marks.put(mark.getText().toString(), amount);
            }
        }
        assertEquals(3, shown.size());
        assertEquals(detail.getString(R.string.yuan, bobs), shown.get("Bob"));
        assertEquals(detail.getString(R.string.yuan, carols), shown.get("Carol"));
        List<String> amounts = new ArrayList<>(shown.values());
        amounts.sort(Comparator.comparing(a -> new BigDecimal(a.replaceAll("[^0-9.]", ""))));
        assertEquals(amounts.get(2), marks.get(detail.getString(R.string.red_packet_winner)));
        assertEquals(amounts.get(0), marks.get(detail.getString(R.string.red_packet_loser)));
    }

    /**
     * While a team packet is open, its sender's dialog links to the detail screen, which shows
     * what has been taken and, below the takers, what becomes of shares not taken in time.
     */
    @Test
    public void theSenderOfAnOpenTeamPacketSeesItsDetailFromTheDialog() throws Exception {
        String bob = AppUser.signUp("+8613955550332", "Bob");
        String alice = AppUser.signUp("+8613955550331", "Alice");
        AppUser.logIn("+8613955550331");
        // Alice's app sends the team a packet of two shares; Bob's app takes one.
        String team = createTeam("Hikers", bob);
        String packet = sendLuckyPacket(team, "Hikers", "2.00", 2, "Trail treat");
        String bobs = take("+8613955550332", alice, team, packet);

        tapInDialog(openTeamChat("Hikers"), "Trail treat", R.id.inviteUrl);
        RedPacketInfoActivity detail = AppUser.next(RedPacketInfoActivity.class);
        ListView list = detail.findViewById(R.id.listView);
        AppUser.await(() -> list.getFooterViewsCount() > 0 && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        assertEquals(detail.getString(R.string.yuan, bobs), ((TextView) list.getAdapter()
                .getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.receiveAmount)).getText().toString());
        assertEquals(detail.getString(R.string.red_packet_expired_desc), ((TextView) list.getAdapter()
                .getView(list.getAdapter().getCount() - 1, null, list)).getText().toString());
    }

    @Test
    public void aFriendsPaidPacketOpensOnItsDetailScreenAndFromTheRecords() throws Exception {
        String bob = AppUser.signUp("+8613955550312", "Bob");
        String alice = AppUser.signUp("+8613955550311", "Alice");
        // Bob's app sends Alice a packet; only the test's own call pays its order.
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken(grpc.getAccountStub().login(LoginRequest.newBuilder().setCellphone("+8613955550312")
                .setPassword("secret123").build()).getAccessToken());
        RedPacketOrder order = grpc.getPayStub().createRedPacketOrder(CreateRedPacketOrderRequest.newBuilder()
                .setAmount("1.50").setMessage("For lunch").setReceivedAccid(alice).build());
        LocalServer.get().setPaid(order.getOrderId());
        grpc.getPayV2Stub().payNotify(PayNotifyRequest.newBuilder().setRedPacketId(order.getRedPacketId()).build());
        grpc.saveAccessToken("");
        AppUser.logIn("+8613955550311");
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        // and Alice's app sends Bob one
        order = grpc.getPayStub().createRedPacketOrder(CreateRedPacketOrderRequest.newBuilder()
                .setAmount("2.00").setMessage("Thanks").setReceivedAccid(bob).build());
        LocalServer.get().setPaid(order.getOrderId());
        grpc.getPayV2Stub().payNotify(PayNotifyRequest.newBuilder().setRedPacketId(order.getRedPacketId()).build());
        main = AppUser.startMain();

        openInChat(bob, "For lunch");
        RedPacketInfoC2CActivity detail = AppUser.next(RedPacketInfoC2CActivity.class);
        assertEquals("1.50", ((TextView) detail.findViewById(R.id.moneyTextView)).getText().toString());
        // the sender's name as he gave it at sign-up, not his account id
        assertEquals(detail.getString(R.string.someone_red_packet, "Bob"),
                ((TextView) detail.findViewById(R.id.userNameView)).getText().toString());

        ((NimTitleBar) detail.findViewById(R.id.toolbar)).getRightView().performClick();
        C2CRedPacketListActivity records = AppUser.next(C2CRedPacketListActivity.class);
        ListView list = records.findViewById(R.id.listView);
        AppUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        // a one-to-one row names the friend: the sender of a received packet
        assertEquals("Bob", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.receiveName)).getText().toString());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppUser.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RedPacketInfoActivity again = AppUser.next(RedPacketInfoActivity.class);
        ListView header = again.findViewById(R.id.listView);
        AppUser.await(() -> header.getHeaderViewsCount() > 0);
        assertEquals(2, header.getHeaderViewsCount());
        assertEquals("1.50", ((TextView) header.findViewById(R.id.moneyTextView)).getText().toString());

        // the receiver of a sent one
        records.getTitleBar().findViewById(R.id.sent_list).performClick();
        ShadowLooper.idleMainLooper();
        ListView sent = records.findViewById(R.id.listView);
        AppUser.await(() -> sent.getAdapter() != null && sent.getAdapter().getCount() > sent.getHeaderViewsCount());
        assertEquals("Bob", ((TextView) sent.getAdapter().getView(sent.getHeaderViewsCount(), null, sent)
                .findViewById(R.id.receiveName)).getText().toString());
    }
}
