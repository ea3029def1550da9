package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteDeleteEvent;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import smartisan.cloud.im.UserCallback;

/**
 * One row of the favourite list. The constructor looks up the views (findViews) and binds the
 * favourite (bindData); the list binds a reused row again through refresh. A click opens the
 * favourite (onItemClick), a long click offers to remove it.
 */
public abstract class BaseHolder {

    protected Context context;
    protected int position;
    protected View view;
    protected FavoriteProto favorite;
    /** The team and sender the favourite came from, e.g. "Team - Ann". */
    protected String senderName;
    /** The favourited message when this device still holds it, else null. */
    protected IMMessage imMessage;

    private TextView timeView;

    public BaseHolder(Context context, int position, View view, FavoriteProto favorite) {
        this.context = context;
        this.position = position;
        this.view = view;
        this.favorite = favorite;
        findViews();
        bindData();
    }

    public void refresh(FavoriteProto favorite, int position) {
        this.favorite = favorite;
        this.position = position;
        bindData();
    }

    protected void findViews() {
        timeView = view.findViewById(R.id.tv_date_time);
        view.setOnClickListener(v -> onItemClick(favorite, position));
        view.setOnLongClickListener(v -> {
            confirmRemove(favorite);
            return true;
        });
    }

    public void bindData() {
        imMessage = findMessage(favorite.getMessageId());
        if (timeView != null) {
            timeView.setText(TimeFormatter.formatTime(favorite.getCreatedAt()));
        }
        senderName = "";
        if (!TextUtils.isEmpty(favorite.getOriginGid())) {
            senderName = TeamNameHelper.getTeamName(favorite.getOriginGid());
        }
        String uid = String.valueOf(favorite.getOriginUid());
        if (!TextUtils.isEmpty(uid) && !"0".equals(uid) && !uid.startsWith("-")) {
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(uid);
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                senderName = TextUtils.isEmpty(senderName) ? user.getName() : senderName + " - " + user.getName();
            }
        }
        if (TextUtils.isEmpty(senderName)) {
            senderName = context.getString(R.string.favorite_sender_feed);
        }
    }

    /** Does nothing here; a holder that can open its content overrides it. */
    protected void onItemClick(FavoriteProto favorite, int position) {
    }

    private static IMMessage findMessage(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        List<IMMessage> messages = NIMClient.getService(MsgService.class)
                .queryMessageListByUuidBlock(Collections.singletonList(messageId));
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }

    /** Removes the favourite on the server once confirmed; the lists drop it on FavoriteDeleteEvent. */
    private void confirmRemove(final FavoriteProto target) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.favorite_remove_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.favorite_remove, (dialog, which) ->
                        FavoriteManager.getInstance().deleteFavorite(target, new UserCallback<BatchUpdateResponse>() {
                            @Override
                            public void onSuccess(BatchUpdateResponse result) {
                                EventBus.getDefault().post(new FavoriteDeleteEvent(target));
                            }
                        }))
                .show();
    }
}
