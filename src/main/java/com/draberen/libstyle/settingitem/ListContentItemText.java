package com.draberen.libstyle.settingitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.libstyle.DisplayUtils;
import com.draberen.libstyle.R;
import com.draberen.libstyle.font.ext.FreeScaleTextView;

/**
 * Smartisan 列表文本内容项类。
 * <p>
 * 该类继承于ListContentItem，实现大多数情况下setting item的样式，即左边显示标题和icon（可选）和summary（可选）；
 * 右边显示subtitle（可选）和arrow（可选）。标题与subtitle同时显示时，标题、icon、summary和右边的部分可能出现挤兑的情况，
 * 这部分逻辑写在这里。
 *
 * This class extends from ListContentItem and implement most setting item style that commonly used.
 * For example，icon, title and summary(optional) or extra content on the left side,
 * subtitle and arrow on the right side. As shown below:
 * <pre>
 * ---------------------------------------------------------
 * |icon title summary...extra content---subtitle arrow    |
 * ---------------------------------------------------------
 * </pre>
 * When the title and the subtitle do not both fit, this class limits their widths.
 *
 * @attr custom:show_arrow 是否显示箭头，默认：true
 * @attr custom:subTitle 右边文本内容的文字
 */
public class ListContentItemText extends ListContentItem {

    // 副标题
    // Subtitle
    private FreeScaleTextView subtitleView;
    // 箭头
    // Arrow
    private ImageView arrowView;
    /** Never set in this class: the title, summary and subtitle always update. */
    private boolean frozen;
    private boolean suspended;

    private LinearLayout rightExpandContainer;

    public ListContentItemText(Context context) {
        this(context, null);
    }

    public ListContentItemText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads show_arrow (default true) and subTitle and applies them. It then re-runs refreshLayout
     * once just before the first draw, when the measured width is known.
     */
    public ListContentItemText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListContentItemText, defStyle, 0);

        boolean showArrow = a.getBoolean(R.styleable.ListContentItemText_show_arrow, true);
        String subTitle = a.getString(R.styleable.ListContentItemText_subTitle);
        setArrowVisible(showArrow);
        setSubtitle(subTitle);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this run only once. Returning false cancels
                // this draw pass, so the frame is drawn again with the new widths.
                getViewTreeObserver().removeOnPreDrawListener(this);
                refreshLayout();
                return false;
            }
        });
        a.recycle();
    }

    @Override
    protected void initRightContent() {
        subtitleView = findViewById(R.id.subtitle);
        arrowView = findViewById(R.id.arrow);
        rightExpandContainer = findViewById(R.id.rightExpandView);
    }

    @Override
    protected int getDefaultRightLayout() {
        return R.layout.list_content_right_subtitle_arrow;
    }

    // 标题和subtitle显示模式涉及到挤兑，需要显式的去刷一次view
    // The title and subtitle will have a conflict after they are set, which need to refresh the views
    @Override
    public void setTitle(CharSequence title) {
        // While suspended the title is dropped, not kept for later.
        if (suspended) {
            return;
        }
        super.setTitle(title);
        refreshLayout();
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (suspended) {
            return;
        }
        super.setSummary(summary);
        refreshLayout();
    }

    /**
     * 设置副标题内容
     *
     * set subtitle text
     * @param text 新的文本内容，为CharSequence类型
     */
    public void setSubtitle(CharSequence text) {
        if (frozen) {
            return;
        }
        if (subtitleView != null) {
            // Null or empty text hides the subtitle instead of showing an empty view.
            subtitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            subtitleView.setText(text);
        }
        boolean subtitleVisible = (subtitleView.getVisibility() == View.VISIBLE);
        // The right container stays visible while either the arrow or the subtitle is visible.
        setRightContainerVisible(arrowView != null && arrowView.getVisibility() == View.VISIBLE ? true : subtitleVisible);
        refreshLayout();
    }

    public void setSubtitle(int stringId) {
        setSubtitle(getContext().getString(stringId));
    }

    /**
     * 获取副标题的内容
     *
     * @return 文本内容
     */
    public CharSequence getSubTitle() {
        // Returns null while frozen, even if the subtitle view holds text.
        if (frozen) {
            return null;
        } else {
            return subtitleView.getText();
        }
    }

    /**
     * 获取副标题的view
     *
     * @return subtitle view
     */
    public TextView getSubTitleView() {
        return subtitleView;
    }

    /**
     * 设置箭头是否显示
     *
     * set the visibility of arrow
     *
     * @param visible true:显示，false：不显示
     */
    public void setArrowVisible(boolean visible) {
        if (frozen) {
            return;
        }
        if (arrowView != null) {
            arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Must run after the arrow visibility changes, because the right margin depends on it.
        initViews();
        setRightContainerVisible(subtitleView != null && subtitleView.getVisibility() == View.VISIBLE ? true : visible);
    }

    /**
     * 设置右边箭头icon的图片
     *
     * @param resId 资源id
     */
    public void setRightIcon(int resId) {
        setRightIcon(getResources().getDrawable(resId));
    }

    /**
     * 设置右边箭头icon的图片
     *
     * @param iconDrawable 图片对象
     */
    public void setRightIcon(Drawable iconDrawable) {
        if (frozen) {
            return;
        }
        if (arrowView != null) {
            arrowView.setImageDrawable(iconDrawable);
            // Setting an icon always shows the arrow view, and the container is shown whenever the
            // arrow view exists.
            arrowView.setVisibility(View.VISIBLE);
        }
        initViews();
        setRightContainerVisible(arrowView != null ? true : false);
    }

    // 根据箭头是否显示调整右侧容器的右边距
    // Adjusts the right container's right margin depending on whether the arrow is visible
    public void initViews() {
        RelativeLayout.LayoutParams rightContainerParams = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            rightContainerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.right_container_icon_right_margin);
        } else {
            rightContainerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.flexible_space);
        }
        rightContainer.setLayoutParams(rightContainerParams);
    }

    @Override
    public void setIcon(int resId) {
        super.setIcon(resId);
        refreshLayout();
    }

    @Override
    public void setIcon(Drawable iconDraw) {
        super.setIcon(iconDraw);
        refreshLayout();
    }

    private float getNotTextWidth(){
        return getLeftContentWidth() + getMiddleNotTextWidth() + getRightNotTextWidth();
    }

    private float getMiddleNotTextWidth(){
        return midContainer.getPaddingLeft() + midContainer.getPaddingRight();
    }

    /**
     * Width of the right container apart from the subtitle text: arrow, left margin and right
     * margin. It is 0 unless the container is VISIBLE.
     */
    private float getRightNotTextWidth(){
        float width = 0;
        int visibility = rightContainer.getVisibility();
        if (visibility == View.VISIBLE) {
            boolean isArrowView = (arrowView != null && arrowView.getVisibility() == View.VISIBLE) ? true : false;
            float arrowWidth = 0;
            if (isArrowView) {
                // The arrow width comes from the default arrow drawable, not from whatever
                // setRightIcon put in the view.
                arrowWidth = getResources().getDrawable(R.drawable.setting_list_item_arrow_selector).getIntrinsicWidth();
            }
            float rightContainerOffset = getResources().getDimensionPixelSize(R.dimen.right_container_left_margin);
            float rightViewOffset = isArrowView ? getResources().getDimensionPixelSize(R.dimen.right_container_icon_right_margin)
                    : getResources().getDimensionPixelSize(R.dimen.flexible_space);
            width = arrowWidth + rightContainerOffset + rightViewOffset;
        }
        return width;
    }

    /**
     * "挤兑"情况下重新布局title和subtitle。
     * <p>
     * 内容放得下时标题和subtitle都按内容宽度显示；放不下且subtitle可见时，标题文字最多占可用文字宽度的4/7，
     * subtitle占其余部分，其中一方放得下时把剩余宽度让给另一方。
     *
     * <p>
     * Re-lays out the title and the subtitle when they do not both fit.
     * The title text gets up to 4/7 of the available text width and the subtitle the rest;
     * if one of them fits in its share, the other gets the remaining width.
     */
    protected void refreshLayout() {
        if (suspended || frozen) {
            return;
        }
        // isContentEnabled is false in this class. Before the first measure the width is 0 and
        // nothing happens, which is why the constructor re-runs this before drawing.
        if (!isContentEnabled() && getMeasuredWidth() > 0) {
            // 可用宽度：减去左右边距以及两侧各2dp
            // Available width: minus both side margins and 2dp on each side
            int arrowOffset = getResources().getDimensionPixelSize(R.dimen.list_item_left_right_margin);
            int right_margin = (int) DisplayUtils.dpToPx(getContext(), 2.0);
            // Example: measured 1080 px, margin 48 px, density 3 so 2dp = 6 px: 1080 - 96 - 12 =
            // 972.
            int width = this.getMeasuredWidth() - arrowOffset*2 - right_margin * 2;
            float leftWidth = getLeftContentWidth();
            float midWidth = getMidContentWidth();
            float rightWidth = getRightContentWidth();
            // 全部放得下时按内容宽度显示
            // Everything fits: let the widths wrap their content
            if (leftWidth + midWidth + rightWidth <= width) {
                setMidContainerWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Lifts any cap left on the subtitle by an earlier crowded layout.
                subtitleView.setMaxWidth(Integer.MAX_VALUE);
            } else if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
                // Example: width 972 and notTextWidth 272 leave 700 px of text. subtitleMax = 400
                // is the title's share, midMax = 400 plus the middle paddings, and
                // subtitleCanShowMax = 300 plus the right non-text width.
                float notTextWidth = getNotTextWidth();
                // 标题最长能占到4/7, 副标题最长能占到3/7
                float subtitleMax = (int) (4 * ((float) width - notTextWidth) / 7);
                int midMax = (int) (subtitleMax + getMiddleNotTextWidth());
                int subtitleCanShowMax = (int) ((int) ((float) width - notTextWidth - subtitleMax) + getRightNotTextWidth());
                if (midWidth > midMax) {
                    // Title too wide but subtitle fits: the title takes everything the left and
                    // right content leave.
                    if (rightWidth <= subtitleCanShowMax) {
                        midMax = (int) (width - leftWidth - rightWidth);
                    }
                } else if (rightWidth > subtitleCanShowMax) {
                    subtitleCanShowMax = (int) (width - leftWidth - midWidth);
                    midMax = (int) midWidth;
                }
                setMidContainerWidth(midMax);
                // The arrow and margins are removed so the cap applies to the subtitle text alone.
                int maxWidth = (int) (subtitleCanShowMax - getRightNotTextWidth());
                subtitleView.setMaxWidth(maxWidth);
            } else {
                // Subtitle hidden: the title wraps its content and the subtitle's max width is
                // left as it was.
                setMidContainerWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * @return the whole width of the right container
     */
    @Override
    protected float getRightContentWidth() {
        // While frozen, the last measured width is used instead of one computed from content.
        if (frozen) {
            return rightContainer.getMeasuredWidth();
        }
        int visibility = rightContainer.getVisibility();
        if (visibility == View.GONE) {
            return 0;

        }
        boolean hasSubtitle = subtitleView != null
                && subtitleView.getVisibility() == View.VISIBLE;
        boolean hasArrow = arrowView != null
                && arrowView.getVisibility() == View.VISIBLE;
        float subtitleWidth = 0;

        if (hasSubtitle) {
            int drawleft = 0;
            int drawRight = 0;
            // Only the left (index 0) and right (index 2) compound drawables add width. Top and
            // bottom do not.
            final Drawable[] drawables = subtitleView.getCompoundDrawables();
            if (drawables[0] != null) {
                drawleft = drawables[0].getIntrinsicWidth();
            }
            if (drawables[2] != null) {
                drawRight = drawables[2].getIntrinsicWidth();
            }
            subtitleWidth += DisplayUtils.measureTextWidth(subtitleView) + subtitleView.getCompoundDrawablePadding() + drawleft + drawRight;
        }
        int arrowWidth = 0;
        if (hasArrow) {
            Drawable d = this.getResources().getDrawable(R.drawable.setting_list_item_arrow_selector);
            arrowWidth = d.getIntrinsicWidth();
        }
        float rightContainerOffset = getResources().getDimensionPixelSize(R.dimen.right_container_left_margin);
        float rightViewOffset = hasArrow ? getResources().getDimensionPixelSize(R.dimen.right_container_icon_right_margin)
                : getResources().getDimensionPixelSize(R.dimen.flexible_space);
        // Includes the expand container's measured width, so a container that was never measured
        // or is hidden adds 0.
        float expandWidth = rightExpandContainer.getVisibility() == View.GONE ? 0 : rightExpandContainer.getMeasuredWidth();
        return subtitleWidth + arrowWidth + rightContainerOffset + rightViewOffset + expandWidth;
    }

    /**
     * Shows the given view in the right expand container, or hides the container if the view is null.
     *
     * @param view the view to show, may be null
     */
    public void setRightExpandView(View view){
        if (frozen){
            return;
        }
        // Clears first so the container holds at most one view. No refreshLayout follows, so the
        // title and subtitle widths are not recomputed.
        rightExpandContainer.removeAllViews();
        if (view == null) {
            if (rightExpandContainer.getVisibility() != View.GONE) {
                rightExpandContainer.setVisibility(View.GONE);
            }
        } else {
            rightExpandContainer.addView(view);
            rightExpandContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always false here, so refreshLayout's guard depends only on the measured width.
     */
    @Override
    protected boolean isContentEnabled(){
        return false;
    }
}
