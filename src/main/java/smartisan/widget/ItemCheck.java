/*
 * A settings-style row that inflates a layout holding a title, a summary, a check icon and a left
 * icon, then styles it from XML attributes. The size and text of the title and the row's
 * background shape come from the styleable, and the position attribute picks a top, middle, bottom
 * or single background. Checked state is not stored; setChecked only shows or hides the check
 * icon. On every layout pass the text block is shifted right when checkedDrawable is set.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemCheck extends LinearLayout {
    private Drawable checkedDrawable;
    private ImageView checkedIconView;
    private ImageView leftIconView;
    private TextView summaryView;
    private View textLayout;
    private TextView titleView;

    public ItemCheck(Context context) {
        this(context, null);
    }

    public ItemCheck(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ItemCheck(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // With attachToRoot true the children are added to this view, and the returned root is
        // this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_check_layout, this, true);
        // Looked up on this rather than root; with attachToRoot true the inflater returns this
        // view, so both find the same child.
        this.textLayout = findViewById(R.id.item_check_text_layout);
        this.titleView = root.findViewById(R.id.item_check_title);
        this.summaryView = root.findViewById(R.id.item_check_summary);
        this.checkedIconView = root.findViewById(R.id.item_check_icon);
        this.leftIconView = root.findViewById(R.id.item_check_left_icon);
        // The theme style given by defStyleAttr fills in attributes the XML leaves out; no default
        // style resource is used.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ItemCheck, defStyleAttr, 0);
        if (attributes != null) {
            // -1 marks the attribute as absent; only positive sizes are applied. The unit is
            // pixels, so the resolved value is used as is.
            int titleSize = attributes.getDimensionPixelSize(R.styleable.ItemCheck_itemCheckTitleSize, -1);
            if (titleSize > 0) {
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            // When the attribute is absent getText gives null, which TextView shows as empty text.
            this.titleView.setText(attributes.getText(R.styleable.ItemCheck_itemCheckTitle));
            // Position in a group: 0 top, 1 middle, 2 bottom, otherwise single
            switch (attributes.getInt(R.styleable.ItemCheck_itemCheckGravity, 3)) {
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
            // Recycled only after the last read; the array must not be used after this.
            attributes.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on each layout pass and set as an absolute translation, so repeated passes do
        // not add up; for example a 24 px wide drawable with a 12 px margin moves the text 36 px.
        // Translation moves only the drawing, not the measured bounds.
        if (this.checkedDrawable != null) {
            this.textLayout.setTranslationX(this.checkedDrawable.getIntrinsicWidth() + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin));
        }
    }

    /**
     * Returns the left icon, not the check icon.
     */
    public ImageView getIcon() {
        return this.leftIconView;
    }

    public void setIcon(int resId) {
        this.leftIconView.setImageResource(resId);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public TextView getSummaryView() {
        return this.summaryView;
    }

    public void setSummary(CharSequence summary) {
        this.summaryView.setText(summary);
        // Null or empty text hides the summary with GONE, so it takes no space in the row.
        this.summaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row's contents do not move
        // when it is toggled.
        this.checkedIconView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    /**
     * Only swaps the image between two selectors; the icon's visibility, and so the shown checked
     * state, is untouched.
     */
    public void setCheckedIconLight(boolean light) {
        if (light) {
            this.checkedIconView.setImageResource(R.drawable.selector_item_check_icon_light);
        } else {
            this.checkedIconView.setImageResource(R.drawable.selector_item_check_icon);
        }
    }
}
