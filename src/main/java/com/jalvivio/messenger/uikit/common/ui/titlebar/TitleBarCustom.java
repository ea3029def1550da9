/*
 * A title bar view that inflates a layout holding a title and two text buttons into itself, then
 * styles them once from XML attributes in the constructor. The constructor finds the child views
 * first, then reads the attributes into their text, size, background and visibility. It reads
 * useBackBtn before the left-button attributes, because that flag decides whether those attributes
 * are used at all. Public setters change the same three views afterwards. The XML show flags hide
 * a button with INVISIBLE, while the visibility setters use GONE.
 */
package com.jalvivio.messenger.uikit.common.ui.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class TitleBarCustom extends RelativeLayout {
    protected Context context;
    protected Resources resources;

    protected final View rootView; // 根View
    protected TextView titleView; // 中间的Title
    protected TextView leftBtn;
    protected TextView rightBtn;
    protected boolean useBackBtn;

    public TitleBarCustom(Context context) {
        this(context, null);
    }

    public TitleBarCustom(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarCustom(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        resources = context.getResources();

        // Because attachToRoot is true and this layout is the root, inflate returns this view
        // itself, so rootView is the bar and findView searches the children that were just added.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.title_bar_custom, this, true);

        // These lookups must come before any attribute is applied, since every setter below
        // dereferences these fields.
        titleView = (TextView) findView(R.id.title_bar_title);
        leftBtn = (TextView) findView(R.id.title_bar_btn_left);
        rightBtn = (TextView) findView(R.id.title_bar_btn_right);

        // defStyle is passed as the default style attribute, and the array must be recycled once
        // the last value has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarCustom, defStyle, 0);

        // -1 is a sentinel: a size set in XML always resolves to zero or more, so only sizes that
        // were set override the layout's own size. The value is already in pixels (16sp at density
        // 2 gives 32), so it is applied with COMPLEX_UNIT_PX rather than converted again.
        int textSizeLeft = ta.getDimensionPixelSize(R.styleable.TitleBarCustom_title_custom_leftBtnTextSize, -1);
        if (textSizeLeft >= 0) {
            leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLeft);
        }

        // Defaults to true, so the bar shows the stock back button unless XML turns it off; it
        // must be set before applyLeftBtnAttributes reads it.
        useBackBtn = ta.getBoolean(R.styleable.TitleBarCustom_title_custom_useBackBtn, true);
        applyLeftBtnAttributes(ta);

        boolean rightButtonShow = ta.getBoolean(R.styleable.TitleBarCustom_title_custom_rightBtn_show, true);
        // INVISIBLE keeps the button's space in the layout, unlike setRightBtnVisible, which uses
        // GONE.
        rightBtn.setVisibility(rightButtonShow ? View.VISIBLE : View.INVISIBLE);

        Drawable rightBtnBackground = ta.getDrawable(R.styleable.TitleBarCustom_title_custom_rightBtnBackground);
        if (rightBtnBackground != null) {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
            // the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rightBtn.setBackground(rightBtnBackground);
            } else {
                rightBtn.setBackgroundDrawable(rightBtnBackground);
            }
        }

        int textSizeRight = ta.getDimensionPixelSize(R.styleable.TitleBarCustom_title_custom_rightBtnTextSize, -1);
        if (textSizeRight >= 0) {
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRight);
        }

        // rightButtonText
        String rightButtonText = ta.getString(R.styleable.TitleBarCustom_title_custom_rightBtnText);
        // getString gives null when the attribute is absent, which leaves the button with no text.
        setRightBtnText(rightButtonText);

        // title
        String title = ta.getString(R.styleable.TitleBarCustom_title_custom_titleText);
        setTitle(title);

        // title size
        int titleSize = ta.getDimensionPixelSize(R.styleable.TitleBarCustom_title_custom_titleTextSize, -1);
        if (titleSize >= 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        // Every attribute read happens above this line, because the array must not be used after
        // it is recycled.
        ta.recycle();
    }

    /**
     * With the back button enabled, the leftBtnText, leftBtnBackground and leftBtn_show attributes
     * are ignored, although any left text size read earlier still applies.
     */
    protected void applyLeftBtnAttributes(TypedArray ta) {
        if (useBackBtn) {
            setLeftBtnText(R.string.btn_back);
            leftBtn.setBackgroundResource(R.drawable.nim_titlebar_back_button_selector);
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            String leftButtonText = ta.getString(R.styleable.TitleBarCustom_title_custom_leftBtnText);
            setLeftBtnText(leftButtonText);

            Drawable leftButtonBackground = ta.getDrawable(R.styleable.TitleBarCustom_title_custom_leftBtnBackground);
            if (leftButtonBackground != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    leftBtn.setBackground(leftButtonBackground);
                } else {
                    leftBtn.setBackgroundDrawable(leftButtonBackground);
                }
            }

            boolean leftButtonShow = ta.getBoolean(R.styleable.TitleBarCustom_title_custom_leftBtn_show, true);
            leftBtn.setVisibility(leftButtonShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The String overloads are protected and serve the constructor's attribute values; the content
     * description repeats the text so accessibility services read the same label.
     */
    protected void setLeftBtnText(String text) {
        this.leftBtn.setText(text);
        this.leftBtn.setContentDescription(text);
    }

    protected void setRightBtnText(String text) {
        this.rightBtn.setText(text);
        this.rightBtn.setContentDescription(text);
    }


    // ****************************** 对外公开方法 ******************************

    public void setLeftBtnText(@StringRes int resid) {
        String text = resources.getString(resid);
        this.leftBtn.setText(text);
        this.leftBtn.setContentDescription(text);
    }

    public void setRightBtnText(@StringRes int resid) {
        String text = resources.getString(resid);
        this.rightBtn.setText(text);
        this.rightBtn.setContentDescription(text);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
        this.titleView.setContentDescription(title);
    }

    /**
     * GONE also frees the button's space, which differs from the INVISIBLE used by the XML show
     * flag.
     */
    public void setRightBtnVisible(boolean visible) {
        int visibility = (visible ? View.VISIBLE : View.GONE);
        this.rightBtn.setVisibility(visibility);
    }

    public void setLeftBtnVisible(boolean visible) {
        int visibility = (visible ? View.VISIBLE : View.GONE);
        this.leftBtn.setVisibility(visibility);
    }

    /**
     * Each call replaces the button's previous listener rather than adding another one.
     */
    public void setLeftBtnClickListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setLeftBtnBackground(@DrawableRes int resid) {
        leftBtn.setBackgroundResource(resid);
    }

    public void setRightBtnBackground(@DrawableRes int resid) {
        rightBtn.setBackgroundResource(resid);
    }


    // ****************************** 内部使用 ******************************

    private View findView(@IdRes int resid) {
        return rootView.findViewById(resid);
    }
}
