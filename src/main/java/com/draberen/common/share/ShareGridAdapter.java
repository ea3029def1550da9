/*
 * Fills one pager page with a grid of share targets and turns a tap into a share. A cell whose
 * activity matches an entry of ShareTargets.specialTargets shows a bundled label and icon; any
 * other cell shows the app's own label and icon, badged when it belongs to user id 10. A tap on
 * the first two special targets sends through the WeChat SDK. Any other tap builds an ACTION_SEND
 * intent whose MIME type and extras depend on the ShareMode and target, starts it, dismisses the
 * dialog and reports the component back through ShareDialog. Shared images are first copied to a
 * fixed file in the app's storage.
 */
package com.draberen.common.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.common.share.ShareDialog.ShareMode;
import com.draberen.common.share.model.ShareContent;
import com.draberen.common.share.util.ShareImages;
import com.draberen.common.share.util.ShareTargets;
import com.draberen.common.share.util.UserHandleHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

class ShareGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ResolveInfo> resolveInfos;
    private PackageManager packageManager;
    private ShareMode shareMode;
    private String logTag="GridViewAdapter";
    private ShareDialog dialog;

    /**
     * Created on the first SDK share and reused for later taps on this adapter.
     */
    private IWXAPI wxApi;

    private ShareContent shareInfo;
    private Resources resources;

    public ShareGridAdapter(Context context,List<ResolveInfo> resolveInfos,ShareDialog dialog,
                            ShareMode shareMode,ShareContent shareInfo){
        this.context = context;
        this.shareMode = shareMode;
        resources = this.context.getResources();
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resolveInfos = resolveInfos;
        packageManager = this.context.getPackageManager();
        this.dialog = dialog;
        this.shareInfo = shareInfo;
    }


    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    /**
     * The click path reads targets by the position stored in ViewHolder rather than through
     * getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled cells keep their ViewHolder in the view tag; only new cells are inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.resolver_grid_item, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        bindView(view, position);
        return view;
    }

    /**
     * position is rewritten on every bind, so a recycled cell's click resolves to the target it
     * currently shows.
     */
    static class ViewHolder {
        public TextView text;
        public ImageView icon;
        public int position;
        public ViewHolder(View view){
            text = view.findViewById(R.id.icon_text);
            icon = view.findViewById(R.id.icon_image);
        }
    }

    private void bindView(View view, int position) {
        view.setOnClickListener(itemClickListener);
        ViewHolder holder = (ViewHolder)view.getTag();
        ResolveInfo info = resolveInfos.get(position);
        // Targets owned by user id 10 are flagged, and their icon gets the platform user badge for
        // that user.
        int userId = UserHandleHelper.getUserId(info.activityInfo.applicationInfo.uid);
        boolean isDoppelganger = (10 == userId) ? true : false;

        // Index i of specialTargets pairs with labelIds[i] and iconIds[i]. For example, a match at
        // index 2 uses R.string.sina_weibo and R.drawable.weibo. The first match returns early.
        for (int i = 0, length = ShareTargets.specialTargets.length; i < length; i++) {
            ComponentName specialShare = ShareTargets.specialTargets[i];
            if (info.activityInfo.packageName.equals(specialShare.getPackageName())
                    && info.activityInfo.name.equals(specialShare.getClassName())) {
                holder.text.setText(SharePagerAdapter.labelIds[i]);
                holder.position = position;
                if(!isDoppelganger) {
                    holder.icon.setImageResource(SharePagerAdapter.iconIds[i]);
                } else {
                    // A special target for user 10 keeps the bundled label but uses the app's
                    // loaded, badged icon instead of the bundled one.
                    Drawable drawable = info.loadIcon(packageManager);
                    drawable = packageManager.getUserBadgedIcon(drawable, UserHandleHelper.getUserHandle(10));
                    holder.icon.setImageDrawable(drawable);
                }
                return;
            }
        }

        holder.text.setText(info.loadLabel(packageManager));
        holder.position = position;
        Drawable drawable = info.loadIcon(packageManager);
        if(isDoppelganger) {
            drawable = packageManager.getUserBadgedIcon(drawable, UserHandleHelper.getUserHandle(10));
        }
        holder.icon.setImageDrawable(drawable);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The tapped cell's holder position picks the target from this page's list.
            ResolveInfo resolveInfo = resolveInfos.get(((ViewHolder) view.getTag()).position);
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name + "";
            ComponentName componentName = new ComponentName(packageName, className);


            // The first two special targets go through the WeChat SDK and skip intent building. In
            // IMAGE_NO_SDK_FOR_WEIXIN they instead get the plain image intent below.
            if (shareMode != ShareMode.IMAGE_NO_SDK_FOR_WEIXIN && handleSpecialTarget(componentName)) {
                return;
            }

            switch (shareMode) {
                case TEXT_AND_IMG:
                    // Special targets 2, 3 and 4 and the alternate Weibo target get an image
                    // stream; all other targets get text/plain only.
                    boolean singleImg = componentName.equals(ShareTargets.specialTargets[2])
                            || componentName.equals(ShareTargets.specialTargets[4])
                            || componentName.equals(ShareTargets.specialTargets[3])
                            || componentName.equals(ShareTargets.weiboAlternateTarget);
                    if (singleImg) {
                        // Each getShareImageUri call performs the copy again. When no image URI is
                        // set, the type stays unset and only text is added.
                        if (getShareImageUri() != null) {
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        // Target 2 and the alternate target get the share text with the Weibo
                        // source appended, and a null text becomes empty. For example, text Hi
                        // with source @x gives the extra Hi@x.
                        if (componentName.equals(ShareTargets.specialTargets[2])
                                || componentName.equals(ShareTargets.weiboAlternateTarget)) {
                            intent.putExtra(Intent.EXTRA_TEXT, (getShareText() == null ? "" : getShareText()) + getWeiboSource());
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, getShareText());
                        }
                    } else {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
                    }
                    break;
                case ONLY_IMG:
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
                case IMAGE_NO_SDK_FOR_WEIXIN:
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, getShareImageUri());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
            }

            intent.setComponent(componentName);

            try {
                // On the listed manufacturers the intent is started for an explicit user: user 10
                // for targets owned by that user, otherwise the calling user. The extra is set to
                // true, except for com.tencent.mm launched in the calling user.
                if ("stone".equals(Build.MANUFACTURER) || "smartisan".equals(Build.MANUFACTURER)
                        || "Rock".equals(Build.MANUFACTURER)) {
                    boolean isDoppelganger = (10 == UserHandleHelper.getUserId(resolveInfo.activityInfo.applicationInfo.uid)) ? true : false;
                    intent.putExtra("com.smartisanos.doppelganger.had_choose", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    // if is Doppelganger,share directly
                    // if not Doppelganger, share to current User
                    if(isDoppelganger) {
                        ShareImages.startActivityAsUser(context, intent, UserHandleHelper.getUserHandle(10));
                    } else {
                        if (resolveInfo.activityInfo.packageName.equals("com.tencent.mm")) {
                            intent.putExtra("com.smartisanos.doppelganger.had_choose", false);
                        }
                        ShareImages.startActivityAsUser(context, intent, UserHandleHelper.getUserHandle(UserHandleHelper.getCallingUserId()));
                    }
                } else {
                    context.startActivity(intent);
                }
                // Dismissal happens only after a successful start. A RuntimeException from
                // starting is printed and leaves the dialog open.
                dialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // The component is reported even when starting the activity failed.
            dialog.dispatchShareCallback(componentName);
        }
    };

    private Uri getShareImageUri(){
        if(shareInfo.getShareImgUri() != null){
            File cacheFile = copyImageToFile("share_single_image.jpg", Uri.parse(shareInfo.getShareImgUri()));
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".share_file_provider", cacheFile);
            } else {
                return Uri.fromFile(cacheFile);
            }
        }
        return null;
    }

    public File copyImageToFile(String fileName,Uri imageUri){
        // The URI's path is treated as a local file path. If that file is missing, no copy happens
        // and the destination is still returned with whatever it already held.
        File cacheFile = new File(imageUri.getPath());
        File outFile = getImageFile(fileName);
        if (cacheFile.exists()) {
            FileChannel in = null, out = null;
            try {
                in = new FileInputStream(cacheFile).getChannel();
                out = new FileOutputStream(outFile).getChannel();
                // Transfers the whole source size in one call from offset 0; an IOException is
                // logged and the destination is still returned.
                out.transferFrom(in, 0, in.size());
                in.close();
                out.close();
            } catch (IOException e) {
                Log.e("Copy Image To SD Card", "exception", e);
                e.printStackTrace();
            } finally {
                // Each channel is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outFile;
    }

    public File getImageFile(String fileName){
        File cacheFile = null;
        // Prefers the app's external Pictures directory when external storage is mounted,
        // otherwise the internal files directory. The file is created empty if absent, so callers
        // get an existing path unless creation fails.
        if (isExternalStorageMounted()) {
            cacheFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        } else {
            cacheFile = new File(context.getFilesDir(), fileName);
        }
        if (!cacheFile.exists()) {
            File pf = cacheFile.getParentFile();
            if (!pf.exists()) {
                pf.mkdirs();
            }
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheFile;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private Uri getWxThumbUri(){
        if (!TextUtils.isEmpty(shareInfo.getWxThumbImgUri())) {
            File outFile = copyImageToFile("share_single_image.jpg", Uri.parse(shareInfo.getWxThumbImgUri()));
            return Uri.fromFile(outFile);
        }
        return null;
    }

    /**
     * An empty message is normalised to null, so callers check a single case.
     */
    private String getShareText(){
        if (!TextUtils.isEmpty(shareInfo.getShareMessage())) {
            return shareInfo.getShareMessage();
        } else {
            return null;
        }
    }

    /**
     * An empty source becomes an empty string, so concatenation adds nothing rather than the text
     * null.
     */
    private String getWeiboSource(){
        if (!TextUtils.isEmpty(shareInfo.getShareSourceForWB())) {
            return shareInfo.getShareSourceForWB();
        } else {
            return "";
        }
    }

    /**
     * Returns true only for special targets 0 and 1, after sending through the SDK, reporting the
     * component and closing the dialog. A false result lets the caller build a normal intent.
     */
    private boolean handleSpecialTarget(ComponentName componentName){
        if(componentName.equals(ShareTargets.specialTargets[0])){
            shareToWechat(false);
            dialog.dispatchShareCallback(componentName);
            dialog.dismiss();
            return true;
        }else if(componentName.equals(ShareTargets.specialTargets[1])){
            shareToWechat(true);
            dialog.dispatchShareCallback(componentName);
            dialog.dismiss();
            return true;
        }
        else{
            return false;
        }
    }

    private void shareToWechat(boolean timeline){
        // The API is created and registered once. A missing app id throws before anything is sent,
        // and the exception escapes the click handler.
        if(wxApi == null){
            if (shareInfo.getAppIdWechat() == null) {
                throw new RuntimeException("WeChat app id is null");
            }
            wxApi = WXAPIFactory.createWXAPI(context, shareInfo.getAppIdWechat(), true);
            wxApi.registerApp(shareInfo.getAppIdWechat());
        }

        WXMediaMessage wxMedia = new WXMediaMessage();

        // Text mode sends a webpage message. The timeline variant takes only the timeline title;
        // the chat variant takes the chat title and the description.
        if (this.shareMode == ShareMode.TEXT_AND_IMG) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.getWxWebpageUrl();
            wxMedia.mediaObject = webpage;
            if(timeline){
                wxMedia.title = shareInfo.getWxTimeLineTitle();
            }else {
                wxMedia.title = shareInfo.getWxChatTitle();
                wxMedia.description = shareInfo.getWxDescription();
            }

            boolean hasImage = false;
            try {
                Uri thumbUri = getWxThumbUri();
                if (thumbUri != null && thumbUri!= null) {
                    // The thumbnail is decoded by ShareImages.decodeBitmap with 256 and 256 passed
                    // as its size arguments.
                    Bitmap thumbImage = ShareImages.decodeBitmap(thumbUri.getPath(), 256, 256);
                    wxMedia.setThumbImage(thumbImage);
                    hasImage = true;
                }
                // Without a thumbnail, the webpage is replaced by a text object whose text and
                // description are the title. An exception here is printed, and the message is sent
                // as built so far.
                if (!hasImage) {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = wxMedia.title;
                    wxMedia.description = wxMedia.title;
                    wxMedia.mediaObject = textObj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (this.shareMode == ShareMode.ONLY_IMG) {
            // Image mode shares the thumbnail file itself by path and reuses it as the preview;
            // IMAGE_NO_SDK_FOR_WEIXIN never reaches this method.
            Uri thumbUri = getWxThumbUri();
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(thumbUri.getPath());
            wxMedia.mediaObject = imgObj;
            Bitmap thumbImage = ShareImages.decodeBitmap(thumbUri.getPath(), 256, 256);
            wxMedia.setThumbImage(thumbImage);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // scene is set only for the timeline; a chat share leaves the request's default scene.
        if(timeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The current time in milliseconds serves as the transaction string identifying the
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMedia;
        wxApi.sendReq(req);
    }
}
