/*
 * Fills one tile of the team call grid from a TeamAvChatItem. The base convert runs bindViews to
 * find the six child views, then bindData. bindData sets the team nickname, loads a square avatar
 * thumbnail, and picks between the loading image, the video surface and the status text by
 * item.state. setVolume and getSurfaceView act on the same view fields, so bindViews must have run
 * before either is called.
 */
package com.jalvivio.messager.avchatkit.teamavchat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messager.avchatkit.teamavchat.model.TeamAvChatItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class TeamAvChatViewHolder extends TeamAvChatViewHolderBase {
    private ImageView avatarImage;
    private ImageView loadingImage;
    private AVChatSurfaceViewRenderer surfaceView;
    private TextView nickNameText;
    private TextView stateText;
    private ProgressBar volumeBar;

    // 头像按 avatar_size_max 加载，长宽一致
    private static final int avatarSize = (int) AVChatKitApp.getContext().getResources().getDimension(R.dimen.avatar_size_max);

    @Override
    protected void bindViews(BaseViewHolder holder) {
        avatarImage = (ImageView) holder.findView(R.id.avatar_image);
        loadingImage = (ImageView) holder.findView(R.id.loading_image);
        surfaceView = (AVChatSurfaceViewRenderer) holder.findView(R.id.surface);
        nickNameText = (TextView) holder.findView(R.id.nick_name_text);
        stateText = (TextView) holder.findView(R.id.avchat_state_text);
        volumeBar = (ProgressBar) holder.findView(R.id.avchat_volume);
    }

    @Override
    protected void bindData(TeamAvChatItem item) {
        nickNameText.setText(AVChatKitApp.getTeamDataProvider().getTeamNick(item.teamId, item.account));

        UserInfo userInfo = AVChatKitApp.getUserInfoProvider().getUserInfo(item.account);
        // Missing user info gives a null URL, which makeAvatarUrl passes through, leaving Glide to
        // show the default icon.
        String avatarImageUrl = (userInfo == null ? null : userInfo.getAvatar());

        int defaultIcon = R.drawable.default_avatar;
        Glide.with(AVChatKitApp.getContext())
                .asBitmap().load(makeAvatarUrl(avatarImageUrl, avatarSize))
                .apply(new RequestOptions().centerCrop().placeholder(defaultIcon).error(defaultIcon).override(avatarSize, avatarSize))
                .into(avatarImage);

        // State 3 shows the hangup text and state 2 the no-pick-up text. A state outside 0 to 3
        // changes no visibility, so the views keep whatever a previous binding of this holder set.
        if (item.state == 0) {
            // 等待接通，显示加载动画
            Glide.with(AVChatKitApp.getContext())
                    .asGif().load(R.drawable.t_avchat_loading)
                    .into(loadingImage);

            loadingImage.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the surface's layout space, unlike the GONE used for the text
            // states.
            surfaceView.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.GONE);
        } else if (item.state == 1) {
            loadingImage.setVisibility(View.GONE);
            surfaceView.setVisibility(item.surfaceVisible ? View.VISIBLE : View.INVISIBLE);
            stateText.setVisibility(View.GONE);
        } else if (item.state == 2 || item.state == 3) {
            // 显示状态文字
            loadingImage.setVisibility(View.GONE);
            surfaceView.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(item.state == 3 ?
                    R.string.avchat_has_hangup : R.string.avchat_no_pick_up);
        }

        setVolume(item.volume);
    }

    /**
     * Null or empty URLs come back unchanged. A positive size asks the NOS thumbnail utility for a
     * size-by-size crop URL, while size 0 keeps the original URL.
     */
    private static String makeAvatarUrl(String avatarUrl, int size) {
        if (TextUtils.isEmpty(avatarUrl))
            return avatarUrl;

        String thumbUrl = avatarUrl;
        if (size > 0) {
            thumbUrl = NosThumbImageUtil.makeImageThumbUrl(avatarUrl,
                    NosThumbParam.ThumbType.Crop, size, size);
        }

        return thumbUrl;
    }

    public AVChatSurfaceViewRenderer getSurfaceView() {
        return surfaceView;
    }

    public void setVolume(int level) {
        volumeBar.setProgress(level);
    }
}
