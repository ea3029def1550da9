/*
 * Opens the team-nickname editor directly with an Intent that carries the current name in
 * "EXTRA_NAME", then drives it with the keyboard's Done action. A non-empty name finishes the
 * screen with RESULT_OK and returns the new name under the same extra. An empty field keeps the
 * screen open. Text past 32 bytes is cut as it is entered, with a hanzi counting as two bytes.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvancedTeamNicknameActivityTest {

    private static ActivityController<AdvancedTeamNicknameActivity> open(String nickname) {
        // The application context the app's start hands the libraries (toasts use it).
        AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedTeamNicknameActivity.class);
        intent.putExtra("EXTRA_NAME", nickname);
        // setup() runs the activity through create, start and resume, so its views are bound and
        // filled from the extra before the test reads them.
        return Robolectric.buildActivity(AdvancedTeamNicknameActivity.class, intent).setup();
    }

    @Test
    public void savesTheEditedNicknameAsTheResult() {
        AdvancedTeamNicknameActivity activity = open("old nick").get();
        EditText edit = activity.findViewById(R.id.regular_team_nickname);
        assertEquals("old nick", edit.getText().toString());

        edit.setText("new nick");
        // Done is the only save path used here; the result is checked on the activity's shadow.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("new nick", org.robolectric.Shadows.shadowOf(activity).getResultIntent().getStringExtra("EXTRA_NAME"));
    }

    @Test
    public void keepsTheScreenForAnEmptyNameAndCutsNamesPast32Bytes() {
        // With no name extra the field starts empty, so Done here meets the empty case.
        AdvancedTeamNicknameActivity activity = open(null).get();
        EditText edit = activity.findViewById(R.id.regular_team_nickname);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(activity.isFinishing());

        // A hanzi counts two: seventeen of them are 34, so the last one typed is cut.
        edit.setText("");
        // Sixteen hanzi are kept: 16 × 2 = 32 bytes, exactly the limit, and the seventeenth would
        // make 34.
        edit.append("一二三四五六七八九十一二三四五六七");
        assertEquals("一二三四五六七八九十一二三四五六", edit.getText().toString());
    }
}
