package smartisan.widget;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A widget of the given R inflates from its layout and reads its attributes through the given
 * styleable, so the pinned ids name the resources the app is built with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemTextTest {

    @Test
    public void itemTextInflatesItsLayoutAndReadsItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("item_text_layout", activity.getResources().getResourceEntryName(R.layout.item_text_layout));
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTextTitle, "Wallet")
                .addAttribute(R.attr.itemTextSummary, "2 cards")
                .build();
        ItemText item = new ItemText(activity, attrs);
        assertNotNull(item.getTitleView());
        assertEquals("Wallet", item.getTitle().toString());
        assertEquals("2 cards", item.getSummary().toString());
    }
}
