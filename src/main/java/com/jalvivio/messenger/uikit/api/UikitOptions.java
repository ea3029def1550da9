/*
 * Holds the kit's settings as public fields with defaults, and turns a file extension into a
 * kind's name string, icon and background. fileKind normalises the extension by lower-casing it
 * and dropping one leading dot. It then maps the extension to one of nine kinds or "other".
 * getFileTypeNameRes and getFileIconRes both switch on that kind, so a new kind needs a case in
 * all three switches. Several methods only forward to another method under a second name.
 */
package com.jalvivio.messenger.uikit.api;

import android.content.Context;

import com.jalvivio.messenger.uikit.R;

import java.util.Locale;

/**
 * The kit's settings, handed to BulletUIKit.init by the app. Message backgrounds left at 0 keep
 * the views' own; the text bubbles, and the text size preview's, have their own by default.
 */
public class UikitOptions {
    /** Where the kit keeps its files (the app's storage path). */
    public String storagePath;

    // caches built at start (ContactCacheBuilder)
    public boolean friendDataEnabled = true;
    public boolean contactSyncEnabled = true;
    public boolean friendCacheEnabled = true;
    public boolean clearFriendCacheEnabled = false;
    public boolean enablePhoneContact = true;

    // chat
    public boolean aitEnabled = true;
    public boolean aitTeamMemberEnabled = true;
    public boolean enableTeamManagerRevokeMsg = true;
    /** The longest voice message, in seconds. */
    public int audioRecordMaxTime = 60;
    /**
     * These three page sizes are independent fields that all start at 20, so setting one leaves
     * the others unchanged.
     */
    public int messageCountLoadOnce = 20;
    public int messageLoadCount = 20;
    public int pageSize = 20;
    public int maxLength = 5000;
    public int maxInputByteLength = 5000;
    /** A time tip shows between messages further apart than this, in milliseconds. */
    public long timeTipInterval = 5 * 60 * 1000L;
    public boolean autoPlayNextDisabled = false;

    // message backgrounds (drawable resources): received and sent bubbles
    public int messageLeftBackground = R.drawable.nim_message_item_left;
    public int messageRightBackground = R.drawable.nim_message_item_right;
    public int leftBubbleBackground;
    public int rightBubbleBackground;
    /**
     * The receive and send bubble fields default to the same drawables as messageLeftBackground
     * and messageRightBackground. The similarly named received and sent fields start at 0.
     */
    public int receiveBubbleBackground = R.drawable.nim_message_item_left;
    public int receivedBubbleBackground;
    public int sendBubbleBackground = R.drawable.nim_message_item_right;
    public int sentBubbleBackground;
    public int receivedVideoCoverBackground;
    public int sentVideoCoverBackground;
    public int cardLeftBackground;
    public int cardRightBackground;
    public int cardMessageRightBackground;
    public int redPacketLeftBackground;
    public int redPacketRightBackground;
    public int openedRedPacketLeftBackground;
    public int openedRedPacketRightBackground;
    public int recentRedPacketBackground;
    public int b2cRedPacketBackground;
    public int b2cRedPacketDoneBackground;

    /**
     * The context is not consulted; the answer is the field alone.
     */
    public boolean isAutoPlayNextDisabled(Context context) {
        return autoPlayNextDisabled;
    }

    /** The name of a file's kind, from its extension (as a string resource). */
    public int getFileTypeNameRes(String extension) {
        // "DOCX" or ".docx" becomes "doc" in fileKind and yields file_type_doc. A null or unlisted
        // extension yields file_type_other.
        switch (fileKind(extension)) {
            case "doc": return R.string.file_type_doc;
            case "xls": return R.string.file_type_xls;
            case "ppt": return R.string.file_type_ppt;
            case "pdf": return R.string.file_type_pdf;
            case "txt": return R.string.file_type_txt;
            case "zip": return R.string.file_type_zip;
            case "audio": return R.string.file_type_audio;
            case "video": return R.string.file_type_video;
            case "image": return R.string.file_type_image;
            default: return R.string.file_type_other;
        }
    }

    /**
     * Same result as getFileTypeNameRes under another name.
     */
    public int getFileTypeStringRes(String extension) {
        return getFileTypeNameRes(extension);
    }

    /** A file kind's icon, from the extension. */
    public int getFileIconRes(String extension) {
        // Uses the same kinds as getFileTypeNameRes, so a file's icon and its name always agree.
        switch (fileKind(extension)) {
            case "doc": return R.drawable.file_icon_doc;
            case "xls": return R.drawable.file_icon_xls;
            case "ppt": return R.drawable.file_icon_ppt;
            case "pdf": return R.drawable.file_icon_pdf;
            case "txt": return R.drawable.file_icon_txt;
            case "zip": return R.drawable.file_icon_zip;
            case "audio": return R.drawable.file_icon_audio;
            case "video": return R.drawable.file_icon_video;
            case "image": return R.drawable.file_icon_image;
            default: return R.drawable.file_icon_other;
        }
    }

    /**
     * Every extension gets the same background drawable; the argument is never read.
     */
    public int getFileIconBackgroundRes(String extension) {
        return R.drawable.file_icon_background;
    }

    public int getFileBackgroundRes(String extension) {
        return getFileIconBackgroundRes(extension);
    }

    private static String fileKind(String extension) {
        // A null extension becomes empty and falls to "other". Locale.US keeps lower-casing
        // independent of the device language; a Turkish locale, for example, would change how "I"
        // is lowered.
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        // Only one leading dot is dropped, so "..pdf" stays ".pdf" and is "other".
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        // String switch cases match by equals after normalisation, so a compound extension such as
        // "tar.gz" matches nothing and is "other".
        switch (ext) {
            case "doc": case "docx": case "wps": return "doc";
            case "xls": case "xlsx": case "csv": return "xls";
            case "ppt": case "pptx": case "key": return "ppt";
            case "pdf": return "pdf";
            case "txt": case "log": case "md": return "txt";
            case "zip": case "rar": case "7z": case "gz": case "tar": return "zip";
            case "mp3": case "aac": case "amr": case "wav": case "m4a": case "ogg": return "audio";
            case "mp4": case "3gp": case "mov": case "avi": case "mkv": return "video";
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": return "image";
            default: return "other";
        }
    }
}
