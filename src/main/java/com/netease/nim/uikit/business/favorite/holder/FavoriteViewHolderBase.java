/*
 * Base for favorite list rows: the constructor finds the views and binds the data, and subclasses
 * add their own views and content. Binding looks up the original message locally by the favorite's
 * message id and builds a sender label from the originating team and user. A long press opens a
 * menu that forwards the item or asks to delete it. A confirmed delete calls the favorite manager
 * and, on success, posts a DeleteFavoriteEvent.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.FavoriteHelper;
import com.netease.nim.uikit.business.favorite.FileMessageBuilder;
import com.netease.nim.uikit.business.favorite.MyFavoriteManager;
import com.netease.nim.uikit.business.favorite.event.DeleteFavoriteEvent;
import com.netease.nim.uikit.business.forward.ForwardHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.SmartisanPopupMenuBuilder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.ResponseCallback;
import smartisan.cloud.im.util.ListUtils;

public abstract class FavoriteViewHolderBase {

    protected Context context;
    protected View convertView;
    protected TextView tvDatetime;
    protected int position;
    protected FavoriteProto favoriteProto;

    protected String senderName;

    private AlertDialog mUnbindTipDialog = null;
    protected IMMessage message;

    /**
     * initView and updateData run here, before subclass constructors finish, so subclass view
     * fields set in initView must not have field initializers, which would run later and reset
     * them.
     */
    public FavoriteViewHolderBase(Context context, int position, View converView, FavoriteProto favoriteProto) {
        this.context = context;
        this.convertView = converView;
        this.favoriteProto = favoriteProto;
        this.position = position;
        initView();
        updateData();
    }

    /**
     * Shows a progress dialog and asks the manager to delete the favorite; both outcomes show a
     * toast and dismiss the dialog, and only success posts the event.
     */
    private void executeDeleteAction(final FavoriteProto favoriteProto) {
        DialogMaker.showProgressDialog(context, null, false);
        MyFavoriteManager.getInstance().deleteFavorite(favoriteProto, new ResponseCallback<BatchUpdateResponse>() {
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                Toast.makeText(NimUIKit.getContext(), "取消失败", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BatchUpdateResponse batchUpdateResponse) {
                super.onSuccess(batchUpdateResponse);
                Toast.makeText(NimUIKit.getContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
                EventBus.getDefault().post(new DeleteFavoriteEvent(favoriteProto));
            }
        });
    }

    /**
     * Queries the local message store by the favorite's message id in one blocking call and
     * returns the first match, or null when none is found.
     */
    private IMMessage getMessage() {
        List<String> uuids = new ArrayList<>();
        uuids.add(favoriteProto.getMessageId());
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (ListUtils.isNotEmpty(messages)) {
            return messages.get(0);
        }
        return null;
    }

    private void showDeleteTipDialog(final FavoriteProto favoriteProto_) {
        CustomDialogBuilder customDialogBuilder =  CustomDialogBuilder.createCustomDialogBuilder(context);
        customDialogBuilder.setCancelable(false);
        // The dialog is kept in a field so the button listeners can dismiss it; it is assigned
        // before show(), so the field is set before any button can be pressed.
        mUnbindTipDialog = customDialogBuilder
                .setTitle("提示")
                .setMessage("确定取消此收藏？")
                .setNegativeButton(R.string.cancel_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUnbindTipDialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete starts before the dialog closes, and its progress dialog and
                        // result are handled by executeDeleteAction.
                        executeDeleteAction(favoriteProto_);
                        mUnbindTipDialog.dismiss();
                    }
                }).create();
        mUnbindTipDialog.show();

    }


    private void showLongClickMenu(final FavoriteProto proto, final IMMessage message, View anchorView) {
        // The anchor view's context is cast to Activity, so the row must be hosted directly in an
        // Activity for forwarding to work.
        final Activity parentAct = (Activity) anchorView.getContext();
        // The row stays highlighted while the menu is open and is cleared again in the dismiss
        // listener.
        anchorView.setSelected(true);
        SmartisanPopupMenuBuilder popupMenuBuilder = new SmartisanPopupMenuBuilder(context)
                .register(4, new SmartisanPopupMenuBuilder.MenuClickListener() {
                    @Override
                    public void onClick() {
                        IMMessage msg;
                        // Forwarding prefers the locally stored message; otherwise it rebuilds a
                        // P2P message by testing the favorite's type in this order, with plain
                        // text as the fallback for every other type.
                        if (message != null) {
                            msg = message;
                        } else if (FavoriteHelper.isFileType(proto)) {
                            msg = FileMessageBuilder.buildFileMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isVideoType(proto)) {
                            msg = FileMessageBuilder.buildVideoMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isImageType(proto)) {
                            msg = FileMessageBuilder.buildImageMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isAudioType(proto)) {
                            msg = FileMessageBuilder.buildAudioMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isLocationType(proto)) {
                            msg = FileMessageBuilder.buildLocationMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isCardType(proto)) {
                            msg = FileMessageBuilder.buildCardMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isQuoteType(proto)) {
                            msg = FileMessageBuilder.buildQuoteReplyMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else if (FavoriteHelper.isLinkType(proto)) {
                            msg = FileMessageBuilder.buildWebMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        } else {
                            msg = FileMessageBuilder.buildTextMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, proto);
                        }
                        ForwardHelper.forwardDirectlyToByMessage(parentAct, msg);
                    }
                })
                .register(5, false, null, new SmartisanPopupMenuBuilder.MenuClickListener() {
                    @Override
                    public void onClick() {
                        // The delete entry uses the holder's current favorite field, not the proto
                        // passed to this menu.
                        showDeleteTipDialog(favoriteProto);
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        anchorView.setSelected(false);
                    }
                });
        popupMenuBuilder.show(anchorView);
    }

    /**
     * Sets the collect time and builds senderName. For example, team "Dev" with user "Ann" gives
     * "Dev - Ann", only the user gives "Ann", and neither gives a fixed fallback label. A user is
     * looked up only when the origin uid is above 0.
     */
    private void updateMsgInfo() {
        String time = TimeUtil.getFavoriteCollectTime(favoriteProto.getCreatedAt());
        tvDatetime.setText(time);

        senderName = "";
        if (!TextUtils.isEmpty(favoriteProto.getOriginGid())) {
            Team team = NimUIKit.getTeamProvider().getTeamById(favoriteProto.getOriginGid());
            if (team != null) {
                senderName = team.getName();
            }
        }

        if (favoriteProto.getOriginUid() > 0) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(favoriteProto.getOriginUid() + "");
            if (user != null) {
                senderName = TextUtils.isEmpty(senderName) ? user.getName() : senderName + " - " + user.getName();
            }
        }
        if (TextUtils.isEmpty(senderName)) {
            senderName = "资讯流";
        }
    }

    /**
     * Replaces the favorite and position without touching the views, so updateData must be called
     * afterwards to show the new item.
     */
    public void initData(FavoriteProto favoriteProto, int position) {
        this.favoriteProto = favoriteProto;
        this.position = position;
    }

    /**
     * 初始化ViewHolder，只会运行一次，用于初始化convertView的view，包括给view 设置相对ViewHolder固定的属性。
     */
    protected void initView() {
        tvDatetime = (TextView) convertView.findViewById(R.id.tv_date_time);
        // Both listeners read the fields when the event happens, so they act on whatever item
        // initData or updateData set last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(favoriteProto, position);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showLongClickMenu(favoriteProto, message, convertView);
                return true;
            }
        });
    }

    /**
     * 刷新控件数据
     */
    public void updateData() {
        // The message is refreshed before updateMsgInfo, and subclasses call super first so they
        // see the new message and senderName.
        message = getMessage();
        updateMsgInfo();
    }

    /**
     * Hook for tapping a row; it does nothing here and subclasses override it.
     */
    protected void onItemClick(FavoriteProto favoriteProto, int position) {
    }
}
