/*
 * A ViewGroup with fixed numbers of rows and columns. Every child is measured to the same cell
 * size and placed row by row. An Adapter supplies the views: setAdapter registers a
 * GridDataObserver and populate rebuilds the children. Adapter.notifyRangeChanged reaches
 * applyRangeChange, which inserts new views and drops children pushed past capacity. It reports
 * removals, moves and additions to an optional Animator2 before changing the children. Children
 * are drawn in order of a priority tag rather than child order. numRows and numColumns must be
 * positive before measure or layout, because both are divisors.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Observable;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * 固定行列数的网格布局，支持数据变化时的动画接口。
 */
public class FixGridView extends ViewGroup {

    /**
     * 动画的接口. 当在FixGridView中增加 / 删除 / 移动的 控件动画时回调.
     * 在 {@link FixGridView#applyRangeChange(int, int)}中进行回调.
     */
    public interface Animator2 {
        /**
         * 回调移动过程中元素的动画.
         *
         * @param fixGridView GridView的本身.
         * @param view        需要动画的元素.
         * @param index       当前索引.
         */
        void onItemMoved(FixGridView fixGridView, View view, int index);

        /**
         * 回调增加过程中元素的动画.
         *
         * @param fixGridView GridView的本身.
         * @param view        需要动画的元素.
         * @param index       当前索引.
         */
        void onItemAdded(FixGridView fixGridView, View view, int index);

        /**
         * 回调删除过程中元素的动画.
         *
         * @param fixGridView GridView的本身.
         * @param view        需要动画的元素.
         * @param index       当前索引.
         */
        void onItemRemoved(FixGridView fixGridView, View view, int index);
    }

    /**
     * 网格布局的源数据
     */
    @SuppressWarnings("unused")
    public static abstract class Adapter {

        /**
         * Adapter数据内容的Observable.
         */
        private final DataObservable observable = new DataObservable();

        /**
         * 注册Adapter数据内容的监听变化.
         */
        public void registerObserver(DataObserver observer) {
            observable.registerObserver(observer);
        }

        /**
         * 移除注册的监听.
         */
        public void unregisterObserver(DataObserver observer) {
            observable.unregisterObserver(observer);
        }

        /**
         * 数据内容发生改变时主动调该接口进行提醒修改.
         *
         * @param start the position in adapter that first changed.
         * @param count the count of changed elements.
         */
        public void notifyRangeChanged(int start, int count) {
            observable.dispatchRangeChanged(start, count);
        }

        /**
         * 创建指定索引的元素View.
         */
        protected abstract View createView(ViewGroup parent, int position);

        /**
         * 获取正在显示元素的总数.
         *
         * @return 如果无数据则返回0.
         */
        protected abstract int getItemCount();
    }

    /**
     * 内容的监听接口.
     */
    static abstract class DataObserver {

        /**
         * {@link Adapter#notifyRangeChanged(int, int)} 调用时会回调该接口, 通知
         * 变化的起始位置和数量.
         *
         * @param start 开始的索引.
         * @param count 后续变化的数量.
         */
        public void onRangeChanged(int start, int count) {
        }
    }

    @SuppressWarnings("unused")
    static class DataObservable extends Observable<DataObserver> {

        public void dispatchRangeChanged(int start, int count) {
            // Observers are notified in reverse registration order.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRangeChanged(start, count);
            }
        }
    }

    /**
     * 绘制优先级的Tag ID.
     */
    private static final int DRAW_PRIORITY_TAG_ID = R.id.fix_draw_priority;

    /**
     * 下一个View的绘制优先级计数.
     * <p>
     * 新增的View按照创建的优先级绘制, 后创建的默认盖在先创建的之上.
     */
    private static int drawPriorityCounter = 0;

    /**
     * Shared by all grids because the counter is static. It is incremented before returning, so
     * the first value is 1, and untagged views (priority 0) draw beneath tagged ones.
     */
    public static int nextDrawPriority() {
        return ++drawPriorityCounter;
    }

    /**
     * 获取当前View的Z轴Tag的优先级.
     */
    public static int getDrawPriority(View view) {
        // Views without the tag have priority 0.
        Object tag = view.getTag(DRAW_PRIORITY_TAG_ID);
        if (tag == null) {
            return 0;
        } else {
            return (Integer) tag;
        }
    }

    private class GridDataObserver extends DataObserver {

        @Override
        public void onRangeChanged(int start, int count) {
            applyRangeChange(start, count);
        }
    }

    /**
     * Reused list, cleared and refilled with the children on each dispatchDraw and then sorted by
     * priority.
     */
    private List<View> drawingChildren = new ArrayList<>();

    /**
     * 行间隔
     */
    private int verticalSpacing;

    /**
     * 列间隔
     */
    private int horizontalSpacing;
    /**
     * 行数
     */
    private int numRows;
    /**
     * 列数
     */
    private int numColumns;

    /**
     * 改变时回调的监听动画.
     */
    private Animator2 animator;

    /**
     * 网格布局的元素数据和信息.
     */
    private Adapter adapter;

    /**
     * 网格数据的监听. 一旦监听到有数据改变，立即通知改变当前显示的元素.
     */
    private GridDataObserver dataObserver;

    public FixGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FixGridView, defStyleAttr, 0);
        verticalSpacing = ta.getDimensionPixelSize(R.styleable.FixGridView_fgvVerticalSpacing, 0);
        horizontalSpacing = ta.getDimensionPixelSize(R.styleable.FixGridView_fgvHorizontalSpacing, 0);
        numRows = ta.getDimensionPixelSize(R.styleable.FixGridView_fgvNumRows, 0);
        numColumns = ta.getDimensionPixelSize(R.styleable.FixGridView_fgvNumColumns, 0);
        // Missing attributes leave rows and columns at 0, so the setters must supply them before
        // the first measure.
        ta.recycle();
    }

    public FixGridView(Context context) {
        this(context, null);
    }

    public FixGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置行间隔
     */
    public void setVerticalSpacing(int verticalSpacing) {
        // Like the other setters, this only stores the value. The change applies at the next
        // measure and layout pass, which the setter does not request.
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 设置列间隔
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * 设置行数
     */
    public void setNumRows(int num) {
        numRows = num;
    }

    /**
     * 设置列数
     */
    public void setNumColumns(int num) {
        numColumns = num;
    }

    /**
     * 设置改变时监听的动画
     */
    public void setAnimator(Animator2 animator) {
        this.animator = animator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int contentHeight = heightSize - getPaddingTop() - getPaddingBottom();

        // Example: width 320, padding 10 on each side, 4 columns and horizontal spacing 8. Content
        // is 300, minus 24 for spacing, giving 276, so each child is 69 wide.
        contentWidth -= horizontalSpacing * (numColumns - 1);
        contentHeight -= verticalSpacing * (numRows - 1);

        int childWidth = contentWidth / numColumns;
        int childHeight = contentHeight / numRows;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }

        // The grid takes the full spec sizes whatever their mode, so wrap_content resolves to the
        // maximum available size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    /**
     * 布局时的回调，重新布局每一个元素的坐标.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int childCount = getChildCount();
        if (childCount > 0) {
            canvas.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clipping to the padding is applied only on Lollipop and later, where
                // getClipToPadding exists.
                if (getClipToPadding()) {
                    canvas.clipRect(getScrollX() + getPaddingLeft(), getScrollY() + getPaddingTop(), getScrollX() + getRight() - getLeft() - getPaddingRight(), getScrollY() + getBottom() - getTop() - getPaddingBottom());
                }
            }
            drawingChildren.clear();

            for (int i = 0; i < childCount; i++) {
                drawingChildren.add(getChildAt(i));
            }
            // Collections.sort is stable, so children with equal priority keep their child order.
            // A higher priority draws later and therefore on top.
            Collections.sort(drawingChildren, new Comparator() {
                @Override
                public int compare(Object v, Object v2) {
                    return compareByPriority((View) v, (View) v2);
                }

                public int compareByPriority(View v, View v2) {
                    return getDrawPriority(v) - getDrawPriority(v2);
                }
            });

            final long drawingTime = getDrawingTime();
            for (View view : drawingChildren) {
                // Invisible and gone children are skipped.
                if (view.getVisibility() == View.VISIBLE) {
                    super.drawChild(canvas, view, drawingTime);
                }
            }

            canvas.restore();
        }
    }

    /**
     * 布局所有元素
     */
    private void layoutChildren() {
        View child;
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        // 所有元素大小与第一个元素一致
        child = getChildAt(0);
        // Every cell takes the first child's measured size, which onMeasure made the same for all
        // children.
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        int ps = getPaddingLeft();
        int pe = getPaddingTop();

        for (int i = 0; i < count; i++) {
            // Example with 4 columns: child 5 goes to column 1, row 1.
            int x = i % numColumns;
            int y = i / numColumns;
            int startX = ps + x * (childWidth + horizontalSpacing);
            int startY = pe + y * (childHeight + verticalSpacing);
            child = getChildAt(i);
            layoutChild(child, childWidth, childHeight, startX, startY);
        }

    }

    /**
     * 根据当前的 {@link FixGridView} 网格正常的计算索引坐标点所在的坐标区域.
     *
     * @param index 需要查询的索引.
     * @return 该索引所在的正常位置的区域.
     */
    public Rect getChildRect(int index) {

        // Uses the same arithmetic as onMeasure and layoutChildren, so it returns the slot that
        // index occupies after layout, whether or not a child exists there yet.
        int x = index % numColumns;
        int y = index / numColumns;

        int totalW = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        totalW -= horizontalSpacing * (numColumns - 1);
        int childWidth = totalW / numColumns;

        int totalH = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        totalH -= verticalSpacing * (numRows - 1);
        int childHeight = totalH / numRows;

        int startX = x * (childWidth + horizontalSpacing) + getPaddingLeft();
        int startY = y * (childHeight + verticalSpacing) + getPaddingTop();

        return new Rect(startX, startY, startX + childWidth, startY + childHeight);
    }

    /**
     * 布局单个元素
     *
     * @param child        控件元素.
     * @param itemWidth    元素默认宽度.
     * @param itemHeight   元素默认高度.
     * @param startLeft    左侧的开始坐标.
     * @param startTop     顶侧的开始坐标.
     */
    private void layoutChild(View child, int itemWidth, int itemHeight, int startLeft, int startTop) {
        child.layout(startLeft, startTop, startLeft + itemWidth, startTop + itemHeight);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter is detached first so its notifications no longer reach this grid.
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            if (dataObserver == null) {
                dataObserver = new GridDataObserver();
            }
            this.adapter.registerObserver(dataObserver);
        }
        // Runs even with a null adapter; then the current children stay and only a layout is
        // requested.
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * 刷新布局
     */
    private void populate() {
        if (adapter == null) {
            requestLayout();
        } else {
            // Views created here carry no priority tag, so they draw beneath views later inserted
            // by applyRangeChange.
            removeAllViews();
            final int maxView = numColumns * numRows;
            // Example: 10 items in a 3 × 3 grid create only 9 views.
            final int minNum = Math.min(adapter.getItemCount(), maxView);
            for (int index = 0; index < minNum; index++) {
                View child = adapter.createView(this, index);
                addView(child);
            }

            requestLayout();
        }
    }

    /**
     * 开始检测更新UI, 内容改变时回调此方法
     *
     * @param start 需要更新以及移动的元素开始的索引.
     * @param count 需要更新以及移动的元素总数.
     */
    private void applyRangeChange(int start, int count) {
        // Changes that start beyond the adapter's items or beyond the grid capacity are ignored.
        // The adapter must be set, which holds when this is reached through the observer.
        if (!isPositionInRange(start)) {
            return;
        }
        int totalCount = getChildCount();
        if (start > totalCount) {
            // The start position may not leave a gap after the current children.
            throw new RuntimeException("pos error");
        }

        // 收集超出网格容量需要删除的 view 信息.
        SparseArray<View> oldRemovesViews = new SparseArray<>();
        // Example with a 3 × 3 grid (capacity 9), 8 children, start 2 and count 3. count stays 3
        // and oldRemovesSize is 8 + 3 − 9 = 2, so children 6 and 7 are removed. Children 2–7 are
        // reported as moving to 5–10. New views go in at 2, 3 and 4, ending with 9 children.
        count = Math.min(count, numColumns * numRows - start);
        int oldRemovesSize = totalCount + count - numColumns * numRows;
        if (oldRemovesSize > 0) {
            for (int i = totalCount - oldRemovesSize; i < totalCount; i++) {
                oldRemovesViews.put(i, getChildAt(i));
            }
        }

        // 收集所有的移位的 view 信息.
        SparseArray<View> movesViews = new SparseArray<>();
        if (totalCount - start > 0) {
            for (int i = start; i < totalCount; i++) {
                // Keys are target indices, so views that will be removed for overflow also appear
                // here, with indices at or past capacity.
                movesViews.put(i + count, getChildAt(i));
            }
        }

        // 收集所有新添加的的 view 信息.
        SparseArray<View> addViews = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            int index = start + i;
            View itemView = adapter.createView(this, index);
            // A fresh priority makes each inserted view draw above all existing children.
            itemView.setTag(DRAW_PRIORITY_TAG_ID, nextDrawPriority());
            addViews.put(index, itemView);
        }

        int removeSize = oldRemovesViews.size();
        // 回调要删除元素的动画.
        if (animator != null && removeSize > 0) {
            for (int i = 0; i < removeSize; i++) {
                // All animator callbacks run before any child is removed or added, so the animator
                // sees the old arrangement. Views passed to onItemAdded are not yet attached.
                animator.onItemRemoved(this, oldRemovesViews.valueAt(i), oldRemovesViews.keyAt(i));
            }
        }
        // 回调要改变位置元素的动画.
        int moveSize = movesViews.size();
        if (animator != null && moveSize > 0) {
            for (int i = 0; i < moveSize; i++) {
                animator.onItemMoved(this, movesViews.valueAt(i), movesViews.keyAt(i));
            }
        }

        // 回调要添加元素的动画.
        int addSize = addViews.size();
        if (animator != null && addSize > 0) {
            for (int i = 0; i < addSize; i++) {
                animator.onItemAdded(this, addViews.valueAt(i), addViews.keyAt(i));
            }
        }

        if (removeSize > 0) {
            for (int i = 0; i < removeSize; i++) {
                removeView(oldRemovesViews.valueAt(i));
            }
        }

        if (addSize > 0) {
            for (int i = 0; i < addSize; i++) {
                // SparseArray iterates keys in ascending order, so each insertion lands at its
                // final index.
                addView(addViews.valueAt(i), addViews.keyAt(i));
            }
        }
    }

    /**
     * 检测该索引位置是否在这个网格数据范围之内.
     */
    private boolean isPositionInRange(int position) {
        if (position >= adapter.getItemCount()) {
            return false;
        }

        return position < numColumns * numRows;
    }
}
