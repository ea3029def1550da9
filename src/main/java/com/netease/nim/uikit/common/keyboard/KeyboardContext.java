package com.netease.nim.uikit.common.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;

import c.a.b_2;
import c.d.b.f;
import c.d.b.i;
import c.g_2;

import com.netease.nim.uikit.api.NimUIKit;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import smartisan.cloud.im.log.ImLogger;

@g_2
public final class KeyboardContext implements View.OnKeyListener {

    private final LimitLinkedList<Integer> history;
    private final HashMap<Integer[], IKeyboardProcess> process;

    private final boolean containsKeyCode(int keyCode) {
        Iterable iterable = (Iterable) this.process.keySet();
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Integer[] keys = (Integer[]) it.next();
                i.a((Object) keys, "it");
                if (b_2.a(keys, Integer.valueOf(keyCode))) {
                    return true;
                }
            }
        }
        return false;
    }

    private final boolean equalsArray(Integer[] first, Integer[] second) {
        if (first.length != second.length) {
            return false;
        }
        for (Integer num : first) {
            if (b_2.a(second, Integer.valueOf(num.intValue()))) {
                return true;
            }
        }
        return false;
    }

    private final IKeyboardProcess getKeyboardProcess(Integer[] keys) {
        for (Map.Entry entry : this.process.entrySet()) {
            if (equalsArray(keys, (Integer[]) entry.getKey())) {
                return (IKeyboardProcess) entry.getValue();
            }
        }
        return null;
    }

    private final Integer[] historyArray() {
        LimitLinkedList list = this.history;
        Integer[] array = new Integer[list.size()];
        Object[] result = list.toArray(array);
        i.a(result, "history.toArray(array)");
        return (Integer[]) result;
    }

    public final void addKeyboardProcess(@NotNull Integer[] key, @NotNull IKeyboardProcess process) {
        i.b(key, "key");
        i.b(process, "process");
        this.process.put(key, process);
    }

    @Override
    public final boolean onKey(@NotNull View view, int keyCode, @NotNull KeyEvent event) {
        i.b(view, "v");
        i.b(event, "event");
        String tag = "KeyboardContext";
        boolean result = false;
        try {
            Context context = NimUIKit.getContext();
            i.a((Object) context, "NimUIKit.getContext()");
            Resources resources = context.getResources();
            i.a((Object) resources, "NimUIKit.getContext().resources");
            if (resources.getConfiguration().hardKeyboardHidden == 1) {
                if (containsKeyCode(keyCode)) {
                    if (event.getAction() == 1 && this.history.contains(Integer.valueOf(keyCode))) {
                        this.history.remove(Integer.valueOf(keyCode));
                    }
                    if (event.getAction() == 0 && !this.history.contains(Integer.valueOf(keyCode))) {
                        this.history.add(Integer.valueOf(keyCode));
                    }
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

    public KeyboardContext(int i) {
        this.history = new LimitLinkedList<>(i);
        this.process = new HashMap<>();
    }

    @g_2
    public interface IKeyboardProcess {
        boolean process();
    }

    public KeyboardContext(int limit, int mask, f marker) {
        this((mask & 1) != 0 ? 20 : limit);
    }

    public KeyboardContext() {
        this(0, 1, null);
    }
}
