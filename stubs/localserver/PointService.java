// Stands in for the app server's bullet.point.Point wallet: no reward is paid out here, so each
// account's wallet holds nothing and a withdrawal is refused for a low balance.
package localserver;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.invite.AmountMessage;
import com.jalvivio.invite.PointGrpc;

import io.grpc.ServerServiceDefinition;

final class PointService {
    private final LocalServer s;

    PointService(LocalServer server) {
        this.s = server;
    }

    ServerServiceDefinition bind() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.point.Point");
        Wire.unary(b, PointGrpc.getGetWalletBalanceMethod(), r -> {
            s.caller();
            return new Wire().str(3, RedPacketService.yuan(0)).str(6, RedPacketService.yuan(0));
        });
        Wire.unary(b, PointGrpc.getGetWithdrawListMethod(), r -> {
            s.caller();
            return new Wire();
        });
        Wire.unary(b, PointGrpc.getWithdrawMethod(), (AmountMessage r) -> {
            s.caller();
            if (RedPacketService.cents(r.getAmount()) <= 0) {
                throw LocalServer.error(ErrorCode.ERROR_INVALID_ARGUMENT);
            }
            throw LocalServer.error(ErrorCode.ERROR_WALLET_BALANCE_LOW);
        });
        return b.build();
    }
}
