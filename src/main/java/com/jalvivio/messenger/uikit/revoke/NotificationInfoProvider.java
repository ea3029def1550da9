/*
 * Supplies the NIM message notifier with user info, an avatar bitmap and a title for each
 * notification, drawing on the app-wide providers held by AppContextHolder. getUserInfo delegates
 * to the shared user info provider. The avatar method uses getUserInfo for P2P sessions and the
 * team provider for team sessions, then falls back to a bundled drawable. The title method returns
 * null rather than a placeholder nickname.
 */
package com.jalvivio.messenger.uikit.revoke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/*
* 消息通知栏提示
* */
public class NotificationInfoProvider implements UserInfoProvider {
    /**
     * Used here only to load the fallback avatar drawable.
     */
    private Context context;

    public NotificationInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return AppContextHolder.getUserInfoProvider().getUserInfo(account);
    }

    /*
    * 通知栏头像提示
    * */
    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        Bitmap bitmap = null;
        // P2P and other session types fall back to the single-user avatar; team sessions switch to
        // the group avatar below.
        int defaultResId = R.drawable.default_avatar;

        if(SessionTypeEnum.P2P == sessionType) {
            UserInfo userInfo = getUserInfo(sessionId);
            if(userInfo != null) {
                bitmap = AppContextHolder.getImageLoaderKit().loadBitmap(userInfo.getAvatar());
            }
        }else if(SessionTypeEnum.Team == sessionType) {
            Team team = AppContextHolder.getTeamProvider().getTeamById(sessionId);
            if (team != null) {
                bitmap = AppContextHolder.getImageLoaderKit().loadBitmap(team.getIcon());
            }
            // This is set even when the team was found, because the loaded icon may still be null.
            defaultResId = R.drawable.nim_avatar_group;
        }

        if (bitmap == null) {
            // Only a BitmapDrawable can be turned into a Bitmap here; any other drawable type
            // leaves the result null.
            Drawable drawable = context.getResources().getDrawable(defaultResId);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }

        return bitmap;
    }

    /*
    * 通知栏消息标题
    * */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        String nick = null;

        if(sessionType == SessionTypeEnum.P2P) {
            nick = UserInfoHelper.getDisplayName(account);
        }else if(sessionType == SessionTypeEnum.Team) {
            nick = TeamNameHelper.getTeamDisplayName(sessionId, account);
        }

        // An empty name, or one equal to the default nickname string, is treated as unknown: it is
        // logged and null is returned.
        if (TextUtils.isEmpty(nick) || TextUtils.equals(nick,
                AppContextHolder.getContext().getResources().getString(R.string.default_nick_name))) {
            Logger.logErrorAlways("notify display nick " + nick + "/" + account + "/ " + sessionId);
            return null;
        }

        return nick;
    }
}
