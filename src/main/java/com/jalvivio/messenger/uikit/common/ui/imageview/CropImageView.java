/*
 * Keeps the bitmap given to setImageBitmap. crop cuts the largest centred region with the output's
 * aspect ratio and scales it down to the output size. The result is returned as JPEG bytes or
 * written to a file at quality 90.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Shows the picked image and crops its centre to the output aspect ratio, scaled to the output
 * size (no gestures: the crop is always the centred one).
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private int outputX;
    private int outputY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutputSize(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void clear() {
        // Calls the super method so the override does not run, then drops the kept bitmap.
        super.setImageBitmap(null);
        bitmap = null;
    }

    private Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // An output size of zero or less falls back to the bitmap's own size, which makes the crop
        // the whole image.
        int ox = outputX > 0 ? outputX : w, oy = outputY > 0 ? outputY : h;
        // The largest centred part with the output's aspect ratio.
        int cw = Math.min(w, Math.round((float) h * ox / oy)), ch = Math.min(h, Math.round((float) w * oy / ox));
        // For a 1000x800 bitmap and 300x300 output: cw = min(1000, 800) = 800 and ch = min(800,
        // 1000) = 800, so the part starts at (100, 0) and is 800x800.
        Bitmap part = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // Never scaled above the cut part, so a small image gives an output smaller than asked
        // for. In the example above the result is 300x300.
        return Bitmap.createScaledBitmap(part, Math.min(ox, cw), Math.min(oy, ch), true);
    }

    public byte[] getCroppedImage() {
        Bitmap out = crop();
        if (out == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }

    public boolean saveCroppedImage(String path) {
        Bitmap out = crop();
        if (out == null) {
            return false;
        }
        try (FileOutputStream stream = new FileOutputStream(path)) {
            // A failure to open or write the file, or any other exception, returns false.
            return out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return false;
        }
    }
}
