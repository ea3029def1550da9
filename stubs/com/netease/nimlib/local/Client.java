// Part of the local IM service standing in for the IM SDK: one client session of this process (an account, its status and observers).
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the IM SDK, whose login goes to a remote server and answers later, a session here logs in
 * against the in-process NimServer. Its result and status are therefore settled before login
 * returns. Each session builds its own fixed set of service objects in its constructor, and
 * getService hands them out by interface.
 */
public final class Client {
    private static Client current = new Client();

    private final Map<String, List<Observer>> observers = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    String chattingId;
    SessionTypeEnum chattingType;

    public Client() {
        MsgImpl msg = new MsgImpl(this);
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        services.put(SystemMessageService.class, msg);
        services.put(NosService.class, msg);
        FriendImpl friend = new FriendImpl(this);
        services.put(FriendService.class, friend);
        services.put(FriendServiceObserve.class, friend);
        services.put(TeamService.class, new TeamImpl(this));
        services.put(UserService.class, new UserImpl(this));
        AuthImpl auth = new AuthImpl(this);
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        services.put(MixPushService.class, new PushImpl());
    }

    /** The session NIMClient works with: the one its last config started. */
    public static Client current() {
        return current;
    }

    public static void setCurrent(Client client) {
        current = client;
    }

    public String getAccount() {
        return account;
    }

    public StatusCode getStatus() {
        return status;
    }

    public <T> T getService(Class<T> type) {
        Object s = services.get(type);
        if (s == null) {
            throw new IllegalArgumentException("no local service for " + type.getName());
        }
        return type.cast(s);
    }

    /** Logs the account in: the token must match the one the local service holds for it. */
    public int login(LoginInfo info) {
        if (account != null) {
            logout();
        }
        setStatus(StatusCode.LOGINING);
        int code = NimServer.get().login(this, info.getAccount(), info.getToken());
        if (code == com.netease.nimlib.sdk.ResponseCode.RES_SUCCESS) {
            account = info.getAccount();
            setStatus(StatusCode.LOGINED);
        } else {
            setStatus(code == com.netease.nimlib.sdk.ResponseCode.RES_EPASSWORD ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
        }
        return code;
    }

    public void logout() {
        NimServer.get().logout(this);
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /** A message that the IM service makes itself (a call's record): stored and delivered as its sender sent it. */
    public static void sendFromServer(IMMessage message) {
        MsgImpl.sendFromServer(message);
    }

    /** Another session logged in with the same account. */
    void kickOut() {
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    void setStatus(StatusCode s) {
        status = s;
        emit("status", s);
    }

    /** The logged-in account; "" (an owner with no data) while none is. */
    String me() {
        return account == null ? "" : account;
    }

    boolean loggedIn() {
        return account != null && status == StatusCode.LOGINED;
    }

    synchronized void observe(String event, Observer<?> observer, boolean register) {
        if (observer == null) {
            return;
        }
        List<Observer> list = observers.get(event);
        if (list == null) {
            observers.put(event, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    void emit(String event, final Object data) {
        final List<Observer> list;
        synchronized (this) {
            List<Observer> l = observers.get(event);
            if (l == null || l.isEmpty()) {
                return;
            }
            list = new ArrayList<>(l);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer o : list) {
                    o.onEvent(data);
                }
            }
        });
    }

    /** Observers hear events on the main thread, as the app's views expect. */
    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() == Thread.currentThread()) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
