/*
 * Shows a favorited location as a title, address line, static map image and sender, and opens the
 * location provider's map when tapped. bindData fills every view from the favorite's Location.
 * onItemClick reads the same Location and passes its coordinates and a chosen address string to
 * the provider.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

/**
 * 位置的viewholder
 */
public class LocationHolder extends BaseHolder {
    /**
     * Computed once, when the class loads, from 72 dp, and used for both width and height, so the
     * map image is requested as a square.
     */
    private static final int LOCATION_IMAGE_SIZE = ScreenUtil.dpToPx(72.0F);
    private MsgThumbImageView imageView;
    private TextView titleView;
    private TextView addressView;

    private TextView senderNameView;

    public LocationHolder(Context context, int position, View view, FavoriteProto favorite) {
        super(context, position, view, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        imageView = view.findViewById(R.id.message_item_location_image);
        titleView = view.findViewById(R.id.txt_card_title);
        addressView = view.findViewById(R.id.message_item_location_address);
        senderNameView = view.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void bindData() {
        super.bindData();
        FavoriteProto.Location location = favorite.getLocation();
        titleView.setText(location.getTitle());
        addressView.setText(location.getSubTitle());
        // Argument order differs between the two calls: getStaticMapUrl takes latitude before
        // longitude, while openLocation in onItemClick takes longitude before latitude.
        imageView.loadImage(MessageExtHelper.getStaticMapUrl(location.getGpsLatitude(), location.getGpsLongitude()), LOCATION_IMAGE_SIZE, LOCATION_IMAGE_SIZE, 0);
        senderNameView.setText(senderName);
    }

    @Override
    protected void onItemClick(FavoriteProto favorite, int position) {
        FavoriteProto.Location location = favorite.getLocation();
        String title = location.getTitle();
        String detailAddress = location.getSubTitle();
        // Prefers the subtitle as the address and falls back to the title only when the subtitle
        // is empty. For example, a title of Park with an empty subtitle passes "Park".
        String address = TextUtils.isEmpty(detailAddress) ? title : detailAddress;
        UIKitImpl.getLocationProvider().openLocation(context, location.getGpsLongitude(), location.getGpsLatitude(), address);
    }
}
