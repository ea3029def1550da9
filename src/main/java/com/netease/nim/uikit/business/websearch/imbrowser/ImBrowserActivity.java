/*
 * In-app browser screen that loads the URL passed in EXTRA_DATA into an ImBrowserWebLayout and
 * forwards lifecycle, state and file chooser results to it. A title bar menu offers refresh, copy
 * link, open in another app, send to IM contacts, share through the system share dialog, and
 * close. Sending to contacts goes through the contact selector; the result starts a background
 * ShareRunnable that looks up an icon through WebHelper and sends web-link messages. In theater
 * mode the screen is fullscreen and landscape, and the title bar slides away after three seconds
 * and comes back on a tap. The title bar helpers share isShow, titleBarAnimator and initY, so the
 * bar must be measured before any hide runs.
 */
package com.netease.nim.uikit.business.websearch.imbrowser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.IMContactSelectOption;
import com.netease.nim.uikit.business.contact.selector.IMContactSelector;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.websearch.WebHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.dialog.AbsSmartisanMenuItem;
import com.netease.nim.uikit.common.ui.dialog.ListPopMenuStandardAdapter;
import com.netease.nim.uikit.common.ui.dialog.SmartisanListPopupMenu;
import com.netease.nim.uikit.common.ui.dialog.SmartisanMenuItem;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.ShareHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class ImBrowserActivity extends UI implements ImBrowserWebLayout.ViewListener {
    /**
     * Intent keys: the URL to load, an icon URL for third-party sharing, and a flag for theater
     * mode.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_ICON = "EXTRA_ICON";
    public static final String EXTRA_THEATER_MODE = "EXTRA_THEATER_MODE";
    /**
     * Request codes that onActivityResult dispatches on: 200 for contact selection, 100 for a web
     * file chooser.
     */
    private static final int REQUEST_CODE_SELECT_CONTACT = 200;
    public static final int REQUEST_SELECT_FILE = 100;

    private static final String TAG = "ImBrowserActivity";
    private ImBrowserWebLayout mWebSearchLayout;
    /**
     * URL taken from the intent, or about:blank when missing. It is also the share URL until the
     * page reports its own URL.
     */
    public String result;

    public String iconUrl;
    private boolean isShow = true;
    private Animator titleBarAnimator;
    /**
     * Measured title bar height. Hiding moves the bar to Y = -initY, just above the screen.
     */
    private float initY;
    /**
     * Milliseconds the title bar stays visible before it hides itself.
     */
    private static final long TITLE_BAR_LIVE_TIME = 3000;
    private boolean isTheaterMode;
    private View titleBarView;

    /**
     * Posted with the same delay as the hide animation, so isShow turns false only when the bar
     * starts moving. A tap during the delay still counts as visible and hides the bar at once.
     */
    private Runnable animationStartCallback = new Runnable() {
        @Override
        public void run() {
            isShow = false;
        }
    };

    /**
     * Runs on a worker thread, because getTargetResource and getIcon block on network I/O. It
     * sends one web-link message to each selected contact or team.
     */
    private static class ShareRunnable implements Runnable {

        private List<SelectContactItem> mTarget;
        private String mShareUrl;
        private String mTitle;

        public ShareRunnable(List<SelectContactItem> target, String shareUrl, String title) {
            mTarget = target;
            mShareUrl = shareUrl;
            mTitle = title;
        }

        private void sendMsg(final String icon) {
            if (ListUtils.isNotEmpty(mTarget)) {
                for (SelectContactItem i : mTarget) {
                    // Item type 1 sends to a single account (P2P) and type 2 to a team; other
                    // types are logged and skipped.
                    switch (i.getItemType()) {
                        case 1:
                            MsgServiceUtil.sendMessage(MsgServiceUtil.createWebLinkMessage(i.getAccount(), SessionTypeEnum.P2P, mTitle, icon, mShareUrl), null, null);
                            break;
                        case 2:
                            MsgServiceUtil.sendMessage(MsgServiceUtil.createWebLinkMessage(i.getAccount(), SessionTypeEnum.Team, mTitle, icon, mShareUrl), null, null);
                            break;
                        default:
                            ImLogger.warn(TAG, "type is illegal: " + i.getItemType());
                            break;
                    }
                }
                // The confirmation toast is posted to the main thread, since this runs on a
                // worker. It appears once the loop ends, even if every item was skipped.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NimUIKit.getContext(), R.string.message_already_send, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void run() {
            // With no targets, sendMsg does nothing, so no network lookup is made.
            if (!ListUtils.isNotEmpty(mTarget)) {
                sendMsg("");
            } else {
                // Two chained requests: the page is scraped for ids, then the JSON built from them
                // gives the avatar URL. Either may yield an empty string, which becomes an empty
                // icon.
                String targetIcon = WebHelper.getTargetResource(mShareUrl);
                String icon = WebHelper.getIcon(targetIcon);
                sendMsg(icon);
            }

        }
    }

    /**
     * Menu position 5: only ends the activity.
     */
    private void cloneWebPage() {
        finish();
    }

    private void copyWebPageUrl() {
        String shareUrl = getShareUrl();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the share URL (current page URL, or the intent URL) as a raw URI clip.
        cm.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse(shareUrl)));
        Toast.makeText(this, "链接已经复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Options for the contact selector: single selection with the invite title.
     */
    public static IMContactSelectOption getCreateIMContactSelectOption() {
        IMContactSelectOption option = new IMContactSelectOption();
        option.title = R.string.im_brower_invite_member;
        option.multi = false;
        return option;
    }

    private AbsSmartisanMenuItem getMenuItem(final String title, final Drawable icon) {
        return new AbsSmartisanMenuItem() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setMenuIcon(ImageView view) {
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(icon);
                } else {
                    view.setBackgroundDrawable(icon);
                }
            }
        };
    }

    /**
     * Prefers the title the page reports and falls back to a generic share string.
     */
    private String getShareTitle() {
        return !TextUtils.isEmpty(mWebSearchLayout.getCurrentPageTitle()) ? mWebSearchLayout.getCurrentPageTitle() : getString(R.string.share_text);
    }

    /**
     * Prefers the layout's current URL, so links followed inside the page are shared instead of
     * the first URL.
     */
    private String getShareUrl() {
        return !TextUtils.isEmpty(mWebSearchLayout.getCurrentPageUrl()) ? mWebSearchLayout.getCurrentPageUrl() : result;
    }

    /**
     * Any running show or hide animation is cancelled, and the pending isShow callback is removed,
     * so only one timer controls the bar. The bar is made visible first so the slide is seen, then
     * moves from its current Y to -initY after startDelay, over 100 ms.
     */
    private void hideTitleBar(long startDelay) {
        if (titleBarAnimator != null) {
            titleBarAnimator.cancel();
        }
        titleBarView.removeCallbacks(animationStartCallback);
        titleBarView.setVisibility(View.VISIBLE);
        titleBarView.postDelayed(animationStartCallback, startDelay);
        titleBarAnimator = ObjectAnimator.ofFloat(titleBarView, View.Y, titleBarView.getY(), -initY);
        titleBarAnimator.setStartDelay(startDelay);
        titleBarAnimator.setDuration(100);
        // The shadow is hidden as the slide begins, not at the end.
        titleBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setShadowViewVisibility(View.INVISIBLE);
            }
        });
        titleBarAnimator.start();
    }

    /**
     * The layout is looked up and initialised only once; onNewIntent calls loadWebPage again and
     * reuses it.
     */
    private void initBrowserlayout() {
        if (mWebSearchLayout == null) {
            mWebSearchLayout = (ImBrowserWebLayout) findViewById(R.id.web_parent);
            mWebSearchLayout.setViewListener(this);
            mWebSearchLayout.init();
        }
    }

    /**
     * Rebuilds the whole title bar each time. The back arrow walks the web history before leaving
     * the screen. A null or empty title means no title view.
     */
    private void initTitleBar(String title) {
        setTitleBar(R.id.toolbar,
                new TitleBarOptions.Builder().leftAction(new DefaultLeftOptions(this) {
                    @Override
                    public void onClick(View view) {
                        if (mWebSearchLayout.canGoBack()) {
                            mWebSearchLayout.goBack();
                        } else {
                            onBackPressed();
                        }
                    }
                }).rightAction(new TitleBarOptions.ImageViewOption(R.drawable.nim_titlebar_more_selector) {
                    @Override
                    public void onClick(View view) {
                        showPopupWindow(view);
                    }
                }).titleAction(TextUtils.isEmpty(title) ? null : new DefaultTitleOptions(this, title)).build());
        // Each rebuild in theater mode, including one per received page title, resets the touch
        // handler and restarts the three-second hide timer.
        if (isTheaterMode) {
            initTitleBarAnimation();
        }
    }

    /**
     * A full-screen touch layer toggles the bar on each finger-down.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTitleBarAnimation() {
        FrameLayout handlerLayout = findViewById(R.id.title_bar_animation_handler_layout);
        if (handlerLayout != null) {
            handlerLayout.setVisibility(View.VISIBLE);
            handlerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        toggleTitleBar();
                    }
                    // Returns false so the touch is not consumed here and can still reach the
                    // views beneath.
                    return false;
                }
            });
        }
        // Posted so it runs after layout, when getMeasuredHeight is no longer 0; hiding before
        // that would move the bar by 0.
        titleBarView.post(new Runnable() {
            @Override
            public void run() {
                initY = titleBarView.getMeasuredHeight();
                hideTitleBar(TITLE_BAR_LIVE_TIME);
            }
        });
    }

    /**
     * Order matters: views and listeners must exist before the intent is read and the URL loaded
     * into the layout.
     */
    private void loadWebPage() {
        initResultLayout();
        paraserIntent();
        loadWebSearchResult(result);
    }

    private void loadWebSearchResult(String url) {
        if (mWebSearchLayout != null) {
            mWebSearchLayout.loadUrl(url);
        }
    }

    private void openInDefaultBrowser() {
        try {
            Uri uri = Uri.parse(getShareUrl());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ImLogger.debug(TAG, "exception:" + e.getCause());
            Toast.makeText(ImBrowserActivity.this, getString(R.string.no_brower_tip), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty or missing EXTRA_DATA becomes about:blank, so loadUrl always gets a URL. A missing
     * EXTRA_ICON leaves iconUrl null, and showShareDialog then falls back to the bundled icon.
     */
    private void paraserIntent() {
        result = getIntent().getStringExtra(EXTRA_DATA);
        if (TextUtils.isEmpty(result)) {
            result = "about:blank";
        }
        iconUrl = getIntent().getStringExtra(EXTRA_ICON);
    }


    private void refreshWebPage() {
        mWebSearchLayout.reload();
    }

    private void shareToIMFriend() {
        startSelectContact();
    }

    /**
     * iconFile comes from showShareDialog's Glide download. The share callback ignores the chosen
     * app.
     */
    private void shareTothirdParty(File iconFile) {
        ShareInfo shareNewsInfos = ShareHelper.getShareNewsInfos(NimUIKit.getContext(), getShareTitle(), "", iconFile, getShareUrl());
        ShareDialog shareDialog = new ShareDialog(ImBrowserActivity.this, ShareDialog.ShareType.DEFAULT, shareNewsInfos);
        shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
            @Override
            public void shareCallback(ComponentName componentName) {

            }
        });
        shareDialog.show();
    }

    /**
     * One menu row per string in im_brower_more_option, each with the drawable at the same index
     * of im_brower_more_option_icon. The click switch below assumes this array order.
     */
    private void showPopupWindow(View anchor) {
        final SmartisanListPopupMenu popupMenu = new SmartisanListPopupMenu(this);
        popupMenu.setAnchorView(anchor);

        List<SmartisanMenuItem> itemList = new ArrayList<SmartisanMenuItem>();
        String[] defaultBrowerMore = getResources().getStringArray(R.array.im_brower_more_option);
        TypedArray a = getResources().obtainTypedArray(R.array.im_brower_more_option_icon);
        for (int index = 0; index < defaultBrowerMore.length; index++) {
            Drawable icon = a.getDrawable(index);
            AbsSmartisanMenuItem menuItem = getMenuItem(defaultBrowerMore[index], icon);
            itemList.add(menuItem);
        }
        a.recycle();

        final ListPopMenuStandardAdapter adapter = new ListPopMenuStandardAdapter(this, itemList);
        popupMenu.setAdapter(adapter);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions: 0 reload, 1 copy link, 2 open in another app, 3 send to IM contact, 4
                // share dialog, 5 close.
                switch (position) {
                    case 0:
                        refreshWebPage();
                        break;
                    case 1:
                        copyWebPageUrl();
                        break;
                    case 2:
                        openInDefaultBrowser();
                        break;
                    case 3:
                        shareToIMFriend();
                        break;
                    case 4:
                        showShareDialog();
                        break;
                    case 5:
                        cloneWebPage();
                        break;
                    default:
                        break;
                }
                // The adapter is invalidated and the menu closed after every click, whatever the
                // position.
                adapter.notifyDataSetInvalidated();
                popupMenu.dismiss();
            }
        });
        // Content width is measured from the items, with 180 dp passed to calculateWidth.
        popupMenu.setContentAreaWidth(popupMenu.calculateWidth(adapter, ScreenUtil.dip2px(180)));
        popupMenu.showForLeftAndBottom(0);
    }

    /**
     * Slides the bar back to Y = 0 over 100 ms. isShow turns true right away, so a second tap
     * while it slides starts a hide.
     */
    private void showTitleBar() {
        if (titleBarAnimator != null) {
            titleBarAnimator.cancel();
        }
        isShow = true;
        titleBarView.setVisibility(View.VISIBLE);
        titleBarAnimator = ObjectAnimator.ofFloat(titleBarView, View.Y, titleBarView.getY(), 0);
        titleBarAnimator.setDuration(100);
        // Once shown, the shadow returns and the next automatic hide is scheduled, so the bar
        // never stays up longer than TITLE_BAR_LIVE_TIME without a new tap.
        titleBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setShadowViewVisibility(View.VISIBLE);
                hideTitleBar(TITLE_BAR_LIVE_TIME);
            }
        });
        titleBarAnimator.start();
    }

    private void startSelectContact() {
        IMContactSelector.startActivityForResult(this, ImBrowserContactSelectView.class, getCreateIMContactSelectOption(), null, REQUEST_CODE_SELECT_CONTACT);
    }

    /**
     * Called on each finger-down over the touch layer: a visible bar hides with no delay, a hidden
     * one slides back.
     */
    private void toggleTitleBar() {
        if (isShow) {
            hideTitleBar(0);
        } else {
            showTitleBar();
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    public void initResultLayout() {
        initTitleBar(null);
        initBrowserlayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CONTACT:

                // Cancelled picks or a null intent are ignored. An empty pick shows a toast asking
                // for at least one contact.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<SelectContactItem> mContacts = data.getParcelableArrayListExtra("RESULT_DATA");
                    if (ListUtils.isNotEmpty(mContacts)) {
                        sendMessage(mContacts);
                    } else {
                        NimToast.makeToast(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            // File chooser results go to the layout, which holds the pending file path callback.
            case REQUEST_SELECT_FILE:
                if (null != mWebSearchLayout) {
                    mWebSearchLayout.onActivityResult(resultCode, data);
                }
                break;
        }
    }

    /**
     * Theater mode must set the fullscreen flag and orientation before setContentView picks its
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTheaterMode = getIntent().getBooleanExtra(EXTRA_THEATER_MODE, false);
        if (isTheaterMode) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_im_browser_theater_mode);
        } else {
            setContentView(R.layout.activity_im_browser);
        }

        // titleBarView must be set before loadWebPage, because in theater mode initTitleBar uses
        // it to measure and hide the bar.
        titleBarView = findViewById(R.id.toolbar);
        loadWebPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (titleBarAnimator != null) {
            titleBarAnimator.cancel();
            titleBarAnimator = null;
        }

        if (null != mWebSearchLayout) {
            mWebSearchLayout.onDestroy();
        }
    }

    /**
     * Back walks the web history first; only at the first page does the default back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebSearchLayout.canGoBack()) {
            mWebSearchLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent makes paraserIntent read the new extras, so the same screen loads the new URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadWebPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWebSearchLayout) {
            mWebSearchLayout.onPause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != mWebSearchLayout) {
            mWebSearchLayout.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResultTitle(String title) {
        initTitleBar(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mWebSearchLayout) {
            mWebSearchLayout.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mWebSearchLayout) {
            mWebSearchLayout.onSaveInstanceState(outState);
        }
    }

    /**
     * Share URL and title are read here on the main thread, before the worker runs.
     */
    public void sendMessage(List<SelectContactItem> selectItem) {
        AsyncTask.execute(new ShareRunnable(selectItem, getShareUrl(), getShareTitle()));
    }

    /**
     * Glide downloads the icon URL, or the bundled default icon, to a local file. The share dialog
     * opens only when Glide delivers that file, so a failed load shows no dialog.
     */
    public void showShareDialog() {
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).asFile().load(iconUrl).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, Transition<? super File> transition) {
                    shareTothirdParty(file);
                }
            });
        } else {
            Glide.with(this).asFile().load(R.drawable.default_share_link_icon).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, Transition<? super File> transition) {
                    shareTothirdParty(file);
                }
            });

        }
    }
}
