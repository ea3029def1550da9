package com.jalvivio.messenger.uikit.common.ui.widget.avatar;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows avatars: a user's from the IM user info, a team's from its icon or, without one, as a
 * grid of its first members' avatars (NineGridAvatarManager).
 */
public class AvatarLoader {
    /** At most this many member avatars make a team's grid. */
    private static final int TEAM_GRID_MAX = 9;

    private static final AvatarLoader instance = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return instance;
    }

    public void loadAvatar(ImageView imageView, String account) {
        loadAvatar(imageView, account, R.drawable.default_avatar);
    }

    public void loadAvatar(ImageView imageView, String account, int defaultRes) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(R.id.avatar_loader_tag, null);
        String url = getAvatarUrl(account);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).circleCrop())
                .into(imageView);
    }

    public void loadUserAvatar(ImageView imageView, String account) {
        loadAvatar(imageView, account);
    }

    public void loadAvatarWithDefault(ImageView imageView, String account, int defaultRes) {
        loadAvatar(imageView, account, defaultRes);
    }

    public void loadSelfAvatar(ImageView imageView) {
        loadAvatar(imageView, AppContextHolder.getAccount());
    }

    /** The signed-in account's avatar url; null when it has none. */
    public String getAvatarUrl() {
        return getAvatarUrl(AppContextHolder.getAccount());
    }

    /** The default one-to-one avatar. */
    public int getP2PPlaceholderResource() {
        return R.drawable.default_avatar;
    }

    public void loadTeamAvatar(ImageView imageView, String teamId) {
        loadTeamAvatar(imageView, teamId, TEAM_GRID_MAX);
    }

    public void loadTeamAvatar(final ImageView imageView, final String teamId, final int maxCount) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(R.id.avatar_loader_tag, null);
        imageView.setImageResource(R.drawable.nim_avatar_group);
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        if (team != null && !TextUtils.isEmpty(team.getIcon())) {
            Glide.with(imageView.getContext()).load(team.getIcon())
                    .apply(new RequestOptions().placeholder(R.drawable.nim_avatar_group).circleCrop())
                    .into(imageView);
            return;
        }
        imageView.setTag(R.id.avatar_loader_tag, teamId);
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                // The view may show another team by now.
                if (!teamId.equals(imageView.getTag(R.id.avatar_loader_tag)) || members == null) {
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (TeamMember member : members) {
                    if (urls.size() >= maxCount) {
                        break;
                    }
                    String url = getAvatarUrl(member.getAccount());
                    urls.add(url == null ? "" : url);
                }
                NineGridAvatarManager.getInstance().loadAvatar(imageView, teamId, urls);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private static String getAvatarUrl(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        return info == null ? null : info.getAvatar();
    }
}
