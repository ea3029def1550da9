/*
 * Shows a location message as a static map thumbnail, the full address and a short address read
 * from the message's "short_address" extension. Tapping it passes the coordinates and address to
 * the configured location provider.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

public class MessageViewHolderLocation extends MessageViewHolderBase {
    // size
    private static final int MAP_SHOT_SIZE = ScreenUtil.dip2px(72);

    // view
    public MsgThumbImageView mapView;
    public TextView addressText;
    private TextView addressTitleText;
    public MessageViewHolderLocation(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        final LocationAttachment attachment = (LocationAttachment) model.getMessage().getAttachment();
        addressText.setText(attachment.getAddress());
        // The short address lives in the message extension, not the attachment, and goes into the
        // txt_card_title view of this layout.
        String addressTitle=LocationHelper.getExtensionValue("short_address",model.getMessage());
        addressTitleText.setText(addressTitle);
        String url = LocationHelper.getStaticMapUrl(attachment.getLatitude(), attachment.getLongitude());
        // The map image loads from its URL at the square size above, with the round background
        // drawable passed as the last argument.
        mapView.loadAsUrl(url, MAP_SHOT_SIZE,MAP_SHOT_SIZE, R.drawable.nim_recent_message_item_round_bg);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        addressText.setTextColor(COLOR_STATUS_DONE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_location;
    }

    @Override
    protected void inflateContentView() {
        mapView = (MsgThumbImageView) findViewById(R.id.message_item_location_image);
        addressText = (TextView) findViewById(R.id.message_item_location_address);
        addressTitleText = findViewById(R.id.txt_card_title);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        addressText.setTextColor(COLOR_STATUS_TEXT_NORMAL);
    }

    @Override
    protected void onItemClick() {
        // 打开地图APP
        if (NimUIKitImpl.getLocationProvider() == null) {
            return;
        }

        final LocationAttachment attachment = (LocationAttachment) model.getMessage().getAttachment();
        // openMap takes longitude before latitude, the reverse of getStaticMapUrl above, so keep
        // the argument order.
        NimUIKitImpl.getLocationProvider().openMap(context, attachment.getLongitude(), attachment.getLatitude(),
                attachment.getAddress());

    }
}
