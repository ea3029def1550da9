/*
 * Renders Code 128 barcodes and QR codes with ZXing into black-on-white bitmaps. Each public
 * creator first picks a width that is a whole multiple of the symbol's module count, so every
 * module gets the same pixel width. It then encodes at that size through encodeBitmap and scales
 * to the requested size when the result differs. QR codes use error correction level H, UTF-8 and
 * no margin; createQrCodeWithLogo draws a centered logo onto the QR image.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Hashtable;

/*
 * 条形码与二维码生成
 */


public final class BarcodeUtil {
    private static Bitmap encodeCode128(String contents, int desiredWidth, int desiredHeight) {
        return encodeBitmap(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
    }

    /**
     * After scaling, the intermediate bitmap is recycled only once a scaled copy exists; a null
     * from encoding is returned as is.
     */
    public static Bitmap createBarcode(String contents, int desiredWidth, int desiredHeight) {
        int barcodeWidth = calcCode128Width(desiredWidth, contents);

        Bitmap bitmap = encodeCode128(contents, barcodeWidth, desiredHeight);

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width != desiredWidth || height != desiredHeight) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
                if (scaled != null) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        }

        return bitmap;
    }

    private static int calcCode128Width(int desiredWidth, String contents) {
        Code128Writer writer = new Code128Writer();

        boolean[] matrix = writer.encode(contents);


        int codeWidth = Math.max(desiredWidth, matrix.length);
        // Ensures at least one pixel per module, then rounds down to a multiple. E.g. 90 modules
        // with desired width 300 gives 90 * 3 = 270; desired width 50 is raised to 90.
        return matrix.length * (int)Math.floor((double)codeWidth / (double)matrix.length);
    }

    private static int calcQrWidth(String contents, int desiredWidth){
        try {
            ByteMatrix matrix = Encoder.encode(contents,
                    ErrorCorrectionLevel.H, getHints()).getMatrix();
            if(matrix != null) {
                int w = matrix.getWidth();
                // Same rounding with integer division: 25 modules with desired width 210 gives
                // 200. Returns 0 on failure, which makes encodeBitmap return null.
                return Math.max(desiredWidth, w) / w * w;
            }
        } catch (WriterException e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * Shared by the width calculation and the encoding, so both see the same module count and
     * margin.
     */
    private static Hashtable getHints() {
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        return hints;
    }

    /**
     * desiredHeight is used only when scaling; the encoded bitmap is square at qrWidth.
     */
    public static Bitmap createQrCode(String contents, int desiredWidth, int desiredHeight){

        int qrWidth = calcQrWidth(contents, desiredWidth);

        Bitmap bitmap = encodeBitmap(contents, BarcodeFormat.QR_CODE, qrWidth, qrWidth);
        if(bitmap.getWidth() != desiredWidth){
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, desiredWidth,
                    desiredHeight, false);
            if (scaled != null) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }


    /**
     * drawOverlay paints onto the QR bitmap itself and returns that same instance, so the equals
     * check skips recycling it.
     */
    public static Bitmap createQrCodeWithLogo(String contents, int desiredWidth, Bitmap logoBitmap){
        Bitmap qrBitmap = createQrCode(contents, desiredWidth, desiredWidth);
        if(logoBitmap != null){
            Bitmap resultBitmap = drawOverlay(qrBitmap, logoBitmap);
            if(!qrBitmap.equals(resultBitmap)){
                qrBitmap.recycle();
            }
            qrBitmap = resultBitmap;
        }
        return qrBitmap;
    }

    /**
     * 合成两张bitmap为一张图
     */
    private static Bitmap drawOverlay(Bitmap bitmap, Bitmap overlay) {
        // Draws into the passed bitmap in place, so it must be mutable. Offsets center the
        // overlay; e.g. a 400 px code with an 80 px logo draws at (160, 160).
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(overlay,
                (bitmap.getWidth() - overlay.getWidth()) / 2,
                (bitmap.getHeight() - overlay.getHeight()) / 2, null);
        canvas.save();
        return bitmap;
    }


    /**
     * 编码生成 Bitmap
     */

    public static Bitmap encodeBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        // Returns null for empty contents or a non-positive size before any encoding.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        if (desiredWidth <= 0 || desiredHeight <= 0) {
            return null;
        }
        try {
            Hashtable hints = getHints();
            Writer writer = null;

            // Only QR_CODE and CODE_128 are handled; other formats throw a RuntimeException that
            // the catch below does not catch.
            if (format == BarcodeFormat.QR_CODE) {
                writer = new QRCodeWriter();
            } else if (format == BarcodeFormat.CODE_128) {
                writer = new Code128Writer();
            } else {
                throw new RuntimeException("Format not supported.");
            }

            BitMatrix result;
            result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);

            // The real size is read back from the matrix, because ZXing can return a size other
            // than the one requested.
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Fills the pixels row-major, so the index is y * width + x, matching
                    // setPixels with stride width.
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
