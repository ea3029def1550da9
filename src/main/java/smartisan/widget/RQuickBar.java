/*
 * Provides a right-edge index strip: a narrow column of number entries, the letters A–Z and an
 * optional "#", which can be dragged left or flung open to reveal a wider 3×9 letter table, all in
 * one View whose x position moves between a docked offset and a shown offset. Touches go through
 * dispatchTouchEvent, which tracks a three-value barState and reports letter picks to
 * QuickBarListener. On release it either docks (animateDock, applyDockVisibility) or snaps open
 * (animateToTab, onTabReached). onDraw lays out the strip from letters, visibleIndices and
 * computeGap and, while a finger is on the table, highlights the touched grid cell. In the shown
 * state, a long press on a table cell under a Chinese locale opens a popup grid of surnames from
 * SurnameListener; later moves of that gesture go to updateSurnameSelection, and the release
 * clicks the pressed surname, which reports it and docks the bar.
 */
package smartisan.widget;

import com.jalvivio.messenger.uikit.common.ui.quickbar.SurnameGridView;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The view is as wide as the table. At hiddenX only its left barWidth pixels are on screen, and at
 * shownX all tableWidth pixels are. The letter strip occupies x < barWidth and the grid lies to
 * its right, so indexAt returns -1 for touches on the strip.
 */
public class RQuickBar extends View {

    public interface QuickBarListener {

        /**
         * Called when a docked bar is first pulled left past hiddenX during a drag.
         */
        void onBarOpened();

        /**
         * selectMode is MODE_NONE while sliding over the strip and MODE_SELECT when a table cell
         * is tapped. Returning true makes the bar record the letter as selectedIndex; false leaves
         * the selection unchanged.
         */
        boolean onLetterSelected(String letter, int selectMode);

    }

    /**
     * Raw gesture notifications. They also fire in surname mode, but not for events dropped while
     * disabled, during the dock animation, or for moves dropped after a dock.
     */
    public interface QuickBarTouchListener {

        void onTouchDown();

        void onTouchMove();

        /**
         * Also called for ACTION_CANCEL.
         */
        void onTouchUp();

    }

    public static interface SurnameListener {

        /**
         * Called with one of A–Z taken from alphabet; a null or empty list shows no popup.
         */
        List<String> getSurnames(String letter);

        /**
         * Called from the grid's item click, right before the bar docks.
         */
        void onSurnameSelected(String surname);

    }

    public static int MODE_NONE = 0;
    public static int MODE_SELECT = 1;
    /**
     * Values for setPoundPosition. updateLetters only tests for equality with POUND_AFTER_NUMBERS,
     * so any other value places "#" last.
     */
    public static int POUND_AFTER_NUMBERS = (1 << 0);
    public static int POUND_AT_END = (1 << 1);
    private int tableWidth, barWidth, screenWidth;
    /**
     * hiddenX is screenWidth - barWidth and shownX is screenWidth - tableWidth; setX moves the
     * view between them.
     */
    private int hiddenX, shownX;
    /**
     * textX is the horizontal center of each label, and textY offsets the text baseline.
     * highlightX/highlightY and iconX/iconY place their bitmaps relative to the text origin.
     */
    private int textColor, dimTextColor, highlightX, highlightY, iconX, iconY, fontSize, textX, textY, edgeMargin;
    /**
     * minItemHeight (12 dp) is the smallest slot a letter or dot may get before visibleIndices
     * starts skipping letters.
     */
    private int minItemHeight, dotOffsetY;
    private int arrowOffset, surnameItemWidth, surnameItemHeight;
    private int maxGridHeight, gridPadding, popupPadding, windowOffsetY;
    /**
     * columnWidth and rowHeight size the 3×9 grid. touchX/touchY hold the last view-relative
     * touch. prevX/lastX are the two latest raw x values, and their difference gives the direction
     * of the last move on release.
     */
    private float columnWidth, rowHeight, touchX, touchY, prevX, lastX;
    /**
     * Optional numeric entries placed ahead of the letters and drawn as icons instead of text.
     */
    private int[] numbers;
    /**
     * Set once the long-press popup has opened in the current gesture, and cleared on the next
     * ACTION_DOWN.
     */
    private boolean surnameMode;
    /**
     * Private copy of the ACTION_DOWN that armed the long press; showSurnamePopup reads its
     * coordinates.
     */
    private MotionEvent pendingEvent;
    private SurnameListener surnameListener;
    private QuickBarListener quickBarListener;
    private QuickBarTouchListener touchListener;
    private Bitmap highlightBitmap;
    private NinePatch highlightPatch;
    /**
     * Indexed [entry][state]: state 0 when nothing is selected, 1 while another entry is selected,
     * 2 for this entry selected while docked.
     */
    private Bitmap[][] iconBitmaps;
    private Bitmap dotBitmap;
    private Context context;
    private PopupWindow surnamePopup, secondPopup;
    private SurnameGridView surnameGrid;
    private TextView secondPopupText;
    private int poundPosition = POUND_AT_END;
    private boolean poundVisible = true;
    /**
     * Display order of the strip, rebuilt by updateLetters. onDraw, the touch letterIndex and
     * selectedIndex all index into it.
     */
    private ArrayList<String> letters = new ArrayList<String>();
    /**
     * Order of the grid table: indexAt cells 1–26 map to alphabet[cell-1]. The trailing "#" is
     * left out when copying into letters and re-added by poundPosition.
     */
    private String[] alphabet = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * letterCount starts at -1, so the first updateLetters call always builds the list, even when
     * there are no numbers.
     */
    private int letterCount = -1, viewHeight;
    /**
     * Index into letters of the highlighted entry, or -1 for none.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    /**
     * True while the bar paints its background and may draw a grid highlight; cleared by dock and
     * reset.
     */
    boolean expanded = false;
    private NinePatchDrawable background = null;
    // 3: docked at hiddenX, 4: fully shown at shownX, 1: in between (dragging)
    private int barState = 3;
    /**
     * barState at ACTION_DOWN, compared with barState at release in handleRelease.
     */
    private int previousState;
    /**
     * Distance from the finger to the bar's left edge at ACTION_DOWN. It is 0 when docked, so
     * during a drag from docked the bar's left edge sits under the finger.
     */
    private float touchOffset = 0.0F;
    private long animDuration = 200L;
    /**
     * True during the dock animation. dispatchTouchEvent drops every event while it is set, and
     * isDocked already reports docked.
     */
    private boolean animatingOut = false;
    private boolean animatingIn = false;
    private int dotPadding = 10;
    /**
     * Set false at ACTION_DOWN and true once a move reaches a different grid cell. While it is
     * true, a release selects nothing in the grid.
     */
    private boolean moveCancelled = true;
    /**
     * Whether drawHighlight may paint the touched grid cell.
     */
    private boolean highlighted = false;
    /**
     * Grid cells from indexAt at the down and at the latest move: 1–27, or -1 on the strip.
     */
    private int startCell = -1;
    private int currentCell = -1;
    private boolean enabled = true;
    /**
     * Set by animateDock; dispatchTouchEvent clears it on the next non-move event.
     */
    private boolean ignoreMoves = false;
    private boolean heightFixed = true;
    /**
     * Set when an ACTION_DOWN closed a showing surname popup, so the release only clears the
     * highlight instead of selecting a cell.
     */
    private boolean popupDismissed = false;
    private boolean longPressEnabled = false;
    /**
     * Grid position of the pressed surname, or -1 when none; the release reads it to click that
     * item.
     */
    private int surnameSelectedPos = -1;
    /**
     * Posted with the long-press timeout by scheduleLongPress and removed by cancelLongPress.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // The popup is shown only when the default locale's language code is "zh"; otherwise
            // the long press does nothing.
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                RQuickBar.this.showSurnamePopup();
            }
        }
    };

    /**
     * Returns the extra space added to each slot when letters are skipped, so the slots spread
     * over the full height. Example: 27 letters, viewHeight 240, minItemHeight 12 and cells
     * {0,4,…,24,26} give 8 letters plus 7 dots, 15 slots, so gap = (240 - 12*15)/15 = 4.
     */
    private int computeGap(ArrayList<Integer> cells) {
        int gap = 0;
        if (heightFixed || cells == null || cells.size() == 0) {
            return 0;
        } else if (cells.size() == letters.size()) {
            //all cells shown in column
            gap = 0;
        } else {
            //compute gap
            int itemCount = cells.size() * 2 - 1;
            if (cells.size() >= 2 && cells.get(cells.size() - 2) == letters.size() - 2) {
                //dot will not drawn before '#' symbol
                itemCount--;
            }
            // Integer division truncates. onDraw adds the result to every slot, letter or dot.
            gap = (viewHeight - minItemHeight * itemCount) / itemCount;
            if (gap <= 0) {
                return 0;
            }
        }
        return gap;
    }

    /**
     * Chooses which letters to draw when the height cannot give each one minItemHeight: the first,
     * every step-th one after it, and the last. The step is doubled so each kept letter has room
     * for the dot drawn after it. Example: 27 letters, viewHeight 240, minItemHeight 12 gives
     * 240/27 = 8 < 12 and 240/12 - 1 = 19 slots; ceil(27/19) = 2, so the step is 4 and the cells
     * are 0,4,8,12,16,20,24,26.
     */
    private ArrayList<Integer> visibleIndices() {
        ArrayList<Integer> cells = new ArrayList<Integer>();
        int step;
        if (!heightFixed && viewHeight / letters.size() < minItemHeight) {
            //cannot fit itemHeight, compute step
            step = Math.max(2,
                    (int) Math.ceil(((float) letters.size()) / (viewHeight / minItemHeight - 1)) * 2
            );
        } else {
            step = 1;
        }
        cells.add(0); //first cell
        // When the step is half the list or more, no middle letters are added.
        if (step < letters.size() / 2) {
            for (int i = step; i < letters.size() - 1; i += step) {
                cells.add(i);
            }
        }
        // With a step of at least the list size, only the first cell remains.
        if (step < letters.size()) {
            cells.add(letters.size() - 1); //last cell
        }
        return cells;
    }

    /**
     * Slot height for one letter: the height divided by the letter count, never below
     * minItemHeight. Example: height 240 and 27 letters give 8, which is raised to 12.
     */
    private int computeCellHeight(int viewHeight) {
        int cellHeight;
        cellHeight = viewHeight / letters.size();
        heightFixed = false;
        if (!heightFixed) {
            //cannot less than min cell height
            cellHeight = Math.max(cellHeight, minItemHeight);
        }
        return cellHeight;
    }

    protected void onDraw(Canvas canvas) {
        int cellHeight;
        float y;
        super.onDraw(canvas);
        canvas.save();
        int viewHeight = getHeight();
        // The background is painted only while expanded or while the bar is away from its docked
        // position, so the docked strip shows bare letters.
        if (expanded || getX() != hiddenX) {
            if (background != null) {
                // initBackground ran while viewHeight was still 0, so the bounds are set here once
                // the measured height differs from them.
                if (this.viewHeight != background.copyBounds().height()) {
                    Rect bounds = new Rect(0, 0, tableWidth, this.viewHeight);
                    background.setBounds(bounds);
                }
                background.draw(canvas);
            }
        }
        // Uses getHeight() here, while visibleIndices and computeGap read the measured viewHeight
        // field.
        cellHeight = computeCellHeight(viewHeight);
        ArrayList<Integer> cells = visibleIndices();
        int vPadding = computeGap(cells);
        // Each slot, letter or dot, advances y by interval; index counts slots, not letters.
        int interval = cellHeight + vPadding;
        // Dots appear only when some letters are skipped and there is a positive gap.
        boolean dotVisible = vPadding > 0 && cells.size() < letters.size();
        int index = 0;
        for (Integer i : cells) {
            int cell = i;
            float x1 = ((float) this.textX) - (this.paint.measureText(this.letters.get(cell)) / 2.0f);
            // Vertical center of slot index; textY then offsets the text baseline from it.
            y = (float) ((cellHeight / 2) + (index * interval));
            // The selection made while docked is drawn white and bold over the highlight bitmap.
            // With the table shown, no letter gets this treatment.
            if (cell == this.selectedIndex && this.barState == 3) {
                this.paint.setColor(Color.WHITE);
                this.paint.setFakeBoldText(true);
                canvas.drawBitmap(this.highlightBitmap, (float) this.highlightX, y - ((float) this.highlightY), null);
            } else {
                // Other letters use textColor while any entry is selected, and the translucent
                // dimTextColor when none is.
                this.paint.setColor((this.selectedIndex != -1) ? this.textColor : this.dimTextColor);
                this.paint.setFakeBoldText(false);
            }
            // The first letterCount slots hold the numeric entries, which are drawn as icons
            // instead of text.
            if (index < this.letterCount) {
                drawIcon(index, canvas, x1, y);
            } else {
                canvas.drawText(this.letters.get(cell), x1, y + ((float) this.textY), this.paint);
            }
            index++;
            // A dot follows each kept cell below letters.size()-2, so none is drawn after the
            // final letter. This matches the slot count computeGap uses.
            if (dotVisible && cell < this.letters.size() - 2) {
                // The dot is centered in barWidth + dotPadding and raised by dotOffsetY.
                canvas.drawBitmap(this.dotBitmap, ((float) (((this.barWidth + this.dotPadding) - this.dotBitmap.getWidth()) / 2)), ((float) ((cellHeight / 2) + (index * interval))) - ((float) this.dotOffsetY), null);
                index++;
            }
        }
        // The grid highlight needs both a finger on the table (highlighted) and the expanded
        // background.
        if (this.expanded && this.highlighted) {
            drawHighlight(canvas);
        }
        canvas.restore();
    }

    /**
     * Draws the icon for numeric slot index; nothing is drawn without numbers or bitmaps. The
     * variant follows the text-color rule in onDraw: [2] for the docked selection, [1] while
     * another entry is selected, [0] otherwise.
     */
    private void drawIcon(int index, Canvas canvas, float left, float top) {
        if (this.numbers != null && index < this.numbers.length && this.iconBitmaps != null) {
            float iconLeft = left - ((float) this.iconX);
            float iconTop = top - ((float) this.iconY);
            if (this.selectedIndex == index && this.barState == 3) {
                canvas.drawBitmap(this.iconBitmaps[index][2], iconLeft, iconTop, null);
            } else if (this.selectedIndex != -1) {
                canvas.drawBitmap(this.iconBitmaps[index][1], iconLeft, iconTop, null);
            } else {
                canvas.drawBitmap(this.iconBitmaps[index][0], iconLeft, iconTop, null);
            }
        }
    }

    /**
     * Paints highlightPatch over the grid cell under the finger; touches on the strip draw
     * nothing. Example: barWidth 60, columnWidth 80, rowHeight 100 and a touch at (250, 430) give
     * col 2 and row 4, so the rectangle spans x 220–300 and y 400–500.
     */
    private void drawHighlight(Canvas canvas) {
        if (this.touchX > this.barWidth) {
            int col = (int) ((this.touchX - ((float) this.barWidth)) / this.columnWidth);
            int row = (int) (this.touchY / this.rowHeight);
            // A touch on the view's right edge gives column 3, which is clamped to the last
            // column.
            if (col == 3) {
                col--;
            }
            float bottom;
            // The last row's bottom is the view's full height. A touch at the very bottom gives
            // row 9, which is clamped to row 8.
            if (row >= 8) {
                bottom = (float) this.viewHeight;
                if (row == 9) {
                    row--;
                }
            } else {
                bottom = (float) (row + 1);
                bottom *= this.rowHeight;
            }
            RectF r = new RectF(((float) this.barWidth) + (columnWidth * ((float) col)), ((float) row) * rowHeight, ((float) this.barWidth) + (columnWidth * ((float) (col + 1))), bottom);
            highlightPatch.draw(canvas, r);
        }
    }

    public RQuickBar(Context context) {
        super(context);
        init(context);
    }

    public RQuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RQuickBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads sizes once from the default display and from resources, and the bar starts docked at
     * hiddenX. Example: screenWidth 1080, barWidth 60 and tableWidth 300 give hiddenX 1020 and
     * shownX 780.
     */
    private void init(Context context) {
        this.context = context;
        Point point = new Point();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        this.screenWidth = point.x;
        Resources res = getResources();
        this.tableWidth = res.getDimensionPixelSize(R.dimen.quickbartable_width);
        this.barWidth = res.getDimensionPixelSize(R.dimen.quickbar_width);
        this.minItemHeight = dp(12);
        this.hiddenX = this.screenWidth - this.barWidth;
        this.shownX = this.screenWidth - this.tableWidth;

        this.fontSize = res.getDimensionPixelSize(R.dimen.quickbar_font_size);
        this.textX = res.getDimensionPixelSize(R.dimen.quickbar_font_x);
        // The integer division happens before the cast, so any remainder is dropped: 240/3 = 80
        // and 241/3 = 80.
        this.columnWidth = (float) (((this.tableWidth - this.barWidth)) / 3);
        this.textY = res.getDimensionPixelSize(R.dimen.quickbar_font_y);
        this.edgeMargin = res.getDimensionPixelSize(R.dimen.quickbar_x);
        this.highlightBitmap = BitmapFactory.decodeResource(res, R.drawable.quickbar_highlight);
        this.highlightX = res.getDimensionPixelSize(R.dimen.quickbar_highlight_x);
        this.highlightY = res.getDimensionPixelSize(R.dimen.quickbar_highlight_y);
        this.iconX = res.getDimensionPixelSize(R.dimen.quickbar_iconme_x);
        this.iconY = res.getDimensionPixelSize(R.dimen.quickbar_iconme_y);
        this.dotBitmap = BitmapFactory.decodeResource(res, R.drawable.quickbar_dot);
        // dp rounds, so dotOffsetY is 2 px at density 3.0 (2.01 + 0.5, truncated).
        this.dotOffsetY = dp(0.67);
        this.textColor = Color.parseColor("#828591");
        this.dimTextColor = Color.parseColor("#4c040d1e");
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.paint.setTextSize((float) this.fontSize);
        this.paint.setAntiAlias(true);
        setX((float) this.hiddenX);
        // Builds letters now, so drawing and touch mapping have a list before the first layout.
        updateLetters();
        initBackground();
    }

    /**
     * Rebuilds letters only when the number count differs from letterCount, so setPoundVisibility
     * and setPoundPosition take effect only at such a rebuild. Example: numbers {1,2} with
     * POUND_AFTER_NUMBERS gives 1,2,#,A…Z; otherwise the result is 1,2,A…Z,#.
     */
    public void updateLetters() {
        int count = this.numbers == null ? 0 : this.numbers.length;
        if (count >= 0 && this.letterCount != count) {
            this.letterCount = count;
            this.letters.clear();
            // Copies A–Z, leaving out alphabet's final "#".
            for (int i = 0; i < this.alphabet.length - 1; i++) {
                this.letters.add(this.alphabet[i]);
            }
            for (int i = 0; i < count; i++) {
                // Inserting at i keeps the numbers in array order ahead of the letters.
                this.letters.add(i, String.valueOf(this.numbers[i]));
            }
            if (this.poundVisible) {
                if (this.poundPosition == POUND_AFTER_NUMBERS) {
                    this.letters.add(count, "#");
                } else {
                    this.letters.add("#");
                }
            }
            this.log("mLetters: " + this.letters.toString());
            invalidate();
        }
    }

    public void setPoundVisibility(boolean visible) {
        this.poundVisible = visible;
    }

    public void setPoundPosition(int position) {
        this.poundPosition = position;
    }

    /**
     * Stores the measured height and derives the nine grid rows from it.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = resolveSpec(heightMeasureSpec);
        updateRowHeight();
    }

    /**
     * Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so AT_MOST and EXACTLY specs yield their size
     * and UNSPECIFIED yields 0.
     */
    private int resolveSpec(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == Integer.MIN_VALUE || specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return 0;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        int letterIndex;
        // The superclass still dispatches the event, so its listeners and onTouchEvent run, but
        // its result is ignored.
        super.dispatchTouchEvent(event);
        int action = event.getAction();
        // The rest of a gesture's moves are dropped after animateDock
        // sets ignoreMoves, until the next non-move event clears it. getAction is unmasked, so
        // secondary-pointer actions match no case below. The method always returns true, so every
        // touch is consumed.
        if (!this.enabled || (this.ignoreMoves && action == MotionEvent.ACTION_MOVE) || this.animatingOut) {
            //ignore
        } else {
            this.ignoreMoves = false;
            float rawX = event.getRawX();
            this.touchX = event.getX();
            float y = event.getY();
            this.touchY = y;
            int oldIndex = this.selectedIndex;
            // Maps y evenly over the whole list, regardless of skipped letters or dots. Example:
            // height 900, 27 letters and y 450 give 13.5, so index 13.
            letterIndex = (int) ((y / ((float) getHeight())) * ((float) this.letters.size()));
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (touchListener != null) {
                        touchListener.onTouchDown();
                    }
                    this.surnameMode = false;
                    this.prevX = rawX;
                    this.lastX = rawX;
                    this.startCell = indexAt(this.touchX, this.touchY);
                    this.moveCancelled = false;
                    this.highlighted = true;
                    // Remembered for handleRelease, which acts only on taps that start and end in
                    // the shown state.
                    this.previousState = this.barState;
                    this.expanded = true;
                    if (this.barState == 4) {
                        // Keeps the finger's offset from the left edge, so a drag that starts on
                        // the open table moves the bar without a jump.
                        this.touchOffset = rawX - ((float) this.shownX);
                    }
                    if (this.barState == 3) {
                        this.touchOffset = 0.0F;
                        // On a down while docked, the letter under the finger is marked without
                        // calling the listener; the listener is asked on moves and at release.
                        if (oldIndex != letterIndex && this.quickBarListener != null && letterIndex >= 0 && letterIndex < this.letters.size()) {
                            this.selectedIndex = letterIndex;
                        }
                    }
                    invalidate(); //to draw letters
                    // A down on the open table closes any surname popup and arms a long press for
                    // this touch.
                    if (this.barState == 4) {
                        if (surnamePopup != null && surnamePopup.isShowing()) {
                            surnamePopup.dismiss();
                            popupDismissed = true;
                        }
                        scheduleLongPress(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.touchListener != null) {
                        this.touchListener.onTouchUp();
                    }
                    cancelLongPress();
                    // In surname mode, the release clicks the pressed surname (which reports it
                    // and docks) and skips all letter and dock handling.
                    if (this.surnameMode) {
                        if (surnameSelectedPos >= 0 && surnameGrid != null) {
                            View sView = surnameGrid.getChildAt(surnameSelectedPos);
                            if (sView != null) {
                                sView.setPressed(false);
                                surnameGrid.performItemClick(sView, surnameSelectedPos, -1);
                            }
                        }
                        highlighted = false;
                        surnameSelectedPos = -1;
                        invalidate();
                        break;
                    }
                    // The down closed a popup, so this release ends the gesture without selecting
                    // anything.
                    if (this.popupDismissed) {
                        this.popupDismissed = false;
                        if (this.barState == 4) {
                            this.highlighted = false;
                            invalidate();
                            break;
                        }
                    }
                    // On a docked release, the listener decides whether the letter under the
                    // finger becomes selected.
                    if (this.barState == 3 && this.quickBarListener != null && letterIndex >= 0 && letterIndex < this.letters.size()) {
                        if (this.quickBarListener.onLetterSelected(this.letters.get(letterIndex), MODE_NONE)) {
                            this.selectedIndex = letterIndex;
                        }
                    }
                    handleRelease(this.previousState, this.barState, event.getX(), this.startCell, this.moveCancelled);
                    this.touchOffset = 0.0F;
                    // Any release with the bar at hiddenX clears the selection and the expanded
                    // state through reset, so the docked highlight lasts only while the finger is
                    // down.
                    if (getX() == ((float) this.hiddenX)) {
                        reset();
                        break;
                    }
                    if (this.barState == 1) {
                        this.highlighted = false;
                        invalidate();
                        // The bar was left partway. If the last move went right, or the bar is
                        // within edgeMargin of the screen edge, it docks; otherwise it snaps fully
                        // open. Example: screenWidth 1080, edgeMargin 40 and x 1050 dock even
                        // after a leftward move.
                        if (this.lastX - this.prevX > 0.0F || getX() >= ((float) (this.screenWidth - this.edgeMargin))) {
                            animateDock(0);
                        } else {
                            animateToTab();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.touchListener != null) {
                        this.touchListener.onTouchMove();
                    }
                    if (this.surnameMode) {
                        updateSurnameSelection(event);
                        break;
                    }
                    // Any move while the bar is not fully open cancels the pending long press.
                    if (getX() != this.shownX) {
                        cancelLongPress();
                    }
                    this.expanded = true;
                    this.prevX = this.lastX;
                    this.lastX = rawX;
                    this.currentCell = indexAt(this.touchX, this.touchY);
                    // Leaving the starting cell disarms the tap and the long press for the rest of
                    // the gesture.
                    if (!(this.moveCancelled || this.currentCell == this.startCell)) {
                        this.moveCancelled = true;
                        this.highlighted = false;
                        cancelLongPress();
                    }
                    if (this.barState == 3) {
                        // A docked bar starts moving only once the finger crosses left of hiddenX.
                        if (rawX < ((float) this.hiddenX)) {
                            this.barState = 1;
                            this.clampX(rawX, this.touchOffset);
                            if (this.quickBarListener != null) {
                                this.quickBarListener.onBarOpened();
                            }
                        }
                    } else if (this.barState == 4) {
                        // An open bar starts closing only on a rightward move of more than 5 px
                        // with the previous x right of shownX, so slow or leftward moves leave it
                        // open.
                        if (this.lastX - this.prevX > 5.0F && this.prevX > ((float) this.shownX)) {
                            this.barState = 1;
                            this.clampX(rawX, this.touchOffset);
                        }
                    } else if (this.barState == 1) {
                        this.clampX(rawX, this.touchOffset);
                    }
                    // Letters keep being picked while docked, or while the bar's left edge is
                    // within 100 px of the screen's right edge.
                    if (this.barState != 4 && this.barState != 1 || getX() > ((float) (this.screenWidth - 100))) {
                        if (oldIndex != letterIndex && this.quickBarListener != null && letterIndex >= 0 && letterIndex < this.letters.size() && this.quickBarListener.onLetterSelected(this.letters.get(letterIndex), MODE_NONE)) {
                            this.selectedIndex = letterIndex;
                        }
                    }
                    invalidate();
                    break;
            }
        }
        return true;
    }

    /**
     * Maps a touch to a 1-based grid cell, 3 * row + column with column 1–3, or -1 on the strip.
     * Example: barWidth 60, columnWidth 80, rowHeight 100 and a touch at (150, 120) give column 2
     * and row 1, so cell 5, which handleRelease turns into alphabet[4] = "E".
     */
    private int indexAt(float xPos, float yPos) {
        if (xPos < ((float) this.barWidth)) {
            return -1;
        }
        float barCellX = (xPos - ((float) this.barWidth)) / this.columnWidth;

        int barCellIndex = (int) (barCellX + 1); // on a grid 1 to 3

        int barCellY = (int) (yPos / this.rowHeight); // on a grid
        return ((int) (((float) 3) * barCellY)) + barCellIndex; // ordinal index
    }

    /**
     * Loaded once: the bar background as a NinePatchDrawable, and the pressed-cell image as a
     * NinePatch built from the bitmap's own chunk for drawHighlight.
     */
    private void initBackground() {
        if (this.background == null) {
            this.background = (NinePatchDrawable) getResources().getDrawable(R.drawable.quickbar_bg);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quickbar_bg_down);
            this.highlightPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
            Rect bounds = new Rect(0, 0, this.tableWidth, this.viewHeight);
            this.background.setBounds(bounds);
        }
    }

    public void setQBListener(QuickBarListener listener) {
        this.quickBarListener = listener;
    }

    public void setQBTouchListener(QuickBarTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Also true during the dock animation, so dock does not start a second one.
     */
    public boolean isDocked() {
        return this.animatingOut || this.barState == 3;
    }

    public void dockAnimated() {
        dock(true);
    }

    public void setHeightFixed(boolean fixed) {
        this.heightFixed = fixed;
    }

    /**
     * A disabled bar ignores dock requests. The non-animated path jumps straight to the docked
     * state.
     */
    public void dock(boolean animated) {
        if (this.enabled) {
            if (!isDocked()) {
                if (animated) {
                    animateDock(0);
                } else {
                    applyDockVisibility(0);
                }
            }
        }
    }

    /**
     * Unlike applyDockVisibility, it leaves highlighted and moveCancelled as they are.
     */
    public void reset() {
        setX((float) this.hiddenX);
        this.expanded = false;
        this.selectedIndex = -1;
        this.barState = 3;
        invalidate();
    }

    /**
     * Slides x from its current value to shownX over animDuration. barState becomes 4 only at the
     * end, in onTabReached, so during the slide it stays 1.
     */
    private void animateToTab() {
        AnimatorSet animators = new AnimatorSet();
        animators.play(ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("x", getX(), (float) this.shownX)));
        animators.setDuration(this.animDuration);
        animators.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                RQuickBar.this.animatingIn = true;
                RQuickBar.this.expanded = true;
                RQuickBar.this.invalidate();
            }

            public void onAnimationEnd(Animator animation) {
                RQuickBar.this.animatingIn = false;
                RQuickBar.this.onTabReached();
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animators.start();
    }

    private void onTabReached() {
        setX((float) this.shownX);
        this.expanded = true;
        this.barState = 4;
        invalidate();
    }

    /**
     * Closes the popups and the long press first, then applies the docked state when the slide
     * ends. visibility is handed to applyDockVisibility, where 0 leaves it unchanged.
     */
    private void animateDock(int visibility) {
        dismissPopups();
        cancelLongPress();
        this.ignoreMoves = true;
        AnimatorSet animators = new AnimatorSet();
        animators.play(ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("x", new float[]{getX(), (float) this.hiddenX})));
        animators.setDuration(this.animDuration);
        animators.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                RQuickBar.this.animatingOut = true;
            }

            public void onAnimationEnd(Animator animation) {
                RQuickBar.this.animatingOut = false;
                RQuickBar.this.applyDockVisibility(visibility);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animators.start();
    }

    /**
     * Puts every piece of touch and selection state into its docked form. value 1 makes the view
     * visible, 2 makes it gone, and any other value leaves visibility alone.
     */
    private void applyDockVisibility(int value) {
        this.moveCancelled = false;
        this.highlighted = false;
        this.expanded = false;
        this.selectedIndex = -1;
        this.barState = 3;
        setX((float) this.hiddenX);
        switch (value) {
            case 1:
                super.setVisibility(View.VISIBLE);
                break;
            case 2:
                super.setVisibility(View.GONE);
                break;
        }
        invalidate();
    }

    /**
     * Moves the bar so its left edge is moveDest - offset, clamped to [shownX, hiddenX], and sets
     * barState from where it lands. Example: with hiddenX 1020, shownX 780 and offset 0, rawX 900
     * gives x 900 and state 1, while rawX 1030 gives x 1020 and state 3.
     */
    private void clampX(float moveDest, float offset) {
        float destX = moveDest - offset;
        if (destX >= ((float) this.hiddenX)) {
            setX((float) this.hiddenX);
            this.barState = 3;
        } else if (destX <= ((float) this.shownX)) {
            setX((float) this.shownX);
            this.barState = 4;
        } else if (destX > ((float) this.shownX)) {
            setX(destX);
            this.barState = 1;
        }
    }

    /**
     * Acts only on a tap on the grid: the finger stayed in one cell, was released right of the
     * strip, and the bar was open both at the down and at release. Cell 27 (bottom right) just
     * docks. Cells 1–26 send alphabet[cell-1] with MODE_SELECT and then dock whatever the listener
     * returns.
     */
    private void handleRelease(int previousState, int currentState, float x, int cell, boolean moveCancelled) {
        if (moveCancelled) {
            this.highlighted = false;
            invalidate();
        } else if (x >= ((float) this.barWidth)) {
            if (previousState == 4 && currentState == 4) {
                if (cell == 27) {
                    animateDock(0);
                } else if (this.quickBarListener != null && cell >= 0 && cell < this.alphabet.length) {
                    if (this.quickBarListener.onLetterSelected(this.alphabet[cell - 1], MODE_SELECT)) {
                        // Converts the alphabet position into a letters index by skipping the
                        // letterCount numeric entries.
                        this.selectedIndex = cell - 1 + this.letterCount;
                        invalidate();
                    }
                    animateDock(0);
                }
            } else {
                invalidate();
            }
        }
    }

    /**
     * Converts dp to px, rounded to the nearest pixel. Example: density 2.75 and 12 dp give 33 +
     * 0.5, so 33.
     */
    private int dp(double dp) {
        return (int) ((this.context.getResources().getDisplayMetrics().density * dp) + 0.5d);
    }

    public void setSurnameListener(SurnameListener listener) {
        this.surnameListener = listener;
    }

    public void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    /**
     * Does nothing unless setLongPressEnabled(true) was called. Keeps its own copy of the event
     * through MotionEvent.obtain, which cancelLongPress recycles.
     */
    private void scheduleLongPress(MotionEvent e) {
        if (this.longPressEnabled) {
            this.pendingEvent = MotionEvent.obtain(e);
            postDelayed(this.longPressRunnable, (long) ViewConfiguration.getLongPressTimeout());
        }
    }

    /**
     * Besides the framework's long press, it removes the pending surname runnable and frees the
     * event copy. It runs on every release, on moves and before docking.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        removeCallbacks(this.longPressRunnable);
        if (this.pendingEvent != null) {
            this.pendingEvent.recycle();
        }
        this.pendingEvent = null;
    }

    private void showSurnamePopup() { // shows the surname grid popup for the letter cell under the long press
        int index = indexAt(this.pendingEvent.getX(), this.pendingEvent.getY()) - 1; // zero-based letter index of the touched cell
        if (index >= 0 && index < this.alphabet.length - 1) { //check if touch Scaled Index within bounds
            this.surnameMode = true;
            // The popup sizes are converted to px again on each show.
            this.surnameItemWidth = dp(40.0d);
            this.surnameItemHeight = dp(33.0d);
            this.arrowOffset = dp(7.0d);
            this.maxGridHeight = dp(283.0d);
            this.popupPadding = dp(16.0d);
            this.gridPadding = dp(6.0d);
            // Throws when a long press fires without a SurnameListener set.
            if (this.surnameListener == null) {
                throw new IllegalArgumentException("You must implements SurnameListener");
            }
            List<String> surnames = this.surnameListener.getSurnames(this.alphabet[index]);
            if (surnames != null && surnames.size() != 0) {
                int column;
                SurnameAdapter adapter = new SurnameAdapter(this.context, surnames);
                View contentView = LayoutInflater.from(this.context).inflate(R.layout.surname_popup, null);
                this.surnameGrid = contentView.findViewById(R.id.surname_content);
                // Uses up to 8 columns, with rows = ceil(count / columns). Example: 19 surnames
                // give 8 columns and 3 rows; 5 surnames give 5 columns and 1 row.
                if (surnames.size() >= 8) {
                    column = 8;
                } else {
                    column = surnames.size();
                }
                int row = (int) Math.ceil((((double) surnames.size()) * 1.0d) / ((double) column));
                this.surnameGrid.setNumColumns(column);
                int gridWidth = (this.surnameItemWidth * column) + (this.gridPadding * 2);

                int gridHeight, popWidth, popHeight;
                // Beyond 8 rows, the grid height is capped at maxGridHeight.
                if (row > 8) {
                    gridHeight = this.maxGridHeight;
                } else {
                    gridHeight = this.surnameItemHeight * row;
                }
                popHeight = (this.popupPadding * 2) + gridHeight;

                log("surname GridView, width = " + gridWidth + ", height = " + gridHeight);
                // These are layout params for the grid only; the popup's real size is measured
                // further down.
                this.surnameGrid.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, popHeight));
                this.surnameGrid.setGravity(Gravity.CENTER);
                this.surnameGrid.setAdapter(adapter);
                // The grid's own press feedback: position -1 hides the name bubble after 100 ms on
                // the main thread, and any other position shows the bubble over that item.
                this.surnameGrid.setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {
                    @Override
                    public void onPressChanged(int pos) {
                        if (pos == -1) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    RQuickBar.this.showSecondPopup(null);
                                }
                            }, 100);
                            return;
                        }
                        // Child views are indexed from the first visible position, so the adapter
                        // position is shifted first.
                        View v = RQuickBar.this.surnameGrid.getChildAt(pos - RQuickBar.this.surnameGrid.getFirstVisiblePosition());
                        if (v != null) {
                            v.setTag((String) RQuickBar.this.surnameGrid.getAdapter().getItem(pos));
                            RQuickBar.this.showSecondPopup(v);
                        }
                    }
                });
                // A click reports the surname and docks, and docking dismisses both popups.
                this.surnameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        String surname = (String) adapterView.getItemAtPosition(position);
                        RQuickBar.this.surnameListener.onSurnameSelected(surname);
                        RQuickBar.this.dockAnimated();
                    }
                });
                // The popup window is reused until dismissPopups drops it.
                if (this.surnamePopup == null) {
                    this.surnamePopup = new PopupWindow();
                    this.surnamePopup.setWindowLayoutMode(-2, -2);
                    this.surnamePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                    this.surnamePopup.setClippingEnabled(true);
                }
                this.surnamePopup.setContentView(contentView);
                int[] qLocation = new int[2];
                int[] windowLocation = new int[2];
                getLocationOnScreen(qLocation);
                getLocationInWindow(windowLocation);
                // Difference between the view's window y and its screen y. It is added to each
                // popup y computed from screen coordinates before calling showAtLocation.
                this.windowOffsetY = windowLocation[1] - qLocation[1];
                float quickBarX = (float) qLocation[0];
                float quickBarY = (float) qLocation[1];
                int anchorX, anchorY;
                log("index = " + index + ", quickBarX = " + quickBarX + ", quickBarY = " + quickBarY);
                // Screen center of the touched grid cell. Example: index 4 ("E") is column 1, row
                // 1, so anchorX = left + barWidth + 1.5 * columnWidth and anchorY = top + 1.5 *
                // rowHeight.
                anchorX = (int) (((double) (quickBarX + this.barWidth)) + (((double) (index % 3)) + 0.5d) * ((double) this.columnWidth));
                anchorY = (int) (((double) quickBarY) + (((double) (index / 3)) + 0.5d) * ((double) this.rowHeight));

                log("anchorX = " + anchorX + ", anchorY = " + anchorY);
                // Measured with unspecified specs, so the size comes from the content; this
                // overwrites the earlier popHeight estimate.
                contentView.measure(0, 0);
                popWidth = contentView.getMeasuredWidth();
                popHeight = contentView.getMeasuredHeight();
                log("popMeasureWidth = " + popWidth + ", popMeasureHeight = " + popHeight);
                int popX;
                // popX centers the popup on the anchor. The arrow is placed popWidth -
                // arrowLeftMargin from the popup's left edge, less a fixed dp amount;
                // arrowLeftMargin is half the popup width unless the anchor is closer than that to
                // the screen's right edge. Example: popWidth 400 puts the arrow at 200 minus that
                // amount, or at 300 minus it when the anchor is 100 px from the edge.
                int arrowLeftMargin = Math.min(this.screenWidth - anchorX, popWidth / 2);
                popX = (anchorX - (popWidth / 2));
                int arrowOffsetX = (popWidth - arrowLeftMargin) - (dp(17.329999923706055d) / 2);
                int popY;

                ImageView topMaskView = contentView.findViewById(R.id.surname_top_mask);
                FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topMaskView.getLayoutParams();
                topParams.width = this.surnameItemWidth * column;
                ImageView bottomMaskView = contentView.findViewById(R.id.surname_bottom_mask);
                FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomMaskView.getLayoutParams();
                bottomParams.width = this.surnameItemWidth * column;
                LinearLayout surname_container = contentView.findViewById(R.id.surname_container);
                // A full 8-column grid gets its own padding, mask margins and a 2 dp arrow shift;
                // narrower grids move the popup 1 px left instead.
                if (column == 8) {
                    surname_container.setPadding(dp(14.0d), dp(1.5d), dp(17.0d), dp(4.0d));
                    arrowOffsetX += dp(2.0d);
                    topParams.leftMargin = dp(20.0d);
                    bottomParams.leftMargin = dp(20.0d);
                } else {
                    popX--;
                }
                topMaskView.setLayoutParams(topParams);
                bottomMaskView.setLayoutParams(bottomParams);

                // Together with the next line, this opens the popup below the cell for grid row 0
                // with more than 1 surname row, row 1 with more than 3, row 2 with more than 5,
                // and row 3 with more than 7; every other case opens above. Example: "E" (grid row
                // 1) opens above with 3 surname rows and below with 4.
                boolean isBottom = (index < 3 || index >= 6 || row <= 3)
                        && ((index < 6 || index >= 9 || row <= 5)
                        && (index < 9 || index >= 12 || row <= 7));
                // popup goes below the anchor (top arrow) when it would not fit above it
                isBottom = (index < 3 && row > 1) || !isBottom;
                if (isBottom) {
                    ImageView surname_popup_top_arrow = contentView.findViewById(R.id.surname_popup_top_arrow);
                    surname_popup_top_arrow.setTranslationX((float) arrowOffsetX);
                    surname_popup_top_arrow.setVisibility(View.VISIBLE);
                    // Below the cell, the popup's top sits arrowOffset under the anchor; above it,
                    // the popup's bottom sits arrowOffset over the anchor.
                    popY = anchorY + this.arrowOffset;
                } else {
                    ImageView surname_popup_bottom_arrow = contentView.findViewById(R.id.surname_popup_bottom_arrow);
                    surname_popup_bottom_arrow.setTranslationX((float) arrowOffsetX);
                    surname_popup_bottom_arrow.setVisibility(View.VISIBLE);
                    popY = (anchorY - popHeight) - this.arrowOffset;
                }

                this.surnamePopup.showAtLocation(this, Gravity.NO_GRAVITY, popX, popY + this.windowOffsetY);
            }
        }
    }

    /**
     * Dismisses and drops both popups and their views, so the next long press builds fresh ones.
     */
    private void dismissPopups() {
        if (this.surnamePopup != null) {
            this.surnamePopup.dismiss();
            this.surnamePopup = null;
            this.surnameGrid = null;
        }
        if (this.secondPopup != null) {
            this.secondPopup.dismiss();
            this.secondPopup = null;
            this.secondPopupText = null;
        }
    }

    /**
     * Tracks the finger over the surname grid during a long-press drag. Raw coordinates are made
     * grid-relative; a newly hit item is pressed and shown in the bubble while the old one is
     * released, and leaving the grid clears both. surnameSelectedPos then holds the hit, or -1,
     * for the release to click.
     */
    private void updateSurnameSelection(MotionEvent event) {
        if (this.surnamePopup != null && this.surnamePopup.isShowing()) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            if (this.surnameGrid != null) {
                View sView;
                int[] location = new int[2];
                this.surnameGrid.getLocationOnScreen(location);
                int newPos = this.surnameGrid.pointToPosition(rawX - location[0], rawY - location[1]);
                if (newPos >= 0) {
                    if (this.surnameSelectedPos != newPos) {
                        View oldView = this.surnameGrid.getChildAt(this.surnameSelectedPos);
                        if (oldView != null) {
                            oldView.setPressed(false);
                            showSecondPopup(null);
                        }
                        sView = this.surnameGrid.getChildAt(newPos);
                        if (sView != null) {
                            sView.setPressed(true);
                            sView.setTag((String) this.surnameGrid.getAdapter().getItem(newPos));
                            showSecondPopup(sView);
                        }
                    }
                } else {
                    sView = this.surnameGrid.getChildAt(this.surnameSelectedPos);
                    if (sView != null) {
                        sView.setPressed(false);
                        showSecondPopup(null);
                    }
                }
                this.surnameSelectedPos = newPos;
            }
        }
    }

    private void showSecondPopup(View surnameView) { // shows the pressed surname above its grid cell; null hides it
        if (surnameView == null) {
            if (this.secondPopup != null) {
                this.secondPopup.dismiss();
            }
            return;
        }
        // The bubble window and its TextView are created once and reused until dismissPopups.
        if (this.secondPopup == null) {
            this.secondPopup = new PopupWindow();
            this.secondPopup.setWindowLayoutMode(-2, -2);
            this.secondPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            this.secondPopup.setClippingEnabled(true);
            this.secondPopupText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.surname_second_popup, null);
        }
        this.secondPopup.setContentView(this.secondPopupText);
        int[] location = new int[2];
        surnameView.getLocationOnScreen(location);
        String surname = String.valueOf(surnameView.getTag());
        this.secondPopupText.setText(surname);
        this.secondPopupText.measure(0, 0);
        int measuredWidth = this.secondPopupText.getMeasuredWidth();
        int measuredHeight = this.secondPopupText.getMeasuredHeight();
        // Centers the bubble horizontally on the cell and puts its bottom half a cell below the
        // cell's top, less a fixed dp amount. Example: a 60 px bubble over a 40 px cell gives x =
        // cellX - 10.
        this.secondPopup.showAtLocation(this, Gravity.NO_GRAVITY, location[0] - ((measuredWidth - this.surnameItemWidth) / 2),
                (location[1] - measuredHeight) + (this.surnameItemHeight / 2) - dp(6.78000020980835d)
                        + this.windowOffsetY);
    }

    /**
     * Nine rows, matching indexAt's 27 cells and the clamps in drawHighlight.
     */
    private void updateRowHeight() {
        this.rowHeight = ((float) this.viewHeight) / 9.0F;
    }

    /**
     * Empty, so log calls have no effect.
     */
    private void log(String message) {
    }


    /**
     * Adapter over the surname list, laid out 8 per row to match the column limit in
     * showSurnamePopup.
     */
    private final class SurnameAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public SurnameAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        public final int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        public final Object getItem(int position) {
            return this.items == null ? null : (String) this.items.get(position);
        }

        /**
         * Every item reports id 0; the click listener reads the item by position instead.
         */
        public final long getItemId(int position) {
            return 0;
        }

        /**
         * New views get the fixed surname cell size; recycled views keep the size they already
         * have.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.surname_popup_item, null);
                view.setLayoutParams(new AbsListView.LayoutParams(RQuickBar.this.surnameItemWidth, RQuickBar.this.surnameItemHeight));
            } else {
                view = convertView;
            }
            // Chooses the background by column in an 8-wide row: column 0 uses the "right"
            // drawable, column 7 or the last item uses "left", a last item that starts a row uses
            // "special", and the rest use "middle". Example: with 10 items, 0 is right, 1–6
            // middle, 7 left, 8 right and 9 left.
            int remainder = position % 8;
            if (remainder == 0 && position == getCount() - 1) {
                view.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (remainder == 0) {
                view.setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (remainder == 7 || position == getCount() - 1) {
                view.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                view.setBackgroundResource(R.drawable.surname_popup_item_middle);
            }
            ((TextView) view).setText(String.valueOf(this.items.get(position)));
            return view;
        }
    }
}
