/*
 * Prepares the short-video filter resources on disk and lists them. initFilters must run first: it
 * picks the external cache directory, or the internal one when that is null, stores the paths in
 * the static cacheDir and filterDir fields, copies the short_video asset tree into
 * short_video_filter_v4, and then calls unzipAll. unzipAll extracts each zip in that folder on its
 * own AsyncTask and runs the callback once the shared pendingCount reaches zero. The list methods
 * read subfolders of filterDir and return absolute paths.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.filter;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 短视频滤镜资源管理
 */
public class FilterResourceManager {

    /**
     * Set by initFilters and ends with a separator; copyAssets and unzipAll build their paths from
     * it, so initFilters must have run first.
     */
    public static String cacheDir;
    public static String filterDir;
    public static String[] filterFolderNames = {"folder1.1", "folder3.4", "folder4.3", "folder9.16", "folder16.9"};

    /**
     * Works recursively. An asset path whose listing is non-empty is treated as a folder, and an
     * empty listing as a file. Example: short_video/a/b.png creates cacheDir +
     * short_video_filter_v4/a and copies b.png into it. An IOException is printed and swallowed,
     * so the caller gets no sign of a failed copy.
     */
    public static void copyAssets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            // 如果是目录
            if (fileNames.length > 0) {
                File file = new File(cacheDir + newPath);
                // 如果目录不存在 就建立目录
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 循环递归 继续查找深层文件
                for (String fileName : fileNames) {
                    // 如果存在就不重复复制
                    if (!new File(cacheDir + newPath + File.separator + fileName).exists()) {
                        copyAssets(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                    }
                }
            } else {// 如果是文件
                // The output is opened before the asset, so the nested finally blocks close the
                // input first and then this output, even if reading fails.
                OutputStream is = new FileOutputStream(cacheDir + newPath);
                InputStream fis = null;
                try {
                fis = context.getAssets().open(oldPath);
                byte[] buffer = new byte[1024 * 8];
                int length = fis.read(buffer);
                while (length > 0) {
                    is.write(buffer, 0, length);
                    length = fis.read(buffer);
                }
                is.flush();
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void initFilters(Context context, final Runnable initialedCallback) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache.
        File externalDir = context.getExternalCacheDir();
        String basePath;
        if (externalDir == null) {
            File internalDir = context.getCacheDir();
            basePath = internalDir.getAbsolutePath();
        } else {
            basePath = externalDir.getAbsolutePath();
        }
        cacheDir = basePath + File.separator;
        filterDir = cacheDir + "short_video_filter_v4" + File.separator;
        File dir = new File(filterDir);
        dir.mkdirs();
        copyAssets(context, "short_video", "short_video_filter_v4");
        unzipAll(initialedCallback);
    }

    /**
     * Returns an empty list when the folder is missing. Otherwise it returns absolute paths sorted
     * as strings, so .../f10 comes before .../f2.
     */
    public static List<String> getColorFilterList() {
        List<String> filters = new ArrayList<String>();

        File dir = new File(filterDir, "short_video_filter");
        if (!dir.exists() || !dir.isDirectory()) {
            return filters;
        }
        for (File file : dir.listFiles()) {
            if (file.exists()) {
                String path = file.getAbsolutePath();
                filters.add(path);
            }
        }
        Collections.sort(filters);
        return filters;
    }
    /**
     * Works like getColorFilterList on the animation folder but does not sort, so the order is
     * whatever listFiles returns.
     */
    public static List<String> getAnimationFilterList(){
        List<String> filters = new ArrayList<String>();
        File dir = new File(filterDir, "aliyun_svideo_animation_filter");
        if (!dir.exists() || !dir.isDirectory()) {
            return filters;
        }
        for (File file : dir.listFiles()) {
            if (file.exists()) {
                String path = file.getAbsolutePath();
                filters.add(path);
            }
        }
        return filters;
    }

    public static void unzipAll(final Runnable runnable) {
        String filePath = cacheDir + "short_video_filter_v4";
        File fileDir = new File(filePath);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name != null && name.endsWith(".zip");
            }
        };
        // Only .zip files directly in the folder are taken; subfolders are not searched.
        final File[] files = fileDir.listFiles(filter);
        // With no zips the callback runs at once on the calling thread. Otherwise it runs on the
        // pool thread of whichever task finishes last.
        if (files == null || files.length == 0) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // Set before any task starts, so no task can see zero early.
        pendingCount = files.length;
        for (final File file : files) {
            new AsyncTask<Object, String, Object>() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        int nameCount = file.getAbsolutePath().length();
                        // Strips the 4-character ".zip" suffix: .../folder1.1.zip gives
                        // .../folder1.1. If that folder exists, the zip counts as already
                        // extracted.
                        File destDir = new File(file.getAbsolutePath().substring(0, nameCount - 4));
                        if (!destDir.exists()) {
                            try {
                                // Extraction goes into the shared folder, not destDir, so the
                                // existence check only matches on a later run if the zip holds a
                                // top folder with its own name.
                                unzip(file.getAbsolutePath(), cacheDir + "short_video_filter_v4");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int remaining;
                        // The decrement and read happen under the lock, so exactly one task sees
                        // zero. A failed unzip is printed and still counted here.
                        synchronized (lock) {
                            pendingCount--;
                            remaining = pendingCount;
                        }
                        // 只有最后一个完成的任务触发回调
                        if (remaining == 0 && runnable != null) {
                            runnable.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Shared by all tasks of an unzipAll call and decremented only under lock.
     */
    private static int pendingCount;
    private static Object lock = new Object();

    /**
     * Streams each entry to descDir plus the entry name. Directory entries have their trailing
     * slash removed and are created with mkdirs. File entries are created directly, so an earlier
     * entry must already have created their parent folder; otherwise createNewFile throws and the
     * rest of the archive is abandoned. Exceptions propagate to the caller, and both streams are
     * closed in finally blocks.
     */
    public static void unzip(String zipPath, String descDir) throws Exception {

        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        try {
        ZipEntry zipEntry;
        String szName;
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(descDir + File.separator + szName);
                folder.mkdirs();
                continue;
            } else {
                File file = new File(descDir + File.separator + szName);
                file.createNewFile();
                //获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                try {
                int len;
                byte[] buffer = new byte[1024];
                //读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    //从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                    out.close();
                }
            }

        }
        } finally {
            inZip.close();
        }
    }
}
