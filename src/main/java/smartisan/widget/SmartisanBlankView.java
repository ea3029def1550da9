/*
 * Builds an empty-state panel by inflating a fixed layout into this vertical LinearLayout and then
 * styling it from XML attributes. The primary and secondary hint texts, the image drawable and an
 * optional action button background all come from attributes. A blankStyle attribute picks between
 * a large-image variant and small-image variants, one of which also shows the action button. The
 * getters hand out the inflated child views so callers can change text, images or click handling
 * after construction.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartisanBlankView extends LinearLayout {
    private ImageView imageView;
    private TextView primaryHintView;
    private TextView secondaryHintView;
    private TextView actionButton;

    public SmartisanBlankView(Context context) {
        this(context, null);
    }

    public SmartisanBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartisanBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflated children become children of this view, so the ids
        // below are looked up inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.blank_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        this.imageView = rootView.findViewById(R.id.empty_image);
        this.primaryHintView = rootView.findViewById(R.id.empty_primary_hint);
        this.secondaryHintView = rootView.findViewById(R.id.empty_secondary_hint);
        this.actionButton = rootView.findViewById(R.id.empty_action_btn);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SmartisanBlankView);
        try {
            String primary = styledAttributes.getString(R.styleable.SmartisanBlankView_primaryHint);
            // A missing or empty attribute leaves whatever text the inflated layout already holds.
            if (!TextUtils.isEmpty(primary)) {
                this.primaryHintView.setText(primary);
            }
            String secondary = styledAttributes.getString(R.styleable.SmartisanBlankView_secondaryHint);
            if (!TextUtils.isEmpty(secondary)) {
                this.secondaryHintView.setText(secondary);
            }
            // blankStyle defaults to 0; styles 1 and 2 shrink the image to the small dimension,
            // while any other value keeps the layout's own image size.
            int blankStyle = styledAttributes.getInt(R.styleable.SmartisanBlankView_blankStyle, 0);
            if (blankStyle == 1 || blankStyle == 2) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
                params.width = context.getResources().getDimensionPixelOffset(R.dimen.small_blank_image_size);
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.small_blank_image_size);
                this.imageView.setLayoutParams(params);
            }
            // The fallback icon follows the style: 0 gives the large icon, and 1, 2 or any other
            // value gives the small one.
            int resId = blankStyle == 0 ? R.drawable.blank_icon_large : R.drawable.blank_icon_small;
            // When no emptyDrawable attribute is set, getResourceId returns resId, so the style's
            // default icon is shown.
            int drawableRes = styledAttributes.getResourceId(R.styleable.SmartisanBlankView_emptyDrawable, resId);
            if (drawableRes >= 0) {
                this.imageView.setImageResource(drawableRes);
            }
            int vMargin = getContext().getResources().getDimensionPixelSize(R.dimen.blank_view_vertical_margin);
            // Only style 2 shows the action button and gives it the bottom margin; every other
            // style puts the same margin under the secondary hint instead.
            if (blankStyle == 2) {
                this.actionButton.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) this.actionButton.getLayoutParams();
                btnParams.bottomMargin = vMargin;
                this.actionButton.setLayoutParams(btnParams);
                // The -1 default means the button keeps its layout background when no
                // emptyActionBackground attribute is given.
                int bgRes = styledAttributes.getResourceId(R.styleable.SmartisanBlankView_emptyActionBackground, -1);
                if (bgRes >= 0) {
                    this.actionButton.setBackgroundResource(bgRes);
                }
            } else {
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) this.secondaryHintView.getLayoutParams();
                textParams.bottomMargin = vMargin;
                this.secondaryHintView.setLayoutParams(textParams);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a layout-params cast above
            // throws.
            styledAttributes.recycle();
        }
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public TextView getPrimaryHintView() {
        return this.primaryHintView;
    }

    public TextView getSecondaryHintView() {
        return this.secondaryHintView;
    }

    public TextView getActionButton() {
        return this.actionButton;
    }
}
