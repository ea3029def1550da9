package com.netease.nim.uikit.common.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;

/**
 * Contract for a view that shows voice recognition results of type T inside a given
 * RelativeLayout. Implementations take a contact filter and a team-inclusion flag, and react to
 * start, short-input, timeout and result events. Select lets callers receive a chosen item
 * together with its view.
 */
public interface VoiceRecognizeResultView<T> {

    interface Select<S> {
        void select(S data, View target);
    }

    void init(RelativeLayout layout);

    void showTimeOutView();

    void hideResultDialog();

    boolean isResultViewShown();

    void setItemFilter(ContactItemFilter itemFilter);

    void setIncludeTeam(boolean isIncluded);
    //开始语音识别
    void startVoiceRecognize();

    void shortVoiceRecognize();

    void resultVoiceRecognize(T result);

}
