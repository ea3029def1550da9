/*
 * Builds a horizontal row of single-line tab buttons from a list of labels and reports which tab
 * the user clicks. `setRadioList` drives everything: it clears old children, picks a total width,
 * creates one `SmartisanRadioShadowButton` per label through `setupButton`, pushes the width into
 * the layout params and checks the first tab. The `width` field is shared by `setRadioList`,
 * `setAvailWidth` and `updateLayoutParams`, so a later `setAvailWidth` overrides the width that
 * the labels chose. Clicks go to the `callback` that was set when the click happens.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SmartisanRadioGroup extends RadioGroup {

    /**
     * Total pixel width applied to this group's layout params; it is set either from the label
     * count or by `setAvailWidth`.
     */
    private int width;

    public interface OnRadioSelectedListener {
        void onRadioSelected(int position);
    }

    private OnRadioSelectedListener callback;

    public void setSmartisanRadioGroupCallback(OnRadioSelectedListener callback) {
        this.callback = callback;
    }

    private List<SmartisanRadioShadowButton> radioButtons;

    /**
     * String-array resource id read from the `contentArray` attribute, or -1 when the attribute is
     * absent.
     */
    private int contentArrayId;

    public SmartisanRadioGroup(Context context) {
        this(context, null);
    }

    public SmartisanRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartisanRadioTabGroup);
        contentArrayId = a.getResourceId(R.styleable.SmartisanRadioTabGroup_contentArray, -1);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The buttons are built only when the attribute names an array; otherwise the group stays
        // empty until `setRadioList` or `setmRadioTextList` is called.
        if (contentArrayId > 0) {
            String[] texts = getContext().getResources().getStringArray(contentArrayId);
            setRadioList(texts);
            setRadioCheckedPosition(0);
        }
    }

    /**
     * Ids of zero or below are ignored. A missing array is only logged, and the existing buttons
     * stay because `setRadioList` never runs.
     */
    public void setmRadioTextList(int contentArrayId) {
        if (contentArrayId <= 0) {
            return;
        }
        try {
            String[] texts = getContext().getResources().getStringArray(contentArrayId);
            setRadioList(texts);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty array is ignored and keeps the current tabs. Otherwise every child is
     * replaced and the first tab ends up checked.
     */
    public void setRadioList(String... texts) {
        if (texts != null && texts.length > 0) {
            removeAllViews();
            radioButtons = new ArrayList<SmartisanRadioShadowButton>(texts.length);
            // Two or three tabs get fixed dimension widths. Other counts give every tab the widest
            // label's width. For example, 4 labels whose widest measures 57.4px with 6px padding
            // on each side give round(69.4) = 69, times 4 = 276.
            if (texts.length == 2) {
                width = getResources().getDimensionPixelOffset(R.dimen.radio_group_width_2tabs);
            } else if (texts.length == 3) {
                width = getResources().getDimensionPixelOffset(R.dimen.radio_group_width_3tabs);
            } else {
                width = measureMaxWidth(texts) * texts.length;
            }
            for (int i = 0; i < texts.length; i++) {
                SmartisanRadioShadowButton rb = new SmartisanRadioShadowButton(getContext());
                radioButtons.add(rb);
                setupButton(rb, i, texts);
            }
            updateLayoutParams();
            setRadioCheckedPosition(0);
        }
    }

    private void updateLayoutParams() {
        // The cast means the parent must use `RelativeLayout` params. If there are no params yet,
        // `WRAP_CONTENT` height is used with the computed width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        setLayoutParams(params);
    }

    private void setupButton(final SmartisanRadioShadowButton radioButton, final int position,
                             String... texts) {
        if (texts != null && texts.length > 0) {
            radioButton.setText(texts[position]);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(0);
            radioButton.setSingleLine();
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
            radioButton.setShadow(
                    getContext().getResources().getColorStateList(R.color.selector_smartisan_radio_btn_text_shadow_colorlist),
                    0,
                    -2,
                    0.1f);
            radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.selector_smartisan_radio_btn_text_colorlist));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(R.dimen.semi_small_text_size));
            // The background depends on the label's place in the row, so rebuilding with a
            // different count restyles every tab.
            radioButton.setBackgroundResource(backgroundForPosition(position, texts));
            // A width of 0 with weight 1 splits the group's width equally among all tabs.
            LinearLayout.LayoutParams rbLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            rbLayoutParams.weight = 1;
            addView(radioButton, position, rbLayoutParams);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (callback != null) {
                        // The listener reports the index captured at setup time, not the view's
                        // id.
                        callback.onRadioSelected(position);
                    }
                }
            });
        }
    }

    /**
     * With 3 labels, position 0 gets the left shape, 1 the middle and 2 the right; a lone label
     * uses the middle shape.
     */
    private int backgroundForPosition(int position, String... texts) {
        int bgResId;
        if (texts.length == 1) {
            bgResId = R.drawable.selector_smartisan_radio_group_middle;
        } else if (position == 0) {
            bgResId = R.drawable.selector_smartisan_radio_group_left;
        } else if (position == texts.length - 1) {
            bgResId = R.drawable.selector_smartisan_radio_group_right;
        } else {
            bgResId = R.drawable.selector_smartisan_radio_group_middle;
        }
        return bgResId;
    }

    /**
     * Uses the same size and bold typeface that `setupButton` gives the button text, so the
     * measurement matches the drawn label.
     */
    private float measureTextWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.semi_small_text_size));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint.measureText(text);
    }

    private int measureMaxWidth(String... texts) {
        int widestPosition = 0;
        float maxWidth = 0;
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            float textWidth = measureTextWidth(text);
            if (textWidth > maxWidth) {
                maxWidth = textWidth;
                widestPosition = i;
            }
        }
        // Only the padding of the widest label's background is added. The drawable must be a
        // `StateListDrawable` or the cast fails.
        StateListDrawable stateDrawable = (StateListDrawable) getResources().getDrawable(
                backgroundForPosition(widestPosition, texts));
        Rect rect = new Rect();
        stateDrawable.getPadding(rect);
        return Math.round(maxWidth + rect.left + rect.right);
    }

    public void setRadioCheckedPosition(int position) {
        if (radioButtons == null || radioButtons.size() < 0) {
            return;
        }
        // Out-of-range positions are silently ignored. Checking through `RadioGroup` unchecks the
        // previously checked child.
        if (position < 0 || position >= radioButtons.size()) {
            return;
        }
        radioButtons.get(position).setChecked(true);
    }

    /**
     * Overrides the width from `setRadioList` until the next `setRadioList` call recomputes it.
     */
    public void setAvailWidth(int width) {
        this.width = width;
        updateLayoutParams();
    }
}
