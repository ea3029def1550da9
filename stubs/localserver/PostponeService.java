// Stands in for the app server's bullet.chat.Postpone service: each account's to-dos (postponed
// messages), kept in memory and synced by version.
package localserver;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.UpdatePostponesRequest;

import io.grpc.stub.StreamObserver;

import java.util.List;

final class PostponeService extends PostponeGrpc.PostponeImplBase {
    private final LocalServer s;
    private final Versioned<PostponeProto> store = new Versioned<>(PostponeProto::getId,
            PostponeProto::getVersion, (p, v) -> p.toBuilder().setVersion(v).build());

    PostponeService(LocalServer server) {
        this.s = server;
    }

    @Override
    public void getPostpones(BatchGetRequest request, StreamObserver<GetPostponesResponse> observer) {
        LocalServer.answer(observer, () -> {
            long user = s.caller().id;
            List<PostponeProto> items = store.since(user, request.getStartVersion(), FavoriteService.PAGE);
            long next = items.isEmpty() ? request.getStartVersion() : store.versionOf(items.get(items.size() - 1));
            return GetPostponesResponse.newBuilder().addAllItems(items).setNextPageVersion(next)
                    .setIsDone(next >= store.maxVersion(user)).build();
        });
    }

    @Override
    public void updatePostpones(UpdatePostponesRequest request, StreamObserver<BatchUpdateResponse> observer) {
        LocalServer.answer(observer, () -> {
            long user = s.caller().id;
            return FavoriteService.updated(store, user, store.put(user, request.getPostponesList()));
        });
    }
}
