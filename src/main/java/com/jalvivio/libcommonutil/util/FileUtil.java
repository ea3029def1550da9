/*
 * Measures and deletes files and directory trees given as path strings. getPathSize sums file
 * lengths recursively, and getTotalSize adds that over a collection. The delete methods all funnel
 * into deleteFile, which walks a tree removing regular files and can keep files named .nomedia.
 * Empty or null paths and missing files contribute 0 or are skipped without error.
 */
package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public final class FileUtil {
  private final static String emptyString = "";


  public static long getPathSize(String path) {
    long sizeof = 0;
    if (!TextUtils.isEmpty(path)) {
      File f = new File(path);
      if (f.exists()) {
        if (f.isDirectory()) {
          File[] files = f.listFiles();
          // listFiles returns null for an unreadable directory, which is counted as zero.
          int length = files == null ? 0 : files.length;
          for (int i = 0; i < length; i++) {
            sizeof += getPathSize(files[i].getAbsolutePath());
          }
        } else {
          sizeof = f.length();
        }
      }
    }
    return sizeof;
  }

  public static long getTotalSize(Collection<String> pPathList) {
    long result = 0;
    if (pPathList != null) {
      for (String s : pPathList) {
        result += getPathSize(s);
      }
    }
    return result;
  }

  public static void deleteAll(Collection<String> pPathList) {
    if (pPathList == null) return;
    for (String path : pPathList) {
      deleteKeepingNoMedia(path);
    }
  }

  public static void deleteKeepingNoMedia(String filePath) {
    deletePath(filePath, false);
  }


  public static void deletePath(String filePath, boolean deleteNoMedia) {
    if (!TextUtils.isEmpty(filePath)) {
      File f = new File(filePath);
      deleteFile(f, deleteNoMedia);
    }
  }

  /**
   * Only regular files are deleted; directories, even once emptied, are left in place. A .nomedia
   * file survives unless deleteNoMedia is true, and deleteAll always passes false.
   */
  public static void deleteFile(File f, boolean deleteNoMedia) {
    if (f != null && f.exists()) {
      if (f.isDirectory()) {
        File children[] = f.listFiles();
        if (children != null)
          for (File temp : children)
            deleteFile(temp, deleteNoMedia);
      } else if (deleteNoMedia || !f.getName().equals(".nomedia")) {
        f.delete();
      }
    }
  }

  /**
   * Prefers the canonical external cache directory. If that is absent or resolving it fails, falls
   * back to the package name under external storage. The directory is not created here.
   */
  public static String getExternalCachePath(Context pContext) {
    String result = null;

    try {
      if (pContext.getExternalCacheDir() != null) {
        result = pContext.getExternalCacheDir().getCanonicalPath();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(result)) {
      result = Environment.getExternalStorageDirectory() + "/"
          + pContext.getApplicationContext().getPackageName();
    }
    return result;
  }

}
