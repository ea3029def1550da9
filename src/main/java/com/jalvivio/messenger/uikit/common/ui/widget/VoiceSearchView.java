package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The contact selector's voice-search panel, written from its callers (ContactSelectView and
 * MultiVoiceResultView). It holds the result view and the listening and result state and reports
 * when the results are shown or hidden; no speech recogniser is joined to it yet.
 */
public class VoiceSearchView extends RelativeLayout {

    /** Hears the recognition stopping. */
    public interface StopRecognizeListener {
        void onStopRecognize();
    }

    /** Hears the result area being shown or hidden. */
    public interface ShowHideListener {
        void onShow(boolean needAnim);

        void onHide(boolean needAnim);
    }

    private VoiceResultView<String> resultView;
    private StopRecognizeListener stopRecognizeListener;
    private ShowHideListener showHideListener;
    private boolean listening;
    private boolean hasResult;
    private boolean showingResult;
    private int offset;

    public VoiceSearchView(Context context) {
        super(context);
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the result view; the old one is dismissed and the new one attached to this view. */
    public void setVoiceRecognizeResultView(VoiceResultView<String> view) {
        if (resultView != null) {
            resultView.dismissResults();
        }
        resultView = view;
        if (view != null) {
            view.attachTo(this);
        }
    }

    public void setStopRecognizeListener(StopRecognizeListener listener) {
        stopRecognizeListener = listener;
    }

    public void setShowHideListener(ShowHideListener listener) {
        showHideListener = listener;
    }

    /** Turning listening off tells the stop listener. */
    public void setListening(boolean listening) {
        boolean stopped = this.listening && !listening;
        this.listening = listening;
        if (stopped && stopRecognizeListener != null) {
            stopRecognizeListener.onStopRecognize();
        }
    }

    public boolean isListening() {
        return listening;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    public boolean hasResult() {
        return hasResult;
    }

    /** Moves to the result state (once), tells the show listener, then runs endAction if given. */
    public void animateToResult(Runnable endAction) {
        if (!showingResult) {
            showingResult = true;
            if (showHideListener != null) {
                showHideListener.onShow(true);
            }
        }
        if (endAction != null) {
            endAction.run();
        }
    }

    /** Back to the idle state: not listening, no result, results hidden. */
    public void reset() {
        listening = false;
        hasResult = false;
        if (showingResult) {
            showingResult = false;
            if (showHideListener != null) {
                showHideListener.onHide(true);
            }
        }
    }

    /** Keeps the scroll offset that the selector passes with each scroll. */
    public void adjustOffset(int scrollY, boolean animated) {
        offset = scrollY;
    }

    public int getOffset() {
        return offset;
    }
}
