/*
 * Base for popups placed against an anchor view. A subclass supplies contentView and updates it in
 * refreshContent. Each show method calls refreshContent, wraps contentView with createContentView
 * in a directional frame that has a shadow background and an optional arrow, configures the shared
 * PopupWindow and positions it against anchorView. The popup width is contentAreaWidth plus a
 * shadow strip on each side, and the position math subtracts the shadow sizes so the visible card,
 * not its transparent shadow margin, lines up with the anchor. anchorView and contentView must be
 * set before any show call.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * PopupWindow基类
 */
public abstract class BasePopupWindow {

    protected Context context;

    protected PopupWindow popupWindow;

    protected View contentView;

    protected View anchorView;

    /**
     * Width of the visible content card in pixels. Show methods add horizontalShadowWidth on each
     * side to get the PopupWindow width, e.g. 200 + 2 × 8 = 216.
     */
    protected int contentAreaWidth;

    /**
     * Bottom limit in window pixels, used by showAtAnchor and showAtAnchorOffset to push the popup
     * upward. It defaults to the ScreenUtil screen height read when this object is built.
     */
    protected int maxHeight = ScreenUtil.screenHeight;

    private boolean arrowVisible = true;

    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Transparent shadow margins of the popup background, read from dimens. The position math
     * subtracts them so the card edge, not the shadow edge, is placed against the anchor.
     */
    private int horizontalShadowWidth;

    private int verticalShadowHeight;

    /**
     * Added to arrow offsets in createContentView, so an arrowX or arrowY of 0 puts the arrow just
     * past the rounded corner of the card.
     */
    private int cornerRadius;

    private boolean focusable = true;

    public BasePopupWindow(Context context) {
        this.context = context;

        // One PopupWindow is made per instance and reconfigured by every show call. Settings from
        // one show carry into the next unless they are overwritten.
        popupWindow = new PopupWindow(context);
        Resources res = this.context.getResources();
        horizontalShadowWidth = res.getDimensionPixelSize(R.dimen.popup_bg_left_right_shadow_width);
        verticalShadowHeight = res.getDimensionPixelSize(R.dimen.popup_bg_top_bottom_shadow_height);
        cornerRadius = res.getDimensionPixelSize(R.dimen.menu_panel_bg_round_corner_radius);
    }

    /**
     * 在锚点位置显示弹窗，超出最大高度时上移
     *
     * @param xOff X轴偏移
     * @param yOff Y轴偏移
     */
    public void showAtAnchor(int xOff, int yOff) {
        // refreshContent must run before createContentView, because the frame adds the current
        // contentView and the measurement below depends on its contents.
        refreshContent();
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(totalWidth);
        popupWindow.setClippingEnabled(false);
        View view = createContentView(0, 0, 0);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The background is transparent so that only the frame's shadow drawable is visible.
        // Together with setOutsideTouchable, it lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.update();

        // 弹窗出来的位置
        int[] location = new int[2];
        // 计算弹框依赖的view在窗口中的位置
        anchorView.getLocationInWindow(location);
        // 先测量弹框的大小
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.AT_MOST));

        int locationY = location[1];
        // 位置为负时改用可见区域的中心
        if (location[1] < 0) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            // Uses the middle of the anchor's on-screen part, e.g. a visible top of 0 and height
            // 80 give y 40, less the shadow.
            locationY = rect.top + rect.height() / 2 - verticalShadowHeight;
        } else {
            locationY -= verticalShadowHeight;
        }
        // 控件在屏幕内的高度 + 控件view依赖的y坐标 + 背景阴影的高度
        int showHeight = contentView.getMeasuredHeight() + locationY + verticalShadowHeight;
        // 超出最大高度时上移
        if (showHeight > maxHeight) {
            // Worked example: measured height 400, locationY 1500 and shadow 10 give showHeight
            // 1910. With maxHeight 1800 the popup moves up by 110 to y 1390.
            locationY = locationY - (showHeight - maxHeight);
        }
        // 扩展屏时左上对齐，否则顶部居中
        int gravity = ScreenUtil.isExtendScreen(context) ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.CENTER;
        // Under TOP|CENTER gravity the x value is an offset from the horizontal centre rather than
        // a left edge, so the same x lands in different places on extended and normal screens. The
        // vertical shadow is subtracted from y here as well as earlier.
        popupWindow.showAtLocation(anchorView, gravity, location[0] + xOff - horizontalShadowWidth,
                locationY + yOff - verticalShadowHeight);
    }

    /**
     * 以锚点为垂直中心显示弹窗
     */
    void showAtAnchorOffset() {
        // Set up the same way as showAtAnchor, but the popup is centred vertically on the anchor,
        // x ignores both offsets and the shadow, and y is clamped at zero.
        refreshContent();
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(totalWidth);
        popupWindow.setClippingEnabled(false);
        View view = createContentView(0, 0, 0);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.update();

        // 弹窗出来的位置
        int[] location = new int[2];
        // 计算弹框依赖的view在窗口中的位置
        anchorView.getLocationInWindow(location);
        // 先测量弹框的大小
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.AT_MOST));

        int locationY = location[1];
        // 位置为负时改用可见区域的中心
        if (location[1] < 0) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            locationY = rect.top + rect.height() / 2 - verticalShadowHeight;
        } else {
            locationY -= verticalShadowHeight;
        }
        // Half the height difference centres the content on the anchor: content 300 and anchor 100
        // give an offset of 100. Content shorter than the anchor leaves y unchanged.
        int offSet = (contentView.getMeasuredHeight() - anchorView.getMeasuredHeight()) / 2;
        if (offSet > 0) {
            locationY = locationY - offSet;
        }
        // 控件在屏幕内的高度 + 控件view依赖的y坐标 + 背景阴影的高度
        int showHeight = contentView.getMeasuredHeight() + locationY + verticalShadowHeight;
        // 超出最大高度时上移
        if (showHeight > maxHeight) {
            locationY = locationY - (showHeight - maxHeight);
        }
        // 扩展屏时左上对齐，否则顶部居中
        int gravity = ScreenUtil.isExtendScreen(context) ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.CENTER;
        // A negative y is clamped to 0, so after the maxHeight shift the popup never starts above
        // the window top.
        popupWindow.showAtLocation(anchorView, gravity, location[0], locationY > 0 ? locationY : 0);
    }

    /**
     * Places the content's bottom 12dp above the anchor's top (less the shadow) and clamps y at 0.
     * Unlike showAtAnchor, it applies no maxHeight check.
     */
    void showAboveAnchorWithGap() {
        refreshContent();
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(totalWidth);
        popupWindow.setClippingEnabled(false);
        View view = createContentView(0, 0, 0);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.update();

        // 弹窗出来的位置
        int[] location = new int[2];
        // 计算弹框依赖的view在窗口中的位置
        anchorView.getLocationInWindow(location);
        // 先测量弹框的大小
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.AT_MOST));

        int locationY = location[1];
        // 位置为负时改用可见区域的中心
        if (location[1] < 0) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            locationY = rect.top + rect.height() / 2 - verticalShadowHeight;
        } else {
            locationY -= verticalShadowHeight;
        }
        // Example: anchor y 600, shadow 10, content height 300, and 12dp at 36px give 600 - 10 -
        // 300 - 36 = 254.
        locationY = locationY - contentView.getMeasuredHeight() - ScreenUtil.dpToPx(12);
        // 扩展屏时左上对齐，否则顶部居中
        int gravity = ScreenUtil.isExtendScreen(context) ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.CENTER;
        popupWindow.showAtLocation(anchorView, gravity, location[0], locationY > 0 ? locationY : 0);
    }

    /**
     * 在锚点下方显示带箭头的弹窗
     *
     * @param arrowOffset 箭头偏移量
     */
    public void showWithArrowOffset(float arrowOffset) {
        // Same as showWithOffsets with no extra vertical shift.
        showWithOffsets(arrowOffset, 0);
    }


    /**
     * 在锚点下方显示带箭头的弹窗
     *
     * @param arrowOffset 箭头偏移量
     * @param verticalOffset 垂直偏移量
     */
    public void showWithOffsets(float arrowOffset, float verticalOffset) {
        refreshContent();
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;

        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        // rect.left + rect.width() - totalWidth puts the popup's right edge at the anchor's
        // visible right edge. The shadow is then added back, and -10dp + (4 + arrowOffset)dp
        // shifts it, a net -6dp when arrowOffset is 0.
        int popX = rect.left - totalWidth + rect.width() + horizontalShadowWidth - ScreenUtil.dpToPx(10)
                + ScreenUtil.dpToPx(4 + arrowOffset);
        // popY sits 3dp below the anchor's visible bottom, less the top shadow, plus
        // verticalOffset converted from dp.
        int popY = rect.bottom - verticalShadowHeight + ScreenUtil.dpToPx(3) + ScreenUtil.dpToPx(verticalOffset);
        // 相对于弹窗，arrow的偏移量
        int arrowX = contentAreaWidth - rect.width() + rect.width() / 2 - ScreenUtil.dpToPx(
                arrowOffset == 0 ? 9 : arrowOffset + 12);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(totalWidth);
        popupWindow.setClippingEnabled(false);
        // Direction 0 selects the top-arrow layout, so arrowX is applied along the x axis.
        View view = createContentView(0, arrowX, 0);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.update();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.UNSPECIFIED));
        // TOP|LEFT gravity makes popX and popY absolute window coordinates, unlike the centred
        // gravity used by the other anchor methods.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, popX, popY);
    }

    /**
     * popupMenu在anchor正下方
     */
    public void showBelowAnchor() {
        refreshContent();
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        int popY = rect.bottom - verticalShadowHeight + ScreenUtil.dpToPx(3);
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(totalWidth);
        popupWindow.setClippingEnabled(false);
        View view = createContentView(0, 0, 0);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.update();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenHeight, View.MeasureSpec.UNSPECIFIED));
        // With x 0 under TOP|CENTER gravity the popup is centred across the window rather than
        // aligned to the anchor. Only y follows the anchor, 3dp below its visible bottom.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER, 0, popY);
    }

    /**
     * 指定位置显示弹窗
     *
     * @param xOff 相对于锚点的X轴位置
     * @param yOff 相对于锚点的Y轴位置
     * @param direction 弹窗相对于锚点的位置（0 上，1 下，2 左，3 右）
     * @param arrowX 相对于弹窗，arrow的偏移量
     */
    public void showAtPosition(int xOff, int yOff, int direction, int arrowX, int arrowY) {
        // The frame is built before positioning because computeAnchorPosition measures the whole
        // frame, shadow and arrow included. direction must be 0 to 3, or createContentView throws
        // IllegalArgumentException.
        refreshContent();
        View view = createContentView(direction, arrowX, arrowY);
        int[] pos = computeAnchorPosition(anchorView, view, direction);
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;
        // No height is set here, so the PopupWindow keeps any height left by an earlier show call
        // on this instance.
        popupWindow.setWidth(totalWidth);
        popupWindow.setClippingEnabled(false);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.update();
        // pos is the frame's top-left from computeAnchorPosition. xOff and yOff are added to it as
        // window pixels under TOP|LEFT gravity.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, pos[0] + xOff, pos[1] + yOff);
    }

    /**
     * Returns the larger of maxWidth and the widest adapter row, measured without constraints. An
     * empty adapter returns 0 even when maxWidth is larger. Example: rows of 120 and 180 with
     * maxWidth 150 give 180.
     */
    public int measureMaxContentWidth(ListAdapter adapter, int maxWidth) {
        if (adapter.getCount() <= 0) {
            return 0;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view and no parent, so every item is
            // created once per call. The explicit WRAP_CONTENT params let measure(0, 0), which is
            // unspecified width and height, report the row's natural size.
            View item = adapter.getView(i, null, null);
            item.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.measure(0, 0);
            if (item.getMeasuredWidth() > maxWidth) {
                maxWidth = item.getMeasuredWidth();
            }
        }
        return maxWidth;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
        // Clearing the content view after dismissing drops the PopupWindow's reference to the
        // frame.
        popupWindow.setContentView(null);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // The listener is only stored here. It reaches the PopupWindow at the next show call.
        this.dismissListener = dismissListener;
    }

    // direction: 0 上，1 下，2 左，3 右
    protected View createContentView(int direction, int arrowX, int arrowY) {
        // Inflates one of four frame layouts by direction, each holding a place_holder FrameLayout
        // and an arrow ImageView. contentView is added into the holder, so it must have no parent
        // when this runs.
        int layoutId;
        switch (direction) {
            case 0:
                layoutId = R.layout.popup_menu_layout_for_top;
                break;
            case 1:
                layoutId = R.layout.popup_menu_layout_for_bottom;
                break;
            case 2:
                layoutId = R.layout.popup_menu_layout_for_left;
                break;
            case 3:
                layoutId = R.layout.popup_menu_layout_for_right;
                break;
            default:
                throw new IllegalArgumentException("unknown direction value:" + direction);
        }
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        FrameLayout contentHolder = root.findViewById(R.id.place_holder);
        ImageView arrowView = root.findViewById(R.id.arrow);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentHolder.getLayoutParams();
        // Top and bottom frames set the holder's margin on that side to -1dp. Left and right
        // frames keep the margins from their layouts.
        switch (direction) {
            case 0:
                lp.setMargins(lp.leftMargin, ScreenUtil.dpToPx(-1), lp.rightMargin, lp.bottomMargin);
                break;
            case 1:
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, ScreenUtil.dpToPx(-1));
                break;
        }
        if (arrowVisible) {
            arrowView.setVisibility(View.VISIBLE);
            switch (direction) {
                case 0:
                case 1:
                    // Arrow coordinates are relative to the card, so the shadow and corner radius
                    // are added. For example, arrowX 50 with shadow 8 and radius 6 puts the arrow
                    // at x 64 in the frame.
                    arrowView.setX(arrowX + horizontalShadowWidth + cornerRadius);
                    break;
                case 2:
                case 3:
                    arrowView.setY(arrowY + verticalShadowHeight + cornerRadius);
                    break;
            }
        } else {
            arrowView.setVisibility(View.GONE);
        }
        // All four directions add contentView the same way. An invalid direction has already
        // thrown above.
        switch (direction) {
            case 0:
                contentHolder.addView(contentView);
                break;
            case 1:
                contentHolder.addView(contentView);
                break;
            case 2:
                contentHolder.addView(contentView);
                break;
            case 3:
                contentHolder.addView(contentView);
                break;
        }

        contentHolder.setBackgroundResource(R.drawable.popup_list_bg_shadow);
        // Giving contentView its own click listener makes it consume taps. As a result, only taps
        // on the holder outside the content reach the holder listener below and dismiss the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                dismiss();
            }
        });
        return root;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setContentAreaWidth(int width) {
        contentAreaWidth = width;
    }

    /**
     * Only showAtAnchor and showAtAnchorOffset read this limit.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
    }

    /**
     * Called first by every show method, so the subclass can apply its pending state to
     * contentView before it is wrapped and measured.
     */
    protected abstract void refreshContent();

    /**
     * Returns the frame's top-left in window coordinates, based on the anchor's top-left and
     * measured at exactly totalWidth. Each branch adds or subtracts the shadow sizes and a 4dp
     * gap. Example: anchor at (100, 500), shadows 8 and 10, and a 12px gap give (92, 502) for
     * direction 0. A direction outside 0 to 3 returns (0, 0).
     */
    private int[] computeAnchorPosition(View anchor, final View popup, int direction) {
        int offset = ScreenUtil.dpToPx(4);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int totalWidth = contentAreaWidth + horizontalShadowWidth * 2;
        popup.measure(View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST));
        int popupWidth = popup.getMeasuredWidth();
        int popupHeight = popup.getMeasuredHeight();
        int[] popupPosition = new int[2];
        // Direction 2 puts the card's bottom level with the anchor's top, and its left edge one
        // gap right of the anchor's left edge.
        if (direction == 2) {
            popupPosition[0] = anchorLocation[0] - (horizontalShadowWidth - offset);
            popupPosition[1] = anchorLocation[1] - (popupHeight - verticalShadowHeight);
        }
        if (direction == 0) {
            popupPosition[0] = anchorLocation[0] - horizontalShadowWidth;
            popupPosition[1] = anchorLocation[1] - (verticalShadowHeight - offset);
        }
        // Direction 3 ends the card's right edge one gap left of the anchor's left edge, with its
        // top below the anchor's top by twice the vertical shadow.
        if (direction == 3) {
            popupPosition[0] = anchorLocation[0] - (popupWidth - horizontalShadowWidth + offset);
            popupPosition[1] = anchorLocation[1] + verticalShadowHeight;
        }
        // Direction 1 puts the card's right edge at the anchor's left edge and its bottom one gap
        // above the anchor's top.
        if (direction == 1) {
            popupPosition[0] = anchorLocation[0] - (popupWidth - horizontalShadowWidth);
            popupPosition[1] = anchorLocation[1] - (popupHeight - verticalShadowHeight + offset);
        }
        return popupPosition;
    }

    public void setFocusable(boolean focusable) {
        // Applied at each show call; the default is true.
        this.focusable = focusable;
    }
}
