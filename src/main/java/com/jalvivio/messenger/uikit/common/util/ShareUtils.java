/*
 * Builds share payloads and starts shares of text, web pages and images to other apps. Three
 * builders fill ShareContent objects, and each reads the WeChat app id from the APP_ID_WECHAT
 * meta-data of the app's own manifest; createWxApi reads it the same way for direct WeChat SDK
 * calls. shareImageToTarget sends an image to a chosen app through an ACTION_SEND intent. It sends
 * WeChat's image screen through the SDK instead, and on some devices it starts the target for a
 * specific user. getShareImageUri turns a file into a Uri, using MediaStore on Android N and
 * later, and getShareIconFile supplies the bundled share icon as a JPEG file.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.draberen.common.share.model.ShareContent;
import com.draberen.common.share.util.ShareImages;
import com.draberen.common.share.util.UserHandleHelper;
import com.draberen.libstyle.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享帮助类
 */
public class ShareUtils {
    /**
     * Packages for which the per-user start in shareImageToTarget sets the had_choose extra back
     * to false.
     */
    private static List<String> sharePackageWhitelist = new ArrayList<>();

    static {
        sharePackageWhitelist.add("com.tencent.mm");
        sharePackageWhitelist.add("com.tencent.mobileqq");
        sharePackageWhitelist.add("com.sina.weibo");
    }

    /**
     * 通过文件创建分享参数
     */
    public static ShareContent buildFileShareParams(Context context, File file) {
        // The app id stays null if the package lookup fails. The manifest must declare meta-data,
        // because a null metaData bundle would make getString throw.
        String wxAppId = null;
        try {
            String pkName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(
                            pkName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            wxAppId = metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The absolute path fills the two positions that buildAppShareParams uses for the image
        // and thumbnail URIs. The text, url, title, Weibo content and description positions are
        // null.
        String fileUrl = file.getAbsolutePath();
        String weiboSource = context.getResources().getString(R.string.weibo_share_string_source);
        return new ShareContent(
                null,
                fileUrl,
                weiboSource,
                null,
                null,
                null,
                null,
                fileUrl,
                wxAppId

        );

    }
    

    /**
     * 分享app信息
     */
    public static ShareContent buildAppShareParams(Context context) {
        String wxAppId = null;
        try {
            String pkName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(
                            pkName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            wxAppId = metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String text = context.getResources().getString(R.string.contacts_send_sms_body);
        String imageUrl = Uri.fromFile(getShareIconFile(context, "getInviteUrl/wx_app_share_icon.jpg")).toString();
        String weiboSource = context.getResources().getString(R.string.weibo_share_string_source);
        String url = context.getResources().getString(R.string.app_download_address);
        String title = context.getResources().getString(R.string.wx_share_app_string_title);
        // The title string is reused as the Weibo content.
        String weiboContent = context.getResources().getString(R.string.wx_share_app_string_title);
        String descrption = context.getResources().getString(R.string.wx_share_app_string_description);
        String thumbUrl = Uri.fromFile(getShareIconFile(context, "getInviteUrl/wx_app_share_icon.jpg")).toString();
        return  new ShareContent(
                text, imageUrl, weiboSource, url, title, weiboContent, descrption, thumbUrl, wxAppId
        );
    }



    public static ShareContent buildShareParams(Context context, String title, String content, File imageFile, String url) {
        String wxAppId = null;
        try {
            String pkName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(
                            pkName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            wxAppId = metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String text;
        // With no url, the share text is just the title.
        if(TextUtils.isEmpty(url)){
            text = title;
        }else {
            text = String.format("", title, url);
        }
        // Title and content are cut only after text has been built, so text keeps the full title.
        // For example, a 600-character title is cut to 512 characters in the title and Weibo
        // content positions.
        if(title != null && title.length() > 512){
            title = title.substring(0, 512);
        }
        if(content != null && content.length() > 1024){
            content = content.substring(0, 1024);
        }

        String weiboSource = context.getResources().getString(R.string.weibo_share_string_source);
        // With no image file, both image positions are null. The title fills both the title and
        // the Weibo content positions.
        String imageUrl = imageFile != null ? Uri.fromFile(imageFile).toString() : null;
        return new ShareContent(
                text,
                imageUrl,
                weiboSource,
                url,
                title,
                title,
                content,
                imageUrl,
                wxAppId
        );
    }

    /**
     * The target package and activity come from the given ResolveInfo, and the image travels as
     * EXTRA_STREAM with read permission granted. A RuntimeException while starting the share is
     * caught and printed, so a failed share ends without any message to the user.
     */
    public static void shareImageToTarget(
            Activity activity, ResolveInfo resolveInfo, File picFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String pkg = resolveInfo.activityInfo.packageName;
        String cls = resolveInfo.activityInfo.name;

        ComponentName comp = new ComponentName(pkg, "" + cls);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The Uri is built before the branches. On Android N and later this call can add the file
        // to MediaStore.
        Uri imageUri = getShareImageUri(picFile);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setComponent(comp);
        try {
            // WeChat's image share screen is not started directly; the image goes through the SDK
            // to a chat session instead.
            if ("com.tencent.mm".equals(pkg)
                    && "com.tencent.mm.ui.tools.ShareImgUI".equals(cls)) {
                shareImageToWechat(activity, picFile, SendMessageToWX.Req.WXSceneSession);
                return;
            }
            // On the listed manufacturers, the target is started for a specific user through
            // ShareImages rather than startActivity, with the new-task and multiple-task flags.
            if ("stone".equals(Build.MANUFACTURER)
                    || "smartisan".equals(Build.MANUFACTURER)
                    || "Rock".equals(Build.MANUFACTURER)) {//委托处理
                // A target whose app uid maps to user id 10 is started as user 10. Any other
                // target is started as the calling user, and for whitelisted packages the
                // had_choose extra is first set back to false.
                final boolean selectedCloudApp =
                        10 == UserHandleHelper.getUserId(resolveInfo.activityInfo.applicationInfo.uid);
                intent.putExtra("com.smartisanos.doppelganger.had_choose", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (selectedCloudApp) {
                    ShareImages.startActivityAsUser(activity, intent, UserHandleHelper.getUserHandle(10));
                } else {
                    if (sharePackageWhitelist.contains(pkg)) {
                        intent.putExtra("com.smartisanos.doppelganger.had_choose", false);
                    }
                    // 应该跟用户的当前id保持一致
                    ShareImages.startActivityAsUser(activity, intent,
                            UserHandleHelper.getUserHandle(UserHandleHelper.getCallingUserId()));
                }

            } else {
                // The Weibo package is started in a new task. Every other target joins the calling
                // activity's task.
                if ("com.sina.weibo".equals(pkg)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(intent);
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    public static Uri getShareImageUri(File picFile) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(picFile);
        } else {
            imageUri = insertImageIntoMediaStore(AppContextHolder.getContext(), picFile);
        }
        return imageUri;
    }

    /**
     * Looks up the file among MediaStore images by its DATA path and returns the Uri of a matching
     * row. If no row is found, it inserts a row with that path and returns the new Uri, which is
     * null if the insert fails.
     */
    private static Uri insertImageIntoMediaStore(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Uri retUri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                ""
        }, MediaStore.Images.Media.DATA + "=? ", new String[] {
                filePath
        }, null);

        // The query returns null when the provider cannot be reached, in which case the code goes
        // straight to the insert. A cursor that was returned is closed whether or not a row was
        // found.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(""));
                retUri =  Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
            cursor.close();
        }


        if (retUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            retUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return retUri;
    }

    /**
     * Deletes the MediaStore image rows whose DATA equals filePath. Callers can use it to remove a
     * row that insertImageIntoMediaStore added.
     */
    public static void deleteImageFromMediaStore(Context context, String filePath) {
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[] {filePath});
    }

    /**
     * 获取用于分享的 icon 文件
     */
    private static File getShareIconFile(Context context, String fileName) {
     File  imageFile;
    // The icon is first looked for in the app's external Pictures folder, or in the internal files
    // folder when external storage is not mounted.
    if (isExternalStorageMounted()) {
        imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    } else {
        imageFile = new File(context.getFilesDir(), fileName);
    }

    // If the icon is missing there, the bitmap is written to the path from getPublicShareFile
    // instead, and that file is returned. After an IOException the returned file may be empty.
    if (!imageFile.exists()) {
        BufferedOutputStream bos = null;
        try {
            imageFile = getPublicShareFile(fileName);
            // The cast works only while wx_app_share_icon is a bitmap drawable. The icon is
            // written as a JPEG at quality 100.
            Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(
                    R.drawable.wx_app_share_icon)).getBitmap();
            bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    return imageFile;
        
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a path in a fixed folder under the external storage root. When the file is absent, it
     * creates the parent folders and an empty file. Errors are printed, and the File is returned
     * either way.
     */
    private static File getPublicShareFile(String inviteUrl) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smartisan/flashim/" + inviteUrl;
        File imageFile = new File(filePath);
        if (!imageFile.exists()) {
            File parentDir = imageFile.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }



    /**
     * Sends plain text to a WeChat chat session. The same text fills both the text object and the
     * message description.
     */
    public static void shareTextToWechat(Activity activity, String text) {
        IWXAPI api = createWxApi(activity);

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.description = text;
        msg.mediaObject = textObj;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The transaction id is the current time in milliseconds plus a type suffix, so two
        // requests of the same type in the same millisecond get the same id.
        req.transaction = System.currentTimeMillis() + "text";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    public static void shareWebpageToWechat(Activity activity, String title, String des, String shareUrl, int thumbResource) {
        IWXAPI api = createWxApi(activity);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = des;
        msg.mediaObject = webpage;

        // The thumbnail is decoded at the resource's full size, and it is not scaled here.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), thumbResource);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "web";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }



    public static void shareWebpageToQq(Activity activity, String title, String summary, String url, int iconId) {
        // A QQ share needs a local image path, so the icon resource is first written to a
        // temporary file. If QrCodeUtil returns null, nothing is shared.
        File iconFile = QrCodeUtil.createTempShareImage(activity, iconId);
        if (iconFile == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", url);
        params.putString("summary", summary);
        params.putString("imageLocalUrl", iconFile.getAbsolutePath());
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("req_type", 1);

        Tencent api = Tencent.createInstance("", activity);
        // No listener is passed, so the result of the share is not reported back here.
        api.shareToQQ(activity, params, null);
    }

    /**
     * Creates an IWXAPI with the app id from the manifest meta-data, or a null id if the lookup
     * fails. The true argument asks the SDK to check the app signature.
     */
    @NonNull
    private static IWXAPI createWxApi(Activity activity) {
        String wxAppId = null;
        try {
            String pkName = activity.getPackageName();
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(
                            pkName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            wxAppId = metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return WXAPIFactory.createWXAPI(activity, wxAppId, true);
    }

    public static void shareImageToWechat(Activity activity, File shareIconFile, int scene) {
        IWXAPI api = createWxApi(activity);
        // Shows a toast and returns when WeChat is not installed, or when its supported API level
        // is below the SDK's MIN_SDK_INT.
        boolean installed = api.isWXAppInstalled();
        if (!installed) {
            ToastUtils.showToastRes(activity, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            ToastUtils.showToastRes(activity, R.string.wechat_version_low, Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        Bitmap bmp = BitmapFactory.decodeFile(shareIconFile.getPath());
        // If the file cannot be decoded, the message is sent with no media object. Otherwise the
        // image object and the thumbnail are built before recycle frees the bitmap's pixels.
        if(bmp != null){
            msg.mediaObject = new WXImageObject(bmp);
            msg.setThumbImage(ShareImages.createThumbnail(bmp, Uri.fromFile(shareIconFile)));
            bmp.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = scene;
        req.message = msg;
        api.sendReq(req);
    }

    
}
