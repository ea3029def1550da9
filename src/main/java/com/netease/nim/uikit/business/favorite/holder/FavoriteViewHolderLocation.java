/*
 * Shows a favorited location as a static map snapshot with a title, an address and a sender. On
 * tap it hands the coordinates to the configured location provider. The snapshot and the tap both
 * read the same Location datum from the proto.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public class FavoriteViewHolderLocation extends FavoriteViewHolderBase {

    private MsgThumbImageView mapView;
    private TextView addressTitle;
    private TextView addressText;
    private TextView tvSenderName;

    public FavoriteViewHolderLocation(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    /**
     * Computed once when the class loads: 72 dp converted to pixels, used for both the width and
     * the height of the map snapshot.
     */
    private final static int MAP_SHOT_SIZE = ScreenUtil.dip2px(72);

    @Override
    protected void initView() {
        super.initView();
        mapView = (MsgThumbImageView) convertView.findViewById(R.id.message_item_location_image);
        addressTitle = (TextView) convertView.findViewById(R.id.txt_card_title);
        addressText = (TextView) convertView.findViewById(R.id.message_item_location_address);
        tvSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
    }

    @Override
    protected void onItemClick(FavoriteProto data, int position) {
        FavoriteProto.Location location = data.getLocation();
        // openMap takes longitude before latitude, the reverse of getStaticMapUrl below; swapping
        // them points the map at the wrong place.
        NimUIKitImpl.getLocationProvider().openMap(context, location.getGpsLongitude(), location.getGpsLatitude(), location.getSubTitle());
    }

    @Override
    public void updateData() {
        super.updateData();
        FavoriteProto.Location locationMsg = favoriteProto.getLocation();
        addressTitle.setText(locationMsg.getTitle());
        addressText.setText(locationMsg.getSubTitle());
        // The snapshot is square, MAP_SHOT_SIZE on each side. It gets 0 as the final argument,
        // where the thumbnail holders pass a drawable resource.
        mapView.loadAsUrl(LocationHelper.getStaticMapUrl(locationMsg.getGpsLatitude(), locationMsg.getGpsLongitude()),
                MAP_SHOT_SIZE, MAP_SHOT_SIZE, 0);
        tvSenderName.setText(senderName);
    }
}
