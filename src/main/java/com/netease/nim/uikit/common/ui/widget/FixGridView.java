/*
 * Lays out a fixed grid of equal-sized cells, rows by columns, filled in row-major order from a
 * FixGridAdapter, showing only as many items as there are cells. The adapter notifies a private
 * observer, which rebuilds all children on a full change or runs doItemInsert and doItemRemove for
 * ranges. Those methods sort the affected children into removed, moved and inserted sets keyed by
 * target cell, hand each set to an optional IAnimator, then change the child list. onMeasure gives
 * every child the same exact cell size, onLayout places children by index, and dispatchDraw paints
 * them in ascending draw priority so newly inserted views appear above the rest.
 */
package com.netease.nim.uikit.common.ui.widget;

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

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FixGridView extends ViewGroup {

    /**
     * Hooks called with a child and its target cell index before the child list changes: removed
     * views are still attached, moved views still sit at their old index, and inserted views are
     * not yet added.
     */
    public interface IAnimator {
        void doInsertAnim(FixGridView parent, View view, int position);
        void doRemoveAnim(FixGridView parent, View view, int position);
        void doMoveAnim(FixGridView parent, View view, int position);
    }

    /**
     * Shared by all instances; each call to generateDrawPriority returns the next higher value.
     */
    private static int sPriority = 0;
    /**
     * Rows and columns must be positive before measuring, layout or insertion, since sizes and
     * indices are divided by them.
     */
    private int mNumRows;
    private int mNumColumns;
    private int mVerticalSpacing;
    private int mHorizontalSpacing;
    private FixGridAdapter mAdapter;
    private FixGridObserver mObserver;
    private IAnimator mAnimator;

    public FixGridView(Context context) {
        this(context, null);
    }

    public FixGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixGridView, defStyleAttr, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FixGridView_fgvVerticalSpacing, 0);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FixGridView_fgvHorizontalSpacing, 0);
        mNumRows = a.getDimensionPixelSize(R.styleable.FixGridView_fgvNumRows, 0);
        mNumColumns = a.getDimensionPixelSize(R.styleable.FixGridView_fgvNumColumns, 0);
        a.recycle();
    }

    /**
     * pos must fall within the adapter's current count and inside the grid's capacity; the callers
     * ignore updates that fail this.
     */
    private boolean checkRightPos(int pos) {
        return pos < mAdapter.getItemCount() && pos < (mNumColumns * mNumRows);
    }

    /**
     * Replaces every child with fresh adapter views; with a null adapter the existing children
     * stay and only a layout is requested.
     */
    private void doDataReset() {
        if (mAdapter != null) {
            removeAllViews();
            // Only the first rows*columns items get views, e.g. 12 items in a 2x4 grid create 8
            // children.
            for (int i = 0; i < Math.min(mAdapter.getItemCount(), mNumColumns * mNumRows); ++i) {
                View view = mAdapter.getView(this, i);
                addView(view);
            }
        }
        requestLayout();
    }

    private void doItemInsert(int pos, int count) {
        if (checkRightPos(pos)) {
            int currentCount = getChildCount();
            // The insert has to start at or before the end of the shown children.
            if (pos > currentCount) {
                throw new RuntimeException("pos error");
            }
            // Only the items that fit in the grid from pos onwards are inserted.
            count = Math.min(count, mNumColumns * mNumRows - pos);
            SparseArray<View> removeViews = new SparseArray<>();
            // 因为插入可能把已经超过的最后几个删掉
            int removeCount = currentCount + count - (mNumColumns * mNumRows);
            // E.g. a 3x3 grid holding 9 children with 2 items inserted at 2: removeCount is 2, so
            // children 7 and 8 are dropped.
            if (removeCount > 0) {
                for (int i = currentCount - removeCount; i < currentCount; ++i) {
                    removeViews.put(i, getChildAt(i));
                }
            }
            SparseArray<View> moveViews = new SparseArray<>();
            // insert
            if (currentCount - pos > 0) {
                for (int c = pos; c < currentCount; ++c) {
                    // Every child from pos onward shifts by count cells; in that example children
                    // 2..8 get target cells 4..10, and the two that land past the grid are the
                    // ones removed.
                    moveViews.put(c + count, getChildAt(c));
                }
            }
            SparseArray<View> insertViews = new SparseArray<>();
            for (int i = 0; i < count; ++i) {
                View add = mAdapter.getView(this, pos + i);
                // A priority higher than any earlier view's, so the inserted view draws above the
                // moved and remaining children.
                add.setTag(R.id.fix_draw_priority, generateDrawPriority());
                insertViews.put(pos + i, add);
            }
            int removeSize = removeViews.size();
            if (mAnimator != null && removeSize > 0) {
                for (int i = 0; i < removeSize; ++i) {
                    mAnimator.doRemoveAnim(this, removeViews.valueAt(i), removeViews.keyAt(i));
                }
            }
            int moveSize = moveViews.size();
            if (mAnimator != null && moveSize > 0) {
                for (int i = 0; i < moveSize; ++i) {
                    mAnimator.doMoveAnim(this, moveViews.valueAt(i), moveViews.keyAt(i));
                }
            }
            int insertSize = insertViews.size();
            if (mAnimator != null && insertSize > 0) {
                for (int i = 0; i < insertSize; ++i) {
                    mAnimator.doInsertAnim(this, insertViews.valueAt(i), insertViews.keyAt(i));
                }
            }

            // The child list changes only after every animator hook has run, so the hooks see the
            // old arrangement. The tail goes first so the child count drops to capacity minus
            // count, which keeps each insert index in range and leaves at most rows*columns
            // children.
            if (removeSize > 0) {
                for (int i = 0; i < removeSize; ++i) {
                    removeView(removeViews.valueAt(i));
                }
            }

            if (insertSize > 0) {
                for (int i = 0; i < insertSize; ++i) {
                    // SparseArray walks keys in ascending order, so each insert index is at most
                    // the current child count when the view is added.
                    addView(insertViews.valueAt(i), insertViews.keyAt(i));
                }
            }
        }
    }

    private void doItemRemove(int pos, int count) {
        if (checkRightPos(pos)) {
            int currentCount = getChildCount();
            // The first removed item has to be shown at the moment.
            if (pos >= currentCount) {
                throw new RuntimeException("pos error");
            }
            // 不能超屏幕
            int screenRemoveCount = Math.min(currentCount - pos, count);
            SparseArray<View> removeViews = new SparseArray<>();
            // remove
            if (screenRemoveCount > 0) {
                // E.g. 9 children with 2 removed at 3: children 3 and 4 go, and children 5..8 get
                // target cells 3..6.
                for (int c = pos; c < Math.min(currentCount, pos + screenRemoveCount); ++c) {
                    removeViews.put(c, getChildAt(c));
                }
            }
            SparseArray<View> moveViews = new SparseArray<>();
            if (currentCount - pos - screenRemoveCount > 0) {
                for (int c = pos + screenRemoveCount; c < currentCount; ++c) {
                    moveViews.put(c - screenRemoveCount, getChildAt(c));
                }
            }
            int removeSize = removeViews.size();
            if (mAnimator != null && removeSize > 0) {
                for (int i = 0; i < removeSize; ++i) {
                    mAnimator.doRemoveAnim(this, removeViews.valueAt(i), removeViews.keyAt(i));
                }
            }
            int moveSize = moveViews.size();
            if (mAnimator != null && moveSize > 0) {
                for (int i = 0; i < moveSize; ++i) {
                    mAnimator.doMoveAnim(this, moveViews.valueAt(i), moveViews.keyAt(i));
                }
            }
            // Removing the views shifts the later children down the child list, which puts the
            // moved ones into their new cells at the next layout.
            if (removeSize > 0) {
                for (int i = 0; i < removeSize; ++i) {
                    removeView(removeViews.valueAt(i));
                }
            }
        }
    }

    /**
     * The counter is static, so values keep rising across every grid rather than restarting per
     * view.
     */
    public static int generateDrawPriority() {
        return ++sPriority;
    }

    /**
     * Views never given a priority count as 0, so they draw beneath every inserted view.
     */
    public static int getDrawPriority(View view) {
        Object object = view.getTag(R.id.fix_draw_priority);
        return object == null ? 0 : (int) object;
    }

    private List<View> mChildTmp = new ArrayList<>();

    /**
     * Replaces the default drawing order with draw-priority order; children that aren't visible
     * are skipped.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();
        if (count > 0) {
            canvas.save();
            // Clip to padding when needed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getClipToPadding()) {
                canvas.clipRect(getScrollX() + getPaddingLeft(), getScrollY() + getPaddingTop(),
                        getScrollX() + getRight() - getLeft() - getPaddingRight(),
                        getScrollY() + getBottom() - getTop() - getPaddingBottom());
            }
            // Reused on every frame instead of allocating a new list for each draw.
            mChildTmp.clear();
            for (int i = 0; i < count; ++i) {
                mChildTmp.add(getChildAt(i));
            }
            // Collections.sort is stable, so children with equal priority keep their child-list
            // order.
            Collections.sort(mChildTmp, new Comparator<View>() {
                @Override
                public int compare(View lhs, View rhs) {
                    return getDrawPriority(lhs) - getDrawPriority(rhs);
                }
            });
            // One drawing time is shared by every child drawn in this frame.
            long loopStartTime = getDrawingTime();
            for (View child : mChildTmp) {
                if (child.getVisibility() == VISIBLE) {
                    super.drawChild(canvas, child, loopStartTime);
                }
            }
            canvas.restore();
        }

    }

    private void layoutChild(View child, int childWidth, int childHeight, int layoutLeft, int layoutTop) {
        child.layout(layoutLeft, layoutTop, layoutLeft + childWidth, layoutTop + childHeight);
    }

    /**
     * All cells take the first child's measured size, which onMeasure makes identical for every
     * child. Indices map row-major, e.g. with 4 columns child 5 sits in column 1 of row 1, its
     * left edge at paddingLeft plus one cell width plus one horizontal spacing.
     */
    private void layoutGridChild() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        View firstChild = getChildAt(0);
        int childWidth = firstChild.getMeasuredWidth();
        int childHeight = firstChild.getMeasuredHeight();
        int layoutLeft = getPaddingLeft();
        int layoutTop = getPaddingTop();

        for (int i = 0; i < childCount; ++i) {
            int xPosition = i % mNumColumns;
            int yPosition = i / mNumColumns;
            View child = getChildAt(i);
            int layoutLeftTmp = layoutLeft + xPosition * (childWidth + mHorizontalSpacing);
            int layoutTopTmp = layoutTop + yPosition * (childHeight + mVerticalSpacing);
            layoutChild(child, childWidth, childHeight, layoutLeftTmp, layoutTopTmp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The spec sizes are used as given, whatever their mode, both for the cells and for
            // this view's own size.
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

            int childWidth = measureWidth - getPaddingLeft() - getPaddingRight();
            int childHeight = measureHeight - getPaddingTop() - getPaddingBottom();

            // Cell size is the padded content size minus the gaps, split evenly, e.g. width 300
            // with no padding, 4 columns and 12 px spacing gives (300 - 36) / 4 = 66 px; any
            // remainder of the division stays unused.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((childWidth - (mNumColumns - 1) * mHorizontalSpacing) / mNumColumns,
                    MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((childHeight - (mNumRows - 1) * mVerticalSpacing) / mNumRows,
                    MeasureSpec.EXACTLY);

            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutGridChild();
    }

    /**
     * These setters change geometry without requesting a layout; the new values apply at the next
     * measure and layout pass.
     */
    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public void setNumRows(int numRows) {
        mNumRows = numRows;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
    }

    /**
     * Moves the single observer from the old adapter to the new one, then rebuilds the children.
     * Passing null only detaches the old adapter and keeps the current children.
     */
    public void setAdapter(FixGridAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        mAdapter = adapter;
        if (mAdapter != null) {
            if (mObserver == null) {
                mObserver = new FixGridObserver();
            }
            adapter.registerDataSetObserver(mObserver);
        }

        doDataReset();
    }

    public void setAnimator(IAnimator animator) {
        mAnimator = animator;
    }

    public FixGridAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * Computes a cell's bounds from the current measured size with the same formula as onMeasure
     * and layout, so it also works for cells that hold no child. E.g. 4 columns of 66 px with 12
     * px spacing put position 5 at left paddingLeft + 78.
     */
    public Rect getVisibleGridRect(int position) {
        int xPosition = position % mNumColumns;
        int yPosition = position / mNumColumns;
        int childWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (mNumColumns - 1) * mHorizontalSpacing) / mNumColumns;
        int childHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (mNumRows - 1) * mVerticalSpacing) / mNumRows;

        int layoutLeftTmp = getPaddingLeft() + xPosition * (childWidth + mHorizontalSpacing);
        int layoutTopTmp = getPaddingTop() + yPosition * (childHeight + mVerticalSpacing);

        return new Rect(layoutLeftTmp, layoutTopTmp, layoutLeftTmp + childWidth, layoutTopTmp + childHeight);
    }


    /**
     * Each notify method walks observers from last to first, so an observer that unregisters
     * itself during its callback doesn't cause another one to be skipped.
     */
    static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public void notifyItemInserted(int pos) {
            this.notifyItemInserted(pos, 1);
        }

        public void notifyItemInserted(int pos, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemInserted(pos, itemCount);
            }
        }

        public void notifyItemRemoved(int pos) {
            this.notifyItemRemoved(pos, 1);
        }

        public void notifyItemRemoved(int pos, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRemoved(pos, itemCount);
            }
        }
    }

    /**
     * The default callbacks do nothing, so subclasses override only the events they handle.
     */
    abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemInserted(int positionStart, int itemCount) {
        }

        public void onItemRemoved(int positionStart, int itemCount) {
        }
    }

    /**
     * Routes adapter events into this grid's reset, insert and remove handling.
     */
    private class FixGridObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            doDataReset();
        }

        @Override
        public void onItemInserted(int positionStart, int itemCount) {
            doItemInsert(positionStart, itemCount);
        }

        @Override
        public void onItemRemoved(int positionStart, int itemCount) {
            doItemRemove(positionStart, itemCount);
        }
    }

    /**
     * Supplies views by position plus the item count; after changing its data, call the matching
     * notify method so attached grids update. getItemCount must already reflect the change when
     * notifying, because the range checks read it.
     */
    public static abstract class FixGridAdapter {
        private final AdapterDataObservable mDataSetObservable = new AdapterDataObservable();

        public abstract View getView(ViewGroup parent, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }

        public void notifyItemInserted(int position) {
            this.notifyItemInserted(position, 1);
        }

        public void notifyItemInserted(int positionStart, int itemCount) {
            mDataSetObservable.notifyItemInserted(positionStart, itemCount);
        }

        public void notifyItemRemoved(int position) {
            this.notifyItemRemoved(position, 1);
        }

        public void notifyItemRemoved(int positionStart, int itemCount) {
            mDataSetObservable.notifyItemRemoved(positionStart, itemCount);
        }

        public void registerDataSetObserver(AdapterDataObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(AdapterDataObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }
    }
}
