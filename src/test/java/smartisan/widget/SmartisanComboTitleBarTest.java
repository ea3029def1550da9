/*
 * The bar is built from attributes alone. Recording listeners are then set for the right icons and
 * for both range arrows, and each appends a label to one shared taps list. The clicks are fired
 * out of their visual order, so the final list shows two things: each view reaches its own
 * listener, and the right-icon listener receives the position of the icon that was tapped.
 */
package smartisan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The combo title bar builds its parts from its XML attributes: the right icons report which one
 * was tapped, and the range spinner's arrows reach the range listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartisanComboTitleBarTest {

    @Test
    public void rightIconsAndRangeArrowsReportTheirTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The array attributes are resource references that Robolectric resolves against the app's
        // resources. The test expects centerContentStyle "3" to give a center spinner with range
        // arrows, which the later lookups and clicks depend on.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.jalvivio.messenger.uikit.R.attr.centerContentStyle, "3")
                .addAttribute(com.jalvivio.messenger.uikit.R.attr.centerContentRef, "@array/third_channel_titles")
                .addAttribute(com.jalvivio.messenger.uikit.R.attr.rightIconArray, "@array/third_channel_icons")
                .build();
        SmartisanComboTitleBar bar = new SmartisanComboTitleBar(activity, attrs);
        final List<String> taps = new ArrayList<>();
        bar.setRightViewClickListener((view, pos) -> taps.add("right " + pos));
        bar.setCenterRangeClickListener(new SmartisanComboTitleBar.OnRangeClickListener() {
            @Override
            public void onRangeLeftClick() {
                taps.add("range left");
            }

            @Override
            public void onRangeRightClick() {
                taps.add("range right");
            }
        });

        assertEquals(2, bar.getRightButtonList().size());
        TextView title = bar.getCenterContentView().findViewById(R.id.id_smartisan_spinner_text);
        assertEquals("News", title.getText().toString());

        bar.getButtonAt(1).performClick();
        bar.getButtonAt(0).performClick();
        bar.getCenterRangeRightIcon().performClick();
        bar.getCenterRangeLeftIcon().performClick();

        // List.toString joins the entries as "[a, b]", so this one comparison checks both the
        // count and the order of the four taps.
        assertEquals("[right 1, right 0, range right, range left]", taps.toString());
    }
}
