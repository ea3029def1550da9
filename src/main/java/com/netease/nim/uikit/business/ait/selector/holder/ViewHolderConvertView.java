/*
 * Binds one team member of the @-mention picker to a row view. init finds the avatar, name and
 * multi-select button in that view and fills them from the wrapped TeamMember and its checked
 * flag.
 */
package com.netease.nim.uikit.business.ait.selector.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.selector.model.AitContactItem;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class ViewHolderConvertView {
    private TextView nameTextView;
    private HeadImageView headImageView;
    private Button btnMultiple;
    private View view;

    public ViewHolderConvertView(View view) {
        this.view = view;
    }

    private AitContactItem<TeamMember> data;

    /**
     * Call before the row is shown. Each call looks the child views up again, so the same view can
     * be bound to new data.
     */
    public void init(AitContactItem<TeamMember> data, boolean isMultiple) {
        this.data = data;

        headImageView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
        nameTextView = (TextView) view.findViewById(R.id.textViewName);
        btnMultiple = (Button) view.findViewById(R.id.btn_multiple);
        // In multi-select mode the button is shown and the row gets the rounded background.
        // Otherwise the button is removed from the layout and the plain item background is used.
        btnMultiple.setVisibility(isMultiple?View.VISIBLE:View.GONE);

        view.setBackgroundResource(isMultiple?R.drawable.shape_radius:R.drawable.ait_select_item_bg);

        btnMultiple.setSelected(data.isChecked());

        TeamMember item = data.getModel();

        headImageView.resetImageView();

        nameTextView.setText(TeamHelper.getTeamMemberDisplayName(item.getTid(), item.getAccount()));

        String account = UserInfoHelper.getUserDisplayAvatar(item.getAccount());
        // The pixel size passed to the loader is the ait_item_avatar_height dimension, truncated
        // to an int.
        headImageView.doLoadImage(account,R.drawable.photo_default_in_detail, (int) NimUIKit.getContext().getResources().getDimension(R.dimen.ait_item_avatar_height));
    }

}
