/*
 * Runs on a decode thread's looper and decodes one camera frame per R.id.decode message. The frame
 * is rotated a quarter turn and read with the multi-format reader. The outcome goes to the
 * fragment's handler as decode_succeeded with a thumbnail, or as decode_failed carrying this
 * handler so a new frame is requested for it. When nothing is found, the QR finder patterns the
 * detector did see decide whether a zoom step is requested; these requests are throttled per
 * handler through lastZoomTime. R.id.quit ends the looper and with it the thread.
 */
package com.uuzuche.lib_zxing.decode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

final class DecodeHandler extends Handler {

    private final CaptureFragment fragment;
    private MultiFormatReader reader;
    /**
     * Time of this handler's last zoom request; together with zoomIntervalMs it keeps its zoom
     * requests at least one second apart.
     */
    private long lastZoomTime = 0;
    private long zoomIntervalMs = 1000;
    /**
     * Kept so findPossibleCenters can build its own detection hints from the same formats and
     * character set.
     */
    private final Map<DecodeHintType, Object> hints;


    DecodeHandler(CaptureFragment fragment, Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.hints = hints;
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // arg1 and arg2 carry the frame's width and height.
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Stops this thread's looper; DecodeThread.run then returns and the thread ends.
            Looper.myLooper().quit();
        }
    }


    private void decodeFrame(byte[] bytes, int width, int height) {
        Log.d("Decode", "decode");

        long start = System.currentTimeMillis();
        // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) moves to row x, column
        // height-1-y of an image that is height pixels wide. With width 4 and height 2, (0,0)
        // lands at index 1 and (0,1) at index 0. Only width*height bytes are written; the rest of
        // the new array stays zero.
        byte[] rotatedData = new byte[bytes.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = bytes[x + y * width];
            }
        }
        // The dimensions swap with the rotation, and the luminance source is built with the
        // rotated sizes.
        int tmp = width;
        width = height;
        height = tmp;

        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        Result rawResult = null;


        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            if (re instanceof NotFoundException) {
                // Only a frame with no code found is checked for finder patterns; other reader
                // errors leave the zoom alone.
                adjustZoom(findPossibleCenters(bitmap));
            }
        } finally {
            // The reader keeps state between decodeWithState calls, so it is reset after every
            // frame, whether or not decoding succeeded.
            reader.reset();
        }


        // Without a fragment handler the result is dropped and no new frame is requested for this
        // thread.
        if (fragment.getHandler() != null) {
            if (rawResult != null) {
                fragment.getHandler().removeMessages(R.id.decode_zoom);
                long end = System.currentTimeMillis();
                Log.d("Decode", "Found barcode---- (" + (end - start) + " ms):\n" + rawResult.toString());
                Message message = Message.obtain(fragment.getHandler(), R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // The thumbnail is rendered from the rotated source and stored under
                // barcode_bitmap, the key CaptureHandler reads.
                bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
                message.setData(bundle);
                message.sendToTarget();
                // Cleared both before and after sending, so a zoom queued by another thread in
                // between is removed as well.
                fragment.getHandler().removeMessages(R.id.decode_zoom);
            } else {
                Log.d("Decode", "not Found ");
                Message message = Message.obtain(fragment.getHandler(), R.id.decode_failed);
                // CaptureHandler reads obj to request the next frame for this same handler.
                message.obj = this;
                message.sendToTarget();
            }
        }
    }

    private void adjustZoom(List<ResultPoint> possibleCenter) {
        Handler handler = fragment.getHandler();
        if (possibleCenter == null || handler == null) {
            return;
        }
        Log.d("Decode", "zoom if need possibleCenters " + possibleCenter.size());
        // Only acts when exactly two finder patterns were seen; with none, one or three, nothing
        // changes.
        if (possibleCenter.size() == 2) {
            ResultPoint point1 = possibleCenter.get(0);
            ResultPoint point2 = possibleCenter.get(1);
            int width = (int) Math.abs(point1.getX() - point2.getX());
            int height = (int) Math.abs(point1.getY() - point2.getY());
            int max = Math.max(width, height);
            Rect rect = CameraManager.get().getFramingRect();
            if (rect == null) {
                return;
            }
            int rectValue = rect.right - rect.left;
            // Example: with a framing rectangle 600 wide and patterns 120 apart, 120 is below 200,
            // so a zoom is requested with obj 600/120 = 5. At 300 or more apart any pending zoom
            // is cancelled, and between 200 and 299 nothing is done.
            if (max < rectValue / 3) {
                // No new request is queued while one is already pending, or before zoomIntervalMs
                // has passed since this handler's last request.
                if (!handler.hasMessages(R.id.decode_zoom)
                        && SystemClock.currentThreadTimeMillis() - lastZoomTime > zoomIntervalMs) {
                    Message message = Message.obtain(handler, R.id.decode_zoom);
                    message.obj = rectValue/max;
                    lastZoomTime = SystemClock.currentThreadTimeMillis();
                    // The 600 ms delay leaves time for a success on any thread to cancel the zoom
                    // through removeMessages.
                    handler.sendMessageDelayed(message, 600);
                }
            } else if (max >= rectValue / 2){
                handler.removeMessages(R.id.decode_zoom);
            }
        }
    }

    /**
     * The QR finder patterns seen in a frame where no code could be read: the detector reports
     * each new one to its point callback (a code too far away shows two or fewer).
     */
    private List<ResultPoint> findPossibleCenters(BinaryBitmap bitmap) {
        final List<ResultPoint> centers = new ArrayList<>();
        // A copy keeps the shared hints map and its viewfinder callback unchanged; in the copy,
        // the callback just adds each reported point to centers.
        Map<DecodeHintType, Object> detectHints = new EnumMap<>(DecodeHintType.class);
        detectHints.putAll(hints);
        detectHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) centers::add);
        try {
            // Both getBlackMatrix and detect throw ReaderException subclasses, so if binarizing
            // fails, the points collected so far are still returned.
            new Detector(bitmap.getBlackMatrix()).detect(detectHints);
        } catch (ReaderException e) {
            // fewer than three patterns: those seen are in the list
        }
        return centers;
    }
}
