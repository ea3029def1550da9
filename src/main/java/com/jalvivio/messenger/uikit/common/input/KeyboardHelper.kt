/*
 * Makes an EditText with a hardware keyboard call a callback on Enter and insert a newline on
 * Shift+Enter, by installing a KeyboardContext with three key combinations as its key listener.
 */
package com.jalvivio.messenger.uikit.common.input

import android.view.KeyEvent
import android.widget.EditText

object KeyboardHelper {
    private fun insertText(text: EditText, insertted: CharSequence) {
        // Inserts at the selection end, so any selected text is kept.
        val cur = text.selectionEnd
        val editable = text.text
        editable.insert(cur, insertted)
    }

    // Enter runs [enter]; Shift+Enter (left or right shift) is consumed by the processes below.
    fun addCommonProcess(editText: EditText, enter: () -> Boolean) {
        // This replaces any key listener already set on editText.
        val keyboardContext = KeyboardContext(3)
        keyboardContext.addKeyboardProcess(
            arrayOf(KeyEvent.KEYCODE_ENTER),
            object : KeyboardContext.IKeyboardProcess {
                override fun process(): Boolean {
                    // Enter alone leaves only Enter in history, which matches this entry;
                    // returning false lets the view handle Enter itself.
                    return enter()
                }

            }
        )

        keyboardContext.addKeyboardProcess(
            arrayOf(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_ENTER),
            object : KeyboardContext.IKeyboardProcess {
                override fun process(): Boolean {
                    // Returning true stops the view from also handling the Enter.
                    insertText(editText, "\n")
                    return true
                }

            }
        )

        keyboardContext.addKeyboardProcess(
            arrayOf(KeyEvent.KEYCODE_SHIFT_RIGHT, KeyEvent.KEYCODE_ENTER),
            object : KeyboardContext.IKeyboardProcess {
                override fun process(): Boolean {
                    insertText(editText, "\n")
                    return true
                }

            }
        )
        editText.setOnKeyListener(keyboardContext)
    }
}
