// Stands in for the app server's red packet services (bullet.redpacket.c2c.C2CRedPacket and
// c2c.v2.C2CRedPacketV2): orders, packets, who opened what, and each account's records, in memory.
// Payment is not rebuilt: an order stays unpaid, and its packet can't be opened or sent into its chat,
// until a test calls LocalServer.setPaid(orderId).
package localserver;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.redpacket.C2CRedPacketGrpc;
import com.jalvivio.redpacket.CreateRedPacketOrderRequest;
import com.jalvivio.redpacket.RedPacketMessage;
import com.jalvivio.redpacket.RedPacketRequest;
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request;
import com.jalvivio.redpacket.c2c.v2.grpc.OpenRequest;
import com.jalvivio.redpacket.proto.C2CRedPacketV2Grpc;
import com.jalvivio.redpacket.proto.RedPacketInfo;
import com.jalvivio.redpacket.proto.RedPacketType;

import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.grpc.ServerServiceDefinition;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RedPacketService {
    /** An unopened packet expires after a day. */
    static final long VALID_MS = 24L * 3600 * 1000;
    // RedPacketState numbers of the v2 messages
    private static final int CREATE = 0;
    private static final int FINISH = 1;
    private static final int EXPIRED = 2;
    /** The custom attachment type the app's AttachmentParser reads a red packet from. */
    private static final int TYPE_RED_PACKET = 15;

    private final LocalServer s;
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private long next = 1;

    RedPacketService(LocalServer server) {
        this.s = server;
    }

    static final class Packet {
        String id;
        String orderId;
        String from;
        int type;
        long cents;
        int count;
        String message;
        String sessionId;
        int sessionType;
        String sessionName;
        String receiver;
        boolean sent;
        long createdAt;
        final Map<String, Long> opened = new LinkedHashMap<>();
        final Map<String, Long> openedAt = new LinkedHashMap<>();

        long openedCents() {
            long sum = 0;
            for (long c : opened.values()) {
                sum += c;
            }
            return sum;
        }
    }

    static long cents(String amount) {
        try {
            return new BigDecimal(amount).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw LocalServer.error(ErrorCode.ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER);
        }
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private synchronized Packet create(String from, int type, String amount, int count, String message) {
        long total = cents(amount);
        if (total <= 0 || count <= 0 || total < count) {
            throw LocalServer.error(ErrorCode.ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER);
        }
        Packet p = new Packet();
        p.id = "rp" + next;
        p.orderId = "order" + next++;
        p.from = from;
        p.type = type;
        p.cents = total;
        p.count = count;
        p.message = message;
        p.createdAt = System.currentTimeMillis();
        packets.put(p.id, p);
        return p;
    }

    private synchronized Packet find(String id) {
        Packet p = packets.get(id);
        if (p == null) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_NOT_EXIST);
        }
        return p;
    }

    private int state(Packet p) {
        if (p.opened.size() >= p.count) {
            return FINISH;
        }
        return System.currentTimeMillis() - p.createdAt > VALID_MS ? EXPIRED : CREATE;
    }

    /** The caller takes a share: all of a one-to-one packet, an even or a random part of a team's. */
    private synchronized long open(Packet p, String accid) {
        if (!s.isPaid(p.orderId)) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_INVALID);
        }
        if (p.opened.containsKey(accid)) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_RECEIVED);
        }
        boolean single = p.type == RedPacketType.C2C.getNumber() || p.count == 1;
        if (single && (accid.equals(p.from) || (p.receiver != null && !p.receiver.equals(accid)))) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_ACCESS_DENIED);
        }
        int state = state(p);
        if (state == FINISH) {
            throw LocalServer.error(ErrorCode.ERROR_C2G_RED_ENVELOP_FINISHED);
        }
        if (state == EXPIRED) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_EXPIRED);
        }
        long left = p.cents - p.openedCents();
        int shares = p.count - p.opened.size();
        long share;
        if (shares == 1) {
            share = left;
        } else if (p.type == RedPacketType.GROUP_LUCKY.getNumber()) {
            // at least one cent for each share still to come
            long room = left - shares;
            share = 1 + (long) (s.random.nextDouble() * Math.min(room, 2 * room / shares));
        } else {
            share = p.cents / p.count;
        }
        p.opened.put(accid, share);
        p.openedAt.put(accid, System.currentTimeMillis());
        return share;
    }

    /**
     * The payer says the order is paid: once it is, the packet goes into its chat as a custom
     * message in the payer's name (the first notice only); an unpaid order is refused.
     */
    private void payNotify(Packet p) {
        String json;
        SessionTypeEnum type;
        synchronized (this) {
            if (!s.isPaid(p.orderId)) {
                throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_INVALID);
            }
            if (p.sent) {
                return;
            }
            p.sent = true;
            type = SessionTypeEnum.typeOfValue(p.sessionType);
            try {
                JSONObject data = new JSONObject().put("message", p.message).put("redPacketId", p.id)
                        .put("redPacketType", p.type).put("isGetDone", false).put("isExpired", false)
                        .put("isFinish", false);
                json = new JSONObject().put("type", TYPE_RED_PACKET).put("data", data).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        NimServer.get().sendCustomAs(p.from, p.sessionId, type, json);
    }

    private Wire order(Packet p) {
        return new Wire().str(1, p.orderId).str(2, p.id).str(3, "order_id=" + p.orderId + "&total=" + yuan(p.cents));
    }

    private Wire info2(Packet p, String accid) {
        Long mine = p.opened.get(accid);
        return new Wire().str(1, p.id).str(2, yuan(p.cents)).i32(3, p.count)
                .str(4, mine == null ? "" : yuan(mine)).bool(5, mine != null).i32(6, p.opened.size())
                .str(7, yuan(p.openedCents())).i64(8, p.createdAt)
                .i64(9, p.openedAt.isEmpty() ? 0 : new ArrayList<>(p.openedAt.values()).get(p.openedAt.size() - 1))
                .str(10, p.message).i32(11, state(p)).str(12, p.from);
    }

    private Wire record(Packet p, String received) {
        return new Wire().str(1, p.sessionId == null ? "" : p.sessionId).str(2, p.sessionName == null ? "" : p.sessionName)
                .i64(3, p.createdAt).str(4, p.id).i32(5, p.type).str(6, yuan(p.cents)).i32(7, p.count)
                .i32(8, p.opened.size()).str(9, received).i32(10, state(p)).str(11, p.from);
    }

    private synchronized Wire records(String accid, GetRecordListV2Request request) {
        List<Wire> list = new ArrayList<>();
        long total = 0;
        boolean out = request.getType() == GetRecordListV2Request.Direction.OUT;
        for (Packet p : packets.values()) {
            if (out ? p.from.equals(accid) && s.isPaid(p.orderId) : p.opened.containsKey(accid)) {
                long amount = out ? p.cents : p.opened.get(accid);
                total += amount;
                list.add(record(p, yuan(out ? p.openedCents() : amount)));
            }
        }
        int size = request.getPageSize() > 0 ? request.getPageSize() : 20;
        int from = Math.max(0, request.getPageNo() - 1) * size;
        Wire response = new Wire().i32(1, list.size()).str(2, yuan(total));
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            response.msg(3, list.get(i));
        }
        return response;
    }

    ServerServiceDefinition v2() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.redpacket.c2c.v2.C2CRedPacketV2");
        Wire.unary(b, C2CRedPacketV2Grpc.getCreateOrderMethod(), (RedPacketInfo r) -> {
            Packet p = create(s.caller().accid(), r.getRedPacketTypeValue(), r.getAmount(),
                    r.getRedPacketType() == RedPacketType.C2C ? 1 : r.getCount(), r.getMessage());
            synchronized (this) {
                p.sessionId = r.getSessionId();
                p.sessionType = r.getSessionType();
                p.sessionName = r.getSessionName();
            }
            return order(p);
        });
        Wire.unary(b, C2CRedPacketV2Grpc.getPayNotifyMethod(), r -> {
            s.caller();
            payNotify(find(r.getRedPacketId()));
            return new Wire();
        });
        Wire.unary(b, C2CRedPacketV2Grpc.getGetStatusMethod(), r -> {
            String me = s.caller().accid();
            synchronized (this) {
                Packet p = find(r.getRedPacketId());
                return new Wire().i32(1, state(p)).bool(2, p.opened.containsKey(me));
            }
        });
        Wire.unary(b, C2CRedPacketV2Grpc.getGetInfoMethod(), r -> {
            String me = s.caller().accid();
            synchronized (this) {
                return info2(find(r.getRedPacketId()), me);
            }
        });
        Wire.unary(b, C2CRedPacketV2Grpc.getOpenMethod(), (OpenRequest r) -> {
            String me = s.caller().accid();
            synchronized (this) {
                Packet p = find(r.getRedPacketId());
                open(p, me);
                return info2(p, me);
            }
        });
        Wire.unary(b, C2CRedPacketV2Grpc.getGetReceivedListMethod(), r -> {
            s.caller();
            synchronized (this) {
                Packet p = find(r.getRedPacketId());
                // one entry a taker, in the order they opened it: amount, time, account
                Wire w = new Wire().str(1, p.id);
                for (Map.Entry<String, Long> e : p.opened.entrySet()) {
                    w.msg(2, new Wire().str(2, yuan(e.getValue())).i64(3, p.openedAt.get(e.getKey())).str(4, e.getKey()));
                }
                return w;
            }
        });
        Wire.unary(b, C2CRedPacketV2Grpc.getGetRecordListV2Method(), r -> records(s.caller().accid(), r));
        Wire.unary(b, C2CRedPacketV2Grpc.getCheckUserWhetherInC2GWhiteListMethod(), r -> {
            s.caller();
            return new Wire().bool(1, true).bool(2, true);
        });
        return b.build();
    }

    ServerServiceDefinition v1() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.redpacket.c2c.C2CRedPacket");
        Wire.unary(b, C2CRedPacketGrpc.getCreateRedPacketOrderMethod(), (CreateRedPacketOrderRequest r) -> {
            Packet p = create(s.caller().accid(), RedPacketType.C2C.getNumber(), r.getAmount(), 1, r.getMessage());
            synchronized (this) {
                p.receiver = r.getReceivedAccid().isEmpty() ? null : r.getReceivedAccid();
                p.sessionId = r.getReceivedTid().isEmpty() ? r.getReceivedAccid() : r.getReceivedTid();
                p.sessionType = (r.getReceivedTid().isEmpty() ? SessionTypeEnum.P2P : SessionTypeEnum.Team).getValue();
            }
            return order(p);
        });
        Wire.unary(b, C2CRedPacketGrpc.getOpenRedPacketMethod(), (RedPacketMessage r) -> {
            String me = s.caller().accid();
            open(find(r.getRedPacketId()), me);
            return new Wire();
        });
        Wire.unary(b, C2CRedPacketGrpc.getGetRedPacketInfoMethod(), (RedPacketRequest r) -> {
            s.caller();
            synchronized (this) {
                Packet p = find(r.getRedPacketId());
                Wire w = new Wire().str(1, p.id).str(2, yuan(p.cents)).i32(3, p.count).i32(4, p.opened.size());
                for (Map.Entry<String, Long> e : p.opened.entrySet()) {
                    w.msg(5, new Wire().str(1, p.id + ":" + e.getKey()).str(2, e.getKey())
                            .str(3, yuan(e.getValue())).i64(4, p.openedAt.get(e.getKey())));
                }
                // Status: CREATE 0, RECEIVED 1
                return w.str(6, p.message).i32(7, p.opened.size() >= p.count ? 1 : 0);
            }
        });
        return b.build();
    }
}
