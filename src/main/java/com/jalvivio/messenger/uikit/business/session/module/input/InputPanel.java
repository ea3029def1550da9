/*
 * Declares what a chat input bar offers its session screen: text input with hint, drafts and
 * mention-text callbacks (it extends AitTextListener), action and emoji panels, voice mode and
 * recording state, reply targets, message sending and visibility. It also declares entry points
 * for activity results, back presses, and resume, pause and destroy events, so an implementation
 * can react to each.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.arch.lifecycle.LiveData;
import android.content.Intent;

import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.ait.AitTextListener;
import com.jalvivio.messenger.uikit.business.ait.AitTextWatcher;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.StringPair;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface InputPanel extends AitTextListener {

    void setSendCallback(SessionCallback callback);

    void setFromWhere(String sessionClassName);

    void setHint(String hint);

    void setDraft(RecentDraft draft);

    RecentDraft getDraft();

    void clearInput();

    /**
     * The session context, the actions to show and the extension panel arrive together in one
     * call.
     */
    void initActions(SessionContext info,
                     List<BaseAction> actions, ExtensionPanel panel);

    void showKeyboard();

    void hideInputPanel();

    void sendMessage(IMMessage message);

    @Deprecated
    void refreshLayout();

    void setInputMode(int inputMode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean dispatchBackPressed(boolean isBackPressed);

    int getInputPanelLocation();

    void setVisiable(int visibility);

    void setAitTextListener(AitTextWatcher watcher);

    void sendMessageWithContent(IMMessage message, String content);

    void onResume();

    void onPause();

    void onDestroy();

    void setVoiceMode(boolean isVoiceMode);

    void showMorePanel();

    boolean isEmojiShowing();

    /**
     * Exposed as LiveData, so observers get each change of the send-enabled flag rather than
     * polling for it.
     */
    LiveData<Boolean> getSendEnabled();

    void setInputEnabled(boolean isEnable);

    void addReplyMessage(IMMessage message);

    void setReplyMessageIdentifier(StringPair identifier);

    boolean isRecording();

    /** Hides the keyboard and the emoji and action panels, at once or after a double-tap's time. */
    void collapse(boolean immediate);

    /** Whether the emoji or the action panel is open. */
    boolean isPanelShowing();

    void hidePanel();

    /** Told each time the input bar is shown or hidden. */
    void setVisChangeListener(VisChangeListener listener);

    interface VisChangeListener {
        void onVisChanged(boolean show);
    }
}
