/*
 * Builds its children in code, left to right: range arrow, title icon, the title-over-subtitle
 * column, drop-down arrow, range arrow. setSpinnerStyle decides which arrows show, and a tap on
 * the text column goes to the drop-down listener or falls back to the view's own click.
 * setContentText loads the array and index that step walks with the range arrows, stopping at both
 * ends and reporting each change. setPickerAvailWidth reads measured widths, so before measurement
 * the icons count as zero width.
 */
package smartisan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The centre of a combo title bar: a title (with an optional icon on its left) over an optional
 * subtitle. Style 0 is plain, 1 adds a drop-down arrow (a tap on the title reports a drop-down
 * click), 2 puts range arrows either side that step through the content array.
 */
public class SmartisanSpinnerView extends LinearLayout {

    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_DROP_DOWN = 1;
    public static final int STYLE_RANGE = 2;

    public interface OnDropDownClickListener {
        void onDropDownClick();
    }

    public interface OnRangeIconClickListener {
        void onRangeLeftIconClick();

        void onRangeRightIconClick();
    }

    public interface OnRangeWheelTextChangeListener {
        void onRangeWheelTextChange(int position, String text);
    }

    private final ImageButton rangeLeftIcon;
    private final ImageButton rangeRightIcon;
    private final ImageView textLeftIcon;
    private final ImageView dropDownIcon;
    private final TextView titleView;
    private final TextView subtitleView;
    private int spinnerStyle = STYLE_PLAIN;
    private String[] contents;
    private int position;
    private boolean verticalScroll;
    private OnDropDownClickListener dropDownClickListener;
    private OnRangeIconClickListener rangeClickListener;
    private OnRangeWheelTextChangeListener rangeWheelTextChangeListener;

    public SmartisanSpinnerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        rangeLeftIcon = new ImageButton(context);
        // Both range arrows reuse the platform down arrow: turned 90 degrees clockwise it points
        // left, and turned the other way it points right.
        rangeLeftIcon.setImageResource(android.R.drawable.arrow_down_float);
        rangeLeftIcon.setRotation(90f);
        rangeRightIcon = new ImageButton(context);
        rangeRightIcon.setImageResource(android.R.drawable.arrow_down_float);
        rangeRightIcon.setRotation(-90f);
        textLeftIcon = new ImageView(context);
        dropDownIcon = new ImageView(context);
        dropDownIcon.setImageResource(android.R.drawable.arrow_down_float);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // A resource id, so the title can be found with findViewById.
        titleView.setId(R.id.id_smartisan_spinner_text);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView = new TextView(context);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden until setSubContentText gets non-empty text.
        subtitleView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(subtitleView);

        addView(rangeLeftIcon);
        addView(textLeftIcon);
        addView(texts);
        addView(dropDownIcon);
        addView(rangeRightIcon);

        rangeLeftIcon.setOnClickListener(v -> step(-1));
        rangeRightIcon.setOnClickListener(v -> step(1));
        // Outside the drop-down style, or with no drop-down listener, a tap on the texts goes to
        // this view's own OnClickListener through performClick.
        texts.setOnClickListener(v -> {
            if (spinnerStyle == STYLE_DROP_DOWN && dropDownClickListener != null) {
                dropDownClickListener.onDropDownClick();
            } else {
                performClick();
            }
        });
        // Starts with no title icon and no arrows shown.
        setCenterLeftIcon(0);
        setSpinnerStyle(STYLE_PLAIN);
    }

    /** The range arrows: each tap tells the listener, and moves through the content array when there is one. */
    private void step(int delta) {
        // The listener hears every tap, even at the ends of the array or with no array at all.
        if (rangeClickListener != null) {
            if (delta < 0) {
                rangeClickListener.onRangeLeftIconClick();
            } else {
                rangeClickListener.onRangeRightIconClick();
            }
        }
        if (contents == null || contents.length == 0) {
            return;
        }
        int next = position + delta;
        // No wrap-around. E.g. three entries at position 2 and the right arrow: next is 3, so the
        // tap changes nothing.
        if (next < 0 || next >= contents.length) {
            return;
        }
        position = next;
        titleView.setText(contents[position]);
        if (verticalScroll) {
            // Places the new title one height below its slot for the right arrow (above for the
            // left) and animates it back, so it appears to scroll in; before layout the height is
            // 0 and nothing moves.
            titleView.setTranslationY(delta * titleView.getHeight());
            titleView.animate().translationY(0f).start();
        }
        if (rangeWheelTextChangeListener != null) {
            rangeWheelTextChangeListener.onRangeWheelTextChange(position, contents[position]);
        }
    }

    public void setSpinnerStyle(int style) {
        spinnerStyle = style;
        dropDownIcon.setVisibility(style == STYLE_DROP_DOWN ? VISIBLE : GONE);
        // Style values other than 1 and 2 hide all three arrows, as plain does.
        setRangeSpinnerIconVisible(style == STYLE_RANGE ? VISIBLE : GONE);
    }

    /** An array shows its first entry (or the entry equal to text); without one, text is the title. */
    public void setContentText(String[] array, String text) {
        contents = array;
        // Resets to the first entry on each call; the loop keeps the last match, so with
        // duplicates the later index wins. E.g. {"Day", "Week", "Month"} with "Week" shows Week at
        // position 1; with "Year" it shows Day.
        position = 0;
        if (array != null && array.length > 0) {
            for (int i = 0; text != null && i < array.length; i++) {
                if (text.equals(array[i])) {
                    position = i;
                }
            }
            titleView.setText(array[position]);
        } else {
            // With no array, step does nothing beyond calling its listener.
            titleView.setText(text);
        }
    }

    public void setSubContentText(String text) {
        subtitleView.setText(text);
        subtitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setCenterLeftIcon(int iconRes) {
        // Zero or a negative value hides the icon, which is how the constructor starts it.
        if (iconRes > 0) {
            textLeftIcon.setImageResource(iconRes);
            textLeftIcon.setVisibility(VISIBLE);
        } else {
            textLeftIcon.setVisibility(GONE);
        }
    }

    public ImageView getTextLeftIcon() {
        return textLeftIcon;
    }

    public ImageButton getRangeLeftIcon() {
        return rangeLeftIcon;
    }

    public ImageButton getRangeRightIcon() {
        return rangeRightIcon;
    }

    public void setLeftRangeSpinnerIconVisible(int visibility) {
        rangeLeftIcon.setVisibility(visibility);
    }

    public void setRightRangeSpinnerIconVisible(int visibility) {
        rangeRightIcon.setVisibility(visibility);
    }

    public void setRangeSpinnerIconVisible(int visibility) {
        setLeftRangeSpinnerIconVisible(visibility);
        setRightRangeSpinnerIconVisible(visibility);
    }

    public void setIsNeedVerticalScroll(boolean verticalScroll) {
        this.verticalScroll = verticalScroll;
    }

    /** The width the bar leaves for the spinner: the texts take what the icons shown leave of it. */
    public void setPickerAvailWidth(int width) {
        int icons = 0;
        for (View icon : new View[]{rangeLeftIcon, textLeftIcon, dropDownIcon, rangeRightIcon}) {
            // Counts every icon not GONE, including INVISIBLE ones, which still take space.
            if (icon.getVisibility() != GONE) {
                icons += icon.getMeasuredWidth();
            }
        }
        // E.g. width 400 with both range arrows measured at 48 leaves 304 for the title and
        // subtitle; icons wider than the bar give 0 rather than a negative maximum.
        int textWidth = Math.max(0, width - icons);
        titleView.setMaxWidth(textWidth);
        subtitleView.setMaxWidth(textWidth);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubtitleColor(int color) {
        subtitleView.setTextColor(color);
    }

    public void setDropDownClickListener(OnDropDownClickListener listener) {
        dropDownClickListener = listener;
    }

    public void setRangeClickListener(OnRangeIconClickListener listener) {
        rangeClickListener = listener;
    }

    public void setRangeWheelTextChangeListener(OnRangeWheelTextChangeListener listener) {
        rangeWheelTextChangeListener = listener;
    }
}
