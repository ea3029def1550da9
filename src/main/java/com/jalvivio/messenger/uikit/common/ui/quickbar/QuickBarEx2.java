/*
 * Implements an index strip docked at the right screen edge that can be dragged or animated
 * sideways between two x positions, startX and endX, showing a letters bar and a grid of letters
 * from the inflated layout. dispatchTouchEvent turns raw pointer x into moves through dragTo, and
 * on release animateOpen or animateToEdge settles the view; state holds 1 at startX, 2 while
 * dragging and 3 at endX, and setState mirrors state 1 into the letters bar. Taps in the bar or
 * the grid go to QuickBarListener.onLetterClick tagged FROM_LETTERS_BAR or FROM_GRID. A long press
 * on a grid letter asks SurnameListener for surnames and shows them in a popup, as a flow layout
 * or a fixed-column grid depending on the language's layout type. Later moves in the same gesture
 * highlight the item under the finger and show a magnified second popup, and lifting selects it.
 * dismissPopups drops both popups and their views, so each long press rebuilds them.
 */
package com.jalvivio.messenger.uikit.common.ui.quickbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartisan.widget.letters.AlphabetView;
import smartisan.widget.letters.LetterItem;
import smartisan.widget.letters.LetterRules;
import smartisan.widget.letters.LetterTables;
import smartisan.widget.letters.SurnameFlowLayout;
import smartisanos.sidebar.SidebarHelper;

public class QuickBarEx2 extends LinearLayout {
    /**
     * Verbose logging is on only when the tag QuickBarEx is loggable at level 3 (Log.DEBUG); this
     * is checked once when the class loads.
     */
    public static final boolean DEBUG = Log.isLoggable("QuickBarEx", 3);
    /**
     * Where refreshLetters puts the pound item: TOP inserts it right after the number items, any
     * other value appends it after the letters.
     */
    public static int POUND_POSITION_TOP = 1;
    public static int POUND_POSITION_BOTTOM = 2;
    /**
     * Passed as the second argument of onLetterClick so the listener can tell whether a tap came
     * from the letters bar or from the grid.
     */
    public static int FROM_LETTERS_BAR = 0;
    public static int FROM_GRID = 1;
    /**
     * True while the animateOpen animation runs, which makes isOpenOrOpening report true so
     * setExpanded does not start a second open.
     */
    private boolean isOpening = false;
    private boolean isSettling = false;
    private Context context;
    private LettersBar2 lettersBar;
    private GridView gridView;
    /**
     * The two x positions the view moves between, both fixed in init from the display width;
     * dragTo clamps into [endX, startX], so it relies on endX being the smaller one.
     */
    private int startX;
    private int endX;
    private int quickBarWidth;
    /**
     * Change it only through setState so the letters bar's settled flag stays in step; isHidden
     * and isOpenOrOpening read it directly.
     */
    private int state = 1; // 1: settled at startX, 2: dragging, 3: settled at endX
    /**
     * Grip distance between the finger's x and the view's left edge, taken on ACTION_DOWN; dragTo
     * subtracts it so the view does not jump to the finger.
     */
    private float dragOffset = 0;
    /**
     * The two latest adjusted raw x samples; their difference serves as the per-event velocity on
     * release and as the rightward step test in state 3.
     */
    private float previousX = 0;
    private float lastX = 0;
    /**
     * The list handed to the letters bar in initLettersBar; refreshLetters clears and refills this
     * same instance rather than replacing it.
     */
    private List<LetterItem> letters = new ArrayList<>();
    private boolean poundVisible = true;
    private int poundPosition = POUND_POSITION_BOTTOM;
    private LetterAdapter adapter;
    private QuickBarListener qbListener;
    private SurnameListener surnameListener;
    private PopupWindow surnamePopup;
    private SurnameFlowLayout surnameFlowLayout;
    private TextView secondPopupText;
    private PopupWindow secondPopup;
    private int columnCount;
    private int rowCount;
    /**
     * When numbers is non-null, numberBitmaps must have at least numbers.length entries, because
     * refreshLetters indexes both with the same i.
     */
    private int[] numbers;
    private Bitmap[][] numberBitmaps;
    private SurnameGridView surnameGridView;
    /**
     * Set by the grid's long-press handler for any non-arrow letter and cleared on every
     * ACTION_DOWN; while true, moves drive the surname highlight and up or cancel resolves the
     * highlighted item instead of settling a drag.
     */
    private boolean longPressed;
    /**
     * Bumped on every press change in the surname grid; a delayed dismissal of the magnified popup
     * runs only if the token is still the one it captured.
     */
    private int pressToken;
    /**
     * Index of the surname item currently highlighted during a long-press drag, or -1 for none.
     */
    private int selectedIndex = -1;
    /**
     * Popup metrics in pixels, reassigned from dp values each time a surname popup is built;
     * SurnameAdapter.getView reads itemWidth, itemHeight and maxColumns from here.
     */
    private int popupGap;
    private int maxPopupHeight;
    private int itemHeight;
    private int itemWidth;
    private int gridVerticalPadding;
    private int gridHorizontalPadding;
    /**
     * Letter cells per grid row assumed when choosing whether a surname popup opens below or above
     * its anchor.
     */
    private int cellsPerRow = 3;
    /**
     * This view's in-window y minus its on-screen y, recomputed by each popup builder and added to
     * screen y values to get window y; it is zero when the window starts at the screen top.
     */
    private int offsetY;
    private int maxColumns;
    /**
     * Set in init to 0.1315 of the display width and height; subtracted from screen coordinates
     * when the sidebar is enabled.
     */
    private float sidebarOffsetX;
    private float sidebarOffsetY;

    public QuickBarEx2(Context context) {
        this(context, null);
    }

    public QuickBarEx2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, and init inflates the layout, computes the two x positions
     * and places the view at startX.
     */
    public QuickBarEx2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The grid's item-click handler calls this listener without a null check, so it has to be set
     * before the grid can be tapped.
     */
    public void setQBListener(QuickBarListener listener) {
        this.qbListener = listener;
    }

    /**
     * Required before any long press on a grid letter: both popup builders throw
     * IllegalArgumentException when it is null.
     */
    public void setSurnameListener(SurnameListener listener) {
        this.surnameListener = listener;
    }

    /**
     * 刷新索引条的字母
     */
    public void refreshLetters() {
        // Rebuilds in three passes (numbers, locale letters, optional pound); length counts the
        // number items so a TOP pound lands right after them, at index 0 when there are none.
        letters.clear();
        int length = 0;
        // 数字
        if (numbers != null) {
            length = numbers.length;
            for (int i = 0; i < numbers.length; i++) {
                String string = String.valueOf(numbers[i]);
                letters.add(LetterItem.ofNumber(string, numberBitmaps[i]));
            }
        }

        // 字母
        String[] labels = LetterTables.getLetters(Locale.getDefault().getLanguage());
        // Takes every label of the language's table except the last; each becomes a compact or a
        // regular letter item depending on its index for that language.
        for (int i = 0; i < labels.length - 1; i++) {
            if (LetterTables.isCompactLabel(Locale.getDefault().getLanguage(), i)) {
                LetterItem letterItem = LetterItem.ofCompactLetter(labels[i]);
                letters.add(letterItem);
            } else {
                LetterItem letterItem = LetterItem.ofLetter(labels[i]);
                letters.add(letterItem);
            }

        }

        // 井号
        if (poundVisible) {
            // Example: with 3 numbers and TOP, the pound is inserted at index 3, between the last
            // number and the first letter.
            if (poundPosition == POUND_POSITION_TOP) {
                letters.add(length, LetterItem.POUND);
            } else {
                letters.add(LetterItem.POUND);
            }
        }
        // Only this view is invalidated; nothing is re-measured.
        invalidate();
    }

    /**
     * Takes effect on the next refreshLetters call; the current list is left unchanged, as with
     * setPoundPosition.
     */
    public void setPoundVisibility(boolean poundVisible) {
        this.poundVisible = poundVisible;
    }

    public void setPoundPosition(int position) {
        this.poundPosition = position;
    }

    /**
     * True only when settled at endX (state 3), not during a drag or while an animation to endX is
     * still running.
     */
    public boolean isHidden() {
        return state == 3;
    }

    /**
     * True when settled at startX or while animateOpen runs; during a drag (state 2) or at endX it
     * is false.
     */
    public boolean isOpenOrOpening() {
        return isOpening || state == 1;
    }

    /**
     * Animated form of setExpanded; surname selection calls this after reporting the choice, which
     * also closes the popups.
     */
    public void expand() {
        setExpanded(true);
    }

    /**
     * Always dismisses both popups first; then, only if not already at startX or heading there, it
     * animates to startX or jumps there, and the boolean chooses only between those two, not the
     * target.
     */
    public void setExpanded(boolean animate) {
        dismissPopups();
        if (!isOpenOrOpening()) {
            if (animate) {
                animateOpen();
            } else {
                settleOpen();
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        Resources res = this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.quickbar_ex2, this, true);
        // Computed once here; nothing in this class updates them afterwards. Example: a 1080 px
        // display, a 40 px letters bar and a 200 px quick bar give startX 1048 and endX 880.
        quickBarWidth = res.getDimensionPixelOffset(R.dimen.quickbar_ex_width);
        startX = getScreenWidth() - res.getDimensionPixelOffset(R.dimen.letters_bar_width) + 8;
        endX = getScreenWidth() - quickBarWidth;
        if (DEBUG) Log.d("QuickBarEx", "mStartX = " + startX);

        // initGridView runs second; its LetterAdapter reads gridView in the constructor, so
        // gridView is looked up first inside initGridView.
        initLettersBar();
        initGridView();

        // Starts placed at startX, matching the initial state 1.
        setX(startX);

        // density holds the display width in pixels here, not a density; both sidebar offsets are
        // the same fraction of width and height.
        int density = context.getResources().getDisplayMetrics().widthPixels;
        int realHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
        sidebarOffsetX = 0.1315f * density;
        sidebarOffsetY = 0.1315f * realHeightPixels;
    }


    private void initLettersBar() {
        lettersBar = this.findViewById(R.id.quickbar_left_letters_bar);
        lettersBar.setLetters(letters);
        lettersBar.setListener(new LettersBar2.LetterListener() {

            @Override
            public boolean onLetterSelected(String letter) {
                // With no listener set the bar's selection is reported as not handled.
                return qbListener != null
                        && qbListener.onLetterClick(letter, FROM_LETTERS_BAR);
            }
        });
        // Fills the list after it has been handed to the bar, so the bar starts with the current
        // numbers, letters and pound item.
        refreshLetters();
    }

    private void initGridView() {
        gridView = this.findViewById(R.id.quickbar_right_grid_view);
        // Must come after gridView is assigned, because the adapter constructor reads the grid's
        // vertical spacing.
        adapter = new LetterAdapter(context);
        // The grid shows the language's bar letters from LetterRules, a separate array from the
        // letters list used by the bar; refreshLetters does not change it.
        adapter.setLetters(LetterRules.getBarLetters(Locale.getDefault().getLanguage()));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reports the click to the analytics helper before handling it.
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                // Arrow items are not sent to the listener, but animateOpen below still runs, so
                // any grid tap moves the view back to startX.
                if (!LetterRules.isArrowItem(adapter.getLetter(position))) {
                    // The view is invalidated only when the listener reports the letter as
                    // handled.
                    if (qbListener.onLetterClick(adapter.getLetter(position), FROM_GRID)) {
                        invalidate();
                    }
                }
                animateOpen();
            }
        });
        gridView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At endX, a down on the grid while the surname popup shows only closes the popup
                // and consumes the event; this runs inside super.dispatchTouchEvent, before the
                // post-dispatch check there, which then finds the popup already closed.
                if (state == 3 &&
                        event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (surnamePopup != null && surnamePopup.isShowing()) {
                        surnamePopup.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Arrow items decline the long press (false) so the normal click can follow; other
                // letters consume it and set longPressed even when no popup appears because the
                // letter has no surnames.
                if (!LetterRules.isArrowItem(adapter.getLetter(position))) {
                    // Layout type 1 uses the variable-width flow layout; every other type uses the
                    // fixed-column grid.
                    if (LetterRules.getLayoutType(Locale.getDefault().getLanguage()) == 1) {
                        showSurnamePopup(view, position);
                    } else {
                        showSurnameGridPopup(view, position);
                    }
                    longPressed = true;
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the size component of the height spec for LetterAdapter, which divides it among
        // the sections, so grid cells are sized from the most recent measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getSizeFromSpec(heightMeasureSpec);
    }

    /**
     * Zero until the first onMeasure call.
     */
    private int measuredHeight = 0;

    private int getSizeFromSpec(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Languages without sidebar support get plain dispatch: no dragging and no long-press
        // tracking.
        if (!LetterRules.supportsSidebar(Locale.getDefault().getLanguage())) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getAction();
        float rx = event.getRawX();
        // With the sidebar enabled and its mode state not 1, raw x is scaled by 1.1514 before any
        // comparison; e.g. raw 900 becomes about 1036.
        if (SidebarHelper.isSidebarEnabled(context)
                && SidebarHelper.getSidebarModeState() != 1) {
            rx = 1.1514f * rx;
        }
        boolean handled = false;
        switch (action) {
            // Resets long-press mode and seeds both samples with the same x, so the first move's
            // velocity is measured from the down point.
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                lastX = previousX = rx;
                // At startX the grip is 0, so the finger x itself becomes the target x; at endX it
                // is rx - endX, e.g. down at 950 with endX 880 gives 70. In state 2 the old value
                // stays, which is 0 after any up or cancel.
                if (state == 1) {
                    dragOffset = 0;
                }
                if (state == 3) {
                    dragOffset = rx - endX;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a long press, moves only drive the surname highlight; dragging stays off
                // for the rest of the gesture.
                if (longPressed) {
                    updateSurnameHighlight(event);
                    break;
                }
                previousX = lastX;
                lastX = rx;
                // From startX a drag begins only once the finger crosses left of startX; before
                // that the move goes to the children unconsumed.
                if (state == 1) {
                    if (rx < startX) {
                        setState(2);
                        dragTo(rx, dragOffset);
                        handled = true;
                    }
                } else if (state == 2) {
                    // Already dragging: each move repositions the view and is consumed, so
                    // children do not receive it.
                    dragTo(rx, dragOffset);
                    handled = true;
                } else if (state == 3) {
                    // From endX a drag starts only on a rightward step of more than 40 px in one
                    // move whose previous sample lay right of endX.
                    if (lastX - previousX > 40 && previousX > endX) {
                        setState(2);
                        dragTo(rx, dragOffset);
                        handled = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Long-press release: ACTION_UP activates the highlighted item, ACTION_CANCEL only
                // clears its pressed state; either way no drag settling happens, and the event
                // still reaches the children because handled stays false.
                if (longPressed) {
                    int layoutType = LetterRules.getLayoutType(Locale.getDefault().getLanguage());
                    if (layoutType == 1) {
                        // performClick runs the flow item's click listener, which reports the
                        // surname and calls expand.
                        if (selectedIndex >= 0 && surnameFlowLayout != null) {
                            View child = surnameFlowLayout.getChildAt(selectedIndex);
                            if (child != null) {
                                child.setPressed(false);
                                if (action == MotionEvent.ACTION_UP) {
                                    child.performClick();
                                }
                            }
                        }
                        selectedIndex = -1;
                    } else {
                        if (selectedIndex >= 0 && surnameGridView != null) {
                            View child = surnameGridView.getChildAt(selectedIndex);
                            if (child != null) {
                                child.setPressed(false);
                                if (action == MotionEvent.ACTION_UP) {
                                    // performItemClick with id -1 runs the surname grid's
                                    // item-click listener, which reports the surname and calls
                                    // expand.
                                    surnameGridView.performItemClick(child, selectedIndex, -1);
                                }
                            }
                        }
                        selectedIndex = -1;
                    }
                    break;
                }
                // Resets the grip so the next gesture starts from 0 unless its down happens at
                // endX.
                dragOffset = 0;
                // Nothing to settle when the view sits exactly at startX; this float-to-int
                // comparison is exact.
                if (getX() == startX) {
                    break;
                }
                // A drag ends at one of the two ends: a step left or none (velocity <= 0) with x
                // left of width - 150 goes to endX, anything else back to startX. Example on a
                // 1080 px screen: release at x 900 after a -5 step goes to endX, at 950 it returns
                // to startX.
                if (state == 2) {
                    float velocity = lastX - previousX;
                    if (velocity <= 0 && getX() < (getScreenWidth() - 150)) {
                        animateToEdge();
                    } else {
                        animateOpen();
                    }
                    handled = true;
                }
                break;
        }
        // Events consumed by the drag are not passed to children; all others are dispatched
        // normally.
        boolean result = handled || super.dispatchTouchEvent(event);
        // In state 3 a down closes the surname popup after the children have seen it.
        if (action == MotionEvent.ACTION_DOWN && state == 3 && surnamePopup != null && surnamePopup.isShowing()) {
            surnamePopup.dismiss();
        }
        return result;
    }

    private void updateSurnameHighlight(MotionEvent event) {
        // Does nothing unless the surname popup is showing, so moves after a long press on a
        // letter without surnames are ignored.
        if (surnamePopup == null || !surnamePopup.isShowing()) {
            return;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int itemIndex = -1;
        int layoutType = LetterRules.getLayoutType(Locale.getDefault().getLanguage());
        if (layoutType == 1) {
            if (surnameFlowLayout == null) {
                return;
            }
            itemIndex = -1;
            int[] location = new int[2];
            // Converts the raw screen point into the flow layout's own coordinates, then tests
            // each child's hit rect; the first child that contains the point wins.
            surnameFlowLayout.getLocationOnScreen(location);
            for (int i = 0; i < surnameFlowLayout.getChildCount(); i++) {
                View child = surnameFlowLayout.getChildAt(i);
                Rect rect = new Rect();
                child.getHitRect(rect);
                if (rect.contains(rawX - location[0], rawY - location[1])) {
                    itemIndex = i;
                    break;
                }
            }
            if (itemIndex >= 0) {
                // On moving to a different item the old child is released and the second popup
                // closed before the new child is pressed and the popup reopened over it; staying
                // on the same item changes nothing.
                if (selectedIndex != itemIndex) {
                    View child = surnameFlowLayout.getChildAt(selectedIndex);
                    if (child != null) {
                        child.setPressed(false);
                        showSecondPopup(null);
                    }
                    child = surnameFlowLayout.getChildAt(itemIndex);
                    if (child != null) {
                        child.setPressed(true);
                        // showSecondPopup reads its text from the anchor's tag, so the tag is
                        // refreshed from the item's text first.
                        child.setTag((String) ((TextView) child).getText());
                        showSecondPopup(child);
                    }
                }
            } else {
                // Outside every item: the old highlight is released and selectedIndex becomes -1
                // below.
                View child = surnameFlowLayout.getChildAt(selectedIndex);
                if (child != null) {
                    child.setPressed(false);
                    showSecondPopup(null);
                }
            }
        } else {
            if (surnameGridView == null) {
                return;
            }
            // pointToPosition
            int[] location = new int[2];
            // pointToPosition returns INVALID_POSITION (-1) outside all items, which falls into
            // the else branch.
            surnameGridView.getLocationOnScreen(location);
            int posX = rawX - location[0];
            int posY = rawY - location[1];
            int position = surnameGridView.pointToPosition(posX, posY);
            if (position >= 0) {
                if (selectedIndex != position) {
                    View child = surnameGridView.getChildAt(selectedIndex);
                    if (child != null) {
                        child.setPressed(false);
                        showSecondPopup(null);
                    }
                    child = surnameGridView.getChildAt(position);
                    if (child != null) {
                        child.setPressed(true);
                        // In the grid the tag comes from the adapter's item at that position.
                        child.setTag((String) surnameGridView.getAdapter().getItem(position));
                        showSecondPopup(child);
                    }
                }
            } else {
                View child = surnameGridView.getChildAt(selectedIndex);
                if (child != null) {
                    child.setPressed(false);
                    showSecondPopup(null);
                }
            }
            itemIndex = position;
        }
        // Stored for both layouts, so the next move compares against it and the release can
        // activate it.
        selectedIndex = itemIndex;
    }

    /**
     * The single place that changes state; the letters bar is told it is settled only for state 1.
     */
    private void setState(int state) {
        this.state = state;
        lettersBar.setSettled(state == 1);
    }

    /**
     * Target x is finger minus grip, clamped into [endX, startX]: at or past either end it snaps
     * there and takes that end's state, otherwise it follows the finger in state 2. Example with
     * startX 1048, endX 880, grip 0: finger 1000 gives x 1000 in state 2, finger 850 gives 880 in
     * state 3.
     */
    private void dragTo(final float x, final float dragOffset) {
        float newX = x - dragOffset;
        if (newX >= startX) {
            setX(startX);
            setState(1);
        } else if (newX <= endX) {
            setX(endX);
            setState(3);
        } else {
            if (newX > endX) {
                setX(newX);
                setState(2);
            }
        }
    }

    /**
     * Notifies onCollapseStart before anything moves, then slides x from its current value to endX
     * over 200 ms with the letters bar background shown from the first frame.
     */
    private void animateToEdge() {
        if (qbListener != null) {
            qbListener.onCollapseStart();
        }
        AnimatorSet set = new AnimatorSet();
        PropertyValuesHolder pvh1;
        ObjectAnimator animatorX = null;
        pvh1 = PropertyValuesHolder.ofFloat("x", getX(), endX);
        animatorX = ObjectAnimator.ofPropertyValuesHolder(this, pvh1);
        set.play(animatorX);
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {

            // settleAtEdge sets the exact end position and state 3; until then state stays 2 from
            // the drag.
            @Override
            public void onAnimationEnd(Animator animation) {
                isSettling = false;
                settleAtEdge();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isSettling = true;
                lettersBar.setShowBg(true);
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        set.start();
    }

    /**
     * End step of animateToEdge: places the view at endX in state 3 with the letters bar
     * background on.
     */
    private void settleAtEdge() {
        setX(endX);
        setState(3);
        lettersBar.setShowBg(true);
        invalidate();
    }

    /**
     * Dismisses the popups first, then slides x to startX over 200 ms; isOpening covers the run so
     * setExpanded does not restart it, and onExpanded fires only after settleOpen.
     */
    private void animateOpen() {
        dismissPopups();
        AnimatorSet set = new AnimatorSet();
        PropertyValuesHolder pvh1;
        ObjectAnimator animatorX = null;
        pvh1 = PropertyValuesHolder.ofFloat("x", getX(), startX);
        animatorX = ObjectAnimator.ofPropertyValuesHolder(this, pvh1);
        set.play(animatorX);
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                isOpening = false;
                settleOpen();
                if (qbListener != null) {
                    qbListener.onExpanded();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isOpening = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        set.start();
    }

    /**
     * Shared final step of the animated and immediate opens: state 1 at startX with the letters
     * bar background hidden.
     */
    private void settleOpen() {
        setState(1);
        setX(startX);
        lettersBar.setShowBg(false);
        invalidate();
    }

    /**
     * Width in pixels from Display.getSize, queried afresh on each call.
     */
    private int getScreenWidth() {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating; e.g. 7 dp at density 2.75 is 19.25 + 0.5
     * = 19.75, giving 19 px.
     */
    private int dpToPx(double dp) {
        Resources r = context.getResources();
        float density = r.getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    private void showSurnamePopup(final View anchorView, final int position) {
        // The listener is a hard requirement; letters without surnames and empty lists return
        // quietly with no popup, while the caller still sets longPressed.
        if (surnameListener == null) {
            throw new IllegalArgumentException("You must implements SurnameListener");
        }
        String language = Locale.getDefault().getLanguage();
        if (!LetterRules.hasSurnames(language, adapter.getLetter(position))) {
            return;
        }
        List<String> surnames = surnameListener.getSurnames(adapter.getLetter(position));
        if (surnames == null || surnames.size() == 0) {
            return;
        }
        // Flow metrics: at most 8 item widths of 40 dp across, items 33 dp tall, content capped at
        // 283 dp high, 7 dp between the anchor point and the popup.
        maxColumns = 8;
        View contentView = LayoutInflater.from(context).inflate(R.layout.surname_flow_popup, null);
        surnameFlowLayout = contentView.findViewById(R.id.surname_content);
        popupGap = dpToPx(7);
        maxPopupHeight = dpToPx(283);
        itemWidth = dpToPx(40);
        itemHeight = dpToPx(33);
        // Text width is estimated with a Paint at 16 dp times the system font scale, so the
        // estimate follows the font size setting.
        float scale = android.provider.Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dpToPx(16) * scale);
        paint.setColor(Color.parseColor("#B3000000"));
        int totalWidth = 0;
        int maxWidth = dpToPx(98);
        // Each surname adds its text width, capped at 98 dp, plus 10 dp padding on each side;
        // totalWidth is the sum as if every item sat on one line. Example at density 2: widths 50
        // and 250 give (50 + 40) + (196 + 40) = 326 px.
        for (String surname : surnames) {
            int width = (int) Math.ceil(paint.measureText(surname));
            if (width > maxWidth) {
                width = maxWidth;
            }
            totalWidth += width + dpToPx(10) * 2;
            final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.surname_popup_item_ex, null);
            textView.setText(surname);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = itemHeight;
            textView.setLayoutParams(params);
            textView.setPadding(dpToPx(10), 0, dpToPx(10), 0);
            // A single surname gets the special background; with more, every item uses the left
            // background.
            if (surnames.size() == 1) {
                textView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else {
                textView.setBackgroundResource(R.drawable.surname_popup_item_left);
            }
            // Clicking an item reports the surname and then expands, which also dismisses both
            // popups.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    String surname = ((TextView) v).getText().toString();
                    surnameListener.onSurnameSelected(surname);
                    expand();
                }
            });
            // Direct touches in the popup show the magnified popup over the touched item, first
            // closing it if it shows another name; other actions close it. Returning false lets
            // the click still fire.
            textView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN ||
                            event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (secondPopup != null && secondPopupText != null
                                && !textView.getText().equals(secondPopupText.getText())) {
                            secondPopup.dismiss();
                        }
                        v.setTag(textView.getText());
                        showSecondPopup(v);
                    } else {
                        showSecondPopup(null);
                    }
                    return false;
                }
            });
            surnameFlowLayout.addView(textView);
        }
        int contentWidth;
        // Content width is the one-line total capped at 8 item widths, and rowCount estimates how
        // many lines the flow wraps into. Example: itemWidth 80 px and total 1000 px give width
        // 640 and rowCount ceil(1000 / 640) = 2.
        if (totalWidth > maxColumns * itemWidth) {
            contentWidth = maxColumns * itemWidth;
        } else {
            contentWidth = totalWidth;
        }
        rowCount = (int) Math.ceil((double) totalWidth / contentWidth);
        // measure(0, 0) passes UNSPECIFIED specs and runs before the width below is applied; the
        // resulting height is compared with maxPopupHeight further down.
        surnameFlowLayout.measure(0, 0);
        if (DEBUG) {
            Log.d("QuickBarEx", "surname FlowLayout, width = " + contentWidth);
            Log.d("QuickBarEx", "surname FlowLayout, measuredHeight = " + surnameFlowLayout.getMeasuredHeight());
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surnameFlowLayout.getLayoutParams();
        layoutParams.width = contentWidth;
        surnameFlowLayout.setLayoutParams(layoutParams);
        // One PopupWindow is reused across long presses until dismissPopups clears it; only its
        // content view changes.
        if (surnamePopup == null) {
            surnamePopup = new PopupWindow();
            surnamePopup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            surnamePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            surnamePopup.setClippingEnabled(true);
        }
        surnamePopup.setContentView(contentView);
        int[] layoutLocation = new int[2];
        int[] windowOffset = new int[2];
        getLocationOnScreen(layoutLocation);
        getLocationInWindow(windowOffset);
        // Adding this to a screen y gives the matching window y for showAtLocation below.
        offsetY = windowOffset[1] - layoutLocation[1];

        int x, y;
        int[] quickbarLocation = new int[2];
        anchorView.getLocationOnScreen(quickbarLocation);
        // compensate for the sidebar's mini mode
        if (SidebarHelper.isSidebarEnabled(context)
                && SidebarHelper.getSidebarModeState() == 1) {
            quickbarLocation[0] -= sidebarOffsetX;
        }
        // The anchor point is the center of the long-pressed grid cell.
        x = quickbarLocation[0] + anchorView.getWidth() / 2;
        y = quickbarLocation[1] + anchorView.getHeight() / 2;
        if (DEBUG) Log.d("QuickBarEx", "alphabet anchorX = " + quickbarLocation[0] + ", anchorY = " + quickbarLocation[1]);

        // measure popup dimensions
        contentView.measure(0, 0);
        // Natural size under UNSPECIFIED specs, used both to center the popup on the anchor and to
        // place its arrow.
        final int popMeasureWidth = contentView.getMeasuredWidth();
        final int popMeasureHeight = contentView.getMeasuredHeight();
        if (DEBUG) Log.d("QuickBarEx", "popMeasureWidth = " + popMeasureWidth + ", popMeasureHeight = " + popMeasureHeight);

        // 箭头align到右方选项
        int remain = getScreenWidth() - x; // x至屏幕右侧的有效区域
        int expectedR = popMeasureWidth / 2; // x至右选项的宽度。理论上的，未考虑响应区域
        // Half the popup width, unless the anchor center is closer than that to the right screen
        // edge.
        int arrowOffsetFromRight = Math.min(remain, expectedR);
        // Centers the popup horizontally on the anchor point.
        x -= popMeasureWidth / 2;
        // With clipping enabled, a popup near the right edge is kept on screen. The arrow is then
        // measured from the popup's right side by arrowOffsetFromRight, less 26 px. Example: popup
        // width 400, anchor center 1000 on a 1080 screen gives remain 80, arrowOffsetFromRight 80,
        // arrowX 294.
        int arrowX = popMeasureWidth - arrowOffsetFromRight - 26;

        // The top and bottom masks start at the content width and may be narrowed below.
        ImageView top = contentView.findViewById(R.id.surname_top_mask);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) top.getLayoutParams();
        lp.width = contentWidth;
        ImageView bottom = contentView.findViewById(R.id.surname_bottom_mask);
        FrameLayout.LayoutParams bp = (FrameLayout.LayoutParams) bottom.getLayoutParams();
        bp.width = contentWidth;

        LinearLayout container = contentView.findViewById(R.id.surname_container);
        FrameLayout.LayoutParams containerLP = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Caps the container at 283 dp when the flow is taller; otherwise its inflated height
        // stays.
        if (surnameFlowLayout.getMeasuredHeight() > maxPopupHeight) {
            containerLP.height = maxPopupHeight;
        }
        container.setLayoutParams(containerLP);
        // When the width hit the 8-column cap, the container and masks get fixed insets, the masks
        // lose 10 dp and the arrow moves 2 dp right; narrower popups shift one pixel left instead.
        if (contentWidth == maxColumns * itemWidth) {
            container.setPadding(dpToPx(14), dpToPx(1.5), dpToPx(17), dpToPx(4));
            arrowX += dpToPx(2);
            lp.leftMargin = dpToPx(20);
            bp.leftMargin = dpToPx(20);
            lp.width = lp.width - dpToPx(10);
            bp.width = bp.width - dpToPx(10);
        } else {
            x--;
        }
        top.setLayoutParams(lp);
        bottom.setLayoutParams(bp);

        // position is 0-based; for letters in the first four rows the popup opens
        // below the anchor (top arrow) when it has many rows
        boolean upOrDown = (position < cellsPerRow && rowCount > 1)
                || (position >= cellsPerRow && position < cellsPerRow * 2 && rowCount > 3)
                || (position >= cellsPerRow * 2 && position < cellsPerRow * 3 && rowCount > 5)
                || (position >= cellsPerRow * 3 && position < cellsPerRow * 4 && rowCount > 7);
        // With cellsPerRow 3, position 4 lies in the second block of three, so the popup opens
        // below (top arrow) only when rowCount exceeds 3; otherwise it sits above with the bottom
        // arrow.
        if (upOrDown) {
            ImageView image = contentView.findViewById(R.id.surname_popup_top_arrow);
            image.setTranslationX(arrowX);
            image.setVisibility(View.VISIBLE);
            // Puts the popup's top popupGap below the anchor center.
            y += popupGap;
        } else {
            ImageView image = contentView.findViewById(R.id.surname_popup_bottom_arrow);
            image.setTranslationX(arrowX);
            image.setVisibility(View.VISIBLE);
            y -= popMeasureHeight + popupGap; // popup 顶部距锚点 popupGap
        }

        // x is a screen x used as is; y is converted to window coordinates with offsetY.
        surnamePopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y + offsetY);
    }

    private void showSurnameGridPopup(final View anchorView, final int position) {
        if (surnameListener == null) {
            throw new IllegalArgumentException("You must implements SurnameListener");
        }
        String language = Locale.getDefault().getLanguage();
        if (!LetterRules.hasSurnames(language, adapter.getLetter(position))) {
            return;
        }
        List<String> surnames = surnameListener.getSurnames(adapter.getLetter(position));
        if (surnames == null || surnames.size() == 0) {
            return;
        }
        // This local adapter shadows the letter adapter field; the adapter.getLetter calls above
        // still use the field.
        SurnameAdapter adapter = new SurnameAdapter(context, surnames);
        View view = LayoutInflater.from(context).inflate(R.layout.surname_popup, null);
        surnameGridView = view.findViewById(R.id.surname_content);
        popupGap = dpToPx(7);
        itemHeight = dpToPx(33);
        maxPopupHeight = dpToPx(283);
        gridVerticalPadding = dpToPx(16);
        gridHorizontalPadding = dpToPx(6);
        maxColumns = 8;
        itemWidth = dpToPx(40);
        // Columns are the surname count up to 8, rows enough to hold all of them. Example: 11
        // surnames give 8 columns and ceil(11 / 8) = 2 rows.
        columnCount = surnames.size() >= maxColumns ? maxColumns : surnames.size();
        rowCount = (int) Math.ceil(surnames.size() * 1.0 / columnCount); // ceil向上取整
        // Width is columns times 40 dp plus 6 dp padding per side; height is rows times 33 dp, or
        // the 283 dp cap beyond 8 rows, plus 16 dp per side. Example: 2 rows give 66 + 32 = 98 dp.
        int contentWidth = columnCount * itemWidth + gridHorizontalPadding * 2;
        int contentHeight = rowCount > 8 ? maxPopupHeight : rowCount * itemHeight;
        contentHeight += gridVerticalPadding * 2;
        if (DEBUG) Log.d("QuickBarEx", "surname GridView, width = " + contentWidth + ", height = " + contentHeight);
        surnameGridView.setNumColumns(columnCount);
        surnameGridView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
        surnameGridView.setGravity(Gravity.CENTER);
        surnameGridView.setAdapter(adapter);
        // A release (-1) schedules the magnified popup's dismissal 100 ms later on the main
        // thread; a new press in that window bumps pressToken, so the stale runnable sees a
        // different token and leaves the popup up while the finger slides between items.
        surnameGridView.setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {

            @Override
            public void onPressChanged(final int position) {
                if (position == -1) {
                    final int token = ++pressToken;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (token == pressToken) {
                                showSecondPopup(null);
                            }
                        }
                    }, 100);
                } else {
                    pressToken++;
                    // The listener gives an adapter position; subtracting the first visible
                    // position turns it into a child index.
                    View view = surnameGridView.getChildAt(position - surnameGridView.getFirstVisiblePosition());
                    if (view != null) {
                        view.setTag((String) surnameGridView.getAdapter().getItem(position));
                        showSecondPopup(view);
                    }
                }
            }
        });
        surnameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                // Picking an item reports it and then expands, which dismisses both popups.
                String item = (String) parent.getItemAtPosition(position);
                surnameListener.onSurnameSelected(item);
                expand();
            }
        });
        // Reused as in the flow popup; only the content view is swapped.
        if (surnamePopup == null) {
            surnamePopup = new PopupWindow();
            surnamePopup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            surnamePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            surnamePopup.setClippingEnabled(true);
        }
        surnamePopup.setContentView(view);
        // show surname popup
        int x, y;
        int[] layoutLocation = new int[2];
        int[] windowOffset = new int[2];

        getLocationOnScreen(layoutLocation);
        getLocationInWindow(windowOffset);
        offsetY = windowOffset[1] - layoutLocation[1];
        int[] quickbarLocation = new int[2];
        anchorView.getLocationOnScreen(quickbarLocation);


        if (DEBUG) Log.d("QuickBarEx", "alphabetView.getWidth = " + anchorView.getWidth() + ", alphabetView.getHeight = " + anchorView.getHeight());

        // compensate for the sidebar's mini mode
        if (SidebarHelper.isSidebarEnabled(context)
                && SidebarHelper.getSidebarModeState() == 1) {
            quickbarLocation[0] -= sidebarOffsetX;
        }

        // The anchor point is the center of the long-pressed grid cell, after the sidebar shift
        // above.
        x = quickbarLocation[0] + anchorView.getWidth() / 2;
        y = quickbarLocation[1] + anchorView.getHeight() / 2;
        if (DEBUG) Log.d("QuickBarEx", "alphabet anchorX = " + quickbarLocation[0] + ", anchorY = " + quickbarLocation[1]);

        // measure popup dimensions
        view.measure(0, 0);
        final int popMeasureWidth = view.getMeasuredWidth();
        final int popMeasureHeight = view.getMeasuredHeight();
        if (DEBUG) Log.d("QuickBarEx", "popMeasureWidth = " + popMeasureWidth + ", popMeasureHeight = " + popMeasureHeight);

        // align 箭头到右方选项
        int remain = getScreenWidth() - x; // x至屏幕右侧的有效区域
        int expectedR = popMeasureWidth / 2; // x至右选项的宽度。理论上的，未考虑响应区域
        int arrowOffsetFromRight = Math.min(remain, expectedR);
        // Same centering and arrow placement as the flow popup.
        x -= popMeasureWidth / 2;
        int arrowX = popMeasureWidth - arrowOffsetFromRight - 26;

        // mask views
        ImageView top = view.findViewById(R.id.surname_top_mask);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) top.getLayoutParams();
        // The masks span only the item columns, without the grid's horizontal padding.
        lp.width = columnCount * itemWidth;
        ImageView bottom = view.findViewById(R.id.surname_bottom_mask);
        FrameLayout.LayoutParams bp = (FrameLayout.LayoutParams) bottom.getLayoutParams();
        bp.width = columnCount * itemWidth;
        LinearLayout container = view.findViewById(R.id.surname_container);
        // A grid at the column cap gets fixed container insets and mask margins; narrower grids
        // shift one pixel left.
        if (columnCount == maxColumns) {
            if (maxColumns == 8) {
                container.setPadding(dpToPx(14), dpToPx(1.5), dpToPx(17), dpToPx(4));
                arrowX += dpToPx(2);
                lp.leftMargin = dpToPx(20);
                bp.leftMargin = dpToPx(20);
            } else {
                int offset = (dpToPx(40) * 8 - columnCount * itemWidth) / 2;
                container.setPadding(dpToPx(14) + offset, dpToPx(1.5), dpToPx(17) + offset, dpToPx(4));
                lp.leftMargin = dpToPx(20) + offset;
                bp.leftMargin = dpToPx(20) + offset;

                arrowX = x + popMeasureWidth / 2 - 26;
            }
        } else {
            x--;
        }
        top.setLayoutParams(lp);
        bottom.setLayoutParams(bp);

        // position is 0-based; for letters in the first four rows the popup opens
        // below the anchor (top arrow) when it has many rows
        boolean upOrDown = (position < cellsPerRow && rowCount > 1)
                || (position >= cellsPerRow && position < cellsPerRow * 2 && rowCount > 3)
                || (position >= cellsPerRow * 2 && position < cellsPerRow * 3 && rowCount > 5)
                || (position >= cellsPerRow * 3 && position < cellsPerRow * 4 && rowCount > 7);
        // Same rule as the flow popup, but here rowCount is the exact grid row count.
        if (upOrDown) {
            ImageView image = view.findViewById(R.id.surname_popup_top_arrow);
            image.setTranslationX(arrowX);
            image.setVisibility(View.VISIBLE);
            y += popupGap;
        } else {
            ImageView image = view.findViewById(R.id.surname_popup_bottom_arrow);
            image.setTranslationX(arrowX);
            image.setVisibility(View.VISIBLE);
            y -= popMeasureHeight + popupGap; // popup 顶部距锚点 popupGap
        }

        // Shown relative to this view's window, with y converted from screen to window coordinates
        // by offsetY.
        surnamePopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y + offsetY);
    }

    /**
     * Backs the surname grid: each cell is an inflated text item sized itemWidth by itemHeight,
     * with a background chosen by its column and whether it is the last item.
     */
    private final class SurnameAdapter extends BaseAdapter {

        private Context context;
        private List<String> surnames;

        public SurnameAdapter(Context context, List<String> surnames) {
            this.context = context;
            this.surnames = surnames;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and getItem then returns null.
            return surnames == null ? 0 : surnames.size();
        }

        @Override
        public Object getItem(int position) {
            return surnames == null ? null : surnames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the grid's click handling uses positions instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // Recycled views keep their layout params and are only given a new background and
            // text.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.surname_popup_item_ex, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            }
            textView = (TextView) convertView;
            // With 8 columns and 11 items: positions 0 and 8 (first column) get the right
            // drawable, 7 (last column) and 10 (last item) the left one, the rest the middle one;
            // a last item alone in the first column, e.g. position 8 of 9, gets the special one.
            int mod = position % maxColumns;
            if (mod == 0 && position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (mod == 0) {
                // first column
                convertView.setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (mod == maxColumns - 1) {
                // last column
                convertView.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_middle);
            }
            textView.setText(String.valueOf(surnames.get(position)));
            return convertView;
        }
    }

    /**
     * Supplies the grid's letter cells; each call builds a new view sized so the sections fill the
     * last measured height, so convertView is never reused.
     */
    class LetterAdapter extends BaseAdapter {
        private Context context;
        private String[] letters;
        private String language;
        private float sectionCount;
        private int spacingOffset;

        public LetterAdapter(Context context) {
            this.context = context;
            this.language = Locale.getDefault().getLanguage();
            this.sectionCount = LetterRules.getSectionCount(language);
            // Total spacing between sections, one gap fewer than the rounded-up section count.
            // Example: 8.5 sections with 4 px spacing give (9 - 1) * 4 = 32 px.
            this.spacingOffset = ((int) Math.ceil(sectionCount) - 1) * gridView.getVerticalSpacing();
        }

        public void setLetters(String[] letters) {
            this.letters = letters;
        }

        public int getCount() {
            return letters != null ? letters.length : 0;
        }

        public Object getItem(int position) {
            return getLetter(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Spacer and header-label entries are shown but cannot be clicked.
         */
        public boolean isEnabled(int position) {
            return !(LetterRules.isSpacer(letters[position]) || LetterRules.isHeaderLabel(letters[position]));
        }

        public String getLetter(int position) {
            return letters[position];
        }

        /**
         * Whether the usable height leaves a remainder when divided by sectionCount; the float
         * remainder is cast to int, so a remainder below 1 counts as none. Example: 700 - 32 = 668
         * and 668 % 9 = 2, so true.
         */
        private boolean hasRemainder() {
            int remainder = (int) ((measuredHeight - spacingOffset) % sectionCount);
            return remainder != 0;
        }

        /**
         * Usable height divided by sectionCount, truncated; e.g. 668 / 9 gives 74.
         */
        private int computeCellHeight() {
            return (int) ((measuredHeight - spacingOffset) / sectionCount);
        }

        /**
         * True for the last three positions only.
         */
        private boolean isTrailingIndex(int position) {
            return position == getCount() - 1
                    || position == getCount() - 2
                    || position == getCount() - 3;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            String letter = letters[position];
            int cellHeight = computeCellHeight();
            // With exactly 9 sections and a leftover, each of the last three cells gets 3 extra
            // pixels.
            if (sectionCount == 9.0f && (hasRemainder() && isTrailingIndex(position))) {
                cellHeight += 3;
            }

            View view;
            // Arrow entries become an image with a minimum height; every other entry becomes an
            // AlphabetView with an exact height.
            if (LetterRules.isArrowItem(letter)) {
                ImageView newView = new ImageView(context);
                view = newView;
                newView.setImageResource(R.drawable.letters_bar_arrow2);
                newView.setScaleType(ImageView.ScaleType.CENTER);
                newView.setMinimumHeight(cellHeight);
            } else {
                AlphabetView alphabetView = new AlphabetView(context);
                view = alphabetView;
                alphabetView.setHeight(cellHeight);
                alphabetView.setTextColor(context.getResources().getColor(R.color.color_E));

                // Header labels drop their first character before display; spacers keep their view
                // but get no text, and the plain-style test uses the stripped text.
                if (LetterRules.isHeaderLabel(letter)) {
                    letter = letter.substring(1);
                }
                if (!LetterRules.isSpacer(letter)) {
                    alphabetView.setText(letter);
                }
                if (LetterRules.isPlainStyle(letter)) {
                    alphabetView.setTypeface(null, Typeface.NORMAL);
                }
            }

            // Backgrounds alternate by position: even positions get the white selector, odd ones
            // the gray selector.
            if (position % 2 == 0) {
                view.setBackground(context.getResources().getDrawable(R.drawable.quick_bar_grid_cell_white_selector));
            } else {
                view.setBackground(context.getResources().getDrawable(R.drawable.quick_bar_grid_cell_gray_selector));
            }

            return view;

        }
    }

    /**
     * Only this view itself going GONE closes the surname popup; an ancestor's change or INVISIBLE
     * leaves it open, and the second popup is not touched.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE && changedView == this) {
            if (surnamePopup != null && surnamePopup.isShowing()) {
                surnamePopup.dismiss();
            }
        }
    }

    /**
     * onCollapseStart fires before the slide to endX, onExpanded after settling at startX, and
     * onLetterClick for taps together with the source constant, its result telling whether the tap
     * was handled.
     */
    public interface QuickBarListener {
        void onCollapseStart();

        void onExpanded();

        boolean onLetterClick(String letter, int from);
    }

    /**
     * 姓氏选择监听器
     */
    public interface SurnameListener {
        /**
         * 根据首字母获取姓氏列表
         *
         * @param key
         * @return 姓氏列表
         */
        List<String> getSurnames(String key);

        /**
         * 姓氏选中回调方法
         *
         * @param surname
         */
        void onSurnameSelected(String surname);
    }

    private void showSecondPopup(View anchorView) {
        // A null anchor only closes the magnified popup; otherwise it is built once, given the
        // anchor's tag as text and placed over the anchor.
        if (anchorView == null) {
            if (secondPopup != null) {
                secondPopup.dismiss();
            }
            return;
        }
        // Created once and kept until dismissPopups; the 20 dp side padding for layout type 1 is
        // decided at creation only.
        if (secondPopup == null) {
            secondPopup = new PopupWindow();
            secondPopup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            secondPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            secondPopup.setClippingEnabled(true);
            secondPopupText = (TextView) LayoutInflater.from(getContext()).inflate(
                    R.layout.surname_second_popup_ex, null);
            int layoutType = LetterRules.getLayoutType(Locale.getDefault().getLanguage());
            if (layoutType == 1) {
                secondPopupText.setPadding(dpToPx(20),
                        secondPopupText.getPaddingTop(),
                        dpToPx(20),
                        secondPopupText.getPaddingBottom());
            }
        }
        secondPopup.setContentView(secondPopupText);
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        Log.d("QuickBarEx", "original anchorViewLocation[0] = " + anchorViewLocation[0] + ", anchorViewLocation[1] = " + anchorViewLocation[1]);

        // String.valueOf turns a missing tag into the text null.
        String letter = String.valueOf(anchorView.getTag());
        secondPopupText.setText(letter);
        // UNSPECIFIED specs give the text's natural size, used to center the popup on the anchor.
        secondPopupText.measure(0, 0);
        int popMeasureWidth = secondPopupText.getMeasuredWidth();
        int popMeasureHeight = secondPopupText.getMeasuredHeight();
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();

        // With the sidebar enabled, x is rebuilt from the first item's screen x plus the anchor's
        // distance from it, and y has sidebarOffsetY removed, both then scaled; without the
        // sidebar only offsetY is added to y.
        if (SidebarHelper.isSidebarEnabled(context)) {
            int[] initialOffset = new int[2];
            // The sidebar branch needs the current popup's first item to exist. In the flow layout
            // that is child 0; in the grid it is child 0, the first visible item.
            View firstView = LetterRules.getLayoutType(Locale.getDefault().getLanguage()) == 1 ? surnameFlowLayout.getChildAt(0) :
                    surnameGridView.getChildAt(0);
            // 第一个选项在屏幕位置坐标, 可以间接获取进入miniView后第一个选项的x坐标
            firstView.getLocationOnScreen(initialOffset);
            Log.d("QuickBarEx", "initialOffset[0] = " + initialOffset[0]);

            if (SidebarHelper.getSidebarModeState() == 1) {
                anchorViewLocation[0] -= sidebarOffsetX;
                initialOffset[0] -= sidebarOffsetX;
            }

            // Example: first item at 100 and anchor at 300 give (100 + 200 * 0.8685) * 1.1514,
            // about 315.
            int pendingDismissOffset = anchorViewLocation[0] - initialOffset[0];
            anchorViewLocation[0] = (int) ((initialOffset[0] + pendingDismissOffset * 0.8685f) * 1.1514f);
            anchorViewLocation[1] = (int) ((anchorViewLocation[1] - sidebarOffsetY) * 1.1514f);
        } else {
            // Converts the screen y to a window y as the surname popups do.
            anchorViewLocation[1] += offsetY;
        }
        Log.d("QuickBarEx", "adjusted anchorViewLocation[0] = " + anchorViewLocation[0] + ", anchorViewLocation[1] = " + anchorViewLocation[1]);

        // Centered horizontally on the anchor, with the popup's bottom 20 px above the anchor's
        // center. Example: anchor y 500, height 80, popup height 120 give y = 500 + 40 - 120 - 20
        // = 400.
        int x = anchorViewLocation[0] + width / 2 - popMeasureWidth / 2;
        int y = anchorViewLocation[1] + height / 2 - popMeasureHeight - 20;
        if (DEBUG) {
            Log.d("QuickBarEx", "x = " + x + ", width = " + popMeasureWidth + ", anchorView.getWidth() = " + anchorView.getWidth());
            Log.d("QuickBarEx", "y = " + y + ", height = " + popMeasureHeight + ", anchorView.getHeight() = " + anchorView.getHeight());
        }
        // TOP | LEFT gravity makes x and y the popup's top-left corner.
        secondPopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * Also nulls the content views, so the next long press inflates fresh content and later
     * highlight updates return early because surnamePopup is null.
     */
    private void dismissPopups() {
        if (surnamePopup != null) {
            surnamePopup.dismiss();
            surnamePopup = null;
            surnameGridView = null;
            surnameFlowLayout = null;
        }
        if (secondPopup != null) {
            secondPopup.dismiss();
            secondPopup = null;
            secondPopupText = null;
        }
    }

    /**
     * On down and move, asks the ancestors not to intercept so a scrolling parent cannot take over
     * the horizontal drag; this view's own interception is left to LinearLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
