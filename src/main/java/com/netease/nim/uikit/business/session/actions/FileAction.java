/*
 * File button that picks a file and sends it as a file message. On devices that SysInfoUtil
 * reports as Smartisan it uses a system ACTION_GET_CONTENT picker; otherwise it uses the in-app
 * FileBrowserActivity. Both use request code 3 under this action's index, and onActivityResult
 * reads the path back in the matching form.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.file.FileBrowserActivity;
import com.netease.nim.uikit.business.session.helper.FileMessageHelper;
import com.netease.nim.uikit.common.util.PageUtil;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 控件按钮：文件
 */
public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.dialogue_details_floder_icon, R.string.input_panel_file);
    }

    @Override
    public void onClick(View view) {
        chooseFile();
    }

    private void chooseFile() {
        if (SysInfoUtil.isSmartisanDevice()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("file/*");
            PageUtil.startActivityForResultWithPopUPAnim
                    (getActivity(), intent, RequestSpec.makeRequestSpec(index, 3));
        } else {
            FileBrowserActivity.startActivityForResult(getActivity(), RequestSpec.makeRequestSpec(index, 3));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && RequestSpec.getRequestIndex(requestCode) == index && RequestSpec.getRequestCode(requestCode) == 3) {
            String filePath = null;
            // The path comes from the returned Uri only on a Smartisan device and only when the
            // Uri is present; otherwise it falls back to the EXTRA_DATA_PATH string extra.
            if (SysInfoUtil.isSmartisanDevice() && data.getData() != null) {
                filePath = data.getData().getPath();
            } else {
                filePath = data.getStringExtra("EXTRA_DATA_PATH");
            }

            // checkFileSize decides whether the file may be sent; a false result drops it.
            if (!FileMessageHelper.checkFileSize(filePath, getActivity())) {
                return;
            }
            File file = new File(filePath);
            sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
