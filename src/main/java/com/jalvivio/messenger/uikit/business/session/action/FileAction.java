/*
 * Lets the user pick a document and sends it as a file message. In compat mode it opens a
 * GET_CONTENT picker with a transition animation; otherwise it opens an openable GET_CONTENT
 * picker and falls back to the built-in file browser if that launch throws. Each launch uses this
 * action's request code with sub code 3, so a single result branch serves all of them. The chosen
 * file's path is worked out, checked with FilePathHelper, sent, the panel collapsed, and a click
 * event tracked.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.file.FileBrowserActivity;
import com.jalvivio.messenger.uikit.business.session.helper.FilePathHelper;
import com.jalvivio.messenger.uikit.common.util.ActivityTransitions;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.dialogue_details_floder_icon, R.string.input_panel_file);
    }

    /**
     * 打开文档
     */
    private void openFilePicker() {
        if (DeviceUtil2.isCompatMode()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("file/*");
            // Same request code as the other two launches, so onActivityResult handles the result
            // the same way.
            ActivityTransitions.startActivityForResultWithAnim(getActivity(), intent, RequestCodes.makeRequestCode(this.requestCode, 3));
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("file/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                getActivity().startActivityForResult(intent, RequestCodes.makeRequestCode(this.requestCode, 3));
            } catch (Exception e) {
                // 没有可用的系统文档选择器时使用内置文件浏览
                FileBrowserActivity.start(getActivity(), RequestCodes.makeRequestCode(this.requestCode, 3));
            }
        }
    }


    @Override
    public void onClick(View v) {
        openFilePicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (RequestCodes.getBaseCode(requestCode) != this.requestCode) {
            return;
        }

        if (RequestCodes.getSubCode(requestCode) == 3) {
            Uri uri = data.getData();
            String path;
            // In compat mode the URI's raw path is used; otherwise FilePathHelper resolves it; a
            // result with no URI falls back to the EXTRA_DATA_PATH extra.
            if (DeviceUtil2.isCompatMode() && uri != null) {
                path = uri.getPath(); // 获取路径
            } else if (uri != null) {
                path = FilePathHelper.getPathFromUri(getActivity(), uri);
            } else {
                path = data.getStringExtra("EXTRA_DATA_PATH");
            }
            // If the path fails the sendability check, nothing is sent, the panel stays open and
            // no event is tracked.
            if (!FilePathHelper.checkFileSendable(path, getActivity())) {
                return;
            }
            File file = new File(path);
            IMMessage message = MessageBuilder.createFileMessage(getAccount(), getSessionType(),
                    file, file.getName());
            sendMessage(message);
            collapseInputPanel();

            JSONObject params = new JSONObject();
            try {
                // Unlike in CallAction, track runs outside the try, so a null ownerPanel still
                // records the event with empty params.
                params.put("Source_for_Clicking", ownerPanel.getSource());
                params.put("Sent_Sucessfully", true);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance().track("CLICK_DOC_ICON", params);
        }
    }
}
