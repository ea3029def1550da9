// Stands in for the app server's invitation service (bullet.point.Recruit): invitation links are made
// and kept per account, and the B2C red packets the server side sends (LocalServer.sendB2CRedPacket)
// pay their amount into the receiver's wallet when opened.
package localserver;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.invite.Invitation;
import com.jalvivio.invite.RecruitGrpc;
import com.jalvivio.invite.RedPacketId;
import com.jalvivio.redpacket.RedPacketRequest;

import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.grpc.ServerServiceDefinition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InviteService {
    /** The custom attachment type the app's AttachmentParser reads a B2C red packet from. */
    private static final int TYPE_B2C_RED_PACKET = 13;
    /** RedPacketAttachment.RedPacketType.B2CInvitee. */
    private static final int B2C_INVITEE = 4;

    private final LocalServer s;
    private final PointService points;
    /** Invitation code to the inviter's account id and the invitation. */
    final Map<String, Long> inviters = new HashMap<>();
    final List<Invitation> invitations = new ArrayList<>();
    private final Map<String, B2CPacket> packets = new HashMap<>();

    /** A B2C red packet: its receiver, its amount, and whether it was opened. */
    private static final class B2CPacket {
        long to;
        long cents;
        boolean opened;
    }

    InviteService(LocalServer server, PointService points) {
        this.s = server;
        this.points = points;
    }

    /** Sends a B2C red packet of the amount into the one-to-one chat, in the sender's name; gives its id. */
    String sendB2C(String fromAccid, String toAccid, String amount, String message) {
        B2CPacket p = new B2CPacket();
        p.to = Long.parseLong(toAccid);
        p.cents = RedPacketService.cents(amount);
        String id;
        String json;
        synchronized (this) {
            id = "b2c" + (packets.size() + 1);
            packets.put(id, p);
            try {
                JSONObject data = new JSONObject().put("message", message).put("redPacketId", id)
                        .put("redPacketType", B2C_INVITEE).put("isGetDone", false).put("isExpired", false)
                        .put("isFinish", false);
                json = new JSONObject().put("type", TYPE_B2C_RED_PACKET).put("data", data).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        NimServer.get().sendCustomAs(fromAccid, toAccid, SessionTypeEnum.P2P, json);
        return id;
    }

    /** The caller's packet: one of another account's is refused. */
    private synchronized B2CPacket mine(String id) {
        B2CPacket p = packets.get(id);
        if (p == null) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_NOT_EXIST);
        }
        if (p.to != s.caller().id) {
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_ACCESS_DENIED);
        }
        return p;
    }

    ServerServiceDefinition recruit() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Recruit");
        Wire.unary(b, RecruitGrpc.getCreateInviteUrlMethod(), (Invitation r) -> {
            LocalServer.Account inviter = s.caller();
            synchronized (this) {
                String code = Long.toString(s.random.nextLong() & Long.MAX_VALUE, 36);
                inviters.put(code, inviter.id);
                invitations.add(r);
                String name = inviter.nickname.isEmpty() ? inviter.cellphone : inviter.nickname;
                // the same host the app's channel setting gives its links (GrpcClientManager.imHost)
                return new Wire().str(1, name + " invites you").str(2, "http://localhost/invite/" + code);
            }
        });
        Wire.unary(b, RecruitGrpc.getCheckInviteRedPacketMethod(), r -> {
            s.caller();
            throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_NOT_EXIST);
        });
        // status 1: still to be opened, 3: opened
        Wire.unary(b, RecruitGrpc.getGetInviteRedPacketInfoMethod(), (RedPacketRequest r) -> {
            synchronized (this) {
                B2CPacket p = mine(r.getRedPacketId());
                return new Wire().str(1, RedPacketService.yuan(p.cents)).i32(2, p.opened ? 3 : 1);
            }
        });
        Wire.unary(b, RecruitGrpc.getGetInviteRedPacketMethod(), (RedPacketId r) -> {
            synchronized (this) {
                B2CPacket p = mine(r.getRedPacketId());
                if (p.opened) {
                    throw LocalServer.error(ErrorCode.ERROR_RED_ENVELOP_RECEIVED);
                }
                p.opened = true;
                points.credit(p.to, p.cents, "B2C red packet " + r.getRedPacketId());
                return new Wire().str(1, RedPacketService.yuan(p.cents));
            }
        });
        Wire.unary(b, RecruitGrpc.getCheckInviterWhetherInWhiteListMethod(), r -> {
            s.caller();
            return new Wire().bool(1, true);
        });
        return b.build();
    }
}
