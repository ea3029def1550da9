/*
 * Draws a vertical index strip of letters, optional icon entries and '#' along the right edge,
 * picks its alphabet from the default locale, and reports touched entries through
 * QuickBarListener. Dragging the strip left slides the whole view between shownX and hiddenX; once
 * it is fully out (STATE_HIDDEN), a three-column grid beside the strip turns taps into Latin
 * letters, reported in surnameMode. In a Chinese locale a long press on a grid cell opens a
 * surname popup filled by SurnameListener. While the finger stays down, hovering over that popup
 * shows a magnified second popup, and the release clicks the hovered surname. dispatchTouchEvent
 * drives all of this through the shared fields barState, selectedIndex, dragging, pressActive and
 * longPressTriggered, which onDraw and the slide animations also read. init supplies the sizes,
 * bitmaps and letter list that drawing and touch handling rely on.
 */
package com.jalvivio.messenger.uikit.common.ui.quickbar;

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
import android.util.Log;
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

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Position states: STATE_SHOWN keeps the view at shownX with only the letter column out,
 * STATE_DRAG follows the finger, and STATE_HIDDEN rests at hiddenX with the grid pulled out;
 * dragTo, reset, applyVisibility and the slide animations move it between these.
 */
public class QuickBar extends View {

    /**
     * Passed as selectMode to onLetterSelected: defaultMode for touches on the letter column,
     * surnameMode for a tap on a grid cell while the grid is pulled out.
     */
    public static int defaultMode = 0;
    public static int surnameMode = 1;

    /**
     * # 位于列表头部 (内嵌的特殊图标之后)
     */
    public static int poundAtEnd = 1;

    /**
     * # 位于列表末尾
     */
    public static int poundAtStart = 2;

    /**
     * 特殊图标插入在列表头部
     */
    public static int specialIconInline = 1;

    /**
     * 特殊图标追加在列表末尾
     */
    public static int specialIconAppended = 2;

    /**
     * isKoreanLetters matches the first 14 entries, and onDraw draws them at a fixed larger size;
     * entries starting with '.' are drawn as the dot bitmap; refreshLetters never copies the final
     * '#' and adds '#' itself.
     */
    private static String[] koreanLetters = {"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ",
            "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "A", ".B", "D", ".E", "G",
            ".F", "J", ".K", "M", ".N", "P", ".Q", "S", ".T", "V", ".W", "Y", ".Z", "#"};

    /**
     * Same layout as koreanLetters, with the first 10 entries matched by isJapaneseLetter.
     */
    private static String[] japaneseLetters = {"あ", "か", "さ", "た", "な", "は", "ま",
            "や", "ら", "わ", "A", ".B", "D", ".E", "G",
            ".F", "J", ".K", "M", ".N", "P", ".Q", "S", ".T", "V", ".W", "Y", ".Z", "#"};
    /**
     * View-local coordinates of the latest touch event, read by drawTouchHighlight to pick the
     * pressed grid cell.
     */
    private float touchX;
    private float touchY;
    private int screenWidth;
    /**
     * Example: a 1080px screen, a 60px bar and a 330px table give shownX 1020 and hiddenX 750, so
     * the view slides through 270px.
     */
    private int shownX; // QuickBar显示时的x位置
    private int hiddenX; // QuickBar完全拉出时的x位置
    private int tableWidth; // QuickBar被拉出时的宽度
    private int barWidth; // 字母区域的宽度
    /**
     * Set in init from (tableWidth - barWidth) / 3 in integer arithmetic, so a 271px difference
     * gives 90, not 90.33; indexAt, drawTouchHighlight and the popup anchor all split the grid
     * into three such columns.
     */
    private float columnWidth; //单元格宽度
    /**
     * Set by updateRowHeight and used for grid rows in indexAt, drawTouchHighlight and the popup
     * anchor; onDraw spaces the letters with its own value from computeRowHeight instead.
     */
    private float rowHeight; // 默认行高
    private float singleItemHeight; // 单个字母项的高度
    private float dividerHeight; // 分隔高度
    private Context context;
    private int fontSize;
    private int fontOffsetX; // 字母col水平中心 距离QuickBar左边的X坐标
    private int fontOffsetY; // y用行高增量+fontTopMargin

    private boolean poundVisible = true;
    private int poundPosition = poundAtStart;

    /**
     * Vertical difference between the view's window and screen positions, measured when the
     * surname popup opens and added to the y position of both popups.
     */
    private int windowOffsetY = 0;

    private int specialIconPosition = specialIconInline;

    private ArrayList<String> letters = new ArrayList<String>();
    private String[] latinLetters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    /**
     * Position in letters of the highlighted entry, or -1 when there is none; -1 also makes the
     * other entries draw in lightColor instead of dimColor.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    /**
     * While this is true, or whenever the view is off shownX, onDraw paints the table background;
     * slideOut and finishSlideOut set it so the pulled-out table stays painted.
     */
    boolean dragging = false;// 正在被拖拽
    /**
     * ensureBackground loads both on the first ACTION_DOWN, so no background or pressed-cell
     * highlight is drawn before any touch.
     */
    private NinePatchDrawable background = null;
    private NinePatch bgNinePatch;
    private Bitmap highlightBitmap;
    private int highlightX; // 高亮图的x坐标
    private int highlightY; // 高亮图相对字母中心的y偏移

    /**
     * Resource ids of icon entries; refreshLetters stores each id as a string in letters, and
     * onDraw draws the matching row of iconBitmaps in its place.
     */
    private int[] specialItems; // 特殊item的mipmap数组id
    /**
     * Each row holds three bitmaps: index 0 when nothing is selected, 1 when another entry is
     * selected, 2 when this entry is selected in STATE_SHOWN.
     */
    private Bitmap[][] iconBitmaps; // 特殊item的位图数组

    private Bitmap dotBitmap;// 圆点位图
    private int dotOffsetY;
    private int dotPadding = 10;
    /**
     * Where icon entries begin: with inline icons it equals their count, with appended icons it is
     * the size of letters before they were added. It is -1 until refreshLetters runs, and
     * refreshLetters compares it with the icon count to skip repeated rebuilds.
     */
    private int specialStartIndex = -1;
    private int dimColor; // 深灰色
    private int lightColor; // 浅灰色
    private final static int STATE_SHOWN = 3; // quickbar正常状态
    private final static int STATE_DRAG = 1; // quickbar拖拽状态
    private final static int STATE_HIDDEN = 4; // quickbar完全拉出状态
    private int barState = STATE_SHOWN; // 当前状态
    /**
     * Distance between the finger and hiddenX at ACTION_DOWN in STATE_HIDDEN; dragTo subtracts it
     * so the view does not jump to put its left edge under the finger. It is 0 when the drag
     * starts from STATE_SHOWN.
     */
    private float dragOffset = 0f;
    /**
     * barState at ACTION_DOWN; onTouchRelease treats a release as a grid tap only when this state
     * and the state at release are both STATE_HIDDEN.
     */
    private int previousMode;

    /**
     * The last two raw x positions seen on ACTION_MOVE; at release in STATE_DRAG a positive
     * difference, meaning the last move went right, slides the view back in.
     */
    private float lastRawX = 0f;
    private float currentRawX = 0f;
    /**
     * Height from the last onMeasure, or 0 when the parent left it unspecified; used for the
     * background bounds, the row padding and the flexible letter layout.
     */
    private int measuredHeight = 0;

    private int iconOffsetX;
    private int iconOffsetY;

    private QuickBarListener listener;
    private QuickBarHideListener hideListener;
    private QuickBarTouchListener touchListener;
    private long animDuration = 200L;
    /**
     * animatingIn makes dispatchTouchEvent return without changing any state and makes isHidden
     * return true; animatingOut tracks the slide-out animation.
     */
    private boolean animatingIn = false;
    private boolean animatingOut = false;

    /**
     * When true, computeVisibleIndices lists every entry and computeGap returns 0, so no dots are
     * inserted; setHeightFixed sets it, and computeRowHeight sets it to false on each draw.
     */
    private boolean isHeightFixed = true;

    public QuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuickBar(Context context) {
        super(context);
    }

    /**
     * Order matters here: context must be stored before dpToPx, which reads the display density
     * through it, and minRowHeight, the bitmaps and the paint must be ready before refreshLetters
     * invalidates the view.
     */
    private void init(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize reports the display size in pixels; only the width is kept, to derive shownX and
        // hiddenX.
        wm.getDefaultDisplay().getSize(point);
        this.screenWidth = point.x;

        Resources resources = this.getResources();
        int tableWidth = resources
                .getDimensionPixelSize(R.dimen.quickbartable_width);
        int barWidth = resources.getDimensionPixelSize(R.dimen.quickbar_width);
        this.minRowHeight = dpToPx(12);
        this.tableWidth = tableWidth;
        this.barWidth = barWidth;
        this.shownX = screenWidth - barWidth;
        this.hiddenX = screenWidth - tableWidth;
        dividerHeight = resources.getDimension(R.dimen.quickbar_divider_height);
        singleItemHeight = resources
                .getDimension(R.dimen.quickbar_single_item_height);
        this.fontSize = resources
                .getDimensionPixelSize(R.dimen.quickbar_font_size);
        this.fontOffsetX = resources.getDimensionPixelSize(R.dimen.quickbar_font_x);
        columnWidth = (tableWidth - barWidth) / 3;
        this.fontOffsetY = resources
                .getDimensionPixelSize(R.dimen.quickbar_font_y);
        this.marginX = resources.getDimensionPixelSize(R.dimen.quickbar_x);
        this.highlightBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.quickbar_highlight);
        this.highlightX = resources.getDimensionPixelSize(R.dimen.quickbar_highlight_x);
        this.highlightY = resources.getDimensionPixelSize(R.dimen.quickbar_highlight_y);
        this.iconOffsetX = resources.getDimensionPixelSize(R.dimen.quickbar_iconme_x);
        this.iconOffsetY = resources.getDimensionPixelSize(R.dimen.quickbar_iconme_y);
        this.dotBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.quickbar_dot);
        this.dotOffsetY = dpToPx(0.67);
        dimColor = Color.parseColor("#989898");
        lightColor = Color.parseColor("#b2b2b2");
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        // Starts at shownX, which matches the initial STATE_SHOWN.
        setX(shownX);
        refreshLetters();
    }

    /**
     * Rebuilds letters from the locale's table, the icon ids and '#'. Example: Latin letters, two
     * inline icons and a visible '#' with poundAtEnd give [icon0, icon1, #, A..Z] and
     * specialStartIndex 2; appended icons with poundAtStart give [A..Z, #, icon0, icon1] and
     * specialStartIndex 27.
     */
    public void refreshLetters() {
        int specialItemCount = (specialItems == null ? 0 : specialItems.length);
        // Returns without rebuilding when specialStartIndex already equals the icon count, unless
        // '#' goes to the front; the first call always passes because specialStartIndex starts at
        // -1.
        if ((specialItemCount < 0 || specialStartIndex == specialItemCount)
                && poundPosition != poundAtEnd) {
            return;
        }
        if (specialIconPosition == specialIconInline) {
            specialStartIndex = specialItemCount;
        }

        letters.clear();

        String[] customLetters;
        // Only the language part of the default locale is compared, so any Korean or Japanese
        // locale picks the matching table and all others use latinLetters.
        if (Locale.KOREA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            customLetters = koreanLetters;
        } else if(Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            customLetters = japaneseLetters;
        } else {
            customLetters = latinLetters;
        }

        // Stops before the table's last entry, '#', which is placed further down according to
        // poundVisible and poundPosition.
        for (int i = 0; i < customLetters.length - 1; ++i) {
            this.letters.add(customLetters[i]);
        }
        if (specialIconPosition == specialIconInline) {
            for (int i = 0; i < specialItemCount; ++i) {
                // Inserting each icon at index i keeps the icons in array order at the front.
                letters.add(i, String.valueOf(specialItems[i]));
            }
        }
        if (poundVisible) {
            if (poundPosition == poundAtEnd) {
                if (specialIconPosition == specialIconInline) {
                    letters.add(specialItemCount, "#");
                } else {
                    letters.add(0, "#");
                }
            } else {
                letters.add("#");
            }
        }
        if (specialIconPosition == specialIconAppended) {
            specialStartIndex = letters.size();
            for (int i = 0; i < specialItemCount; ++i) {
                letters.add(String.valueOf(specialItems[i]));
            }
        }
        logDebug("mLetters: " + letters.toString());
        invalidate();
    }

    /**
     * These setters only store the value; letters changes on the next refreshLetters call.
     */
    public void setPoundVisibility(boolean isVisible) {
        this.poundVisible = isVisible;
    }

    public void setPoundPosition(int position) {
        this.poundPosition = position;
    }

    public void setSpecailIconPosition(int mode) {
        this.specialIconPosition = mode;
    }

    // 测量高度并更新行高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = specToSize(heightMeasureSpec);
        updateRowHeight();
    }

    /**
     * Returns the spec's size for EXACTLY and AT_MOST; UNSPECIFIED gives 0, which leaves
     * measuredHeight at 0 for the background bounds and the flexible layout.
     */
    private int specToSize(int measuredSpec) {
        int mode = MeasureSpec.getMode(measuredSpec);
        int size = MeasureSpec.getSize(measuredSpec);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            return size;
        } else { // UNSPECIFIED 未指定尺寸, 为测量提供了自由.
            return 0;
        }
    }

    /**
     * Grid row height: one item plus a divider plus twice a padding that splits the height above
     * the background's minimum into 18 shares. Example: measuredHeight 918 and a background
     * minimum of 18 give padding 50, so rowHeight = singleItemHeight + dividerHeight + 100; before
     * ensureBackground the padding is 0.
     */
    private void updateRowHeight() {
        float padding = 0;
        if (background != null) {
            padding = Math.round((measuredHeight
                    - background.getMinimumHeight()) / 18f);
        }
        rowHeight = singleItemHeight + dividerHeight + padding * 2f;
    }

    /**
     * Matches only the 14 consonants at the start of koreanLetters, not the Latin entries after
     * them; onDraw uses it to draw those consonants at size 34.
     */
    private boolean isKoreanLetters(String letter) {
        for (int i = 0; i < 14; ++i) {
            if (koreanLetters[i].equals(letter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only the 10 kana at the start of japaneseLetters; it is public and static, so it
     * needs no instance.
     */
    public static boolean isJapaneseLetter(String letter) {
        for (int i = 0; i < 10; ++i) {
            if (japaneseLetters[i].equals(letter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws, in order, the table background (only when dragging or off shownX), each visible entry
     * followed in most cases by a dot slot, and the pressed grid cell. Each slot's centre is count
     * * (gap + rowHeight) + rowHeight / 2, where count advances once per letter and once per dot.
     * With rowHeight 20 and gap 5, the first letter sits at 10, its dot at 35 and the next letter
     * at 60.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        if (dragging || getX() != shownX) {// 拖动中或不在初始位置时绘制背景
            if (background != null) {//背景
                // Bounds are reset only when the measured height has changed since the last draw,
                // which keeps the background tableWidth wide and as tall as the view.
                if (measuredHeight != background.copyBounds().height()) {
                    Rect bg = new Rect(0, 0, tableWidth, measuredHeight);
                    background.setBounds(bg);
                }
                background.draw(canvas);
            }
        }
        // This local value shadows the rowHeight field used by the grid.
        float rowHeight = computeRowHeight(height);

        ArrayList<Integer> showList = computeVisibleIndices();
        int gap = computeGap(showList);
        boolean isOutOfBound = gap < 0;//gap < 0 说明屏幕高度不够了 不能动态缩放了
        boolean isDrawAllLetters = showList.size() >= letters.size();
        // Dots appear only when the flexible layout dropped entries and the slots fit the height.
        boolean shouldDrawDot = !isOutOfBound && !isDrawAllLetters;

        int count = 0;
        for (Integer index : showList) {
            String letter = letters.get(index);
            float x = fontOffsetX - paint.measureText(letter) / 2;
            float y = (count * (gap + rowHeight) + rowHeight / 2f);
            // The highlight bitmap and white text mark the selection only in STATE_SHOWN; while
            // the grid is out or being dragged, the selected entry draws like the others.
            if (index == selectedIndex && barState == STATE_SHOWN) {
                paint.setColor(Color.WHITE);//字母字体颜色
                paint.setFakeBoldText(true);
                canvas.drawBitmap(highlightBitmap, highlightX, y - highlightY,
                        null);//字母高亮图片
            } else {
                paint.setColor(selectedIndex == -1 ? lightColor : dimColor);
                paint.setFakeBoldText(false);
            }
            // Icons are chosen by the slot counter count, not by index: inline icons fill the
            // first specialStartIndex slots, and appended icons start at slot specialStartIndex
            // and are drawn with count minus that start.
            if (count < specialStartIndex
                    && specialIconPosition == specialIconInline) {//头像
                drawSpecialIcon(count, canvas, x, y);
            } else if (count >= specialStartIndex
                    && specialIconPosition == specialIconAppended) {
                drawSpecialIcon(count - specialStartIndex, canvas, x, y);
            }else {
                final String letterItem = letters.get(index);
                // Entries beginning with '.', found in the Korean and Japanese tables, are drawn
                // as the dot bitmap rather than as text.
                if (letterItem.startsWith(".")) {
                    x = (barWidth + dotPadding - dotBitmap.getWidth()) / 2;
                    y = y - dotOffsetY;
                    canvas.drawBitmap(dotBitmap, x, y, null);
                } else {
                    if (isKoreanLetters(letterItem) || isJapaneseLetter(letterItem)) {
                        // Size 34 is in pixels and stays on the paint, so the else branch has to
                        // restore fontSize for every other letter.
                        paint.setTextSize(34);
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setTextSize(fontSize);
                    }
                    canvas.drawText(letters.get(index), x, y
                            + fontOffsetY, paint);
                }
            }
            count++;
            // A dot slot follows every shown letter except the last two. This matches the slots
            // counted in computeGap, which drops one when that letter is second to last.
            if (shouldDrawDot && index < letters.size() - 2) {
                x = (barWidth + dotPadding - dotBitmap.getWidth()) / 2;
                y = (count * (gap + rowHeight) + rowHeight / 2f) - dotOffsetY;
                canvas.drawBitmap(dotBitmap, x, y, null);
                count++;
            }
        }
        // The pressed cell shows only while the finger is down and has not moved to another cell;
        // a change of cell or a release clears pressActive.
        if (dragging && pressActive) {
            drawTouchHighlight(canvas);
        }
    }

    /**
     * Divides the height by the entry count plus half a row, then raises the result to at least
     * minRowHeight. Example: height 560 with 27 entries gives 20.36; at density 3 minRowHeight is
     * 36, so 36 is used. isHeightFixed is set to false before the check, so after this call
     * computeVisibleIndices and computeGap take their flexible branches.
     */
    private float computeRowHeight(int height) {//返回行高
        float rowHeight = (height) / (letters.size() + 0.5f);
        isHeightFixed = false;
        if (!isHeightFixed) {
            rowHeight = Math.max(rowHeight, minRowHeight);
        }
        return rowHeight;
    }

    /**
     * Returns the positions in letters to draw. When the flexible layout is on and the height
     * gives less than minRowHeight per entry, only every gap-th entry plus the last is shown.
     * Example: 27 entries, measuredHeight 600 and minRowHeight 36 give 600 / 27 = 22 < 36; then
     * 600 / 36 = 16, minus 2 is 14, ceil(27 / 14) = 2, doubled to a gap of 4, so indices 0, 4, 8
     * ... 24 and 26 appear. Otherwise the gap stays 1 and every entry appears.
     */
    private ArrayList<Integer> computeVisibleIndices() {//各字母的显示位置位置
        int gap = 1;
        ArrayList<Integer> showList = new ArrayList<Integer>();

        if (!isHeightFixed && measuredHeight / letters.size() < minRowHeight) {
            gap = Math.max(2, (int) Math.ceil((float) letters.size()
                    / (measuredHeight / minRowHeight - 2)) * 2);
        }

        showList.add(0);
        // A gap of at least half the count skips every middle entry, leaving only the first and
        // last.
        if (gap < letters.size() / 2) {
            for (int i = gap; i < letters.size() - 1; i += gap) {
                showList.add(i);
            }
        }
        if (gap < letters.size()) {
            showList.add(letters.size() - 1);
        }

        return showList;
    }

    /**
     * Returns the pixels added to each slot so that letters and dots fill measuredHeight. The
     * slots are the shown letters plus a dot between each pair, one fewer when the second-to-last
     * shown index is letters.size() - 2. Continuing the example, 8 shown entries give 15 slots and
     * (600 - 36 * 15) / 15 = 4. Returns 0 for the fixed layout or when every entry shows, and -1
     * when the slots do not fit.
     */
    private int computeGap(ArrayList<Integer> showList) {//返回行距
        int gap = 0;
        if (isHeightFixed || showList == null || showList.size() == 0) {//刚开始为true
            return gap;
        }
        if (showList.size() == letters.size()) {
            return gap;
        }

        int flexCount = showList.size() * 2 - 1;// 字母与圆点的总数
        if (showList.size() >= 2
                && showList.get(showList.size() - 2) == letters.size() - 2) {
            // # will only touch last water drop only when # index is
            // showList[showList.size - 2]
            flexCount -= 1;
        }
        gap = (measuredHeight - minRowHeight * flexCount) / flexCount;
        if (gap < 0) gap = -1;
        return gap;
    }

    /**
     * Draws icon number count at the text position, shifted by the icon offsets; nothing is drawn
     * without specialItems or iconBitmaps, or when count is past the end of the icon array.
     */
    private void drawSpecialIcon(int count, Canvas canvas, float x, float y) {
        if (specialItems == null || count >= specialItems.length) {
            return;
        }

        if (iconBitmaps == null) {
            return;
        }

        x = x - iconOffsetX;//单个特殊头像显示位置
        y = y - iconOffsetY;
        // The selected bitmap needs selectedIndex to point at this icon's position in letters
        // (count when inline, specialStartIndex + count when appended) and the bar to be in
        // STATE_SHOWN; any other selection dims the icon.
        if ((selectedIndex == count && barState == STATE_SHOWN && specialIconPosition == specialIconInline)
                || (selectedIndex == specialStartIndex + count
                && barState == STATE_SHOWN && specialIconPosition == specialIconAppended)) {
            canvas.drawBitmap(iconBitmaps[count][2], x, y, null);
        } else if (selectedIndex != -1) {
            canvas.drawBitmap(iconBitmaps[count][1], x, y, null);
        } else {
            canvas.drawBitmap(iconBitmaps[count][0], x, y, null);
        }
    }

    /**
     * Paints the pressed-cell nine-patch behind the grid cell under touchX and touchY. Example:
     * barWidth 60, columnWidth 90 and touchX 200 give column 1, spanning 150 to 240. Touches over
     * the letter column draw nothing.
     */
    private void drawTouchHighlight(Canvas canvas) {

        if (touchX > barWidth) {
            int pressCol = (int) ((touchX - barWidth) / columnWidth);
            int pressRow = (int) (touchY / rowHeight);
            float left = barWidth + pressCol * columnWidth;
            float right = left + columnWidth;
            float top = pressRow * rowHeight;
            float bottom;
            // With three cells per row, the 27 Latin entries fill rows 0 to 8, so the last row
            // stretches to the bottom of the view.
            if (pressRow == 8) {
                bottom = measuredHeight;
            } else {
                bottom = top + rowHeight;
            }
            RectF rect = new RectF(left, top, right, bottom);
            bgNinePatch.draw(canvas, rect);
        }
    }

    /**
     * A release in STATE_DRAG with the view's x within marginX of the screen's right edge slides
     * the view back in.
     */
    private int marginX;

    private boolean pressActive = false; // 按下时, true; up时, false;
    /**
     * Grid cell numbers from indexAt at ACTION_DOWN and at the latest ACTION_MOVE, or -1 over the
     * letter column.
     */
    private int downIndex = -1;
    private int moveIndex = -1;

    /**
     * When false, dispatchTouchEvent still passes the event to super but changes no state, and
     * collapse does nothing.
     */
    private boolean enabled = true;

    /**
     * slideIn sets this so that the gesture's ACTION_MOVE events are swallowed; the next event of
     * another type that gets past the animatingIn check clears it.
     */
    private boolean ignoreTouches = false;

    /**
     * Handles every touch here instead of in onTouchEvent: super runs first, then the event
     * updates the bar, and true is always returned so the view keeps the whole gesture. index maps
     * y onto the letter list: height 540, 27 entries and y 100 give 100 / 540 * 27 = 5, the sixth
     * entry.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        super.dispatchTouchEvent(event);
        int action = event.getAction();

        if (enabled) {
            if (ignoreTouches && action == MotionEvent.ACTION_MOVE) {
                return true;
            }
            // No touch changes any state while the view slides back in.
            if (animatingIn) {
                return true;
            }
            ignoreTouches = false;
            final float y = event.getY();
            final float rawX = event.getRawX();
            int previousIndex = selectedIndex;
            final int index = (int) (y / (float) getHeight() * (float) letters
                    .size());

            touchX = event.getX();
            touchY = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (this.touchListener != null) this.touchListener.onTouchDown();
                    longPressTriggered = false;
                    // Loading here means the background exists before the first drag paints it.
                    if (background == null) {
                        ensureBackground();
                    }

                    this.lastRawX = rawX;
                    this.currentRawX = rawX;
                    this.downIndex = indexAt(touchX, touchY);
                    indexChanged = false;
                    pressActive = true;
                    previousMode = barState;
                    dragging = true;
                    if (barState == QuickBar.STATE_HIDDEN) {
                        dragOffset = rawX - hiddenX;
                    }
                    if (barState == STATE_SHOWN) {
                        dragOffset = 0;
                        // ACTION_DOWN only highlights the entry; onLetterSelected is called on
                        // later moves and on the release. A listener must be set even for this
                        // highlight.
                        if (previousIndex != index && listener != null
                                && index >= 0
                                && index < this.letters.size()) {
                            selectedIndex = index;
                        }
                    }
                    invalidate();
                    // A long press can open the surname popup only when the grid is out; a down
                    // that closes an open popup sets surnameDismissed so that its release selects
                    // nothing.
                    if (barState == QuickBar.STATE_HIDDEN) {
                        if (surnamePopup != null && surnamePopup.isShowing()) {
                            surnamePopup.dismiss();
                            surnameDismissed = true;
                        }
                        scheduleLongPress(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.touchListener != null) this.touchListener.onTouchUp();
                    cancelLongPress();
                    // After a long press, the release clicks the hovered surname, which reaches
                    // onItemClick, reports the surname and collapses the bar; the normal release
                    // handling is skipped.
                    if (longPressTriggered) {
                        if (pressedGridPosition >= 0 && surnameGrid != null) {
                            View itemView = surnameGrid.getChildAt(pressedGridPosition);
                            if (itemView != null) {
                                itemView.setPressed(false);
                                surnameGrid.performItemClick(itemView, pressedGridPosition, -1);
                            }
                        }
                        pressedGridPosition = -1;
                        pressActive = false;
                        invalidate();
                        break;
                    }
                    if (surnameDismissed) {
                        surnameDismissed = false;
                        if (barState == QuickBar.STATE_HIDDEN) {
                            pressActive = false;
                            invalidate();
                            break;
                        }
                    }
                    // In STATE_SHOWN the release reports the entry under the finger; the view then
                    // sits at shownX, so the reset below clears the highlight again.
                    if (barState == STATE_SHOWN) {
                        if (listener != null
                                && index >= 0
                                && index < this.letters.size()
                                && listener.onLetterSelected(letters.get(index), QuickBar.defaultMode)) {
                            selectedIndex = index;
                        }
                    }
                    // Passes the state at ACTION_DOWN and the current state, so a grid tap counts
                    // only when both are STATE_HIDDEN.
                    onTouchRelease(previousMode, barState, event.getX(),
                            downIndex, indexChanged);
                    dragOffset = 0;
                    if (getX() == shownX) {
                        reset();
                    } else if (barState == STATE_DRAG) {
                        pressActive = false;
                        invalidate();
                        // slideIn or slideOut
                        if (currentRawX - lastRawX > 0 || getX() >= screenWidth - marginX) {
                            slideIn(0);
                        } else {
                            slideOut();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.touchListener != null) this.touchListener.onTouchMove();
                    if (longPressTriggered) {
                        updateGridHover(event);
                        break;
                    }
                    // A pending long press survives moves only while the view rests fully out at
                    // hiddenX.
                    if (getX() != hiddenX) cancelLongPress();
                    dragging = true;
                    lastRawX = currentRawX;
                    currentRawX = rawX;
                    moveIndex = indexAt(touchX, touchY);
                    // Moving to another grid cell ends the press: no cell highlight, no long press
                    // and no tap on release.
                    if (indexChanged == false && moveIndex != downIndex) {
                        indexChanged = true;
                        pressActive = false;
                        cancelLongPress();
                    }
                    // Starting a drag from STATE_SHOWN needs the finger left of shownX, outside
                    // the letter column; from STATE_HIDDEN it needs a rightward step of more than
                    // 5px while the finger is right of hiddenX.
                    if (barState == STATE_SHOWN) {
                        if (rawX < shownX) {
                            barState = STATE_DRAG;
                            dragTo(rawX, dragOffset);
                            if (listener != null) listener.onDragStart();
                        }
                    } else if (barState == QuickBar.STATE_HIDDEN) {
                        if (currentRawX - lastRawX > 5f && lastRawX > hiddenX) {
                            barState = STATE_DRAG;
                            dragTo(rawX, dragOffset);
                        }
                    } else if (barState == STATE_DRAG) {
                        dragTo(rawX, dragOffset);
                        // A drag that comes all the way back to STATE_SHOWN notifies the hide
                        // listener at once, with no animation.
                        if (barState == STATE_SHOWN) if (hideListener != null)
                            hideListener.onHide();
                    }
                    // index与当前选中项不同时更新选中项
                    if ((barState != QuickBar.STATE_HIDDEN && barState != STATE_DRAG
                            || getX() > screenWidth - 100) && previousIndex != index) {
                        // The enclosing condition groups as (neither HIDDEN nor DRAG, or x beyond
                        // screenWidth - 100) and a changed index, because && binds tighter than
                        // ||; the entry becomes selected only if the listener accepts it.
                        if (listener != null
                                && index >= 0
                                && index < this.letters.size()
                                && listener.onLetterSelected(letters.get(index), QuickBar.defaultMode)) {
                            selectedIndex = index;
                        }
                    }

                    invalidate();
                    break;
            } // switch
        }

        return true;
    }

    private int surnameMaxHeight, surnamePaddingY, surnamePaddingX;
    private int arrowOffset;
    private boolean surnameDismissed;

    /**
     * Numbers grid cells from 1, three per row, using the rowHeight field and columnWidth, and
     * returns -1 over the letter column. Example: barWidth 60, columnWidth 90, rowHeight 40 and a
     * touch at (250, 130) give row 3 and column 3, so 3 * 3 + 3 = 12, which maps to
     * latinLetters[11], 'L'.
     */
    private int indexAt(float touchX, float touchY) {
        if (touchX < barWidth) {
            return -1;
        }
        float offsetX = (touchX - barWidth);
        return (int) (touchY / rowHeight) * 3
                + (int) (offsetX / columnWidth + 1);
    }

    /**
     * 12dp in pixels, set in init; the lower limit for row height and the slot height in the
     * flexible layout.
     */
    private int minRowHeight;

    /**
     * Loads the table background and the pressed-cell nine-patch once, taking the nine-patch chunk
     * from the decoded bitmap. The row height is recomputed because its padding depends on the
     * background's minimum height.
     */
    private void ensureBackground() {
        if (background == null) {
            background = (NinePatchDrawable) getResources().getDrawable(
                    R.drawable.quickbar_bg);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.quickbar_bg_down);
            bgNinePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(),
                    null);
            Rect bg = new Rect(0, 0, tableWidth, measuredHeight);
            background.setBounds(bg);
            updateRowHeight();
        }
    }

    public void setQBListener(QuickBarListener listener) {
        this.listener = listener;
    }

    public void setQBHideListener(QuickBarHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setQBTouchListener(QuickBarTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * True while the view slides back in or rests in STATE_SHOWN, that is, whenever the grid is
     * not out or is already returning.
     */
    public boolean isHidden() {
        return animatingIn || barState == STATE_SHOWN;
    }

    public void collapseAnimated() {
        collapse(true);
    }

    public void setHeightFixed(boolean fixed) {
        isHeightFixed = fixed;
    }

    /**
     * Does nothing when disabled or already in. The animated path keeps the current visibility
     * (mode 0) and dismisses the popups; the direct path only resets state and position.
     */
    public void collapse(boolean animated) {
        if (!enabled) return;
        if (!isHidden()) {
            if (animated) slideIn(0);
            else applyVisibility(0);
        }
    }

    /**
     * Snaps back to shownX without animation and clears the selection and the drag flag; popups
     * and a pending long press are not touched here.
     */
    public void reset() {
        setX(shownX);
        dragging = false;
        selectedIndex = -1;
        barState = STATE_SHOWN;
        invalidate();
    }

    /**
     * Animates the x property from its current value to hiddenX over animDuration; only
     * onAnimationEnd commits STATE_HIDDEN through finishSlideOut, so the state stays STATE_DRAG
     * during the slide.
     */
    private void slideOut() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("x", this.getX(), hiddenX)));
        set.setDuration(animDuration);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animatingOut = true;
                dragging = true;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatingOut = false;
                finishSlideOut();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
        set.start();
    }

    /**
     * Pins the final position and state, since the animation only moved x.
     */
    private void finishSlideOut() {
        setX(hiddenX);
        dragging = true;
        barState = QuickBar.STATE_HIDDEN;
        invalidate();
    }

    /**
     * Closes the popups, cancels a pending long press, swallows further moves and animates back to
     * shownX; at the end applyVisibility(mode) resets all touch state and the hide listener is
     * notified. Every call in this class passes mode 0, so visibility stays as it is.
     */
    private void slideIn(final int mode) {
        dismissPopups();
        cancelLongPress();
        ignoreTouches = true;
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("x", this.getX(), shownX)));
        set.setDuration(animDuration);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animatingIn = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatingIn = false;
                applyVisibility(mode);
                if (hideListener != null)
                    hideListener.onHide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
        set.start();
    }

    /**
     * Clears press, drag and selection state and returns to STATE_SHOWN at shownX before applying
     * the visibility mode.
     */
    private void applyVisibility(int mode) {
        indexChanged = false;
        pressActive = false;
        dragging = false;
        selectedIndex = -1;
        this.barState = STATE_SHOWN;
        setX(shownX);
        // mode: 1 显示, 2 隐藏, 其他值不改变可见性
        switch (mode) {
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
     * Moves the view so its left edge is at rawX minus offset, held within hiddenX and shownX, and
     * sets barState from where it lands. Example: hiddenX 750, shownX 1020, rawX 900 and offset 0
     * give x 900 and STATE_DRAG; rawX 1050 snaps to shownX and STATE_SHOWN. In Japanese or Korean
     * locales it returns at once, so the view does not move there.
     */
    private void dragTo(float rawX, float offset) {
        String language = Locale.getDefault().getLanguage();
        if (Locale.JAPAN.getLanguage().equals(language)
                || Locale.KOREA.getLanguage().equals(language)) {
            return;
        }

        rawX = rawX - offset;
        if (rawX >= shownX) {
            setX(shownX);
            barState = STATE_SHOWN;
        } else if (rawX <= hiddenX) {
            setX(hiddenX);
            barState = QuickBar.STATE_HIDDEN;
        } else if (rawX > hiddenX) {
            setX(rawX);
            barState = STATE_DRAG;
        }
    }

    /**
     * Set once the finger moves to a different grid cell than the one at ACTION_DOWN; cleared at
     * each ACTION_DOWN and by applyVisibility.
     */
    private boolean indexChanged = true;

    /**
     * The parameters shadow the fields of the same names. A release counts as a grid tap only if
     * the finger stayed on one cell, lifted over the grid, and the gesture started and ended in
     * STATE_HIDDEN; otherwise it just ends the press or redraws.
     */
    private void onTouchRelease(int previousMode, int barState, float touchX,
                                int downIndex, boolean indexChanged) {

        if (indexChanged) {
            pressActive = false;
            invalidate();
            return;
        }

        if (touchX < barWidth)// 位于字母列内, 表格不响应.
            return;

        // 表格区域
        if (previousMode == QuickBar.STATE_HIDDEN && barState == QuickBar.STATE_HIDDEN) {

            // Cell 27, the last grid cell and the '#' of latinLetters, only slides the bar back.
            // With a listener set, cells 1 to 26 report latinLetters[downIndex - 1] in surnameMode
            // and slide back whether or not the listener accepts.
            if (downIndex == 27)
                slideIn(0);
            else if (listener != null
                    && downIndex >= 0
                    && downIndex < latinLetters.length) {
                if (listener.onLetterSelected(latinLetters[downIndex - 1], QuickBar.surnameMode)) {
                    selectedIndex = downIndex - specialStartIndex;
                    invalidate();
                }
                slideIn(0);
            }
        } else {
            invalidate();
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 7dp at density 2.75 is 19.25,
     * plus 0.5 is 19.75, so 19. It reads the density through the context field, so it must run
     * after init stores that field.
     */
    private int dpToPx(double dp) {
        double scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    /**
     * Called when slideIn finishes and when a drag brings the view back to STATE_SHOWN.
     */
    public interface QuickBarHideListener {
        void onHide();
    }

    /**
     * Notified at the start of handling each down, move and up or cancel event, before the bar
     * reacts; not called while disabled, during a slide-in, or for swallowed moves.
     */
    public interface QuickBarTouchListener {
        void onTouchDown();

        void onTouchMove();

        void onTouchUp();
    }

    /**
     * onDragStart fires only when a drag starts from STATE_SHOWN, not from STATE_HIDDEN.
     */
    public interface QuickBarListener {
        /**
         * on drag begin
         */
        void onDragStart();

        /**
         * @param letter     选中的字母
         * @param selectMode defaultMode 或 surnameMode
         * @return true 时将该 index 设为选中项
         */
        boolean onLetterSelected(String letter,int selectMode);

    }

    ///////////////////////////////////姓氏弹窗部分///////////////////////////////////////////

    private SurnameListener surnameListener;
    /**
     * Created on the first long press and reused until dismissPopups clears it.
     */
    private PopupWindow surnamePopup;

    /**
     * A copy made with MotionEvent.obtain, because the framework recycles the original after
     * dispatch; it is recycled and replaced on each schedule and cleared by cancelLongPress.
     */
    private MotionEvent longPressEvent;
    /**
     * Set when a long press lands on a letter cell; for the rest of the gesture, moves drive the
     * grid hover and the release clicks a surname. Cleared on the next ACTION_DOWN.
     */
    private boolean longPressTriggered;
    private boolean longPressEnabled = true;

    public interface SurnameListener {
        List<String> getSurnames(String capital);

        void onSurnameSelected(String surname);
    }

    public void setSurnameListener(SurnameListener listener) {
        this.surnameListener = listener;
    }

    public void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    /**
     * Runs after the long-press timeout; the popup is shown only when the default language is
     * Chinese.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // NOTE:暂时只做中文
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                showSurnamePopup();
            }
        }
    };

    /**
     * Does nothing when long presses are disabled; otherwise any earlier copy is recycled before a
     * new one is kept.
     */
    private void scheduleLongPress(MotionEvent event) {
        if (!longPressEnabled) {
            return;
        }
        if (this.longPressEvent != null) {
            this.longPressEvent.recycle();
        }
        this.longPressEvent = MotionEvent.obtain(event);
        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Extends View.cancelLongPress so that it also drops the pending popup runnable and the saved
     * event.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        removeCallbacks(longPressRunnable);
        if (this.longPressEvent != null) {
            this.longPressEvent.recycle();
        }
        this.longPressEvent = null;
    }

    private int surnameItemWidth;
    private int surnameItemHeight;

    /**
     * Builds and shows the surname grid for the letter under the long press. index is the 0-based
     * Latin letter, so the letter column (-2) and the '#' cell (26) return early.
     */
    private void showSurnamePopup() {
        final float x = longPressEvent.getX();
        final float y = longPressEvent.getY();

        final int index = indexAt(x, y) - 1;
        if (index < 0 || index >= latinLetters.length - 1) {
            return;
        }

        longPressTriggered = true;

        surnameItemWidth = dpToPx(40);
        surnameItemHeight = dpToPx(33);
        arrowOffset = dpToPx(7);
        surnameMaxHeight = dpToPx(283);
        surnamePaddingY = dpToPx(16);
        surnamePaddingX = dpToPx(6);

        if (surnameListener == null) {
            throw new IllegalArgumentException("You must implements SurnameListener");
        }

        List<String> surnames = surnameListener.getSurnames(latinLetters[index]);
        if (surnames == null || surnames.size() == 0) {
            return;
        }

        SurnameAdapter adapter = new SurnameAdapter(context, surnames);

        View view = LayoutInflater.from(context).inflate(R.layout.surname_popup, null);
        surnameGrid = view.findViewById(R.id.surname_content);

        // At most 8 columns. Example: 19 surnames give 8 columns and 3 rows, so the grid is 8 item
        // widths plus two X paddings wide and 3 item heights plus two Y paddings tall; more than 8
        // rows are capped at surnameMaxHeight.
        int columnCount = surnames.size() >= 8 ? 8 : surnames.size();
        int rowCount = (int) Math.ceil(surnames.size() * 1d / columnCount);
        surnameGrid.setNumColumns(columnCount);

        int gridWidth = surnameItemWidth * columnCount + surnamePaddingX * 2;
        int contentHeight = rowCount > 8 ? surnameMaxHeight : surnameItemHeight * rowCount;
        int gridHeight = contentHeight + surnamePaddingY * 2;
        logDebug("surname GridView, width = " + gridWidth + ", height = " + contentHeight);
        surnameGrid.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, gridHeight));
        surnameGrid.setGravity(Gravity.CENTER);
        surnameGrid.setAdapter(adapter);
        // Handles press changes from the grid. Clearing the press closes the magnified popup after
        // 100ms. A new press subtracts the first visible position to turn the adapter position
        // into a child index, stores the surname in the item's tag and shows it magnified.
        surnameGrid.setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {
            @Override
            public void onPressChanged(int gridPosition) {
                if (gridPosition == SurnameGridView.INVALID_POSITION) {
                    // 延迟 100ms 关闭二级弹窗
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSecondPopup(null);
                        }
                    }, 100);
                    return;
                }
                int childPosition = gridPosition - surnameGrid.getFirstVisiblePosition();
                View selectedItem = surnameGrid.getChildAt(childPosition);
                if (selectedItem != null) {
                    selectedItem.setTag((String) surnameGrid.getAdapter().getItem(gridPosition));
                    showSecondPopup(selectedItem);
                }
            }
        });
        surnameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                String surname = (String) parent.getItemAtPosition(position);
                surnameListener.onSurnameSelected(surname);
                collapseAnimated();
            }
        });

        if (surnamePopup == null) {
            surnamePopup = new PopupWindow();
            surnamePopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            surnamePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            surnamePopup.setClippingEnabled(true);
        }

        surnamePopup.setContentView(view);

        int[] location = new int[2];
        int[] windowLoc = new int[2];
        getLocationOnScreen(location);
        getLocationInWindow(windowLoc);
        windowOffsetY = windowLoc[1] - location[1]; // 窗口坐标与屏幕坐标的纵向差值
        final float quickBarX = location[0];
        final float quickBarY = location[1];
        logDebug("index = " + index + ", quickBarX = " + quickBarX + ", quickBarY = " + quickBarY);
        // The anchor is the centre of the pressed cell in screen coordinates: column index % 3,
        // row index / 3.
        int anchorX = (int) (quickBarX + barWidth + columnWidth * ((index % 3) + 0.5));
        int anchorY = (int) (quickBarY + rowHeight * ((index / 3) + 0.5));
        logDebug("anchorX = " + anchorX + ", anchorY = " + anchorY);

        // Passing 0 for both specs measures without limits, which gives the popup's natural size.
        view.measure(0, 0);
        int popMeasureWidth = view.getMeasuredWidth();
        int popMeasureHeight = view.getMeasuredHeight();
        logDebug("popMeasureWidth = " + popMeasureWidth + ", popMeasureHeight = " + popMeasureHeight);

        // The popup is centred on the anchor; the arrow stays over the anchor's side unless the
        // anchor is nearer the right edge than half the popup width. Example: a popup 300 wide
        // with the anchor 100px from the edge gives centerDx 100, so arrowX is 200 minus half the
        // arrow width.
        int dx = screenWidth - anchorX;
        int centerDx = Math.min(dx, popMeasureWidth / 2);
        int finalX = anchorX - popMeasureWidth / 2;
        int arrowX = popMeasureWidth - centerDx - dpToPx(17.33f) / 2;

        ImageView topMask = view.findViewById(R.id.surname_top_mask);
        FrameLayout.LayoutParams topLp = (FrameLayout.LayoutParams) topMask.getLayoutParams();
        topLp.width = surnameItemWidth * columnCount;
        ImageView bottomMask = view.findViewById(R.id.surname_bottom_mask);
        FrameLayout.LayoutParams bottomLp = (FrameLayout.LayoutParams) bottomMask.getLayoutParams();
        bottomLp.width = surnameItemWidth * columnCount;

        LinearLayout ll = view.findViewById(R.id.surname_container);
        // Full 8-column grids get extra container padding, a shifted arrow and inset masks;
        // narrower grids move 1px left.
        if (columnCount == 8) {
            ll.setPadding(dpToPx(14), dpToPx(1.5), dpToPx(17), dpToPx(4));
            arrowX += getResources().getDimensionPixelSize(R.dimen.arrow_translation_x);
            topLp.leftMargin = dpToPx(20);
            bottomLp.leftMargin = dpToPx(20);
        } else {
            finalX -= 1;
        }
        topMask.setLayoutParams(topLp);
        bottomMask.setLayoutParams(bottomLp);

        boolean showTopArrow = false;

        // The popup goes below the cell, with a top arrow, when the letter is in grid rows 0 to 3
        // and the popup has more rows than that grid row's threshold (1, 3, 5, 7); otherwise it
        // sits above with a bottom arrow.
        if (index < 3 && rowCount > 1
                || (index >= 3 && index < 6 && rowCount > 3)
                || (index >= 6 && index < 9 && rowCount > 5)
                || (index >= 9 && index < 12 && rowCount > 7)) {
            showTopArrow = true;
        }

        int finalY;
        if (showTopArrow) {
            ImageView topPopupArrow = view.findViewById(R.id.surname_popup_top_arrow);
            topPopupArrow.setTranslationX(arrowX);
            topPopupArrow.setVisibility(View.VISIBLE);
            finalY = anchorY + arrowOffset;
        } else {
            ImageView bottomPopupArrow = view.findViewById(R.id.surname_popup_bottom_arrow);
            bottomPopupArrow.setTranslationX(arrowX);
            bottomPopupArrow.setVisibility(View.VISIBLE);
            finalY = anchorY - popMeasureHeight - arrowOffset;
        }

        // 显示弹出view
        surnamePopup.showAtLocation(this, Gravity.NO_GRAVITY, finalX, finalY + windowOffsetY);
    }

    private SurnameGridView surnameGrid;
    private int pressedGridPosition = -1;
    private PopupWindow secondPopup;
    private TextView secondPopupText;

    /**
     * Dropping the references makes the next long press build fresh popups and stops hover updates
     * for the old grid.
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
     * Converts the raw touch into grid coordinates, finds the surname under it and moves the
     * pressed state and the magnified popup there; leaving the grid clears both.
     * pressedGridPosition keeps the last result, -1 outside the grid, for the click on release.
     */
    private void updateGridHover(MotionEvent event) {
        if (surnamePopup == null || !surnamePopup.isShowing()) {
            return;
        }

        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        if (surnameGrid != null) {
            int[] gridCoords = new int[2];
            surnameGrid.getLocationOnScreen(gridCoords);

            int gridPosition = surnameGrid.pointToPosition(x - gridCoords[0], y - gridCoords[1]);

            if (gridPosition >= 0) {
                if (pressedGridPosition != gridPosition) {
                    View preItem = surnameGrid.getChildAt(pressedGridPosition);
                    if (preItem != null) {
                        preItem.setPressed(false);
                        showSecondPopup(null);
                    }

                    View curItem = surnameGrid.getChildAt(gridPosition);
                    if (curItem != null) {
                        curItem.setPressed(true);
                        curItem.setTag((String) surnameGrid.getAdapter().getItem(gridPosition)); // 用tag
                        // 来作为中间
                        // 弹出view的内容载体
                        showSecondPopup(curItem);
                    }
                }
            } else {
                View preItem = surnameGrid.getChildAt(pressedGridPosition);
                if (preItem != null) {
                    preItem.setPressed(false);
                    showSecondPopup(null);
                }
            }

            pressedGridPosition = gridPosition;
        }
    }

    /**
     * A null anchor hides the magnified popup. Otherwise the popup, created once, shows the
     * anchor's tag text centred above the anchor item, 6.78dp above its centre, using screen
     * coordinates plus windowOffsetY.
     */
    private void showSecondPopup(View anchorView) {

        if (anchorView == null) {
            if (secondPopup != null) {
                secondPopup.dismiss();
            }
            return;
        }

        if (secondPopup == null) {
            secondPopup = new PopupWindow();
            secondPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            secondPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            secondPopup.setClippingEnabled(true);
            secondPopupText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.surname_second_popup, null);
        }

        secondPopup.setContentView(secondPopupText);

        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        secondPopupText.setText(String.valueOf(anchorView.getTag()));

        secondPopupText.measure(0, 0);
        int width = secondPopupText.getMeasuredWidth();
        int height = secondPopupText.getMeasuredHeight();

        anchorViewLocation[1] += windowOffsetY; // 加上窗口纵向偏移
        Log.d("QuickBar", "adjusted anchorViewLocation[0] = " + anchorViewLocation[0] + ", anchorViewLocation[1] = " + anchorViewLocation[1]);
        int anchorX = anchorViewLocation[0] + surnameItemWidth / 2;
        int anchorY = anchorViewLocation[1] + surnameItemHeight / 2;
        int x = anchorX - width / 2;
        int y = anchorY - height - dpToPx(6.78f);
        secondPopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * The popups are separate windows, so they are dismissed when this view itself becomes GONE.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE && changedView == this) {
            if (surnamePopup != null && surnamePopup.isShowing()) {
                surnamePopup.dismiss();
            }
            if (secondPopup != null && secondPopup.isShowing()) {
                secondPopup.dismiss();
            }
        }
    }

    /**
     * Feeds surnames to the grid; each item has the fixed surname item size and a background
     * chosen by its column in an 8-wide row. Example with 10 surnames: position 0 gets the right
     * drawable, 1 to 6 middle, 7 left, 8 right, and 9, the last, left; a lone item that starts a
     * row gets the special drawable.
     */
    private final class SurnameAdapter extends BaseAdapter {

        private List<String> surnames;
        private Context context;

        public SurnameAdapter(Context context, List<String> surnames) {
            this.context = context;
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The grid reuses items, so the background and text are set on every call, not just
            // when an item is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.surname_popup_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(surnameItemWidth, surnameItemHeight));
            }
            int positionForBg = position % 8; // 每行8个, 按所在列选择背景
            if (positionForBg == 0 && position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (positionForBg == 0) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (positionForBg == 7 || position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_middle);
            }

            TextView text = (TextView) convertView;
            text.setText(String.valueOf(surnames.get(position)));

            return convertView;
        }
    }

    /**
     * 调试日志, 当前不输出.
     */
    private void logDebug(String msg) {
    }

}
