package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.login.LoginRegisterActivity;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Log out, from the '+' menu's personal page, Account & security: the confirming dialog's OK
 * leads back to the login screen with the account cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAccountSettingsActivityTest {

    @After
    public void tearDown() {
        NewUser.logOut();
    }

    @Test
    public void logOutFromAccountAndSecurityReachesTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900003601", "Alice");
        ((UI) main).getTitleBar().getRightView().performClick();
        ShadowLooper.idleMainLooper();
        AppUser.pickFromMenu(smartisan.slide.R.string.user_profile);
        Activity personalPage = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        personalPage.findViewById(R.id.setting_item_account_and_security_panel).performClick();
        Activity account = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        assertSame(PersonalAccountSettingsActivity.class, account.getClass());

        account.findViewById(R.id.settings_button_logout).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Its translucent theme draws no window behind it: the dialog's own panel hides the screen below.
        View panel = (View) confirm.findViewById(R.id.bullet_message).getParent();
        assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        // The close button stands at the end of the title's row, above the message.
        View title = confirm.findViewById(R.id.bullet_title);
        View close = confirm.findViewById(R.id.bullet_close_btn);
        int[] t = new int[2];
        int[] c = new int[2];
        title.getLocationInWindow(t);
        close.getLocationInWindow(c);
        assertTrue(c[1] < t[1] + title.getHeight() && t[1] < c[1] + close.getHeight());
        assertTrue(c[0] >= t[0] + title.getWidth());
        View ok = AppUser.find(confirm.getWindow().getDecorView(), AppUser.showing(app.getString(com.jalvivio.feed.R.string.ok)));
        // A finger on OK shows: its background draws another picture while it is pressed.
        Drawable normal = ok.getBackground().getCurrent();
        ok.setPressed(true);
        assertNotSame(normal, ok.getBackground().getCurrent());
        ok.setPressed(false);
        ok.performClick();
        ShadowLooper.idleMainLooper();

        // The app's main screen is asked to quit; it logs out on the server and goes on to the login.
        Activity shown = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        assertSame(LoginRegisterActivity.class, shown.getClass());
        assertNull(AppAccountStore.getAccount());
    }
}
