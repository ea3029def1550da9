package com.jalvivio.messenger.uikit.business.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.draberen.libstyle.font.FontScaleManager;
import com.draberen.libstyle.font.FontScaleTable;
import com.jalvivio.messenger.preference.GlobalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The font size setting: the size chosen on the font screen is saved and the app's scaled context
 * (made as NimApplication makes it) takes the larger text scale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontSizeManagerTest {

    @Test
    public void aSavedFontSizeScalesTheAppsText() {
        Context context = RuntimeEnvironment.getApplication();
        FontScaleManager scales = FontScaleManager.setProvider(FontSizeManager.INSTANCE);
        float standard = scales.createDefaultScaledContext(context).getResources().getConfiguration().fontScale;
        assertEquals(FontScaleTable.getScale(0, 0), standard, 0.001f);

        FontSizeManager.INSTANCE.setPendingSize(3);
        // chosen but not saved: nothing changes yet
        assertEquals(standard, scales.createDefaultScaledContext(context).getResources().getConfiguration().fontScale, 0.001f);

        FontSizeManager.INSTANCE.saveSize(context);
        float large = scales.createDefaultScaledContext(context).getResources().getConfiguration().fontScale;
        assertEquals(FontScaleTable.getScale(0, 3), large, 0.001f);
        assertTrue(large > standard);
        assertEquals(3, GlobalPreferences.getIntPref(context, "font_size", 0));
    }
}
