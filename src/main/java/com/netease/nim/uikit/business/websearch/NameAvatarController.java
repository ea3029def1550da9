/*
 * Keeps one process-wide instance that reads the avatar text dimensions from resources, and offers
 * a static helper that crops a bitmap into a circle.
 */
package com.netease.nim.uikit.business.websearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.netease.nim.uikit.R;

public class NameAvatarController {
    private static final String TAG = "NameAvatarController";
    private static NameAvatarController mAvatarTextPaintLoader = null;
    private float mDefaultFontSize;
    private int   mOffsetTop = 0;
    private int   mOffsetLeft = 0;
    private Bitmap mRoundBG = null;
    private Bitmap mDefaultCircleContactBitmap = null;
    private Context mContext;
    private static String FONT_CHINESE_NAME = "FZCCHK.TTF";
    private static String FONT_ENGLIST_NAME = "Gotham-Ultra.otf";

    private Paint mTextPaint_English, mTextPaint_Chinese;

    private NameAvatarController(Context ctx) {
        // Holding the application context instead of the caller's means the shared instance keeps
        // no activity alive.
        mContext = ctx.getApplicationContext();
        mOffsetTop = mContext.getResources().getDimensionPixelSize(R.dimen.name_avatar_font_offset_top);
        mOffsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.name_avatar_font_offset_left);
        mDefaultFontSize = mContext.getResources().getDimensionPixelSize(R.dimen.name_avatar_font_size);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NameAvatarController getInstances(Context context) {
        if (mAvatarTextPaintLoader == null) {
            mAvatarTextPaintLoader = new NameAvatarController(context.getApplicationContext());
        }
        return mAvatarTextPaintLoader;
    }

    /**
     * The output is a square whose side is the input's shorter side. An opaque circle is drawn
     * first, then SRC_IN keeps bitmap pixels only where that circle has alpha, so everything
     * outside it stays transparent. The source is drawn unscaled at the origin, so a 200x100 input
     * gives a 100x100 result showing its left 100x100 part inside the circle. With recycleInBitmap
     * set, the input must not be used afterwards.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap, boolean recycleInBitmap) {
        int length = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        Bitmap circlebitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circlebitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setColor(0xff424242);
        canvas.drawCircle(length / 2.0f, length / 2.0f, length / 2.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if (recycleInBitmap) {
            bitmap.recycle();
        }
        return circlebitmap;
    }

}
