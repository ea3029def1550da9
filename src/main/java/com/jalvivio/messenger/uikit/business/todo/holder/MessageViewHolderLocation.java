/*
 * Shows a location attachment in the to-do list as a subtitle, a fixed caption and a square static
 * map thumbnail. When the item is clicked, it opens the place through the registered location
 * provider. inflateContentView stores the three views that bindContentView, normalStatus and
 * doneStatus use later, so it must run before them.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.business.todo.body.LocationBody;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

public class MessageViewHolderLocation extends MessageViewHolderBase {

    public MsgThumbImageView mapView;
    public TextView addressText;
    private TextView addressTitleText;
    /**
     * Converted from 72 dp to pixels once, when the class loads. The map is requested and drawn at
     * this size in both dimensions.
     */
    private final static int MAP_SHOT_SIZE = ScreenUtil.dpToPx(72.0F);

    public MessageViewHolderLocation(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_location;
    }

    @Override
    protected void inflateContentView() {
        mapView = findViewById(R.id.message_item_location_image);
        addressText = findViewById(R.id.message_item_location_address);
        addressTitleText = findViewById(R.id.txt_card_title);
    }

    @Override
    protected void bindContentView() {
        LocationBody location = (LocationBody) model.getAttachment();
        addressTitleText.setText(location.getSubTitle());
        addressText.setText(R.string.todo_map_location);
        // The map URL is built from the attachment's latitude and longitude, and the square
        // background drawable is passed along with it.
        String path = MessageExtHelper.getStaticMapUrl(location.getGpsLatitude(), location.getGpsLongitude());
        mapView.loadImage(path, MAP_SHOT_SIZE, MAP_SHOT_SIZE, R.drawable.nim_recent_message_item_square_bg);
    }

    @Override
    protected void onItemClick() {
        // Without a registered provider the click does nothing. The provider getter is called a
        // second time to make the call itself.
        if (UIKitImpl.getLocationProvider() != null) {
            LocationBody location = (LocationBody) model.getAttachment();
            UIKitImpl.getLocationProvider().openLocation(context, location.getGpsLongitude(), location.getGpsLatitude(), location.getSubTitle());
        }
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        addressTitleText.setEnabled(true);
        addressText.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        addressTitleText.setEnabled(false);
        addressText.setEnabled(false);
    }
}
