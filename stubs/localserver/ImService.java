// Stands in for the app server's bullet.chat.Im service: team QR codes, kicked-out team members and
// stored multi-forward records, kept in memory.
package localserver;

import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.KickOutTeamRequest;
import com.jalvivio.chat.grpc.TeamQRRefreshRequest;
import com.jalvivio.chat.grpc.TeamQRRefreshResponse;
import com.jalvivio.chat.grpc.TeamQRSearchRequest;
import com.jalvivio.chat.grpc.TeamQRSearchResponse;
import com.jalvivio.chat.grpc.TransferMFRequest;
import com.jalvivio.chat.grpc.TransferMFResponse;
import com.jalvivio.chat.grpc.TransferMSRequest;
import com.jalvivio.chat.grpc.TransferMSResponse;

import io.grpc.stub.StreamObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ImService extends ImGrpc.ImImplBase {
    /** A team QR code stays valid this long after it was last refreshed. */
    static final long QR_VALID_MS = 7L * 24 * 3600 * 1000;

    private final LocalServer s;
    private final Map<String, Long> teamQrs = new HashMap<>();
    private final Map<String, Set<String>> kicked = new HashMap<>();
    private final Map<Long, String> forwards = new HashMap<>();
    private long nextForward = 1;

    ImService(LocalServer server) {
        this.s = server;
    }

    @Override
    public void teamQRRefresh(TeamQRRefreshRequest request, StreamObserver<TeamQRRefreshResponse> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            synchronized (this) {
                teamQrs.put(request.getBaseStr(), System.currentTimeMillis() + QR_VALID_MS);
            }
            return TeamQRRefreshResponse.getDefaultInstance();
        });
    }

    @Override
    public void teamQRSearch(TeamQRSearchRequest request, StreamObserver<TeamQRSearchResponse> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            synchronized (this) {
                Long until = teamQrs.get(request.getBaseStr());
                if (until == null || until < System.currentTimeMillis()) {
                    throw LocalServer.error(ErrorCode.ERROR_INVALID_QR_CODE);
                }
            }
            return TeamQRSearchResponse.getDefaultInstance();
        });
    }

    @Override
    public void kickOutTeam(KickOutTeamRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            if (request.getTid().isEmpty()) {
                throw LocalServer.error(ErrorCode.ERROR_INVALID_ARGUMENT);
            }
            synchronized (this) {
                kicked.computeIfAbsent(request.getTid(), k -> new HashSet<>()).addAll(request.getOutMemberIdList());
            }
            return Empty.getDefaultInstance();
        });
    }

    @Override
    public void transferMS(TransferMSRequest request, StreamObserver<TransferMSResponse> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            synchronized (this) {
                long id = nextForward++;
                forwards.put(id, request.getData());
                return TransferMSResponse.newBuilder().setId(id).build();
            }
        });
    }

    @Override
    public void transferMF(TransferMFRequest request, StreamObserver<TransferMFResponse> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            synchronized (this) {
                String data = forwards.get(request.getId());
                if (data == null) {
                    throw LocalServer.error(ErrorCode.ERROR_NOT_FOUND);
                }
                return TransferMFResponse.newBuilder().setData(data).build();
            }
        });
    }
}
