/*
 * Builds a horizontal title-bar switcher for two or three tabs from a list of integer maps, and
 * animates the selection between them. The public constructor runs setData first, which validates
 * the list and picks dp widths for the two-tab, wide, plain three-tab or dot layout. Only then
 * does it run buildTabs, which creates the child views from those sizes and the start index. Two
 * movement paths exist: selectTab drives the slide view, label colors and middle icons built by
 * buildDotTabs, while moveIndicator drives the indicator image built by the text and two-tab
 * layouts. Each path first stops its own running animation and reads current positions and colors
 * as start values, so an interrupting change continues from where the last one stopped.
 */
package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;

import java.util.List;

/**
 * A RelativeLayout whose children are placed by RIGHT_OF chains, margins and sizes given in dp and
 * converted to pixels with ScreenUtil.dpToPx; every builder replaces all children, so views held
 * in fields belong to the latest build only.
 */
public class CustomTabHostBar extends RelativeLayout {
    /**
     * Label views for the tabs. The middle label is created only by buildTextTabs; the dot layout
     * shows icons in the middle instead, so middleTabText stays null there and moveIndicator
     * returns early whenever index 1 is involved.
     */
    private TextView leftTabText, middleTabText, rightTabText;
    /**
     * Two stacked middle icons used in the dot layout; their alphas are kept complementary, so one
     * fades in as the other fades out.
     */
    private ImageView middleIconNormal, middleIconSelected;
    /**
     * indicatorView is the sliding highlight that moveIndicator moves and that the text and
     * two-tab builders place; secondIndicatorView is only toggled in moveIndicator's jump branch.
     */
    private ImageView indicatorView, secondIndicatorView;
    /**
     * Hidden unread marker at the right edge of the right container; only the three-tab builders
     * create it, so getBadgeView yields null after buildTwoTabs.
     */
    private ImageView badgeView;
    /**
     * Highlight in the dot layout whose x and width selectTab animates toward the target tab
     * container.
     */
    private SlideView slideView;
    /**
     * Tab containers by index, filled only by buildDotTabs; animateTabChange reads their x and
     * width as slide targets.
     */
    private View[] tabViews;
    /**
     * Index of the highlighted tab: taken from the constructor's start index, updated by selectTab
     * after its animation starts, and set to -1 by moveIndicator when it jumps straight to a tab.
     */
    private int selectedIndex;
    /**
     * One map per tab, as the builders read it: key 0 is the view id, key 1 the label string
     * resource, and in the dot layout keys 2 and 3 are the normal and selected middle icon
     * drawables.
     */
    public List<SparseIntArray> tabData;
    /**
     * True when the list has exactly two entries; chooses buildTwoTabs and the two-tab label
     * mapping in moveIndicator.
     */
    boolean twoTabs;
    // Use wide tabs
    boolean wideTabs;

    /**
     * Gap in dp before the first tab; the dot layout sets it to 6 and halves it with integer
     * division, so outer containers there gain 3 dp.
     */
    int edgePadding = 10;
    /**
     * Indicator height in dp for the text and two-tab layouts.
     */
    int indicatorHeight = 30;
    /**
     * Outer tab widths in dp; setData overwrites these starting values for every accepted
     * configuration.
     */
    int leftTabWidth = 64;
    int rightTabWidth = leftTabWidth;
    /**
     * Middle slot width in dp: 0 with two tabs, 56 or 72 for text tabs, 36 in the dot layout.
     */
    int middleTabWidth = 56;
    /**
     * Width in dp of the middle slot in the dot layout, used for the background strip, the middle
     * cover, and the slide width and offset when the middle or right tab is chosen.
     */
    int selectedIconWidth = 36;
    /**
     * Extra dp added to the indicator width, and subtracted from the indicator's start x when
     * buildTextTabs starts on index 2.
     */
    int indicatorOffset = 2;
    // Distance the tabs are spaced, used for moving the indicator
    int tabStepTrim = 5;
    /**
     * Indicator width in dp; after setData it equals leftTabWidth plus 2, for example 64 + 2 = 66
     * for default three tabs or 92 with two tabs.
     */
    int indicatorWidth = 66;

    // Text color and size
    private float textSize;
    /**
     * Copied from the config's scrollable flag; switches the label colors, the slide background
     * and the two-tab indicator drawables.
     */
    private boolean alternateStyle;

    /**
     * Copied from the config's centered flag; with three tabs it selects buildDotTabs and its
     * width rules, and it gates setBadgeViewShow and parts of moveIndicator.
     */
    private boolean hasDotIndicator;

    /**
     * Order matters: setData must run before buildTabs because it fills twoTabs, widths and text
     * size, and selectedIndex must be stored before the build so the initial label color and
     * highlight position match it. An invalid tab list throws from setData before any child view
     * is added.
     */
    public CustomTabHostBar(TitleBarActions.TabHostConfig tabData, Context context, int startIndex) {
        this(context);
        this.setData(tabData);
        this.selectedIndex = startIndex;

        this.buildTabs(twoTabs);
    }

    /**
     * Private chain down to RelativeLayout's three-argument constructor with no attributes and
     * default style 0; outside code must use the public constructor, which supplies tab data.
     */
    private CustomTabHostBar(Context context) {
        this(context, null);
    }

    private CustomTabHostBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private CustomTabHostBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies the config into fields, then chooses sizes in dp. The text size is multiplied by the
     * system font scale capped at 1.1, so 14 px becomes at most 15.4 px even at a font scale of
     * 1.3.
     */
    private void setData(TitleBarActions.TabHostConfig tabData) {
        this.tabData = tabData.tabList;

        // Rejects null lists and any count other than 2 or 3, since the builders read entries 0 to
        // 2 by position.
        if (this.tabData == null || this.tabData.isEmpty()
                // We only support 2 or 3 tabs at the moment
                || this.tabData.size() > 3 || this.tabData.size() < 2) {
            throw new IllegalArgumentException("TabHosts size should be 2 or 3");
        }

        this.twoTabs = this.tabData.size() == 2;

        this.textSize = tabData.textSize;

        // The config's fields map onto differently named flags here: scrollable drives the
        // alternate colors, threeLong the wide preset and centered the dot layout.
        this.alternateStyle = tabData.scrollable;

        this.wideTabs = tabData.threeLong;
        this.hasDotIndicator = tabData.centered;

        float fontScale = getContext().getResources().getConfiguration().fontScale;
        // Scales at or below 1.1, including those under 1, are applied as they are, so a small
        // system font also shrinks the labels.
        if (fontScale > 1.1f) {
            fontScale = 1.1f;
        }
        this.textSize = this.textSize * fontScale;

        // Width presets in dp: two tabs 90 each with no middle slot; wide three tabs 80, 72, 80;
        // otherwise 64, 56, 64. The indicator is one outer width plus 2 in each case.
        if (this.twoTabs) {
            this.leftTabWidth = this.rightTabWidth = 90;
            this.middleTabWidth = 0;
            this.indicatorOffset = 2;
            // With two tabs one indicator step is 90 - 2 = 88 dp, against 64 - 5 = 59 dp for
            // default three tabs.
            this.tabStepTrim = 2;

            this.indicatorWidth = this.leftTabWidth + this.indicatorOffset;
        } else if (this.wideTabs) {
            this.leftTabWidth = this.rightTabWidth = 80;
            this.middleTabWidth = 72;
            this.indicatorOffset = 2;
            this.tabStepTrim = 5;

            this.indicatorWidth = this.leftTabWidth + this.indicatorOffset;
        } else {
            this.leftTabWidth = this.rightTabWidth = 64;
            this.middleTabWidth = 56;
            this.indicatorOffset = 2;
            this.tabStepTrim = 5;

            this.indicatorWidth = this.leftTabWidth + this.indicatorOffset;
        }

        // The dot layout overrides the three-tab presets: a 6 dp edge, a 36 dp middle slot, and
        // outer tabs at least 66 dp but widened to fit their labels.
        if (!this.twoTabs && this.hasDotIndicator) {
            this.edgePadding = 6;
            this.leftTabWidth = this.rightTabWidth = 66;
            // An outer tab is as wide as its label and the label's 3 dp padding, where 66 dp is less.
            Paint label = new Paint();
            label.setTextSize(this.textSize);
            for (SparseIntArray tab : this.tabData) {
                // SparseIntArray.get returns 0 for a missing key, so tabs without a label entry
                // are not measured.
                if (tab.get(1) != 0) {
                    // Label width is measured in pixels at the scaled text size, divided by the
                    // screen density and rounded up to dp: 210 px at density 3 is 70 dp, giving
                    // max(66, 73) = 73. Every labelled tab is measured, the middle one included,
                    // and both outer widths take the largest result so they stay equal.
                    int labelWidth = (int) Math.ceil(label.measureText(getResources().getString(tab.get(1))) / getResources().getDisplayMetrics().density);
                    this.leftTabWidth = this.rightTabWidth = Math.max(this.leftTabWidth, labelWidth + 3);
                }
            }
            this.middleTabWidth = 36;
            this.indicatorOffset = 2;
            this.tabStepTrim = 2;

            this.indicatorWidth = this.leftTabWidth + this.indicatorOffset;
        }
    }

    /**
     * Picks the builder from the flags set by setData; each builder starts with removeAllViews, so
     * calling it again replaces the children.
     */
    private void buildTabs(boolean twoTabs) {
        if (twoTabs) {
            this.buildTwoTabs();
        } else {
            if (this.hasDotIndicator) {
                this.buildDotTabs();
            } else {
                this.buildTextTabs();
            }
        }
    }

    /**
     * Creates and sets up tabs if there are 3 of them
     */
    private void buildDotTabs() {
        // Clears old children so a rebuild never stacks duplicate views or ids.
        this.removeAllViews();

        this.tabViews = new View[3];

        // Transparent placeholder views carrying the tab ids
        RelativeLayout.LayoutParams leftTabLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outer placeholders include the edge padding, so with 66 dp tabs and a 6 dp edge each is
        // 72 dp wide and the middle one 36 dp.
        leftTabLayout.width = ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding);

        View leftTabHolder = new View(getContext());
        leftTabHolder.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        leftTabHolder.setLayoutParams(leftTabLayout);
        // The tab's id from key 0 becomes this view's id; the later placeholders anchor RIGHT_OF
        // these ids, so each tab needs its own id.
        leftTabHolder.setId(this.tabData.get(0).get(0));
        this.addView(leftTabHolder);

        RelativeLayout.LayoutParams middleTabLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        middleTabLayout.width = ScreenUtil.dpToPx(this.middleTabWidth);
        middleTabLayout.addRule(RelativeLayout.RIGHT_OF, leftTabHolder.getId());

        View middleTabHolder = new View(getContext());
        middleTabHolder.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        middleTabHolder.setLayoutParams(middleTabLayout);
        middleTabHolder.setId(this.tabData.get(1).get(0));
        this.addView(middleTabHolder);

        RelativeLayout.LayoutParams rightTabLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightTabLayout.width = ScreenUtil.dpToPx(this.rightTabWidth + this.edgePadding);
        rightTabLayout.addRule(RelativeLayout.RIGHT_OF, middleTabHolder.getId());

        View rightTabHolder = new View(getContext());
        rightTabHolder.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        rightTabHolder.setLayoutParams(rightTabLayout);
        rightTabHolder.setId(this.tabData.get(2).get(0));
        this.addView(rightTabHolder);

        RelativeLayout.LayoutParams indicatorLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Background strip starting at the edge margin and covering both outer tabs, the 36 dp
        // middle slot and one edge padding, e.g. 66 + 36 + 66 + 6 = 174 dp; the slide view moves
        // over it.
        indicatorLayout.width = ScreenUtil.dpToPx(this.leftTabWidth + this.selectedIconWidth + this.rightTabWidth + this.edgePadding);
        indicatorLayout.leftMargin = ScreenUtil.dpToPx(this.edgePadding);

        TextView indicatorBg = new TextView(getContext());
        indicatorBg.setBackgroundColor(this.getResources().getColor(R.color.title_bar_tab_background_normal));
        indicatorBg.setLayoutParams(indicatorLayout);
        this.addView(indicatorBg);

        RelativeLayout.LayoutParams indicatorLayout1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The slide starts over the left tab with the left container's width, leftTabWidth +
        // edgePadding / 2, e.g. 66 + 3 = 69 dp, so tab 0 is highlighted unless a later branch
        // moves it.
        indicatorLayout1.width = ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding / 2);
        indicatorLayout1.leftMargin = ScreenUtil.dpToPx(this.edgePadding);
        indicatorLayout1.addRule(RelativeLayout.CENTER_VERTICAL);

        SlideView slideView = new SlideView(getContext());
        slideView.setBackgroundResource(this.getSelectBg());
        slideView.setLayoutParams(indicatorLayout1);
        this.addView(slideView);

        this.slideView = slideView;

        // Add left tab text
        RelativeLayout.LayoutParams leftLayout = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLayout.leftMargin = ScreenUtil.dpToPx(this.edgePadding);
        leftLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        // The inner label takes the bare tab width, centered in a container 3 dp wider; its 3 dp
        // left padding shifts the text right, mirrored by the right label's right padding.
        RelativeLayout.LayoutParams leftLayinerParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(this.leftTabWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLayinerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.leftTabText = new TextView(getContext());
        this.leftTabText.setLayoutParams(leftLayinerParams);
        this.leftTabText.setText(this.tabData.get(0).get(1));
        this.leftTabText.setGravity(Gravity.CENTER);
        this.leftTabText.setSingleLine(true);
        this.leftTabText.setPadding(ScreenUtil.dpToPx(3.0f), 0, 0, 0);
        this.leftTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        if (this.selectedIndex == 0) {
            this.leftTabText.setTextColor(this.getSelectColor());
        } else {
            this.leftTabText.setTextColor(this.getNormalColor());
        }

        // The filter cover is added after the label and the dot, so it is drawn above both inside
        // the container.
        RelativeLayout.LayoutParams blackCoverParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView leftBlackCover = new TextView(getContext());
        leftBlackCover.setLayoutParams(blackCoverParam);
        leftBlackCover.setBackgroundResource(R.drawable.titlebar_fliter_cover);
        RelativeLayout leftContainer = new RelativeLayout(getContext());
        leftContainer.setId(R.id.tab_host_bar_left_text_container);
        leftContainer.setLayoutParams(leftLayout);
        leftContainer.addView(this.leftTabText);
        // The dot view sits between label and cover, so the marker toggled by setBadgeViewShow is
        // drawn under the cover.
        this.addDotView(leftContainer);
        leftContainer.addView(leftBlackCover);

        this.tabViews[0] = leftContainer;

        this.addView(leftContainer);

        // Add center tab icons
        RelativeLayout.LayoutParams middleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleLayout.addRule(RelativeLayout.RIGHT_OF, leftContainer.getId());
        middleLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Both icons share one centered params object and are stacked; the selected icon is added
        // first, so the normal icon draws above it and alpha decides which shows.
        this.middleIconNormal = new ImageView(getContext());
        this.middleIconNormal.setBackgroundResource(this.tabData.get(1).get(2));
        this.middleIconNormal.setScaleType(ImageView.ScaleType.CENTER);
        this.middleIconNormal.setLayoutParams(middleLayoutParams);

        this.middleIconSelected = new ImageView(getContext());
        this.middleIconSelected.setBackgroundResource(this.tabData.get(1).get(3));
        this.middleIconSelected.setScaleType(ImageView.ScaleType.CENTER);
        this.middleIconSelected.setLayoutParams(middleLayoutParams);
        this.middleIconSelected.setAlpha(0.0f);

        // Starting on the middle tab shows the selected icon and moves the slide to leftTabWidth +
        // edgePadding / 2 with the 36 dp icon width, e.g. x = 66 + 3 = 69 dp.
        if (this.selectedIndex == 1) {
            this.middleIconNormal.setAlpha(0.0f);
            this.middleIconSelected.setAlpha(1.0f);

            slideView.setX(ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding / 2));
            slideView.setWidth(ScreenUtil.dpToPx(this.selectedIconWidth));

        } else {
            this.middleIconNormal.setAlpha(1.0f);
            this.middleIconSelected.setAlpha(0.0f);
        }

        // The middle cover is fixed at the 36 dp icon width, matching the slide width used when
        // the middle tab is selected.
        RelativeLayout.LayoutParams blackCoverParam1 = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(this.selectedIconWidth), ViewGroup.LayoutParams.MATCH_PARENT);
        TextView blackCover = new TextView(getContext());
        blackCover.setBackgroundResource(R.drawable.titlebar_fliter_cover);
        blackCover.setLayoutParams(blackCoverParam1);
        RelativeLayout middleContainer = new RelativeLayout(getContext());
        middleContainer.setId(R.id.tab_host_bar_middle_text_container);
        middleContainer.setLayoutParams(middleLayout);
        middleContainer.addView(this.middleIconSelected);
        middleContainer.addView(this.middleIconNormal);
        middleContainer.addView(blackCover);

        this.addView(middleContainer);

        this.tabViews[1] = middleContainer;

        // Add right tab text
        RelativeLayout.LayoutParams rightLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container is rightTabWidth + edgePadding / 2 wide, while the label params below ask
        // for rightTabWidth + edgePadding, 3 dp more with a 6 dp edge.
        rightLayout.width = ScreenUtil.dpToPx(this.rightTabWidth + this.edgePadding / 2);
        rightLayout.addRule(RelativeLayout.RIGHT_OF, middleContainer.getId());
        rightLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams rightLayinerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayinerParams.width = ScreenUtil.dpToPx(this.rightTabWidth + this.edgePadding);
        rightLayinerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rightTabText = new TextView(getContext());
        this.rightTabText.setText(this.tabData.get(2).get(1));
        this.rightTabText.setGravity(Gravity.CENTER);
        this.rightTabText.setLayoutParams(rightLayinerParams);
        this.rightTabText.setPadding(0, 0, ScreenUtil.dpToPx(3.0f), 0);
        this.rightTabText.setSingleLine(true);
        this.rightTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        if (this.selectedIndex == 2) {
            this.rightTabText.setTextColor(this.getSelectColor());

            // Starting on tab 2 moves the slide past the middle slot, 66 + 3 + 36 = 105 dp with
            // default dot widths; its width stays that of the left container, which equals the
            // right one since both outer widths match.
            slideView.setX(ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding / 2 + this.selectedIconWidth));

        } else {
            this.rightTabText.setTextColor(this.getNormalColor());
        }

        RelativeLayout.LayoutParams blackCoverParam2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView rightBlacKCover = new TextView(getContext());
        rightBlacKCover.setLayoutParams(blackCoverParam2);
        rightBlacKCover.setBackgroundResource(R.drawable.titlebar_fliter_cover);
        RelativeLayout rightContainer = new RelativeLayout(getContext());
        rightContainer.setLayoutParams(rightLayout);
        rightContainer.setId(R.id.tab_host_bar_right_text_container);
        rightContainer.addView(this.rightTabText);
        rightContainer.addView(rightBlacKCover);

        RelativeLayout.LayoutParams badgeViewParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The unread marker hugs the right container's right edge and starts hidden.
        badgeViewParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.badgeView = new ImageView(getContext());
        this.badgeView.setImageResource(R.drawable.contacts_little_unread_icon);
        this.badgeView.setLayoutParams(badgeViewParams1);
        this.badgeView.setVisibility(View.GONE);
        rightContainer.addView(this.badgeView);

        this.addView(rightContainer);

        this.tabViews[2] = rightContainer;
    }

    /**
     * Builds the three-label layout: placeholders, a full-width background, the movable indicator,
     * then three label containers chained RIGHT_OF each other. It sets indicatorView for
     * moveIndicator but leaves tabViews and slideView unset, so selectTab needs the dot layout.
     */
    private void buildTextTabs() {
        this.removeAllViews();

        // Transparent placeholder views carrying the tab ids
        RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holderParams.width = ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding);

        View holderLeft = new View(getContext());
        holderLeft.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        holderLeft.setLayoutParams(holderParams);
        holderLeft.setId(this.tabData.get(0).get(0));
        this.addView(holderLeft);

        RelativeLayout.LayoutParams holderParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holderParams1.width = ScreenUtil.dpToPx(this.middleTabWidth);
        holderParams1.addRule(RelativeLayout.RIGHT_OF, holderLeft.getId());

        View holderMiddle = new View(getContext());
        holderMiddle.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        holderMiddle.setLayoutParams(holderParams1);
        holderMiddle.setId(this.tabData.get(1).get(0));
        this.addView(holderMiddle);

        RelativeLayout.LayoutParams holderParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holderParams2.width = ScreenUtil.dpToPx(this.rightTabWidth + this.edgePadding);
        holderParams2.addRule(RelativeLayout.RIGHT_OF, holderMiddle.getId());

        View holderRight = new View(getContext());
        holderRight.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        holderRight.setLayoutParams(holderParams2);
        holderRight.setId(this.tabData.get(2).get(0));
        this.addView(holderRight);

        RelativeLayout.LayoutParams indicatorBgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Background spans all three tabs and is centered in the bar, e.g. 64 + 56 + 64 = 184 dp,
        // or 232 dp for the wide preset.
        indicatorBgParams.width = ScreenUtil.dpToPx(this.leftTabWidth + this.middleTabWidth + this.rightTabWidth);
        indicatorBgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView indicatorBg = new ImageView(getContext());
        indicatorBg.setBackgroundResource(R.drawable.filter_btn_activate);
        indicatorBg.setLayoutParams(indicatorBgParams);
        indicatorBg.setClickable(false);
        indicatorBg.setFocusable(false);
        this.addView(indicatorBg);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.indicatorView = new ImageView(getContext());
        this.indicatorView.setBackgroundResource(R.drawable.filter_btn_normal);

        indicatorParams.width = ScreenUtil.dpToPx(this.indicatorWidth);
        indicatorParams.height = ScreenUtil.dpToPx(this.indicatorHeight);
        // Vertical centering comes from this rule, while the start x set below is edgePadding +
        // (leftTabWidth - tabStepTrim) * index, minus indicatorOffset for index 2. Default widths
        // give 10 + 59 = 69 dp for tab 1 and 10 + 118 - 2 = 126 dp for tab 2; each term is
        // converted to px on its own, so rounding may differ by a pixel from converting the sum.
        indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // X is the starting position, ie: LAYOUT STARTS HERE
        this.indicatorView.setX(ScreenUtil.dpToPx(this.edgePadding) + ScreenUtil.dpToPx(this.leftTabWidth - this.tabStepTrim) * this.selectedIndex - ScreenUtil.dpToPx(this.selectedIndex == 2 ? this.indicatorOffset : 0.0f));

        this.indicatorView.setLayoutParams(indicatorParams);

        // Add the indicator to the layout
        this.addView(this.indicatorView);

        // Add left tab text
        RelativeLayout.LayoutParams leftLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLayout.width = ScreenUtil.dpToPx(this.leftTabWidth);
        leftLayout.leftMargin = ScreenUtil.dpToPx(this.edgePadding);
        leftLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        this.leftTabText = new TextView(getContext());
        this.leftTabText.setText(this.tabData.get(0).get(1));
        this.leftTabText.setGravity(Gravity.CENTER);
        // The label's width is forced to the container width so Gravity.CENTER centers the text
        // across the whole tab.
        this.leftTabText.setWidth(leftLayout.width);
        this.leftTabText.setSingleLine(true);
        this.leftTabText.setPadding(ScreenUtil.dpToPx(3.0f), 0, 0, 0);
        this.leftTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        if (this.selectedIndex == 0) {
            this.leftTabText.setTextColor(this.getSelectColor());
        } else {
            this.leftTabText.setTextColor(this.getNormalColor());
        }

        RelativeLayout tabSwitcher = new RelativeLayout(getContext());
        tabSwitcher.setId(R.id.tab_host_bar_left_text_container);
        tabSwitcher.setLayoutParams(leftLayout);
        tabSwitcher.addView(this.leftTabText);
        // Only the left container receives a dot view, the one setBadgeViewShow looks up by id.
        this.addDotView(tabSwitcher);

        this.addView(tabSwitcher);

        // Add middle tab text
        RelativeLayout.LayoutParams middleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleLayout.width = ScreenUtil.dpToPx(this.middleTabWidth);
        // The middle container anchors to the left container's resource id, not to the placeholder
        // ids, so the label row chains on its own.
        middleLayout.addRule(RelativeLayout.RIGHT_OF, tabSwitcher.getId());
        middleLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        this.middleTabText = new TextView(getContext());
        this.middleTabText.setText(this.tabData.get(1).get(1));
        this.middleTabText.setGravity(Gravity.CENTER);
        this.middleTabText.setWidth(middleLayout.width);
        this.middleTabText.setSingleLine(true);
        this.middleTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        if (this.selectedIndex == 1) {
            this.middleTabText.setTextColor(this.getSelectColor());
        } else {
            this.middleTabText.setTextColor(this.getNormalColor());
        }

        RelativeLayout middle = new RelativeLayout(getContext());
        middle.setId(R.id.tab_host_bar_middle_text_container);
        middle.setLayoutParams(middleLayout);
        middle.addView(this.middleTabText);

        this.addView(middle);

        // Add right tab text
        RelativeLayout.LayoutParams rightLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayout.width = ScreenUtil.dpToPx(this.rightTabWidth);
        rightLayout.addRule(RelativeLayout.RIGHT_OF, middle.getId());
        rightLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams rightLayinerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayinerParams.width = rightLayout.width;
        rightLayinerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rightTabText = new TextView(getContext());
        this.rightTabText.setText(this.tabData.get(2).get(1));
        this.rightTabText.setGravity(Gravity.CENTER);
        this.rightTabText.setLayoutParams(rightLayinerParams);
        this.rightTabText.setPadding(0, 0, ScreenUtil.dpToPx(3.0f), 0);
        this.rightTabText.setSingleLine(true);
        this.rightTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        if (this.selectedIndex == 2) {
            this.rightTabText.setTextColor(this.getSelectColor());
        } else {
            this.rightTabText.setTextColor(this.getNormalColor());
        }

        RelativeLayout rightContainer = new RelativeLayout(getContext());
        rightContainer.setLayoutParams(rightLayout);
        rightContainer.setId(R.id.tab_host_bar_right_text_container);
        rightContainer.addView(this.rightTabText);

        // This layout also creates the hidden unread marker, so getBadgeView returns it after
        // buildTextTabs.
        RelativeLayout.LayoutParams badgeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        badgeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.badgeView = new ImageView(getContext());
        this.badgeView.setImageResource(R.drawable.contacts_little_unread_icon);
        this.badgeView.setLayoutParams(badgeViewParams);
        this.badgeView.setVisibility(View.GONE);
        rightContainer.addView(this.badgeView);

        this.addView(rightContainer);
    }

    /**
     * Adds a hidden red-point image aligned to the container's end and centered vertically. Every
     * call reuses the same id; each builder calls it once, on the left container.
     */
    public void addDotView(RelativeLayout container) {
        RelativeLayout.LayoutParams badgeViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        badgeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView badgeView = new ImageView(getContext());
        badgeView.setId(R.id.tab_host_bar_left_dot_view);
        badgeView.setLayoutParams(badgeViewParams);
        badgeView.setImageResource(R.drawable.icon_contacts_red_point);
        badgeView.setVisibility(View.GONE);
        container.addView(badgeView);
    }

    /**
     * Returns the right tab's unread image from the latest three-tab build, or null when only
     * buildTwoTabs has run.
     */
    public ImageView getBadgeView() {
        return this.badgeView;
    }

    /**
     * Acts only when the config's centered flag was set, even though every layout adds a dot view;
     * findViewById returns the left tab's dot, and a missing one is skipped.
     */
    public void setBadgeViewShow(boolean show) {
        if (!this.hasDotIndicator) return;
        int visibility = show ? View.VISIBLE : View.GONE;
        View dotView = this.findViewById(R.id.tab_host_bar_left_dot_view);
        if (dotView != null) {
            dotView.setVisibility(visibility);
        }
    }

    /**
     * Creates and sets up tabs if there are 2 of them
     */
    private void buildTwoTabs() {
        // Clears old children, then builds two placeholders, the background, the indicator and two
        // labels; only the left container gets a dot view and no unread marker is created.
        this.removeAllViews();

        // Transparent placeholder views carrying the tab ids
        RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holderParams.width = ScreenUtil.dpToPx(this.leftTabWidth + this.edgePadding);

        View holderLeft = new View(getContext());
        holderLeft.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        holderLeft.setLayoutParams(holderParams);
        holderLeft.setId(this.tabData.get(0).get(0));
        this.addView(holderLeft);

        RelativeLayout.LayoutParams holderParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holderParams1.width = ScreenUtil.dpToPx(this.rightTabWidth + this.edgePadding);
        holderParams1.addRule(RelativeLayout.RIGHT_OF, holderLeft.getId());

        View holderRight = new View(getContext());
        holderRight.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        holderRight.setLayoutParams(holderParams1);
        holderRight.setId(this.tabData.get(1).get(0));
        this.addView(holderRight);

        RelativeLayout.LayoutParams indicatorBgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Background covers both tabs, 90 + 90 = 180 dp, centered in the bar.
        indicatorBgParams.width = ScreenUtil.dpToPx(this.leftTabWidth + this.rightTabWidth);
        indicatorBgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView indicatorBg = new ImageView(getContext());

        // The alternate style swaps both the background and the indicator drawable, keeping the
        // pair consistent.
        if (this.alternateStyle) {
            indicatorBg.setBackgroundResource(R.drawable.filter_btn_bg);
        } else {
            indicatorBg.setBackgroundResource(R.drawable.filter_btn_activate);
        }

        indicatorBg.setLayoutParams(indicatorBgParams);
        indicatorBg.setClickable(false);
        indicatorBg.setFocusable(false);
        this.addView(indicatorBg);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.indicatorView = new ImageView(getContext());

        if (this.alternateStyle) {
            this.indicatorView.setBackgroundResource(R.drawable.filter_btn_selected);
        } else {
            this.indicatorView.setBackgroundResource(R.drawable.filter_btn_normal);
        }

        indicatorParams.width = ScreenUtil.dpToPx(this.leftTabWidth + this.indicatorOffset);
        indicatorParams.height = ScreenUtil.dpToPx(this.indicatorHeight);
        // Here the edge padding is a layout margin rather than part of the setX below, so that x
        // only adds 88 dp per index (90 - 2).
        indicatorParams.leftMargin = ScreenUtil.dpToPx(this.edgePadding);
        indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // X is the starting position, ie: LAYOUT STARTS HERE
        this.indicatorView.setX(ScreenUtil.dpToPx(this.leftTabWidth - this.tabStepTrim) * this.selectedIndex);

        this.indicatorView.setLayoutParams(indicatorParams);

        // Add the indicator to the layout
        this.addView(this.indicatorView);

        // Add left tab text
        RelativeLayout.LayoutParams leftLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLayout.width = ScreenUtil.dpToPx(this.leftTabWidth);
        leftLayout.leftMargin = ScreenUtil.dpToPx(this.edgePadding);
        leftLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        this.leftTabText = new TextView(getContext());
        this.leftTabText.setText(this.tabData.get(0).get(1));
        this.leftTabText.setGravity(Gravity.CENTER);
        this.leftTabText.setWidth(leftLayout.width);
        this.leftTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.leftTabText.setSingleLine(true);

        if (this.selectedIndex == 0) {
            this.leftTabText.setTextColor(this.getSelectColor());
        } else {
            this.leftTabText.setTextColor(this.getNormalColor());
        }

        // The left container's resource id is the RIGHT_OF anchor for the right container, so it
        // must be set before the right params are used.
        RelativeLayout left = new RelativeLayout(getContext());
        left.setId(R.id.tab_host_bar_left_text_container);
        left.setLayoutParams(leftLayout);
        left.addView(this.leftTabText);
        this.addDotView(left);

        this.addView(left);

        // Add right tab text
        RelativeLayout.LayoutParams rightLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayout.width = ScreenUtil.dpToPx(this.rightTabWidth);
        rightLayout.addRule(RelativeLayout.RIGHT_OF, left.getId());
        rightLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        this.rightTabText = new TextView(getContext());
        this.rightTabText.setText(this.tabData.get(1).get(1));
        this.rightTabText.setGravity(Gravity.CENTER);
        this.rightTabText.setWidth(rightLayout.width);
        this.rightTabText.setSingleLine(true);
        this.rightTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);

        if (this.selectedIndex == 1) {
            this.rightTabText.setTextColor(this.getSelectColor());
        } else {
            this.rightTabText.setTextColor(this.getNormalColor());
        }

        RelativeLayout right = new RelativeLayout(getContext());
        right.setLayoutParams(rightLayout);
        right.setId(R.id.tab_host_bar_right_text_container);
        right.addView(this.rightTabText);

        this.addView(right);
    }

    /**
     * Selects (and animates) a tab at the given index
     */
    public void selectTab(int index) {
        // The animation is built from the stored old index before it is overwritten; the new index
        // must be 0 to 2 because it indexes tabViews, which only buildDotTabs fills.
        this.animateTabChange(this.selectedIndex, index);
        this.selectedIndex = index;
    }

    /**
     * Animators for one selectTab change, kept in fields so cancelAnimators can detach their
     * listeners when the next change starts.
     */
    private ValueAnimator slideAnimator,selectTextAnimator, normalTextAnimator, extraTextAnimator, iconAlphaAnimator;
    private AnimatorSet slideAnimatorSet;

    /**
     * Stops a running set with cancel, which leaves views at their current frame; animateTabChange
     * relies on that, reading current x, width, colors and alphas as its new start values. The
     * animator fields are then stripped of listeners and set to null so they only ever hold the
     * current change's animators.
     */
    private void cancelAnimators(){
        if (slideAnimatorSet != null) {
            if (slideAnimatorSet.isRunning()) {
                slideAnimatorSet.cancel();
            }

            if (this.selectTextAnimator != null) {
                this.slideAnimator.removeAllUpdateListeners();
                this.slideAnimator = null;
            }

            if (this.selectTextAnimator != null) {
                this.selectTextAnimator.removeAllUpdateListeners();
                this.selectTextAnimator = null;
            }

            if (this.normalTextAnimator != null) {
                this.normalTextAnimator.removeAllUpdateListeners();
                this.normalTextAnimator = null;
            }

            if (this.extraTextAnimator != null) {
                this.extraTextAnimator.removeAllUpdateListeners();
                this.extraTextAnimator = null;
            }

            if (this.iconAlphaAnimator != null) {
                this.iconAlphaAnimator.removeAllUpdateListeners();
                this.iconAlphaAnimator = null;
            }

            if (this.slideAnimatorSet != null) {
                this.slideAnimatorSet.removeAllListeners();
                this.slideAnimatorSet = null;
            }
        }
    }

    /**
     * Animates the slide view and the tab colors from the old tab to the new tab
     */
    private void animateTabChange(int oldIndex, int newIndex) {
        this.cancelAnimators();

        // The target container's laid-out x and width define where the slide must end and how wide
        // it must become.
        View newView = this.tabViews[newIndex];

        final TextView selectText = this.getTabText(newIndex);
        final TextView normalText = this.getTabText(oldIndex);
        // The label of the tab that is neither old nor new; it may still be tinted if an earlier
        // change was cut off.
        final TextView extraText = this.getThirdTabText(oldIndex, newIndex);

        // Starts at 1 for the slide animator, which is created unconditionally; each optional
        // animator adds one so the array below has no empty slots.
        int animatorCount = 1;

        final float startX = this.slideView.getX();

        // goalX is the offset still to travel from the slide's current x, which may lie mid-way
        // after a cut-off change. The next ratio compares it with the full old-to-new distance: a
        // slide at 140 px moving from 30 to 250 gives 110 / 220 = 0.5, halving the time. If old
        // and new index match and the slide is already there, 0 / 0 gives NaN, which casts to 0
        // and hits the 100 ms floor.
        float goalX = newView.getX() - startX;

        // Share of the full distance between the old and the new tab that is still to travel
        float timeFactor = Math.abs(goalX / (this.tabViews[oldIndex].getX() - newView.getX()));

        // Width also animates from its current value, so an interrupted resize resumes from where
        // it stopped.
        final float startWidth = this.slideView.getSlideWidth();
        final float deltaWidth = newView.getWidth() - startWidth;

        // Interpolates position and width by the animated fraction; the width update is skipped
        // when the target width already matches.
        this.slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.slideAnimator.addUpdateListener(a -> {
            float factor = a.getAnimatedFraction();
            slideView.setX(startX + goalX * factor);
            if (deltaWidth == 0) return;
            slideView.setWidth((int) (startWidth + factor * deltaWidth));
        });

        // New
        if (selectText != null) {
            // Colors fade from the label's current color, not a fixed one, so an interrupted
            // change resumes smoothly; index 1 has no label here, so the middle tab relies on the
            // icon fade.
            this.selectTextAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), selectText.getCurrentTextColor(), this.getSelectColor());
            this.selectTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    selectText.setTextColor((Integer) animation.getAnimatedValue());
                }
            });
            animatorCount++;
        }

        // Old
        if (normalText != null) {
            this.normalTextAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), normalText.getCurrentTextColor(), this.getNormalColor());
            this.normalTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    normalText.setTextColor((Integer) animation.getAnimatedValue());
                }
            });
            animatorCount++;
        }

        // The third thing that isnt involved in the change
        if (extraText != null && extraText.getCurrentTextColor() != this.getNormalColor()) {
            // Only a third label still tinted by a cut-off earlier change is faded back to the
            // normal color; an already normal one gets no animator and no array slot.
            this.extraTextAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), extraText.getCurrentTextColor(), this.getNormalColor());
            this.extraTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    extraText.setTextColor((Integer) animation.getAnimatedValue());
                }
            });
            animatorCount++;
        }

        // updateIconAlpha sets or clears iconAlphaAnimator, so it must run before this count check
        // and the array fill.
        this.updateIconAlpha(oldIndex, newIndex);
        if (this.iconAlphaAnimator != null) animatorCount++;

        this.slideAnimatorSet = new AnimatorSet();

        // Calculate animation time
        int animationTime = oldIndex != 1 && newIndex != 1
                // Between non-center
                ? (int) (500 * timeFactor)
                // Between center (either end)
                : (int) (400 * timeFactor);
        // A full jump between tabs 0 and 2 takes 500 ms and a full move to or from the middle 400
        // ms; a resumed move with factor 0.15 would give 75 or 60 ms and is raised to 100.
        animationTime = animationTime >= 100 ? animationTime : 100;

        Animator animatorList[] = new Animator[animatorCount];

        if (this.slideAnimator != null) {
            // Slots fill from the end with a pre-decrement and reach index 0 once every counted
            // animator is placed; order does not matter because they play together.
            animatorList[--animatorCount] = this.slideAnimator;
        }
        if (this.selectTextAnimator != null) {
            animatorList[--animatorCount] = this.selectTextAnimator;
        }
        if (this.normalTextAnimator != null) {
            animatorList[--animatorCount] = this.normalTextAnimator;
        }
        if (this.extraTextAnimator != null) {
            animatorList[--animatorCount] = this.extraTextAnimator;
        }
        if (this.iconAlphaAnimator != null) {
            animatorList[--animatorCount] = this.iconAlphaAnimator;
        }

        // One duration and one decelerate curve for all parts, so position, width, colors and icon
        // alpha arrive together.
        this.slideAnimatorSet.playTogether(animatorList);
        this.slideAnimatorSet.setDuration(animationTime);
        this.slideAnimatorSet.setInterpolator(new DecelerateInterpolator());
        this.slideAnimatorSet.start();
    }

    /**
     * Maps only the outer indices to labels; 1 and any other value give null, which
     * animateTabChange treats as no color animation.
     */
    public TextView getTabText(int index) {
        switch (index) {
            case 0:
                return this.leftTabText;
            case 2:
                return this.rightTabText;
        }
        return null;
    }

    /**
     * Returns the text of the tab whose index is neither of the two given ones.
     */
    public TextView getThirdTabText(int index1, int index2) {
        // The loop keeps the last index in 0 to 2 that matches neither argument: (0, 2) gives 1,
        // whose label is null, and (2, 1) gives 0. With equal arguments two indices qualify and
        // the higher wins, e.g. (0, 0) gives 2.
        int thirdIndex = 2;
        for (int i = 0; i < 3; i++) {
            if (i != index1 && i != index2) {
                thirdIndex = i;
            }
        }
        return this.getTabText(thirdIndex);
    }

    /**
     * Prepares the animator that fades between the normal and selected middle icons
     */
    public void updateIconAlpha(int oldIndex, int newIndex) {
        // Cleared first, so a call that needs no fade leaves null, which animateTabChange reads as
        // no extra slot.
        this.iconAlphaAnimator = null;
        // When the middle tab is left or entered, the value runs from the current alpha of the
        // icon that should end opaque up to 1, and the other icon gets 1 minus it. Leaving the
        // middle from a settled state fades the normal icon from 0 to 1 and the selected one from
        // 1 to 0.
        if (oldIndex == 1 || newIndex == 1) {
            // Going to/from center
            this.iconAlphaAnimator = ValueAnimator.ofFloat(oldIndex == 1 ? this.middleIconNormal.getAlpha() : this.middleIconSelected.getAlpha(), 1f);

            this.iconAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    if (oldIndex == 1) {
                        middleIconNormal.setAlpha(alpha);
                        middleIconSelected.setAlpha(1 - alpha);
                    } else if (newIndex == 1) {
                        middleIconSelected.setAlpha(alpha);
                        middleIconNormal.setAlpha(1 - alpha);
                    }
                }
            });
        } else {
            // Between the outer tabs
            if (this.middleIconNormal.getAlpha() != 1.0f) {
                // Between outer tabs the fade runs only when a cut-off earlier change left the
                // normal icon partly hidden: alpha 0.4 rises to 1 while the selected icon drops
                // from 0.6 to 0.
                this.iconAlphaAnimator = ValueAnimator.ofFloat(this.middleIconNormal.getAlpha(), 1f);

                this.iconAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        middleIconNormal.setAlpha(alpha);
                        middleIconSelected.setAlpha(1 - alpha);
                    }
                });
            }
        }
    }

    /**
     * Final state after a move: the tab left behind gets the normal color and the destination the
     * selected color; null labels are skipped.
     */
    private void updateTextColors(TextView leftText, TextView rightText) {
        if (leftText != null) leftText.setTextColor(this.getNormalColor());
        if (rightText != null) rightText.setTextColor(this.getSelectColor());
    }

    // End running animation and trigger its listeners immediately
    public void cancelRunningAnimation() {
        // The field is null before the first move and after a jump, and then nothing happens;
        // ending a set makes its listener snap the indicator to the stored target, so the next
        // move starts from there.
        if (this.tabSwitchAnimators != null && this.tabSwitchAnimators.isRunning()) {
            this.tabSwitchAnimators.end();
        }
    }

    private int getNormalColor() {
        // Both color getters pick their pair from alternateStyle and read the resource on each
        // call.
        if (this.alternateStyle) return getContext().getResources().getColor(R.color.tab_text_color);
        return getContext().getResources().getColor(R.color.title_bar_tab_textColor_normal);
    }

    private int getSelectColor() {
        if (this.alternateStyle) return getContext().getResources().getColor(R.color.color_N);
        return getContext().getResources().getColor(R.color.title_bar_tab_textColor_sel);
    }

    private int getNormalBg() {
        return R.drawable.title_bg_single_normal;
    }

    private int getSelectBg() {
        // Background of the dot layout's slide view, chosen by style.
        if (this.alternateStyle) return R.drawable.filter_btn_bg;
        return R.drawable.title_bg_single_active;
    }

    /**
     * Holds the animation of the current moveIndicator call; the jump branch sets it to null
     * instead of starting it.
     */
    private AnimatorSet tabSwitchAnimators;
    /**
     * Moves the indicator of the text and two-tab layouts by whole tab steps and swaps two label
     * colors. It first ends any previous move so startX is the old target and returns at once for
     * equal indices. It then either animates over 300 ms or, when index 2 is the destination or,
     * in the dot config, the source, jumps straight to the new place.
     */
    public void moveIndicator(final int fromIndex, final int toIndex) {
        this.cancelRunningAnimation();

        if (fromIndex == toIndex) return;

        // In the dot config any move touching index 2 hides the main indicator first; the jump
        // branch below then sets its final visibility.
        if (this.hasDotIndicator && (fromIndex == 2 || toIndex == 2)) {
            this.indicatorView.setVisibility(View.GONE);
        }

        // One step of (leftTabWidth - tabStepTrim) dp per index crossed, signed by direction:
        // default three tabs 0 to 2 is 2 * 59 = 118 dp, at density 3 that is 2 * 177 = 354 px;
        // with two tabs a step is 88 dp.
        int distance = fromIndex < toIndex
                ? ScreenUtil.dpToPx(this.leftTabWidth - this.tabStepTrim) * Math.abs(fromIndex - toIndex)
                : - (ScreenUtil.dpToPx(this.leftTabWidth - this.tabStepTrim) * Math.abs(fromIndex - toIndex));

        final float startX = this.indicatorView.getX();
        // The target is clamped to between 0 and the bar width minus the indicator width, using
        // measured sizes; before the first measure both are 0, so any positive target becomes 0.
        float targetX = startX + distance;

        // Make sure the indicator isn't outside the layout
        if (targetX < 0) {
            targetX = 0;
        } else if (targetX > this.getMeasuredWidth() - this.indicatorView.getMeasuredWidth()) {
            targetX = this.getMeasuredWidth() - this.indicatorView.getMeasuredWidth();
        }

        this.tabSwitchAnimators = new AnimatorSet();

        /** Tab text color animators **/
        TextView fromText = null;
        TextView toText = null;

        // With two tabs any fromIndex other than 0 maps to the right label, so only 0 and 1 are
        // meaningful; with three, each index goes through a switch, leaving null for values
        // outside 0 to 2 and for 1 in the dot layout.
        if (this.twoTabs) {
            if (fromIndex == 0) {
                fromText = this.leftTabText;
                toText = this.rightTabText;
            } else {
                fromText = this.rightTabText;
                toText = this.leftTabText;
            }
        } else {
            switch (fromIndex) {
                case 0:
                    fromText = this.leftTabText;
                    break;
                case 1:
                    fromText = this.middleTabText;
                    break;
                case 2:
                    fromText = this.rightTabText;
                    break;
            }
            switch (toIndex) {
                case 0:
                    toText = this.leftTabText;
                    break;
                case 1:
                    toText = this.middleTabText;
                    break;
                case 2:
                    toText = this.rightTabText;
                    break;
            }
        }

        // Without both labels nothing is moved or recolored, though the indicator may already have
        // been hidden above.
        if (fromText == null || toText == null) return;

        // Final copies so the listeners below can capture the labels.
        final TextView leftText = fromText;
        final TextView rightText = toText;

        // Start fading the old text 100ms after the indicator has started moving
        final int textAnimationDelayForIndicatorMovement = 100;

        // Color animators
        Integer oldColor = this.getSelectColor();
        Integer newColor = this.getNormalColor();
        // oldColor is the selected color and newColor the normal one: the departing label goes
        // from selected to normal after the 100 ms delay, while the arriving label goes from
        // normal to selected at once.
        ValueAnimator oldTextAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), oldColor, newColor);

        oldTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftText.setTextColor((Integer) animation.getAnimatedValue());
            }
        });
        oldTextAnimator.setStartDelay(textAnimationDelayForIndicatorMovement);

        ValueAnimator newTextAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), newColor, oldColor);
        newTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightText.setTextColor((Integer) animation.getAnimatedValue());
            }
        });

        /** Indicator animator **/
        ObjectAnimator indicatorMotor = ObjectAnimator.ofFloat(this.indicatorView, View.X, startX, targetX);
        // The clamped float target is truncated to whole pixels for the end snap.
        final int finalPos = (int) targetX;

        // The curve is set on the set, so it applies to the motion and both color fades.
        tabSwitchAnimators.setInterpolator(new AccelerateDecelerateInterpolator());
        // Cancel is routed to the end handler, so whether the set finishes, is ended by
        // cancelRunningAnimation or is cancelled, the indicator lands on finalPos and the labels
        // take their final colors.
        tabSwitchAnimators.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                this.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // X is the starting position, ie: LAYOUT STARTS HERE
                indicatorView.setX(finalPos);

                // Finally set the tab colors to the correct ones
                updateTextColors(leftText, rightText);
            }
        });

        // Jump branch: no animation runs. Colors are set directly, the main indicator is hidden
        // when going to 2 and shown otherwise, and secondIndicatorView takes the opposite
        // visibility.
        if ((this.hasDotIndicator && fromIndex == 2) || toIndex == 2) {
            this.updateTextColors(fromText, rightText);
            this.indicatorView.setVisibility(toIndex == 2 ? View.GONE : View.VISIBLE);
            this.secondIndicatorView.setVisibility(toIndex == 2 ? View.VISIBLE : View.GONE);

            // fromMiddle holds only when both the stored selection and fromIndex are 2, and then
            // the edge offset is dropped from the new x; selectedIndex becomes -1 right after, so
            // a later jump from 2 adds the edge padding.
            boolean fromMiddle = selectedIndex == 2 && fromIndex == 2;
            // The x set below is offset + (leftTabWidth - tabStepTrim) dp * toIndex: moving from 2
            // to 0 in the default three-tab layout gives 10 dp, or 0 when the stored selection was
            // 2.
            int betweenTwoTabs = fromMiddle ? 0 : ScreenUtil.dpToPx(this.edgePadding);
            this.selectedIndex = -1;

            // X is the starting position, ie: LAYOUT STARTS HERE
            this.indicatorView.setX(betweenTwoTabs + (ScreenUtil.dpToPx(this.leftTabWidth - this.tabStepTrim) * toIndex));

            // The set built above was never started, so its end listener never runs, and nulling
            // it leaves the next cancelRunningAnimation nothing to end.
            this.tabSwitchAnimators = null;
        } else {
            // Color change animations
            this.tabSwitchAnimators.setDuration(300);
            this.tabSwitchAnimators.playTogether(oldTextAnimator, newTextAnimator, indicatorMotor);

            this.tabSwitchAnimators.start();
        }
    }
}
