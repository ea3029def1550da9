/*
 * Tests the country-code chooser and the phone-number validator that depends on the chosen code.
 * The class runs with a plain Application, so the first test installs the font provider itself.
 * The search test overrides this with NimApplication and reaches the chooser through the login
 * screens with NewUser. The validator test calls ValidatorUtils directly and needs no screen.
 */
package com.draberen.flashim.login.choosecountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

import com.draberen.flashim.NewUser;
import com.draberen.flashim.NimApplication;
import com.draberen.flashim.util.ValidatorUtils;
import com.draberen.libstyle.font.FontScaleManager;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.font.FontSizeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 3, choosing the country code on the login screens: a country tapped in the list comes back
 * as the result with its code; a name typed in the search finds its country; the phone-number rule the login screens apply depends on that code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseCountryActivityTest {

    @Test
    public void aTappedCountryIsReturnedWithItsCode() {
        // As NimApplication.attachBaseContext does at start.
        FontScaleManager.setProvider(FontSizeManager.INSTANCE);
        ChooseCountryActivity screen = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.section_list_view);
        // Header views come before the data rows, so the first country's position equals the
        // header count.
        int first = list.getHeaderViewsCount();
        Country shown = (Country) list.getItemAtPosition(first);

        // performItemClick with the row's view, position and id runs the list's item listener as a
        // tap would.
        list.performItemClick(list.getChildAt(first), first, list.getItemIdAtPosition(first));

        assertTrue(screen.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The chooser finishes with result code 1 and puts the chosen Country in the "country"
        // extra as a Serializable.
        assertEquals(1, shadow.getResultCode());
        Country chosen = (Country) shadow.getResultIntent().getSerializableExtra("country");
        assertEquals(shown.code, chosen.code);
        // Looking the returned code up again yields a country with the same code, so the code
        // works as a key both ways.
        assertEquals(chosen.code, ChooseCountryActivity.findCountryByCode(screen, chosen.code).code);
    }

    @Test
    @Config(application = NimApplication.class)
    public void searchingHongOnTheLoginScreensFindsHongKong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewUser.launch().findViewById(R.id.login).performClick();
        Activity codeLogin = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        codeLogin.findViewById(R.id.main_account_login_country_choose_container).performClick();
        Activity screen = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
        // The search field is tapped before text is set, and the results appear in a list separate
        // from the section list.
        screen.findViewById(R.id.search_key).performClick();
        ((EditText) screen.findViewById(R.id.search_key)).setText("Hong");
        ListView results = screen.findViewById(smartisan.slide.R.id.listview);
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper until the
        // filter has produced any result.
        for (int i = 0; i < 250 && results.getCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Logs out before the assertions so that a failing assertion does not leave the login
        // behind for the next test.
        NewUser.logOut();

        assertEquals(1, results.getCount());
        assertEquals("+852", ((Country) results.getItemAtPosition(0)).code);
    }

    @Test
    public void aMainlandNumberMustBeAMobileNumberWhileOtherCodesTakeFiveToElevenDigits() {
        // For +86 an 11-digit mobile number passes, while "12345", ten digits or a trailing space
        // fail; for +852 five digits pass but four fail; an empty code rejects even a valid
        // mainland number.
        assertTrue(ValidatorUtils.isPhoneNumber("13900001001", "+86"));
        assertFalse(ValidatorUtils.isPhoneNumber("12345", "+86"));
        assertFalse(ValidatorUtils.isPhoneNumber("1390000100", "+86"));
        assertTrue(ValidatorUtils.isPhoneNumber("12345", "+852"));
        assertFalse(ValidatorUtils.isPhoneNumber("1234", "+852"));
        assertFalse(ValidatorUtils.isPhoneNumber("13900001001 ", "+86"));
        assertFalse(ValidatorUtils.isPhoneNumber("13900001001", ""));
    }
}
