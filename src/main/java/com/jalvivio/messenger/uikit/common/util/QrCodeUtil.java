/*
 * Encodes URLs into QR code bitmaps, decodes barcodes from bitmaps, recognizes the app's own QR
 * link kinds by path, and composes share images from a background plus a generated code. Encoding
 * goes through ZXing's QRCodeWriter into a pixel array that fills an ARGB bitmap; decoding scales
 * the bitmap down and retries at growing sizes until ZXing finds a code or a size limit is
 * reached. The URL helpers cut links at their last slash or strip baseUrl, and createShareImage
 * joins encodeQrBitmap, overlayBitmap and ImageSaver.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.util.media.ImageSaver;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import smartisan.cloud.im.account.GrpcClientManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QrCodeUtil {
    /**
     * Built once at class load from the client manager's host, with a trailing slash;
     * stripBaseAndSegment removes it from links.
     */
    public static final String baseUrl = "https://" + GrpcClientManager.getInstance().imHost + "/";
    /**
     * Path prefixes of the three link kinds, filled by the static block; the three URL checks
     * below test the same literals directly.
     */
    private static final List<String> qrPathPrefixes = new ArrayList<>();

    static {
        qrPathPrefixes.add("im/qr/u/");
        qrPathPrefixes.add("im/qr/t/");
        qrPathPrefixes.add("qr/login/otts/scanned/");
    }

    @Nullable
    public static Bitmap createQrBitmap(String url, int widthPix, int heightPix) {
        // Defaults: UTF-8 text, the highest error correction level H, a margin of 2 modules, black
        // on white.
        return encodeQrBitmap(url, widthPix, heightPix, "utf-8", ErrorCorrectionLevel.H, 2, Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap encodeQrBitmap(String url, int widthPix, int heightPix,
                                        @Nullable String characterSet, @Nullable ErrorCorrectionLevel errorCorrectionLevel, int margin,
                                        @ColorInt int color_black, @ColorInt int color_white) {
        if (TextUtils.isEmpty(url)) return null;
        // An empty URL or a negative width or height gives null before any encoding.
        if (widthPix < 0 || heightPix < 0) return null;
        try {
            // 配置参数
            Map<com.google.zxing.EncodeHintType, Object> hints = new HashMap<>();
            if (characterSet != null) {
                hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (errorCorrectionLevel != null) {
                // 容错级别
                hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            // A negative margin omits the hint, so the library's default quiet zone is used.
            if (margin >= 0) {
                // 设置边距
                hints.put(com.google.zxing.EncodeHintType.MARGIN, margin);
            }
            // 生成二维矩阵
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(url, com.google.zxing.BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Row-major pixels: for widthPix 300, the matrix cell at x 2, y 1 lands at index 2 + 1
            // * 300 = 302.
            int[] pixels = new int[widthPix * heightPix];
            /*
             *下面这里按照二维码的算法，逐个生成二维码的图片，
             * 两个for循环是图片横列扫描的结果
             */
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[x + (y * widthPix)] = color_black;
                    } else {
                        pixels[x + (y * widthPix)] = color_white;
                    }
                }
            }
            //生成二维码图片
            Bitmap bitmap = null;
            DisplayMetrics dm = null;
            // With an app context the bitmap takes the screen's density; without one it keeps the
            // default density.
            if (AppContextHolder.getAPPContext() != null) {
                dm = AppContextHolder.getAPPContext().getResources().getDisplayMetrics();
            }
            if (dm == null) {
                bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(dm, widthPix, heightPix, Bitmap.Config.ARGB_8888);
            }
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Retries after OutOfMemoryError with inSampleSize 2, 4, then 8, so at most four decodes run
     * and a fourth failure returns null. Any other exception returns null at once, and an
     * undecodable file yields decodeFile's own null.
     */
    public static Bitmap decodeBitmapSafely(String selectedImage) {
        int tryTime = 0;
        BitmapFactory.Options op = new BitmapFactory.Options();
        while (tryTime < 4) {
            try {
                return BitmapFactory.decodeFile(selectedImage, op);
            } catch (OutOfMemoryError e) {
                tryTime++;
                op.inSampleSize = (int) Math.pow(2, tryTime);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static boolean isLoginQrUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Cuts the link after its last slash and looks for the login path anywhere in what
        // remains; a link with no slash gives null and so false.
        String qrBody = stripLastSegment(url);
        return !TextUtils.isEmpty(qrBody) && qrBody.contains("qr/login/otts/scanned/");
    }

    public static boolean isUserQrUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String qrBody = stripLastSegment(url);
        return !TextUtils.isEmpty(qrBody) && qrBody.contains("im/qr/u/");
    }

    public static boolean isTeamQrUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String qrBody = stripLastSegment(url);
        return !TextUtils.isEmpty(qrBody) && qrBody.contains("im/qr/t/");
    }

    /**
     * Keeps everything up to and including the last slash, so a/im/qr/u/abc becomes a/im/qr/u/;
     * empty input or no slash gives null.
     */
    public static String stripLastSegment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int idx = url.lastIndexOf("/");
        return (idx != -1) ? url.substring(0, idx + 1) : null;
    }

    /**
     * Returns the text after the last slash once baseUrl is removed, so baseUrl followed by
     * im/qr/t/42 gives 42; a trailing slash gives an empty string.
     */
    public static String getLastSegment(String url) {
        return stripBaseAndSegment(url, "/");
    }

    public static String stripBaseAndSegment(String url, String divider) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains(baseUrl)) {
            url = url.replace(baseUrl, "");
        }
        // Only a divider of exactly one slash cuts at the last occurrence; any other divider is
        // removed everywhere in the remaining text.
        if ("/".equals(divider)) {
            int idx = url.lastIndexOf(divider);
            return (idx != -1) ? url.substring(idx + 1) : null;
        } else {
            return url.replace(divider, "");
        }
    }

    /**
     * Shrinks so the longer side equals maxSize, keeping the aspect ratio: 1000x500 with maxSize
     * 256 scales by 0.256 to 256x128. Smaller bitmaps are returned as the same object, never
     * enlarged.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int maxSize) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        int size = Math.max(width, height);
        if (size > maxSize) {
            double scale = maxSize * 1.0 / size;
            return Bitmap.createScaledBitmap(origin, (int) (scale * width), (int) (scale * height), false);
        }
        return origin;
    }

    /** The bitmap's pixels as the decoder's luminance source. */
    private static com.google.zxing.LuminanceSource luminanceSource(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    /** A mutable copy of the background with the overlay drawn at left, top. */
    private static Bitmap overlayBitmap(Bitmap background, Bitmap overlay, int left, int top) {
        // Drawing goes to the copy, so the passed background is not modified.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new android.graphics.Canvas(result).drawBitmap(overlay, left, top, null);
        return result;
    }

    public static void decodeQrCode(Bitmap bitmap, com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback callback) {
        // Starts the size search at 256 pixels for the longer side.
        decodeQrCodeWithSize(bitmap, callback, 256);
    }

    /**
     * Each attempt scales the original bitmap anew; only a NotFoundException retries, adding 256
     * while maxSize is at most 1800, so sizes run 256, 512 and on up to 2048, eight attempts in
     * all. Other exceptions and OutOfMemoryError end in onAnalyzeFailed, and a null bitmap returns
     * with no callback. The retry returns right after the nested call, so each decodeQrCode call
     * fires at most one callback.
     */
    private static void decodeQrCodeWithSize(Bitmap bitmap, com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback callback, int maxSize) {
        if (bitmap == null) {
            return;
        }
        FlashimLog.log("QRUtil", "maxSize:" + maxSize);
        //生成原尺寸压缩过的
        long startTime = System.currentTimeMillis();
        Bitmap scaled = scaleBitmap(bitmap, maxSize);
        long consume = System.currentTimeMillis() - startTime;
        FlashimLog.log("QRUtil", "maxSize:" + maxSize + " duration:" + consume);
        com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();
        Hashtable hints = new Hashtable(2);
        Vector vector = new Vector();
        // The scanner's one-dimensional, QR code and Data Matrix formats.
        vector.addAll(java.util.EnumSet.of(com.google.zxing.BarcodeFormat.UPC_A, com.google.zxing.BarcodeFormat.UPC_E,
                com.google.zxing.BarcodeFormat.EAN_13, com.google.zxing.BarcodeFormat.EAN_8, com.google.zxing.BarcodeFormat.RSS_14,
                com.google.zxing.BarcodeFormat.CODE_39, com.google.zxing.BarcodeFormat.CODE_93, com.google.zxing.BarcodeFormat.CODE_128,
                com.google.zxing.BarcodeFormat.ITF, com.google.zxing.BarcodeFormat.CODABAR));
        vector.add(com.google.zxing.BarcodeFormat.QR_CODE);
        vector.add(com.google.zxing.BarcodeFormat.DATA_MATRIX);
        hints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, vector);
        // TRY_HARDER makes the reader spend more time searching each image.
        hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        com.google.zxing.Result result = null;
        try {
            result = reader.decodeWithState(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(luminanceSource(scaled))));
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof com.google.zxing.NotFoundException) {
                if (maxSize <= 1800) {
                    int nextSize = maxSize + 256;
                    decodeQrCodeWithSize(bitmap, callback, nextSize);
                    return;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (callback != null) {
                // Success hands back the original, unscaled bitmap together with the result.
                callback.onAnalyzeSuccess(bitmap, result);
            }
        } else {
            if (callback != null) {
                callback.onAnalyzeFailed();
            }
        }
    }

    /**
     * Loads the background from the asset path start, encodes url at widthPix by heightPix with
     * qrSize passed as the QR margin, draws it at offsetX, offsetY and saves the result as
     * share_image.jpg. Returns null if encoding or saving fails; an asset that cannot be opened
     * throws IOException.
     */
    public static File createShareImage(Context context, String start, String url, int widthPix, int heightPix, int qrSize, int offsetX, int offsetY, boolean exportToGallery) throws IOException {
        Resources resources = context.getResources();
        AssetManager assetManager = resources.getAssets();
        InputStream inputStream = assetManager.open(start);
        Bitmap bk;
        try {
            bk = BitmapFactory.decodeStream(inputStream);
        } finally {
            // Closed in finally so the stream is released even if decoding throws.
            inputStream.close();
        }
        Bitmap er = encodeQrBitmap(url, widthPix, heightPix, "utf-8", ErrorCorrectionLevel.H, qrSize, Color.BLACK, Color.WHITE);
        if (er == null) {
            return null;
        }
        bk = overlayBitmap(bk, er, offsetX, offsetY);
        String savedPath = ImageSaver.saveImage(context, bk, "share_image.jpg", exportToGallery);
        if (TextUtils.isEmpty(savedPath)) {
            return null;
        }
        return new File(savedPath);
    }

    public static File createShareImage(Context context, String start, String url, int widthPix, int heightPix, int qrSize, int offsetX, int offsetY) throws IOException {
        // Same as above, without exporting to the gallery.
        return createShareImage(context, start, url, widthPix, heightPix, qrSize, offsetX, offsetY, false);
    }

    /**
     * Saves a drawable resource unchanged as temp_share_image.jpg, not exported; an empty saved
     * path gives null.
     */
    public static File createTempShareImage(Context context, int drawableId) {
        Resources resources = context.getResources();
        Bitmap bg = BitmapFactory.decodeResource(resources, drawableId);
        String savedPath = ImageSaver.saveImage(context, bg, "temp_share_image.jpg", false);
        if (TextUtils.isEmpty(savedPath)) {
            return null;
        }
        return new File(savedPath);
    }

}
