// Stands in for the app server's bullet.chat.Postpone service: each account's to-dos (postponed
// messages), kept in memory and synced by version; a change that carries no message (a status
// change) keeps the message the to-do holds.
package localserver;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.UpdatePostponesRequest;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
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
            List<PostponeProto> changes = new ArrayList<>();
            for (PostponeProto p : request.getPostponesList()) {
                PostponeProto held = store.get(user, p.getId());
                changes.add(held == null || p.getDatumCase() != PostponeProto.DatumCase.DATUM_NOT_SET ? p
                        : held.toBuilder().mergeFrom(p).setDeleteStatus(p.getDeleteStatus()).setIsWithdrew(p.getIsWithdrew()).build());
            }
            return FavoriteService.updated(store, user, store.put(user, changes));
        });
    }
}
