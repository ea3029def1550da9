package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidShareManager;
import com.jalvivio.messenger.uikit.business.todo.postpone.PostponeManager2;
import com.jalvivio.messenger.uikit.common.util.time.ClipboardUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

public class MessageActionHelper {
    public void copyMessage(Context context, IMMessage message) {
        // RapidShareManager stops listening before the clipboard write and is restarted afterwards
        // through startIfEnabled, so the copy is made while its listening is paused.
        RapidShareManager.getInstance().stopListening();
        ClipboardUtil.copy(context, message);
        ToastUtils.showToastRes(context, R.string.copy_success, Toast.LENGTH_SHORT)
                .show();
        RapidShareManager.getInstance().startIfEnabled();
    }

    public void addToTodo(final Context context, IMMessage message) {
        // The loading dialog stays up until the callback below runs.
        LoadingDialog.show(context, "添加稍后处理...");
        PostponeManager2.getInstance()
                .addFromMessage(message, new PostponeManager2.Callback2() {
                    @Override
                    public void onResult(int resultCode, String msg, Throwable throwable) {
                        LoadingDialog.dismiss();
                        // Only result code 200 counts as success. msg and throwable are not used,
                        // so every other code shows the same failure toast.
                        if (resultCode != 200) {
                            ToastUtils.showToastText(context, context.getString(R.string.todo_msg_failed),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            ToastUtils.showToastText(context, context.getString(R.string.todo_msg_success),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }
}
