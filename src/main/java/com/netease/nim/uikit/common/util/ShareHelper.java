/*
 * Builds ShareInfo records for sharing the app, a single image or a news item, and launches an
 * image share straight to a chosen activity. The app share uses a bundled icon that
 * getShareImageFile finds on disk or copies out of the assets. Each builder reads the app-id entry
 * from the manifest metadata and leaves it null when the package lookup fails.
 * shareImageFileToTarget picks a file or content URI by API level and, for three specific
 * manufacturers, starts the target under an explicit user instead of calling startActivity.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.draberen.common.share.model.ShareInfo;
import com.draberen.common.share.util.ActivityLauncher;
import com.draberen.common.share.util.UserHandleHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 分享相关的工具类
 */
public class ShareHelper {
    public static final String SHARE_IMAGE = "share/wx_app_share_icon.jpg";
    public static final String WX_APP_SHARE_ICON = "share/wx_app_share_icon.jpg";

    /**
     * Subdirectory under the external storage root that createSaveImageFile writes into.
     */
    private static final String EXT_DIR="smartisan" + "/" + "flashim";

    /**
     * Creates parent folders and an empty file when absent; a failed create is only logged, so the
     * returned file may not exist.
     */
    private static File createSaveImageFile(String fileName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + EXT_DIR + "/" + fileName;
        File file = new File(path);
        if (!file.exists()) {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private static void deleteIfExists(File rootDst, String... childFileNames) {
        try {
            for (String fileName : childFileNames) {
                File file = new File(rootDst, fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Uri getImageUri(File f) {
       // Below API 24 a plain file URI is used; from 24 on, a content URI from FileProvider, whose
       // authority must match a provider declared in the manifest.
       return Build.VERSION.SDK_INT < 24? Uri.fromFile(f):FileProvider.getUriForFile(NimUIKit.getContext(),
            "com.jalvivio.messenger.fileProvider", f);
    }

    public static ShareInfo getShareAppInfos(Context context){
        ApplicationInfo appInfo = null;
        String appID = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A failed package lookup is only logged and leaves appID null.
            appID = appInfo.metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String textString = context.getResources().getString(R.string.contacts_send_sms_body);
        File shareImage = getShareImageFile(context, WX_APP_SHARE_ICON);
        // A file URI string, or null when the icon could not be prepared; the same value serves as
        // the thumbnail.
        String imagePath = shareImage == null ? null : Uri.fromFile(shareImage).toString();

        String msgFrom = context.getResources().getString(R.string.weibo_share_string_source);
        String targetUrl = context.getResources().getString(R.string.app_download_address);
        String title = context.getResources().getString(R.string.wx_share_app_string_title);
        String wxTitle = context.getResources().getString(R.string.wx_share_app_string_title);
        String content = context.getResources().getString(R.string.wx_share_app_string_description);
        String thumbPath = imagePath;

        return new ShareInfo(textString, imagePath, msgFrom, targetUrl, title, wxTitle, content, thumbPath, appID);
    }

    /**
     * Looks first in the app-specific pictures directory, or in internal files when external
     * storage is not mounted. If the file is absent there, the asset is copied to the path from
     * createSaveImageFile, and that file is returned instead, or null when the copy fails.
     */
    private static File getShareImageFile(Context context, String fileName) {
        File fileDir;
        if (sdCardExists()) {
            fileDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        } else {
            fileDir = new File(context.getFilesDir(), fileName);
        }
        // 默认本地分享时候需要的图片就保存在该路径
        if (!fileDir.exists()) {
            BufferedOutputStream bufferedOutputStream = null;
            InputStream inputstream = null;
            try {
                // The copy target comes from createSaveImageFile, not the directory checked above,
                // so whenever the checked file is absent the asset is copied again, overwriting
                // the earlier copy.
                fileDir = createSaveImageFile(fileName);
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileDir));
                inputstream = context.getAssets().open(fileName);
                byte[] byteArray = new byte[1024];
                int len= 0;
                // read returns -1 at end of stream, which stops the loop; each chunk is at most
                // 1024 bytes.
                while((len = inputstream.read(byteArray)) > 0) {
                    bufferedOutputStream.write(byteArray, 0, len);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                // A partly written file is deleted and null returned; a FileNotFoundException from
                // a file that createSaveImageFile could not make also lands here.
                if (fileDir.exists()) {
                    fileDir.delete();
                }
                fileDir = null;
            } finally {
                // Both streams are closed on every path, input first; a failure to close is only
                // logged.
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return fileDir;
    }

    public static ShareInfo getShareImgInfos(Context context, File imgFile) {
        ApplicationInfo appInfo = null;
        String appID = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appID = appInfo.metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike the other builders, image and thumbnail are a raw absolute path, not a file URI
        // string, and the text, link and title fields stay null.
        String localFile = imgFile.getAbsolutePath();
        String source = context.getResources().getString(R.string.weibo_share_string_source);
        return new ShareInfo(null, localFile, source, null, null, null, null, localFile, appID);
    }

    /**
     * 获取资讯类分享需要的信息
     *
     * @param title         新闻标题
     * @param description   新闻描述
     * @param bitmapFile    新闻图片
     * @param describeUrl   点击后跳转的URL
     */
    public static ShareInfo getShareNewsInfos(Context context, String title,
                                        String description, File bitmapFile, String describeUrl) {
        ApplicationInfo appInfo = null;
        String appID = null;

        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appID = appInfo.metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String defaultShareString = title;
        // With a link, the default text is title and link joined by a space, e.g. News and x/1
        // give News x/1; without one it is the title alone.
        if (!TextUtils.isEmpty(describeUrl)) {
            defaultShareString = String.format("%s %s", title, describeUrl);
        }

        String msgFrom = context.getResources().getString(R.string.weibo_share_string_source);
        String thumbPath = null;
        // A null bitmapFile leaves both image and thumbnail null.
        if (bitmapFile != null) {
            thumbPath = Uri.fromFile(bitmapFile).toString();
        }

        String imagePath = thumbPath;
        String targetUrl = describeUrl;
        String wxTitle = title;
        return new ShareInfo(defaultShareString, imagePath, msgFrom, targetUrl, title, wxTitle, description, thumbPath, appID);
    }

    /**
     * 判断SDCard是否可用
     */
    private static boolean sdCardExists() {
        // Only a read-write mount counts; a read-only or missing card sends getShareImageFile to
        // internal storage.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static void shareImageFileToTarget(Activity activity, ResolveInfo info, File imageFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        String activityPackageName = info.activityInfo.packageName;
        String activityName = info.activityInfo.name + "";

        // An explicit component sends the intent straight to the resolved activity, with no
        // chooser.
        ComponentName comp = new ComponentName(activityPackageName, activityName);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, ShareHelper.getImageUri(imageFile));
        intent.setComponent(comp);

        try {
            // Three specific manufacturers take the user-aware launch path below; all others use a
            // plain startActivity.
            if ("stone".equals(Build.MANUFACTURER)
                    || "smartisan".equals(Build.MANUFACTURER)
                    || "Rock".equals(Build.MANUFACTURER)) {
                int id = UserHandleHelper.getUserId(info.activityInfo.applicationInfo.uid);
                // User id 10 selects a launch into that user; any other id launches as the calling
                // user.
                boolean needShare2Private = (10 == id);
                intent.putExtra("com.smartisanos.doppelganger.had_choose", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (needShare2Private) { //分享至私密空间
                    ActivityLauncher.startActivityAsUser(activity, intent,
                        UserHandleHelper.of(10));
                } else {
                    // For one specific package the extra is reset to false before launching.
                    if (info.activityInfo.packageName.equals("com.tencent.mm")){
                        intent.putExtra("com.smartisanos.doppelganger.had_choose", false);
                    }
                    ActivityLauncher.startActivityAsUser(activity, intent, UserHandleHelper.of(UserHandleHelper.getCallingUserId()));
                }
            } else {
                activity.startActivity(intent);
            }

        } catch (RuntimeException e) {
            // A RuntimeException from the launch, such as a missing activity or a refused
            // permission, is logged and swallowed, so the caller gets no signal.
            e.printStackTrace();
        }
    }
}
