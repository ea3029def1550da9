/*
 * A settings-style list row that inflates item_text_layout into itself and exposes its title,
 * subtitle, summary and arrow children. The three-argument constructor reads the ItemText styled
 * attributes once: it sets the texts, the icon offset, the arrow and clickability, and a
 * background selector chosen by the row's position in a group. The setters change the same
 * children later. The optional icon and badge are not child views. onDraw paints them straight
 * onto this layout's canvas, so their positions come from the row height and width and from the
 * arrow view's width. A change in pressed state pushes the view's drawable state into the painted
 * drawables.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemText extends RelativeLayout {
    private Drawable backgroundDrawable;
    /**
     * Loaded lazily by setBadgeVisibility. That method is the only place badgeVisible is changed,
     * and it loads the bitmap first, so the bitmap is non-null whenever onDraw draws it.
     */
    private Bitmap badgeBitmap;
    /**
     * Last value handed to setPressed, kept so updateIconState runs only when the pressed state
     * actually changes.
     */
    private boolean pressed;
    private boolean badgeVisible = false;
    private Drawable iconDrawable;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView arrowView;
    private TextView summaryView;
    private View titleSummaryLayout;

    public ItemText(Context context) {
        this(context, null);
    }

    public ItemText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int id;
        // With attachToRoot true, inflate returns this layout itself, so lookups on view and on
        // this find the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_layout, this, true);
        titleSummaryLayout = findViewById(R.id.item_text_title_summary_layout);
        titleView = view.findViewById(R.id.item_text_title);
        subTitleView = view.findViewById(R.id.item_text_subtitle);
        summaryView = view.findViewById(R.id.item_text_summary);
        arrowView = view.findViewById(R.id.item_text_arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemText, defStyle, 0);
        if (a != null) {
            int iconResId = a.getResourceId(R.styleable.ItemText_itemTextIcon, 0);
            if (iconResId != 0) {
                this.iconDrawable = getResources().getDrawable(iconResId);
                this.iconDrawable.setBounds(0, 0, this.iconDrawable.getIntrinsicWidth(), this.iconDrawable.getIntrinsicHeight());
                // Left margin for the title/summary block is the icon width plus the icon margin
                // twice: once for the icon's own left offset and once for the gap after it. For
                // example, a 48px icon with a 16px margin gives 80px.
                id = this.iconDrawable.getIntrinsicWidth() + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin) + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin);
                LayoutParams rightParams = (LayoutParams) titleSummaryLayout.getLayoutParams();
                rightParams.leftMargin = id;
                titleSummaryLayout.setLayoutParams(rightParams);
            }
            titleView.setText(a.getText(R.styleable.ItemText_itemTextTitle));
            // Defaults to -1, and only a positive width is applied. A missing attribute or 0
            // leaves the TextView's own limit.
            id = a.getDimensionPixelOffset(R.styleable.ItemText_itemTextTitleMaxWidth, -1);
            if (id > 0) {
                titleView.setMaxWidth(id);
            }
            CharSequence summary = a.getText(R.styleable.ItemText_itemTextSummary);
            // A summary attribute shows the summary view and clears the block's right margin so
            // the summary can use that space.
            if (summary != null) {
                summaryView.setText(summary);
                summaryView.setVisibility(VISIBLE);
                LayoutParams rightSummaryParams = (LayoutParams) titleSummaryLayout.getLayoutParams();
                rightSummaryParams.rightMargin = 0;
                titleSummaryLayout.setLayoutParams(rightSummaryParams);
            }
            subTitleView.setText(a.getText(R.styleable.ItemText_itemTextSubTitle));
            // The arrow is shown by default. When it is hidden it becomes GONE and the subtitle
            // gets fresh params that replace its old ones: wrap content, rule 11
            // (ALIGN_PARENT_RIGHT), rule 15 (CENTER_VERTICAL), right of the title/summary block,
            // and an icon-margin gap at the right edge.
            if (!a.getBoolean(R.styleable.ItemText_itemTextShowArrow, true)) {
                arrowView.setVisibility(GONE);
                LayoutParams subTitleLayoutParams = new LayoutParams(-2, -2);
                subTitleLayoutParams.addRule(11);
                subTitleLayoutParams.addRule(15);
                subTitleLayoutParams.addRule(1, R.id.item_text_title_summary_layout);
                subTitleLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.item_check_icon_left_margin);
                subTitleView.setLayoutParams(subTitleLayoutParams);
            }
            // Only the title and subtitle are disabled; the row itself keeps its own clickable and
            // enabled state.
            if (!a.getBoolean(R.styleable.ItemText_itemTextClickable, true)) {
                titleView.setClickable(false);
                titleView.setEnabled(false);
                subTitleView.setClickable(false);
                subTitleView.setEnabled(false);
            }
            // Missing gravity defaults to 3. Values 0, 1 and 2 pick the top, middle and bottom
            // selectors, and any other value picks the single-row selector.
            switch (a.getInt(R.styleable.ItemText_itemTextGravity, 3)) {
                case 0:
                    setBackgroundResource(R.drawable.selector_item_check_bg_top);
                    break;
                case 1:
                    setBackgroundResource(R.drawable.selector_item_check_bg_middle);
                    break;
                case 2:
                    setBackgroundResource(R.drawable.selector_item_check_bg_bottom);
                    break;
                default:
                    setBackgroundResource(R.drawable.selector_item_check_bg_single);
                    break;
            }
            // Every attribute read happens before recycle, because the TypedArray must not be used
            // after it.
            a.recycle();
        }
    }

    /**
     * super runs first so getDrawableState already holds the new pressed flag when updateIconState
     * copies it.
     */
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (this.pressed != pressed) {
            this.pressed = pressed;
            updateIconState();
        }
    }

    /**
     * Copies the view's current drawable state into the painted drawables so their selectors
     * follow the press; a null drawable is skipped.
     */
    private void updateIconState() {
        if (this.iconDrawable != null) {
            this.iconDrawable.setState(getDrawableState());
            this.iconDrawable.invalidateSelf();
        }
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setState(getDrawableState());
            this.backgroundDrawable.invalidateSelf();
        }
    }

    protected void onDraw(Canvas canvas) {
        if (this.iconDrawable != null) {
            canvas.save();
            if (this.iconDrawable != null) {
                // The icon's top-left is at x = icon margin and y = (height - icon height) / 2,
                // using integer division. For example, a 100px row with a 48px icon gives y = 26.
                canvas.translate((float) getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin), (float) ((getHeight() - this.iconDrawable.getIntrinsicHeight()) / 2));
                this.iconDrawable.draw(canvas);
            }
            canvas.restore();
        }
        if (this.badgeVisible) {
            canvas.save();
            // The badge's right edge meets the arrow's left edge: x = width - arrow margin - arrow
            // width - badge width. For example, 1080 - 40 - 24 - 30 = 986. It is centred
            // vertically like the icon.
            canvas.drawBitmap(this.badgeBitmap, (float) ((getWidth() - getResources().getDimensionPixelOffset(R.dimen.item_text_right_arrow_margin)) - this.arrowView.getWidth()) - ((float) this.badgeBitmap.getWidth()), (float) ((getHeight() - this.badgeBitmap.getHeight()) / 2), new Paint(-1));
            canvas.restore();
        }
    }

    /**
     * Replaces the icon and redoes the same title/summary left-margin calculation as the
     * constructor. The new icon gets the view's drawable state only on the next pressed change.
     */
    public void setIconResource(int resId) {
        this.iconDrawable = getResources().getDrawable(resId);
        if (this.iconDrawable != null) {
            this.iconDrawable.setBounds(0, 0, this.iconDrawable.getIntrinsicWidth(), this.iconDrawable.getIntrinsicHeight());
            int width = this.iconDrawable.getIntrinsicWidth() + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin) + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin);
            LayoutParams params = (LayoutParams) titleSummaryLayout.getLayoutParams();
            params.leftMargin = width;
            titleSummaryLayout.setLayoutParams(params);
        }
        invalidate();
    }

    public CharSequence getTitle() {
        return this.titleView.getText();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitle(int resId) {
        this.titleView.setText(resId);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public TextView getSubTitleView() {
        return this.subTitleView;
    }

    public TextView getSummaryView() {
        return this.summaryView;
    }

    public CharSequence getSubTitle() {
        return this.subTitleView.getText();
    }

    /**
     * Always makes the subtitle visible, even for empty text.
     */
    public void setSubTitle(CharSequence subTitle) {
        this.subTitleView.setVisibility(VISIBLE);
        this.subTitleView.setText(subTitle);
    }

    public void setSubTitle(int id) {
        setSubTitle(getResources().getString(id));
    }

    public CharSequence getSummary() {
        return this.summaryView.getText();
    }

    /**
     * Null or empty text hides the summary; non-empty text shows it and clears the block's right
     * margin. The text is stored in both cases.
     */
    public void setSummary(CharSequence summary) {
        if (!TextUtils.isEmpty(summary)) {
            this.summaryView.setVisibility(VISIBLE);
            LayoutParams rightSummaryParams = (LayoutParams) titleSummaryLayout.getLayoutParams();
            rightSummaryParams.rightMargin = 0;
            titleSummaryLayout.setLayoutParams(rightSummaryParams);
        } else {
            this.summaryView.setVisibility(GONE);
        }
        this.summaryView.setText(summary);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the arrow keeps its space and its width still
     * feeds the badge position in onDraw.
     */
    public void setArrowVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = VISIBLE;
        } else {
            visibility = INVISIBLE;
        }
        this.arrowView.setVisibility(visibility);
    }

    public void setItemEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * The badge bitmap is loaded on the first call, even when hiding. The resource must be a
     * bitmap drawable for the cast to succeed. invalidate makes onDraw repaint with the new flag.
     */
    public void setBadgeVisibility(boolean visible) {
        if (this.badgeBitmap == null) {
            this.badgeBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.badge_bg)).getBitmap();
        }
        this.badgeVisible = visible;
        invalidate();
    }
}
