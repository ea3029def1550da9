/*
 * Shows a location message as a square static map thumbnail, the full address and a short address
 * title. inflateContentView looks up the three views, and bindContentView fills them from the
 * message's LocationAttachment and its extension data.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

public class MessageViewHolderLocation extends MessageViewHolderBase {
    public TextView addressText;
    public MsgThumbImageView mapView;
    private TextView addressTitleText;

    /**
     * Converted from 72 dp to pixels once, when the class loads, and used for both width and
     * height of the map image.
     */
    private final static int MAP_SHOT_SIZE = ScreenUtil.dip2px(72);

    public MessageViewHolderLocation(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mapView = (MsgThumbImageView) findViewById(R.id.message_item_location_image);
        addressText = (TextView) findViewById(R.id.message_item_location_address);
        addressTitleText = (TextView) findViewById(R.id.txt_card_title);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        addressText.setText(attachment.getAddress());
        // The title comes from the message's "short_address" extension value, not from the
        // attachment.
        addressTitleText.setText(LocationHelper.getExtensionValue("short_address", message));
        // Builds a static map URL from latitude and longitude and loads it into a square of
        // MAP_SHOT_SIZE pixels on each side.
        mapView.loadAsUrl(LocationHelper.getStaticMapUrl(attachment.getLatitude(), attachment.getLongitude()), MAP_SHOT_SIZE, MAP_SHOT_SIZE,0);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_location;
    }
}
