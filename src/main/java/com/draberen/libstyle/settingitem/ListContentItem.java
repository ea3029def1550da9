/*
 * Builds a settings-list row from three containers (left icon, middle title and summary, right
 * content) inflated from one layout, with subclasses supplying the right side. The constructor
 * reads styled attributes, fills each container from either a custom layout id or the subclass's
 * default, then finds the child views, applies the background and text, and sizes the row. Later
 * setters for summary and background style recompute the minimum height, because it depends on
 * both the background style and whether a summary is visible. When the row is disabled, touches
 * are intercepted so a listener or a toast tip can react instead of the children.
 */
package com.draberen.libstyle.settingitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draberen.libstyle.DisplayUtils;
import com.draberen.libstyle.R;

public abstract class ListContentItem extends RelativeLayout {
    protected TextView titleView;
    protected TextView summaryView;
    protected ImageView leftIcon;
    private OnDisabledClickListener onDisabledClickListener;
    /**
     * String resource id of the tip toast shown on disabled taps; only values above 0 count as
     * set.
     */
    protected int disabledTips;
    protected Toast disabledTipsToast;

    protected View rootLayout;
    protected FrameLayout leftContainer;
    protected LinearLayout midContainer;
    protected LinearLayout rightContainer;

    protected boolean customRightView;
    protected boolean customMidView;
    /**
     * 1 to 4 select single, top, middle or bottom backgrounds; -1 means no style was given and the
     * background is left alone.
     */
    private int backgroundStyle;
    /**
     * Defaults to true from the attribute; when false, setPressed ignores every call.
     */
    protected boolean pressable;

    public ListContentItem(Context context) {
        this(context, null);
    }

    public ListContentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: containers must be inflated before initViews looks up their children, and the
     * text and icon setters need those views. The background is applied without a height update
     * because updateMinimumHeight runs once at the end, after summary visibility is known.
     */
    public ListContentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.list_content_item_layout, this, true);
        rootLayout = root.findViewById(R.id.root_layout);
        leftContainer = root.findViewById(R.id.left_container);
        midContainer = root.findViewById(R.id.mid_container);
        rightContainer = root.findViewById(R.id.right_container);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListContentItem,
                defStyle, 0);
        int leftIconId = typedArray.getResourceId(
                R.styleable.ListContentItem_content_icon, -1);
        String titleString = typedArray.getString(
                R.styleable.ListContentItem_content_title);
        String summaryString = typedArray.getString(
                R.styleable.ListContentItem_content_summary);
        backgroundStyle = typedArray.getInt(
                R.styleable.ListContentItem_content_backgroundStyle, -1);
        pressable = typedArray.getBoolean(
                R.styleable.ListContentItem_isPressable, true);
        int customMidViewId = typedArray.getResourceId(R.styleable.ListContentItem_customMidView, -1);
        int customRightViewId = typedArray.getResourceId(R.styleable.ListContentItem_customRightView, -1);
        // The attribute default is -1, so a custom layout counts as present only when a real
        // resource id (above 0) was given.
        customRightView = customRightViewId > 0;
        customMidView = customMidViewId > 0;
        int leftContainerLayout = getDefaultLeftLayout();
        int midContainerLayout = customMidView ? customMidViewId : getDefaultMidLayout();
        int rightContainerLayout = customRightView ? customRightViewId : getDefaultRightLayout();
        inflateLayout(leftContainerLayout, leftContainer, inflater);
        inflateLayout(midContainerLayout, midContainer, inflater);
        inflateLayout(rightContainerLayout, rightContainer, inflater);
        initViews();
        typedArray.recycle();
        applyBackground(backgroundStyle, false);
        setTitle(titleString);
        setSummaryText(summaryString, false);
        // With no icon attribute the id is -1, which hides the left container and gives the middle
        // content flexible_space left padding.
        setIcon(leftIconId);
        updateMinimumHeight();
    }

    /**
     * Starts from the root's current minimum height and replaces it only for styles 1 to 4.
     * Example: style 3 with a visible summary uses list_item_min_height_2_line_middle; style 2 or
     * 4 without one uses the 1-line top/bottom size. Any other style keeps the existing height.
     */
    protected void updateMinimumHeight() {
        int minimumHeight = rootLayout.getMinimumHeight();
        boolean hasSummary = summaryView != null && summaryView.getVisibility() == VISIBLE;
        switch (backgroundStyle) {
            case 1:
                minimumHeight = hasSummary ? getResources().getDimensionPixelSize(R.dimen.list_item_min_height_2_line_single)
                        : getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_single);
                break;
            case 2:
            case 4:
                minimumHeight = hasSummary ? getResources().getDimensionPixelSize(R.dimen.list_item_min_height_2_line_top_bottom)
                        : getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_top_bottom);
                break;
            case 3:
                minimumHeight = hasSummary ? getResources().getDimensionPixelSize(R.dimen.list_item_min_height_2_line_middle)
                        : getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_middle);
                break;
            default:
                break;
        }
        rootLayout.setMinimumHeight(minimumHeight);
    }

    /**
     * A layout id of 0 or less inflates nothing, leaving the container empty.
     */
    protected void inflateLayout(int layout, ViewGroup root, LayoutInflater inflater) {
        if (layout > 0) {
            inflater.inflate(layout, root);
        }
    }

    /**
     * Custom middle or right layouts skip the lookup, so titleView/summaryView or the subclass's
     * right views stay null and the setters below guard for that.
     */
    private void initViews() {
        initLeftIcon();
        if (!customMidView) {
            initTitleAndSummary();
        }
        if (!customRightView) {
            initRightContent();
        }
    }

    protected void initLeftIcon() {
        leftIcon = findViewById(R.id.left_icon);
    }

    protected void initTitleAndSummary() {
        titleView = findViewById(R.id.item_title);
        summaryView = findViewById(R.id.item_summary);
    }

    protected abstract void initRightContent();

    public void setOnDisabledClickListener(OnDisabledClickListener listener) {
        onDisabledClickListener = listener;
    }

    /**
     * Does nothing when a custom middle layout left titleView null.
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(int resid) {
        setTitle(getContext().getString(resid));
    }

    public CharSequence getTitle() {
        return titleView != null ? titleView.getText() : null;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setMaxTitleSize(float maxSize) {
    }

    public void setSummary(CharSequence summary) {
        setSummaryText(summary, true);
    }

    public void setSummary(int summaryResId) {
        setSummaryResource(summaryResId, true);
    }

    /**
     * An empty or null summary hides the summary view, which switches updateMinimumHeight to the
     * one-line dimensions.
     */
    protected void setSummaryText(CharSequence summary, boolean updateMinHeight) {
        if (summaryView != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
        }
        if (updateMinHeight) {
            updateMinimumHeight();
        }
    }

    protected void setSummaryResource(int summaryResId, boolean updateMinHeight) {
        setSummary(getContext().getString(summaryResId));
        if (updateMinHeight) {
            updateMinimumHeight();
        }
    }

    public CharSequence getSummary() {
        return summaryView != null ? summaryView.getText() : null;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public void setMaxSummarySize(float maxSize) {
    }

    /**
     * Ids of 0 or less hide the left container without touching the current image.
     */
    public void setIcon(int resid) {
        if (resid > 0 && leftIcon != null) {
            leftIcon.setImageResource(resid);
        }
        setLeftContainerVisible(resid > 0);
    }

    /**
     * A null drawable hides the left container after clearing the image.
     */
    public void setIcon(Drawable drawable) {
        if (leftIcon != null) {
            leftIcon.setImageDrawable(drawable);
        }
        setLeftContainerVisible(drawable != null);
    }

    public ImageView getIconView() {
        return leftIcon;
    }

    public void setDisabledTips(int resid) {
        disabledTips = resid;
    }

    /**
     * Returning true while disabled takes the gesture away from the children so onTouchEvent below
     * receives it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isDisabledTouch(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event of a disabled touch is consumed; the listener and tip run only on ACTION_UP,
        // so one tap triggers them once.
        if (isDisabledTouch(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onDisabledClickListener != null) {
                    onDisabledClickListener.onDisabledClick();
                }
                // A new toast is shown only when none exists, the last one is no longer visible or
                // it has no view to check, and the last one is cancelled first, so repeated taps
                // do not queue tips.
                if (disabledTips > 0 && (disabledTipsToast == null || disabledTipsToast.getView() == null ||
                        disabledTipsToast.getView().getWindowVisibility() != VISIBLE)) {
                    if (disabledTipsToast != null) {
                        disabledTipsToast.cancel();
                    }
                    disabledTipsToast = Toast.makeText(getContext(), disabledTips, Toast.LENGTH_LONG);
                    disabledTipsToast.show();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only a disabled row with a listener or a tip reacts; the raw screen coordinates are compared
     * with the row's global visible rectangle.
     */
    private boolean isDisabledTouch(MotionEvent event) {
        boolean listenOnDisabledClick = !isEnabled() && (onDisabledClickListener != null || disabledTips > 0);
        if (listenOnDisabledClick) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            return rect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    /**
     * Showing the icon puts the middle container right of the left container with no left padding;
     * hiding it aligns the middle container to the parent's left edge and pads it by
     * flexible_space.
     */
    private void setLeftContainerVisible(boolean visible) {
        leftContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        LayoutParams params = (LayoutParams) midContainer.getLayoutParams();
        if (visible) {
            params.removeRule(ALIGN_PARENT_LEFT);
            params.addRule(RIGHT_OF, R.id.left_container);
        } else {
            params.addRule(ALIGN_PARENT_LEFT);
        }
        midContainer.setLayoutParams(params);
        int flexibleSpacePadding = getResources().getDimensionPixelSize(R.dimen
                .flexible_space);
        setMidContentPaddingLeft(visible ? 0 : flexibleSpacePadding);
    }

    /**
     * Mirror of setLeftContainerVisible for the right side: visible places the middle container
     * left of the right container, hidden aligns it to the parent's right edge with flexible_space
     * padding.
     */
    protected void setRightContainerVisible(boolean visible) {
        rightContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        LayoutParams params = (LayoutParams) midContainer.getLayoutParams();
        if (visible) {
            params.removeRule(ALIGN_PARENT_RIGHT);
            params.addRule(LEFT_OF, R.id.right_container);
        } else {
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        midContainer.setLayoutParams(params);
        int flexibleSpacePadding = getResources().getDimensionPixelSize(R.dimen
                .flexible_space);
        setMidContentPaddingRight(visible ? 0 : flexibleSpacePadding);
    }

    protected void setMidContainerWidth(int width) {
        LayoutParams params = (LayoutParams) midContainer.getLayoutParams();
        params.width = width;
        midContainer.setLayoutParams(params);
    }

    protected boolean isContentEnabled() {
        return true;
    }

    protected float getLeftContentWidth() {
        return leftContainer.getVisibility() == VISIBLE ? getResources()
                .getDimensionPixelSize(R.dimen.left_icon_area_width) : 0;
    }

    /**
     * Width the middle content needs: the wider of the title and summary text plus the container's
     * horizontal padding.
     */
    protected float getMidContentWidth() {
        float titleWidth = DisplayUtils.measureTextWidth(titleView);
        float summaryWidth = DisplayUtils.measureTextWidth(summaryView);
        int paddingLeft = midContainer.getPaddingLeft();
        int paddingRight = midContainer.getPaddingRight();
        return Math.max(titleWidth, summaryWidth) + paddingLeft + paddingRight;
    }

    protected void setMidContentPaddingLeft(int paddingLeft) {
        midContainer.setPadding(paddingLeft, midContainer.getPaddingTop(),
                midContainer.getPaddingRight(), midContainer.getPaddingBottom());
    }

    protected void setMidContentPaddingRight(int paddingRight) {
        midContainer.setPadding(midContainer.getPaddingLeft(), midContainer.getPaddingTop(),
                paddingRight, midContainer.getPaddingBottom());
    }

    protected float getRightContentWidth() {
        throw new RuntimeException("calculate your width");
    }

    protected int getDefaultLeftLayout() {
        return R.layout.list_content_left_image_view;
    }

    protected int getDefaultMidLayout() {
        return R.layout.list_content_mid_primary_2line;
    }

    protected abstract int getDefaultRightLayout();

    public void setBackgroundStyle(int style) {
        applyBackground(style, true);
    }

    /**
     * The style is stored only when it maps to a drawable, so an unknown value such as 5 keeps the
     * previous style and background; the height is still recomputed when requested.
     */
    protected void applyBackground(int style, boolean updateHeight) {
        int background = -1;
        switch (style) {
            case 1:
                background = R.drawable.setting_list_item_bg_single_selector;
                break;
            case 2:
                background = R.drawable.setting_list_item_bg_top_selector;
                break;
            case 3:
                background = R.drawable.setting_list_item_bg_middle_selector;
                break;
            case 4:
                background = R.drawable.setting_list_item_bg_bottom_selector;
                break;
            default:
                break;
        }
        if (background > 0) {
            backgroundStyle = style;
            rootLayout.setBackgroundResource(background);
        }
        if (updateHeight) {
            updateMinimumHeight();
        }
    }

    /**
     * Releases always pass through. A press on a row that is neither clickable nor long-clickable
     * is applied only when some ancestor delays child pressed state.
     */
    @Override
    public void setPressed(boolean pressed) {
        if (!pressable) {
            return;
        }
        final boolean needsRefresh = pressed && !(isClickable() || isLongClickable());
        final boolean nonPressable = hasDelayedParent();

        if (!needsRefresh || nonPressable) {
            super.setPressed(pressed);
        }
    }

    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }

    /**
     * Walks up the ViewGroup ancestors and stops at the first one that delays child pressed state,
     * such as a scrolling container.
     */
    public boolean hasDelayedParent() {
        ViewParent parent = getParent();
        while (parent != null && parent instanceof ViewGroup) {
            final ViewGroup parentGroup = (ViewGroup) parent;

            if (parentGroup.shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    public interface OnDisabledClickListener {
        void onDisabledClick();
    }

}
