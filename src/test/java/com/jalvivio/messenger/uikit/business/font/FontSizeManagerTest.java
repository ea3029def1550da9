/*
 * Checks the font size setting end to end. The first test reaches the font screen from the
 * settings list, moves its slider with a synthetic touch, and compares the sample bubble's text
 * size with the bubble base size times the scale from FontScaleTable. The app-wide scale is read
 * from createDefaultScaledContext on the manager that FontSizeManager backs. It must stay standard
 * until OK, then take the picked level, which is also stored under "font_size". The second test
 * goes through a real login and the personal page and checks that each of the three sample
 * messages has a bubble background.
 */
package com.jalvivio.messenger.uikit.business.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.main.activity.FontSettingActivity;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.PersonalNormalSettingsActivity;
import com.draberen.libstyle.font.FontScaleManager;
import com.draberen.libstyle.font.FontScaleTable;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The font size setting: the font size row of the settings opens the font screen; the size picked
 * on its slider shows in the sample messages, and OK saves it, so that the app's scaled context
 * takes the larger text scale and the app starts again from its launcher. The sample messages,
 * received and sent, each stand in a bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSizeManagerTest {

    /** A finger put down on the slider at the given part of its track, and lifted. */
    private static void slide(SeekBar slider, float part) {
        // Maps the part onto the track between the paddings. For a 500 px slider with 20 px
        // padding on each side, 0.75 gives x = 20 + 0.75 × 460 = 365.
        float x = slider.getPaddingLeft() + part * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and place make a tap rather than a drag, so the slider
        // jumps to the touched point.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            slider.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once it has been dispatched.
            event.recycle();
        }
    }

    private static float sampleTextSize(FontSettingActivity screen) {
        // Only the second preview is measured; its text body's size reflects the level being
        // previewed.
        View sample = screen.findViewById(R.id.preview_text_2);
        return ((TextView) sample.findViewById(R.id.nim_message_item_text_body)).getTextSize();
    }

    @Test
    public void aFontSizePickedOnTheFontScreenShowsInTheSampleAndIsSavedOnOk() {
        Application app = RuntimeEnvironment.getApplication();
        // FontSizeManager.INSTANCE becomes the source of the saved level that the scaled contexts
        // read.
        FontScaleManager scales = FontScaleManager.setProvider(FontSizeManager.INSTANCE);
        float standard = scales.createDefaultScaledContext(app).getResources().getConfiguration().fontScale;
        assertEquals(FontScaleTable.getScale(0, 0), standard, 0.001f);

        PersonalNormalSettingsActivity settings = Robolectric.buildActivity(PersonalNormalSettingsActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.settings_list);
        // Every row is clicked, since the font row's position is not looked up here; the font
        // screen is then built from the intent the app recorded as started.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        }
        FontSettingActivity font = Robolectric.buildActivity(FontSettingActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // Work the font screen posted while starting runs here, before the sample's size is read.
        ShadowLooper.idleMainLooper();
        int base = app.getResources().getDimensionPixelSize(R.dimen.bubble_text_size_fake);
        // The expected size is the base dimension times the scale, allowing half a pixel for
        // rounding.
        assertEquals(base * FontScaleTable.getScale(0, 0), sampleTextSize(font), 0.5f);

        slide(font.findViewById(R.id.font_size_slider), 0.75f);
        // The assertion pins that a touch at three quarters of the track selects level 3 of the
        // table.
        assertEquals(base * FontScaleTable.getScale(0, 3), sampleTextSize(font), 0.5f);
        // picked but not saved: the app's text keeps its scale
        assertEquals(standard, scales.createDefaultScaledContext(app).getResources().getConfiguration().fontScale, 0.001f);

        // The title bar's right view is OK: it saves the level and restarts the app at
        // MainActivity.
        font.getTitleBar().getRightView().performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        float large = scales.createDefaultScaledContext(app).getResources().getConfiguration().fontScale;
        assertEquals(FontScaleTable.getScale(0, 3), large, 0.001f);
        assertTrue(large > standard);
        // The saved preference holds the level index, 3, not the scale.
        assertEquals(3, GlobalPreferences.getIntPref(app, "font_size", 0));
    }

    @Test
    public void theFontScreenShowsEachSampleMessageInABubble() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // A full launch, login as a new user and personal page, so the settings are reached as
            // a user reaches them.
            Activity personalPage = NewUser.personalPage(NewUser.logIn(NewUser.launch(), "+8613900046601", "Fay"));
            personalPage.findViewById(R.id.setting_settings_panel).performClick();
            Activity settings = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());
            ListView rows = settings.findViewById(R.id.settings_list);
            // The font row is found by its label, and its child index is passed as the position.
            View fontRow = AppUser.row(rows, app.getString(R.string.setting_item_font_size));
            rows.performItemClick(fontRow, rows.indexOfChild(fontRow), 0);
            Activity font = NewUser.startFollowing(Shadows.shadowOf(app).getNextStartedActivity());

            for (int preview : new int[]{R.id.preview_text_1, R.id.preview_text_2, R.id.preview_text_3}) {
                View bubble = font.findViewById(preview).findViewById(R.id.nim_message_item_layout);
                assertNotNull(bubble.getBackground());
            }
        } finally {
            // Logging out in finally leaves later tests logged out even when an assertion fails
            // here.
            NewUser.logOut();
        }
    }
}
