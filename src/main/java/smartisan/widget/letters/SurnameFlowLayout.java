/*
 * Arranges children in rows and wraps to a new row when the next child would pass the available
 * width. It works in two passes that must agree. onMeasure sums the widths and heights of the rows
 * to get its own size. onLayout places each child using the same wrap test, so when the layout
 * gets the width it was measured at, the rows it builds match the size it reported. The
 * layout-params overrides make every child carry MarginLayoutParams, which both passes cast to.
 */
package smartisan.widget.letters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the surname popup's words) left to right, starting a new line when the next
 * one would pass the width it is given; an unbounded width (measure(0, 0)) keeps one line.
 * Children's margins count.
 */
public class SurnameFlowLayout extends ViewGroup {

    public SurnameFlowLayout(Context context) {
        this(context, null);
    }

    public SurnameFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurnameFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width there is no limit, so every child stays on one line; otherwise
        // padding is taken off the given size.
        int limit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole spec minus padding and its own margins,
            // independently of what is already on the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the limit alone on its own line
            // instead of opening an empty line. With limit 100 and widths 60, 50, 30, the row 60
            // closes when 50 arrives (60 + 50 = 110), and 50 + 30 = 80 share the second row.
            if (lineWidth > 0 && lineWidth + w > limit) {
                maxWidth = Math.max(maxWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The loop closes a row only when a later child wraps, so the last row is added here.
        maxWidth = Math.max(maxWidth, lineWidth);
        height += lineHeight;
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize takes the exact size under EXACTLY and caps at the size under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the left padding and grows by the line width, so x + w > limit is the same
        // test as lineWidth + w against the width minus both paddings in onMeasure.
        int limit = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > limit) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Children sit inside their margins at the top of their row; shorter ones are not
            // centred vertically.
            int cl = x + lp.leftMargin;
            int ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Params failing this check are converted through generateLayoutParams(p), which keeps the
     * margins when p already has them.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
