/*
 * Hosts one DecodeHandler on its own looper thread, with decode hints built once from the
 * requested formats, the character set and the result point callback. Callers must use getHandler,
 * which blocks until run() has created the handler.
 */
package com.uuzuche.lib_zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private final CaptureFragment fragment;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    /**
     * Counted down in run() once handler is set; getHandler waits on it.
     */
    private final CountDownLatch handlerReady;

    DecodeThread(CaptureFragment fragment,
                 Set<BarcodeFormat> decodeFormats,
                 String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.fragment = fragment;
        handlerReady = new CountDownLatch(1);
        hints = new HashMap<>(3);

        // A null or empty set means every format from the three DecodeFormats groups.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new HashSet<>();
            decodeFormats.addAll(DecodeFormats.formatGroup1);
            decodeFormats.addAll(DecodeFormats.formatGroup2);
            decodeFormats.addAll(DecodeFormats.formatGroup3);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        // TRY_HARDER is turned on only when CODABAR is among the formats.
        if(decodeFormats.contains(BarcodeFormat.CODABAR)) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);

    }

    Handler getHandler() {
        try {
            // Blocks the caller until run() has made the handler. If interrupted while waiting, it
            // returns the current value, which may still be null.
            handlerReady.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare must run before the handler is created so the DecodeHandler is bound to
        // this thread; loop() then blocks until R.id.quit stops it.
        Looper.prepare();
        handler = new DecodeHandler(fragment, hints);
        handlerReady.countDown();
        Looper.loop();
    }

}
