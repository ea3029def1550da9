package com.jalvivio.friendsmoments.ui;

import android.view.View;

import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;

/**
 * The message input panel, used to comment on a moment: it remembers which moment and which
 * comment (null for none) the text answers.
 */
public class CommentInputPanel extends InputPanel2 {
    private String momentId;
    private String repliedId;

    public CommentInputPanel(View rootView, boolean actionsEnable) {
        super(rootView, actionsEnable);
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getRepliedId() {
        return repliedId;
    }

    public void setRepliedId(String repliedId) {
        this.repliedId = repliedId;
    }
}
