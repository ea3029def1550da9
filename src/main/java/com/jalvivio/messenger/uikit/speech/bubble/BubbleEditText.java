package com.jalvivio.messenger.uikit.speech.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of a speech bubble. resetText sets the text the field's edits are counted from.
 */
public class BubbleEditText extends EditText {

    public interface BubbleEditListener {
        void onTextChanged(BubbleEditText bubbleEditText, String text);

        void onEditReset();
    }

    private String baseText = "";

    public BubbleEditText(Context context) {
        super(context);
    }

    public BubbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetText(String text) {
        baseText = text == null ? "" : text;
    }
}
