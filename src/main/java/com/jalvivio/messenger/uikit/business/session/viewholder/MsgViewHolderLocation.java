/*
 * Shows a location message as a square static-map thumbnail with a title and a full address, and
 * opens the location on tap. The base class calls the hooks, and this class reads the
 * LocationAttachment from the current message. Both bubble backgrounds come from the global UIKit
 * options instead of the base defaults.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

public class MsgViewHolderLocation extends MsgViewHolderBase {
    private MsgThumbImageView mapView;
    private TextView addressText;
    private TextView addressTitleText;
    /**
     * Thumbnail side in pixels, converted from 72dp once when the class loads and used for both
     * width and height.
     */
    public static final int MAP_SHOT_SIZE = ScreenUtil.dpToPx(72.0F);

    public MsgViewHolderLocation(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_location;
    }

    @Override
    protected void inflateContentView() {
        mapView = view.findViewById(R.id.message_item_location_image);
        addressText = view.findViewById(R.id.message_item_location_address);
        addressTitleText = view.findViewById(R.id.txt_card_title);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment location = (LocationAttachment) message.getAttachment();
        addressText.setText(location.getAddress());

        // If the message has no non-empty "short_address" extension, the title falls back to the
        // full address, so both text views show the same text.
        String shortAddress = MessageExtHelper.getExtension("short_address",message);
        if(TextUtils.isEmpty(shortAddress)){
            addressTitleText.setText(location.getAddress());
        }else{
            addressTitleText.setText(shortAddress);
        }
        mapView.loadImage(MessageExtHelper.getStaticMapUrl(location.getLatitude(), location.getLongitude()),MAP_SHOT_SIZE,MAP_SHOT_SIZE,0);
    }

    @Override
    protected boolean onItemClick() {
        // A tap counts as handled (true) even when no location provider is registered, and then
        // nothing opens.
        if (UIKitImpl.getLocationProvider() != null) {
            LocationAttachment location = (LocationAttachment) message.getAttachment();
            // openLocation takes longitude before latitude, the reverse of the getStaticMapUrl
            // call above.
            UIKitImpl.getLocationProvider().openLocation(context, location.getLongitude(), location.getLatitude(), location.getAddress());
        }

        return true;
    }

    @Override
    protected int leftBackground() {
        return UIKitImpl.getOptions().leftBubbleBackground;
    }

    @Override
    protected int rightBackground() {
        return UIKitImpl.getOptions().rightBubbleBackground;
    }
}
