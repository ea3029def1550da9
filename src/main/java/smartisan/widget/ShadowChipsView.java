/*
 * Wraps a ChipsView inflated from a layout, configured from the ChipsView attributes given to this
 * wrapper. The chip type decides whether this wrapper shows its own background, and non-empty text
 * is stored here and forwarded to the chip.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Wraps a {@link ChipsView} and shows a background behind it for some chip types.
 */
public class ShadowChipsView extends RelativeLayout {

    private ChipsView chipsView;

    private int type;
    private CharSequence text;

    public ShadowChipsView(Context context) {
        this(context, null);
    }

    public ShadowChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowChipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ChipsView, defStyleAttr, 0);

        // Defaults to type 0, which shows no background.
        type = typedArray.getInt(R.styleable.ChipsView_type, 0);
        boolean clickable = typedArray.getBoolean(R.styleable.ChipsView_android_clickable, true);
        boolean enable = typedArray.getBoolean(R.styleable.ChipsView_android_enabled, true);
        int gravity =
                typedArray.getInt(R.styleable.ChipsView_android_gravity, Gravity.START | Gravity.CENTER_VERTICAL);
        int maxLine = typedArray.getInt(R.styleable.ChipsView_android_maxLines, 1);
        CharSequence chipsText = typedArray.getText(R.styleable.ChipsView_android_text);
        // Empty or missing text leaves the text field null.
        if (!TextUtils.isEmpty(chipsText)) {
            text = chipsText;
        }
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.chips_view_layout, this, true);

        chipsView = findViewById(R.id.chips_view);
        // The text size is fixed in code and is not taken from the attributes.
        chipsView.setTextSize(13.5f);
        chipsView.setClickable(clickable);
        chipsView.setGravity(gravity);
        chipsView.setMaxLines(maxLine);
        chipsView.setEnabled(enable);
        // A maxLines of 1 also switches the chip to single-line mode.
        if (maxLine == 1) {
            chipsView.setSingleLine();
        }

        // Applied after inflation, because both setters forward to chipsView.
        setType(type);
        setText(text);
    }

    public void showBackground() {
        this.setBackgroundResource(R.drawable.chips_view_layout_bg);
    }

    public void hideBackground() {
        // Resource id 0 clears the background.
        this.setBackgroundResource(0);
    }

    public void setType(int newType) {
        type = newType;
        chipsView.setType(type);

        // Only types 8, 9, 10 and 12 get the background. Every other type has it removed.
        if (type == 8
                || type == 12
                || type == 10
                || type == 9) {
            showBackground();
        } else {
            hideBackground();
        }
    }

    public int getType() {
        // Reads the type back from the chip rather than from the stored field.
        return chipsView.getType();
    }

    public void setText(CharSequence text) {
        // Empty or null text is ignored, so neither the chip's text nor the stored text can be
        // cleared through this method.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.text = text;
        chipsView.setText(text);
    }

    public CharSequence getText() {
        return text;
    }

    public ChipsView getChipsView() {
        return chipsView;
    }
}
