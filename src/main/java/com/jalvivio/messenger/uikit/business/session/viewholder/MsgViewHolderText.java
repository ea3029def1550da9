/*
 * Renders a plain text message with emoji and tappable links, drawing its bubble on mParentLayout
 * directly while leftBackground and rightBackground return 0. A touch listener swaps in a pressed
 * bubble drawable on down and restores the normal style on up or cancel, never consuming the
 * event. setViewStyle picks the background and the text and link colors by direction and
 * re-applies the margins. It ends every bind and runs again on each touch release or cancel.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebShortLinkTextView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MsgViewHolderText extends MsgViewHolderBase {

    protected ImBrowserWebShortLinkTextView bodyTextView;
    /**
     * Layout that carries the bubble background, swapped between normal and pressed drawables.
     */
    private LinearLayout mParentLayout;

    public MsgViewHolderText(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        mParentLayout = findViewById(R.id.nim_message_item_layout);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        // A tap on the text is logged through the Sensors Data tracker and then handed to
        // onItemClick, which returns true here without other action.
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onItemClick();
            }
        });
        setTextColor();
        EmojiSpanHelper.setEmojiTextAndLinks(context, bodyTextView, getDisplayText(), 0,true);
        // 事件冲突处理
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setParentView(contentContainer);
        bodyTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every branch returns false, so the touch is never consumed and
                // LinkMovementMethod and the click listener still receive it.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The pressed drawable matches the direction; margins are re-applied with
                        // the same values, so pressing changes only the bubble's look.
                        if (isReceivedMessage()) {
                            mParentLayout.setBackgroundResource(R.drawable.bubble_standard_pressed);
                            setTextPadding();
                        } else {
                            mParentLayout.setBackgroundResource(R.drawable.bubble_me_pressed);
                            setTextPadding();
                        }
                        return false;
                    // CANCEL falls through to UP, so a gesture taken over by a parent, such as a
                    // list scroll, also restores the normal bubble.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setViewStyle();
                        return false;
                }
                return false;
            }
        });
        // Applying the normal style on each bind clears any pressed drawable or colors left from a
        // previous bind.
        setViewStyle();
    }

    private int getPressBgId() {
        return isReceivedMessage() ? R.drawable.bubble_standard_pressed : R.drawable.bubble_me_pressed;
    }

    private int getCommonBgId() {
        return isReceivedMessage() ? UIKitImpl.getOptions().messageLeftBackground : UIKitImpl.getOptions().messageRightBackground;
    }

    @Override
    protected boolean onItemClick() {
        return true;
    }

    /**
     * Both branches set the same properties (bubble drawable from the UIKit options, text color,
     * link color, margins), so a change of direction overwrites everything.
     */
    private void setViewStyle() {
        if (isReceivedMessage()) {
            mParentLayout.setBackgroundResource(UIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_A));
            bodyTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.message_link_text_color_receive));
            setTextPadding();
        } else {
            mParentLayout.setBackgroundResource(UIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.message_send));
            bodyTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.message_link_text_color_send));
            setTextPadding();
        }
    }

    /**
     * Margins are 13dp left, 11dp top, 12dp right and 11dp bottom. On API 25 and below, the bottom
     * margin drops by the text's extra line spacing: at density 3, 33 px minus 6 px of spacing
     * gives 27 px.
     */
    private void setTextPadding() {
        int topPadding = ScreenUtil.dpToPx(11.0F);
        int bottomPadding = ScreenUtil.dpToPx(11.0F);
        int leftPadding = ScreenUtil.dpToPx(13.0F);
        int rightPadding = ScreenUtil.dpToPx(12.0F);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            int margin = (int) bodyTextView.getLineSpacingExtra();
            bottomPadding = bottomPadding - margin;
        }
        // The cast needs bodyTextView's parent to be a LinearLayout; the params object is changed
        // in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyTextView.getLayoutParams();
        params.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    private void setTextColor() {
        if (isReceivedMessage()) {
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_A));
        } else {
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.message_send));
        }
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
