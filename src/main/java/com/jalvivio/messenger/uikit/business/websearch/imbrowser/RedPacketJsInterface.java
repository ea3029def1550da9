/*
 * Exposes native actions to JavaScript in the in-app browser: inviting through WeChat, QQ, SMS or
 * moments, opening URLs in one of three browser styles, sharing reward and group-task images, and
 * reporting version, platform and whitelist state. The WeChat, QQ and moments invite methods pick
 * a share channel, request an invite URL from B2CRedPacketSender, then share a link, text or a QR
 * image that QrCodeUtil builds from a template image path. shareReward and shareTree parse JSON
 * into ShareRewardModel or ShareTreeModel. They then hand off to RewardShareQrCreator or
 * ImBrowserSharePresenter, with a ShareOption taken from the constructor or the host activity.
 * Pending QQ and presenter callbacks wait in fields until the host passes its activity result to
 * onActivityResult.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.testin.analysis.TestinApi;

import com.jalvivio.invite.ActivityAction;
import com.jalvivio.invite.Invitation;
import com.jalvivio.invite.ShareChannel;
import com.jalvivio.invite.UrlMessage2;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.login.TencentLogin;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.preference.PointConfig;
import com.jalvivio.messenger.uikit.business.redpacket.RewardShareQrCreator;
import com.jalvivio.messenger.uikit.business.redpacket.activity.GetCashActivity;
import com.jalvivio.messenger.uikit.business.redpacket.activity.PhoneContactsActivity;
import com.jalvivio.messenger.uikit.business.redpacket.request.B2CRedPacketSender;
import com.jalvivio.messenger.uikit.business.redpacket.router.RedPacketActivityInfo;
import com.jalvivio.messenger.uikit.common.share.ShareOption;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.ShareTargetFilter;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.google.gson.Gson;
import com.draberen.libstyle.toast.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.rx.ErrorConsumer;
import smartisan.cloud.im.util.AppVersion;

/**
 * WebView内提供给js的接口
 */

public class RedPacketJsInterface {
    private static final String TAG = RedPacketJsInterface.class.getSimpleName();
    private static final int SHARE_TREE_REQUEST_CODE = 1;

    private boolean isTransparent = false;
    private Activity parentActivity;
    /**
     * Set by createIUListener just before a QQ share, and consumed once by onActivityResult, which
     * then clears it.
     */
    private IUiListener qqShareListener;
    private ShareOption shareOption; // 分享的配置信息
    /**
     * Presenter for an in-app shareTree, kept so onActivityResult can deliver the
     * contact-selection result to it before clearing it; it takes precedence over qqShareListener
     * there.
     */
    private ImBrowserSharePresenter linkShare;

    /**
     * Leaves shareOption null, so shareReward and shareTree fall back to the activity itself
     * implementing ShareOption.
     */
    RedPacketJsInterface(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public RedPacketJsInterface(Activity parentActivity, ShareOption shareOption) {
        this.parentActivity = parentActivity;
        this.shareOption = shareOption;
    }

    public RedPacketJsInterface(Activity parentActivity, boolean isTransparent) {
        this.parentActivity = parentActivity;
        this.isTransparent = isTransparent;
    }

    /**
     * 获取当前版本号
     *
     * @return 当前版本号
     */
    @JavascriptInterface
    public String version() {
        return AppVersion.getVersionName(parentActivity);
    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void inviteUser() {
    }


    /**
     * 通过微信邀请用户
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void inviteByWechat() {
        // @JavascriptInterface methods run on a WebView background thread, so the dialog is shown
        // through HandlerUtils.post instead of directly here.
        HandlerUtils.post(() -> LoadingDialog.show(parentActivity, null));
        // When the experiment config updated, the channel comes from the wechatInviteType integer
        // flag (default 1, mapped by ShareChannel.forNumber); otherwise plain text is used.
        TestinApi.asyncGetExperiments((update) -> {

            ShareChannel channel;
            if (update) {
                int type = TestinApi.getIntegerFlag("wechatInviteType", 1);
                channel = ShareChannel.forNumber(type);
            } else {
                channel = ShareChannel.WECHAT_TEXT;
            }

            Invitation invitation = Invitation.createBuilder().setChannel(channel).build();

            // The chosen channel goes into the invite request; the reply carries the message and
            // URL used below, and the dialog is dismissed on both success and error.
            B2CRedPacketSender
                    .INSTANCE
                    .createInviteUrl(invitation)
                    .subscribe(new Consumer<UrlMessage2>() {
                        @Override
                        public void accept(UrlMessage2 message) {
                            LoadingDialog.dismiss();
                            // Each branch reads the same reply differently: link share uses the
                            // message as both title and description, picture encodes the URL in a
                            // QR image, and text joins them, e.g. message "Join" and url "u" give
                            // "Join:u".
                            if (channel == ShareChannel.WECHAT_LINK) { // 微信链接
                                ShareUtils.shareWebpageToWechat(parentActivity, message.getMessage(), message.getMessage(), message.getUrl(), R.drawable.wechat_share_b2c_icon);
                            } else if (channel == ShareChannel.WECHAT_PIC) {//微信图片
                                shareByPictureByWechat(message.getUrl());
                            } else if (channel == ShareChannel.WECHAT_TEXT) {//微信文本
                                ShareUtils.shareTextToWechat(parentActivity, message.getMessage() + ":" + message.getUrl());
                            } else {
                                // Any other channel only logs, so the user sees nothing after the
                                // dialog closes.
                                LogBootstrap.logDebug(TAG, "not support wechat share type:" + channel);
                            }
                        }
                    }, new ErrorConsumer(parentActivity) {
                        // Overridden so the loading dialog also closes after ErrorConsumer reports
                        // the failure.
                        @Override
                        public void showToast(int errorCode, String msg) {
                            super.showToast(errorCode, msg);
                            LoadingDialog.dismiss();
                        }
                    });
        });
    }

    @JavascriptInterface
    public String platform() {
        return "Android";
    }


    /**
     * 通过qq邀请用户
     */
    @JavascriptInterface
    public void inviteByQQ() {
        // The whole QQ flow, including the session check and its toast, runs inside the posted
        // task.
        HandlerUtils.post(() -> {
            TencentLogin tencentLogin = new TencentLogin(parentActivity);
            // An invalid TencentLogin session is reported as the client not being installed, and
            // the flow stops before any dialog appears.
            if (!tencentLogin.isSessionValid()) {
                ToastUtils.showToastRes(parentActivity, R.string.client_not_installed, Toast.LENGTH_SHORT).show();
                return;
            }

            LoadingDialog.show(parentActivity, null);
            // Default flag value 4 and fallback QQ_TEXT follow the WeChat pattern; the dialog
            // shown above closes as soon as the experiments return.
            TestinApi.asyncGetExperiments(update -> {
                LoadingDialog.dismiss();
                ShareChannel channel;
                if (update) {
                    int type = TestinApi.getIntegerFlag("inviteTypeQQ", 4);
                    channel = ShareChannel.forNumber(type);
                } else {
                    channel = ShareChannel.QQ_TEXT;
                }
                Invitation invitation = Invitation.createBuilder().setChannel(channel).build();
                B2CRedPacketSender
                        .INSTANCE
                        .createInviteUrl(invitation)
                        .subscribe(new Consumer<UrlMessage2>() {
                            @Override
                            public void accept(UrlMessage2 urlMessage) {
                                LoadingDialog.dismiss();
                                // Text and link channels both share a webpage; the listener is
                                // created first so onActivityResult has one to deliver the QQ
                                // result to.
                                if (channel == ShareChannel.QQ_TEXT || channel == ShareChannel.QQ_LINK) {//QQ文本
                                    createIUListener();
                                    ShareUtils.shareWebpageToQq(parentActivity, urlMessage.getMessage(), urlMessage.getMessage(), urlMessage.getUrl(), R.drawable.wechat_share_b2c_icon);
                                } else if (channel == ShareChannel.QQ_PIC) {//QQ图片
                                    createIUListener();
                                    shareByPictureByQQ(urlMessage.getUrl());
                                } else {
                                    // Unhandled channels show share_failed here, whereas the
                                    // WeChat flow only logs.
                                    LogBootstrap.logDebug(TAG, "not support wechat share type:" + channel);
                                    ToastUtils.showToastRes(parentActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new ErrorConsumer(parentActivity) {
                            @Override
                            public void showToast(int errorCode, String msg) {
                                super.showToast(errorCode, msg);
                                LoadingDialog.dismiss();
                            }
                        });
            });
        });
    }

    /**
     * 通过短信邀请用户
     */
    @JavascriptInterface
    public void inviteBySMS() {
        // Like toWithdraw, this starts an activity directly from the JavaScript call without
        // posting it first.
        PhoneContactsActivity.Companion.starter(parentActivity);
    }

    /**
     * 去提现
     */
    @JavascriptInterface
    public void toWithdraw() {
        GetCashActivity.Companion.start(parentActivity);
    }

    /**
     * 收现金大礼包
     */
    @JavascriptInterface
    public void receiveRedPacket() {
    }

    /**
     * 跳转到中奖活页面
     */
    @JavascriptInterface
    public void toActivityAction(String actionNumber) {
        try {
            // Integer.valueOf throws on null or non-numeric input; that, and anything thrown while
            // building or posting, is caught and only logged. For "3", ActivityAction.forNumber(3)
            // is wrapped and posted on the default EventBus.
            RedPacketActivityInfo redPacketActivityInfo = new RedPacketActivityInfo(ActivityAction.forNumber(Integer.valueOf(actionNumber)));
            EventBus.getDefault().post(redPacketActivityInfo);
        } catch (Exception e) {
            e.printStackTrace();
            FlashimLog.logDebug(TAG, e.getMessage());
        }
    }

    /**
     * On an extended screen the URL opens as ACTION_VIEW in the com.android.browser package with
     * no extras; otherwise it opens in ImBrowserNoSingleTaskActivity with the URL as EXTRA_DATA
     * and EXTRA_SHOW_OPTION false. The two helpers below differ only by adding EXTRA_HIDE_TITLE or
     * EXTRA_TRANSPARENT in the in-app case.
     */
    private static Intent getBrowserIntent(Context context, String url) {
        Intent browserIntent;
        if (ScreenUtil.isExtendScreen(context)) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.setPackage("com.android.browser");
        } else {
            browserIntent = new Intent(context, ImBrowserNoSingleTaskActivity.class);
            browserIntent.putExtra("EXTRA_DATA", url);
            browserIntent.putExtra("EXTRA_SHOW_OPTION", false);
        }
        return browserIntent;
    }


    private static Intent getNoTitleBrowserIntent(Context context, String url) {
        Intent browserIntent;
        if (ScreenUtil.isExtendScreen(context)) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.setPackage("com.android.browser");
        } else {
            browserIntent = new Intent(context, ImBrowserNoSingleTaskActivity.class);
            browserIntent.putExtra("EXTRA_DATA", url);
            browserIntent.putExtra("EXTRA_SHOW_OPTION", false);
            browserIntent.putExtra("EXTRA_HIDE_TITLE", true);
        }
        return browserIntent;
    }

    /**
     * On extended screens the transparent flag is dropped, since the ACTION_VIEW intent carries no
     * extras.
     */
    private static Intent getTransparentBrowserIntent(Context context, String url) {
        Intent intent;
        if (ScreenUtil.isExtendScreen(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.browser");
        } else {
            intent = new Intent(context, ImBrowserNoSingleTaskActivity.class);
            intent.putExtra("EXTRA_DATA", url);
            intent.putExtra("EXTRA_SHOW_OPTION", false);
            intent.putExtra("EXTRA_TRANSPARENT", true);
        }
        return intent;
    }

    /**
     * 跳转到url
     *
     * @param url 要跳转的url
     */
    @JavascriptInterface
    public void toUrl(String url) {
        // All three toUrl variants build the intent for the current screen mode and start it from
        // parentActivity.
        parentActivity.startActivity(getBrowserIntent(parentActivity, url));
    }

    /**
     * 跳转到url
     *
     * @param url 要跳转的url
     */
    @JavascriptInterface
    public void toNoTitleBarUrl(String url) {
        parentActivity.startActivity(getNoTitleBrowserIntent(parentActivity, url));
    }

    /**
     * 跳转到url
     *
     * @param url 要跳转的url
     */
    @JavascriptInterface
    public void toTransparentUrl(String url) {
        parentActivity.startActivity(getTransparentBrowserIntent(parentActivity, url));
    }

    /**
     * 退出app内打开的网页
     */
    @JavascriptInterface
    public void goBack() {

        // JavaScript calls arrive off the UI thread, and the browser layout and finish() are used
        // here, so the work is posted with runOnUiThread.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (parentActivity != null && parentActivity instanceof ImBrowserActivity) {
                    ImBrowserActivity imWebActivity = (ImBrowserActivity) parentActivity;
                    ImBrowserWebLayout webLayout = imWebActivity.getWebSearchLayout();

                    // Steps back through page history while there is any; with none left, or no
                    // layout, the whole browser activity closes. A host that is not an
                    // ImBrowserActivity ignores the call.
                    if (webLayout != null && webLayout.canGoBack()) {
                        webLayout.goBack();
                    } else {
                        imWebActivity.finish();
                    }
                }
            }
        });
    }


    /**
     * 分享收入
     *
     * @param data json string
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void shareReward(String data) {
        // Parsed on the bridge thread before posting; a field missing from the JSON stays null and
        // fails checkNotNull below, which shows share_failed.
        ShareRewardModel shareRewardModel = new Gson().fromJson(data, ShareRewardModel.class);
        HandlerUtils.post(() -> {
            if (!shareRewardModel.checkNotNull()) {
                FlashimLog.logDebug(TAG, data + ":ShareRewardModel's params are empty maybe!!!" + shareRewardModel.toString());
                ToastUtils.showToastRes(parentActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            ShareOption option;
            // ShareOption comes from the constructor first, then from the activity if it
            // implements ShareOption; with neither, the request is logged and dropped without a
            // toast.
            if (shareOption != null) {
                option = shareOption;
            } else if (parentActivity instanceof ShareOption) {
                option = (ShareOption) parentActivity;
            } else {
                FlashimLog.logDebug(TAG, "ShareOption is not config!!!");
                return;
            }

            // Reward mode is set on the shared option before each share, and shareTree sets it
            // false, so the flag reflects whichever call ran last.
            option.setRewardMode(true);

            String shareBgPic;
            // Weibo-sourced rewards use their own background image; every other source uses the
            // default one.
            if (RewardShareQrCreator.Companion.getWEIBO_PIC().equals(shareRewardModel.getSource())) {
                shareBgPic = "share/b2c_reward_share_bg_sina.jpg";
            } else {
                shareBgPic = "share/b2c_reward_share_bg.jpg";
            }
            RewardShareQrCreator qrCodeCreator = new RewardShareQrCreator(parentActivity, option, shareRewardModel.getIncome(), shareRewardModel.getUrl(), shareRewardModel.getSource(), shareBgPic, true);
            qrCodeCreator.startShare();
        });
    }

    @JavascriptInterface
    public void awakeUser(String data) {
        // Unlike the other share methods, this runs directly on the bridge thread without posting.
        // Checks go QQ, then WeChat, then SMS, so the first matching flag wins.
        AwakeUserModel awakeUserModel = new Gson().fromJson(data, AwakeUserModel.class);
        if (awakeUserModel.isForQQ()) {
            ShareUtils.shareWebpageToQq(parentActivity, awakeUserModel.getTitle(), awakeUserModel.getContent(), awakeUserModel.getUrl(), R.drawable.wechat_share_b2c_icon);
        } else if (awakeUserModel.isForWechat()) {
            ShareUtils.shareWebpageToWechat(parentActivity, awakeUserModel.getTitle(), awakeUserModel.getContent(), awakeUserModel.getUrl(), R.drawable.wechat_share_b2c_icon);
        } else if (awakeUserModel.isForSMS()) {
            // Content and URL are joined with no separator, e.g. "Come back " and "u" give "Come
            // back u".
            sendSms(awakeUserModel.getPhoneNumber(), awakeUserModel.getContent() + awakeUserModel.getUrl());
        } else {
            FlashimLog.logDebug(TAG, awakeUserModel.getOriginSource() + ":not support invite source!!!");
        }
    }

    /**
     * 分享拉人进群任务链接
     *
     * @param data json string
     */
    @JavascriptInterface
    public void shareTree(String data) {
        // Inner shares go through ImBrowserSharePresenter; all others build a QR share image with
        // RewardShareQrCreator.
        ShareTreeModel shareTreeModel = new Gson().fromJson(data, ShareTreeModel.class);
        HandlerUtils.post(() -> {
            if (!shareTreeModel.checkNotNull()) {
                FlashimLog.logDebug(TAG, "ShareTreeModel's params are empty maybe!!!:" + shareTreeModel.toString());
                ToastUtils.showToastRes(parentActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            if (shareTreeModel.isInner()) {
                // Stored in linkShare so the contact-selection result delivered to
                // onActivityResult reaches this presenter.
                linkShare = new ImBrowserSharePresenter(parentActivity);
                // With a target in shareTo the presenter sends to it directly; otherwise it opens
                // member selection, whose result comes back through onActivityResult.
                if (shareTreeModel.isSingleUserShare()) { // 分享给单个好友
                    linkShare.sendShareAndNotify(shareTreeModel.getShareTo(), 1, shareTreeModel);
                } else {
                    linkShare.startInviteMemberSelect(shareTreeModel);
                }
            } else {
                // Same ShareOption lookup as shareReward: constructor value, then the activity,
                // else a silent return.
                ShareOption option;
                if (shareOption != null) {
                    option = shareOption;
                } else if (parentActivity instanceof ShareOption) {
                    option = (ShareOption) parentActivity;
                } else {
                    FlashimLog.logDebug(TAG, "ShareOption is not config!!!");
                    return;
                }
                // 此场景非红包分享
                option.setRewardMode(false);
                // getCash supplies a default amount when the JSON has none, and shareTo sits where
                // shareReward passes the reward source.
                RewardShareQrCreator qrCodeCreator = new RewardShareQrCreator(parentActivity, option, shareTreeModel.getCash(), shareTreeModel.getNextUrl(), shareTreeModel.getShareTo(), "share/share_tree.jpg", false);
                qrCodeCreator.startShare();
            }
        });
    }

    /**
     * native埋点接口
     */
    @JavascriptInterface
    public String isInWhiteList() {
        // Returns a tri-state string for the page: "-1" while the point config has not loaded,
        // else "1" or "0" from the whitelist check.
        if (PointConfig.getInstance().getConfig() == null) {
            return "-1";
        }

        return PointConfig.getInstance().isInWhiteList() ? "1" : "0";
    }

    /**
     * 通过微信批量转发
     */
    @JavascriptInterface
    public void inviteByWechatBatch() {
        // Opens the fixed launcher component as a new task; if it cannot be resolved, the
        // ActivityNotFoundException is caught and the call does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            parentActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    @JavascriptInterface
    public boolean saveInviteImg(String promoteCode) {
        // Builds the same QR image as shareByPicture, with promoteCode in place of the URL and an
        // extra true argument. It returns to JavaScript whether a file came back; an IOException
        // shows share_failed and yields false.
        File file = null;
        try {
            file = QrCodeUtil.createShareImage(
                    parentActivity,
                    "share/share_red_packet.jpg",
                    promoteCode,
                    366,
                    366,
                    0,
                    258,
                    753, true
            );
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToastRes(parentActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }
        return file != null;
    }


    /**
     * 通过微信朋友圈邀请用户
     */
    @JavascriptInterface
    public void inviteByWechatMoment() {
        // Unlike the other two invite flows, the channel here is fixed with no experiment lookup,
        // and the whole flow is posted.
        HandlerUtils.post(() -> {
            LoadingDialog.show(parentActivity, null);

            Invitation invitation = Invitation.createBuilder().setChannel(ShareChannel.WECHAT_MOMENTS_PIC).build();

            B2CRedPacketSender
                    .INSTANCE
                    .createInviteUrl(invitation)
                    .subscribe(new Consumer<UrlMessage2>() {
                        @Override
                        public void accept(UrlMessage2 message) {
                            LoadingDialog.dismiss();
                            // Index 3 of the share target list receives this picture share.
                            shareByPicture(message.getUrl(), 3);
                        }
                    }, new ErrorConsumer(parentActivity) {
                        @Override
                        public void showToast(int errorCode, String msg) {
                            super.showToast(errorCode, msg);
                            LoadingDialog.dismiss();
                        }
                    });
        });
    }

    private void shareByPictureByWechat(String url) {
        shareByPicture(url, 0);
    }

    private void shareByPictureByQQ(String url) {
        shareByPicture(url, 2);
    }

    /**
     * 分享图片
     *
     * @param url       分享的地址
     * @param shareType 分享目标在ShareTargetFilter查询结果中的位置
     */
    private void shareByPicture(String url, int shareType) {
        // shareType indexes the list from ShareTargetFilter.queryShareTargets directly (WeChat 0,
        // QQ 2, moments 3), so the order of that list decides the target app.
        List<ResolveInfo> resolveReceives = ShareTargetFilter.queryShareTargets(parentActivity);
        ResolveInfo chooseReceive = resolveReceives.get(shareType);
        File file = null;
        try {
            file = QrCodeUtil.createShareImage(
                    parentActivity,
                    "share/share_red_packet.jpg",
                    url,
                    366,
                    366,
                    0,
                    258,
                    753
            );
        } catch (IOException e) {
            // An IOException ends the share with share_failed before the target is used.
            e.printStackTrace();
            ToastUtils.showToastRes(parentActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // A null image or a null target entry is reported as app_not_installed.
        if (file != null && chooseReceive != null) {
            ShareUtils.shareImageToTarget(parentActivity, chooseReceive, file);
        } else {
            ToastUtils.showToastRes(parentActivity, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSms(String phoneNumber, String content) {
        // ACTION_SENDTO with an smsto: URI opens an SMS composer for that number with sms_body
        // prefilled. Because it starts from the application context rather than an activity,
        // FLAG_ACTIVITY_NEW_TASK is needed.
        Intent it = new Intent(Intent.ACTION_SENDTO);
        it.setData(Uri.parse("smsto:" + phoneNumber));
        it.putExtra("sms_body", content);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(it);

    }

    private void createIUListener() {
        // Each call replaces the previous listener; it only shows a toast for success, error or
        // cancel and is invoked through onActivityResult.
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtils.showToastRes(parentActivity, R.string.share_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError e) {
                ToastUtils.showToastRes(parentActivity, R.string.share_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                ToastUtils.showToastRes(parentActivity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Non-OK results return early and leave any pending presenter or listener in place. Otherwise
     * only one consumer gets the result: the presenter if set, else the QQ listener, and whichever
     * ran is cleared so a later result cannot reach it again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (linkShare != null) {
            linkShare.handleContactSelectResult(requestCode, resultCode, data);
            linkShare = null;
        } else if (qqShareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
            qqShareListener = null;
        }
    }
}
