// Part of the local IM service standing in for the IM SDK: friends, friend requests, black list and notify switches for one client session.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FriendImpl implements FriendService, FriendServiceObserve {
    private final Client c;
    private final NimServer s = NimServer.get();

    FriendImpl(Client c) {
        this.c = c;
    }

    private void tell(String account, List<Friend> added, List<String> deleted) {
        Client peer = s.online(account);
        if (peer != null) {
            peer.emit("friend", new FriendChangedNotify(added, deleted));
        }
    }

    private void befriend(String a, String b) {
        synchronized (s) {
            if (!s.friends(a).containsKey(b)) {
                s.friends(a).put(b, new Records.FriendRecord(b));
            }
            if (!s.friends(b).containsKey(a)) {
                s.friends(b).put(a, new Records.FriendRecord(a));
            }
        }
        tell(a, Collections.<Friend>singletonList(s.friends(a).get(b)), new ArrayList<String>());
        tell(b, Collections.<Friend>singletonList(s.friends(b).get(a)), new ArrayList<String>());
    }

    /** The app server's side of an approved friend request: both accounts become friends. */
    public static void approve(String from, String to) {
        new FriendImpl(null).befriend(from, to);
    }

    /** Adds at once, or leaves a request in the other account's system messages. */
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = c.me();
        String to = data.getAccount();
        if (!c.loggedIn()) {
            return Done.fail(ResponseCode.RES_FORBIDDEN);
        }
        if (!s.exists(to) || to.equals(me)) {
            return Done.fail(ResponseCode.RES_ENONEXIST);
        }
        if (s.blackList(to).contains(me)) {
            return Done.fail(MsgImpl.RES_IN_BLACK_LIST);
        }
        boolean direct = data.getVerifyType() == VerifyType.DIRECT_ADD;
        if (direct) {
            befriend(me, to);
        }
        leaveNotice(me, to, direct ? AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT
                : AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST, data.getMsg());
        return Done.ok(null);
    }

    /** Leaves a friend system message for the account it is addressed to. */
    private void leaveNotice(String from, String to, AddFriendNotify.Event event, String msg) {
        SystemMessage m = new SystemMessage();
        m.setMessageId(Long.parseLong(s.newId()));
        m.setType(SystemMessageType.AddFriend.getValue());
        m.setFromAccount(from);
        m.setTargetId(to);
        m.setContent(msg);
        m.setAttachObject(new AddFriendNotify(from, event, msg));
        m.setTime(System.currentTimeMillis());
        if (event != AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
            m.setStatus(SystemMessageStatus.passed);
        }
        synchronized (s) {
            s.systemMessages(to).add(m);
        }
    }

    /** Answers the pending request from the account: on agree both become friends. */
    @Override
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        SystemMessage pending = null;
        synchronized (s) {
            for (SystemMessage m : s.systemMessages(c.me())) {
                if (m.getType() == SystemMessageType.AddFriend && account.equals(m.getFromAccount())
                        && m.getStatus() == SystemMessageStatus.init
                        && ((AddFriendNotify) m.getAttachObject()).getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    pending = m;
                }
            }
            if (pending == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            pending.setStatus(agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
        }
        if (agree) {
            befriend(c.me(), account);
        }
        leaveNotice(c.me(), account, agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND
                : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND, null);
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        String me = c.me();
        synchronized (s) {
            if (s.friends(me).remove(account) == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            s.friends(account).remove(me);
        }
        tell(me, new ArrayList<Friend>(), Collections.singletonList(account));
        tell(account, new ArrayList<Friend>(), Collections.singletonList(me));
        return Done.ok(null);
    }

    @Override
    public boolean isMyFriend(String account) {
        synchronized (s) {
            return s.friends(c.me()).containsKey(account);
        }
    }

    @Override
    public List<Friend> getFriends() {
        synchronized (s) {
            return new ArrayList<Friend>(s.friends(c.me()).values());
        }
    }

    @Override
    public List<String> getBlackList() {
        synchronized (s) {
            return new ArrayList<>(s.blackList(c.me()));
        }
    }

    @Override
    public Friend getFriendByAccount(String account) {
        synchronized (s) {
            return s.friends(c.me()).get(account);
        }
    }

    @Override
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Records.FriendRecord f;
        synchronized (s) {
            f = s.friends(c.me()).get(account);
            if (f == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            for (Map.Entry<FriendFieldEnum, Object> e : fields.entrySet()) {
                if (e.getKey() == FriendFieldEnum.ALIAS) {
                    f.alias = (String) e.getValue();
                } else {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> ext = (Map<String, Object>) e.getValue();
                    f.extension = ext;
                }
            }
        }
        tell(c.me(), Collections.<Friend>singletonList(f), new ArrayList<String>());
        return Done.ok(null);
    }

    private InvocationFuture<Void> black(String account, boolean add) {
        synchronized (s) {
            if (add ? !s.blackList(c.me()).add(account) : !s.blackList(c.me()).remove(account)) {
                return Done.ok(null);
            }
        }
        List<String> one = Collections.singletonList(account);
        List<String> none = new ArrayList<>();
        c.emit("black", new BlackListChangedNotify(add ? one : none, add ? none : one));
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        return black(account, true);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return black(account, false);
    }

    @Override
    public boolean isInBlackList(String account) {
        synchronized (s) {
            return s.blackList(c.me()).contains(account);
        }
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        synchronized (s) {
            if (notify) {
                s.muteList(c.me()).remove(account);
            } else {
                s.muteList(c.me()).add(account);
            }
        }
        c.emit("mute", new MuteListChangedNotify(account, !notify));
        return Done.ok(null);
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        synchronized (s) {
            return !s.muteList(c.me()).contains(account);
        }
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        c.observe("friend", observer, register);
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        c.observe("black", observer, register);
    }

    @Override
    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        c.observe("mute", observer, register);
    }
}
