/*
 * Each widget class in the array is built reflectively through its (Context, AttributeSet)
 * constructor with a null attribute set, so only the widget's defaults and its own layout are
 * exercised. A failure is recorded and the loop goes on, so one run names every widget that breaks
 * rather than stopping at the first.
 */
package smartisan.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Each widget of the base libraries builds from its layout (the views it looks up are there and of
 * the kinds it casts them to).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsInflateTest {

    @Test
    public void widgetsBuildFromTheirLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Class<?>[] widgets = {
                ItemSwitch.class, ItemCheck.class, SearchBar.class, SmartisanBlankView.class,
                TipsView.class, ButtonGroup.class, ChipsView.class, DialogPatternAppInfoLayout.class,
                DialogPatternSectionGroup.class, MenuDialogTitleBar.class, SmartisanBottomBar.class, Title.class,
                PopupMenuStandardListItem.class, DialogPatternTwoLineSingleChoice.class,
                com.draberen.libstyle.settingitem.ListContentItemText.class,
                com.draberen.libstyle.settingitem.ListContentItemSwitch.class,
                com.draberen.libstyle.settingitem.ListContentItemCheck.class,
        };
        List<String> failed = new ArrayList<>();
        for (Class<?> widget : widgets) {
            try {
                widget.getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
            } catch (Throwable e) {
                // Constructor.newInstance wraps whatever the constructor throws in an
                // InvocationTargetException, so the cause is the widget's own error. A failure
                // with no cause, such as a missing constructor, is reported as it stands.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(widget.getSimpleName() + ": " + cause);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
