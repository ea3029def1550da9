/*
 * A message row that carries no bubble content and shows no sender avatar. It has no content
 * layout and inflates nothing. When bound, it collapses the left and right portrait containers and
 * hides them.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder;

import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

public class MsgViewHolderB2CGuide extends MsgViewHolderBase {

    public MsgViewHolderB2CGuide(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        // INVISIBLE alone would still reserve the container's space, so its width is also cut to
        // one pixel. The same two steps follow for the right-hand container.
        findViewById(R.id.message_item_portrait_left_container).getLayoutParams().width = 1;
        findViewById(R.id.message_item_portrait_left_container).setVisibility(View.INVISIBLE);

        findViewById(R.id.message_item_portrait_right_container).getLayoutParams().width = 1;
        findViewById(R.id.message_item_portrait_right_container).setVisibility(View.INVISIBLE);
    }
}
