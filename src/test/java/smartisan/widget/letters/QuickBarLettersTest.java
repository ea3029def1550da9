/*
 * The three tests are independent. LetterRules answers static, per-locale questions about the
 * grid; LettersBar2 is laid out by hand and fed synthetic touch events; and SurnameFlowLayout is
 * measured under a bounded width spec and then an unbounded one.
 */
package smartisan.widget.letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.common.ui.quickbar.LettersBar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The quick bar's letters: the grid's rules, the strip's touch, the surname flow's wrapping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickBarLettersTest {

    @Test
    public void latinGridIsNineRowsEndingWithTheArrowAndChineseHasNoSurnamesUnderIUV() {
        String[] cells = LetterRules.getBarLetters("en");
        // 27 cells over 9 sections gives three cells per row, with the arrow as the last cell.
        assertEquals(27, cells.length);
        assertTrue(LetterRules.isArrowItem(cells[26]));
        assertEquals(9f, LetterRules.getSectionCount("en"), 0f);
        assertTrue(LetterRules.hasSurnames("zh", "A"));
        assertFalse(LetterRules.hasSurnames("zh", "V"));
        assertTrue(LetterRules.hasSurnames("en", "V"));
        // The arrow cell has no surnames even for "en", where V does.
        assertFalse(LetterRules.hasSurnames("en", LetterRules.ARROW));
        assertEquals(0, LetterRules.getLayoutType("zh"));
        assertEquals(1, LetterRules.getLayoutType("ja"));
    }

    @Test
    public void touchingTheStripHandsOnTheLetterUnderTheFinger() {
        LettersBar2 bar = new LettersBar2(RuntimeEnvironment.getApplication());
        List<LetterItem> letters = new ArrayList<>();
        letters.add(LetterItem.ofLetter("A"));
        letters.add(LetterItem.ofLetter("B"));
        letters.add(LetterItem.POUND);
        bar.setLetters(letters);
        // The layout is set directly, with no parent, so the strip is 300 px high and the touch y
        // values are taken against that height.
        bar.layout(0, 0, 30, 300);
        final List<String> picked = new ArrayList<>();
        bar.setListener(letter -> picked.add(letter));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 160, 0));
        // Three events are expected to yield two picks. The move to y=160 stays on the letter
        // already picked at y=150 and adds nothing, so the listener hears only changes of letter.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 290, 0));
        assertEquals(2, picked.size());
        assertEquals("B", picked.get(0));
        assertEquals("#", picked.get(1));
        bar.setSettled(false);
        // With settled set to false, the strip is expected not to consume a new down event.
        assertFalse(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void surnamesWrapToANewLineWhenTheWidthIsUsedUp() {
        SurnameFlowLayout flow = new SurnameFlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            View child = new View(RuntimeEnvironment.getApplication());
            child.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 20));
            flow.addView(child);
        }
        // Under AT_MOST 100, two 40 px children fit on the first line (80 px), and the third would
        // need 120, so it wraps. The expected size is therefore 80 wide (the first line) by 40
        // high (two lines of 20).
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(80, flow.getMeasuredWidth());
        assertEquals(40, flow.getMeasuredHeight());
        flow.layout(0, 0, 80, 40);
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(20, flow.getChildAt(2).getTop());
        // Unbounded width (the popup's measure(0, 0)): one line.
        flow.measure(0, 0);
        // measure(0, 0) passes a spec that decodes to UNSPECIFIED with size 0, so nothing limits
        // the width and the three 40 px children give 120.
        assertEquals(120, flow.getMeasuredWidth());
    }
}
