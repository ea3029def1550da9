// Stands in for the app server's invitation and reward services (bullet.point.Recruit, Activity and
// Timer): invitation links are made and kept per account; the company's reward programs (reading
// and chat timers, activities, invite red packets, the inviter white list) are not rebuilt, so they
// report themselves off and pay nothing.
package localserver;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.invite.ActivityGrpc;
import com.jalvivio.invite.Invitation;
import com.jalvivio.invite.RecruitGrpc;
import com.jalvivio.invite.TimeStatus;
import com.jalvivio.invite.TimerGrpc;

import io.grpc.ServerServiceDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InviteService {
    private final LocalServer s;
    /** Invitation code to the inviter's account id and the invitation. */
    final Map<String, Long> inviters = new HashMap<>();
    final List<Invitation> invitations = new ArrayList<>();

    InviteService(LocalServer server) {
        this.s = server;
    }

    /** A signed-in caller is refused with the code; others as unauthenticated. */
    private void refuse(ServerServiceDefinition.Builder b, io.grpc.MethodDescriptor<?, ?> method, ErrorCode code) {
        Wire.unary(b, method, r -> {
            s.caller();
            throw LocalServer.error(code);
        });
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
        refuse(b, RecruitGrpc.getCheckInviteRedPacketMethod(), ErrorCode.ERROR_RED_ENVELOP_NOT_EXIST);
        refuse(b, RecruitGrpc.getGetInviteRedPacketMethod(), ErrorCode.ERROR_B2C_GET_INVITE_RED_ENVELOPE_FAILED);
        refuse(b, RecruitGrpc.getGetInviteRedPacketInfoMethod(), ErrorCode.ERROR_RED_ENVELOP_NOT_EXIST);
        Wire.unary(b, RecruitGrpc.getCheckInviterWhetherInWhiteListMethod(), r -> {
            s.caller();
            return new Wire().bool(1, false);
        });
        return b.build();
    }

    ServerServiceDefinition activity() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Activity");
        refuse(b, ActivityGrpc.getGetActivityMethod(), ErrorCode.ERROR_POINT_DRAW_ACTIVITY_INVALID);
        refuse(b, ActivityGrpc.getReceiveRewardEncryptMethod(), ErrorCode.ERROR_POINT_DRAW_ACTIVITY_INVALID);
        // no account is on the B2C white list while the reward programs are off
        Wire.unary(b, ActivityGrpc.getGetSignStatusMethod(), r -> {
            s.caller();
            return new Wire().bool(1, false);
        });
        return b.build();
    }

    ServerServiceDefinition timer() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Timer");
        Wire off = new Wire().i32(4, TimeStatus.UNSUPPORTED.getNumber());
        Wire.unary(b, TimerGrpc.getGetConfigMethod(), r -> {
            s.caller();
            return new Wire().msg(1, off).msg(2, off);
        });
        Wire.unary(b, TimerGrpc.getReportMethod(), r -> {
            s.caller();
            return new Wire().i32(4, TimeStatus.UNSUPPORTED.getNumber());
        });
        return b.build();
    }
}
