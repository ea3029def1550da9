/*
 * Every test signs a number in through ChatMenuSteps and logs the friend in as a second local IM
 * client, which sends a text with a link; the test then opens the chat. Four tests tap the link's
 * ClickableSpan in the newest message row and build ImBrowserActivity from the intent it starts.
 * They then drive the browser's WebView through its shadow: reporting a title, starting a
 * download, calling the "__RPC" JavaScript interface, or finishing a page load and reading
 * cookies. The other test stops at the chat and checks which part of a message becomes a link.
 * Each test logs the friend out and stops its activities, and tearDown signs the number out.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase;
import com.jalvivio.messenger.uikit.business.todo.ChatMenuSteps;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app browser: a link a friend wrote, tapped in the chat, opens ImBrowserActivity, whose web
 * view (set up through the kit's MarshmallowSdkAdapter) loads it and shows the page's title in the
 * title bar. The page itself is the device's renderer's part: the test gives the title it reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImBrowserActivityTest {

    @After
    public void tearDown() {
        // Being in @After, the sign-out also runs when a test fails, so the next test does not
        // start with this account still stored.
        ChatMenuSteps.signOut();
    }

    /**
     * Depth-first search from root for the first view of the given type. With a non-null text the
     * view is cast to TextView and must show exactly that text, so text only makes sense with
     * TextView types.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        // ViewGroup is checked in the loop condition before any cast, so a leaf view that does not
        // match gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLinkTappedInTheChatOpensInTheBrowserWithThePagesTitle() {
        Application app = RuntimeEnvironment.getApplication();
        String me = ChatMenuSteps.signInWithFriend("13911118301", "br-bob");
        // What NimApplication's start does for the chat's sticker panel (this test runs on a plain Application).
        ExpressionDatabase.init(app);
        // signInWithFriend registered "br-bob" with the token "br-bob-token" on the local NIM
        // server, so this client can log in and its message reaches the account me.
        Client bob = new Client();
        bob.login(new LoginInfo("br-bob", "br-bob-token"));
        bob.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "see https://example.com/recipes"), false);
        // startChat only starts an intent; the test takes it from the shadow application and
        // builds the chat activity from it.
        UIKitImpl.startChat(app, "br-bob");
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        // Idling lets the message list show the received message before its last row is read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.get().findViewById(R.id.messageListView);
        // The last adapter position is the newest message, the friend's text.
        TextView body = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.nim_message_item_text_body);
        Spanned text = (Spanned) body.getText();
        // The link's span is the first one, and calling onClick stands for a tap. The browser's
        // intent is then read from the chat activity's shadow, because the span starts it from
        // there.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        ActivityController<ImBrowserActivity> browser = Robolectric.buildActivity(ImBrowserActivity.class,
                Shadows.shadowOf(chat.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        WebView page = find(browser.get().getWindow().getDecorView(), WebView.class, null);
        // The browser loads exactly the linked URL, unchanged.
        assertEquals("https://example.com/recipes", Shadows.shadowOf(page).getLastLoadedUrl());
        // The shadow returns the WebChromeClient the activity set; calling onReceivedTitle by hand
        // plays the page's part.
        Shadows.shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Sunday recipes");
        // The title may be in any TextView of the window, so the whole decor view is searched.
        assertNotNull(find(browser.get().getWindow().getDecorView(), TextView.class, "Sunday recipes"));
        // Not destroyed here: its layout's detach dismisses the loading dialog inside the window's own
        // removal, which Robolectric's paused looper refuses at times (a sync barrier removed twice).
        browser.pause().stop();
        chat.pause().stop().destroy();
        bob.logout();
    }

    @Test
    public void aDownloadNoAppCanOpenLeavesTheBrowserOpen() {
        Application app = RuntimeEnvironment.getApplication();
        String me = ChatMenuSteps.signInWithFriend("13911118306", "br-fred");
        ExpressionDatabase.init(app);
        Client fred = new Client();
        fred.login(new LoginInfo("br-fred", "br-fred-token"));
        fred.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "see https://example.com/files"), false);
        UIKitImpl.startChat(app, "br-fred");
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat.get().findViewById(R.id.messageListView);
        TextView body = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.nim_message_item_text_body);
        Spanned text = (Spanned) body.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        ActivityController<ImBrowserActivity> browser = Robolectric.buildActivity(ImBrowserActivity.class,
                Shadows.shadowOf(chat.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        // A link on the page starts a download that no app on this device can open.
        Shadows.shadowOf(app).checkActivities(true);
        WebView page = find(browser.get().getWindow().getDecorView(), WebView.class, null);
        // The listener is the one the browser registered; 2048 is the content length passed along
        // with the URL, user agent, disposition and MIME type.
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart("https://example.com/files/report.fred",
                "Mozilla/5.0", "attachment; filename=report.fred", "application/octet-stream", 2048);
        ShadowLooper.idleMainLooper();

        // No activity started and the browser not finishing: the failed start left the browser as
        // it was, still showing the linked page.
        assertNull(Shadows.shadowOf(browser.get()).getNextStartedActivity());
        assertFalse(browser.get().isFinishing());
        assertEquals("https://example.com/files", Shadows.shadowOf(page).getLastLoadedUrl());
        browser.pause().stop();
        chat.pause().stop().destroy();
        fred.logout();
    }

    @Test
    public void anSmsInviteThePageAsksForOpensTheMessagingAppWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        String me = ChatMenuSteps.signInWithFriend("13911118302", "br-carol");
        ExpressionDatabase.init(app);
        Client carol = new Client();
        carol.login(new LoginInfo("br-carol", "br-carol-token"));
        carol.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "see https://example.com/invite"), false);
        UIKitImpl.startChat(app, "br-carol");
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat.get().findViewById(R.id.messageListView);
        TextView body = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.nim_message_item_text_body);
        Spanned text = (Spanned) body.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        ActivityController<ImBrowserActivity> browser = Robolectric.buildActivity(ImBrowserActivity.class,
                Shadows.shadowOf(chat.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        // The page's script picks the SMS channel (source 0) for a friend's number.
        WebView page = find(browser.get().getWindow().getDecorView(), WebView.class, null);
        ((RedPacketJsInterface) Shadows.shadowOf(page).getJavascriptInterface("__RPC")).awakeUser(
                "{\"source\":0,\"phone\":\"13911118303\",\"awake_content\":\"Join me: \",\"awake_url\":\"https://example.com/invite\"}");
        // The SMS intent is read from the application's shadow. Its data is "smsto:" plus the
        // phone, and sms_body is awake_content followed straight by awake_url, so "Join me: "
        // brings its own space.
        Intent sms = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911118303", sms.getDataString());
        assertEquals("Join me: https://example.com/invite", sms.getStringExtra("sms_body"));
        browser.pause().stop();
        chat.pause().stop().destroy();
        carol.logout();
    }

    @Test
    public void anEmailAddressInAChatMessageIsNoWebLink() {
        Application app = RuntimeEnvironment.getApplication();
        String me = ChatMenuSteps.signInWithFriend("13911118304", "br-dave");
        ExpressionDatabase.init(app);
        Client dave = new Client();
        dave.login(new LoginInfo("br-dave", "br-dave-token"));
        dave.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "mail dave@example.com or see https://example.com/dave"), false);
        UIKitImpl.startChat(app, "br-dave");
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.get().findViewById(R.id.messageListView);
        TextView body = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.nim_message_item_text_body);
        Spanned text = (Spanned) body.getText();
        // The email address in the same text gets no span, so the only link is the web address.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span covers exactly the URL, so neither the "see " before it nor anything after it
        // is clickable.
        assertEquals("https://example.com/dave",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // No browser was opened in this test, so only the chat is torn down.
        chat.pause().stop().destroy();
        dave.logout();
    }

    @Test
    public void theSessionTokenGoesToThePointsPageEvenIfThePageWasLeftBeforeItCame() {
        Application app = RuntimeEnvironment.getApplication();
        String me = ChatMenuSteps.signInWithFriend("13911118305", "br-erin");
        ExpressionDatabase.init(app);
        Client erin = new Client();
        erin.login(new LoginInfo("br-erin", "br-erin-token"));
        erin.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "see " + RedPacketUrls.getInviteUrl()), false);
        UIKitImpl.startChat(app, "br-erin");
        ActivityController<P2PMessageActivity> chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat.get().findViewById(R.id.messageListView);
        TextView body = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.nim_message_item_text_body);
        Spanned text = (Spanned) body.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        ActivityController<ImBrowserActivity> browser = Robolectric.buildActivity(ImBrowserActivity.class,
                Shadows.shadowOf(chat.get()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        // The points page finishes loading (its token is asked for), then a link on it leads elsewhere
        // before the token has come.
        WebView page = find(browser.get().getWindow().getDecorView(), WebView.class, null);
        assertEquals(RedPacketUrls.getInviteUrl(), Shadows.shadowOf(page).getLastLoadedUrl());
        // onPageFinished is called by hand for the invite URL to set off the token request. The
        // loadUrl after it moves the web view elsewhere before the token has arrived.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, RedPacketUrls.getInviteUrl());
        page.loadUrl("https://example.com/elsewhere");
        CookieManager cookies = CookieManager.getInstance();
        // The wait ends as soon as a cookie appears for either URL, so it also ends if the token
        // was written for the wrong page.
        AppUser.await(() -> cookies.getCookie(RedPacketUrls.getInviteUrl()) != null
                || cookies.getCookie("https://example.com/elsewhere") != null);

        // The token cookie is set for the invite URL, the page that asked for it, not for the page
        // shown when it came.
        assertNotNull(cookies.getCookie(RedPacketUrls.getInviteUrl()));
        assertNull(cookies.getCookie("https://example.com/elsewhere"));
        browser.pause().stop();
        chat.pause().stop().destroy();
        erin.logout();
    }
}
