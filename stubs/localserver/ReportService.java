// Stands in for the app server's bullet.chat.Report service: reports and appeals are kept in
// memory; no one is judged here, so every user stays active.
package localserver;

import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.AppealRequest;
import com.jalvivio.chat.grpc.JudgeInfoResponse;
import com.jalvivio.chat.grpc.ReportGrpc;
import com.jalvivio.chat.grpc.ReportMessageRequest;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

final class ReportService extends ReportGrpc.ReportImplBase {
    private final LocalServer s;
    final List<ReportMessageRequest> reports = new ArrayList<>();
    final List<AppealRequest> appeals = new ArrayList<>();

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
            s.caller();
            return JudgeInfoResponse.newBuilder().setUserStatus(JudgeInfoResponse.UserStatus.ACTIVE).build();
        });
    }
}
