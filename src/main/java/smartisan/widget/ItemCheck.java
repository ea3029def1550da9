package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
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

    /**
     * Inflates the row into itself and applies title, title size and group background from
     * attributes.
     */
    public ItemCheck(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_check_layout, this, true);
        // Looked up on this rather than inflate; with attachToRoot true the inflater returns this
        // view, so both find the same child.
        this.textLayout = findViewById(R.id.item_check_text_layout);
        this.titleView = (TextView) inflate.findViewById(R.id.item_check_title);
        this.summaryView = (TextView) inflate.findViewById(R.id.item_check_summary);
        this.checkedIconView = (ImageView) inflate.findViewById(R.id.item_check_icon);
        this.leftIconView = (ImageView) inflate.findViewById(R.id.item_check_left_icon);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ItemCheck, i, 0);
        if (obtainStyledAttributes != null) {
            // -1 marks the attribute as absent; only positive sizes are applied. Unit 0 is pixels,
            // so the resolved value is used as is.
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ItemCheck_itemCheckTitleSize, -1);
            if (dimensionPixelSize > 0) {
                this.titleView.setTextSize(0, (float) dimensionPixelSize);
            }
            // An absent title attribute yields null, which leaves the title empty.
            this.titleView.setText(obtainStyledAttributes.getText(R.styleable.ItemCheck_itemCheckTitle));
            // Position in a group: 0 top, 1 middle, 2 bottom, otherwise single
            switch (obtainStyledAttributes.getInt(R.styleable.ItemCheck_itemCheckGravity, 3)) {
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
            // Recycled only after every attribute has been read.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.checkedDrawable != null) {
            // Runs after every layout. Translation moves the drawn text without changing its
            // layout bounds; a 24px drawable plus a 16px margin shifts it by 40px.
            this.textLayout.setTranslationX((float) (this.checkedDrawable.getIntrinsicWidth() + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin)));
        }
    }

    public ImageView getIcon() {
        return this.leftIconView;
    }

    public void setIcon(int i) {
        this.leftIconView.setImageResource(i);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setTitle(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }

    public TextView getSummaryView() {
        return this.summaryView;
    }

    public void setSummary(CharSequence charSequence) {
        this.summaryView.setText(charSequence);
        // Null or empty summary is GONE so it takes no space.
        this.summaryView.setVisibility(TextUtils.isEmpty(charSequence) ? GONE : VISIBLE);
    }

    public void setChecked(boolean z) {
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not move when the
        // check changes.
        this.checkedIconView.setVisibility(z ? VISIBLE : INVISIBLE);
    }

    public void setCheckedIconLight(boolean z) {
        if (z) {
            this.checkedIconView.setImageResource(R.drawable.selector_item_check_icon_light);
        } else {
            this.checkedIconView.setImageResource(R.drawable.selector_item_check_icon);
        }
    }
}
