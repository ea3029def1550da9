/*
 * Shows a location message in a recent-list row: the full address, a title taken from the
 * message's short-address extension or else the full address, and a static map image built from
 * the attachment's latitude and longitude. After binding, it posts a task that narrows the address
 * text to leave room for the row's time label. The width of that label is measured through a
 * separate text view that is never shown.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.draberen.libstyle.font.ext.FreeScaleTextView;

/**
 * 位置消息ViewHolder
 */
public class MessageViewHolderLocation extends MessageViewHolderBase {
    /**
     * Side of the square map thumbnail, passed as both width and height to loadImage.
     */
    private static final int MAP_SHOT_SIZE = ScreenUtil.dpToPx(72.0F);

    private TextView addressTitleText;
    public TextView addressText;
    public MsgThumbImageView mapView;
    private FreeScaleTextView timeView;

    public MessageViewHolderLocation(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_location;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        mapView = findViewById(R.id.message_item_location_image);
        addressText = findViewById(R.id.message_item_location_address);
        addressTitleText = findViewById(R.id.txt_card_title);
        // Never added to the layout; it only measures how wide the time text is at the 8-size text
        // dimension.
        timeView = new FreeScaleTextView(context);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        addressText.setText(attachment.getAddress());
        String shortAddress = MessageExtHelper.getExtensionString("short_address", message);
        // TextUtils.isEmpty covers both a missing and an empty extension, so either case shows the
        // full address twice, as title and body.
        if(TextUtils.isEmpty(shortAddress)) {
            addressTitleText.setText(attachment.getAddress());
        } else {
            addressTitleText.setText(shortAddress);
        }
        mapView.loadImage(MessageExtHelper.getStaticMapUrl(attachment.getLatitude(), attachment.getLongitude()),
                MAP_SHOT_SIZE, MAP_SHOT_SIZE, 0);

        // Posted so the width math runs after this bind returns, once the parent has had a layout
        // pass to report a measured width. Example: a parent of 600px and a time of 80px give the
        // address a width of 520px.
        addressText.post(() -> {
            if (tvTime != null && timeView != null && addressText != null) {
                CharSequence timeText = tvTime.getText();
                if (TextUtils.isEmpty(timeText)) {
                    timeText = "12:12";
                }
                timeView.setText(timeText);
                timeView.setTextSizeDimen(R.dimen.text_size_8);
                timeView.measure(0, 0);
                int timeViewWidth = timeView.getMeasuredWidth();
                // 地址文本父布局的宽度
                int contentWidth = ((View) addressText.getParent()).getMeasuredWidth();
                // 地址文本宽度为父布局宽度减去时间宽度
                addressText.getLayoutParams().width = contentWidth - timeViewWidth;
                addressText.requestLayout();
            }
        });
    }
}
