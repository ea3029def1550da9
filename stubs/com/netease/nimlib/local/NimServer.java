// The local IM service standing in for the IM SDK's servers: accounts, users, friends, teams and every account's messages, in this process.
package com.netease.nimlib.local;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.r.StringUtil;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class NimServer {
    private static final NimServer INSTANCE = new NimServer();

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Client> online = new HashMap<>();
    final Map<String, Records.User> users = new HashMap<>();
    final Map<String, Records.TeamRecord> teams = new LinkedHashMap<>();
    private final Map<String, List<IMMessage>> history = new HashMap<>();
    private final Map<String, Map<String, Records.Recent>> recents = new HashMap<>();
    private final Map<String, Map<String, Records.FriendRecord>> friends = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    private final Map<String, Set<String>> muteLists = new HashMap<>();
    private final Map<String, List<SystemMessage>> systemMessages = new HashMap<>();
    private final Set<String> mutedByServer = new HashSet<>();
    private long nextId = 1000000;
    MsgAttachmentParser parser;

    private NimServer() {
    }

    public static NimServer get() {
        return INSTANCE;
    }

    /**
     * Registers an account and the token it logs in with (or changes its token): how the app's
     * backend stand-in and tests create IM accounts.
     */
    public synchronized void register(String account, String token) {
        tokens.put(account, token);
        if (!users.containsKey(account)) {
            users.put(account, new Records.User(account));
        }
    }

    /** The app's server mutes an account (or lifts it): while muted, its messages are refused. */
    public synchronized void setMutedByServer(String account, boolean muted) {
        if (muted) {
            mutedByServer.add(account);
        } else {
            mutedByServer.remove(account);
        }
    }

    /** The app's server added or dropped a device session of an account: its signed-in client hears it. */
    public void devicesChanged(String account) {
        Client c = online(account);
        if (c != null) {
            c.emit("clients", new ArrayList<OnlineClient>());
        }
    }

    synchronized boolean mutedByServer(String account) {
        return mutedByServer.contains(account);
    }

    synchronized int login(Client c, String account, String token) {
        if (account == null || !tokens.containsKey(account)) {
            return ResponseCode.RES_ENONEXIST;
        }
        if (!tokens.get(account).equals(token)) {
            return ResponseCode.RES_EPASSWORD;
        }
        Client old = online.put(account, c);
        if (old != null && old != c) {
            old.kickOut();
        }
        return ResponseCode.RES_SUCCESS;
    }

    synchronized void logout(Client c) {
        if (c.getAccount() != null && online.get(c.getAccount()) == c) {
            online.remove(c.getAccount());
        }
    }

    /** The logged-in client of an account, or null when it is offline. */
    synchronized Client online(String account) {
        return online.get(account);
    }

    synchronized boolean exists(String account) {
        return tokens.containsKey(account);
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static <K, V> V of(Map<String, V> map, String key, V empty) {
        V v = map.get(key);
        if (v == null) {
            map.put(key, v = empty);
        }
        return v;
    }

    synchronized List<IMMessage> history(String owner) {
        return of(history, owner, new ArrayList<IMMessage>());
    }

    synchronized Map<String, Records.Recent> recents(String owner) {
        return of(recents, owner, new LinkedHashMap<String, Records.Recent>());
    }

    synchronized Map<String, Records.FriendRecord> friends(String owner) {
        return of(friends, owner, new LinkedHashMap<String, Records.FriendRecord>());
    }

    synchronized Set<String> blackList(String owner) {
        return of(blackLists, owner, new HashSet<String>());
    }

    synchronized Set<String> muteList(String owner) {
        return of(muteLists, owner, new HashSet<String>());
    }

    synchronized List<SystemMessage> systemMessages(String owner) {
        return of(systemMessages, owner, new ArrayList<SystemMessage>());
    }

    static String key(String id, SessionTypeEnum type) {
        return type + ":" + id;
    }

    /** Puts a message in an owner's history (replacing one with the same uuid) and its recent contact. */
    synchronized Records.Recent store(String owner, IMMessage m, boolean countUnread) {
        List<IMMessage> list = history(owner);
        int at = indexOf(list, m.getUuid());
        if (at >= 0) {
            list.set(at, m);
        } else {
            int i = list.size();
            while (i > 0 && list.get(i - 1).getTime() > m.getTime()) {
                i--;
            }
            list.add(i, m);
        }
        Map<String, Records.Recent> r = recents(owner);
        String k = key(m.getSessionId(), m.getSessionType());
        Records.Recent recent = r.get(k);
        if (recent == null) {
            r.put(k, recent = new Records.Recent(m.getSessionId(), m.getSessionType()));
        }
        if (recent.last == null || recent.last.getTime() <= m.getTime() || Objects.equals(recent.last.getUuid(), m.getUuid())) {
            recent.last = m;
            recent.status = null;
        }
        if (countUnread) {
            recent.unread++;
        }
        return recent;
    }

    static int indexOf(List<IMMessage> list, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid() != null && list.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** Removes a message from an owner's history; the recent contact falls back to the one before. */
    synchronized IMMessage remove(String owner, String uuid) {
        List<IMMessage> list = history(owner);
        int at = indexOf(list, uuid);
        if (at < 0) {
            return null;
        }
        IMMessage m = list.remove(at);
        Records.Recent recent = recents(owner).get(key(m.getSessionId(), m.getSessionType()));
        if (recent != null && recent.last != null && uuid.equals(recent.last.getUuid())) {
            recent.last = null;
            for (IMMessage o : list) {
                if (o.getSessionType() == m.getSessionType() && Objects.equals(o.getSessionId(), m.getSessionId())) {
                    recent.last = o;
                }
            }
        }
        return m;
    }

    /** Every account a message to this session goes to, the sender aside. */
    synchronized List<String> recipients(String from, String sessionId, SessionTypeEnum type) {
        List<String> to = new ArrayList<>();
        if (type == SessionTypeEnum.Team) {
            Records.TeamRecord t = teams.get(sessionId);
            if (t != null) {
                to.addAll(t.members.keySet());
            }
        } else if (type == SessionTypeEnum.P2P) {
            to.add(sessionId);
        }
        to.remove(from);
        return to;
    }

    /**
     * A custom message that the app's server sends in an account's name (as a paid red packet is put
     * into its chat): its attachment is the JSON given, read by the app's registered parser.
     */
    public IMMessage sendCustomAs(String from, String sessionId, SessionTypeEnum type, final String json) {
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid(StringUtil.generateUuid());
        m.setSessionId(sessionId);
        m.setSessionType(type);
        m.setMsgType(MsgTypeEnum.custom);
        m.setFromAccount(from);
        synchronized (this) {
            Records.User user = users.get(from);
            m.setFromNick(user == null ? null : user.getName());
        }
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.success);
        m.setTime(System.currentTimeMillis());
        MsgAttachmentParser p = parser;
        m.setAttachment(p != null ? p.parse(json) : new MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                return json;
            }
        });
        MsgImpl.sendFromServer(m);
        return m;
    }

    /**
     * A custom notification that the app's server sends in an account's name to another account (as
     * its pushes reach the app): it reaches that account's online client, as one sent by the account.
     */
    public void sendCustomNotificationAs(String from, String to, String json) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(to);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent(json);
        MsgImpl.notifyAs(this, from, n);
    }

    /**
     * Copies a file into the server's store (the local stand-in for an upload) and gives its url. The
     * store is apart from where a recipient's download is saved (FileAttachment.getPathForSave).
     */
    public String upload(File file) throws IOException {
        String md5 = md5(file);
        File dest = new File(new File(Storage.root(), "uploads"), new File(Storage.fileFor(md5, extension(file.getName()))).getName());
        if (!dest.exists()) {
            copy(file, dest);
        }
        return filesAddress() + dest.getName();
    }

    /** The store's file of an upload's url. */
    static File stored(String url) {
        return new File(new File(Storage.root(), "uploads"), url.substring(url.lastIndexOf('/') + 1));
    }

    private static HttpServer files;

    /** The store serves its files over HTTP on loopback, as the SDK's uploads are http urls (a downloader fetches them). */
    private static synchronized String filesAddress() throws IOException {
        if (files == null) {
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            files.createContext("/uploads/", exchange -> {
                File file = stored(exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            files.start();
        }
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/uploads/";
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest d = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                d.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : d.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
