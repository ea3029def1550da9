// Stands in for the app server's bullet.chat.Report service: reports and appeals are kept in
// memory, and each account's judged status (active, or muted until a time) as the server side sets
// it (LocalServer.setUserStatus).
package localserver;

import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.AppealRequest;
import com.jalvivio.chat.grpc.JudgeInfoResponse;
import com.jalvivio.chat.grpc.ReportGrpc;
import com.jalvivio.chat.grpc.ReportMessageRequest;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ReportService extends ReportGrpc.ReportImplBase {
    private final LocalServer s;
    final List<ReportMessageRequest> reports = new ArrayList<>();
    final List<AppealRequest> appeals = new ArrayList<>();
    /** Account id to its judged status. */
    final Map<Long, JudgeInfoResponse> statuses = new HashMap<>();

    ReportService(LocalServer server) {
        this.s = server;
    }

    @Override
    public void reportMessage(ReportMessageRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            synchronized (this) {
                reports.add(request);
            }
            return Empty.getDefaultInstance();
        });
    }

    @Override
    public void appeal(AppealRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            synchronized (this) {
                appeals.add(request);
            }
            return Empty.getDefaultInstance();
        });
    }

    @Override
    public void judgeDealUserStatus(Empty request, StreamObserver<JudgeInfoResponse> observer) {
        LocalServer.answer(observer, () -> {
            long id = s.caller().id;
            synchronized (this) {
                return statuses.getOrDefault(id, JudgeInfoResponse.newBuilder()
                        .setUserStatus(JudgeInfoResponse.UserStatus.ACTIVE).build());
            }
        });
    }
}
