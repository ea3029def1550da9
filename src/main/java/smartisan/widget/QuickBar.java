/*
 * Shows an index bar at the right screen edge: a narrow strip of section icons and letters that
 * can be dragged left to reveal a table of letter cells, three columns by nine rows.
 * dispatchTouchEvent runs a small state machine (IDLE collapsed, 1 dragging, 4 open) and moves the
 * view by setting its x between hiddenX and shownX through dragTo, slideToEdge and animateHidden.
 * Letters reached by touch go to QuickBarListener.validateLetter, with touchSelectMode for the
 * strip or clickSelectMode for table taps, and become selectedIndex when accepted; a press on the
 * collapsed strip selects without asking. On the open table, a long press under a Chinese default
 * locale asks SurnameListener for surnames and shows them in a grid popup, which later moves hover
 * and the release clicks. animateHidden is the common exit: it closes popups and ends in
 * finishHide, which clears selection, overlay and state.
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

public class QuickBar extends View {
    /**
     * isBusy treats this state as busy, so collapse() does nothing while the bar is already
     * collapsed.
     */
    private static final int IDLE = 3;
    /**
     * selectedIndex value for no choice; onDraw then paints every letter in disabledTextColor, and
     * drawIcon uses the first icon variant.
     */
    private static final int UNSELECTED = -1;
    /**
     * Mode passed to validateLetter when the letter comes from tapping a cell of the open table.
     */
    public static int clickSelectMode = 1;
    /**
     * Values for setPoundPosition: poundAtEnd makes updateLetters insert "#" at index count,
     * directly after the section entries, while any other value, including the default
     * poundAtStart, appends it after Z.
     */
    public static int poundAtEnd = 1;
    public static int poundAtStart = 2;
    /**
     * Mode passed to validateLetter when the letter comes from pressing or sliding over the strip.
     */
    public static int touchSelectMode = 0;
    /**
     * Section values shown before the letters, one strip row each; when null, updateLetters uses a
     * count of zero and drawIcon draws nothing.
     */
    private int[] sectionCounts;
    /**
     * Table labels read row by row: cellAt numbers cells from 1, so cell n stands for
     * letterArray[n - 1], and the last entry falls on cell 27, which collapses the bar instead of
     * selecting.
     */
    private String[] letterArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Strip entries built by updateLetters: section values, then A to Z, with "#" placed per
     * poundPosition; selectedIndex indexes this list.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private Context context;
    private Bitmap dotBitmap;
    /**
     * Extra pixels added to quickBarWidth before the dot bitmap is centered horizontally in the
     * strip.
     */
    private int dotGap = 10;
    private int dotOffsetY;

    /**
     * One table cell is a third of the area right of the strip and a ninth of the measured height,
     * set in updateRowHeight.
     */
    private float cellWidth;
    private float cellHeight;
    private int fontSize;
    private int fontX;
    private int fontY;
    private int iconX;
    private int iconY;
    private Bitmap highlightBitmap;
    private int highlightX;
    private int highlightY;
    /**
     * Positions of the view's left edge: hiddenX leaves only the strip on screen, shownX reveals
     * the whole table. A 1080 px screen with a 60 px strip and a 300 px table gives 1020 and 780.
     */
    private int hiddenX;
    private int shownX;

    /**
     * Section count of the last rebuild; starting at -1 makes the first updateLetters call rebuild
     * even with zero sections.
     */
    private int lettersCount = -1;
    /**
     * Smallest row height (12dp) of the adaptive layout; below it onDraw shows only some entries,
     * with dots between them.
     */
    private int minItemHeight;
    private boolean poundVisible = true;
    private int poundPosition = poundAtStart;
    /**
     * Difference between the view's window and screen y positions, added to popup y values before
     * showAtLocation.
     */
    private int popupOffsetY = 0;
    private int quickBarTableWidth;
    private int quickBarWidth;
    private int screenWidth;
    /**
     * When false, dispatchTouchEvent consumes every event without acting and collapseOrReset does
     * nothing.
     */
    private boolean enabled = true;
    /**
     * True between the start and end of slideToEdge's animation.
     */
    private boolean showing;

    private NinePatchDrawable background;
    private NinePatch highlightBackground;
    /**
     * Length in milliseconds of both the slide-out and the hide animations.
     */
    private long animDuration = 200;
    /**
     * Set by animateHidden; while true, move events are dropped, and the next event that gets
     * through clears it.
     */
    private boolean animating = false;
    /**
     * onDraw paints the background when this holds or the view is away from hiddenX, and the cell
     * overlay only when this holds.
     */
    boolean expanded = false;
    /**
     * True during the hide animation; dispatchTouchEvent swallows every event and collapseOrReset
     * does nothing meanwhile.
     */
    private boolean hiding = false;
    /**
     * Height from onMeasure; it drives cell height, background bounds and the adaptive letter
     * layout.
     */
    private int height = 0;
    /**
     * True selects equal rows; false selects the adaptive layout with a minimum row height and
     * dots.
     */
    private boolean fixedHeightFlag = true;
    /**
     * Whether drawOverlay highlights the touched cell; set on press, cleared once the finger
     * leaves its press cell or the gesture ends.
     */
    private boolean overlayVisible = false;

    /**
     * Three icon variants per section row: index 0 when nothing is selected, 1 when another entry
     * is selected, 2 when this row is selected while collapsed.
     */
    private Bitmap[][] iconBitmaps;
    private Paint paint = new Paint();

    /**
     * Margin from the right screen edge; a drag released with the bar's left edge left of
     * screenWidth minus this value may expand instead of hiding.
     */
    private int quickBarOffsetX;
    private QuickBarListener qbListener;
    private QuickBarTouchListener touchListener;

    /**
     * Index into letters of the highlighted entry, or UNSELECTED.
     */
    private int selectedIndex = UNSELECTED;

    /**
     * Table cells from cellAt under the finger at press and at the latest move; a difference marks
     * the gesture as slid out of its cell.
     */
    private int downCell = -1;
    private int moveCell = -1;

    /**
     * Once true, the release only hides the overlay instead of acting on a cell; reset to false on
     * each press.
     */
    private boolean slidOutOfCell = true;
    /**
     * Horizontal distance between finger and the view's left edge kept while dragging: rawX minus
     * shownX for a press on the open table, 0 for a press on the collapsed strip.
     */
    private float dragOffset = 0;
    /**
     * Raw x of the previous and the current move; their difference is the direction of the last
     * move, used to start a drag back from open and to choose expand or hide on release.
     */
    private float lastRawX = 0;
    private float currentRawX = 0;
    private SurnameListener surnameListener;
    /**
     * Copy of the press for the pending long press; recycled here when replaced or cancelled.
     */
    private MotionEvent longPressEvent;
    
    /**
     * Runs after the long-press timeout; the surname popup is offered only when the default
     * locale's language is Chinese.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                showSurnamePopup();
            }
        }
    };
    
    /**
     * True once a long press started the surname flow; then moves hover the surname grid and the
     * release clicks the hovered item instead of acting on the bar.
     */
    private boolean surnameShowing;
    private int surnameItemWidth;
    private int surnameItemHeight;
    private int arrowMargin;
    /**
     * Grid height cap in pixels, used when the surnames need more than eight rows.
     */
    private int surnameMaxHeight;
    private int popupPaddingY;
    private int popupPaddingX;
    private SurnameGridView surnameGrid;
    private TextView secondPopupText;
    /**
     * Set when a press on the open table closed the surname popup, so the matching release does
     * not also select a cell.
     */
    private boolean popupDismissed = false;
    private PopupWindow surnamePopup;
    private PopupWindow secondPopup;

    /**
     * validateLetter decides whether a letter may become selected, given touchSelectMode or
     * clickSelectMode; onLetterReleased is called when a drag starts pulling the bar out from
     * collapsed.
     */
    public static interface QuickBarListener {
        boolean validateLetter(String letter, int selectMode);

        void onLetterReleased();
    }

    /**
     * Called for each press, move and release or cancel that passes the enabled and animation
     * checks, before the bar handles it.
     */
    public static interface QuickBarTouchListener {
        void onTouchDown();

        void onTouchMove();

        void onTouchUp();
    }

    /**
     * getSurnames returning null or an empty list shows no popup; onSurnameSelected receives the
     * clicked surname before the bar collapses.
     */
    public static interface SurnameListener {
        List<String> getSurnames(String letter);

        void onSurnameSelected(String surname);
    }

    /**
     * Handles a release that stayed in its press cell; from and to are the states at press and
     * release. A tap on the open table (both 4) on cell 27 collapses; on cells 1 to 26 it asks
     * validateLetter for letterArray[cell - 1], stores the strip index lettersCount entries later
     * if accepted, then collapses either way. Cell 8 gives "H" and, with no sections,
     * selectedIndex 7. A release over the strip does nothing here.
     */
    private void onKeySelected(int from, int to, float x, int cell, boolean slidOut) {
        if (slidOut) {
            overlayVisible = false;
            invalidate();
        } else if (x >= ((float) quickBarWidth)) {
            if (from == 4 && to == 4) {
                if (cell == 27) {
                    animateHidden(0);
                } else if (this.qbListener != null && cell >= 0 && cell < this.letterArray.length) {
                    if (this.qbListener.validateLetter(this.letterArray[cell - 1], clickSelectMode)) {
                        this.selectedIndex = cell - 1 + this.lettersCount;
                        invalidate();
                    }
                    animateHidden(0);
                }
            } else {
                invalidate();
            }
        }
    }

    /**
     * Maps a point in view coordinates to a cell numbered 1 to 27, three per row; points over the
     * strip give -1. With a 60 px strip, 80 px cells and 60 px rows, (230, 130) is row 2, column
     * (int) (170 / 80 + 1) = 3, so cell 2 * 3 + 3 = 9.
     */
    private int cellAt(float x, float y) {
        if (x < ((float) quickBarWidth)) {
            return -1;
        }
        float offsetX = x - ((float) quickBarWidth);
        return ((int) (y / cellHeight)) * 3 + (int) (offsetX / cellWidth + 1.0f);
    }

    public QuickBar(Context context) {
        super(context);
        init(context);
    }

    public QuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Loads the background and the pressed-cell nine-patch once; bounds use the current height,
     * which is 0 before measuring, so onDraw resizes them when the height differs.
     */
    private void initBackground() {
        if (this.background == null) {
            this.background = (NinePatchDrawable) getResources().getDrawable(R.drawable.quickbar_bg);
            Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.quickbar_bg_down);
            this.highlightBackground = new NinePatch(temp, temp.getNinePatchChunk(), null);
            this.background.setBounds(new Rect(0, 0, this.quickBarTableWidth, this.height));
        }
    }

    public void setQBListener(QuickBarListener listener) {
        this.qbListener = listener;
    }

    public void setQBTouchListener(QuickBarTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Busy means the hide animation is running or the bar is already collapsed; in both cases
     * collapseOrReset has nothing to do.
     */
    public boolean isBusy() {
        return this.hiding || this.state == IDLE;
    }

    public void collapse() {
        collapseOrReset(true);
    }

    public void setHeightFixed(boolean fixed) {
        this.fixedHeightFlag = fixed;
    }

    /**
     * Collapses an open or dragging bar, animated or at once; the immediate path goes straight to
     * finishHide and so leaves popups and a pending long press alone.
     */
    public void collapseOrReset(boolean animating) {
        if (this.enabled && !isBusy()) {
            if (animating) {
                animateHidden(0);
            } else {
                finishHide(0);
            }
        }
    }

    /**
     * Returns to collapsed at once, without animation and without touching popups or a pending
     * long press.
     */
    public void reset() {
        setX((float) this.hiddenX);
        this.expanded = false;
        this.selectedIndex = UNSELECTED;
        this.state = IDLE;
        invalidate();
    }

    /**
     * screenWidth must be read before hiddenX and shownX are derived from it; the view then starts
     * at hiddenX so only the strip shows.
     */
    private void init(Context ctx) {
        this.context = ctx;
        Point ps = new Point();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(ps);
        this.screenWidth = ps.x;
        Resources res = getResources();
        this.quickBarTableWidth = res.getDimensionPixelSize(R.dimen.quickbartable_width);
        this.quickBarWidth = res.getDimensionPixelSize(R.dimen.quickbar_width);
        this.minItemHeight = dpToPx(12);
        this.hiddenX = this.screenWidth - this.quickBarWidth;
        this.shownX = this.screenWidth - this.quickBarTableWidth;
        this.fontSize = res.getDimensionPixelSize(R.dimen.quickbar_font_size);
        this.fontX = res.getDimensionPixelSize(R.dimen.quickbar_font_x);
        // The division is done on ints before conversion, so a 241 px table area yields 80 px
        // cells.
        this.cellWidth = (this.quickBarTableWidth - this.quickBarWidth) / 3;
        this.fontY = res.getDimensionPixelSize(R.dimen.quickbar_font_y);
        this.quickBarOffsetX = res.getDimensionPixelSize(R.dimen.quickbar_x);
        this.highlightBitmap = BitmapFactory.decodeResource(res, R.drawable.quickbar_highlight);
        this.highlightX = res.getDimensionPixelSize(R.dimen.quickbar_highlight_x);
        this.highlightY = res.getDimensionPixelSize(R.dimen.quickbar_highlight_y);
        this.iconX = res.getDimensionPixelSize(R.dimen.quickbar_iconme_x);
        this.iconY = res.getDimensionPixelSize(R.dimen.quickbar_iconme_y);
        this.dotBitmap = BitmapFactory.decodeResource(res, R.drawable.quickbar_dot);
        // dpToPx rounds to nearest: at density 3, 0.67dp is 2.01 + 0.5, truncated to 2 px.
        this.dotOffsetY = dpToPx(0.67);
        this.textColor = Color.parseColor("#828591");
        this.disabledTextColor = Color.parseColor("#4c040d1e");
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.paint.setTextSize((float) this.fontSize);
        this.paint.setAntiAlias(true);
        setX((float) this.hiddenX);
        updateLetters();
        initBackground();
    }

    /**
     * Rebuilds letters only when the section count changed. Two sections 5 and 9 with the default
     * pound position give ["5", "9", "A", ..., "Z", "#"].
     */
    public void updateLetters() {
        int count = this.sectionCounts == null ? 0 : this.sectionCounts.length;
        if (count >= 0 && this.lettersCount != count) {
            this.lettersCount = count;
            this.letters.clear();
            // Copies A to Z; the "#" at the end of letterArray is placed separately below.
            for (int i = 0; i < this.letterArray.length - 1; i++) {
                this.letters.add(this.letterArray[i]);
            }
            // Inserting at index j keeps the section values in order ahead of the letters.
            for (int j = 0; j < count; j++) {
                this.letters.add(j, String.valueOf(this.sectionCounts[j]));
            }
            if (this.poundVisible) {
                if (this.poundPosition == poundAtEnd) {
                    this.letters.add(count, "#");
                } else {
                    this.letters.add("#");
                }
            }
            logDebug("mLetters: " + this.letters.toString());
            invalidate();
        }
    }

    /**
     * Takes effect only at the next rebuild, and updateLetters rebuilds only when the section
     * count changes; the same holds for setPoundPosition.
     */
    public void setPoundVisibility(boolean visible) {
        this.poundVisible = visible;
    }

    public void setPoundPosition(int position) {
        this.poundPosition = position;
    }

    /**
     * Keeps the parent's measurement and records the height used for table rows and the letter
     * layout.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = measureSize(heightMeasureSpec);
        updateRowHeight();
    }

    /**
     * Returns the spec size for AT_MOST and EXACTLY (the raw constants compared here) and 0 for
     * UNSPECIFIED.
     */
    private int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == Integer.MIN_VALUE || specMode == 1073741824) {
            return specSize;
        }
        return 0;
    }

    /**
     * Paints the background while the table is open or moving, then the strip entries picked by
     * computeLetterPositions, with a dot row after most shown entries when some were skipped, and
     * last the pressed-cell overlay. Every entry and every dot takes one row of letterH + space
     * pixels.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int h = getHeight();
        if ((this.expanded || ((float) this.hiddenX) != getX()) && this.background != null) {
            if (this.height != this.background.copyBounds().height()) {
                this.background.setBounds(new Rect(0, 0, this.quickBarTableWidth, this.height));
            }
            this.background.draw(canvas);
        }
        int letterH = letterHeight(h);
        ArrayList<Integer> letterIdx = computeLetterPositions();
        int space = computeGap(letterIdx);
        // Dots appear only when entries were skipped and computeGap found spare space.
        boolean drawDot = space > 0 && letterIdx.size() < this.letters.size();
        int row = 0;
        for (Integer index : letterIdx) {
            int i = index;
            float left = ((float) this.fontX) - (this.paint.measureText(this.letters.get(i)) / 2.0f);
            // Vertical middle of this row; text goes fontY below it, the highlight bitmap
            // highlightY above it.
            float baseY = (float) (((letterH + space) * row) + (letterH / 2));
            // Only while collapsed does the selected entry get white text and the highlight
            // bitmap.
            if (i == this.selectedIndex && this.state == IDLE) {
                this.paint.setColor(Color.WHITE);
                this.paint.setFakeBoldText(true);
                canvas.drawBitmap(this.highlightBitmap, (float) this.highlightX, baseY - this.highlightY, null);
            } else {
                this.paint.setColor(this.selectedIndex == UNSELECTED ? this.disabledTextColor : this.textColor);
                this.paint.setFakeBoldText(false);
            }
            // The first lettersCount rows are section rows drawn as icons rather than text.
            if (row < this.lettersCount) {
                drawIcon(row, canvas, left, baseY);
            } else {
                canvas.drawText(this.letters.get(i), left, baseY + this.fontY, this.paint);
            }
            row++;
            // Dot rows also advance row. No dot follows the last entry, nor the second-to-last,
            // because the last entry comes right after it.
            if (drawDot && i < this.letters.size() - 2) {
                float x = (float) ((this.quickBarWidth + this.dotGap - this.dotBitmap.getWidth()) / 2);
                float y = (float) ((((letterH + space) * row) + (letterH / 2)) - this.dotOffsetY);
                canvas.drawBitmap(this.dotBitmap, x, y, null);
                row++;
            }
        }
        if (this.expanded && this.overlayVisible) {
            drawOverlay(canvas);
        }
        canvas.restore();
    }

    /**
     * Divides h evenly among the entries; the adaptive layout raises the result to minItemHeight.
     */
    private int letterHeight(int h) {
        int fixedH = h / this.letters.size();
        // Always switches to the adaptive layout, overriding setHeightFixed()
        this.fixedHeightFlag = false;
        return !this.fixedHeightFlag ? Math.max(fixedH, this.minItemHeight) : fixedH;
    }

    /**
     * Picks which letters indices to draw. If even rows would be shorter than minItemHeight, step
     * grows so entries plus dots fit: 27 entries in 240 px with a 12 px minimum give 240 / 27 = 8
     * < 12, 240 / 12 - 1 = 19, ceil(27 / 19) = 2, times 2 = step 4, so 0, 4, 8, ..., 24 and 26 are
     * drawn. Index 0 is always included, the last index when step is below the count, middle ones
     * only when step is under half the count.
     */
    private ArrayList<Integer> computeLetterPositions() {
        ArrayList<Integer> result = new ArrayList<>();
        int step = 1;
        if (!this.fixedHeightFlag && this.height / this.letters.size() < this.minItemHeight) {
            step = Math.max(2, ((int) Math.ceil(((float) this.letters.size()) / ((float) ((this.height / this.minItemHeight) - 1)))) * 2);
        }
        result.add(Integer.valueOf(0));
        if (step < this.letters.size() / 2) {
            for (int i = step; i < this.letters.size() - 1; i += step) {
                result.add(Integer.valueOf(i));
            }
        }
        if (step < this.letters.size()) {
            result.add(Integer.valueOf(this.letters.size() - 1));
        }
        return result;
    }

    /**
     * Spreads leftover height over the rows in use: shown entries plus a dot between each pair,
     * one fewer when the second-to-last entry is shown, since no dot follows it. In the example
     * above, 8 entries use 15 rows and (240 - 12 * 15) / 15 = 4 px of gap. Returns 0 in the fixed
     * layout, when nothing is skipped, or when height runs out.
     */
    private int computeGap(ArrayList<Integer> letterIdx) {
        if (this.fixedHeightFlag || letterIdx == null) {
            return 0;
        }
        if (letterIdx.size() == 0) {
            return 0;
        }
        if (letterIdx.size() == this.letters.size()) {
            return 0;
        }
        int totalCount = (letterIdx.size() * 2) - 1;
        if (letterIdx.size() >= 2 && letterIdx.get(letterIdx.size() - 2).intValue() == this.letters.size() - 2) {
            totalCount--;
        }
        int gap = (this.height - (this.minItemHeight * totalCount)) / totalCount;
        if (gap <= 0) {
            return 0;
        }
        return gap;
    }

    private int textColor;
    private int disabledTextColor;

    /**
     * Draws one of three icon variants for a section row; nothing is drawn when sections or icons
     * are missing or the row lies past the sections.
     */
    private void drawIcon(int row, Canvas canvas, float left, float baseY) {
        if (this.sectionCounts == null || row >= this.sectionCounts.length || this.iconBitmaps == null) {
            return;
        }
        float iconLeft = left - ((float) this.iconX);
        float iconTop = baseY - ((float) this.iconY);
        if (this.selectedIndex == row && this.state == IDLE) {
            canvas.drawBitmap(this.iconBitmaps[row][2], iconLeft, iconTop, null);
        } else if (this.selectedIndex != UNSELECTED) {
            canvas.drawBitmap(this.iconBitmaps[row][1], iconLeft, iconTop, null);
        } else {
            canvas.drawBitmap(this.iconBitmaps[row][0], iconLeft, iconTop, null);
        }
    }

    /**
     * Highlights the cell under the finger. Column 3, reached at the right edge, is clamped to 2;
     * rows 8 and 9 both map to the last row, which is drawn down to the full height.
     */
    private void drawOverlay(Canvas canvas) {
        if (this.touchX <= ((float) this.quickBarWidth)) {
            return;
        }
        int x = (int) ((this.touchX - ((float) this.quickBarWidth)) / this.cellWidth);
        int y = (int) (this.touchY / this.cellHeight);
        if (x == 3) {
            x = 2;
        }
        float top;
        if (y >= 8) {
            if (y == 9) {
                y = 8;
            }
            top = (float) this.height;
        } else {
            top = (y + 1) * this.cellHeight;
        }
        this.highlightBackground.draw(canvas, new RectF(((float) this.quickBarWidth) + (this.cellWidth * x), this.cellHeight * y, ((float) this.quickBarWidth) + (this.cellWidth * (x + 1)), top));
    }

    private float touchX;
    private float touchY;

    /**
     * Drives the bar from raw touches and consumes them all. Events are dropped while disabled or
     * hiding, and moves while animating is set. letterIndex divides the height evenly among all
     * entries whether drawn or not: 27 entries, 540 px and y = 110 give (int) (27 * 0.2037) = 5,
     * "F" with no sections.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        int action = event.getAction();
        if (!this.enabled || ((this.animating && action == MotionEvent.ACTION_MOVE) || this.hiding)) {
            return true;
        }
        this.animating = false;
        float y = event.getY();
        float rawX = event.getRawX();
        this.touchX = event.getX();
        this.touchY = y;
        int oldSelectedIndex = this.selectedIndex;
        int letterIndex = (int) (((float) this.letters.size()) * (y / ((float) getHeight())));
        switch (action) {
            // Press: record positions and the start state and show the overlay. On the collapsed
            // strip the touched entry is selected without validateLetter; on the open table a long
            // press is armed.
            case MotionEvent.ACTION_DOWN:
                if (this.touchListener != null) {
                    this.touchListener.onTouchDown();
                }
                this.surnameShowing = false;
                this.currentRawX = rawX;
                this.lastRawX = rawX;
                this.downCell = cellAt(this.touchX, this.touchY);
                this.slidOutOfCell = false;
                this.overlayVisible = true;
                this.startState = this.state;
                this.expanded = true;
                // Keeps the finger's offset from the open left edge so a later drag moves the bar
                // without a jump.
                if (this.state == 4) {
                    this.dragOffset = rawX - ((float) this.shownX);
                }
                if (this.state == IDLE) {
                    this.dragOffset = 0.0f;
                    if (!(oldSelectedIndex == letterIndex || this.qbListener == null || letterIndex < 0 || letterIndex >= this.letters.size())) {
                        this.selectedIndex = letterIndex;
                    }
                }
                invalidate();
                // A press on the open table first closes a showing surname popup and notes it, so
                // the release only ends that closing.
                if (this.state == 4) {
                    if (this.surnamePopup != null && this.surnamePopup.isShowing()) {
                        this.surnamePopup.dismiss();
                        this.popupDismissed = true;
                    }
                    scheduleLongPress(event);
                    break;
                }
                break;
            // Release: finish a surname choice if that flow is active; otherwise select a
            // validated entry when collapsed, apply a cell tap, then settle a drag by expanding or
            // hiding.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.touchListener != null) {
                    this.touchListener.onTouchUp();
                }
                cancelLongPress();
                // Releasing over a grid item clicks it; the item click listener then reports the
                // surname and collapses the bar.
                if (this.surnameShowing) {
                    if (this.highlightedPosition >= 0 && this.surnameGrid != null) {
                        View view = this.surnameGrid.getChildAt(this.highlightedPosition);
                        if (view != null) {
                            view.setPressed(false);
                            this.surnameGrid.performItemClick(view, this.highlightedPosition, -1);
                        }
                    }
                    this.highlightedPosition = -1;
                    this.overlayVisible = false;
                    invalidate();
                    break;
                } else {
                    if (this.popupDismissed) {
                        this.popupDismissed = false;
                        if (this.state == 4) {
                            this.overlayVisible = false;
                            invalidate();
                            break;
                        }
                    }
                    // On the collapsed strip, the entry under the finger at release becomes
                    // selected if validateLetter accepts it in touch mode.
                    if (this.state == IDLE && this.qbListener != null && letterIndex >= 0 && letterIndex < this.letters.size() && this.qbListener.validateLetter(this.letters.get(letterIndex), touchSelectMode)) {
                        this.selectedIndex = letterIndex;
                    }
                    onKeySelected(this.startState, this.state, event.getX(), this.downCell, this.slidOutOfCell);
                    this.dragOffset = 0.0f;
                    // A bar that ended fully tucked in needs no animation; reset clears the
                    // selection and expanded state at once.
                    if (getX() == ((float) this.hiddenX)) {
                        reset();
                        break;
                    } else if (this.state == 1) {
                        this.overlayVisible = false;
                        invalidate();
                        // A drag ends in expanding when the last move went left or stood still and
                        // the bar's left edge is left of screenWidth minus quickBarOffsetX;
                        // otherwise it hides.
                        if (this.currentRawX - this.lastRawX <= 0.0f && getX() < ((float) (this.screenWidth - this.quickBarOffsetX))) {
                            slideToEdge();
                            break;
                        } else {
                            animateHidden(0);
                            break;
                        }
                    }
                }
                break;
            // Move: hover the surname grid if that flow is active; otherwise track direction, the
            // cell under the finger and the drag state.
            case MotionEvent.ACTION_MOVE:
                if (this.touchListener != null) {
                    this.touchListener.onTouchMove();
                }
                if (this.surnameShowing) {
                    updateSurnameHover(event);
                    break;
                } else {
                    // A long press survives only while the bar stays fully open and the finger
                    // stays in its press cell.
                    if (getX() != ((float) this.shownX)) {
                        cancelLongPress();
                    }
                    this.expanded = true;
                    this.lastRawX = this.currentRawX;
                    this.currentRawX = rawX;
                    this.moveCell = cellAt(this.touchX, this.touchY);
                    if (!this.slidOutOfCell && this.moveCell != this.downCell) {
                        this.slidOutOfCell = true;
                        this.overlayVisible = false;
                        cancelLongPress();
                    }
                    // From collapsed, dragging starts once the finger passes left of hiddenX, and
                    // onLetterReleased tells the owner strip selection has ended.
                    if (this.state == IDLE) {
                        if (rawX < ((float) this.hiddenX)) {
                            this.state = 1;
                            dragTo(rawX, this.dragOffset);
                            if (this.qbListener != null) {
                                this.qbListener.onLetterReleased();
                            }
                        }
                    } else if (this.state == 4) {
                        // From open, a drag back starts only on a rightward move of more than 5 px
                        // with the finger previously right of shownX.
                        if (this.currentRawX - this.lastRawX > 5.0f && this.lastRawX > ((float) this.shownX)) {
                            this.state = 1;
                            dragTo(rawX, this.dragOffset);
                        }
                    } else if (this.state == 1) {
                        dragTo(rawX, this.dragOffset);
                    }
                    // Sliding along the strip changes the selection while collapsed or within 100
                    // px of the right screen edge, and only to a new entry that validateLetter
                    // accepts.
                    if (((this.state != 4 && this.state != 1) || getX() > ((float) (this.screenWidth - 100))) && !(oldSelectedIndex == letterIndex || this.qbListener == null || letterIndex < 0 || letterIndex >= this.letters.size() || !this.qbListener.validateLetter(this.letters.get(letterIndex), touchSelectMode))) {
                        this.selectedIndex = letterIndex;
                    }
                    invalidate();
                    break;
                }
        }
        return true;
    }

    /**
     * Animates x to shownX over animDuration ms; onSlideEnd then makes the open state final.
     */
    private void slideToEdge() {
        AnimatorSet anim = new AnimatorSet();
        anim.play(ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("x", getX(), (float) this.shownX)));
        anim.setDuration(this.animDuration);
        anim.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                QuickBar.this.showing = true;
                QuickBar.this.expanded = true;
                QuickBar.this.invalidate();
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                QuickBar.this.showing = false;
                QuickBar.this.onSlideEnd();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * Settles at exactly shownX in state 4, the state in which the next press arms a long press.
     */
    private void onSlideEnd() {
        setX((float) this.shownX);
        this.expanded = true;
        this.state = 4;
        invalidate();
    }

    /**
     * Closes popups and any pending long press, then animates x to hiddenX; finishHide runs at the
     * end with finishVisibility, where 0 keeps visibility, 1 shows and 2 sets GONE.
     */
    private void animateHidden(final int finishVisibility) {
        dismissPopups();
        cancelLongPress();
        this.animating = true;
        AnimatorSet anim = new AnimatorSet();
        anim.play(ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("x", getX(), (float) this.hiddenX)));
        anim.setDuration(this.animDuration);
        anim.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                QuickBar.this.hiding = true;
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                QuickBar.this.hiding = false;
                QuickBar.this.finishHide(finishVisibility);
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * Returns every gesture flag to its collapsed default and optionally changes visibility;
     * popups are left as they are.
     */
    private void finishHide(int visibility) {
        this.slidOutOfCell = false;
        this.overlayVisible = false;
        this.expanded = false;
        this.selectedIndex = UNSELECTED;
        this.state = IDLE;
        setX((float) this.hiddenX);

        switch (visibility) {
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
     * Places the left edge at the finger minus dragOffset, clamped to the two rest positions, and
     * sets the matching state: with hiddenX 1020, shownX 780 and no offset, 900 stays dragging,
     * 1050 snaps collapsed, 700 snaps open.
     */
    private void dragTo(float x, float dragOffset) {
        float newX = x - dragOffset;
        if (newX >= ((float) this.hiddenX)) {
            setX((float) this.hiddenX);
            this.state = IDLE;
        } else if (newX <= ((float) this.shownX)) {
            setX((float) this.shownX);
            this.state = 4;
        } else if (newX > ((float) this.shownX)) {
            setX(newX);
            this.state = 1;
        }
    }

    /**
     * Converts dp to pixels with the display density, rounding half up.
     */
    private int dpToPx(double dp) {
        return (int) ((((double) this.context.getResources().getDisplayMetrics().density) * dp) + 0.5d);
    }

    private void logDebug(String msg) {
    }

    // 1: dragging, 3 (IDLE): collapsed, 4: fully expanded
    private int state = IDLE;
    /**
     * State at the last press; compared with the state at release to recognise a tap on the open
     * table.
     */
    private int startState;

    public void setSurnameListener(SurnameListener listener) {
        this.surnameListener = listener;
    }

    /**
     * Off until setLongPressEnabled(true); without it no long press is scheduled and no surname
     * popup appears.
     */
    private boolean longPressEnabled = false;

    public void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    /**
     * MotionEvent.obtain makes a copy this view owns, after recycling the previous one; the
     * runnable reads it after the system long-press timeout.
     */
    private void scheduleLongPress(MotionEvent event) {
        if (longPressEnabled) {
            if (longPressEvent != null) {
                longPressEvent.recycle();
            }
            longPressEvent = MotionEvent.obtain(event);
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    /**
     * Removes the pending runnable before recycling the copy, so a cancelled press cannot open the
     * popup later.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        removeCallbacks(longPressRunnable);
        if (longPressEvent != null) {
            longPressEvent.recycle();
        }
        longPressEvent = null;
    }

    /**
     * Opens the surname grid for the long-pressed letter cell; cells 1 to 26 qualify, the strip
     * and cell 27 do not. The grid has up to eight columns: 19 surnames give 8 columns and ceil(19
     * / 8) = 3 rows. The popup is centered on the cell and opens below it with a top arrow when
     * the grid is tall for that letter row, otherwise above it with a bottom arrow.
     */
    @SuppressWarnings("deprecation")
    private void showSurnamePopup() {
        int cell = cellAt(longPressEvent.getX(), longPressEvent.getY());
        int col = cell - 1;
        if (col >= 0 && col < letterArray.length - 1) {
            // Set before the list is fetched, so later moves and the release take the surname
            // branch even when the method returns below without a popup.
            surnameShowing = true;
            surnameItemWidth = dpToPx(40);
            surnameItemHeight = dpToPx(33);
            arrowMargin = dpToPx(7);
            surnameMaxHeight = dpToPx(57 * 4 + 55);
            popupPaddingY = dpToPx(16);
            popupPaddingX = dpToPx(6);

            // The exception is thrown from the long-press runnable on the UI thread.
            if (surnameListener == null) {
                throw new IllegalArgumentException("You must implements SurnameListener");
            }
            List<String> surnames = surnameListener.getSurnames(letterArray[col]);
            if (surnames == null) {
                return;
            }
            if (surnames.size() == 0) {
                return;
            }
            SurnameAdapter adapter = new SurnameAdapter(context, surnames);
            final View layout = LayoutInflater.from(context).inflate(R.layout.surname_popup, null);
            surnameGrid = layout.findViewById(R.id.surname_content);
            int column;
            if (surnames.size() >= 8) {
                column = 8;
            } else {
                column = surnames.size();
            }
            int row = (int) Math.ceil(surnames.size() * 1.0 / column);
            surnameGrid.setNumColumns(column);
            int width = column * surnameItemWidth + popupPaddingX * 2;
            // Past eight rows the grid height is capped at surnameMaxHeight; vertical padding is
            // added afterwards.
            int height = row > 8 ? surnameMaxHeight : surnameItemHeight * row;
            logDebug("surname GridView, width = " + width + ", height = " + height);
            height += (popupPaddingY * 2);
            surnameGrid.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            surnameGrid.setGravity(Gravity.CENTER);
            surnameGrid.setAdapter(adapter);
            // Press changes inside the grid show the name bubble for the pressed item; -1 hides it
            // after 100 ms on the main looper.
            surnameGrid.setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {
                @Override
                public void onPressChanged(int position) {
                    if (position == -1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSecondPopup((View) null);
                            }
                        }, 100);
                    } else {
                        View itemView = surnameGrid.getChildAt(position - surnameGrid.getFirstVisiblePosition());
                        if (itemView != null) {
                            itemView.setTag((String) surnameGrid.getAdapter().getItem(position));
                            showSecondPopup(itemView);
                        }
                    }
                }
            });

            surnameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    String surname = (String) adapterView.getItemAtPosition(position);
                    surnameListener.onSurnameSelected(surname);
                    collapse();
                }
            });

            // The window is reused across long presses until dismissPopups drops it; only its
            // content is replaced each time.
            if (surnamePopup == null) {
                surnamePopup = new PopupWindow();
                surnamePopup.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                surnamePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                surnamePopup.setClippingEnabled(true);
            }
            surnamePopup.setContentView(layout);

            int[] loc = new int[2];
            int[] wloc = new int[2];
            getLocationOnScreen(loc);
            getLocationInWindow(wloc);
            // Turns the screen-based y values computed below into the coordinates used by
            // showAtLocation.
            popupOffsetY = wloc[1] - loc[1];
            float quickBarX = loc[0];
            float quickBarY = loc[1];

            logDebug("index = " + col + ", quickBarX = " + quickBarX + ", quickBarY = " + quickBarY);
            // Anchor at the center of the pressed cell: column col % 3 and row col / 3 mirror
            // cellAt's numbering.
            int baseX = (int) (quickBarX + quickBarWidth + (col % 3 + 0.5) * cellWidth); // column
            int baseY = (int) (quickBarY + (col / 3 + 0.5) * cellHeight); // row
            logDebug("anchorX = " + baseX + ", anchorY = " + baseY);

            // Measuring with unspecified specs gives the popup's natural size before it is placed.
            layout.measure(0, 0);
            final int popMeasureWidth = layout.getMeasuredWidth();
            final int popMeasureHeight = layout.getMeasuredHeight();
            logDebug("popMeasureWidth = " + popMeasureWidth + ", popMeasureHeight = " + popMeasureHeight);

            int x = baseX - popMeasureWidth / 2;
            int y;
            // Arrow offset from the popup's left edge: the right edge is taken as the nearer of
            // anchor plus half width and the screen edge, and half the 17.33dp arrow is
            // subtracted. A popup that fits gets half its width minus half the arrow.
            int translationX = Math.min(screenWidth - baseX, popMeasureWidth / 2);
            translationX = popMeasureWidth - translationX - dpToPx(17.33f) / 2;

            // A top arrow, with the popup below the cell, is used when the grid rows exceed 1, 3,
            // 5 or 7 for letter rows 0 to 3; lower letter rows always open upward.
            final boolean needTopArrow = (col < 3 && row > 1) || ((col / 3) == 1 && row > 3) || ((col / 3) == 2 && row > 5) || ((col / 3) == 3 && row > 7);
            ImageView maskView = layout.findViewById(R.id.surname_top_mask);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) maskView.getLayoutParams();
            layoutParams.width = surnameItemWidth * column;
            ImageView bottomMaskView = layout.findViewById(R.id.surname_bottom_mask);
            FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomMaskView.getLayoutParams();
            bottomLayoutParams.width = surnameItemWidth * column;
            LinearLayout linearLayout = layout.findViewById(R.id.surname_container);
            // Full eight-column grids get their own padding, arrow nudge and mask margins;
            // narrower grids move left by one pixel.
            if (column == 8) {
                linearLayout.setPadding(dpToPx(14), dpToPx(1.5f), dpToPx(17), dpToPx(4));
                translationX += dpToPx(2);
                layoutParams.leftMargin = dpToPx(20);
                bottomLayoutParams.leftMargin = dpToPx(20);
            } else {
                x--;
            }
            maskView.setLayoutParams(layoutParams);
            bottomMaskView.setLayoutParams(bottomLayoutParams);
            if (needTopArrow) {
                ImageView arrow = layout.findViewById(R.id.surname_popup_top_arrow);
                arrow.setTranslationX(translationX);
                arrow.setVisibility(View.VISIBLE);
                y = baseY + arrowMargin;
            } else {
                ImageView arrow = layout.findViewById(R.id.surname_popup_bottom_arrow);
                arrow.setTranslationX(translationX);
                arrow.setVisibility(View.VISIBLE);
                y = baseY - popMeasureHeight - arrowMargin;
            }

            surnamePopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y + popupOffsetY);
        }
    }

    /**
     * Feeds the surnames to the grid as cells of surnameItemWidth by surnameItemHeight, reusing a
     * non-null convertView. Backgrounds follow the place within each group of eight: the first
     * uses surname_popup_item_right, the eighth or the final item uses _left, others _middle, and
     * a final item that opens a group uses _special.
     */
    private final class SurnameAdapter extends BaseAdapter {
        private Context context;
        private List<String> surnames;

        public SurnameAdapter(Context mcontext, List<String> surnames) {
            this.context = mcontext;
            this.surnames = surnames;
        }

        @Override
        public int getCount() {
            return surnames == null ? 0 : surnames.size();
        }

        @Override
        public Object getItem(int position) {
            return surnames == null ? null : surnames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler reads the surname by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.surname_popup_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(surnameItemWidth, surnameItemHeight));
            }
            int level = position % 8;
            if (level == 0 && position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (level == 0) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (level == 7 || position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_middle);
            }
            // The cast requires the surname_popup_item layout's root to be a TextView.
            TextView surname = (TextView) convertView;
            surname.setText(String.valueOf(surnames.get(position)));
            return convertView;
        }
    }

    /**
     * Dismisses both popups and drops them, so the next long press builds new windows and views.
     */
    private void dismissPopups() {
        if (surnamePopup != null) {
            surnamePopup.dismiss();
            surnamePopup = null;
            surnameGrid = null;
        }
        if (secondPopup != null) {
            secondPopup.dismiss();
            secondPopup = null;
            secondPopupText = null;
        }
    }

    /**
     * Grid position under the finger during the surname flow, or -1 when pointToPosition hits
     * nothing.
     */
    private int highlightedPosition = -1;

    /**
     * Converts the raw finger position to grid-local coordinates; when the hovered item changes it
     * unpresses the old one, hides its bubble, presses the new one and shows its surname in the
     * bubble. Moving off the grid unpresses and hides.
     */
    private void updateSurnameHover(MotionEvent event) {
        if (surnamePopup == null) {
            return;
        }
        if (!surnamePopup.isShowing()) {
            return;
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (surnameGrid == null) {
            return;
        }
        int[] loc = new int[2];
        surnameGrid.getLocationOnScreen(loc);
        int position = surnameGrid.pointToPosition(x - loc[0], y - loc[1]);
        if (position >= 0) {
            if (highlightedPosition != position) {
                // getChildAt takes child indices, so adapter positions are offset by the first
                // visible position; out-of-range indices give null.
                View lastChild = surnameGrid.getChildAt(highlightedPosition - surnameGrid.getFirstVisiblePosition());
                if (lastChild != null) {
                    lastChild.setPressed(false);
                    showSecondPopup((View) null);
                }
                View child = surnameGrid.getChildAt(position - surnameGrid.getFirstVisiblePosition());
                if (child != null) {
                    child.setPressed(true);
                    child.setTag((String) surnameGrid.getAdapter().getItem(position));
                    showSecondPopup(child);
                }
            }
        } else {
            View lastChild = surnameGrid.getChildAt(highlightedPosition - surnameGrid.getFirstVisiblePosition());
            if (lastChild != null) {
                lastChild.setPressed(false);
                showSecondPopup((View) null);
            }
        }
        highlightedPosition = position;
    }

    /**
     * Shows a bubble with the item's tag text above the given grid item, or dismisses it for null.
     * The text view is inflated once and reused; the bubble is centered on the item, its bottom
     * 6.78dp above the item's vertical middle.
     */
    private void showSecondPopup(View itemView) {
        if (itemView == null) {
            if (secondPopup != null) {
                secondPopup.dismiss();
            }
            return;
        }
        if (secondPopup == null) {
            secondPopup = new PopupWindow();
            secondPopup.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            secondPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            secondPopup.setClippingEnabled(true);
            secondPopupText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.surname_second_popup, null);
        }
        secondPopup.setContentView(secondPopupText);
        int[] loc = new int[2];
        itemView.getLocationOnScreen(loc);
        String text = String.valueOf(itemView.getTag());
        secondPopupText.setText(text);
        secondPopupText.measure(0, 0);
        int w = secondPopupText.getMeasuredWidth();
        int h = secondPopupText.getMeasuredHeight();
        int offsetX = (w - surnameItemWidth) / 2;
        int x = loc[0] - offsetX;
        int y = loc[1] - h + surnameItemHeight / 2 - dpToPx(6.78f);
        secondPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y + popupOffsetY);
    }

    /**
     * Nine table rows share the measured height; cellAt, drawOverlay and showSurnamePopup all rely
     * on it.
     */
    private void updateRowHeight() {
        this.cellHeight = this.height / 9.0f;
    }

    /**
     * When this view becomes GONE (8), showing popups are dismissed; their references stay for
     * later use.
     */
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == 8 && changedView == this) {
            if (this.surnamePopup != null && this.surnamePopup.isShowing()) {
                this.surnamePopup.dismiss();
            }
            if (this.secondPopup != null && this.secondPopup.isShowing()) {
                this.secondPopup.dismiss();
            }
        }
    }
}
