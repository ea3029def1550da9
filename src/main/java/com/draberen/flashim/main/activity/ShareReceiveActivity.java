/*
 * Receives shares from other apps (a single or multiple send intent, or a link action that
 * ShareLinkParser recognises), lets the user pick contacts, and sends the shared content to each
 * one. It works only when an account is logged in. loadShareIntent parses the current intent into
 * shareText, shareUris, mimeType and the link fields. showContactSelector turns those fields into
 * a ForwardInfo and opens the contact picker. onActivityResult reads the picked contacts and sends
 * text and link cards through MessageSender, while files go through the IFlashImSendMessage binder
 * that bindSendService connects in onCreate. onNewIntent runs the parse-and-pick steps again on
 * the same instance.
 */
package com.draberen.flashim.main.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.base.LogBase;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.preference.ConfigProvider;
import com.jalvivio.messenger.uikit.business.preference.ShareLinkAppConfig;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserActivity;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserContactSelectView;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.util.ShareLinkParser;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.IFlashImSendMessage;
import com.draberen.flashim.provider.FlashImSendMessageService;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareReceiveActivity extends UI {

    private String shareText;
    /**
     * Stream uris that passed isPrivateFileUri. This is null when the intent carried none, and it
     * can be a zero-length array when every uri was rejected; both cases are treated as having no
     * file.
     */
    private Uri[] shareUris;
    /**
     * The intent's declared type. When shareUris is set, showContactSelector and sendToContacts
     * both pick the forward type and send path from its prefix; when it is empty, only text is
     * sent.
     */
    private String mimeType;
    private IFlashImSendMessage sendService;
    /**
     * Lets unbindSendService skip the unbind when nothing was bound, as on the not-logged-in path
     * of onCreate, which finishes without binding.
     */
    private boolean serviceBound = false;
    /**
     * Source-app entry for the current link share. While it is null, onActivityResult refuses to
     * send the link card and shows an unknown-source toast.
     */
    private ShareLinkAppConfig.Config shareLinkConfig;
    private ShareLinkParser shareLinkInfo;
    private boolean isShareLink;

    /**
     * Registered only when the link's app id was found neither in memory nor in the preference
     * cache. After a reload it looks the id up again and keeps the entry only if matchesAppConfig
     * accepts it; onDestroy removes it.
     */
    private ConfigProvider.ConfigListener appConfigListener = new ConfigProvider.ConfigListener() {

        @Override
        public void onConfigChanged() {
            super.onConfigChanged();
            ShareLinkAppConfig.Config config = ShareLinkAppConfig.getInstance().findByAppId(shareLinkInfo.getAppId());
            if (shareLinkInfo.matchesAppConfig(config)) {
                shareLinkConfig = config;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no account, the activity opens MainActivity with NEW_TASK and CLEAR_TOP, shows a
        // toast and finishes, so nothing is parsed or bound.
        if (TextUtils.isEmpty(AppAccountStore.getAccount())) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // A toast failure is only printed, so finish below still runs.
            try {
                ToastUtils.showToastText(this, "请登录之后，再进行重新尝试。", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            finish();
        } else {
            // The service is bound before the picker opens, giving the binder time to connect
            // before the picked contacts come back; until it connects, file sends produce code 0.
            bindSendService();
            loadShareIntent();
            showContactSelector();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindSendService();
        ShareLinkAppConfig.getInstance().removeListener(appConfigListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //after call setIntent, it will affect getIntent, this is Android official document said.
        setIntent(intent);
        // The parse is repeated for the new intent, and a new picker opens; the service bound in
        // onCreate is reused.
        loadShareIntent();
        showContactSelector();
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation to match the zero animation applied when the picker opens.
        overridePendingTransition(0, 0);
    }

    private void loadShareIntent() {
        // Text, uris and the link-card flag are cleared so a reused instance does not resend the
        // previous share's content.
        shareUris = null;
        shareText = null;
        isShareLink = false;
        Intent intent = getIntent();
        String action = intent.getAction();
        mimeType = intent.getType();

        LogBase.logError("ShareReceiveActivity", "Taction:=" + action + "   type:=" + mimeType
                + "  dataString:=" + intent.getDataString() + "  data:=" + intent.getData()
                + "  scheme:= " + intent.getScheme());

        // 多张图片
        if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ArrayList<Uri> sendUris = bundle.getParcelableArrayList(Intent.EXTRA_STREAM);
                if (sendUris != null) {
                    // Each uri is checked on its own, so 3 uris with 1 inside the app's data
                    // directory leave an array of 2.
                    ArrayList<Uri> acceptedUris = new ArrayList<>();
                    for (Uri uri : sendUris) {
                        if (!isPrivateFileUri(uri)) {
                            acceptedUris.add(uri);
                        }
                    }
                    shareUris = new Uri[acceptedUris.size()];
                    acceptedUris.toArray(shareUris);
                }
            } else {
                LogBase.logDebug("ShareReceiveActivity", "There is no data from multiple intent");
            }
            // 单张图片,文本
        } else if (Intent.ACTION_SEND.equals(action)) {
            // Text is read before the stream, so a share carrying both keeps both;
            // showContactSelector then lets the file type override Text.
            shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    Uri sendUri;
                    // Case the extra data using with object type
                    sendUri = (Uri) bundle.get(Intent.EXTRA_STREAM);
                    LogBase.logError("ShareReceiveActivity", "uri:=" + sendUri + "   mSendData:=" + shareText);
                    if (sendUri != null && !isPrivateFileUri(sendUri)) {
                        shareUris = new Uri[1];
                        shareUris[0] = sendUri;
                    }
                } catch (ClassCastException e) {// It is the text
                    LogBase.logDebug("ShareReceiveActivity", "Fail to get extra stream from intent, ex:" + e.toString());
                }
            } else {
                LogBase.logDebug("ShareReceiveActivity", "There is no data from send intent");
            }
        } else if (ShareLinkParser.isShareLinkAction(action, this)) { // 来自第三方APP的链接
            // On Android, getCallingPackage is non-null only when the caller started this activity
            // for a result.
            shareLinkInfo = new ShareLinkParser(intent, getCallingPackage());
            // An invalid link returns with isShareLink false and the text and uris cleared, so
            // showContactSelector shows the nothing-to-share toast and finishes.
            if (!shareLinkInfo.isValidShareLink()) {
                setResult(RESULT_CANCELED);
                return;
            }
            String appId = shareLinkInfo.getAppId();
            // The config is looked up three ways in turn: the in-memory configs, then the
            // preference copy installed into memory, then an asynchronous load answered through
            // appConfigListener.
            shareLinkConfig = ShareLinkAppConfig.getInstance().findByAppId(appId);
            if (shareLinkConfig == null) {
                // 在本地缓存中找一下（暂用Preference）
                ArrayList<ShareLinkAppConfig.Config> configList = ShareLinkAppConfig.parseConfigs(GlobalPreferences.getShareLinkAppConfigs());
                if (configList != null) {
                    ShareLinkAppConfig.getInstance().setConfigs(configList);
                    shareLinkConfig = ShareLinkAppConfig.getInstance().findByAppId(appId);
                }
                if (shareLinkConfig == null) {
                    // 没有找到记录，加载配置文件
                    ShareLinkAppConfig.getInstance().addListener(appConfigListener);
                    ShareLinkAppConfig.getInstance().load();
                }
            }
            // Set even when no config was found yet, so the picker opens while the load may still
            // be running.
            isShareLink = true;
        }
    }

    /**
     * Returns true for a file: uri whose canonical path is the app's data directory or lies under
     * it. Other schemes, and uris with no path, return false and are kept.
     */
    private boolean isPrivateFileUri(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symlinks, so <dataDir>/x/../files/a.jpg becomes
            // <dataDir>/files/a.jpg and is matched.
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // The separator is appended so a sibling such as <dataDir>2/a.jpg does not count as
            // inside <dataDir>.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When a path cannot be resolved, the uri is treated as inside the directory, so the
            // caller drops it.
            return true;
        }
    }

    private void showContactSelector() {
        // Text, at least one uri, or a link card is needed; without any of them the activity ends
        // here.
        if (TextUtils.isEmpty(shareText) && (shareUris == null || shareUris.length == 0)
                && !isShareLink) {
            ToastUtils.showToastText(this, "解析不到正确的内容可以分享", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ContactSelectConfig selectConfig = ImBrowserActivity.getCreateIMContactSelectOption()
                    .addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.viewClassInterceptor(null)});
            Intent intent = new Intent();
            ForwardInfo forwardInfo = new ForwardInfo();
            // Each later branch can override the type: Text first, then the file type from
            // mimeType, then ShareLinkCard.
            if (!TextUtils.isEmpty(shareText)) {// share text.
                forwardInfo.type = ForwardInfo.ForwardType.Text;
                forwardInfo.text = shareText;
            }
            // When uris exist but mimeType is empty, no file type is set and only any text is
            // forwarded.
            if (shareUris != null && shareUris.length != 0 && !TextUtils.isEmpty(mimeType)) {
                // only support one uri for now.
                forwardInfo.filePath = shareUris[0].toString();
                if (mimeType.startsWith("image")) {
                    forwardInfo.type = ForwardInfo.ForwardType.Image;
                } else if (mimeType.startsWith("audio")) {
                    //音频按文件分享
                    forwardInfo.type = ForwardInfo.ForwardType.File;
                } else if (mimeType.startsWith("video")) {
                    forwardInfo.type = ForwardInfo.ForwardType.Video;
                } else if (mimeType.startsWith("application") || mimeType.startsWith("text/x-vcard")) {
                    forwardInfo.type = ForwardInfo.ForwardType.File;
                } else {
                    // A type outside these prefixes, for example a stream declared "text/plain",
                    // ends the activity before the picker opens.
                    ToastUtils.showToastText(this, "暂不支持此类型文件分享", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
            if (isShareLink) {
                // 分享小片/文章
                forwardInfo.type = ForwardInfo.ForwardType.ShareLinkCard;
                forwardInfo.title = shareLinkInfo.getTitle();
                forwardInfo.imageUrl = shareLinkInfo.getCoverUrl();
                forwardInfo.shareAppKey = shareLinkInfo.getAppId();
                forwardInfo.subtitle = shareLinkInfo.getDesc();
            }
            intent.putExtra("message_share_model", forwardInfo);
            FriendDataCache.getInstance().buildFriendCache();//build friends cache
            // Request code 1 is the value onActivityResult checks for.
            ContactSelectLauncher.launch(this, ImBrowserContactSelectView.class, selectConfig, false, intent, 1);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a back press in the picker, cancels and finishes,
        // whatever the request code.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (requestCode == 1) {// from the IM contact select activity.
            if (data == null){
                finish();
                return;
            }
            // The picked contacts and the optional remark the user typed are read from the
            // picker's result extras.
            ArrayList<SelectContactItem> selectedAccounts =
                    data.<SelectContactItem>getParcelableArrayListExtra("RESULT_DATA");
            String remarks = data.getStringExtra("message_remarks");
            if (isShareLink) {
                // 分享文章/小片
                if (shareLinkConfig != null) {
                    String title = shareLinkInfo.getTitle();
                    String desc = shareLinkInfo.getDesc();
                    int type = shareLinkInfo.getType();
                    String url = shareLinkInfo.getUrl();
                    String imageUrl = shareLinkInfo.getCoverUrl();
                    sendShareLinkToContacts(selectedAccounts, remarks, shareLinkConfig.getIconUrl(),
                            shareLinkConfig.getName(), imageUrl, url, title, desc, ShareLinkAttachment.LinkType.fromValue(type));
                    // 上报 Client_Message_ShareSuccess
                    reportShareSuccess();
                } else {
                    ToastUtils.showToastText(this, "分享失败，未知的分享来源", Toast.LENGTH_SHORT).show();
                }
            } else {
                sendToContacts(selectedAccounts, remarks);
            }
            finish();
        }
    }

    /**
     * Reports the source app's name as the success event. Any JSON or tracker exception is only
     * printed, so a failed report never affects the send that already happened.
     */
    private void reportShareSuccess() {
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("share_success_app_classify", shareLinkConfig.getName());
            AnalyticsTracker.getInstance().track("Client_Message_ShareSuccess", dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each contact, the activity sends either the text or every uri by mime prefix, then the
     * remark as a separate text. sendText ignores an empty remark. isSuccess holds only the last
     * contact's outcome, so with 3 contacts where only the last fails, no "sent" toast appears.
     */
    private void sendToContacts(List<SelectContactItem> contacts, String remarks) {
        if (CollectionUtil.isNotEmpty(contacts)) {
            boolean isSuccess = false;// is send success?
            for (SelectContactItem selectContact : contacts) {
                if (shareUris == null || shareUris.length == 0 || TextUtils.isEmpty(mimeType)) {
                    isSuccess = sendText(selectContact, shareText);
                } else {// send file with content.
                    int type = selectContact.getItemType();
                    // 5: phone contact
                    if (type == 5) {
                        ToastUtils.showToastText(this, "不支持此类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mimeType.startsWith("image")) {
                        // The send helpers return the binder's result code, and only 1 counts as
                        // success.
                        isSuccess = 1 == sendImage(selectContact, shareUris);
                    } else if (mimeType.startsWith("audio")) {
                            isSuccess = 1 == sendAudio(selectContact, shareUris);
                    } else if (mimeType.startsWith("video")) {
                        isSuccess = 1 == sendVideo(selectContact, shareUris);
                    } else if(mimeType.startsWith("application") || mimeType.startsWith("text/x-vcard")){
                            isSuccess = 1 == sendFile(selectContact, shareUris);
                    }else {
                        ToastUtils.showToastText(this, "暂不支持此类型文件分享", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                sendText(selectContact, remarks);
            }
            setResult(RESULT_OK);
            if (isSuccess) {
                ToastUtils.showToastText(this, "消息已发送", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.showToastText(this, "请选择至少一个联系人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one link card to each contact, preceded by the remark as a text when one was entered.
     * Item type 2 goes to a team session and every other type goes to P2P. isSuccess reflects only
     * the last contact's send.
     */
    private void sendShareLinkToContacts(List<SelectContactItem> contacts, String remarks, String iconUrl,
                                         String appName, String imageUrl, String url, String title, String desc,
                                         ShareLinkAttachment.LinkType type) {
        if (CollectionUtil.isNotEmpty(contacts)) {
            boolean isSuccess = false;// is send success?
            for (SelectContactItem selectContact : contacts) {
                int itemType = selectContact.getItemType();
                // 2: team, 1: p2p
                SessionTypeEnum sessionType = itemType == 2 ?
                        SessionTypeEnum.Team : SessionTypeEnum.P2P;
                // 先发送文本消息
                if (!TextUtils.isEmpty(remarks)) {
                    // Remarks go only to teams (2) and P2P contacts (1); other item types get the
                    // card without the remark.
                    if (itemType == 2) {
                        MessageSender.sendTeamTextWithOptions(null,
                                selectContact.getAccount(), true, null, remarks, null);
                    } else if (itemType == 1) {
                        MessageSender.sendP2PTextWithOptions(selectContact.getAccount(), remarks, true, null);
                    }
                }
                // 发送分享消息
                isSuccess = MessageSender.sendMessage(MessageSender.buildShareLinkMessage(selectContact.getAccount(), sessionType, iconUrl,
                        appName, imageUrl, url, title, desc, type), (List) null, (RequestCallback) null);
            }
            setResult(RESULT_OK);
            if (isSuccess) {
                ToastUtils.showToastText(this, "消息已发送", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.showToastText(this, "请选择至少一个联系人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false without sending for empty content, which is how a missing remark is skipped.
     * Type 2 sends a team text, type 1 a P2P text, and type 5 sends the content as an invite link
     * to the phone number; any other type is logged and returns false.
     */
    private boolean sendText(SelectContactItem selectContactInfo, String content) {
        int type = selectContactInfo.getItemType();
        if (!TextUtils.isEmpty(content)) {
            if (type == 2) {
                return MessageSender.sendTeamTextWithOptions(null,
                        selectContactInfo.getAccount(), true, null, content, null);
            } else if (type == 1) {
                return MessageSender.sendP2PTextWithOptions(selectContactInfo.getAccount(), content, true, null);
            } else if (type == 5) {
                PhoneContactMessageSender phoneContactMessageSender = new PhoneContactMessageSender();
                return phoneContactMessageSender.sendInviteLink(selectContactInfo.getAccount(),
                        selectContactInfo.getPhoneNumber(), content);
            } else {
                LogBase.logError("ShareReceiveActivity", "type is illegal: " + type);
            }
        }
        return false;
    }

    /**
     * Each uri goes through the service's sendImageMessage. Only the last uri's code is returned. A
     * RemoteException, or the service not yet being connected, yields 0.
     */
    private int sendImage(SelectContactItem selectContactInfo, Uri[] uris) {
        int type = selectContactInfo.getItemType();
        int sendResultCode = 0;
        for (Uri uri : uris) {
            try {
                // While the binder is disconnected, the uri is skipped silently and the code keeps
                // its previous value, 0 on the first uri.
                if (sendService != null) {
                    sendResultCode = sendService.sendImageMessage(type, selectContactInfo.getAccount(), uri.toString());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                sendResultCode = 0;
            }
        }
        return sendResultCode;
    }

    /**
     * Works like sendImage, but through sendVoiceMessage with null as the last argument; only the
     * last uri's code is returned.
     */
    private int sendAudio(SelectContactItem selectContactInfo, Uri[] uris) {
        int type = selectContactInfo.getItemType();
        int sendResultCode = 0;
        for (Uri uri : uris) {
            try {
                if (sendService != null) {
                    sendResultCode = sendService.sendVoiceMessage(type, selectContactInfo.getAccount(), uri.toString(), null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                sendResultCode = 0;
            }
        }
        return sendResultCode;
    }

    /**
     * Same shape as sendImage, but goes through sendVideoMessage.
     */
    private int sendVideo(SelectContactItem selectContactInfo, Uri[] uris) {
        int type = selectContactInfo.getItemType();
        int sendResultCode = 0;
        for (Uri uri : uris) {
            try {
                if (sendService != null) {
                    sendResultCode = sendService.sendVideoMessage(type, selectContactInfo.getAccount(), uri.toString());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                sendResultCode = 0;
            }
        }
        return sendResultCode;
    }

    /**
     * Works like sendImage, but through sendFileMessage; this path serves application and vcard
     * types.
     */
    private int sendFile(SelectContactItem selectContactInfo, Uri[] uris) {
        int type = selectContactInfo.getItemType();
        int sendResultCode = 0;
        for (Uri uri : uris) {
            try {
                if (sendService != null) {
                    sendResultCode = sendService.sendFileMessage(type, selectContactInfo.getAccount(), uri.toString());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                sendResultCode = 0;
            }
        }
        return sendResultCode;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the proxy that the four send helpers call.
            sendService = IFlashImSendMessage.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the send helpers skip their calls instead of calling a
            // dead binder.
            sendService = null;
        }
    };

    private void bindSendService() {
        // The service is addressed by explicit class plus the package-scoped action.
        Intent serviceIntent = new Intent(this, FlashImSendMessageService.class);
        serviceIntent.setAction(getPackageName() + ".FlashImSendMessage");
        this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The flag is set as soon as the bind is requested, so onDestroy always pairs it with an
        // unbind.
        serviceBound = true;
    }

    private void unbindSendService() {
        if (!serviceBound) {
            return;
        }

        this.unbindService(serviceConnection);
        // Clearing the flag makes any repeated call a no-op.
        serviceBound = false;
    }
}
