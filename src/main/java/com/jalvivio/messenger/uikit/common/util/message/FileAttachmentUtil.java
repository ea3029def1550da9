/*
 * Finds the local file of a message's file attachment, preferring the saved path with the
 * attachment's extension appended when that file exists.
 */
package com.jalvivio.messenger.uikit.common.util.message;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 与会话消息附件相关的辅助类。
 */
public class FileAttachmentUtil {

    /**
     * 附件文件是否存在。
     */
    public static boolean fileExists(IMMessage message) {
        // The cast throws ClassCastException for attachments that are not FileAttachment; a null
        // attachment yields "" and so false.
        String filePath = getFilePath((FileAttachment) message.getAttachment());
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    /**
     * 附件文件路径。
     */
    public static String getFilePath(FileAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        String path = attachment.getPathForSave();
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The saved file may exist with or without the extension, so the extended name is checked
        // first and the bare path is the fallback.
        String fullPath = path + "." + attachment.getExtension();
        if (new File(fullPath).exists()) {
            return fullPath;
        }
        return path;
    }

}
