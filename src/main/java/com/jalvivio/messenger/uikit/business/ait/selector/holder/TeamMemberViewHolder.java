/*
 * Fills a mention-picker row for one team member: the label is the member's display name within
 * their team, and the avatar is loaded for the member's account with a default image as fallback.
 */
package com.jalvivio.messenger.uikit.business.ait.selector.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamMemberViewHolder extends AitBaseViewHolder {

    public TeamMemberViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void refresh(TeamMember account) {
        nameTextView.setText(TeamNameHelper.getDisplayName(account.getTid(), account.getAccount()));
        String avatar = UserInfoHelper.getUserAvatar(account.getAccount());
        int defaultImageRes = R.drawable.default_avatar;
        // getDimension returns the avatar size already converted to pixels as a float, which is
        // truncated to int for the loader.
        int size = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.avatar_size_min);
        headImageView.loadAvatar(avatar, defaultImageRes, size);
    }
}
