/*
 * Loads avatars into ImageViews for one-to-one chats and for teams, through one lazily created
 * shared instance. A user's avatar URL, or a team's own icon, is loaded with Glide as a
 * circle-cropped bitmap, with a placeholder shown while loading and on failure. A team with no
 * icon gets a grid of member avatars instead: members are ordered by role, mapped to their user
 * avatars, cut to a maximum count and handed to NineGridAvatarManager. When the cached member list
 * can't be used, it is fetched asynchronously. In the view-based loader, a view tag keyed by the
 * team id keeps late results off a view that has since been rebound.
 */
package com.netease.nim.uikit.common.ui.widget.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.ActivityUtils;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import smartisan.cloud.im.util.ListUtils;

public class AvatarImageLoader {

    /**
     * View tag key recording which team id a view is currently showing; the team loader sets it
     * and the one-to-one loader clears it.
     */
    private static final int AVATAR_TAG = R.id.team_avatar_tag;

    /**
     * Target width and height in pixels passed to Glide's override for every avatar request.
     */
    private static final int DEFAULT_THUMB_SIZE = 720;

    /**
     * Maximum number of member avatars put into a team grid when the caller gives no size.
     */
    private static final int DEFAULT_TEAM_MEMBER_LOAD_SIZE = 9;

    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static AvatarImageLoader sInstance = null;

    private Context mContext;

    /**
     * Orders team members by role: owner first, then managers, normal members and applicants.
     */
    public static Comparator<TeamMember> mTeamMemberComparator = new Comparator<TeamMember>() {
        @Override
        public int compare(TeamMember o1, TeamMember o2) {
            // A null member sorts after any non-null one; otherwise the difference of role levels
            // decides, so Owner (0) against Normal (2) gives -2 and the owner comes first.
            return o1 == null ? 1 : o2 == null ? -1 : mTeamMemberLevelMap.get(o1.getType()) - mTeamMemberLevelMap.get(o2.getType());
        }
    };

    /**
     * Filled by the static block below; the comparator above reads it only when compare runs,
     * after class initialisation, so it is ready even though it is declared later.
     */
    private static Map<TeamMemberType, Integer> mTeamMemberLevelMap = new HashMap<>(4);

    static {
        mTeamMemberLevelMap.put(TeamMemberType.Owner, 0);
        mTeamMemberLevelMap.put(TeamMemberType.Manager, 1);
        mTeamMemberLevelMap.put(TeamMemberType.Normal, 2);
        mTeamMemberLevelMap.put(TeamMemberType.Apply, 3);
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static AvatarImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (AvatarImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new AvatarImageLoader();
                }
            }
        }
        return sInstance;
    }

    @DrawableRes
    private int getP2PPlaceholderResource() {
        return R.drawable.homepage_avatar_default;
    }

    @DrawableRes
    private int getTeamPlaceholderResource() {
        return R.drawable.nim_avatar_group;
    }

    private void loadAvatarByGlide(ImageView imageView, String avatarUrl, @DrawableRes int placeHolderRes) {
        // The same placeholder covers the loading state and a failed load, and override fixes the
        // request size at DEFAULT_THUMB_SIZE on both sides.
        RequestOptions options = new RequestOptions()
                .optionalCircleCrop()
                .placeholder(placeHolderRes)
                .error(placeHolderRes)
                .override(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE);

        // Without a context nothing is loaded and the view keeps whatever it showed.
        if (imageView.getContext() != null) {
            // A null activity from ActivityUtils does not block the load; only a known destroyed
            // activity does.
            Activity activity = ActivityUtils.getActivity(imageView.getContext());

            // Skip loading into a destroyed activity (isDestroyed needs API 17)
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                    activity == null || !activity.isDestroyed()) {
                // The cast selects Glide's load(Object) overload.
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load((Object) avatarUrl)
                        .apply(options)
                        .into(imageView);
            }
        }
    }

    /**
     * An empty member list or a null view returns without touching the view, so it keeps whatever
     * placeholder the caller set. The list is cut after sorting and filtering, so with 12 usable
     * avatars and size 9 the grid gets the first nine by role.
     */
    private void loadTeamMembersAvatar(ImageView imageView, List<TeamMember> teamMembers, int size) {
        if (ListUtils.isEmpty(teamMembers) || imageView == null) {
            return;
        }
        List<String> avatars = sortMemberAvatars(teamMembers);
        if (avatars != null) {
            NineGridAvatarManager.getInstance().loadAvatar(imageView, avatars.size() > size ? avatars.subList(0, size) : avatars);
        }
    }

    /**
     * Makes the same selection as loadTeamMembersAvatar, but returns the string
     * NineGridAvatarManager produces for the grid. It returns null when the list is empty, the
     * view is null or no avatar is left.
     */
    private String loadTeamMembersAvatarStr(ImageView imageView, List<TeamMember> teamMembers, final int size) {
        if (ListUtils.isEmpty(teamMembers) || imageView == null) {
            return null;
        }
        List<String> avatars = sortMemberAvatars(teamMembers);
        if (null == avatars) {
            return null;
        }
        String url = NineGridAvatarManager.getInstance().loadAvatarStr(imageView, avatars.size() > size ? avatars.subList(0, size) : avatars);
        return url;
    }

    private List<String> sortMemberAvatars(List<TeamMember> teamMembers) {
        // Sorts the caller's list in place, so its order becomes owner, managers, normal members,
        // applicants.
        Collections.sort(teamMembers, mTeamMemberComparator);
        // Members whose user info the provider can't give, or whose avatar is empty, are dropped,
        // so they never take a grid slot.
        List<String> avatars = Lists.newArrayList(
                FluentIterable.from(teamMembers).transform(new Function<TeamMember, UserInfo>() {
                    @Override
                    public UserInfo apply(TeamMember input) {
                        return NimUIKit.getUserInfoProvider().getUserInfo(input.getAccount());
                    }
                }).filter(new Predicate<UserInfo>() {
                    @Override
                    public boolean apply(UserInfo input) {
                        return input != null;
                    }
                }).transform(new Function<UserInfo, String>() {
                    @Override
                    public String apply(UserInfo input) {
                        return input.getAvatar();
                    }
                }).filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String input) {
                        return !TextUtils.isEmpty(input);
                    }
                }));

        // An empty result is returned as null, which both callers treat as nothing to load.
        if (ListUtils.isEmpty(avatars))
            return null;
        else
            return avatars;
    }

    /**
     * Uses the default one-to-one placeholder.
     */
    public void loadP2PAvatar(ImageView imageView, String account) {
        loadP2PAvatar(imageView, account, getP2PPlaceholderResource());
    }

    public void loadP2PAvatar(ImageView imageView, String account, @DrawableRes int placeHolderRes) {
        // Clears any team binding so a late team member fetch leaves this view alone.
        imageView.setTag(AVATAR_TAG, null);
        // A null URL puts the placeholder on directly and skips Glide.
        String url = UserInfoHelper.getUserDisplayAvatar(account);

        if (url != null) {
            loadAvatarByGlide(imageView, url, placeHolderRes);
        } else {
            imageView.setImageResource(placeHolderRes);
        }
    }

    /**
     * Uses DEFAULT_TEAM_MEMBER_LOAD_SIZE as the grid limit.
     */
    public void loadTeamAvatar(ImageView imageView, String teamId) {
        loadTeamAvatar(imageView, teamId, DEFAULT_TEAM_MEMBER_LOAD_SIZE);
    }

    /**
     * Returns the team icon when it is set, or else the grid string built from cached members into
     * a throwaway ImageView. Otherwise it starts fetches and returns null; the member list that
     * arrives later goes into another new ImageView, not into the returned value.
     */
    public String loadTeamAvatar(final Context mContext, String teamId, final int size) {
        String mAvatarStr = null;
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);

        final List<TeamMember> teamMembers = NimUIKit.getTeamProvider().getTeamMemberList(teamId);
        if (team != null && !TextUtils.isEmpty(team.getIcon())) {
            mAvatarStr = team.getIcon();
        } else if (ListUtils.isNotEmpty(teamMembers) && (teamMembers.size() >= 9 || (team != null && team.getMemberCount() == teamMembers.size()))) {
            mAvatarStr = loadTeamMembersAvatarStr(new ImageView(mContext), teamMembers, size);
        } else {
            if (team == null) {
                // Team info is fetched with no callback when it is absent from the cache; only the
                // member list result is used here.
                NimUIKit.getTeamProvider().fetchTeamById(teamId, null);
            }
            NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    loadTeamMembersAvatar(new ImageView(mContext), result, size);
                }
            });
        }
        return mAvatarStr;
    }

    /**
     * A null view or an empty team id leaves the view unchanged.
     */
    public void loadTeamAvatar(final ImageView view, final String teamId, final int size) {
        if (view == null || TextUtils.isEmpty(teamId)) {
            return;
        }

        // Records the binding before any async work, so the callback below can tell whether the
        // view still belongs to this team.
        view.setTag(AVATAR_TAG, teamId);

        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        final List<TeamMember> teamMembers = NimUIKit.getTeamProvider().getTeamMemberList(teamId);
        if (team != null && !TextUtils.isEmpty(team.getIcon())) {
            loadAvatarByGlide(view, team.getIcon(), getTeamPlaceholderResource());
        } else if (ListUtils.isNotEmpty(teamMembers) && (teamMembers.size() >= 9 || (team != null && team.getMemberCount() == teamMembers.size()))) {
            // The placeholder goes on first, so the view doesn't keep showing a previous avatar
            // while the grid loads, or if no member has an avatar.
            view.setImageResource(getTeamPlaceholderResource());
            loadTeamMembersAvatar(view, teamMembers, size);
        } else {
            view.setImageResource(getTeamPlaceholderResource());
            if (team == null) {
                NimUIKit.getTeamProvider().fetchTeamById(teamId, null);
            }
            // The success flag is not checked; a null or empty result makes loadTeamMembersAvatar
            // return early and the placeholder stays.
            NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    // Only apply if the view has not been rebound to another team meanwhile
                    if (Objects.equals(view.getTag(AVATAR_TAG), teamId)) {
                        loadTeamMembersAvatar(view, result, size);
                    }
                }
            });
        }
    }
}
