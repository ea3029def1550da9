/*
 * Encodes text into QR code bitmaps and reads codes back from bitmaps or image files with ZXing,
 * then classifies and trims the decoded strings by their path prefix. analyzeBitmap shrinks the
 * picture to a bounded size and retries at ever larger bounds until a code is found or the bound
 * passes its limit, reporting through the callback; decode and decodeQRCode return the text or
 * null instead. getCodeType feeds the three isFor checks, which test against the prefix constants,
 * and subCode strips DOMAIN and the path to leave the payload.
 */
package com.netease.nim.uikit.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource;
import com.uuzuche.lib_zxing.decode.DecodeFormats;
import smartisan.cloud.im.log.ImLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 二维码工具类
 */
public class QRUtil {
    private static final String TAG = "QRUtil";
    /**
     * 添加好友二维码前缀
     */
    public static final String QR_CODE_FOR_ADD_FRIEND_HEAD = "im/qr/u/";

    /**
     * 邀请入群二维码前缀
     */
    public static final String QR_CODE_FOR_TEAM_HEAD = "im/qr/t/";

    /**
     * 扫码登录二维码前缀
     */
    public static final String QR_CODE_FOR_SCAN_QR_CODE = "qr/login/otts/scanned/";

    /**
     * Starting bound and step for analyzeBitmap: each retry adds this to the limit on the longer
     * side.
     */
    private static final int BITMAP_BASE_SIZE = 256;
    /**
     * Retries go on while the current bound is at most this, so bounds run 256, 512, ... 1792,
     * 2048, and the 2048 pass is the eighth and last.
     */
    private static final int BITMAP_MAX_SIZE = 1800;
    public static final String DOMAIN = "https://app.example/";
    private static final List<String> qrCodeHeadRegister = new ArrayList<>();
    static {
        qrCodeHeadRegister.add(QR_CODE_FOR_ADD_FRIEND_HEAD);
        qrCodeHeadRegister.add(QR_CODE_FOR_TEAM_HEAD);
        qrCodeHeadRegister.add(QR_CODE_FOR_SCAN_QR_CODE);
    }

    /**
     * 分析二维码图片
     *
     * @param bitmap 二维码图片
     */
    public static void analyzeBitmap(Bitmap bitmap, CodeUtils.AnalyzeCallback listener) {
        analyzeBitmap(bitmap, listener, BITMAP_BASE_SIZE);
    }

    private static void analyzeBitmap(Bitmap bitmap, CodeUtils.AnalyzeCallback listener, int maxSize) {
        ImLogger.log(TAG, "maxSize:" + maxSize);
        long start = System.currentTimeMillis();
        // Each pass scales the caller's original bitmap, not an earlier downscale; once maxSize
        // exceeds the longer side, every further pass decodes the image at its own size.
        Bitmap scaledBitmap = resizeQRCodeBitmap(bitmap, maxSize);
        ImLogger.log(TAG, "maxSize:" + maxSize + " duration:" + (System.currentTimeMillis() - start));

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        // The union of the three format groups is offered as the possible formats, and TRY_HARDER
        // makes every pass spend more time searching.
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        decodeFormats.addAll(DecodeFormats.formatGroup1);
        decodeFormats.addAll(DecodeFormats.formatGroup2);
        decodeFormats.addAll(DecodeFormats.formatGroup3);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        multiFormatReader.setHints(hints);
        // 开始对图像资源解码
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                new BitmapLuminanceSource(scaledBitmap))));
        } catch (Exception e) {
            e.printStackTrace();
            // Only a not-found result climbs to the next bound; any other exception drops straight
            // through to onAnalyzeFailed.
            if(e instanceof NotFoundException) {
                // Example: a miss at 1792 passes this check and retries at 2048; a miss at 2048
                // does not, so the listener gets onAnalyzeFailed.
                if(maxSize <= BITMAP_MAX_SIZE) {
                    // 未识别到时，以更大的尺寸重新缩放原图再试
                    analyzeBitmap(bitmap, listener, maxSize + BITMAP_BASE_SIZE);
                    // The recursive call reports the final outcome, so this frame must not fire a
                    // callback too.
                    return;
                }
            }
        }
        if (rawResult != null) {
            if (listener != null) {
                // The caller's unscaled bitmap is handed back with the decoded text.
                listener.onAnalyzeSuccess(bitmap, rawResult.getText());
            }
        } else {
            if (listener != null) {
                listener.onAnalyzeFailed();
            }
        }
    }

    /**
     * 创建指定宽、高的二维码图片（默认黑色前景，白色背景）
     * @param content 二维码内容
     * @param width 二维码图片的宽度
     * @param height 二维码图片的高度
     * @return 二维码图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Defaults are UTF-8 text, error-correction level H, a margin of 2, and black modules on
        // white.
        return createQRCodeBitmap(content, width, height, "utf-8", ErrorCorrectionLevel.H, 2, Color.BLACK, Color.WHITE);
    }

    /**
     * 创建指定大小的二维码图片
     *
     * @param content   二维码内容
     * @param widthPix  二维码宽度
     * @param heightPix 二维码高度
     * @param margin    二维码外边框大小(px)
     * @param codeColor 二维码颜色
     * @param bgColor   二维码背景色
     * @return 二维码图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            @Nullable String characterSet, @Nullable ErrorCorrectionLevel errorCorrectionLevel,
                                            int margin, @ColorInt int codeColor, @ColorInt int bgColor) {
        // Null or empty content, or a negative width or height, returns null before any encoding.
        if (TextUtils.isEmpty(content) ||
                widthPix < 0 || heightPix < 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 字符转码格式设置
            if (characterSet != null) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错级别设置
            if (errorCorrectionLevel != null) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            // 空白边距设置
            if (margin >= 0) {
                // A negative margin leaves this hint out, so the writer uses its own default quiet
                // zone.
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // 二维矩阵转为一维像素数据
            int[] pixels = new int[widthPix * heightPix];
            // Packs the matrix row by row: pixel (x, y) lands at y * widthPix + x, so with width
            // 200 the pixel at (3, 1) is index 203.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = codeColor;
                    } else {
                        pixels[y * widthPix + x] = bgColor;
                    }
                }
            }
            // ARGB_8888 keeps the alpha of codeColor and bgColor.
            bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        } catch (WriterException e) {
            // An encoding failure, such as content too long for a QR code, leaves bitmap null, and
            // null is returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String decode(String photo_path) {
        String text = null;

        // Up to three loads: full size, then inSampleSize 4, then 8; an out-of-memory error on the
        // third ends the loop with null.
        int sampleSize = 1;

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // 内存不足时逐步增大采样率重试
        while (sampleSize < 4) {
            try {
                Bitmap bmp = BitmapFactory.decodeFile(photo_path, opts);

                // decodeQRCode catches ordinary exceptions itself, but an OutOfMemoryError from
                // its pixel array reaches the catch below and also triggers a smaller reload; a
                // file BitmapFactory cannot read yields a null bitmap and so null text.
                text = decodeQRCode(bmp);
                break;
            } catch (OutOfMemoryError e) {
                sampleSize++;
                // Powers of two from 2 squared: sampleSize 2 gives 4 and 3 gives 8.
                opts.inSampleSize = (int) Math.pow(2.0d, sampleSize);
                e.printStackTrace();
                continue;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return text;
    }

    public static Bitmap decodeFileNoThrow(String photo_path) {

        Bitmap bmp = null;

        // Starting at 0 makes the retries use inSampleSize 2, 4 and 8 after a full-size attempt,
        // four loads in all.
        int sampleSize = 0;

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // 内存不足时逐步增大采样率重试
        while (sampleSize < 4) {
            try {
                bmp = BitmapFactory.decodeFile(photo_path, opts);
                break;
            } catch (OutOfMemoryError e) {
                sampleSize++;

                opts.inSampleSize = (int) Math.pow(2.0d, sampleSize);

                e.printStackTrace();
                continue;
            } catch (Exception e) {
                // Any other exception ends the loop, so the caller gets null rather than an
                // exception; null also comes back when all four loads run out of memory.
                e.printStackTrace();
                break;
            }
        }
        return bmp;
    }

    /**
     * Returns the string form of the decoded result, or null when bmp is null, no code is found or
     * any other exception is raised.
     */
    public static String decodeQRCode(Bitmap bmp) {
        String text = null;
        try {
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();

            int[] pixels = new int[bmpWidth * bmpHeight];

            bmp.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);

            RGBLuminanceSource rgb = new RGBLuminanceSource(bmpWidth, bmpHeight, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgb));
            Result result;
            QRCodeReader reader = new QRCodeReader();

            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // PURE_BARCODE tells the reader the image holds only the code, skipping the general
            // search for it within the picture.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

            result = reader.decode(binaryBitmap, hints);

            text = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Keeps everything up to and including the last slash, e.g. im/qr/u/42 gives im/qr/u/; null,
     * empty or slash-free input gives null.
     */
    public static String getCodeType(@Nullable String qrCode) {
        String subString = null;
        if (!TextUtils.isEmpty(qrCode)) {
            int sub = qrCode.lastIndexOf("/");
            if (sub != -1) {
                subString = qrCode.substring(0, sub + 1);
            }
        }
        return subString;
    }

    /**
     * 判断此二维码是否为扫码登录二维码
     *
     * @param qrCode 二维码
     * @return 是否为扫码登录二维码
     */
    public static boolean isForLogin(@Nullable String qrCode) {
        boolean result = false;
        if (!TextUtils.isEmpty(qrCode)) {
            String subString = getCodeType(qrCode);
            // A contains test lets the prefix still match with DOMAIN before it or further
            // segments after it, e.g. DOMAIN + qr/login/otts/scanned/7 has type DOMAIN +
            // qr/login/otts/scanned/, which contains the prefix.
            result = !TextUtils.isEmpty(subString) && subString.contains(QRUtil.QR_CODE_FOR_SCAN_QR_CODE);
        }
        return result;
    }

    /**
     * 判断此二维码是否为添加好友二维码
     *
     * @param qrCode 二维码
     * @return 是否为添加好友二维码
     */
    public static boolean isForSearchFriend(@Nullable String qrCode) {
        boolean result = false;
        if (!TextUtils.isEmpty(qrCode)) {
            String subString = getCodeType(qrCode);
            result = !TextUtils.isEmpty(subString) && subString.contains(QRUtil.QR_CODE_FOR_ADD_FRIEND_HEAD);
        }
        return result;
    }

    /**
     * 判断此二维码是否为邀请加群二维码
     *
     * @param qrCode 二维码
     * @return 是否为邀请加群二维码
     */
    public static boolean isForTeam(@Nullable String qrCode) {
        boolean result = false;
        if (!TextUtils.isEmpty(qrCode)) {
            String subString = getCodeType(qrCode);
            result = !TextUtils.isEmpty(subString) && subString.contains(QRUtil.QR_CODE_FOR_TEAM_HEAD);
        }
        return result;
    }

    /**
     * Only shrinks: a bitmap whose longer side is within maxSize comes back unchanged, and null
     * stays null.
     */
    private static Bitmap resizeQRCodeBitmap(@Nullable Bitmap bitmap, int maxSize) {

        if (bitmap == null) {
            return null;
        }

        //首先，缩小图片，保持宽高比
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int size = Math.max(bmpWidth, bmpHeight);
        if (size > maxSize) {
            // Scaling by the longer side keeps the aspect ratio; 1000x500 with maxSize 256 gives
            // ratio 0.256 and 256x128 after truncation.
            double ratio = maxSize / (double) size;
            bmpWidth = (int) (bmpWidth * ratio);
            bmpHeight = (int) (bmpHeight * ratio);
            // Unfiltered scaling keeps module edges hard instead of blending them into grey.
            bitmap = Bitmap.createScaledBitmap(bitmap, bmpWidth, bmpHeight, false);
        }

        return bitmap;
    }

    public static String subCode(@Nullable String qrCode) {
        return subCode(qrCode,"/");
    }

    /**
     * 拿到二维码中的内容
     * @param qrCode 二维码原始字符串
     * @param symbol split参数
     * @return 二维码内容
     */
    public static String subCode(@Nullable String qrCode,String symbol) {
        if(TextUtils.isEmpty(qrCode)) {
            return null;
        }
        String code = qrCode;
        // replace drops every occurrence of DOMAIN, not only a leading one.
        if(code.contains(DOMAIN)) {
            code = code.replace(DOMAIN,"");
        }
        // With a slash, only the text after the last one is kept, e.g. DOMAIN + im/qr/t/88 becomes
        // 88; a trailing slash yields an empty string and no slash yields null. Any other symbol
        // is removed everywhere, so a-b with symbol - gives ab.
        if("/".equals(symbol)) {
            int sub = code.lastIndexOf(symbol);
            if (sub != -1) {
                code = code.substring(sub + 1);
            } else {
                code = null;
            }
        } else {
            code = code.replace(symbol,"");
        }
        return code;
    }
}
