/*
 * Drives the voice-message settings screen under Robolectric. It points both context holders at
 * the test application, builds the settings screen and reads the recognition row's subtitle. It
 * then clicks the row, builds the language screen from the intent that click started, and picks
 * English there. Pausing and resuming the settings screen makes it show the choice, after which
 * the recognizer's language flag and the row's subtitle are checked.
 */
package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.speech.SpeechManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 36 (settings), the voice message screen: the recognition row opens the language screen;
 * choosing English there is what the recognizer uses, and the row shows it on return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioMessageSettingActivityTest {

    @Before
    public void setUp() {
        // As NimApplication does at start: the context the preferences are kept under.
        MessengerApp.setContext(RuntimeEnvironment.getApplication());
        // The common utility library keeps its own context holder, which is set to the same
        // application as MessengerApp.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the text of the subtitle view inside the recognition row, which the test compares with
     * the language string resources.
     */
    private static String recognitionRow(AudioMessageSettingActivity screen) {
        return ((TextView) screen.findViewById(R.id.recognition_select_panel).findViewById(R.id.subtitle))
                .getText().toString();
    }

    @Test
    public void englishChosenOnTheLanguageScreenIsWhatTheRecognizerUsesAndTheRowShows() {
        ActivityController<AudioMessageSettingActivity> settings =
                Robolectric.buildActivity(AudioMessageSettingActivity.class).setup();
        AudioMessageSettingActivity screen = settings.get();
        String chinese = screen.getString(R.string.lan_chinese);
        // Before any choice the row shows Chinese, so the later English check shows that the
        // language screen changed it.
        assertEquals(chinese, recognitionRow(screen));

        screen.findViewById(R.id.recognition_select_panel).performClick();
        // Robolectric records the started intent instead of launching it; passing that intent to
        // buildActivity gives the language screen the same extras.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(RecognitionSelectActivity.class.getName(), next.getComponent().getClassName());
        RecognitionSelectActivity languages = Robolectric.buildActivity(RecognitionSelectActivity.class, next).setup().get();
        languages.findViewById(R.id.english_selector_layout).performClick();
        // Pausing and then resuming the settings screen is how the return from the language screen
        // is driven, so the row is read after that return.
        settings.pause().resume();

        // The recognizer's language flag must be on once English has been picked.
        assertTrue(SpeechManager.getLanModeEnable());
        assertEquals(screen.getString(R.string.lan_english), recognitionRow(screen));
    }
}
