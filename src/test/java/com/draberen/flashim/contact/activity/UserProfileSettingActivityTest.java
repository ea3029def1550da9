package com.draberen.flashim.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.NimApplication;
import com.draberen.libstyle.font.FontScaleManager;
import com.draberen.libstyle.settingitem.ListContentItemText;
import com.jalvivio.chat.grpc.GetProfileRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.font.FontSizeManager;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.QrScanResultHandler;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.atomic.AtomicReference;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 8, the profile screen: reached from Me, its rows name their fields, its header shows the name
 * and its QR card reads the server host's https link; the name typed in its dialog is saved on the
 * server and its header shows it from the saved login user; a province scrolled to on its region
 * wheels is saved and shown in its row; the QR card it shows, decoded as the
 * image viewer decodes a code, opens its owner's profile for another user; a friend's profile shows his
 * number as a dial link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProfileSettingActivityTest {

    @Before
    public void setUp() {
        // As NimApplication does at start.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        com.jalvivio.messenger.uikit.impl.UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.messenger.MessengerApp.setContext(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
        FontScaleManager.setProvider(FontSizeManager.INSTANCE);
    }

    /** Logs the phone in and saves its user, as LoginManager.completeLogin does; returns its account. */
    private static String logIn(String phone) {
        TestAccounts.logIn(phone);
        LocalAccountManager.getInstance().saveAccount(GrpcClientManager.getInstance().getAccountStub()
                .getProfile(GetProfileRequest.newBuilder().setCellphone(phone).build()));
        return LocalAccountManager.getInstance().getLoginUser().getAccount();
    }

    /** Taps the entry of the main screen's '+' menu titled so and returns the screen it starts. */
    private static Activity openMenuEntry(Activity main, String title) throws Exception {
        ((UI) main).getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();
        ListView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            Object entry = entries.getAdapter().getItem(i);
            if (entry instanceof PopupMenuEntry && title.equals(((PopupMenuEntry) entry).getTitle())) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            }
        }
        return NewUser.startFollowing(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Me (its title bar titled, with Back) > header: each row names its field, the header's name is
     * laid out, the QR card reads the https link of the server's host, and a tap on Copy puts the
     * passphrase shown on the clipboard.
     */
    @Test
    @Config(application = NimApplication.class)
    public void theProfileFromMeNamesItsRowsShowsTheNameAndItsQrLinkIsHttps() throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900003604", "Alice");
        try {
            Activity me = openMenuEntry(main, main.getString(R.string.user_profile));
            View meTitle = AppUser.find(me.getWindow().getDecorView(), AppUser.showing(me.getString(R.string.user_profile)));
            assertTrue(meTitle != null && meTitle.getWidth() > 0);
            me.findViewById(R.id.settings_header_view).performClick();
            Activity profile = NewUser.startFollowing(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            int[][] rows = {{R.id.setting_name_item_text, R.string.wizard_setting_nick_label},
                    {R.id.setting_gender_item_text, R.string.user_profile_gender},
                    {R.id.setting_region_item_text, R.string.contacts_region},
                    {R.id.whats_up_item_text, R.string.user_profile_whats_up}};
            for (int[] row : rows) {
                TextView title = profile.findViewById(row[0]).findViewById(R.id.item_title);
                assertEquals(profile.getString(row[1]), title.getText().toString());
            }
            TextView name = profile.findViewById(R.id.tv_account);
            assertEquals("Alice", name.getText().toString());
            assertTrue(name.getWidth() > 0);
            assertEquals("https://localhost/im/qr/u/" + Client.current().getAccount(), decode(profile));

            TextView copy = profile.findViewById(R.id.copy_passphrase_tv);
            NewUser.await(() -> copy.getTag() != null);
            assertEquals(profile.getString(R.string.copy_has_blank), copy.getText().toString());
            // A tap first saves the card's image: the device has room for it.
            ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
            // The user scrolls the row into view.
            copy.requestRectangleOnScreen(new Rect(0, 0, copy.getWidth(), copy.getHeight()), true);
            AppUser.tap(copy);
            ShadowLooper.idleMainLooper();
            ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(copy.getTag(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            ((UI) me).getTitleBar().getLeftView().performClick();
            assertTrue(me.isFinishing());
        } finally {
            NewUser.logOut();
        }
    }

    /**
     * '+' > Contacts > Bob, a friend whom the phone's address book does not know: his profile shows
     * his number in its Phone row, and a tap on it dials that number.
     */
    @Test
    @Config(application = NimApplication.class)
    public void aFriendsProfileFromContactsShowsHisNumberAsADialLink() throws Exception {
        String bob = AppUser.signUp("+8613911116004", "Bob");
        Activity main = NewUser.logIn(NewUser.launch(), "+8613911116005", "Alice");
        try {
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
            Activity contacts = openMenuEntry(main, main.getString(R.string.main_tab_contact));
            ListView friends = contacts.findViewById(R.id.contact_list_view);
            NewUser.await(() -> AppUser.row(friends, "Bob") != null);
            View row = AppUser.row(friends, "Bob");
            int position = friends.getPositionForView(row);
            friends.performItemClick(row, position, position);
            Activity profile = NewUser.startFollowing(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            TextView phone = ((ListContentItemText) profile.findViewById(R.id.setting_phone_number_panel)).getSubTitleView();
            NewUser.await(() -> phone.getText().length() > 0);
            assertEquals("+8613911116004", phone.getText().toString());
            assertEquals(profile.getResources().getColor(R.color.color_H), phone.getCurrentTextColor());
            AppUser.tap(phone);
            ShadowLooper.idleMainLooper();
            Intent dial = shadowOf(profile).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+8613911116004", dial.getDataString());
        } finally {
            NewUser.logOut();
        }
    }

    /** The text of the QR card the screen shows, decoded as the image viewer decodes a code. */
    private static String decode(Activity screen) {
        Bitmap card = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_image_view)).getDrawable())
                .getBitmap();
        AtomicReference<String> decoded = new AtomicReference<>();
        QrCodeUtil.decodeQrCode(card, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, com.google.zxing.Result result) {
                decoded.set(result.getText());
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        return decoded.get();
    }

    @Test
    public void theNameTypedInItsDialogIsSavedAndShownFromTheSavedUser() throws Exception {
        logIn("13911116001");
        UserProfileSettingActivity screen =
                Robolectric.buildActivity(UserProfileSettingActivity.class).setup().get();
        TextView shownName = screen.findViewById(R.id.tv_account);

        screen.findViewById(R.id.setting_name_item_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_alias_input)).setText("Bob Lee");
        dialog.findViewById(R.id.bullet_positive_btn).performClick();
        for (int i = 0; i < 250 && !"Bob Lee".contentEquals(shownName.getText()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("Bob Lee", shownName.getText().toString());
        assertEquals("Bob Lee", GrpcClientManager.getInstance().getAccountStub()
                .getProfile(GetProfileRequest.newBuilder().setCellphone("13911116001").build()).getNickname());
    }

    /**
     * The region row's dialog: a finger drags the province wheel up two rows, OK saves that
     * province with its first city and area on the server, and the row shows it.
     */
    @Test
    public void aProvinceScrolledToOnTheRegionWheelsIsSavedAndShown() throws Exception {
        logIn("13911116017");
        UserProfileSettingActivity screen =
                Robolectric.buildActivity(UserProfileSettingActivity.class).setup().get();
        TextView shownRegion = ((ListContentItemText) screen.findViewById(R.id.setting_region_item_text)).getSubTitleView();

        AppUser.tap(screen.findViewById(R.id.setting_region_item_text));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View provinces = dialog.findViewById(R.id.first_value);
        int[] at = new int[2];
        provinces.getLocationInWindow(at);
        float x = at[0] + provinces.getWidth() / 2f;
        float y = at[1] + provinces.getHeight() / 2f;
        // A wheel shows five rows. The finger drags up two and a half, slowly so that it doesn't
        // fling; its first step only passes the touch slop.
        float row = provinces.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + step * 500, action, x, y - row * Math.min(step, 10) / 4, 0);
            provinces.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        AppUser.tap(dialog.findViewById(R.id.right_button));
        for (int i = 0; i < 250 && !shownRegion.getText().toString().startsWith("广东省"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(shownRegion.getText().toString().startsWith("广东省"));
        assertEquals("广东省 广州市 越秀区", GrpcClientManager.getInstance().getAccountStub()
                .getProfile(GetProfileRequest.newBuilder().setCellphone("13911116017").build()).getRegion());
    }

    @Test
    public void theQrCardShownOpensItsOwnersProfileForWhoeverScansIt() throws Exception {
        String owner = logIn("13911116002");
        UserProfileSettingActivity screen =
                Robolectric.buildActivity(UserProfileSettingActivity.class).setup().get();
        AtomicReference<String> decoded = new AtomicReference<>(decode(screen));
        assertNotNull(decoded.get());

        logIn("13911116003");
        QrScanResultHandler.handleQrContent(screen, decoded.get(), null);
        Intent opened = null;
        for (int i = 0; i < 250 && opened == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(screen).getNextStartedActivity();
        }

        assertNotNull(opened);
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(owner, opened.getStringExtra("account"));
    }
}
