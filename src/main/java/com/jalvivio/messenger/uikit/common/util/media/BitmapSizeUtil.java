/*
 * Computes bitmap downsampling factors, either from a pixel budget or from a requested width and
 * height. It also enlarges a sampling divisor until the decoded image fits the largest texture
 * OpenGL ES reports. The texture limit is read from the GL driver once and kept in a static field,
 * and the power-of-two rounding is used only by the texture fit.
 */
package com.jalvivio.messenger.uikit.common.util.media;

import android.opengl.GLES10;

public class BitmapSizeUtil {

    /**
     * Cached GL_MAX_TEXTURE_SIZE; 0 means not read yet, so getTextureSize queries the driver
     * again.
     */
    private static int maxTextureSize; //OpenGL ES单个纹理最大值


    public static int computeSampleSizeFromFile(String src, int targetPixel) {
        int[] bitmapBounds = ImageUtils.readImageSize(src);
        return BitmapSizeUtil.computeSampleSize(bitmapBounds[0], bitmapBounds[1], targetPixel);
    }

    public static int computeSampleSize(int srcWidth, int srcHeight, int targetPixel) {
        int sampleSize = 1;
        if (srcWidth > 0 && srcHeight > 0) {
            int numRawDataPixel = srcWidth * srcHeight;
            // Square root because the divisor shrinks both sides: 4000x3000 with a target of
            // 1,000,000 gives sqrt(12) ≈ 3.46, truncated to 3.
            sampleSize = (int) Math.sqrt((float) numRawDataPixel / targetPixel);
            if (sampleSize < 1) {
                sampleSize = 1;
            }
        }
        return sampleSize;
    }

    public static int computeInSampleSize(int rawWidth, int rawHeight, int reqWidth, int reqHeight) {
        if (rawWidth <= 0 || rawHeight <= 0) {
            return 1;
        }
        if (reqWidth <= 0 && reqHeight <= 0) {
            return 1;
        } else {
            if (reqWidth <= 0) {
                // The missing side follows the source aspect ratio, rounded: 4000x3000 with
                // reqWidth 1000 gives reqHeight 750.
                reqWidth = (int) ((float) (rawWidth * reqHeight) / rawHeight + 0.5f);
            } else if (reqHeight <= 0) {
                reqHeight = (int) ((float) (rawHeight * reqWidth) / rawWidth + 0.5f);
            }
        }

        int inSampleSize = 1;

        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int heightRatio = Math.round((float) rawHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) rawWidth / (float) reqWidth);
            // Taking the smaller ratio keeps the result at least as large as the request on both
            // sides.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            if (inSampleSize == 0) {
                inSampleSize = 1;
            }
            final float totalPixels = rawWidth * rawHeight;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // The factor then grows until the pixel count is at most twice the requested area:
            // 4000x3000 to 1000x750 with factor 4 gives 750,000 pixels, under the 1,500,000 cap,
            // so 4 is returned.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static final int fitToTextureSize(int size, int width, int height) {
        int maxSize = BitmapSizeUtil.getTextureSize();
        if (maxSize > 0) {
            if (height > size || width > size) {
                // Example with a limit of 4096, a 10000x5000 image and size 1: at 2 the width 5000
                // is still too large, at 3 both fit, and rounding then gives 4.
                while ((height / (float) size) > maxSize || (width / (float) size) > maxSize) {
                    size += 1;
                }
                size = roundUpToPowerOfTwo(size);
            }
        }
        return size;
    }

    public static final int getTextureSize() {
        // The query reads the GL context current on the calling thread; a zero result is not
        // cached, so later calls ask again.
        if (maxTextureSize > 0) return maxTextureSize;

        final int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxTextureSize = maxSize[0];
        return maxTextureSize;
    }

    private static final int roundUpToPowerOfTwo(final int i) {
        // Powers of two and 0 come back unchanged; otherwise the bit length n of i gives 2^n, so 5
        // (binary 101) becomes 8.
        if ((i - 1 & i) == 0) return i;

        int result = 0;
        int input = i;
        while (input > 0) {
            result++;
            input >>= 1;
        }
        return 1 << result;
    }
}
