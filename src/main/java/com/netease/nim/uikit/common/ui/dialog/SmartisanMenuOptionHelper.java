package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidShare;
import com.netease.nim.uikit.business.todo.TodoManager;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SmartisanMenuOptionHelper {
    private static final String TAG = "SmartisanMenuHelper";

    /**
     * 添加稍后处理
     */
    public void addPostpone(final Context context, IMMessage selectedItem) {
        // 添加稍后处理
        DialogMaker.showProgressDialog(context, "添加稍后处理...");
        TodoManager.getInstance(context).addPostpone(selectedItem, new TodoManager.RequestCallback() {

            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // The progress dialog is closed first, whatever the outcome. Only code 200 counts
                // as success; result and exception are not read.
                DialogMaker.dismissProgressDialog();
                if (code != 200) {
                    NimToast.makeToast(context, context.getString(R.string.todo_msg_failed), Toast.LENGTH_SHORT).show();
                } else {
                    NimToast.makeToast(context, context.getString(R.string.todo_msg_success), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 消息复制
     */
    public void copyMessage(final Context context, IMMessage selectedItem) {
        // The copy happens between unregister and registerByConfig, so IMRapidShare is
        // unregistered during it.
        IMRapidShare.getInstance().unregister();

        ClipboardUtil.clipboardCopyText(context, selectedItem);
        NimToast.makeToast(context, R.string.copy_success, Toast.LENGTH_SHORT).show();

        IMRapidShare.getInstance().registerByConfig();
    }
}
