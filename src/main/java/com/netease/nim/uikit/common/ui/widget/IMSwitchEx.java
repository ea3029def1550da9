/*
 * A settings row that inflates a layout holding a title text and a SwitchEx toggle, then applies
 * XML attributes for the title, the initial state and the background shape. The child views must
 * be looked up before the style is applied, because styling writes to them. Each change of the
 * toggle's checked state is passed as a boolean to one registered listener.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import smartisan.widget.SwitchEx;

public class IMSwitchEx extends RelativeLayout {

    public IMSwitchEx(Context context) {
        this(context, null);
    }

    public IMSwitchEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMSwitchEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.im_switch_ex, this);
        // initTitle must run before initStyle, because initStyle sets text and checked state on
        // the views that initTitle looks up.
        initTitle();
        initStyle(context, attrs, defStyleAttr);
    }

    /**
     * Indexed by the BG_* constants, so the drawable order must match them; for example, switchBg
     * 2 picks the bottom selector.
     */
    private int[] mBgMap = new int[]{
            R.drawable.selector_setting_sub_item_bg_top,
            R.drawable.selector_setting_sub_item_bg_middle,
            R.drawable.selector_setting_sub_item_bg_bottom,
            R.drawable.selector_setting_sub_item_bg_single
    };

    private static final int BG_TOP = 0;
    private static final int BG_MIDDLE = 1;
    private static final int BG_BOTTOM = 2;
    private static final int BG_SINGLE = 3;

    private static final int STATE_ON = 0;
    private static final int STATE_OFF = 1;

    /**
     * init style
     */
    private void initStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IMSwitchEx, defStyleAttr, 0);
        CharSequence title = attributes.getText(R.styleable.IMSwitchEx_switchTitle);
        // With no switchState attribute, this defaults to STATE_OFF (1), so the switch starts
        // unchecked.
        int state = attributes.getInt(R.styleable.IMSwitchEx_switchState, STATE_OFF);
        // Expected to be 0 to 3, the indices of mBgMap; it defaults to BG_SINGLE.
        int bg = attributes.getInt(R.styleable.IMSwitchEx_switchBg, BG_SINGLE);
        attributes.recycle();
        // A missing or empty title keeps the text the inflated layout gives.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mSwitchEx.setChecked(state == STATE_ON);
        setBackgroundResource(mBgMap[bg]);
    }

    private SwitchEx mSwitchEx;
    private TextView mTitle;

    /**
     * Only one listener is held: registering again replaces it, and null stops forwarding.
     */
    private OnSwitchListener mListener;

    /**
     * init title
     */
    private void initTitle() {
        mSwitchEx = (SwitchEx) findViewById(R.id.switch_new_message_notification);
        mTitle = (TextView) findViewById(R.id.switch_title);
        mSwitchEx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    public interface OnSwitchListener {
        void onCheckedChanged(boolean on);
    }

    public boolean isChecked() {
        return mSwitchEx.isChecked();
    }

    public void registerSwitchListener(OnSwitchListener listener) {
        this.mListener = listener;
    }

    public void setChecked(boolean checked) {
        mSwitchEx.setChecked(checked);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTitle(int title) {
        mTitle.setText(title);
    }
}
