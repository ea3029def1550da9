// Stands in for the app server's bullet.mp.Mp service: the messages official accounts push (to every
// user), kept in memory and pulled page by page from a version, which is each message's rising id.
package localserver;

import com.jalvivio.chat.model.AccountType;
import com.jalvivio.chat.model.MessageType;
import com.jalvivio.chat.model.MpGrpc;
import com.jalvivio.chat.model.PullRequest;

import io.grpc.ServerServiceDefinition;

import java.util.ArrayList;
import java.util.List;

final class MpService {
    private final LocalServer s;
    private final List<Pushed> messages = new ArrayList<>();
    private long next = 1;

    MpService(LocalServer server) {
        this.s = server;
    }

    private static final class Pushed {
        long id;
        long accountId;
        AccountType type;
        long createdAt;
        LocalServer.PushBody[] bodies;
    }

    synchronized long publish(long accountId, AccountType type, LocalServer.PushBody... bodies) {
        Pushed p = new Pushed();
        p.id = next++;
        p.accountId = accountId;
        p.type = type;
        p.createdAt = System.currentTimeMillis();
        p.bodies = bodies;
        messages.add(p);
        return p.id;
    }

    private static Wire message(Pushed p) {
        Wire w = new Wire().i64(1, p.id).i32(2, p.type.getNumber()).i64(3, p.accountId);
        for (LocalServer.PushBody b : p.bodies) {
            w.msg(4, new Wire().i32(1, b.type.getNumber()).str(2, b.title).str(3, b.subTitle).str(4, b.body)
                    .str(5, b.icon).str(6, b.url));
        }
        return w.i64(5, p.createdAt).i64(6, p.createdAt);
    }

    /** The account's messages after the version asked, at most a page, and the version to go on from. */
    private synchronized Wire pull(PullRequest r) {
        int size = r.getPageSize() > 0 ? r.getPageSize() : 20;
        List<Pushed> page = new ArrayList<>();
        boolean done = true;
        for (Pushed p : messages) {
            if (p.accountId == r.getAccountId() && p.id > r.getStartVersion()) {
                if (page.size() == size) {
                    done = false;
                    break;
                }
                page.add(p);
            }
        }
        long version = page.isEmpty() ? r.getStartVersion() : page.get(page.size() - 1).id;
        Wire response = new Wire().bool(1, done).i64(2, version);
        for (Pushed p : page) {
            response.msg(3, message(p));
        }
        return response;
    }

    ServerServiceDefinition bind() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.mp.Mp");
        Wire.unary(b, MpGrpc.getGetPushMessageMethod(), (PullRequest r) -> {
            s.caller();
            return pull(r);
        });
        return b.build();
    }
}
