/*
 * Checks EmojiLoader's face pattern and its drawable lookup on one sentence that holds a known
 * code and a bracketed word that is no face.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Faces typed into a message are found by their bracketed codes and drawn from their images;
 * bracketed text that is no face stays text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiLoaderTest {

    @Test
    public void faceCodesInTextGetTheirImages() {
        Context context = RuntimeEnvironment.getApplication();
        // The pattern finds both bracketed spans, [smile] and [noon]; only the first has an image,
        // so getDrawable returns null for the second, and [smile] is the display text of entry 0
        // in EmojiTable.
        Matcher matcher = EmojiLoader.getPattern().matcher("see you [smile] at [noon]");
        List<String> codes = new ArrayList<>();
        while (matcher.find()) {
            codes.add(matcher.group());
        }
        assertEquals(2, codes.size());
        assertNotNull(EmojiLoader.getDrawable(context, codes.get(0)));
        assertNull(EmojiLoader.getDrawable(context, codes.get(1)));
        assertEquals(EmojiTable.getDisplayText(0), codes.get(0));
    }
}
