/*
 * Row holder for the mention-everyone entry: refresh ignores the member it is given and always
 * shows the same fixed label and the same fixed icon.
 */
package com.jalvivio.messenger.uikit.business.ait.selector.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class AitAllViewHolder extends AitBaseViewHolder {
    public AitAllViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void refresh(TeamMember item) {
        nameTextView.setText("所有人");
        headImageView.setImageResource(R.drawable.all);
    }
}
