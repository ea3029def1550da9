/*
 * Operations a speech-wave view offers its controller: attaching to a parent, taking params,
 * starting, drawing audio, showing text, hiding.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.record;

import android.view.ViewGroup;

public interface SpeechViewContract<T extends ViewGroup> {

    void stopWave();

    void attachTo(T t);

    void applyParams(SpeechViewParams params);

    void setWaveVisible(boolean isVisible);

    void feedAudio(byte[] bytes);

    void start();

    void setResult(String result);
}
