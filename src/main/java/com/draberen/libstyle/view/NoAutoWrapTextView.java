/*
 * Draws a string in a plain View and breaks it onto a new line at whatever character would push
 * the line past the content width, with no regard for word boundaries. The constructor reads the
 * custom attributes first and then builds the Paint from them. Measuring and drawing each repeat
 * the same break loop: getViewHeight counts the lines to size the view, and drawLines emits them,
 * so the two loops must stay identical or the drawn text will not fit the measured height.
 */
package com.draberen.libstyle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.draberen.libstyle.R;

public class NoAutoWrapTextView extends View {
    private int measuredHeight = 0;
    private int measuredWidth = 0;
    private String textColor = "#333333";
    private int textSize = 40;
    private String text = "";
    private Paint paint;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * lineHeight is the font's top-to-bottom span from the Paint. contentWidth is the measured
     * width minus the custom left and right padding, and it is set in onMeasure.
     */
    private int  lineHeight,contentWidth;
    private float lineSpacing = 0;
    /**
     * These paddings come from the custom styleable attributes, not from View's own padding.
     */
    private int paddingTop,paddingBottom,paddingLeft,paddingRight;

    public  NoAutoWrapTextView(Context context){
        this(context,null);
    }

    public  NoAutoWrapTextView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public NoAutoWrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must run before initPaint, because the Paint takes its size and colour from the
        // values read here, which replace the field defaults.
        initAttributes(context,attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        // Color.parseColor throws IllegalArgumentException if the attribute holds an unparseable
        // colour string.
        paint.setColor(Color.parseColor(textColor));
        paint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = paint.getFontMetricsInt();
        lineHeight = Math.abs(fontMetrics.top-fontMetrics.bottom);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.NoAutoWrapTextView);
        paddingLeft = t.getDimensionPixelSize(R.styleable.NoAutoWrapTextView_paddingLeft,0);
        paddingRight = t.getDimensionPixelSize(R.styleable.NoAutoWrapTextView_paddingRight,0);
        paddingTop = t.getDimensionPixelSize(R.styleable.NoAutoWrapTextView_paddingTop,0);
        paddingBottom = t.getDimensionPixelSize(R.styleable.NoAutoWrapTextView_paddingBottom,0);
        text = t.getString(R.styleable.NoAutoWrapTextView_text);
        textColor = t.getString(R.styleable.NoAutoWrapTextView_textColor);
        if (textColor == null) {
            textColor = "#000000";
        }
        textSize = t.getDimensionPixelSize(R.styleable.NoAutoWrapTextView_textSize, 50);
        // The spacing is read as an integer attribute, not a dimension, so it is used as raw
        // pixels.
        lineSpacing = t.getInteger(R.styleable.NoAutoWrapTextView_lineSpacing,0);
        t.recycle();
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        // TextUtils.equals treats two nulls as equal, so setting null twice does not trigger a
        // relayout.
        if (!TextUtils.equals(text, this.text)) {
            this.text = text;
            // The height depends on the text, so a new text needs a new measure pass, and a
            // redraw, since a layout that keeps the same height does not redraw the view.
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        contentWidth = measuredWidth-paddingLeft-paddingRight;

        if (text != null) {
            // Only the height is replaced. The width is kept from super's measurement, and the
            // height spec is ignored.
            measuredHeight = (int) getViewHeight();

        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    private float getViewHeight() {
        char[] chars = text.toCharArray();//将字符串拆分成字符
        StringBuilder builder = new StringBuilder();//创建对象
        float lw = 0;//line width
        float cw = 0;//char width
        int lineCount = 0;//number of lines
        for (int index = 0; index < chars.length; index++) {
            // Line width is the sum of single-character widths, so any kerning between characters
            // is not counted.
            cw = paint.measureText(""+chars[index]);
            lw += cw;
            if(lw<=contentWidth){
                builder.append(chars[index]);
            }else{
                lineCount++;
                builder.delete(0, builder.length());
                builder.append(chars[index]);
                lw=cw;
            }
        }
        if(builder.toString().length() != 0){
            lineCount++;//最后剩下的不足一行的字符，只要不空，就要占一行的位置
        }
        float textHeight = lineHeight*lineCount;
        // For example, with lineHeight 50, three lines, lineSpacing 10 and zero padding, the
        // height is 150 + 10*2 = 170, since the spacing falls only between lines.
        return textHeight + lineSpacing*(lineCount-1) + paddingBottom + paddingTop;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {

        if (text == null) {
            return;
        }

        char[] chars = text.toCharArray();//将字符串拆分成字符
        StringBuilder builder = new StringBuilder();//对象
        float lw = 0; //line width;
        float cw = 0; //char width;
        float x= 0+paddingLeft;
        // Because lineHeight equals bottom minus top, this reduces to paddingTop minus
        // fontMetrics.top. For example, with top -40 and bottom 10 it gives paddingTop + 25 + 25 -
        // 10 = paddingTop + 40, so the tallest glyphs start at the top padding.
        float y = paddingTop+lineHeight/2+(fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.bottom+0;
        for (int index = 0; index < chars.length; index++) {
            cw = paint.measureText(""+chars[index]);
            lw += cw;
            if(lw<=contentWidth){
                builder.append(chars[index]);
            }else{
                canvas.drawText(builder.toString() , x,y,paint);
                // The step between lines matches the lineHeight + lineSpacing used in
                // getViewHeight.
                y +=lineHeight+lineSpacing;
                builder.delete(0, builder.length());
                builder.append(chars[index]);
                lw=cw;
            }
        }
        if (builder.toString().length() > 0) {
            canvas.drawText(builder.toString(),x,y,paint);
        }

    }
}
