/*
 * Draws a byte array of waveform samples as a horizontal midline plus vertical bars centred on it,
 * stretched across the drawable's bounds width. Values are read as unsigned 0 to 255 and linearly
 * interpolated between neighbouring samples, so an array of any length maps onto any width.
 */
package com.jalvivio.messenger.uikit.speech.waveview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;

public class WaveDrawable extends Drawable{

    private Paint paint;
    /**
     * Used as given; the array is not copied.
     */
    private byte[] waveData;
    private float amplitudeScale; // 幅度缩放比例
    private float pointGap; // 点间隔
    private int paddingLeft;
    private int paddingRight;

    /**
     * Any exception while reading resources is printed and swallowed, which can leave paint null;
     * draw then returns early.
     */
    public WaveDrawable(Context context, byte[] waveformData, int color) {
        try{
            Resources res = context.getResources();
            waveData = waveformData;
            paddingLeft = ScreenUtil.dpToPx(6F);
            paddingRight = ScreenUtil.dpToPx(6F);
            pointGap = ScreenUtil.dpToPx(1F)/3F;
            // A sample value of 500 maps to the full wave-height dimension, and 250 maps to half
            // of it.
            amplitudeScale = res.getDimensionPixelSize(R.dimen.bubble_list_item_wave_height) * 1F / 500F; // 最大波峰为500


            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.bubble_wave_form_size)/2F);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (paint == null || waveData == null) {
            FlashimLog.logVoice("WaveDrawable draw异常");
            return;
        }

        int width = getBounds().width();
        int height = getBounds().height();
        canvas.save();
        // The integer division happens before the float conversion, so an odd height such as 41
        // puts the centre at 20.
        float centerY = height / 2;
        // Drawn before the clip, so the midline spans the full width, padding included.
        canvas.drawLine(0,centerY,width,centerY,paint); // 中间线
        canvas.clipRect(paddingLeft,0F, width - paddingRight,height); // 首尾留出空白
        float xPoint = paddingLeft;// 初始位置
        int pointCount = waveData.length;

        for (float rawX = 0, clipWidth = width - paddingLeft - paddingRight;
             rawX < clipWidth;
             rawX += pointGap , xPoint+=pointGap) { //每隔一个点间隔画一个波形点
            // Maps the bar position to a fractional sample index. For example, clipWidth 200 with
            // 100 samples at rawX 51 gives 25.5, so the bar is the midpoint of samples 25 and 26.
            float scaleRaw = rawX / clipWidth * pointCount; // 推算出符合波形对应位置的比例
            int scaleRawL = (int)scaleRaw; // 向下取整
            // The mask reads each byte as 0 to 255 instead of -128 to 127.
            float dataPointL = (scaleRawL >= 0 && scaleRawL < pointCount )?(waveData[scaleRawL]&0xFF):0; // 获取左边临近点，防止越界
            int scaleRawR = scaleRawL + 1;
            float dataPointR = (scaleRawR >= 0 && scaleRawR < pointCount )?(waveData[scaleRawR]&0xFF):0; // 获取右边临近点，防止越界
            // The bar's total length is the value times amplitudeScale, split evenly above and
            // below the centre, and the (short) cast drops the fraction first. With an empty array
            // every value is 0, so only the midline shows.
            float dataPointM = dataPointL + (dataPointR - dataPointL)*(scaleRaw - scaleRawL); // 边缘数值的推算数值
            // 绘制波形竖线
            canvas.drawLine(xPoint,centerY - (short)dataPointM * amplitudeScale/2f, xPoint, centerY + ((short)dataPointM*amplitudeScale)/2f, paint);

        }
        // Undoes the clip, so later drawing on this canvas is not limited to the padded area.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
