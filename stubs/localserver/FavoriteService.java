// Stands in for the app server's bullet.chat.Favorite service: each account's favourites, kept in
// memory and synced by version; a message already in the favourites is refused as a repeat.
package localserver;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.FavoriteGrpc;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetFavoritesResponse;
import com.jalvivio.chat.grpc.GetPageFavoritesResponse;
import com.jalvivio.chat.grpc.PagingGetRequest;
import com.jalvivio.chat.grpc.UpdateFavoritesRequest;

import io.grpc.stub.StreamObserver;

import java.util.List;

final class FavoriteService extends FavoriteGrpc.FavoriteImplBase {
    static final int PAGE = 50;

    private final LocalServer s;
    private final Versioned<FavoriteProto> store = new Versioned<>(FavoriteProto::getId,
            FavoriteProto::getVersion, (f, v) -> f.toBuilder().setVersion(v).build());

    FavoriteService(LocalServer server) {
        this.s = server;
    }

    @Override
    public void getFavorites(BatchGetRequest request, StreamObserver<GetFavoritesResponse> observer) {
        LocalServer.answer(observer, () -> {
            long user = s.caller().id;
            List<FavoriteProto> items = store.since(user, request.getStartVersion(), PAGE);
            long next = items.isEmpty() ? request.getStartVersion() : store.versionOf(items.get(items.size() - 1));
            return GetFavoritesResponse.newBuilder().addAllItems(items).setNextPageVersion(next)
                    .setIsDone(next >= store.maxVersion(user)).build();
        });
    }

    @Override
    public void pageGetFavorites(PagingGetRequest request, StreamObserver<GetPageFavoritesResponse> observer) {
        LocalServer.answer(observer, () -> {
            long user = s.caller().id;
            int size = request.getPageSize() > 0 ? request.getPageSize() : PAGE;
            List<FavoriteProto> items = store.since(user, request.getStartVersion(), size);
            long next = items.isEmpty() ? request.getStartVersion() : store.versionOf(items.get(items.size() - 1));
            return GetPageFavoritesResponse.newBuilder().addAllItems(items).setNextPageVersion(next).build();
        });
    }

    @Override
    public void updateFavorites(UpdateFavoritesRequest request, StreamObserver<BatchUpdateResponse> observer) {
        LocalServer.answer(observer, () -> {
            long user = s.caller().id;
            for (FavoriteProto f : request.getFavoritesList()) {
                for (FavoriteProto held : store.since(user, 0, Integer.MAX_VALUE)) {
                    if (held.getId() != f.getId() && !f.getMessageId().isEmpty() && held.getMessageId().equals(f.getMessageId())
                            && held.getDeleteStatus() == DeleteStatus.STATUS_NORMAL && f.getDeleteStatus() == DeleteStatus.STATUS_NORMAL) {
                        throw LocalServer.error(ErrorCode.ERROR_DATA_REPEAT);
                    }
                }
            }
            return updated(store, user, store.put(user, request.getFavoritesList()));
        });
    }

    static <T> BatchUpdateResponse updated(Versioned<T> store, long user, List<T> items) {
        BatchUpdateResponse.Builder b = BatchUpdateResponse.newBuilder().setMaxVersion(store.maxVersion(user));
        long now = System.currentTimeMillis();
        for (T item : items) {
            b.addItems(BatchUpdateResponse.Item.newBuilder().setId(store.idOf(item)).setUpdatedAt(now));
        }
        return b.build();
    }
}
