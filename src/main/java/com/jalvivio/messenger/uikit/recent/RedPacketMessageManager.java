/*
 * Observes incoming messages from the IM SDK and removes red-packet and in-range custom messages
 * before anyone sees them. It then hands the remaining list to app observers and to
 * DownloadManager2. Filtering removes entries from the received list and also calls
 * MsgService.deleteChattingHistory for each one. observeReceiveMessages(true) must be called
 * before any batch arrives, while registerObserver only adds listeners to the singleton.
 * removeOpenedRedPackets is a separate helper that changes only the list and deletes nothing.
 */
package com.jalvivio.messenger.uikit.recent;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.download.DownloadManager2;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.TypeRange;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 红包消息管理器，用来观察消息通知
 */
public class RedPacketMessageManager {
    private static RedPacketMessageManager instance;

    /**
     * Listeners for filtered message batches. The ArrayList allows duplicates, and each
     * registration is notified.
     */
    private List<Observer<List<IMMessage>>> observers;

    /**
     * Static observer that forwards every SDK batch to onReceived.
     */
    private static final Observer<List<IMMessage>> incomingMessageObserver =
            messages -> RedPacketMessageManager.onReceived(messages);

    private RedPacketMessageManager() {
        observers = new ArrayList<>();
    }

    public static RedPacketMessageManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketMessageManager.class) {
                if (instance == null) {
                    instance = new RedPacketMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null observers are ignored; remove drops only the first matching registration.
     */
    public void registerObserver(Observer<List<IMMessage>> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private void notifyObservers(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer :
                observers) {
            observer.onEvent(messages);
        }
    }

    /**
     * 通知进行观察
     *
     * @param register 是否绑定相关方法
     */
    public static void observeReceiveMessages(boolean register) {
        // The same observer instance is used for registering and unregistering.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * 逻辑处理方法
     *
     * @param messages 消息内容
     */
    private static void onReceived(List<IMMessage> messages) {
        // 刷新UI，隐藏未领取的红包
        filterRedPackets(messages);
        // Observers and the download manager run after filtering, so removed messages never reach
        // them, and they see the normalized content.
        getInstance().notifyObservers(messages);
        DownloadManager2.getInstance().handleMessages(messages);
    }

    /**
     * 将已领取红包的消息去除
     *
     * @param messages 消息内容
     */
    public static void removeOpenedRedPackets(List<IMMessage> messages) {
        // Null or empty lists are left as is; any other list must support removal through its
        // iterator.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Iterator<IMMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            IMMessage m = iterator.next();
            // Only B2C opened packets are dropped here, and local history is left untouched,
            // unlike in filterRedPackets.
            if (m != null && m.getAttachment() != null) {
                if (m.getAttachment() instanceof B2CRedPacketOpenedAttachment) {
                    // 已被领取的消息直接忽略
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 将红包信息过滤，保留未领取的红包用户显示
     *
     * @param messages 消息
     */
    public static void filterRedPackets(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Iterator<IMMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            IMMessage m = iterator.next();
            if(m != null) {
                // Every non-null message has its content normalized by
                // StringUtils.normalizeNewlines before any attachment check, including messages
                // that are removed afterwards.
                m.setContent(StringUtils.normalizeNewlines(m.getContent()));
            }
            // Messages without an attachment stay in the list after normalization.
            if (m != null && m.getAttachment() != null) {
                // 自己发送的未领取的红包，直接从数据库中删除
                if (m.getAttachment() instanceof B2CRedPacketAttachment) {
                    // Only packets sent by the current account are deleted; packets from other
                    // senders stay.
                    if (TextUtils.equals(AppContextHolder.getAccount(), m.getFromAccount())) {
                        // Each branch deletes the message from local history before dropping it
                        // from the list that observers receive.
                        NIMClient.getService(MsgService.class).deleteChattingHistory(m);
                        iterator.remove();
                    }
                }

                // The same TypeRange rule that RedPacketFilters.isCustomTypeFiltered applies to
                // recent contacts.
                if(m.getAttachment() instanceof BaseAttachment){
                    //这里需要删除指定范围内的自定义消息
                    if(TypeRange.isInRange(((BaseAttachment) m.getAttachment()).getType())){
                        NIMClient.getService(MsgService.class).deleteChattingHistory(m);
                        iterator.remove();
                    }
                }

                if (m.getAttachment() instanceof RedPacketOpenedAttachment) {
                    RedPacketOpenedAttachment attachment = (RedPacketOpenedAttachment) m.getAttachment();
                    if(attachment != null){
                        // Mirrors RedPacketFilters.isOpenedByOther: the message is removed only
                        // when isMine and isMyOpen both return false.
                        if(!attachment.isMine() && !attachment.isMyOpen()){
                            // 已被领取的消息直接忽略
                            NIMClient.getService(MsgService.class).deleteChattingHistory(m);
                            iterator.remove();
                        }
                    }
                }

                if (m.getAttachment() instanceof B2CRedPacketOpenedAttachment) {
                    B2CRedPacketOpenedAttachment attachment = (B2CRedPacketOpenedAttachment) m.getAttachment();
                    // The sender is ignored here: any B2C opened packet whose isMyOpen is false is
                    // deleted, matching RedPacketFilters.isNotMyOpened.
                    if(!attachment.isMyOpen()){
                        // 已被领取的消息直接忽略
                        NIMClient.getService(MsgService.class).deleteChattingHistory(m);
                        iterator.remove();
                    }
                }
            }
        }
    }

}
