// Stands in for the app server's bullet.emoji.Emoji service: every image saved as an expression
// (stored once per content hash, its image kept in the IM stand-in's store and served at its http
// address) and each account's own expressions, their order and their changes by version, in memory;
// saving one already saved is refused as a repeat. No preset packs are served.
package localserver;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.PagingGetRequest;
import com.jalvivio.emoji.ClientVersion;
import com.jalvivio.emoji.EmojiFile;
import com.jalvivio.emoji.EmojiGrpc;
import com.jalvivio.emoji.EmojiHash;
import com.jalvivio.emoji.EmojiIdWrapper;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiRecord;
import com.jalvivio.emoji.EmojiStatus;
import com.jalvivio.emoji.EmojiSyncRequest;

import com.netease.nimlib.local.NimServer;

import io.grpc.ServerServiceDefinition;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EmojiService {
    private final LocalServer s;
    private final Map<String, EmojiInfo> emojis = new HashMap<>();
    private final Map<String, String> byHash = new HashMap<>();
    private final Map<Long, Library> libraries = new HashMap<>();
    private long next = 1;

    EmojiService(LocalServer server) {
        this.s = server;
    }

    /** One account's expressions: each with the version of its last change, and their order. */
    static final class Library {
        final Map<String, EmojiInfo> items = new LinkedHashMap<>();
        final Map<String, Long> versions = new HashMap<>();
        final List<String> order = new ArrayList<>();
        long version;

        void put(EmojiInfo info) {
            items.put(info.getEmojiId(), info);
            versions.put(info.getEmojiId(), ++version);
            order.remove(info.getEmojiId());
            if (info.getStatus() == EmojiStatus.DEFAULT) {
                order.add(0, info.getEmojiId());
            }
        }
    }

    private synchronized Library library() {
        return libraries.computeIfAbsent(s.caller().id, k -> new Library());
    }

    private synchronized EmojiInfo find(String id) {
        EmojiInfo info = emojis.get(id);
        if (info == null) {
            throw LocalServer.error(ErrorCode.ERROR_NOT_FOUND);
        }
        return info;
    }

    /** Saves the expression in the caller's library; one already there is refused as a repeat. */
    private synchronized Wire added(Library lib, EmojiInfo info) {
        EmojiInfo held = lib.items.get(info.getEmojiId());
        if (held != null && held.getStatus() == EmojiStatus.DEFAULT) {
            throw LocalServer.error(ErrorCode.ERROR_DATA_REPEAT);
        }
        EmojiInfo mine = info.toBuilder().setStatus(EmojiStatus.DEFAULT).setUpdateAt(System.currentTimeMillis()).build();
        lib.put(mine);
        return new Wire().msg(1, mine).bool(2, true).i64(3, lib.version);
    }

    /** Keeps the uploaded image in the IM stand-in's store, which serves it over http; gives its address. */
    private static String keep(EmojiFile r) {
        try {
            File file = File.createTempFile("emoji", "." + r.getFileType().name().toLowerCase());
            try {
                Files.write(file.toPath(), r.getFile().toByteArray());
                return NimServer.get().upload(file);
            } finally {
                file.delete();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    ServerServiceDefinition bind() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder("bullet.emoji.Emoji");
        Wire.unary(b, EmojiGrpc.getAddImageEmojiMethod(), (EmojiFile r) -> {
            Library lib = library();
            synchronized (this) {
                String id = byHash.get(r.getHash());
                if (id == null) {
                    if (r.getFile().isEmpty() && r.getUrl().isEmpty()) {
                        throw LocalServer.error(ErrorCode.ERROR_INVALID_ARGUMENT);
                    }
                    String url = r.getFile().isEmpty() ? r.getUrl() : keep(r);
                    id = "e" + next++;
                    long now = System.currentTimeMillis();
                    emojis.put(id, EmojiInfo.newBuilder().setEmojiId(id).setUrl(url).setThumbnailUrl(url)
                            .setWidth(r.getWidth()).setHeight(r.getHeight()).setSize(r.getFile().size())
                            .setFileType(r.getFileType()).setCreatedAt(now).setUpdateAt(now).build());
                    if (!r.getHash().isEmpty()) {
                        byHash.put(r.getHash(), id);
                    }
                }
                return added(lib, emojis.get(id));
            }
        });
        Wire.unary(b, EmojiGrpc.getAddFavoriteEmojiMethod(), (EmojiRecord r) -> added(library(), find(r.getEmojiId())));
        Wire.unary(b, EmojiGrpc.getGetEmojiMethod(), (EmojiIdWrapper r) -> {
            s.caller();
            return Wire.of(find(r.getEmojiId()));
        });
        Wire.unary(b, EmojiGrpc.getGetEmojiByHashMethod(), (EmojiHash r) -> {
            s.caller();
            synchronized (this) {
                String id = byHash.get(r.getHash());
                if (id == null) {
                    throw LocalServer.error(ErrorCode.ERROR_NOT_FOUND);
                }
                return new Wire().str(1, id);
            }
        });
        Wire.unary(b, EmojiGrpc.getGetEmojisMethod(), (PagingGetRequest r) -> {
            Library lib = library();
            synchronized (this) {
                List<String> changed = new ArrayList<>();
                for (String id : lib.items.keySet()) {
                    if (lib.versions.get(id) > r.getStartVersion()) {
                        changed.add(id);
                    }
                }
                Collections.sort(changed, (x, y) -> Long.compare(lib.versions.get(x), lib.versions.get(y)));
                int size = r.getPageSize() > 0 ? r.getPageSize() : 100;
                Wire w = new Wire();
                long nextVersion = r.getStartVersion();
                for (String id : changed.subList(0, Math.min(size, changed.size()))) {
                    w.msg(1, lib.items.get(id));
                    nextVersion = lib.versions.get(id);
                }
                return w.i64(2, nextVersion);
            }
        });
        Wire.unary(b, EmojiGrpc.getEmojiManageMethod(), (EmojiSyncRequest r) -> {
            Library lib = library();
            synchronized (this) {
                for (EmojiSyncRequest.EmojiItem item : r.getEmojiManageProtosList()) {
                    EmojiInfo info = lib.items.get(item.getEmojiId());
                    if (info != null) {
                        lib.put(info.toBuilder().setStatus(item.getStatus()).setUpdateAt(System.currentTimeMillis()).build());
                    }
                }
                if (!r.getEmojiIdsList().isEmpty()) {
                    lib.order.clear();
                    for (String id : r.getEmojiIdsList()) {
                        EmojiInfo info = lib.items.get(id);
                        if (info != null && info.getStatus() == EmojiStatus.DEFAULT && !lib.order.contains(id)) {
                            lib.order.add(id);
                        }
                    }
                }
                Wire w = new Wire().bool(1, true).i64(2, lib.version);
                for (String id : lib.order) {
                    w.str(3, id);
                }
                return w;
            }
        });
        Wire.unary(b, EmojiGrpc.getEmojiSortListMethod(), (ClientVersion r) -> {
            Library lib = library();
            synchronized (this) {
                Wire w = new Wire();
                for (String id : lib.order) {
                    w.str(1, id);
                }
                return w.i64(2, lib.version);
            }
        });
        Wire.unary(b, EmojiGrpc.getGetPresetEmojiPackMethod(), r -> {
            s.caller();
            return new Wire();
        });
        Wire.unary(b, EmojiGrpc.getGetPackEmojisMethod(), r -> {
            s.caller();
            throw LocalServer.error(ErrorCode.ERROR_NOT_FOUND);
        });
        return b.build();
    }
}
