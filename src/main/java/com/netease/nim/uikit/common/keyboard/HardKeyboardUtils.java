/*
 * Wires hardware-keyboard shortcuts into an EditText. It builds a KeyboardContext whose held-key
 * history is capped at 3. Key code 66 alone runs the caller's enter callback, while 59 plus 66 or
 * 60 plus 66 insert a newline at the cursor. The context is then installed as the EditText's key
 * listener, replacing any previous one.
 */
package com.netease.nim.uikit.common.keyboard;

import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
public final class HardKeyboardUtils {

    public static final HardKeyboardUtils INSTANCE = new HardKeyboardUtils();

    /**
     * Inserts at the selection end, so selected text is kept and the new text goes after it.
     */
    final void insert(EditText editText, CharSequence charSequence) {
        editText.getText().insert(editText.getSelectionEnd(), charSequence);
    }

    public final void addCommonProcess(@NotNull final EditText editText, @NotNull final Function0<Boolean> enter) {
        Intrinsics.checkParameterIsNotNull(editText, "editText");
        Intrinsics.checkParameterIsNotNull(enter, "enter");

        KeyboardContext keyboardContext = new KeyboardContext(3);
        keyboardContext.addKeyboardProcess(new Integer[]{66},
                new KeyboardContext.IKeyboardProcess() {
                    @Override
                    public final boolean process() {
                        // The callback's result becomes onKey's return value and so decides
                        // whether the event is consumed.
                        return ((Boolean) enter.invoke());
                    }
                });
        // Key order does not matter: KeyboardContext compares held keys as a set, so 66 then 59
        // also matches.
        keyboardContext.addKeyboardProcess(new Integer[]{59, 66},
                new KeyboardContext.IKeyboardProcess() {
                    @Override
                    public final boolean process() {
                        insert(editText, (CharSequence) "\n");
                        // Returning true consumes the key so the EditText does not process it as
                        // well.
                        return true;
                    }
                });
        keyboardContext.addKeyboardProcess(new Integer[]{60, 66},
                new KeyboardContext.IKeyboardProcess() {
                    @Override
                    public final boolean process() {
                        insert(editText, (CharSequence) "\n");
                        return true;
                    }
                });

        editText.setOnKeyListener(keyboardContext);
    }

    private HardKeyboardUtils() {
    }
}
