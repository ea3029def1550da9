/*
 * Drives the global search screen in its single-click voice mode under Robolectric and checks what
 * a final recognition result produces. Spoken text yields a SearchRecord on the default EventBus,
 * while an empty result yields a toast and leaves the screen open. Each test starts the screen
 * through startSingleClick. The recognise helper then takes the screen's private listener by
 * reflection and feeds it a result, and the subscriber method collects whatever is posted.
 */
package com.jalvivio.messenger.uikit.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.uikit.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Quick capture by voice, then search (job 34): the recognised text goes out as a SearchRecord;
 * an empty result is refused with the no-speech tip. The test stands in for the recognition cloud
 * and hands the screen's recognizer listener its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalSearchActivityTest {
    /**
     * Filled only by onSearchRecord; JUnit builds a fresh test instance for each method, so the
     * list starts empty in every test.
     */
    private final List<SearchRecord> records = new ArrayList<>();

    /**
     * With EventBus's default posting thread mode, the event is delivered on the poster's thread
     * during post, so records already holds it when recognise returns.
     */
    @Subscribe
    public void onSearchRecord(SearchRecord record) {
        records.add(record);
    }

    @Before
    public void setUp() {
        AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        // Registered before the screen is built so no event posted while it starts is missed;
        // tearDown unregisters it so the bus stops holding this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static GlobalSearchActivity startSingleClick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class)
                .putExtra("singleClick", true)
                .putExtra("click_source", "rapid");
        // setup() takes the activity through create, start and resume to visible, so its views and
        // listener exist before the test touches them.
        return Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
    }

    /** A last result in the shape the app's result parser reads (its keys as the code names them). */
    private static void recognise(GlobalSearchActivity activity, String text) throws Exception {
        // The field is looked up by name, so renaming it in the screen makes this throw
        // NoSuchFieldException.
        Field field = GlobalSearchActivity.class.getDeclaredField("recognizerListener");
        field.setAccessible(true);
        RecognizerListener listener = (RecognizerListener) field.get(activity);
        // The text is spliced in unescaped, so it must hold no double quote or backslash.
        String json = "{\"\":[{\"\":[{\"\":\"" + text + "\"}]}]}";
        listener.onResult(new RecognizerResult(json), true);
    }

    @Test
    public void recognisedTextIsPostedAsSearch() throws Exception {
        GlobalSearchActivity activity = startSingleClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speak_over).getVisibility());

        recognise(activity, "lunch with ann");

        assertEquals(1, records.size());
        assertEquals("lunch with ann", records.get(0).getConent());
    }

    @Test
    public void emptyResultIsRefused() throws Exception {
        GlobalSearchActivity activity = startSingleClick();

        recognise(activity, "");

        assertTrue(records.isEmpty());
        assertEquals(activity.getString(R.string.no_speek), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
