/*
 * Coordinates a barcode scan on the UI thread. It starts three decode threads, feeds each of them
 * camera preview frames, and turns their replies into results, retries, auto-focus requests and
 * zoom steps. One state field, shared by every message path, decides what happens: SUCCESS means a
 * result was taken or decoding has not started, PREVIEW means frames are being decoded, and DONE
 * is set on shutdown. The constructor's latch holds back the first preview request until all
 * decode threads are in the set. quitSynchronously stops the threads and drops their pending
 * replies.
 */
package com.uuzuche.lib_zxing.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.uuzuche.lib_zxing.view.ViewfinderResultPointCallback;
import com.uuzuche.lib_zxing.view.ViewfinderView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class CaptureHandler extends Handler {

    private final CaptureFragment fragment;
    /**
     * Holds the three decode threads. restartPreviewAndDecode and quitSynchronously iterate it, so
     * it must be complete before either of them runs.
     */
    private final Set<DecodeThread> decoderThreads;
    private State state;
    /**
     * Counted down once, at the end of the constructor, after all three threads are added;
     * runWhenReady waits on it.
     */
    private CountDownLatch readyLatch;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureHandler(CaptureFragment fragment, Set<BarcodeFormat> decodeFormats, String filesets, ViewfinderView viewfinderView) {
        this.fragment = fragment;
        DecodeThread handlerThread = new DecodeThread(fragment, decodeFormats, filesets,
                new ViewfinderResultPointCallback(viewfinderView));
        decoderThreads = new HashSet<>();
        // Starts in SUCCESS because restartPreviewAndDecode only acts from that state, which is
        // what lets the first restart begin decoding.
        state = State.SUCCESS;
        readyLatch = new CountDownLatch(1);
        handlerThread.start();
        // The first thread's looper posts the preview start, and that start waits on readyLatch,
        // so it cannot read decoderThreads while the other two threads are still being added.
        handlerThread.getHandler().post(()->{startPreviewWhenReady(fragment);});

        DecodeThread handlerThread1 = new DecodeThread(fragment, decodeFormats, filesets,
                new ViewfinderResultPointCallback(viewfinderView));
        handlerThread1.start();

        decoderThreads.add(handlerThread);
        decoderThreads.add(handlerThread1);
        DecodeThread handlerThread2 = new DecodeThread(fragment, decodeFormats, filesets,
                new ViewfinderResultPointCallback(viewfinderView));
        handlerThread2.start();
        decoderThreads.add(handlerThread2);
        // Releases runWhenReady; without this the preview would never start.
        readyLatch.countDown();
    }

    private void startPreviewWhenReady(final CaptureFragment captureFragment) {
        // runWhenReady goes through CameraManager.execute, and the restart itself is then moved to
        // the UI thread.
        CameraManager.get().execute(() -> {
            runWhenReady(captureFragment);
        });
    }

    private void runWhenReady(final CaptureFragment captureFragment) {
        try {
            // If interrupted, the stack trace is printed and the restart still goes ahead.
            readyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // restartPreviewAndDecode changes state and draws on the fragment, so it runs on the UI
        // thread.
        captureFragment.getActivity().runOnUiThread(() -> restartPreviewAndDecode());
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Focus is requested with this handler as the target, so each auto_focus reply
            // schedules the next focus; the loop stops once state leaves PREVIEW.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            Log.d("Decode", "Got restart preview message");
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            Log.d("Decode", "Got decode succeeded message");
            // Three threads decode in parallel, so several may succeed on nearby frames. Only the
            // first reply after decoding started reaches the fragment; later ones are dropped.
            if (state == State.SUCCESS) {
                return;
            }
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            if (bundle != null) {
                // This is the thumbnail DecodeHandler attaches; barcode stays null if the message
                // has no data bundle.
                barcode = bundle.getParcelable("barcode_bitmap");
            }
            fragment.handleDecode((Result) message.obj, barcode);

        } else if (message.what == R.id.decode_failed) {// We're decoding as fast as possible, so when one decode fails,
            // start another.
            if (state == State.SUCCESS) {
                return;
            }
            Log.d("Decode", "decode fail  ");
            state = State.PREVIEW;
            // obj is the DecodeHandler whose frame failed, so only that thread gets a fresh frame,
            // and each thread keeps its own request loop going.
            DecodeHandler decoderHandler = (DecodeHandler) message.obj;
            CameraManager.get().requestPreviewFrame(decoderHandler, R.id.decode);

        } else if (message.what == R.id.return_scan_result) {
            Log.d("Decode", "Got return scan result message");
            fragment.getActivity().setResult(Activity.RESULT_OK, (Intent) message.obj);
            fragment.getActivity().finish();
        } else if (message.what == R.id.launch_product_query) {
            Log.d("Decode", "Got product query message");
            String url = (String) message.obj;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            fragment.getActivity().startActivity(intent);
        } else if (message.what == R.id.decode_zoom) {
            Camera camera = CameraManager.get().getCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            if (params == null || !params.isZoomSupported()) {
                return;
            }
            int currentZoom = params.getZoom();
            int maxZoom = params.getMaxZoom();
            // Example with maxZoom 99: from 0, half is 49, which is over 40, so the zoom becomes
            // 40. The next steps are 55, 70 and 85, and because 85 is above 84 the step after that
            // jumps to 99.
            if (currentZoom == 0) {
                // Jump to half the maximum zoom, but at most 40 steps.
                int newZoom = maxZoom / 2;
                if (newZoom > 40) {
                    newZoom = currentZoom + 40;
                }
                currentZoom = newZoom;
            } else if (currentZoom <= maxZoom - 15) {
                currentZoom = currentZoom + 15;
            } else {
                currentZoom = maxZoom;
            }
            params.setZoom(currentZoom);
            camera.setParameters(params);
        }
    }


    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // Each thread's DecodeHandler quits its looper on R.id.quit; getHandler blocks until that
        // handler exists.
        for (DecodeThread thread : decoderThreads) {
            Message quit = Message.obtain(thread.getHandler(), R.id.quit);
            quit.sendToTarget();
        }
        try {
            for (DecodeThread thread : decoderThreads) {
                // Waits at most 500 ms per thread, so up to 1.5 s for all three. An interrupt ends
                // the waiting early and shutdown carries on.
                thread.join(500L);
            }
        } catch (InterruptedException e) {
            // continue
        }

        // Replies already queued by the threads are discarded so that none reaches the fragment
        // after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Only acts after a result or at first start. In PREVIEW it does nothing, so repeated
        // restart messages do not request extra frames.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            fragment.drawViewfinder();
            for (DecodeThread thread : decoderThreads) {
                // One frame request per thread; the frame is delivered to that thread's handler as
                // R.id.decode.
                CameraManager.get().requestPreviewFrame(thread.getHandler(), R.id.decode);
            }
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
    }
}
