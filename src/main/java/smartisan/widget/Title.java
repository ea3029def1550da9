/*
 * Inflates its layout into itself, looks up the back, ok and title views, then applies the Title
 * attributes to them, each only when it is set, so that the layout's own defaults stay otherwise.
 * The views are kept in final fields, so the setters and getters below act on the same views the
 * attributes styled. Callers attach click handling through the listener setters or the button
 * getters.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a back button on the left, the title in the middle and an ok button on the right,
 * each set from the Title attributes.
 */
public class Title extends RelativeLayout {

    private final Button backButton;
    private final Button okButton;
    private final TextView titleView;

    public Title(Context context) {
        this(context, null);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true makes the layout's views children of this
        // RelativeLayout, so the findViewById calls after it work only because of this line.
        LayoutInflater.from(context).inflate(R.layout.title_layout, this, true);
        backButton = findViewById(R.id.btn_back);
        okButton = findViewById(R.id.btn_ok);
        titleView = findViewById(R.id.tv_title);
        // From the one-argument constructor attrs is null, so every hasValue is false, getText
        // gives null and getBoolean gives its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Title);
        CharSequence title = a.getText(R.styleable.Title_titleText);
        if (title != null) {
            titleView.setText(title);
        }
        if (a.hasValue(R.styleable.Title_titleColor)) {
            titleView.setTextColor(a.getColor(R.styleable.Title_titleColor, 0));
        }
        if (a.hasValue(R.styleable.Title_titleSize)) {
            // getDimension already converts to pixels (for example 16sp at scale 2 gives 32), so
            // the unit is PX; with SP the size would be scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.Title_titleSize, 0));
        }
        apply(backButton, a, R.styleable.Title_backText, R.styleable.Title_backTextColor, R.styleable.Title_backTextSize);
        apply(okButton, a, R.styleable.Title_okText, R.styleable.Title_okTextColor, R.styleable.Title_okTextSize);
        // The back button stays visible unless backTextVisible is false; GONE also frees its space
        // in the layout.
        backButton.setVisibility(a.getBoolean(R.styleable.Title_backTextVisible, true) ? VISIBLE : GONE);
        // Recycling must come after the last read, because the TypedArray cannot be read once it
        // is recycled.
        a.recycle();
    }

    /**
     * The three ints are styleable indices into a, not resource ids.
     */
    private static void apply(Button button, TypedArray a, int text, int color, int size) {
        CharSequence label = a.getText(text);
        if (label != null) {
            button.setText(label);
        }
        if (a.hasValue(color)) {
            button.setTextColor(a.getColor(color, 0));
        }
        if (a.hasValue(size)) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(size, 0));
        }
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public Button getBackButton() {
        return backButton;
    }

    public Button getOkButton() {
        return okButton;
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOkButtonListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
