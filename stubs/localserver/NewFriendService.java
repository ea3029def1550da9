// Stands in for the app server's bullet.syncserver.NewFriend service: friend requests between
// accounts (sent, approved, deleted, read), synced by version to both sides, in memory; an approved
// request makes both accounts friends in the IM stand-in, as the app's server does; the other side
// hears of a request and of its approval by the app's "nf" push, an IM custom notification.
package localserver;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.message.AccountId;
import com.jalvivio.message.FriendInfo;
import com.jalvivio.message.FriendInfo2;
import com.jalvivio.message.NewFriendGrpc;
import com.jalvivio.message.RecordInfo;
import com.jalvivio.message.Resource;
import com.jalvivio.message.ResourceList;

import io.grpc.ServerServiceDefinition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewFriendService {
    // FriendRecord.vt: a request waits, or it was approved
    static final int REQUESTED = 2;
    static final int APPROVED = 3;
    // FriendRecord.deleteStatus of a record its reader deleted
    static final int DELETED = 2;

    private final LocalServer s;
    private final Map<Long, Request> records = new LinkedHashMap<>();
    private long version;
    private long nextId = 1;

    NewFriendService(LocalServer server) {
        this.s = server;
    }

    static final class Request {
        long id;
        long version;
        String from;
        String to;
        int friendLevel;
        int vt = REQUESTED;
        String source = "";
        String desc = "";
        String handleDesc = "";
        long createdAt;
        long updatedAt;
        boolean read;
        /** Per reader: the version at which that side deleted it. */
        final Map<String, Long> deletedBy = new HashMap<>();

        long versionFor(String accid) {
            Long deleted = deletedBy.get(accid);
            return deleted == null ? version : deleted;
        }

        Wire wire(String accid) {
            return new Wire().i64(1, id).i64(2, versionFor(accid)).str(3, from).str(4, to).i32(5, friendLevel)
                    .i32(6, vt).str(7, source).str(8, desc).str(9, handleDesc)
                    .i32(10, deletedBy.containsKey(accid) ? DELETED : 0).i64(11, createdAt).i64(12, updatedAt)
                    .i32(13, read ? 1 : 0);
        }
    }

    private Request touch(Request r) {
        r.version = ++version;
        r.updatedAt = System.currentTimeMillis();
        return r;
    }

    private Request find(long id, String accid) {
        Request r = records.get(id);
        if (r == null || !(r.from.equals(accid) || r.to.equals(accid))) {
            throw LocalServer.error(ErrorCode.ERROR_NEW_FRIEND_RECORD_LOST);
        }
        return r;
    }

    private boolean exists(String accid) {
        synchronized (s) {
            for (LocalServer.Account a : s.accounts.values()) {
                if (a.accid().equals(accid)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The "nf" push of a request ("vc" 2) or an approval (3) that the account "from" made, to "to". */
    private void push(String from, String to, String vc) {
        try {
            com.netease.nimlib.local.NimServer.get().sendCustomNotificationAs(from, to, new JSONObject().put("type", "nf")
                    .put("fa", from).put("fn", s.nicknameOf(from)).put("vc", vc).put("eject", true).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    ServerServiceDefinition bind() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.syncserver.NewFriend");
        Wire.unary(b, NewFriendGrpc.getGetNewFriendRecordsMethod(), (BatchGetRequest r) -> {
            String me = s.caller().accid();
            synchronized (this) {
                List<Request> mine = new ArrayList<>();
                for (Request q : records.values()) {
                    if ((q.from.equals(me) || q.to.equals(me)) && q.versionFor(me) > r.getStartVersion()) {
                        mine.add(q);
                    }
                }
                mine.sort((x, y) -> Long.compare(x.versionFor(me), y.versionFor(me)));
                int page = Math.min(FavoriteService.PAGE, mine.size());
                long next = page == 0 ? r.getStartVersion() : mine.get(page - 1).versionFor(me);
                Wire w = new Wire().bool(1, page == mine.size()).i64(2, next);
                for (Request q : mine.subList(0, page)) {
                    w.msg(3, q.wire(me));
                }
                return w;
            }
        });
        Wire.unary(b, NewFriendGrpc.getInviteFriendMethod(), (FriendInfo2 r) -> {
            String me = s.caller().accid();
            if (me.equals(r.getToAccId()) || !exists(r.getToAccId())) {
                throw LocalServer.error(ErrorCode.ERROR_INVITEE_NOT_EXIST);
            }
            synchronized (this) {
                Request q = new Request();
                q.id = nextId++;
                q.from = me;
                q.to = r.getToAccId();
                q.source = r.getSource();
                q.desc = r.getDesc();
                q.friendLevel = r.getFriendLevel();
                q.createdAt = System.currentTimeMillis();
                records.put(q.id, touch(q));
                push(me, q.to, "2");
                return new Wire().i64(1, version).msg(2, q.wire(me));
            }
        });
        Wire.unary(b, NewFriendGrpc.getHandleFriendInviteMethod(), (FriendInfo r) -> {
            String me = s.caller().accid();
            synchronized (this) {
                Request latest = null;
                for (Request q : records.values()) {
                    if (q.from.equals(r.getAccId()) && q.to.equals(me)) {
                        latest = q;
                    }
                }
                if (latest == null) {
                    throw LocalServer.error(ErrorCode.ERROR_NEW_FRIEND_RECORD_LOST);
                }
                latest.vt = r.getType();
                if (latest.vt == APPROVED) {
                    com.netease.nimlib.local.FriendImpl.approve(latest.from, me);
                    push(me, latest.from, "3");
                }
                latest.handleDesc = r.getDesc();
                if (r.getFriendLevel() != 0) {
                    latest.friendLevel = r.getFriendLevel();
                }
                touch(latest);
                return new Wire().i64(1, version).msg(2, latest.wire(me));
            }
        });
        Wire.unary(b, NewFriendGrpc.getDelNewFriendRecordsMethod(), (RecordInfo r) -> {
            String me = s.caller().accid();
            synchronized (this) {
                find(r.getRecordId(), me).deletedBy.put(me, ++version);
                return new Wire().i64(1, version);
            }
        });
        Wire.unary(b, NewFriendGrpc.getDeleteFriendMethod(), (AccountId r) -> {
            String me = s.caller().accid();
            synchronized (this) {
                for (Request q : records.values()) {
                    if ((q.from.equals(me) && q.to.equals(r.getAccid())) || (q.to.equals(me) && q.from.equals(r.getAccid()))) {
                        q.deletedBy.put(me, ++version);
                    }
                }
                return new Wire();
            }
        });
        Wire.unary(b, NewFriendGrpc.getUpdateReadStatusMethod(), (ResourceList r) -> {
            String me = s.caller().accid();
            synchronized (this) {
                for (Resource resource : r.getResourceList()) {
                    Request q = records.get(resource.getId());
                    if (q != null && q.to.equals(me) && !q.read) {
                        q.read = true;
                        touch(q);
                    }
                }
                return new Wire();
            }
        });
        return b.build();
    }
}
