/*
 * Key listener that tracks which of its registered key codes are currently held, in press order,
 * within a capped LimitLinkedList. On action 0 it looks for a handler whose key array matches the
 * held set, ignoring order, and returns that handler's result. Keys that no handler mentions
 * return false and flow on to the view. Handling happens only while the configuration's
 * hardKeyboardHidden equals 1. Every call, whether it returns or throws, logs the action, key code
 * and history.
 */
package com.netease.nim.uikit.common.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.netease.nim.uikit.api.NimUIKit;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import smartisan.cloud.im.log.ImLogger;
public final class KeyboardContext implements View.OnKeyListener {

    private final LimitLinkedList<Integer> history;
    /**
     * Arrays hash by identity, so lookups scan the entries with equalsArray. Registering the same
     * combination with a new array adds a second entry instead of replacing the first.
     */
    private final HashMap<Integer[], IKeyboardProcess> process;

    /**
     * Returns true if any registered array contains keyCode. An empty map gives false.
     */
    private final boolean containsKeyCode(int keyCode) {
        Iterable iterable = (Iterable) this.process.keySet();
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Integer[] keys = (Integer[]) it.next();
                Intrinsics.checkExpressionValueIsNotNull((Object) keys, "it");
                if (ArraysKt.contains(keys, Integer.valueOf(keyCode))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equal when lengths match and every element of first appears in second, so [59, 66] equals
     * [66, 59].
     */
    private final boolean equalsArray(Integer[] first, Integer[] second) {
        if (first.length != second.length) {
            return false;
        }
        for (Integer num : first) {
            if (!ArraysKt.contains(second, Integer.valueOf(num.intValue()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first match in HashMap iteration order, or null when none matches.
     */
    private final IKeyboardProcess getKeyboardProcess(Integer[] keys) {
        for (Map.Entry entry : this.process.entrySet()) {
            if (equalsArray(keys, (Integer[]) entry.getKey())) {
                return (IKeyboardProcess) entry.getValue();
            }
        }
        return null;
    }

    /**
     * Snapshot of the held keys in press order, used as the lookup key.
     */
    private final Integer[] historyArray() {
        LimitLinkedList list = this.history;
        Integer[] array = new Integer[list.size()];
        Object[] result = list.toArray(array);
        Intrinsics.checkExpressionValueIsNotNull(result, "history.toArray(array)");
        return (Integer[]) result;
    }

    public final void addKeyboardProcess(@NotNull Integer[] key, @NotNull IKeyboardProcess process) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(process, "process");
        this.process.put(key, process);
    }

    @Override
    public final boolean onKey(@NotNull View view, int keyCode, @NotNull KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        Intrinsics.checkParameterIsNotNull(event, "event");
        String tag = "KeyboardContext";
        boolean result = false;
        try {
            Context context = NimUIKit.getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "NimUIKit.getContext()");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull((Object) resources, "NimUIKit.getContext().resources");
            if (resources.getConfiguration().hardKeyboardHidden == 1) {
                if (containsKeyCode(keyCode)) {
                    // remove(Integer) binds to remove(Object), so this deletes the key value
                    // rather than an element at an index.
                    if (event.getAction() == 1 && this.history.contains(Integer.valueOf(keyCode))) {
                        this.history.remove(Integer.valueOf(keyCode));
                    }
                    if (event.getAction() == 0 && !this.history.contains(Integer.valueOf(keyCode))) {
                        // Keys are never added twice. Beyond the limit, LimitLinkedList drops the
                        // oldest held key.
                        this.history.add(Integer.valueOf(keyCode));
                    }
                    // Any action other than 0 is consumed without running a handler. Example: 59
                    // down gives [59] with no match and returns true; 66 down gives [59, 66], runs
                    // the newline handler and returns true; 66 up shrinks the list to [59] and
                    // returns true.
                    if (event.getAction() != 0 || this.history.size() <= 0) {
                        return true;
                    }
                    IKeyboardProcess keyboardProcess = getKeyboardProcess(historyArray());
                    if (keyboardProcess != null) {
                        return keyboardProcess.process();
                    }
                    return true;
                }
            }
            return result;
        } finally {
            StringBuilder sb = new StringBuilder();
            sb.append("action = ");
            sb.append(event.getAction());
            sb.append(" keyCode = ");
            sb.append(keyCode);
            sb.append(" history = ");
            sb.append(this.history);
            ImLogger.log(tag, sb.toString());
        }
    }

    /**
     * The argument is the history limit.
     */
    public KeyboardContext(int i) {
        this.history = new LimitLinkedList<>(i);
        this.process = new HashMap<>();
    }
    public interface IKeyboardProcess {
        boolean process();
    }

    public KeyboardContext(int limit, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask selects the default limit of 20 and ignores limit, so the no-argument
        // constructor below gets 20.
        this((mask & 1) != 0 ? 20 : limit);
    }

    public KeyboardContext() {
        this(0, 1, null);
    }
}
