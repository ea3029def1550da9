/*
 * Static helpers for sharing a page's link: a popup "more" menu built from resource arrays,
 * copying the URL to the clipboard, opening it in an external viewer, a system share dialog with a
 * thumbnail, and forwarding the link to contacts. The class holds no fields, so nothing is shared
 * between calls. Methods that take a ShareablePage read only its title and URL. shareWithThumbnail
 * first resolves the thumbnail to a local file through Glide and only then calls showShareDialog.
 */
package com.draberen.flashim.goods;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserActivity;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserContactSelectView;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupListMenu;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuAdapter;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuItem;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareContent;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * 显示更多的菜单项
     *
     * @param context    上下文
     * @param anchorView 锚定
     * @param listener   监听
     */
    public static void showMoreMenu(final Context context, View anchorView, final AdapterView.OnItemClickListener listener) {
        // A missing anchor, context or resources makes this a silent no-op, with no menu shown.
        if (anchorView == null || context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        final PopupListMenu popupListMenu = new PopupListMenu(context);
        popupListMenu.setAnchorView(anchorView);
        List<PopupMenuItem> menuItems = new ArrayList<>();
        // Labels and icons are parallel arrays: icon i belongs to label i. The loop runs over the
        // label count, so the icon array must hold at least as many entries.
        final String[] menuOptions = resources.getStringArray(smartisan.slide.R.array.pdd_web_page_more_option);
        TypedArray menuIcons = resources.obtainTypedArray(smartisan.slide.R.array.pdd_web_page_more_option_icon);
        int length = menuOptions.length;
        for (int index = 0; index < length; ++index) {
            final String option = menuOptions[index];
            PopupMenuEntry container = createMenuItem(option, menuIcons.getDrawable(index));
            menuItems.add(container);
        }
        // The TypedArray must be recycled once every drawable has been read from it, and not
        // touched afterwards.
        menuIcons.recycle();
        final PopupMenuAdapter adapter = new PopupMenuAdapter(context, menuItems);
        popupListMenu.setAdapter(adapter);
        // The position passed on is the index in the label array, so callers can map clicks back
        // to menu options.
        popupListMenu.setOnItemClickListener((parent, view, position, id) -> {
            dispatchItemClick(listener, adapter, popupListMenu, parent, view, position, id);
        });
        // Content width is measured from the adapter's entries, with 180sp converted to pixels as
        // the measurement argument.
        popupListMenu.setContentAreaWidth(popupListMenu.measureMaxContentWidth(adapter, ScreenUtil.spToPx(180.0F)));
        popupListMenu.showWithArrowOffset(0);
    }

    /**
     * The caller's listener runs first. The adapter is then invalidated and the menu dismissed, so
     * the menu closes even when no listener was given.
     */
    private static void dispatchItemClick(AdapterView.OnItemClickListener listener, PopupMenuAdapter adapter, PopupListMenu popupListMenu, AdapterView parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        adapter.notifyDataSetInvalidated();
        popupListMenu.dismiss();
    }

    /**
     * The anonymous entry captures title and icon. The icon is set as the view's background, using
     * setBackground on API 16 and above and the older setBackgroundDrawable below.
     */
    private static PopupMenuEntry createMenuItem(final String title, final Drawable icon) {
        return new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setMenuIcon(ImageView iconView) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    iconView.setBackground(icon);
                } else {
                    iconView.setBackgroundDrawable(icon);
                }
            }
        };
    }

    /**
     * A null context or page does nothing. Otherwise the URL is stored as a raw-URI clip labelled
     * "Label", and a toast confirms the copy.
     */
    public static void copyLink(@Nullable Context context, @Nullable ShareablePage content) {
        if (context == null || content == null) {
            return;
        }
        String url = content.getShareUrl();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Uri uri = Uri.parse(url);
        ClipData clip = ClipData.newRawUri("Label", uri);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToastText(context, "链接已经复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any exception from starting the VIEW intent, such as no installed app handling the URI, is
     * turned into a short tip toast.
     */
    public static void openInBrowser(Context context, ShareablePage content) {
        try {
            Uri uri = Uri.parse(content.getShareUrl());
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(viewIntent);
        } catch (Exception e) {
            ToastUtils.showToastText(context, context.getString(smartisan.slide.R.string.no_brower_tip), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty thumbnail falls back to the bundled default link icon. In both branches the
     * dialog opens only when Glide delivers the file, so a failed load shows no dialog.
     */
    public static void shareWithThumbnail(Context context, ShareablePage content, String thumbnail) {
        if (TextUtils.isEmpty(thumbnail)) {
            Glide.with(context)
                    .asFile()
                    .load(com.jalvivio.feed.R.drawable.default_share_link_icon)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            showShareDialog(context, content, resource);
                        }
                    });
        } else {
            Glide.with(context)
                    .asFile()
                    .load(thumbnail)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            showShareDialog(context, content, resource);
                        }
                    });
        }
    }

    /**
     * Share parameters are built from the application context, the page title, an empty string,
     * the thumbnail file and the URL. The dialog runs in text-and-image mode, and its callback
     * hands the chosen component to ignoreComponent, whose body is empty.
     */
    public static void showShareDialog(Context context, ShareablePage content, File thumb) {
        ShareContent shareContent = ShareUtils.buildShareParams(AppContextHolder.getContext(), content.getShareTitle(), "", thumb, content.getShareUrl());
        ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ShareMode.TEXT_AND_IMG, shareContent);
        shareDialog.setShareCallback((ComponentName componentName) -> {
            ignoreComponent(componentName);
        });
        shareDialog.show();
    }

    private static void ignoreComponent(ComponentName componentName) {

    }

    /**
     * The task runs on AsyncTask's shared serial executor, off the calling thread, and carries the
     * page URL, title and message for the given contacts.
     */
    public static void sendToContacts(List<SelectContactItem> items, final ShareablePage content, String message) {
        AsyncTask.execute(new ImBrowserActivity.ShareToContactsTask(items, content.getShareUrl(), content.getShareTitle(), message));
    }

    public static void pickContactsToShare(Activity activity, final ShareablePage content, int requestCode) {
        // The base option from ImBrowserActivity gets one extra interceptor, built by
        // viewClassInterceptor with a null argument.
        ContactSelectConfig option = ImBrowserActivity.getCreateIMContactSelectOption()
                .addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.viewClassInterceptor(null)});
        //传递分享参数并构建元素
        Intent intent = new Intent();
        // The forwarded link keeps the URL in subject, not title, and is typed as Link. The
        // selector's result returns to the activity under requestCode.
        ForwardInfo info = new ForwardInfo();
        info.title = content.getShareTitle();
        info.subject = content.getShareUrl();
        info.type = ForwardInfo.ForwardType.Link;
        intent.putExtra("message_share_model", info);
        //打开联系人选择器
        ContactSelectLauncher.launch(activity, ImBrowserContactSelectView.class, option, intent, requestCode);
    }
}
