/*
 * Shows the goods web page as a main tab and turns the page's state into toolbar and bottom tab
 * changes. inflateContent binds the ShareablePage view to this fragment and observes the
 * TitleBarViewModel and BottomTabViewModel that the page writes to, so both sides share the same
 * fragment-scoped models. Fragment lifecycle and tab events are forwarded to the page. The
 * visibleToUser flag keeps a hidden tab from changing the shared toolbar or bottom bar. Toolbar
 * buttons and the more menu drive navigation, reloading and sharing, and contact picks come back
 * through onActivityResult with request code 200.
 */
package com.draberen.flashim.goods;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.R;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActionHost;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.fragment.MainTabFragment;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;

public class GoodsFragment extends MainTabFragment implements TitleBarActionHost {
    private ShareablePage webView;
    private NimTitleBar titleBarView;
    private TitleBarActionHost titleBar;
    private TitleBarViewModel titleBarViewModel;
    private BottomTabViewModel bottomTabViewModel;

    //tab是否显示
    private boolean visibleToUser = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a PddWebView this resumes the embedded web layout; onPause below pauses it, and
        // onDestroy destroys it.
        if (webView != null) {
            webView.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.onPageShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onPageHide();
        }
    }

    @Override
    public void onTabShown() {
        super.onTabShown();
        visibleToUser = true;
        if (webView != null) {
            webView.onBackPressed();
            // Passing false reloads only if the page is showing its error view or the configured
            // URL changed while the tab was away.
            webView.setShareEnabled(false);
        }
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
        visibleToUser = false;
        // Called directly rather than through setBottomTabVisibility, which would drop it now that
        // visibleToUser is false, so the other tabs get the bottom tab back.
        setBottomTabVisible(true);
        if (webView != null) {
            webView.onRefresh();
        }
    }

    @Override
    protected void onContentReady() {
        inflateContent();
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        if (webView != null) {
            // Passing true always schedules a reload of the current page.
            webView.setShareEnabled(true);
        }
    }

    private void inflateContent() {
        webView = getView().findViewById(com.jalvivio.messenger.R.id.pdd_goods_web);
        // setHost must run before resetShare, which reads the page view model that setHost
        // creates; the host fragment also scopes the shared view models.
        webView.setHost(this);
        webView.resetShare();

        // Uses the same fragment scope as PddWebView, so its setStyle and setVisibility calls
        // reach these observers.
        titleBarViewModel = ViewModelProviders.of(this).get(TitleBarViewModel.class);
        titleBarViewModel.getStyle().observe(this, style -> setTitleBarStyle(style));
        titleBarViewModel.getTitleText().observe(this, title -> setTitle(title));

        bottomTabViewModel = ViewModelProviders.of(this).get(BottomTabViewModel.class);
        bottomTabViewModel.getVisibilityData().observe(this, visibility -> {
            setBottomTabVisibility(visibility);
        });
    }

    /**
     * Re-applies the current style so the new host's right action appears; it reads
     * titleBarViewModel, so onContentReady must have run first.
     */
    public void setTitleBar(TitleBarActionHost titleBar) {
        this.titleBar = titleBar;
        setTitleBarStyle(getTitleBarStyle());
    }

    /**
     * 设置titleBar样式
     *
     * @param style 0 表示text, 1 表示close
     */
    private void setTitleBarStyle(int style) {
        // Style changes that arrive while the tab is hidden are dropped.
        if (!visibleToUser) {
            return;
        }
        // Values other than 0 and 1 are ignored.
        switch (style) {
            case 0:
                showDefaultTitleBar();
                break;
            case 1:
                showShareTitleBar();
                break;
        }
    }

    /** The right action of the host the tab's title bar belongs to. */
    @Override
    public TitleBarActions.Action getTitlebarRightAction() {
        // Null when no host has been set through setTitleBar.
        return titleBar == null ? null : titleBar.getTitlebarRightAction();
    }

    @Override
    public boolean isEnabled() {
        // An unset style counts as 0, so this stays false until the page sets style 1.
        return getTitleBarStyle() == 1;
    }

    private void setBottomTabVisibility(int visibility) {
        if (!visibleToUser) {
            return;
        }
        // 0 shows the bottom tab and 1 hides it, matching the codes PddWebView writes; other
        // values are ignored.
        switch (visibility) {
            case 0:
                setBottomTabVisible(true);
                break;
            case 1:
                setBottomTabVisible(false);
                break;
        }
    }

    private int getTitleBarStyle() {
        Integer style = titleBarViewModel.getStyle().getValue();
        return style == null ? 0 : style;
    }

    private void showDefaultTitleBar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setTopAction(new TitleBarTitleButton(getContext(), com.jalvivio.messenger.R.string.main_tab_goods));
        if (titleBar != null) {
            builder.setBottomAction(titleBar.getTitlebarRightAction());
        }
        // Replaces the toolbar; titleBarView keeps the new bar so setTitle can update it.
        titleBarView = setToolBar(smartisan.lstablet.R.id.toolbar, builder.build());
    }

    private void showShareTitleBar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setLeftAction(new TitleBarBackButton() {
            @Override
            public void onClick(View view) {
                // For a PddWebView this steps back in the page history, or returns to the home
                // page.
                goBack();
            }
        }).setTopAction(new TitleBarTitleButton(getContext(), com.jalvivio.messenger.R.string.main_tab_goods))
                .setBottomAction(moreMenu);
        titleBarView = setToolBar(smartisan.lstablet.R.id.toolbar, builder.build());

        // The extra buttons are added only for this style, after the bar exists; both helpers skip
        // a null bar.
        addCloseButton(titleBarView);
        addShareButton(titleBarView);
    }

    private void addCloseButton(NimTitleBar titleBar) {
        if (titleBar == null) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Inflated without a parent, so the layout params passed to addView decide its size and
        // its left alignment.
        View view = LayoutInflater.from(getContext()).inflate(com.jalvivio.messenger.R.layout.goods_exter_left_btn, null);
        titleBar.addView(view, params);

        view.findViewById(com.jalvivio.messenger.R.id.goods_close_btn).setOnClickListener(v -> onCloseClicked(v));
    }

    private void onCloseClicked(View v) {
        // Loads the configured home page URL through resetShare.
        reloadPage();
    }

    private void addShareButton(NimTitleBar titleBar) {
        if (titleBar == null) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        View view = LayoutInflater.from(getContext()).inflate(com.jalvivio.messenger.R.layout.goods_exter_right_btn, null);
        titleBar.addView(view, params);

        view.findViewById(com.jalvivio.messenger.R.id.goods_share_inside_btn).setOnClickListener(v -> onShareClicked(v));
    }

    private void onShareClicked(View v) {
        // Request code 200 brings the chosen contacts back to onActivityResult.
        ShareHelper.pickContactsToShare(getActivity(), webView, 200);
    }

    private void setTitle(String title) {
        if (titleBarView == null) {
            return;
        }

        View view = titleBarView.getTitleView();

        // The title is set only when the bar's title view is a TextView; without a bar the title
        // is dropped.
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * Built when the fragment is created, but it looks up the activity and context only when
     * tapped.
     */
    private TitleBarActions.DrawableAction moreMenu = new TitleBarActions.DrawableAction(R.drawable.standard_more_selector) {
        @Override
        public void onClick(View view) {
            ShareHelper.showMoreMenu(getActivity(), view, (parent, itemView, position, id) -> onMenuItemClick(parent, itemView, position, id));
        }

        private void onMenuItemClick(AdapterView parent, View view, int position, long id) {
            // Positions 0 to 5 map to refresh, copy link, open in browser, share to contacts,
            // share with thumbnail and reload the home page; other positions do nothing.
            switch (position) {
                case 0:
                    refreshPage();
                    break;
                case 1:
                    ShareHelper.copyLink(getContext(), webView);
                    break;
                case 2:
                    ShareHelper.openInBrowser(getContext(), webView);
                    break;
                case 3:
                    ShareHelper.pickContactsToShare(getActivity(), webView, 200);
                    break;
                case 4:
                    ShareHelper.shareWithThumbnail(getContext(), webView, null);
                    break;
                case 5:
                    reloadPage();
                    break;
            }
        }
    };

    private void goBack() {
        if (webView != null) {
            // For a PddWebView this call goes back in the page history, or loads the home page
            // when there is no history and the current page is not the home page.
            webView.isShareEnabled();
        }
    }

    private void setBottomTabVisible(boolean visible) {
        // Only a MainActivity host can animate the bottom tab; in any other activity nothing
        // happens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).animateMainFragment(visible);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Code 100 carries a file chooser result back to the page.
                if (webView != null) webView.onResult(resultCode, data);
                break;
            case 200:
                // A cancelled or empty result is ignored; an OK result with no contacts shows a
                // toast asking for at least one.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList contactList = data.getParcelableArrayListExtra("RESULT_DATA");
                    String message = data.getStringExtra("message_remarks");
                    if (CollectionUtil.isNotEmpty(contactList)) {
                        ShareHelper.sendToContacts(contactList, webView, message);
                    } else {
                        ToastUtils.showToastText(getContext(), "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void refreshPage() {
        // Forces a reload of the page that is currently shown.
        webView.setShareEnabled(true);
    }

    private void reloadPage() {
        // Loads the URL held by GoodsPageViewModel, which is the configured home page.
        webView.resetShare();
    }
}
