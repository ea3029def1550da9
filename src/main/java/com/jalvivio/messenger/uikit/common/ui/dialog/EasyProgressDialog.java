/*
 * Gives the app a progress dialog for long-running work by reusing the library's bullet progress
 * dialog as it is, with no behavior of its own.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.draberen.libstyle.progress.BulletProgressDialog;

/**
 * 耗时操作提醒对话框封装
 */
public class EasyProgressDialog extends BulletProgressDialog {


    /**
     * 构造对话框
     *
     * @param context
     */
    public EasyProgressDialog(@NonNull Context context) {
        super(context);
    }

}
