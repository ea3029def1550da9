// Stand-in for the iFlytek speech recognizer: audio is taken and its volume reported, but the
// recognition cloud is not reachable, so a session ends with a network error and no result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private static final String NO_SERVICE = "speech recognition service not reachable";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** The parameters only tune the recognition cloud, which is not reachable. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public synchronized int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recognizerListener != null) {
                    recognizerListener.onBeginOfSpeech();
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    /** Reports the volume of 16-bit PCM audio on a 0..30 scale, from its mean amplitude. */
    public synchronized int writeAudio(final byte[] data, int offset, int length) {
        if (!listening || data == null) {
            return ErrorCode.ERROR_NETWORK;
        }
        long sum = 0;
        int samples = 0;
        for (int i = offset; i + 1 < offset + length && i + 1 < data.length; i += 2) {
            sum += Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            samples++;
        }
        final int volume = samples == 0 ? 0 : (int) (sum / samples * 30 / Short.MAX_VALUE);
        final RecognizerListener current = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onVolumeChanged(volume, data);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public synchronized void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        final RecognizerListener current = listener;
        listener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onEndOfSpeech();
                    current.onError(new SpeechError(ErrorCode.ERROR_NETWORK, NO_SERVICE));
                }
            }
        });
    }

    public synchronized void cancel() {
        listening = false;
        listener = null;
    }

    public synchronized boolean isListening() {
        return listening;
    }

    public synchronized boolean destroy() {
        cancel();
        return true;
    }

    /** Lexicons are kept by the recognition cloud, which is not reachable. */
    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener lexiconListener) {
        return ErrorCode.ERROR_NETWORK;
    }
}
