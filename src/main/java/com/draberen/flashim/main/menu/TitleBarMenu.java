/*
 * Builds the title-bar overflow popup menu for a host Fragment and routes the results of the
 * screens it starts. showMenu first caches localized titles. It then picks one of two item lists
 * based on MessengerApp.isMainApp and dispatches each click by matching the clicked entry's title
 * string against those cached titles. The QR scan and the group member picker report back through
 * onActivityResult, which the host must forward, and that method ends in team creation or in
 * opening a chat, card or result screen. bindActivity and release attach and detach the
 * AliPayRegister helper that the pay-code click goes through.
 */
package com.draberen.flashim.main.menu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import kotlin.Unit;

import cn.testin.analysis.TestinApi;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.alipayinside.AlipayInsideHelper;
import com.jalvivio.messenger.uikit.business.alipayinside.PaycodeManager;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.jalvivio.messenger.uikit.business.contact.core.event.TitleMenuClickEvent;
import com.jalvivio.messenger.uikit.business.contact.item.AccountBatchCreator;
import com.jalvivio.messenger.uikit.business.contact.fragment.ContactFriendActions;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.preference.MapFeatureSwitch;
import com.jalvivio.messenger.uikit.business.redpacket.AliPayRegister;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketSource;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreator;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.team.ui.TeamContactSelectView;
import com.jalvivio.messenger.uikit.common.qr.QRCaptureActivity;
import com.jalvivio.messenger.uikit.common.qr.QRResultActivity;
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupListMenu;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuAdapter;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuItem;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.jalvivio.messenger.uikit.common.util.VersionCheckUtil;
import com.im.api.ApiResult;
import com.im.api.team.TeamCreateResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.contact.activity.AddFriendActivity;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.login.web.AccountQRCodeLoginActivity;
import com.draberen.flashim.main.activity.ContactsActivity;
import com.draberen.flashim.main.activity.PersonalListActivity;
import com.draberen.flashim.session.SessionHelper;
import com.draberen.flashim.smartisanmap.view.NearbySmartisanerActivity;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.progress.BulletProgressDialog;
import com.yanzhenjie.permission.Action;
import smartisan.cloud.im.util.Analytics;

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds the popup, its adapter and the cached titles between calls. At most one popup is kept, and
 * each showMenu dismisses and replaces the previous one.
 */
public class TitleBarMenu {
    /**
     * Attached to the host activity in bindActivity and detached in release; the pay-code click
     * runs through its checker, which invokes onPaycodeClicked.
     */
    private AliPayRegister redPacketHelper;
    /**
     * These labels are filled lazily by initTitles and also act as the keys that identify the
     * clicked item. If two labels were equal, the earlier branch in the click handler would always
     * win.
     */
    private String addFriendTitle;
    private String scanQrcodeTitle;
    private String paycodeTitle;
    private String createGroupTitle;
    private String nearbyFriendTitle;
    private String tabletTitle;
    private String contactsTitle;
    private String personalTitle;
    /**
     * Every context lookup, activity lookup and startActivityForResult goes through this fragment,
     * so the QR scan result lands in the fragment and must be forwarded to onActivityResult.
     */
    private Fragment fragment;
    /**
     * The current popup, or null. It is cleared after an item click or dismissMenu and rebuilt on
     * every showMenu.
     */
    private PopupListMenu popupMenu;
    /**
     * Adapter of the current popup; it is invalidated after each handled click.
     */
    private PopupMenuAdapter menuAdapter;
    // 是否是jy模式
    private boolean jyChatMode;

    /**
     * Only stores the fragment and creates the pay helper. getActivity is not called here, so the
     * activity is read later, when it is needed.
     */
    public TitleBarMenu(Fragment fragment) {
        this.fragment = fragment;

        this.redPacketHelper = new AliPayRegister();
        // Captured once at construction, whereas showMenu and the entries' getStatus read
        // MessengerApp.isMainApp again on each call.
        this.jyChatMode = MessengerApp.isMainApp;

        // The login check runs after the 3000L delay. If the fragment has been detached by then,
        // Fragment.getActivity returns null and checkLogin receives that null.
        HandlerUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                performDelayedLogin();
            }
        }, 3000L);
    }

    /**
     * The cast means passing an Activity that is not a FragmentActivity throws ClassCastException.
     */
    public void bindActivity(Activity activity) {
        this.redPacketHelper.onAttach((FragmentActivity)activity);
    }

    public void release() {
        this.redPacketHelper.onDetach();
    }

    private Activity getActivity() {
        return this.fragment.getActivity();
    }

    private void performDelayedLogin() {
        LoginManager.getInstance().checkLogin(getActivity());
    }

    /**
     * Only RESULT_OK results are handled. Code 1900 is the QR capture started from the scan item.
     * Code 2 matches the last argument passed to ContactSelectLauncher.launch in
     * showCreateTeamSelector. Code 1 reads a RESULT_DATA list of uids.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1900) {
                if (data != null) {
                    Bundle localbundle = data.getExtras();
                    if (localbundle == null) {
                        return;
                    }
                    // 显示扫描到的内容
                    if (localbundle.getInt("result_type") == 1) {
                        // The scanned text is checked in order: login URL, user card URL, team
                        // URL. Anything else is shown raw in QRResultActivity, and the first check
                        // that matches wins.
                        String scanResult = localbundle.getString("result_string");

                        // 这里添加扫描二维码的传值操作
                        if (QrCodeUtil.isLoginQrUrl(scanResult)) {
                            // 登录二维码
                            String qrContent = QrCodeUtil.getLastSegment(scanResult);
                            FlashimLog.logGrpc("二维码:" + scanResult + ", qrContent:" + qrContent);
                            // Login and user-card codes pass only the last path segment on as the
                            // id.
                            AccountQRCodeLoginActivity.start(this.fragment.getContext(), qrContent);
                        } else if (QrCodeUtil.isUserQrUrl(scanResult)) {
                            // 个人名片二维码
                            String qrContent = QrCodeUtil.getLastSegment(scanResult);
                            FlashimLog.logGrpc("二维码:" + scanResult + ", qrContent:" + qrContent);
                            ContactFriendActions.showContactCard(this.fragment.getActivity(), qrContent);
                        } else if (QrCodeUtil.isTeamQrUrl(scanResult)) {
                            // 群聊二维码
                            String qrContent = QrCodeUtil.stripBaseAndSegment(scanResult, "im/qr/t/");
                            // Team codes instead pass what remains after the base and the
                            // "im/qr/t/" part are stripped.
                            FlashimLog.logGrpc("二维码:" + scanResult + ", qrContent:" + qrContent);
                            TeamNameHelper.openTeamFromQrCode(this.fragment.getActivity(), qrContent, null);
                        } else {
                            QRResultActivity.start(getActivity(), scanResult);
                        }
                    } else if (localbundle.getInt("result_type") == 2) {
                        // 提示解析失败
                        ToastUtils.showToastText(getActivity(), "解析二维码失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 1) {
                // If CollectionUtil does not report the list as non-empty, only a toast is shown.
                // Otherwise a team is created, and handleTeamAddResult opens its chat.
                ArrayList<String> uids = data.getStringArrayListExtra("RESULT_DATA");
                if (CollectionUtil.isNotEmpty(uids)) {
                    TeamCreator.createTeam(getActivity(), uids, result -> handleTeamAddResult(result));
                } else {
                    ToastUtils.showToastText(getActivity(), "请选择至少一个联系人！",Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 2) {
                // The picked items go to AccountBatchCreator, which calls back into createTeam
                // with a list of uid strings; the team is made only from that callback.
                List<SelectContactItem> selected = ContactSelectLauncher.getResultItems(data);
                AccountBatchCreator.INSTANCE.start(getActivity(), selected, this::createTeam);
            }
        }
    }

    /**
     * Failures are ignored without feedback. On success the data is cast to TeamCreateResult, and
     * its team id opens a session with false as the flag.
     */
    private void handleTeamAddResult(ApiResult result) {
        if(result.isSuccess()) {
            // 群添加成功
            SessionHelper.openP2pSessionFlagged(getActivity(),((TeamCreateResult) result.getData()).getTeam().getId(),false);
        }
    }

    /**
     * Kotlin callback for AccountBatchCreator, so it returns null in place of Unit. An empty uid
     * list shows the create_team_failed toast instead of creating an advanced team.
     */
    private Unit createTeam(List<String> uids) {
        if (CollectionUtil.isNotEmpty(uids)) {
            TeamCreator.createAdvancedTeam(getActivity(), uids, result -> handleTeamCreateResult(result));
        } else {
            ToastUtils.showToastRes(getActivity(),smartisan.slide.R.string.create_team_failed,
                    Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Mirrors handleTeamAddResult but passes true as the flag after an advanced team is created.
     */
    private void handleTeamCreateResult(ApiResult result) {
        if (result.isSuccess()) {
            SessionHelper.openP2pSessionFlagged(getActivity(), ((TeamCreateResult) result.getData()).getTeam().getId(),true);
        }
    }

    /**
     * Loads the labels from resources when any of the seven tested fields is null, which needs an
     * attached activity. It must run before items are built, because each entry's getTitle returns
     * these fields.
     */
    private void initTitles() {
        if (addFriendTitle == null || scanQrcodeTitle == null || paycodeTitle == null
                || createGroupTitle == null || nearbyFriendTitle == null
                || tabletTitle == null || contactsTitle == null) {
            addFriendTitle = getActivity().getString(com.jalvivio.messenger.R.string.popup_add_friend);
            scanQrcodeTitle = getActivity().getString(com.jalvivio.messenger.R.string.popup_sweep);
            paycodeTitle = getActivity().getString(smartisan.slide.R.string.paycode_menu_title);
            createGroupTitle = getActivity().getString(smartisan.slide.R.string.create_advanced_team);
            nearbyFriendTitle = getActivity().getString(smartisan.slide.R.string.serendipity_friend);
            tabletTitle = getActivity().getString(com.jalvivio.messenger.R.string.tablet);
            contactsTitle = getActivity().getString(smartisan.slide.R.string.main_tab_contact);
            personalTitle = getActivity().getString(smartisan.slide.R.string.user_profile);
        }
    }

    /**
     * 显示弹出菜单
     *
     * @param view 菜单显示位置anchor view
     */
    public void showMenu(View view) {
        // Dismisses any popup still open first, so repeated taps never stack two menus.
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
        }

        initTitles();

        List<PopupMenuItem> menuItems;
        // The main app uses the two-argument PopupListMenu constructor and the JY list; otherwise
        // the single-argument constructor and the bullet list are used.
        if (MessengerApp.isMainApp) {
            this.popupMenu = new PopupListMenu(this.fragment.getContext(), true);
            menuItems = getJYChatMenuItemList();
        } else {
            this.popupMenu = new PopupListMenu(this.fragment.getContext());
            menuItems = getBulletMessageMenuItemList();
        }
        this.popupMenu.setArrowVisible(false);
        this.popupMenu.setAnchorView(view);
        this.menuAdapter = new PopupMenuAdapter(this.fragment.getContext(), menuItems);
        this.popupMenu.setAdapter(this.menuAdapter);
        this.popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 消除弹窗
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Rows that are not PopupMenuEntry return early, without dismissing the popup or
                // posting the event.
                if (!(parent.getItemAtPosition(position) instanceof PopupMenuEntry)) {
                    return;
                }
                // Dispatch is by title text rather than by position, because the visible item set
                // varies with feature flags and screen type.
                String currentTitle = ((PopupMenuEntry) parent.getItemAtPosition(position)).getTitle();
                if (addFriendTitle.equals(currentTitle)) { // 添加好友
                    JSONObject jsonObject = new JSONObject();
                    AnalyticsTracker.getInstance().track("ADDFRIEDNS_CLICKTITLEBAR",jsonObject);
                    Analytics.getInstance().trackEventWithLabel("dh_titlebar_ddd", "添加好友");
                    AddFriendActivity.start(getActivity());
                } else if (scanQrcodeTitle.equals(currentTitle)) { // 扫一扫二维码
                    JSONObject jsonObject = new JSONObject();
                    AnalyticsTracker.getInstance().track("SCAN_QRCODE",jsonObject);
                    Analytics.getInstance().trackEventWithLabel("dh_titlebar_ddd", "扫一扫");
                    // Camera permission is requested on each tap. When granted, the capture screen
                    // starts from the fragment with request code 1900, so its result reaches
                    // onActivityResult through the fragment. When denied, a long toast is shown.
                    PermissionRequests.request(getActivity())
                            .permission(Manifest.permission.CAMERA)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    Intent intent = new Intent(getActivity(), QRCaptureActivity.class);
                                    fragment.startActivityForResult(intent, 1900);
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    ToastUtils.showToastText(getActivity(),
                                            getActivity().getString(smartisan.slide.R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                                }
                            }).start();
                } else if (paycodeTitle.equals(currentTitle)) { // 支付码
                    // The pay code only opens after checker calls back into
                    // onPaycodeClicked.
                    redPacketHelper.checker(RedPacketSource.FromAliPay, this::onPaycodeClicked);
                } else if (createGroupTitle.equals(currentTitle)) { // 创建群聊
                    JSONObject jsonObject = new JSONObject();
                    AnalyticsTracker.getInstance().track("CREATEGROUPCHAT_TITLEBAR",jsonObject);
                    Analytics.getInstance().trackEventWithLabel("dh_titlebar_ddd", "创建群聊");
                    showCreateTeamSelector();
                } else if (nearbyFriendTitle.equals(currentTitle)) { // 发现朋友
                    Analytics.getInstance().trackEventWithLabel("dh_titlebar_ddd", "发现朋友");
                    // With the map switch off, the click still logs the event and closes the menu
                    // but opens nothing.
                    if(MapFeatureSwitch.getInstance().isEnabled()) {
                    	NearbySmartisanerActivity.start(getActivity());
                    }
                } else if(tabletTitle.equals(currentTitle)) { // 平板模式
                    // The component is set explicitly, so this broadcast is delivered only to that
                    // named receiver class.
                    Intent intent = new Intent("com.jalvivio.messenger.action.tnt.START_TABLET");
                    intent.setComponent(new ComponentName("com.jalvivio.messenger", "smartisan.slide.receiver.TntTabletReceiver"));
                    getActivity().sendBroadcast(intent);
                } else if(contactsTitle.equals(currentTitle)) { // 通讯录
                    ContactsActivity.start(getActivity());
                } else if(TextUtils.equals(personalTitle, currentTitle)) { // 个人
                    PersonalListActivity.start(getActivity());
                }
                
                // Runs after any entry click, including one that matched no title. The rows are
                // invalidated, the popup is closed and the field is cleared, so a later
                // dismissMenu does nothing.
                menuAdapter.notifyDataSetInvalidated();
                popupMenu.dismiss();
                popupMenu = null;

                // Every click except Contacts posts a TitleMenuClickEvent on the default EventBus.
                if (!contactsTitle.equals(currentTitle)) {
                    EventBus.getDefault().post(new TitleMenuClickEvent());
                }
            }

            // Runs only when redPacketHelper.checker invokes it. It logs the label, opens the pay
            // code, then tracks the click, and returns null in place of Kotlin Unit.
            private Unit onPaycodeClicked() {
                Analytics.getInstance().trackEventWithLabel("dh_titlebar_ddd",
                        getActivity().getString(smartisan.slide.R.string.paycode_menu_title));
                launchPaycode();
                AnalyticsTracker.getInstance().trackClick("CLICK_PAYWITHQRCODE");
                return null;
            }
        });

        // The width is measured from the adapter's rows, with 160sp converted to pixels as the
        // second argument. This must follow setAdapter so there are rows to measure.
        popupMenu.setContentAreaWidth(popupMenu.measureMaxContentWidth(menuAdapter, ScreenUtil.spToPx(160f)));

        this.popupMenu.showWithOffsets(-2.0f, 4.0f);
    }

    /**
     * Example: after launchPaycode has stored the clicked flag, isPaycodeVisible is false. A
     * JY-mode user with 3 unread contact requests still gets true, while a non-JY user gets false.
     */
    public boolean shouldShowPayEntry() {
        return isPaycodeVisible() || (isJyChatMode() && hasUnreadContacts());
    }

    /**
     * False on an extended screen, when the ali_paycode_enable flag (queried with true as its
     * second argument) is off, or once the pay entry has been clicked.
     */
    private boolean isPaycodeVisible() {
        return !ScreenUtil.isExtendScreen(getActivity())
                && TestinApi.getBooleanFlag("ali_paycode_enable", true)
                && !MessengerPrefs.getPaycodeMenuClicked();
    }

    private boolean hasUnreadContacts() {
        return ContactRequestManager.getInstance().getUnreadCount() > 0;
    }
    
    public boolean isJyChatMode() {
        return jyChatMode;
    }

    /**
     * Does nothing when no popup is held, so calling it twice is harmless.
     */
    public void dismissMenu() {
        if(popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * Opens the contact picker with a finish-with-result interceptor so the selection is returned.
     * The final 2 is the request code that onActivityResult sends on to AccountBatchCreator and
     * then to createTeam.
     */
    private void showCreateTeamSelector() {
        ContactSelectConfig config = TeamNameHelper
                .createSelectConfig(null, 2, 1000)
                .addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.finishWithResultInterceptor()});
        ContactSelectLauncher.launch(getActivity(), TeamContactSelectView.class, config,
                null, 2);
    }

    private void launchPaycode() {
        // Stored before anything else, so the entry's red dot and the pay-code part of
        // shouldShowPayEntry turn off even when Alipay is missing or auth does not finish.
        MessengerPrefs.setPaycodeMenuClicked(true);

        // Without Alipay, a single-button dialog explains it, and the button's listener is the
        // no-op ignoreView.
        if (AlipayInsideHelper.isAlipayInstalled(getActivity())) {
            // 预检查
            final Dialog mConnectingDialog= new BulletProgressDialog(getActivity());
            mConnectingDialog.show();
            PaycodeManager paycodeManager = new PaycodeManager(getActivity());

            // Both onAuthStart and onAuthEnd dismiss the progress dialog, so it closes on
            // whichever the manager reports first; a passed precheck changes nothing on screen.
            paycodeManager.setAuthListener(new PaycodeManager.AuthListener() {
                @Override
                public void onAuthStart() {
                    mConnectingDialog.dismiss();
                }

                @Override
                public void onAuthEnd() {
                    mConnectingDialog.dismiss();
                }

                @Override
                public void onPrecheckPassed() {
                    // do nothing
                }
            });

            paycodeManager.startAuth();
        } else {
            DialogHelper.showSingleButtonDialog(getActivity(),
                    getActivity().getString(smartisan.slide.R.string.paycode_alert_dialog_title),
                    getActivity().getString(smartisan.slide.R.string.paycode_alipay_not_installed),
                    smartisan.slide.R.string.paycode_dialog_ok, TitleBarMenu::ignoreView);
        }
    }

    /**
     * True only when the user has at least one friend and one recommended contact, and either the
     * contact-tab recommendation dialog was never shown or VersionCheckUtil reports an upgrade.
     * Example: dialog already shown, no upgrade, 5 friends and 2 recommendations give (false ||
     * false) && true && true = false; with an upgrade the same counts give true.
     */
    public boolean shouldShowRecommend() {
        boolean hasShowedRecommendDialogInContactTab = MessengerPrefs.getHasShowedRecommendDialogInContactTab();
        boolean versionCheckUpgrade = VersionCheckUtil.checkVersionUpgrade();
        boolean hasFriends = FriendDataCache.getInstance().getMyFriendCounts() > 0;
        boolean hasRecommend = AppContextHolder.getContactProvider().getRecommendContact().size() > 0;
        return (!hasShowedRecommendDialogInContactTab || versionCheckUpgrade) && hasFriends && hasRecommend;
    }

    /**
     * Empty View-taking listener used as the dialog button action in launchPaycode.
     */
    private static void ignoreView(View view) {
    }

    /**
     * 子弹应用内
     */
    private List<PopupMenuItem> getBulletMessageMenuItemList() {
        // Bullet order: add friend; scan and, when flagged, pay code only off extended screens;
        // create group; nearby when the map switch is on; contacts when jyChatMode; and the tablet
        // entry only on extended screens. For one screen state, scan and tablet never appear
        // together.
        List<PopupMenuItem> menuItems = new ArrayList<>();
        menuItems.add(getTitleAddFriend());
        if (!ScreenUtil.isExtendScreen(this.fragment.getContext())) {
            menuItems.add(getTitleScanQrcode());
            if (TestinApi.getBooleanFlag("ali_paycode_enable", true)) {
                menuItems.add(getTitlePaycode());
            }
        }
        menuItems.add(getTitleCreateGroup());
        if (MapFeatureSwitch.getInstance().isEnabled()) {
            menuItems.add(getTitleNearbyFriend());
        }
        if (isJyChatMode()) {
            menuItems.add(getTitleContacts());
        }
        if(ScreenUtil.isExtendScreen(this.fragment.getContext())) {
            menuItems.add(getTitleTabletSlide());
        }
        return menuItems;
    }

    /**
     * Jy 应用内
     */
    private List<PopupMenuItem> getJYChatMenuItemList() {
        // JY order is fixed: add friend, create group, scan, optional pay code, contacts when
        // jyChatMode, then personal. No extended-screen checks apply here.
        List<PopupMenuItem> menuItems = new ArrayList<>();
        menuItems.add(getTitleAddFriend());
        menuItems.add(getTitleCreateGroup());
        menuItems.add(getTitleScanQrcode());
        if (TestinApi.getBooleanFlag("ali_paycode_enable", true)) {
            menuItems.add(getTitlePaycode());
        }
        if (isJyChatMode()) {
            menuItems.add(getTitleContacts());
        }
        menuItems.add(getTitlePersonal());
        return menuItems;
    }

    /**
     * Each entry is an anonymous PopupMenuEntry whose getTitle reads the cached field when called.
     * getStatus returns a fixed value when MessengerApp.isMainApp is set and the base value
     * otherwise.
     */
    private PopupMenuEntry getTitleAddFriend() {
        PopupMenuEntry titleContact = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.addFriendTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.titlebar_menu_icon_addfriend);
            }

            @Override
            public int getStatus() {
                if (MessengerApp.isMainApp) {
                    return 1;
                } else {
                    return super.getStatus();
                }
            }
        };
        return titleContact;
    }

    private PopupMenuEntry getTitleScanQrcode() {
        PopupMenuEntry titleSanOneScan = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.scanQrcodeTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.titlebar_menu_icon_flicking);
            }

            @Override
            public int getStatus() {
                if (MessengerApp.isMainApp) {
                    return 3;
                } else {
                    return super.getStatus();
                }
            }
        };
        return titleSanOneScan;
    }

    private PopupMenuEntry getTitlePaycode() {
        PopupMenuEntry paycode = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.paycodeTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.titlebar_menu_icon_paycode);
            }

            // The red dot shows until launchPaycode stores the clicked preference.
            @Override
            public boolean isRedDotVisible() {
                return !MessengerPrefs.getPaycodeMenuClicked();
            }

            @Override
            public int getStatus() {
                if (MessengerApp.isMainApp) {
                    return 2;
                } else {
                    return super.getStatus();
                }
            }
        };
        return paycode;
    }

    private PopupMenuEntry getTitleCreateGroup() {
        PopupMenuEntry titleCreateGroup = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.createGroupTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.titlebar_menu_icon_group);
            }

            @Override
            public int getStatus() {
                if (MessengerApp.isMainApp) {
                    return 2;
                } else {
                    return super.getStatus();
                }
            }
        };
        return titleCreateGroup;
    }

    /**
     * No getStatus override, so the base status is used in both app modes.
     */
    private PopupMenuEntry getTitleNearbyFriend() {
        PopupMenuEntry titleNearbyFriend = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.nearbyFriendTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.titlebar_menu_icon_nearby);
            }
        };
        return titleNearbyFriend;
    }

    /**
     * “通讯录”菜单
     */
    private PopupMenuEntry getTitleContacts() {
        PopupMenuEntry contacts = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.contactsTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.icon_contact_more);
            }

            // The badge count is read live from ContactRequestManager on each call, while
            // isRedDotVisible below is forced to false.
            @Override
            public int getUnreadCount() {
                return ContactRequestManager.getInstance().getUnreadCount();
            }

            @Override
            public int getStatus() {
                if (MessengerApp.isMainApp) {
                    return 3;
                } else {
                    return super.getStatus();
                }
            }

            @Override
            public boolean isRedDotVisible() {
                return false;// 不显示本地小红点
            }
        };
        return contacts;
    }

    /**
     * Added only on extended screens by the bullet list; it uses the base status, and a click
     * sends the tablet broadcast.
     */
    private PopupMenuEntry getTitleTabletSlide() {
        PopupMenuEntry entry = new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return TitleBarMenu.this.tabletTitle;
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(smartisan.tablet.R.drawable.titlebar_menu_icon_tablet);
            }
        };
        return entry;
    }
    
    /**
     * Added only by the JY list; matched in the click handler with TextUtils.equals, and a click
     * opens PersonalListActivity.
     */
    private PopupMenuEntry getTitlePersonal() {
        PopupMenuEntry entry = new PopupMenuEntry() {
            
            @Override
            public String getTitle() {
                return TitleBarMenu.this.personalTitle;
            }
            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(com.jalvivio.feed.R.drawable.titlebar_menu_icon_personal);
            }
            
            @Override
            public int getStatus() {
                if (MessengerApp.isMainApp) {
                    return 2;
                } else {
                    return super.getStatus();
                }
            }
        };
        return entry;
    }
}
