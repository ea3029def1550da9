/*
 * Title-bar text option that toggles a stored voice quick-reply flag on each click. A click flips
 * the saved flag, swaps the clicked view's background to match and passes the new value to a
 * callback. The initial background is read from the same preference at construction. The companion
 * maps the flag to one of two selector drawables.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.preferences.PreferencesUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 标题栏上切换语音/文字快捷回复的按钮
 */
public final class ReplySwitchOption extends TitleBarOptions.TextViewOption {
    public static final ReplySwitchOption.Companion Companion = new ReplySwitchOption.Companion();
    private final Function1<Boolean, Unit> replyTypeChangeCallback;

    @Override
    public final void onClick(@Nullable View view) {
        // Reads, negates and saves the preference, so two clicks return it to where it started;
        // the callback receives the new value even when view is null.
        boolean micMode = !PreferencesUtils.getVoiceQuickReplay();
        PreferencesUtils.saveVoiceQuickReplay(micMode);
        if (view != null) {
            view.setBackgroundResource(Companion.getBgRes(micMode));
        }

        this.replyTypeChangeCallback.invoke(micMode);
    }

    public ReplySwitchOption(@NotNull Function1<? super Boolean, Unit> replyTypeChangeCallback) {
        super(Companion.getBgRes(PreferencesUtils.getVoiceQuickReplay()), "", 0);
        this.replyTypeChangeCallback = (Function1<Boolean, Unit>) replyTypeChangeCallback;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * true selects the mic selector and false selects the text-input selector.
         */
        public final int getBgRes(boolean micMode) {
            return micMode ? R.drawable.titlebar_switch_mic_icon_selector : R.drawable.titlebar_switch_textinput_icon_selector;
        }
    }
}
