/*
 * Lays out a row of icon buttons spread evenly across the bar's width and forwards each tap, with
 * the button's index, to one listener. Icons arrive either as an array resource from XML or
 * through setIconRefArray; rebuildItems creates or refreshes the buttons, and updateLayout sets
 * their margins once a real width is known. onSizeChanged posts updateLayout, so spacing is
 * recomputed after every resize. Shadow drawing and visibility are delegated to a ShadowHelper
 * created in the constructor.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SmartisanBottomBar extends LinearLayout {
    private ShadowHelper mShadow;
    private ImageButton[] mButton;
    private OnItemClickListener mBottomInnerClickListener;
    /**
     * Width the current button params were computed for; resetting it to 0 forces the next
     * updateLayout to recompute them.
     */
    private int mWidth;
    private int[] mIcons;

    public interface OnItemClickListener {
        public void onClick(int itemPosition, View v);
    }

    public void setBottomInnerClickListener(OnItemClickListener l) {
        mBottomInnerClickListener = l;
    }

    public SmartisanBottomBar(Context context) {
        this(context, null);
    }

    public SmartisanBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartisanBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartisanBottomBar);
        // The styled attributes are read and recycled before any child is built; -1 means no icon
        // array was given.
        int iconRes = a.getResourceId(R.styleable.SmartisanBottomBar_bottomBarIconArray, -1);
        a.recycle();

        // The anonymous subclass supplies this bar's defaults: its own shadow drawable, shadow
        // shown, and vertical orientation.
        mShadow = new ShadowHelper(this, attrs, defStyle) {
            @Override
            public int getDefaultShadowRes() {
                return R.drawable.bottom_bar_shadow;
            }

            @Override
            public boolean getDefaultShadowVisible() {
                return true;
            }

            @Override
            protected int getShadowOrientation() {
                return LinearLayout.VERTICAL;
            }
        };
        setBackgroundResource(R.drawable.bottom_bar);

        // set padding
        int tmpPadding = getContext().getResources().getDimensionPixelSize(R.dimen.smartisan_small_blank_spacing_width);
        // Only horizontal padding is set, and createItemParams subtracts it from the width before
        // spacing the buttons.
        setPadding(tmpPadding, 0, tmpPadding, 0);

        if (iconRes >= 0) {
            setIconRefArray(iconRes);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the setLayoutParams calls in updateLayout until after the current layout
        // pass instead of issuing them during it.
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    /**
     * Example with width 1000, padding 20 per side and size 100: one button gets leftMargin
     * (1000-40-100)/2 = 430; three buttons get space (1000-40-300)/2 = 330, so margins are 0, 330,
     * 330 and the last button ends at the right padding. Integer division drops any remainder.
     * Before any buttons exist, the params carry only the fixed size.
     */
    private LinearLayout.LayoutParams createItemParams(int idx) {
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.samrtisan_button_fixed_height);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
        if (mButton != null && mButton.length > 0) {
            if (mButton.length == 1) {
                p.gravity = Gravity.CENTER;
                p.leftMargin = (mWidth - getPaddingLeft() - getPaddingRight() - size) / 2;
            } else {
                p.gravity = Gravity.CENTER_VERTICAL;
                int space = (mWidth - getPaddingLeft() - getPaddingRight() - size * mButton.length) / (mButton.length - 1);
                p.leftMargin = (idx == 0 ? 0 : space);
            }
        }
        return p;
    }

    private void updateLayout() {
        if (mButton == null) {
            return;
        }

        // A zero width before the first layout is skipped, and params are recomputed only when the
        // width actually changes or the buttons were rebuilt.
        if (getWidth() > 0 && getWidth() != mWidth) {
            mWidth = getWidth();
            for (int i = 0; i < mButton.length; i++) {
                mButton[i].setLayoutParams(createItemParams(i));
            }
        }
    }

    private void rebuildItems() {
        // Buttons are recreated only when their count changes; with the same count, the existing
        // buttons just receive the new icons.
        if (mButton == null || mButton.length != mIcons.length) {
            if (getChildCount() > 0) {
                removeAllViews();
            }

            mButton = new ImageButton[mIcons.length];
            // New buttons start with default params, so mWidth is cleared to make updateLayout
            // give them spaced params.
            mWidth = 0;
            for (int i = 0; i < mIcons.length; i++) {
                // The final copy lets each listener report its own position.
                final int itemIndex = i;
                mButton[i] = new ImageButton(getContext());
                mButton[i].setBackgroundColor(Color.TRANSPARENT);
                mButton[i].setImageResource(mIcons[itemIndex]);
                mButton[itemIndex].setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // With no listener set, taps are only tracked and go no further.
                        if (null != mBottomInnerClickListener) {
                            mBottomInnerClickListener.onClick(itemIndex, v);
                        }
                    }
                });
                addView(mButton[i]);
            }
        } else {
            for (int i = 0; i < mIcons.length; i++) {
                mButton[i].setImageResource(mIcons[i]);
            }
        }
    }

    public void setIconRefArray(int[] array) {
        // A null or empty array is ignored and the current buttons are kept.
        if (array != null && array.length > 0) {
            mIcons = array;
            rebuildItems();
            // If the bar has no width yet this does nothing, and the posted call from
            // onSizeChanged sets the spacing later.
            updateLayout();
        }
    }

    public void setIconRefArray(int array) {
        TypedArray ta = getContext().getResources().obtainTypedArray(array);
        int size = ta.length();
        int[] tmp = new int[size];
        for (int i = 0; i < size; i++) {
            // An entry that does not resolve to a resource becomes -1.
            tmp[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        setIconRefArray(tmp);
    }

    /**
     * Returns the live internal array, or null until icons have been set.
     */
    public ImageButton[] getBottomItems() {
        return mButton;
    }

    public void setShadowDrawable(int resId) {
        mShadow.setShadowDrawable(resId);
    }

    public void setShadowVisible(boolean visible) {
        mShadow.setShadowVisible(visible);
    }

    public ImageView getShadowView() {
        return mShadow.getShadowView();
    }

}
