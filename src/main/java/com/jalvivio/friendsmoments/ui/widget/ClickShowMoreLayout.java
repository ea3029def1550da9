package com.jalvivio.friendsmoments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.friendsmoments.R;

/**
 * A moment's text, folded to MAX_LINES lines when longer, with a toggle to show all of it or fold
 * it again. Folding tells the listener (state 0 folded, 1 unfolded) with the row's position, so a
 * list can bring the row back into view.
 */
public class ClickShowMoreLayout extends LinearLayout {
    public static final int MAX_LINES = 6;

    public interface OnStateChangedListener {
        void onScrollChanged(int state, int position);
    }

    /** OnStateChangedListener under its other name. */
    public interface ShowMoreListener extends OnStateChangedListener {
    }

    private final TextView textView;
    private final TextView toggleView;
    private OnStateChangedListener listener;
    private int currentPosition;
    private boolean unfolded;

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggleView = new TextView(context);
        addView(textView);
        addView(toggleView);
        initLayout();
        toggleView.setOnClickListener(v -> {
            unfolded = !unfolded;
            applyState();
            if (listener != null) {
                listener.onScrollChanged(unfolded ? 1 : 0, currentPosition);
            }
        });
    }

    /** Back to the folded state with no text. */
    public void initLayout() {
        unfolded = false;
        textView.setText(null);
        applyState();
    }

    public void setText(CharSequence text) {
        unfolded = false;
        textView.setText(text);
        applyState();
        textView.post(this::applyState);
    }

    public CharSequence getText() {
        return textView.getText().toString();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    private void applyState() {
        textView.setMaxLines(unfolded ? Integer.MAX_VALUE : MAX_LINES);
        boolean longText = textView.getLineCount() > MAX_LINES;
        toggleView.setVisibility(longText || unfolded ? VISIBLE : GONE);
        toggleView.setText(unfolded ? R.string.moment_text_fold : R.string.moment_text_unfold);
    }
}
