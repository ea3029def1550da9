/*
 * Layout for a barcode shown sideways: measuring swaps the width and height specs, so children are
 * laid out in a box with the offered dimensions transposed, and a Back key press is consumed by
 * hiding the container.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class FullBarcodeContainer extends LinearLayout {

    public FullBarcodeContainer(Context context) {
        this(context, null);
    }

    public FullBarcodeContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullBarcodeContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With swapped specs, an area offered as 1080 wide by 1920 high is measured as 1920 wide by
     * 1080 high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //横竖颠倒下条形码
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down half of a Back press is handled here; other keys and actions go to the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setVisibility(GONE);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
