/*
 * Shows a popup preview of a grid item when the user presses and holds it, for a grid that extends
 * SuperGridView. dispatchTouchEvent records the press, finds the item under the finger and hands
 * longPressRunnable to HandlerUtils with a 300 ms delay. When that runnable runs, it inflates a
 * popup above the item and asks the PreviewListener to fill the image. While a preview is up,
 * sliding onto another previewable item moves the preview there, and lifting the finger dismisses
 * it. The touch fields, the highlighted targetView and the popup are shared state across these
 * steps.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;

public class CustomExpressionGridView extends SuperGridView{

    /**
     * Callback set through setImageSelector; while it is null, dispatchTouchEvent skips all
     * preview handling and defers straight to the parent.
     */
    public interface PreviewListener {
        /**
         * 预览显示回调
         *
         * @param imageView 大图
         */
        void showPreview(ImageView imageView, int position);

        /**
         * 是否允许预览
         */
        boolean isPreviewable(int position);
    }


    private PreviewListener listener;

    private float downX;

    private float downY;

    /**
     * True from the moment a popup is shown until the gesture ends; while set, touch events are
     * consumed instead of reaching the grid.
     */
    private boolean showingPreview = false;

    private PopupWindow previewWindow = null;

    private View targetView = null;

    /**
     * Position whose preview is showing, or -1 for none; it stops a repeated run for the same item
     * from rebuilding the popup.
     */
    private int targetPosition = -1;

    /**
     * Drawn as the background of the pressed item rather than by the grid itself; if setSelector
     * was never called, this is null and highlighting shows no background.
     */
    private Drawable selector;

    private View lastFooterView;

    public CustomExpressionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);

        // Remembers only the most recent footer passed in; earlier footers are not kept.
        lastFooterView = v; // 记录最后添加的FooterView
    }


    public void setImageSelector(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelector(Drawable selector) {
        // 父类使用透明selector，传入的selector用来高亮按下的表情
        super.setSelector(getResources().getDrawable(R.drawable.transparent_drawable));
        this.selector = selector;
    }

    /**
     * Returns the first child, among those isWrappedPosition accepts, whose bounds contain the
     * point; bounds are inclusive, so a point on a shared edge goes to the lower index. A hit that
     * the listener refuses to preview gives null.
     */
    private View findViewAt(float x, float y) {
        int count = getChildCount();
        View targetView = null;
        for (int i = 0; i < count; i++) {
            if (isWrappedPosition(i)) {
                View child = getChildAt(i);
                if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                    targetView = child;
                    break;
                }
            }
        }

        // 专用回调判断
        if (targetView != null && listener != null) {
            int position = getPositionForView(targetView);
            if (!listener.isPreviewable(position)) {
                return null;
            }
        }

        return targetView;
    }

    private Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            if (targetView == null) {
                return;
            }
            // Keeps parent views from intercepting the gesture once a preview is about to show.
            requestDisallowInterceptTouchEvent(true);
            int position = getPositionForView(targetView);
            if (!listener.isPreviewable(position)) {
                return;
            }

            // Sliding back and forth within one item reruns this, but the popup is rebuilt only
            // for a new position.
            if (targetPosition == position)
                return;
            targetPosition = position;
            showingPreview = true;

            // 创建预览PopWindows
            if (previewWindow != null && previewWindow.isShowing()) {
                previewWindow.dismiss();
            }
            previewWindow = new PopupWindow(getContext());

            LayoutInflater inflater = LayoutInflater.from(getContext());
            final View previewWindowView = inflater.inflate(R.layout.nim_emoji_fav_preview, null);
            previewWindow.setContentView(previewWindowView);
            View imageTarget = targetView.findViewById(R.id.imgEmoji);
            // This call measures previewWindowView, so it must come before the arrow's and popup's
            // measured sizes are read below.
            int[] location = computePreviewLocation(imageTarget, previewWindowView);

            View arrow = previewWindowView.findViewById(R.id.arrow);
            // Centres the arrow: a 200 px popup with a 20 px arrow gives 200/2 - 20/2 = 90.
            float tx = previewWindowView.getMeasuredWidth() / 2 - arrow.getMeasuredWidth() / 2;
            arrow.setX(tx);

            previewWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            previewWindow.setWidth(previewWindowView.getMeasuredWidth());
            previewWindow.setHeight(previewWindowView.getMeasuredHeight());
            previewWindow.showAtLocation(imageTarget,Gravity.TOP | Gravity.LEFT,
                    location[0], location[1]);

            ImageView imageView = previewWindowView.findViewById(R.id.iv_preview);
            listener.showPreview(imageView, position);
        }
    };

    private void cancelPreview() {
        HandlerUtils.removeCallbacks(longPressRunnable);
        if (previewWindow != null && previewWindow.isShowing()) {
            previewWindow.dismiss();
        }
        // Resets the sentinel so that pressing the same item again can show its preview.
        targetPosition = -1;
        setTargetView(null);
        previewWindow = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestDisallowInterceptTouchEvent(false);
                    showingPreview = false;
                    downX = event.getX();
                    downY = event.getY();
                    setTargetView(findViewAt(event.getX(), event.getY()));
                    if (targetView != null) {
                        // Only a press that lands on a previewable item arms the long press.
                        HandlerUtils.postDelayed(longPressRunnable, 300L);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (showingPreview) {
                        View view = findViewAt(event.getX(), event.getY());
                        if (view != null && view != targetView) {
                            setTargetView(view);
                            // Runs the preview step at once for the new item, with no delay,
                            // because a preview is already up.
                            longPressRunnable.run();
                        }
                    } else {
                        // Before the preview appears, moving past the touch slop on either axis is
                        // treated as a scroll and disarms it.
                        if (Math.abs(event.getX() - downX) > ViewConfiguration.getTouchSlop() || Math.abs(event.getY() - downY) > ViewConfiguration.getTouchSlop()) {
                            cancelPreview();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    cancelPreview();
                    if (showingPreview) {
                        // Rewriting the release as a cancel stops the grid from treating the end
                        // of a preview as a click; with showingPreview cleared, that cancel then
                        // reaches the parent.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        showingPreview = false;
                    }
                    break;
            }

            if (showingPreview) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showingPreview) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clears the old highlight before setting the new one, so at most one item is highlighted.
     */
    private void setTargetView(View view) {
        if (targetView != null) {
            setHighlight(targetView, false);
        }

        targetView = view;

        if (targetView != null) {
            setHighlight(targetView, true);
        }
    }

    private void setHighlight(View view, boolean highlight) {
        if (view == null) {
            return;
        }

        if (highlight) {
            view.setBackgroundDrawable(selector);
        } else {
            view.setBackgroundDrawable(null);
        }
    }


    /**
     * 计算预览popWindow的位置
     *
     * @param v                 点击的view
     * @param previewWindowView popWindow布局
     */
    private int[] computePreviewLocation(View v, View previewWindowView) {
        int[] location = new int[2];
        v.getLocationInWindow(location);

        //  wrap_content并不能获得popWindow的宽高，所以要先行绘制。
        previewWindowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = previewWindowView.getMeasuredHeight();
        int width = previewWindowView.getMeasuredWidth();

        int[] result = new int[2];
        // Centres the popup over the view: view x 100, width 60 and popup width 200 give 100 -
        // (100 - 30) = 30.
        result[0] = location[0] - (width / 2 - v.getWidth() / 2);
        // Puts the popup's bottom edge at the view's top edge.
        result[1] = location[1] - height;

        return result;
    }
}
