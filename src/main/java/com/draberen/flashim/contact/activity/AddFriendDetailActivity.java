/*
 * Detail page for a person found by search, showing avatar, name and region from a FlashUserInfo
 * passed in the intent, with a button that starts a friend request. The button opens a dialog with
 * one text field, and its send action passes the typed note to sendFriendRequest. That method
 * checks the network and blocks self-adds before calling ImApi's friend API, and handleAddResult
 * turns the reply into a toast and dismisses the loading dialog.
 */
package com.draberen.flashim.contact.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.AppAccountStore;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;

import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.NameFormat;

public class AddFriendDetailActivity extends UI {
    private FlashUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_detail_activity);

        // The intent must carry a FlashUserInfo under EXTRA_USER_INFO; it is read without a null
        // check by the view setup below and by sendFriendRequest.
        userInfo = (FlashUserInfo) this.getIntent().getSerializableExtra("EXTRA_USER_INFO");
        setupToolbar();

        Logger.logDebug("AddFriendDetailActivity", "mUserInfo = " + userInfo);

        HeadImageView avatar = (HeadImageView) findView(R.id.avatar_view);
        avatar.loadDefaultAvatar(userInfo.getAvatar());

        TextView nickNameView = (TextView) findView(R.id.nick_name_text_view);
        nickNameView.setText(userInfo.getName());

        TextView regionTextView = (TextView) findView(R.id.region_text_view);
        // The region text is passed through NameFormat.dedupeName before display.
        regionTextView.setText(NameFormat.dedupeName(userInfo.getRegion()));

        View btnView = findView(smartisan.slide.R.id.button_add_friend);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                showVerifyDialog();
            }
        });
    }

    private void setupToolbar() {
        TitleBarActions.Builder actionBuilder = new TitleBarActions.Builder();
        actionBuilder.setLeftAction(new TitleBarBackButton() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        });
        actionBuilder.setTopAction(new TitleBarTitleButton(this, R.string.detail_info));
        setToolBar(smartisan.lstablet.R.id.toolbar, actionBuilder.build());
    }

    private void showVerifyDialog() {
        // The dialog's positive slot carries the cancel label and only dismisses, while the
        // negative slot carries the send label. Touching outside also closes the dialog without
        // sending.
        BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(this);
        builder.setTitleRes(smartisan.slide.R.string.add_friend_verify_tip);
        LinearLayout parent = (LinearLayout) getLayoutInflater().inflate(smartisan.slide.R.layout.bullet_one_edittext_layout, null);
        final EditText editText = parent.findViewById(smartisan.slide.R.id.bullet_edittext);
        builder.setCustomView(parent);
        builder.setPositiveButton(com.jalvivio.feed.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton(smartisan.slide.R.string.send, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                // The dialog is dismissed before the note is read and sent; an empty note is still
                // sent as an empty string.
                dialogInterface.dismiss();
                String note = editText.getText().toString();
                sendFriendRequest(note);
            }
        }).setCanceledOnTouchOutside(true);
        builder.build().show();
    }

    /**
     * SEND FRIEND REQUEST
     * @param note verification message
     */
    private void sendFriendRequest(String note) {
        // Both guards run before the loading dialog, so a rejected request leaves no dialog open.
        // A request is rejected when there is no network, or when the target account equals the
        // signed-in account from AppAccountStore. An empty target account skips the self check.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, com.jalvivio.feed.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(userInfo.getAccount()) && userInfo.getAccount().equals(AppAccountStore.getAccount())) {
            ToastUtils.showToastText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request type is fixed here and carried through the lambda so handleAddResult can
        // pick its success text.
        VerifyType type = VerifyType.VERIFY_REQUEST;

        LoadingDialog.show(this, "", true);
        ImApi.getFriendApi().addFriend(userInfo.getAccount(), note, (result) -> handleAddResult(type, result));
        Log.i("AddFriendDetailActivity", "onAddFriendByVerify");
    }

    /**
     * The success text depends on type: DIRECT_ADD reports the friend as added, and any other type
     * reports the request as sent.
     */
    private void handleAddResult(VerifyType type, ApiResult result) {
        if (result.isSuccess()) {
            LoadingDialog.dismiss();
            if (VerifyType.DIRECT_ADD == type) {
                ToastUtils.showToastText(this, "添加好友成功", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.showToastText(this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            LoadingDialog.dismiss();
            // Failure code 408 reuses the network-unavailable message and code 1000 shows nothing.
            // Any other code is shown raw after the "on failed:" prefix, for example "on
            // failed:500".
            if (result.hasCode(408)) {
                ToastUtils.showToastRes(this, com.jalvivio.feed.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            } else if (!result.hasCode(1000)) {
                ToastUtils.showToastText(this, "on failed:" + result.getCode(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
