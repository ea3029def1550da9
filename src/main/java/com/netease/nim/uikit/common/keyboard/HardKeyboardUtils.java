package com.netease.nim.uikit.common.keyboard;

import android.widget.EditText;

import c.d.a.a_2;
import c.d.b.i;
import c.g_2;

import org.jetbrains.annotations.NotNull;

@g_2
public final class HardKeyboardUtils {

    public static final HardKeyboardUtils INSTANCE = new HardKeyboardUtils();

    final void insert(EditText editText, CharSequence charSequence) {
        editText.getText().insert(editText.getSelectionEnd(), charSequence);
    }

    public final void addCommonProcess(@NotNull final EditText editText, @NotNull final a_2<Boolean> enter) {
        i.b(editText, "editText");
        i.b(enter, "enter");

        KeyboardContext keyboardContext = new KeyboardContext(3);
        keyboardContext.addKeyboardProcess(new Integer[]{66},
                new KeyboardContext.IKeyboardProcess() {
                    @Override
                    public final boolean process() {
                        return ((Boolean) enter.invoke());
                    }
                });
        keyboardContext.addKeyboardProcess(new Integer[]{59, 66},
                new KeyboardContext.IKeyboardProcess() {
                    @Override
                    public final boolean process() {
                        insert(editText, (CharSequence) "\n");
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
