// Part of the local IM service standing in for the IM SDK: messages, recent contacts, system messages and uploads for one client session.
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class MsgImpl implements MsgService, MsgServiceObserve, SystemMessageService, NosService {
    static final int RES_IN_BLACK_LIST = 7101;
    /** The sender's account is muted by the app's server. */
    static final int RES_MUTED = 423;

    private final Client c;
    private final NimServer s = NimServer.get();

    MsgImpl(Client c) {
        this.c = c;
    }

    private static List<IMMessage> one(IMMessage m) {
        List<IMMessage> l = new ArrayList<>();
        l.add(m);
        return l;
    }

    private static List<RecentContact> one(RecentContact r) {
        List<RecentContact> l = new ArrayList<>();
        l.add(r);
        return l;
    }

    /**
     * The resend argument is not read in this stub; in the SDK, resend marks a resend of a message
     * that failed to send.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!c.loggedIn()) {
            message.setStatus(MsgStatusEnum.fail);
            c.emit("msgStatus", message);
            return Done.fail(ResponseCode.RES_FORBIDDEN);
        }
        String me = c.me();
        message.setFromAccount(me);
        message.setDirect(MsgDirectionEnum.Out);
        if (message instanceof IMMessageImpl) {
            ((IMMessageImpl) message).setFromNick(s.users.get(me).getName());
        }
        int code = check(me, message);
        if (code == ResponseCode.RES_SUCCESS && message.getAttachment() instanceof FileAttachment) {
            code = upload(message);
        }
        message.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        synchronized (s) {
            Records.Recent mine = s.store(me, message, false);
            c.emit("msgStatus", message);
            c.emit("recent", one(mine));
            if (code != ResponseCode.RES_SUCCESS) {
                return Done.fail(code);
            }
            for (String to : s.recipients(me, message.getSessionId(), message.getSessionType())) {
                deliver(to, copyFor(message));
            }
        }
        return Done.ok(null);
    }

    /**
     * A message the server sends in an account's name (no client of it need be online): stored as
     * sent in the sender's history, told to the sender's client, and delivered to the recipients.
     */
    static void sendFromServer(IMMessage message) {
        sendFromServer(message, null);
    }

    /** As above, to the accounts given (the session's recipients when null). */
    static void sendFromServer(IMMessage message, List<String> recipients) {
        MsgImpl impl = new MsgImpl(null);
        NimServer s = impl.s;
        String from = message.getFromAccount();
        synchronized (s) {
            Records.Recent mine = s.store(from, message, false);
            Client sender = s.online(from);
            if (sender != null) {
                sender.emit("receive", one(message));
                sender.emit("recent", one(mine));
            }
            if (recipients == null) {
                recipients = s.recipients(from, message.getSessionId(), message.getSessionType());
            }
            for (String to : recipients) {
                if (!to.equals(from)) {
                    impl.deliver(to, impl.copyFor(message));
                }
            }
        }
    }

    private int check(String me, IMMessage m) {
        if (s.mutedByServer(me)) {
            return RES_MUTED;
        }
        if (m.getSessionType() == SessionTypeEnum.P2P) {
            if (!s.exists(m.getSessionId())) {
                return ResponseCode.RES_ENONEXIST;
            }
            if (s.blackList(m.getSessionId()).contains(me)) {
                return RES_IN_BLACK_LIST;
            }
        } else if (m.getSessionType() == SessionTypeEnum.Team) {
            Records.TeamRecord t = s.teams.get(m.getSessionId());
            if (t == null) {
                return ResponseCode.RES_ENONEXIST;
            }
            Records.Member member = t.members.get(me);
            if (member == null) {
                return ResponseCode.RES_FORBIDDEN;
            }
            if (member.mute || (t.allMute && member.type == TeamMemberType.Normal)) {
                return ResponseCode.RES_FORBIDDEN;
            }
        } else {
            return ResponseCode.RES_FORBIDDEN;
        }
        return ResponseCode.RES_SUCCESS;
    }

    /** Sends the attachment's file to the store, telling progress and attachment status. */
    private int upload(IMMessage m) {
        FileAttachment a = (FileAttachment) m.getAttachment();
        if (a.getUrl() != null) {
            return ResponseCode.RES_SUCCESS;
        }
        File f = a.getPath() == null ? null : new File(a.getPath());
        if (f == null || !f.isFile()) {
            m.setAttachStatus(AttachStatusEnum.fail);
            return ResponseCode.RES_ENONEXIST;
        }
        m.setAttachStatus(AttachStatusEnum.transferring);
        c.emit("msgStatus", m);
        try {
            a.setMd5(NimServer.md5(f));
            a.setUrl(s.upload(f));
            a.setSize(f.length());
        } catch (IOException e) {
            m.setAttachStatus(AttachStatusEnum.fail);
            return ResponseCode.RES_EXCEPTION;
        }
        c.emit("progress", new AttachmentProgress(m.getUuid(), f.length(), f.length()));
        m.setAttachStatus(AttachStatusEnum.transferred);
        return ResponseCode.RES_SUCCESS;
    }

    /** The receiving side's copy: incoming, and its attachment read back from the JSON sent. */
    private IMMessage copyFor(IMMessage m) {
        IMMessageImpl r = new IMMessageImpl();
        r.setUuid(m.getUuid());
        r.setSessionType(m.getSessionType());
        r.setSessionId(m.getSessionType() == SessionTypeEnum.P2P ? m.getFromAccount() : m.getSessionId());
        r.setMsgType(m.getMsgType());
        r.setStatus(MsgStatusEnum.success);
        r.setDirect(MsgDirectionEnum.In);
        r.setFromAccount(m.getFromAccount());
        r.setFromNick(m.getFromNick());
        r.setContent(m.getContent());
        r.setTime(m.getTime());
        r.setAttachment(transfer(m.getMsgType(), m.getAttachment()));
        r.setConfig(m.getConfig());
        r.setRemoteExtension(m.getRemoteExtension() == null ? null : new HashMap<>(m.getRemoteExtension()));
        r.setPushContent(m.getPushContent());
        r.setPushPayload(m.getPushPayload());
        r.setMemberPushOption(m.getMemberPushOption());
        r.setNIMAntiSpamOption(m.getNIMAntiSpamOption());
        return r;
    }

    private MsgAttachment transfer(MsgTypeEnum type, MsgAttachment a) {
        if (a == null) {
            return null;
        }
        String json = a.toJson(true);
        switch (type) {
            case image:
                return new ImageAttachment(json);
            case audio:
                return new AudioAttachment(json);
            case video:
                return new VideoAttachment(json);
            case file:
                return new FileAttachment(json);
            case location:
                return new LocationAttachment(json);
            case notification:
                return a;
            case custom:
                MsgAttachmentParser p = s.parser;
                return p == null ? a : p.parse(json);
            default:
                return a;
        }
    }

    /**
     * Stores a message in the recipient's history and recent contacts and tells its client. A voice's
     * file is fetched with it, as the SDK preloads a received voice by default.
     */
    private void deliver(String to, IMMessage m) {
        if (m.getAttachment() instanceof AudioAttachment) {
            AudioAttachment a = (AudioAttachment) m.getAttachment();
            try {
                NimServer.copy(NimServer.stored(a.getUrl()), new File(a.getPathForSave()));
                a.setPath(a.getPathForSave());
                m.setAttachStatus(AttachStatusEnum.transferred);
            } catch (Exception e) {
                m.setAttachStatus(AttachStatusEnum.fail);
            }
        }
        Client peer = s.online(to);
        boolean chatting = peer != null && (MSG_CHATTING_ACCOUNT_ALL.equals(peer.chattingId)
                || (Objects.equals(m.getSessionId(), peer.chattingId) && m.getSessionType() == peer.chattingType));
        boolean count = !chatting && (m.getConfig() == null || m.getConfig().enableUnreadCount);
        Records.Recent recent = s.store(to, m, count);
        if (chatting && m.getSessionType() == SessionTypeEnum.P2P) {
            markRead(to, m.getFromAccount());
        }
        if (peer != null) {
            peer.emit("receive", one(m));
            peer.emit("recent", one(recent));
        }
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        Records.Recent recent = s.store(c.me(), message, false);
        if (notify) {
            c.emit("receive", one(message));
            c.emit("recent", one(recent));
        }
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof IMMessageImpl) {
            ((IMMessageImpl) message).setTime(time);
        }
        return saveMessageToLocal(message, notify);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        updateIMMessageStatus(message);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        synchronized (s) {
            List<IMMessage> list = s.history(c.me());
            int at = NimServer.indexOf(list, message.getUuid());
            if (at >= 0) {
                s.store(c.me(), message, false);
            }
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        s.remove(c.me(), message.getUuid());
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        synchronized (s) {
            for (IMMessage m : new ArrayList<>(s.history(c.me()))) {
                if (account.equals(m.getSessionId()) && m.getSessionType() == sessionType) {
                    s.remove(c.me(), m.getUuid());
                }
            }
        }
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return Done.fail(ResponseCode.RES_ENONEXIST);
        }
        FileAttachment a = (FileAttachment) message.getAttachment();
        String dest = thumb ? a.getThumbPathForSave() : a.getPathForSave();
        message.setAttachStatus(AttachStatusEnum.transferring);
        try {
            File from = NimServer.stored(a.getUrl());
            NimServer.copy(from, new File(dest));
            if (!thumb) {
                a.setPath(dest);
            }
            later("progress", new AttachmentProgress(message.getUuid(), from.length(), from.length()));
            message.setAttachStatus(AttachStatusEnum.transferred);
        } catch (Exception e) {
            message.setAttachStatus(AttachStatusEnum.fail);
        }
        updateIMMessageStatus(message);
        later("msgStatus", message);
        return message.getAttachStatus() == AttachStatusEnum.transferred ? Done.<Void>ok(null)
                : Done.<Void>fail(ResponseCode.RES_ENONEXIST);
    }

    /** As the SDK does, an attachment's progress and status are told on a later main-thread turn, not inside the call that asked. */
    private void later(String event, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> c.emit(event, data));
    }

    /** The sender, or a team's owner or manager, takes a message back from every history. */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        String me = c.me();
        synchronized (s) {
            boolean allowed = me.equals(message.getFromAccount());
            if (!allowed && message.getSessionType() == SessionTypeEnum.Team) {
                Records.TeamRecord t = s.teams.get(message.getSessionId());
                Records.Member m = t == null ? null : t.members.get(me);
                allowed = m != null && (m.type == TeamMemberType.Owner || m.type == TeamMemberType.Manager);
            }
            if (!allowed) {
                return Done.fail(ResponseCode.RES_FORBIDDEN);
            }
            String from = message.getFromAccount();
            List<String> owners = s.recipients(from, message.getSessionId(), message.getSessionType());
            owners.add(from);
            for (String owner : owners) {
                IMMessage removed = s.remove(owner, message.getUuid());
                Client peer = s.online(owner);
                if (removed != null && peer != null && peer != c) {
                    peer.emit("revoke", new RevokeMsgNotification(removed, me));
                }
            }
        }
        return Done.ok(null);
    }

    @Override
    public void sendCustomNotification(CustomNotification n) {
        if (!c.loggedIn()) {
            return;
        }
        notifyAs(s, c.me(), n);
    }

    /** Hands a custom notification sent in an account's name to its recipients' online clients. */
    static void notifyAs(NimServer s, String me, CustomNotification n) {
        n.setFromAccount(me);
        n.setTime(System.currentTimeMillis());
        for (String to : s.recipients(me, n.getSessionId(), n.getSessionType())) {
            Client peer = s.online(to);
            if (peer == null) {
                continue;
            }
            CustomNotification r = new CustomNotification();
            r.setSessionType(n.getSessionType());
            r.setSessionId(n.getSessionType() == SessionTypeEnum.P2P ? me : n.getSessionId());
            r.setFromAccount(me);
            r.setContent(n.getContent());
            r.setTime(n.getTime());
            r.setConfig(n.getConfig());
            peer.emit("custom", r);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        s.parser = parser;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        c.chattingId = account;
        c.chattingType = sessionType;
        if (account != null && !account.isEmpty() && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    /** The messages of the anchor's conversation, oldest first. */
    private List<IMMessage> session(IMMessage anchor) {
        List<IMMessage> out = new ArrayList<>();
        synchronized (s) {
            for (IMMessage m : s.history(c.me())) {
                if (m.getSessionType() == anchor.getSessionType() && Objects.equals(m.getSessionId(), anchor.getSessionId())) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /**
     * Up to limit messages next to the anchor in one direction, nearest first. An anchor that is
     * not stored marks a time; with time 0 it stands for now.
     */
    private List<IMMessage> around(List<IMMessage> msgs, IMMessage anchor, QueryDirectionEnum dir, long toTime, int limit) {
        int at = NimServer.indexOf(msgs, anchor.getUuid());
        long t = anchor.getTime();
        List<IMMessage> out = new ArrayList<>();
        if (dir == QueryDirectionEnum.QUERY_OLD) {
            for (int i = (at >= 0 ? at : msgs.size()) - 1; i >= 0 && out.size() < limit; i--) {
                IMMessage m = msgs.get(i);
                if ((at >= 0 || t == 0 || m.getTime() < t) && m.getTime() >= toTime) {
                    out.add(m);
                }
            }
        } else {
            for (int i = at >= 0 ? at + 1 : 0; i < msgs.size() && out.size() < limit; i++) {
                IMMessage m = msgs.get(i);
                if ((at >= 0 || m.getTime() > t) && (toTime == 0 || m.getTime() <= toTime)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private static List<IMMessage> ascending(List<IMMessage> l) {
        Collections.sort(l, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return l;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> l = around(session(anchor), anchor, direction, 0, limit);
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            Collections.reverse(l); // history order, so messages of the same time keep it when sorted
        }
        if (asc) {
            ascending(l);
        } else {
            Collections.reverse(ascending(l));
        }
        return Done.okLater(l);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<MsgTypeEnum> types = new ArrayList<>();
        types.add(type);
        return queryMessageListByTypes(types, anchor, 0, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                                     QueryDirectionEnum direction, int limit, boolean persist) {
        List<IMMessage> ofType = new ArrayList<>();
        for (IMMessage m : session(anchor)) {
            if (types.contains(m.getMsgType()) || m.isTheSame(anchor)) {
                ofType.add(m);
            }
        }
        return Done.ok(around(ofType, anchor, direction, toTime, limit));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return Done.ok(queryMessageListByUuidBlock(uuids));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        synchronized (s) {
            for (IMMessage m : s.history(c.me())) {
                if (uuids.contains(m.getUuid())) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /**
     * In this stub, persist is not read, and every message is already in the account's stored
     * history; the SDK saves the pulled messages to its local database only when persist is true.
     */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return Done.okLater(around(session(anchor), anchor, QueryDirectionEnum.QUERY_OLD, 0, limit));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                  QueryDirectionEnum direction, boolean persist) {
        return Done.ok(around(session(anchor), anchor, direction, toTime, limit));
    }

    @Override
    public InvocationFuture<List<IMMessage>> searchMessageHistory(String keyword, List<String> fromAccounts, IMMessage anchor, int limit) {
        return Done.ok(hits(keyword, fromAccounts, anchor, limit));
    }

    /** Up to limit messages of the anchor's chat, older than it, whose text holds the keyword; newest first. */
    private List<IMMessage> hits(String keyword, List<String> fromAccounts, IMMessage anchor, int limit) {
        List<IMMessage> hits = new ArrayList<>();
        String k = keyword == null ? "" : keyword.toLowerCase();
        for (IMMessage m : session(anchor)) {
            if (m.getContent() != null && m.getContent().toLowerCase().contains(k)
                    && (fromAccounts == null || fromAccounts.isEmpty() || fromAccounts.contains(m.getFromAccount()))) {
                hits.add(m);
            }
        }
        return around(hits, anchor, QueryDirectionEnum.QUERY_OLD, 0, limit);
    }

    /** One record a message of the chat whose text holds the query, each counted once; newest first, older than the anchor's message if it has one. */
    @Override
    public List<MsgIndexRecord> searchSessionNextPageBlock(String query, SessionTypeEnum sessionType, String sessionId,
                                                           MsgIndexRecord anchor, int limit) {
        IMMessage from = anchor == null || anchor.getMessage() == null
                ? MessageBuilder.createEmptyMessage(sessionId, sessionType, 0) : anchor.getMessage();
        List<MsgIndexRecord> records = new ArrayList<>();
        for (IMMessage m : hits(query, null, from, limit)) {
            records.add(new MsgIndexRecord(m, query));
        }
        return records;
    }

    /** One record a session whose messages' text holds the keyword: its newest hit and the number of hits; newest first. */
    @Override
    public List<MsgIndexRecord> searchAllSessionBlock(String keyword, int limit) {
        Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
        String k = keyword == null ? "" : keyword.toLowerCase();
        synchronized (s) {
            List<IMMessage> all = s.history(c.me());
            for (int i = all.size() - 1; i >= 0; i--) {
                IMMessage m = all.get(i);
                if (m.getContent() != null && m.getContent().toLowerCase().contains(k)) {
                    sessions.computeIfAbsent(NimServer.key(m.getSessionId(), m.getSessionType()), x -> new ArrayList<>()).add(m);
                }
            }
        }
        List<MsgIndexRecord> hits = new ArrayList<>();
        for (List<IMMessage> l : sessions.values()) {
            if (hits.size() < limit) {
                hits.add(new MsgIndexRecord(l.get(0), keyword, l.size()));
            }
        }
        return hits;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Done.ok(queryRecentContactsBlock());
    }

    /** Recent contacts, latest conversation first. */
    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> out;
        synchronized (s) {
            out = new ArrayList<RecentContact>(s.recents(c.me()).values());
        }
        Collections.sort(out, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return out;
    }

    @Override
    public void updateRecent(RecentContact recent) {
        synchronized (s) {
            Records.Recent r = s.recents(c.me()).get(NimServer.key(recent.getContactId(), recent.getSessionType()));
            if (r != null && r != recent) {
                r.tag = recent.getTag();
                r.extension = recent.getExtension();
                r.status = recent.getMsgStatus();
            }
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        Records.Recent gone;
        synchronized (s) {
            gone = s.recents(c.me()).remove(NimServer.key(account, sessionType));
        }
        if (gone != null) {
            c.emit("recentDeleted", gone);
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            markRead(c.me(), account);
        }
        Records.Recent r;
        synchronized (s) {
            r = s.recents(c.me()).get(NimServer.key(account, sessionType));
            if (r == null || r.unread == 0) {
                return;
            }
            r.unread = 0;
        }
        c.emit("recent", one(r));
    }

    /** The reader has seen the conversation: the sender's messages to it count as read (receipts). */
    private void markRead(String reader, String sender) {
        List<IMMessage> changed = new ArrayList<>();
        synchronized (s) {
            for (IMMessage m : s.history(sender)) {
                if (m.getSessionType() == SessionTypeEnum.P2P && reader.equals(m.getSessionId())
                        && m.getDirect() == MsgDirectionEnum.Out && !m.isRemoteRead() && m instanceof IMMessageImpl) {
                    ((IMMessageImpl) m).setRemoteRead(true);
                    changed.add(m);
                }
            }
        }
        Client peer = s.online(sender);
        for (IMMessage m : changed) {
            if (peer != null) {
                peer.emit("msgStatus", m);
            }
        }
    }

    @Override
    public void clearAllUnreadCount() {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (s) {
            for (Records.Recent r : s.recents(c.me()).values()) {
                if (r.unread > 0) {
                    r.unread = 0;
                    changed.add(r);
                }
            }
        }
        if (!changed.isEmpty()) {
            c.emit("recent", changed);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        c.observe("receive", observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        c.observe("msgStatus", observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        c.observe("progress", observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        c.observe("recent", observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        c.observe("recentDeleted", observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        c.observe("revoke", observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        c.observe("custom", observer, register);
    }

    @Override
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        synchronized (s) {
            List<SystemMessage> all = new ArrayList<>(s.systemMessages(c.me()));
            Collections.reverse(all);
            int from = Math.min(offset, all.size());
            return new ArrayList<>(all.subList(from, (int) Math.min((long) from + limit, all.size())));
        }
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        synchronized (s) {
            for (SystemMessage m : s.systemMessages(c.me())) {
                m.setUnread(false);
            }
        }
    }

    /**
     * In this stub, mimeType is not read; the SDK uses it as the uploaded file's MIME type.
     */
    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.isFile()) {
            return Done.fail(ResponseCode.RES_ENONEXIST);
        }
        try {
            return Done.ok(s.upload(file));
        } catch (IOException e) {
            return Done.error(e);
        }
    }
}
