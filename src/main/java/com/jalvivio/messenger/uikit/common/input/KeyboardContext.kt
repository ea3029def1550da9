/*
 * Tracks which registered hardware-keyboard keys are held and, on each key press, runs the handler
 * whose key combination matches the held set. onKey adds ACTION_DOWN codes to history and removes
 * them on ACTION_UP, then finds a handler through getKeyboardProcess and equalsArray. Register
 * combinations with addKeyboardProcess before events arrive, since containsKeyCode ignores codes
 * that no combination contains.
 */
package com.jalvivio.messenger.uikit.common.input

import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import com.jalvivio.libcommonutil.log.CommonLog
import com.jalvivio.messenger.uikit.app.AppContextHolder

/**
 * size is the capacity handed to the history list; it defaults to 20.
 */
class KeyboardContext @JvmOverloads constructor(size: Int = 20) : View.OnKeyListener {

    private val history = LimitLinkedList<Int>(size)
    private val process: HashMap<Array<Int>, IKeyboardProcess> = hashMapOf()

    interface IKeyboardProcess {
        fun process(): Boolean
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        var rel = false
        try {
            // Acts only while a hardware keyboard is exposed; otherwise rel stays false and the
            // view handles the key normally.
            if (AppContextHolder.getContext().resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                if (containsKeyCode(keyCode)) {
                    if (event.action == KeyEvent.ACTION_UP && history.contains(keyCode)) {
                        history.remove(keyCode)
                    } else if (event.action == KeyEvent.ACTION_DOWN && !history.contains(keyCode)) {
                        history.add(keyCode)
                    }
                    // A repeated ACTION_DOWN of a held key is not re-added but reaches the handler
                    // again. Other actions, and presses with no matching handler, are consumed
                    // with true.
                    if (event.action == KeyEvent.ACTION_DOWN && history.size > 0) {
                        rel = getKeyboardProcess(historyArray())?.process() ?: true
                    } else {
                        rel = true
                    }
                }
            }
        } finally {
            // Logs every event, handled or not.
            CommonLog.logInfo("KeyboardContext", "action = ${event.action} keyCode = $keyCode history = $history")
        }
        return rel
    }

    private fun historyArray(): Array<Int> {
        return history.toTypedArray()
    }

    /**
     * Returns the first entry in map iteration order whose combination matches, or null.
     */
    private fun getKeyboardProcess(key: Array<Int>): IKeyboardProcess? {
        var value: IKeyboardProcess? = null
        for (entry in process.iterator()) {
            if (equalsArray(key, entry.key)) {
                value = entry.value
                break
            }
        }
        return value
    }

    // Matches when both arrays have the same length and share at least one key code.
    private fun equalsArray(src: Array<Int>, key: Array<Int>): Boolean {
        return if (src.size == key.size) {
            var matched = false
            for (m in src) {
                if (key.contains(m)) {
                    matched = true
                    break
                }
            }
            matched
        } else {
            false
        }
    }

    private fun containsKeyCode(keyCode: Int): Boolean {
        var contained = false
        for (key in process.keys) {
            if (key.contains(keyCode)) {
                contained = true
                break
            }
        }
        return contained
    }

    /**
     * Arrays hash by identity, so a new array with the same codes adds an entry instead of
     * replacing one.
     */
    fun addKeyboardProcess(key: Array<Int>, process: IKeyboardProcess) {
        this.process[key] = process
    }
}
