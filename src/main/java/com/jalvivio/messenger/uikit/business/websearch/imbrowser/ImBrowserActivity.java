/*
 * Shows a web page inside the app, with an ImBrowserWebLayout configured from intent extras that
 * set transparency, theater mode, title hiding, the options menu and orientation. Page callbacks
 * rebuild the toolbar title, drive the progress bar, swap in an error view, and fade a transparent
 * toolbar's background as the page over-scrolls. The overflow menu dispatches by position to
 * reload, favorite, copy, open externally, forward to contacts, system share or close. Forwarding
 * opens a contact picker with request code 200, whose result is sent on a background task, while
 * request code 100 goes to the page's file chooser. Lifecycle calls are passed on to the web
 * layout, the share helper and the shake detector.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.UIKitContext;
import com.jalvivio.messenger.uikit.business.contact.core.item.AllowAllFilter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteRefreshEvent;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.websearch.WebSearchScraper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TransparentBackButton;
import com.jalvivio.messenger.uikit.common.share.ShareHelper;
import com.jalvivio.messenger.uikit.common.share.ShareListener;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupListMenu;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuAdapter;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuItem;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.jalvivio.messenger.uikit.common.util.time.ShakeDetector;
import com.jalvivio.messenger.uikit.impl.cache.FavoriteHistory;
import com.jalvivio.messenger.uikit.impl.database.FavoriteHistoryEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareContent;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.executor.TaskRunner;

public class ImBrowserActivity extends UI implements ImBrowserWebLayout.WebViewListener, ShareListener, ShakeDetector.ShakeListener {
    /**
     * Over-scroll offset in pixels at which the transparent toolbar reaches its full background
     * alpha of 250; converted from 77dp once, when the class loads.
     */
    private static final int SCROLL_THRESHOLD = ScreenUtil.dpToPx(77.0F);
    private ImBrowserWebLayout webLayout;
    private ProgressBar progressBar;
    private View errorView;
    /**
     * When set, selects the theater layout, enables red packets in the web layout, uses the
     * transparent back button, and keeps the progress bar and title shadow hidden.
     */
    private boolean transparent;
    private boolean hideTitle;
    private boolean showOption;
    /**
     * Only controls the tap-to-toggle, auto-hiding toolbar and disables slide-to-close; the layout
     * is chosen by transparent, not by this flag.
     */
    private boolean theaterMode;

    private View toolbar;
    private Animator animator;
    /**
     * Measured after layout in setupTheaterTouch; until then it is 0, so a slide-out would target
     * y = 0 instead of moving above the screen.
     */
    private float toolbarHeight;
    /**
     * Logical toolbar state read by toggleToolbar. It turns false when the delayed slide-out
     * starts, through hideToolbarRunnable, and true as soon as a slide-in begins.
     */
    private boolean toolbarVisible = true;
    /**
     * Posted with the same delay as the slide-out animator's start delay, so the flag flips when
     * the slide actually starts rather than when it is scheduled.
     */
    private Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            toolbarVisible = false;
        }
    };

    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Icon for the system share dialog, taken from EXTRA_ICON; when it is empty, loadIconAndShare
     * falls back to a bundled drawable.
     */
    public String iconUrl;
    /**
     * Intent URL, replaced by "about:blank" when empty; getShareUrl falls back to it while the web
     * layout reports no current page URL.
     */
    public String url;

    /**
     * When a share reward succeeds, the page is told through its rpcRender JavaScript hook. The
     * null check covers callbacks that arrive before the web layout exists or after it is gone.
     */
    private ShareHelper shareHelper = new ShareHelper(this, new ShareHelper.RewardListener() {
        @Override
        public void onShareRewardSuccess() {
            if (webLayout != null) {
                webLayout.evaluateJs("window.rpcRender('shareRewardSuccess')", null);
            }
        }
    });

    /**
     * Created with the activity on the main thread; favorite results from background work are
     * posted through it so their toasts run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareHelper.init();
        // theaterMode is read first because setSlideable is called before super.onCreate, turning
        // sliding off in theater mode; the remaining extras are read afterwards.
        theaterMode = getIntent().getBooleanExtra("EXTRA_THEATER_MODE", false);
        showOption = getIntent().getBooleanExtra("EXTRA_SHOW_OPTION", true);
        orientation = getIntent().getIntExtra("EXTRA_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSlideable(!theaterMode);
        super.onCreate(savedInstanceState);
        transparent = getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false);
        hideTitle = getIntent().getBooleanExtra("EXTRA_HIDE_TITLE", false);
        // Both branches request the same orientation; only the content layout differs.
        if (transparent) {
            setRequestedOrientation(orientation);
            setContentView(R.layout.activity_im_browser_theater_mode);
        } else {
            setRequestedOrientation(orientation);
            setContentView(R.layout.activity_im_browser);
        }
        // At this point progressBar is still null, so hideTitleBarChrome can hide only the toolbar
        // and shadow; the progress bar is hidden later when initPage calls setupToolbar.
        if (hideTitle) {
            hideToolbar();
        }
        errorView = findViewById(R.id.ll_browser_error);
        // Starts hidden; setErrorViewVisible swaps it with the web layout on load errors.
        errorView.setVisibility(View.GONE);

        toolbar = findViewById(R.id.toolbar);

        progressBar = findViewById(R.id.pb_im_web_browser);
        // Shown by default. In hide-title mode, initPage below hides it again through
        // setupToolbar, and onProgress never re-shows it in that mode.
        progressBar.setVisibility(View.VISIBLE);

        // Must run after progressBar and toolbar are looked up, because setupToolbar and
        // hideTitleBarChrome use both fields.
        initPage();
        // The detector exists only in the main app process; onStart and onPause check the same
        // flag and null before using it.
        if (MessengerApp.isMainApp) {
            shakeDetector = new ShakeDetector(this, this);
        }
    }

    /**
     * The layout, including web layout start, is set up before the URL is parsed and loaded, so
     * loadUrl finds a non-null web layout.
     */
    private void initPage() {
        initLayout();
        parseIntent();
        loadUrl(url);
        FavoriteManager.getInstance().fetchFavorites(null);
    }

    /**
     * A missing or empty EXTRA_DATA becomes "about:blank", so url is never empty after this; the
     * push message id is passed on even when it is absent.
     */
    private void parseIntent() {
        url = getIntent().getStringExtra("EXTRA_DATA");
        if (TextUtils.isEmpty(url)) {
            url = "about:blank";
        }
        iconUrl = getIntent().getStringExtra("EXTRA_ICON");
        BusinessHelper.handlePushMsgId(getIntent().getStringExtra("push_msg_id"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHelper.handleIntent(intent);
    }

    public void initLayout() {
        setupToolbar(null);
        ensureWebLayout();
    }


    /**
     * Runs its setup at most once. The listener is set before start so callbacks raised during
     * start reach this activity, and red packets are enabled only in transparent mode.
     */
    private void ensureWebLayout(){
        if (webLayout == null) {
            webLayout = findViewById(R.id.web_parent);
            webLayout.setViewListener(this);
            webLayout.enableRedPacket = transparent;
            webLayout.start();

            if (transparent) {
              // starts fully transparent; the alpha follows the scroll offset
              int color = Color.argb(0,230,70,62);

              findViewById(R.id.toolbar).setBackgroundColor(color);
                // progressBar is already assigned when this runs from initPage, so the progress
                // bar is hidden in transparent mode as well.
                hideTitleBarChrome();
            }
        }
    }

    private void hideToolbar() {
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        hideTitleBarChrome();
    }

    /**
     * Looks up the title bar shadow under the content root; each missing view is skipped, so the
     * method can run before the views or fields exist.
     */
    private void hideTitleBarChrome() {
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            View targetView = contentView.findViewById(R.id.title_bar_shadow_view_id);
            if (targetView != null) {
                targetView.setVisibility(View.GONE);
            }
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called again on every page start, error and title change, rebuilding all toolbar actions
     * with the latest title. For example, onPageStarted("News") adds a "News" title button, while
     * a null or empty title adds none. In hide-title mode it only hides the toolbar and returns.
     */
    private void setupToolbar(final String title) {
        if (hideTitle) {
            hideToolbar();
            return;
        }
        TitleBarActions.Builder builder = new TitleBarActions.Builder();

        builder.setTopAction(TextUtils.isEmpty(title) ? null : new TitleBarTitleButton(this, title));

        // Both back buttons route through onBackPressed, so a tap goes back in web history before
        // closing the activity.
        if (transparent) {
            builder.setLeftAction(new TransparentBackButton(this) {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            builder.setLeftAction(new TitleBarBackButton(this) {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // The more button appears only when EXTRA_SHOW_OPTION is true, which is the default.
        if (showOption) {
            builder.setBottomAction(new TitleBarActions.DrawableAction(R.drawable.standard_more_selector) {
                @Override
                public void onClick(View v) {
                    showMoreMenu(v);
                }
            });
        }

        setToolBar(R.id.toolbar, builder.build());

        // Because setupToolbar runs on each page event, theater mode re-attaches the touch
        // listener each time and restarts the three-second auto-hide.
        if (theaterMode) {
            setupTheaterTouch();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTheaterTouch() {
        // The overlay handles taps on ACTION_DOWN only and returns false, so the touch is not
        // consumed and still reaches the views beneath.
        FrameLayout touchLayout = findViewById(R.id.title_bar_animation_handler_layout);
        if (touchLayout != null) {
            touchLayout.setVisibility(View.VISIBLE);
            touchLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        toggleToolbar();
                    }
                    return false;
                }
            });
        }
        // Posting defers the height read until the toolbar has been measured; reading it
        // immediately could give 0.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbarHeight = toolbar.getMeasuredHeight();
                animateToolbar(3000);
            }
        });
    }

    // slides the toolbar out of view after the given delay
    private void animateToolbar(long delay) {
        // Cancelling a running slide-in sets that animation's cancelled flag, so its end handler
        // does not re-arm a second auto-hide.
        if (animator != null) {
            animator.cancel();
        }
        // Drops any pending flag flip so only the one matching the new delay remains.
        toolbar.removeCallbacks(hideToolbarRunnable);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.postDelayed(hideToolbarRunnable, delay);
        // Slides from the current Y to minus the toolbar height. For example, with a height of 144
        // px it moves from 0 to -144 over 100 ms, after the delay.
        animator = ObjectAnimator.ofFloat(toolbar, View.Y, toolbar.getY(), -toolbarHeight);
        animator.setStartDelay(delay);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The shadow is hidden when the slide begins, not at the delayed start, so it does
                // not linger under a moving toolbar.
                setShadowViewVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * toolbarVisible turns true at once, not when the slide ends. Cancelling this slide-in does
     * not run animateToolbar(3000), so the auto-hide is re-armed only when the slide completes.
     */
    private void showToolbarAnimated() {
        if (animator != null) {
            animator.cancel();
        }
        toolbarVisible = true;
        toolbar.setVisibility(View.VISIBLE);
        // Slides back to y = 0 from wherever an interrupted slide-out left the toolbar.
        animator = ObjectAnimator.ofFloat(toolbar, View.Y, toolbar.getY(), 0);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setShadowViewVisibility(View.VISIBLE);
                animateToolbar(3000);
            }
        });
        animator.start();
    }

    /**
     * A tap on a visible toolbar hides it at once; the delay-0 runnable flips the flag on the next
     * message-loop pass. A tap on a hidden toolbar slides it back in, which then re-arms the
     * three-second hide.
     */
    private void toggleToolbar() {
        if (toolbarVisible) {
            animateToolbar(0);
        } else {
            showToolbarAnimated();
        }
    }

    /**
     * The drawable is set as the icon view's background; API levels below 16 use the older setter.
     */
    private PopupMenuEntry createMenuEntry(final String title, final Drawable icon) {
        return new PopupMenuEntry() {

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setMenuIcon(ImageView menuIcon) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    menuIcon.setBackground(icon);
                } else {
                    menuIcon.setBackgroundDrawable(icon);
                }
            }
        };
    }

    private void showMoreMenu(View v) {
        final PopupListMenu menu = new PopupListMenu(this);
        menu.setAnchorView(v);
        final List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        // Titles and icons come from parallel resource arrays paired by index, and that order
        // fixes the positions handled in onMenuItemSelected.
        String[] titles = getResources().getStringArray(R.array.im_brower_more_option);
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.im_brower_more_option_icon);
        for (int i = 0; i < titles.length; i++) {
            items.add(createMenuEntry(titles[i], typedArray.getDrawable(i)));
        }
        // The typed array is recycled only after every drawable has been read.
        typedArray.recycle();

        final PopupMenuAdapter adapter = new PopupMenuAdapter(this, items);
        menu.setAdapter(adapter);
        menu.setOnItemClickListener((parent, view, position, id) -> onMenuItemSelected(adapter, menu, parent, view, position, id));
        int maxContentWidth = menu.measureMaxContentWidth(adapter, ScreenUtil.dpToPx(180.0F));
        menu.setContentAreaWidth(maxContentWidth);
        menu.showWithArrowOffset(0);
    }

    private void onMenuItemSelected(final PopupMenuAdapter adapter, final PopupListMenu menu, final AdapterView parent, final View view, int position, final long id) {
        // Positions are wired to the order of the menu string array, so reordering the resource
        // changes which action each entry runs. Unknown positions do nothing, but the menu is
        // still dismissed.
        switch (position) {
            case 0:
                reloadPage();
                break;
            case 1:
                favoriteCurrentPage();
                break;
            case 2:
                copyLink();
                break;
            case 3:
                openInBrowser();
                break;
            case 4:
                shareToContacts();
                break;
            case 5:
                loadIconAndShare();
                break;
            case 6:
                closeActivity();
                break;
            default:
                break;
        }

        adapter.notifyDataSetInvalidated();
        menu.dismiss();
    }

    private void reloadPage() {
        // The error view is hidden first so the reloaded page is visible even if the last load
        // failed.
        setErrorViewVisible(false);
        webLayout.reload();
    }

    private void copyLink() {
        String url = getShareUrl();
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The current page URL is copied as a raw URI clip, then a confirmation toast is shown.
        ClipData myClip = ClipData.newRawUri("Label", Uri.parse(url));
        manager.setPrimaryClip(myClip);

        ToastUtils.showToastText(this, "链接已经复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    private String getShareUrl() {
        // Prefers the URL the web layout reports, falling back to the intent URL. Before any page
        // reports a URL, and with no EXTRA_DATA, this returns "about:blank".
        return !TextUtils.isEmpty(webLayout.getCurrentPageUrl()) ? webLayout.getCurrentPageUrl() : url;
    }

    private String getShareTitle() {
        // Falls back to the share_text string while the page has no title.
        return !TextUtils.isEmpty(webLayout.getCurrentPageTitle()) ? webLayout.getCurrentPageTitle() : getString(R.string.share_text);
    }

    private void openInBrowser() {
        // When no app can handle ACTION_VIEW, startActivity throws; the exception is logged and a
        // toast reports that no browser is available.
        try {
            Uri uri = Uri.parse(getShareUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            FlashimLog.d("ImBrowserActivity", "exception:" + e.getCause());
            ToastUtils.showToastText(this, getString(R.string.no_brower_tip), Toast.LENGTH_SHORT).show();
        }

    }

    private void shareToContacts() {
        startContactSelect();
    }

    public void loadIconAndShare() {
        // Glide resolves the icon to a local file, either from iconUrl or from the bundled
        // default, and the share dialog opens only once that file is ready.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).asFile().load(iconUrl).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, Transition<? super File> transition) {
                    showShareDialog(file);
                }
            });
        } else {
            int defaultShareIcon = R.drawable.default_share_link_icon;
            Glide.with(this).asFile().load(defaultShareIcon).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, Transition<? super File> transition) {
                    showShareDialog(file);
                }
            });
        }
    }

    private void showShareDialog(File icon) {
        // Title and URL are read when the dialog opens, and the description is left empty; the
        // share callback does nothing with the chosen component.
        ShareContent shareContent = ShareUtils.buildShareParams(UIKitContext.getContext(), getShareTitle(), "", icon, getShareUrl());

        final ShareDialog shareDialog = new ShareDialog(this, ShareDialog.ShareMode.TEXT_AND_IMG, shareContent);
        shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
            @Override
            public void shareCallback(ComponentName componentName) {
            }
        });
        shareDialog.show();
    }

    private void closeActivity() {
        finish();
    }

    private void startContactSelect() {
        ContactSelectConfig config = getCreateIMContactSelectOption()
                .addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.viewClassInterceptor(null)});
        Intent intent = new Intent();
        ForwardInfo info = new ForwardInfo();
        info.title = getShareTitle();
        info.subject = getShareUrl();
        info.type = ForwardInfo.ForwardType.Link;
        intent.putExtra("message_share_model", info);
        ContactSelectLauncher.launch(ImBrowserActivity.this, ImBrowserContactSelectView.class, config, intent, 200);
    }

    public static ContactSelectConfig getCreateIMContactSelectOption() {
        // Non-slidable picker with an allow-all filter; the include and exclude type codes are
        // passed through unchanged.
        return ContactSelectConfig.create()
                .setTitle(R.string.im_brower_invite_member)
                .setSlidable(false)
                .setFilter(new AllowAllFilter())
                .setIncludeTypes(new int[]{8})
                .setExcludeTypes(4, 5);

    }

    private void loadUrl(String url) {
        // Does nothing until ensureWebLayout has run.
        if (webLayout != null) {
            webLayout.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper sees every result first. Code 100 goes only to the file chooser; any
        // other code goes to the web layout, and code 200 with RESULT_OK and data also sends the
        // page to the picked contacts, or shows a toast when none were picked.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) {
            if (requestCode == 200 && resultCode == RESULT_OK && null != data) {
                List<SelectContactItem> contactItems = data.getParcelableArrayListExtra("RESULT_DATA");
                String remarks = data.getStringExtra("message_remarks");
                if (CollectionUtil.isNotEmpty(contactItems)) {
                    sendToContacts(contactItems, remarks);
                } else {
                    ToastUtils.showToastText(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                }
            }
            if (webLayout != null) {
                webLayout.onActivityResult(requestCode, resultCode, data);
            }
        } else if (webLayout != null) {
            // request code 100 carries the web page's file chooser result
            webLayout.onFileChooserResult(resultCode, data);
        }
    }

    public void sendToContacts(List<SelectContactItem> contactItems, String remarks) {
        // URL and title are captured here on the calling thread; the task then runs on AsyncTask's
        // shared executor without touching the activity.
        AsyncTask.execute(new ShareToContactsTask(contactItems, getShareUrl(), getShareTitle(), remarks));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The web layout's state is saved and restored only after super, and only once the layout
        // exists.
        super.onRestoreInstanceState(savedInstanceState);
        if (webLayout != null) {
            webLayout.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webLayout != null) {
            webLayout.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webLayout != null) {
            // Resume and pause are forwarded to the web layout so its page tracks the activity's
            // foreground state.
            webLayout.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The detector starts on each onStart and stops on each onPause.
        if(MessengerApp.isMainApp && shakeDetector != null) {
            shakeDetector.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLayout != null) {
            webLayout.onPause();
        }
        if(MessengerApp.isMainApp && shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.release();
        // The toolbar animator is cancelled before the web layout is destroyed, so none of its
        // listeners act on a destroyed screen.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (webLayout != null) {
            webLayout.destroy();
        }
    }

    @Override
    public void onPageStarted(String title) {
        setupToolbar(title);
    }

    @Override
    public void onError(String title) {
        setupToolbar(title);
        setErrorViewVisible(true);
    }

    @Override
    public void onTitleChanged(String title) {
        setupToolbar(title);
        setErrorViewVisible(false);
    }

    @Override
    public void onScrollChanged(int horizontalOriginScroll, int verticalOriginScroll) {
    }

    @Override
    public void onProgress(int progress) {
        // At 100 the bar hides. Below that it is re-shown only in normal mode, so a second page's
        // progress of 40 after a finished load brings the bar back at 40.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.GONE && !transparent && !hideTitle) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onOverScrolled(int offset, int horizonOffset) {
        // The toolbar's alpha follows horizonOffset, the second argument. For example, with a
        // threshold of 154 px an offset of 77 gives 0.50, and so alpha 125; an offset of 51 gives
        // 0.331, rounded to 0.33, which gives alpha 82.
        if (transparent) {
            int color;
            if (horizonOffset >= SCROLL_THRESHOLD) {
                color = Color.argb(250, 230, 70, 62);
                findViewById(R.id.toolbar).setBackgroundColor(color);
            } else {
                BigDecimal decimal = new BigDecimal((float) horizonOffset / SCROLL_THRESHOLD);
                color = Color.argb((int) (250 * decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()), 230, 70, 62);
            }
            findViewById(R.id.toolbar).setBackgroundColor(color);
        }
    }

    private void setErrorViewVisible(boolean visible) {
        // The error texts are chosen by connectivity at the moment the view is shown: one pair
        // when a network is up, another when it is down.
        if (visible) {
            errorView.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
            if (NetworkUtil.isNetworkConnected(this)) {
                WebErrorViewHelper.setErrorTexts(errorView,
                        getResources().getString(R.string.error_connection),
                        getResources().getString(R.string.error_no_net_title));
            } else {
                WebErrorViewHelper.setErrorTexts(errorView, getResources().getString(R.string.error_no_net),
                        getResources().getString(R.string.error_no_net_check));
            }
        } else {
            errorView.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through web history first; only with no history does
        // the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webLayout.canGoBack()) {
            webLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShareResult(boolean isSuccess) {
        // Share results from the page bridge are forwarded to the share helper.
        if (shareHelper != null) {
            shareHelper.onShareResult(isSuccess);
        }
    }

    /**
     * Stays null outside the main app process.
     */
    private ShakeDetector shakeDetector;

    @Override
    public void onShake() {
        // Only when the current page is the red packet tree page is the shake passed to the page
        // through its rpcRender hook.
        String url = webLayout.getCurrentPageUrl();
        if (RedPacketUrls.getTreeUrl().equals(url)) {
            if (webLayout != null) {
                webLayout.evaluateJs("window.rpcRender('phoneShaken')", null);
            }
        }

    }

    /**
     * Static, so it holds only the values passed in and no reference to the activity. It runs off
     * the main thread because it scrapes the page for an icon before sending.
     */
    public static class ShareToContactsTask implements Runnable {

        private List<SelectContactItem> contactItems;
        private String url;
        private String title;
        private String remarks;

        public ShareToContactsTask(List<SelectContactItem> contactItems, String url, String title, String remarks) {
            this.contactItems = contactItems;
            this.url = url;
            this.title = title;
            this.remarks = remarks;
        }

        @Override
        public void run() {
            // With no contacts the helper's own check also fails, so nothing is sent and no toast
            // appears.
            if (!CollectionUtil.isNotEmpty(contactItems)) {
                sendToContacts("");
                return;
            }
            // The icon comes from the media info page scraped for the URL, then that page's avatar
            // URL.
            String mediaInfoUrl = WebSearchScraper.getMediaInfoUrl(url);
            String iconUrl = WebSearchScraper.getAvatarUrl(mediaInfoUrl);
            sendToContacts(iconUrl);
        }

        private void sendToContacts(String iconUrl) {
            // Each valid contact gets the link message and then, when remarks are present, a
            // separate text message. Items of unknown type are logged and skipped, and one toast
            // is posted to the main thread after the loop whether or not any were skipped.
            if (CollectionUtil.isNotEmpty(contactItems)) {
                for (SelectContactItem contactItem : contactItems) {
                    int type = contactItem.getItemType();
                    // item type 2 is a team, 1 a single contact
                    if (type == 2) {
                        MessageSender.sendMessage(MessageSender.buildWebMessage(contactItem.getAccount(), SessionTypeEnum.Team,
                                title, iconUrl, url), null, null);
                        if (!TextUtils.isEmpty(remarks)) {
                            MessageSender.sendMessageWithFlags(MessageBuilder.createTextMessage(contactItem.getAccount(),
                                    SessionTypeEnum.Team, remarks), null, false, false, true, null);
                        }
                    } else if (type == 1){
                        MessageSender.sendMessage(MessageSender.buildWebMessage(contactItem.getAccount(), SessionTypeEnum.P2P,
                                title, iconUrl, url), null, null);
                        if (!TextUtils.isEmpty(remarks)) {
                            MessageSender.sendMessageWithFlags(MessageBuilder.createTextMessage(contactItem.getAccount(),
                                    SessionTypeEnum.P2P, remarks), null, false, false, true, null);
                        }
                    } else {
                        FlashimLog.log("ImBrowserActivity", "type is illegal: " + type);
                    }
                }
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastRes(UIKitContext.getContext(), R.string.message_already_send, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Runs the scrape and history lookup on TaskRunner. If local favorite history already holds
     * the URL, only a toast is shown; otherwise a P2P web message addressed to the user's own
     * account becomes a favorite record, and its result is posted back through handler.
     */
    private void favoriteCurrentPage() {
        final String url = getShareUrl();
        if (url == null) {
            return;
        }
        final String title = getShareTitle();
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String mediaInfoUrl = WebSearchScraper.getMediaInfoUrl(url);
                String iconUrl = WebSearchScraper.getAvatarUrl(mediaInfoUrl);
                List<FavoriteHistoryEntity> favoriteHistoryList = FavoriteHistory.getFavoriteHistoryByUrl(url);
                if (favoriteHistoryList != null && favoriteHistoryList.size() > 0) {
                    handler.post(() -> {
                        showAlreadyFavorited();
                    });
                } else {
                    IMMessage webMessage = MessageSender.buildWebMessage(UIKitContext.getAccount(), SessionTypeEnum.P2P, title, iconUrl, url);
                    FavoriteProto favoriteProto = FavoriteManager.getInstance().buildFavoriteProto(webMessage, false, null, true, 1, 0L);
                    FavoriteManager.getInstance().updateFavorite(favoriteProto, new UserCallback<BatchUpdateResponse>() {
                        @Override
                        public void onSuccess(BatchUpdateResponse data) {
                            super.onSuccess(data);
                            handler.post(() -> {
                                showFavoriteSuccess();
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            handler.post(() -> {
                                showFavoriteFailed();
                            });
                        }
                    });
                }
            }

            // The toasts use the application context because the callbacks can arrive after this
            // activity has finished.
            private void showAlreadyFavorited() {
                ToastUtils.showToastText(AppContextHolder.getAPPContext(), "\u8BE5\u94FE\u63A5\u5DF2\u6536\u85CF", Toast.LENGTH_SHORT).show();
            }

            private void showFavoriteFailed() {
                ToastUtils.showToastText(AppContextHolder.getAPPContext(), "\u6536\u85CF\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }

            private void showFavoriteSuccess() {
                // Announces the new favorite on the default event bus so subscribers can refresh
                // before the toast shows.
                EventBus.getDefault().post(new FavoriteRefreshEvent("favoriteItem"));
                ToastUtils.showToastText(AppContextHolder.getAPPContext(), "\u6536\u85CF\u6210\u529F", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Shares the web-history-first rule with onKeyDown, and both toolbar back buttons call it.
        if (webLayout != null && webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public ImBrowserWebLayout getWebSearchLayout() {
        return webLayout;
    }

    @Override
    public void shareFile(@Nullable File file) {
        shareHelper.shareFile(file);
    }

    @Override
    public void shareFileTo(@Nullable File file, int scene) {
        shareHelper.shareFileTo(file, scene);
    }

    @Override
    public void shareBitmap(@Nullable Bitmap bitmap) {
        shareHelper.shareBitmap(bitmap);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
