/*
 * Static helpers for local media: build a MediaPlayer for a file, check whether an attachment path
 * may be sent, and turn a content Uri into a file-system path. None of them keep state, and each
 * failure returns null or false instead of throwing.
 */
package com.draberen.flashim.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.messenger.uikit.common.util.file.FileUtils;

import java.io.File;

/**
 * 文件功能描述：媒体文件工具类
 */
public class MediaFileUtils {
  public static MediaPlayer createMediaPlayer(Context context, File file) {
    try {
      Uri uri = Uri.fromFile(file);
      // Any exception gives null, as does a null result from MediaPlayer.create. The player is
      // built from the application context, not the caller's.
      return android.media.MediaPlayer.create(context.getApplicationContext(), uri);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The checks stop at the first failure and log its message: first a missing file, then a size
   * above 20 * 1024 * 1024 = 20,971,520 bytes, then the StorageUtils type check.
   */
  public static boolean isValidVideoFile(String attachmentPath) {
    if (!FileUtils.fileExists(attachmentPath)) {
      FlashimLog.logMessage("SendMessageService", "文件不存在");
      return false;
    } else if (new File(attachmentPath).length() > 20 * 1024 * 1024) {
      FlashimLog.logMessage("SendMessageService", "视频文件过大，系统限制为20MB");
      return false;
    } else if (!StorageUtils.isImageFile(attachmentPath)) {
      FlashimLog.logMessage("SendMessageService", "请选择3GP MP4格式的视频文件");
      return false;
    }

    return true;
  }

  public static String getFilePathFromUri(Context context, Uri uri) {
    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      // If the query returns a null cursor, the Uri's own path is used. An empty cursor or a
      // missing DATA column throws, which gives null.
      cursor = resolver.query(uri, null, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
      } else {
        return uri.getPath();
      }
    } catch (Exception e) {
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
