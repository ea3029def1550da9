package com.jalvivio.messenger.uikit.business.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.RedPacketJsInterface;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.redpacket.CreateRedPacketOrderRequest;
import com.jalvivio.redpacket.RedPacketOrder;
import com.jalvivio.redpacket.proto.PayNotifyRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Red packets opened in a friend's chat. A B2C packet the server sends pays into the
 * wallet; the withdrawal page (opened by the wallet page's bridge) offers only the amounts within
 * the balance, and withdrawing one leaves the rest. A friend's packet (paid by the test)
 * opens on its detail screen, under the name he gave, and the records list opens it again.
 * The records' one-to-one rows name the friend.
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
        P2PMessageActivity chat = AppUser.next(P2PMessageActivity.class);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        AppUser.await(() -> AppUser.find(list, AppUser.showing(bubbleText)) != null);
        View bubble = AppUser.find(list, AppUser.showing(bubbleText));
        while (bubble.getId() != R.id.message_item_content) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        AppUser.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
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
