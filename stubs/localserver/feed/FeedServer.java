// Stands in for the app's HTTP feed services, which can't be had: the moments service
// (moments.<domain>), the topic feed (topic-feed.<domain>) and the news reader's article source
// (reader.<domain>). One small HTTP server on loopback with its state in memory; the news articles
// and the topics come from the data file it ships (news.json beside this file).
package localserver.feed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localserver.LocalServer;

/**
 * {@link #start()} binds 127.0.0.1 on a free port and returns the base address ("http://127.0.0.1:port/")
 * that the app's settings take: system properties {@code messenger.moments.url},
 * {@code messenger.topics.url} and {@code messenger.reader.url} (see {@link #pointAppAtThis()}).
 * Callers are known by their access token ({@code accessToken} header, query or form field): one
 * that the app's server stand-in (LocalServer) issued at login, or one {@link #addAccount} made known. Answers carry {@code metaCode} 1 on success, -1 on a
 * refused request, 401 for an unknown token and 60001 for a deleted post.
 */
public final class FeedServer {
    static final int SUCCESS = 1, FAIL = -1, UNAUTHORIZED = 401, DELETED = 60001, DELETED_COMMENT = 60004;

    private final Gson gson = new Gson();
    private final Map<String, String[]> accounts = new HashMap<>(); // token -> {userId, accid}
    private final List<JsonObject> moments = new ArrayList<>(); // oldest first
    private final Map<String, List<JsonObject>> momentComments = new HashMap<>();
    private final Map<String, Set<String>> momentLikes = new HashMap<>();
    private final List<JsonObject> momentMessages = new ArrayList<>();
    private final Map<String, Set<String>> hiddenUsers = new HashMap<>();
    private final Map<String, String> wallpapers = new HashMap<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<String, List<JsonObject>> postComments = new HashMap<>();
    private final Map<String, Set<String>> postLikes = new HashMap<>();
    private final List<JsonObject> postMessages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, List<JsonObject>> articles = new LinkedHashMap<>(); // cate id -> articles
    private final JsonArray categories = new JsonArray();
    private long nextId = 1;
    private HttpServer server;
    private String baseUrl;

    public FeedServer() {
        this(System.getProperty("messenger.feed.data", "stubs/localserver/feed/news.json"));
    }

    public FeedServer(String dataFile) {
        try {
            JsonObject data = new JsonParser().parse(
                    new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement t : data.getAsJsonArray("topics")) {
                topics.add(t.getAsJsonObject());
            }
            for (JsonElement c : data.getAsJsonArray("channels")) {
                JsonObject channel = c.getAsJsonObject();
                String id = channel.get("id").getAsString();
                JsonObject cate = new JsonObject();
                cate.addProperty("id", id);
                cate.addProperty("name", channel.get("name").getAsString());
                categories.add(cate);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement a : channel.getAsJsonArray("articles")) {
                    JsonObject article = a.getAsJsonObject();
                    article.addProperty("cate_id", id);
                    list.add(article);
                }
                articles.put(id, list);
            }
        } catch (IOException e) {
            throw new IllegalStateException("feed data file " + dataFile, e);
        }
    }

    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    /** Sets the app's three feed address settings to this server. */
    public void pointAppAtThis() {
        System.setProperty("messenger.moments.url", baseUrl);
        System.setProperty("messenger.topics.url", baseUrl);
        System.setProperty("messenger.reader.url", baseUrl);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public synchronized void addAccount(String token, String userId, String accid) {
        accounts.put(token, new String[]{userId, accid});
    }

    /** The reports of moments and topic posts kept so far, oldest first: what ("moments post 12"), by whom (IM account), the reason. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = new Request(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring("/files/".length()));
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(path, req);
            }
            if (answer == null) {
                send(ex, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (RuntimeException e) {
            send(ex, 500, ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Request r) {
        if (path.equals("/index.php")) {
            return reader(r);
        }
        String[] me = accounts.get(r.get("accessToken"));
        if (me == null && (me = LocalServer.get().holderOf(r.get("accessToken"))) != null) {
            accounts.put(r.get("accessToken"), me);
        }
        if (me == null) {
            return meta(UNAUTHORIZED, "unauthorized");
        }
        String op = r.method + " " + path;
        switch (op) {
            // moments
            case "GET /moments/feed": return momentPage(r, null, me);
            case "GET /moments/feed/mini": return momentPage(r, r.get("userId"), me);
            case "POST /moments/feed": return publishMoment(r, me);
            case "GET /moments/comment": return momentComments(r);
            case "POST /moments/comment": return commentMoment(r, me);
            case "POST /moments/comment/delete": return deleteMomentComment(r, me);
            case "POST /moments/post/like": return likeMoment(r, me, true);
            case "POST /moments/post/unlike": return likeMoment(r, me, false);
            case "POST /moments/post/delete": return deleteMoment(r, me);
            case "GET /moments/feed/detailInfo": return momentDetails(r.get("postId"), me);
            case "GET /moments/meta": return momentMeta(me);
            case "GET /moments/message": return messagePage(momentMessages, r, me);
            case "POST /moments/report": case "POST /topic_feed/report": {
                JsonObject report = new JsonObject();
                // what: the service, the kind (post or comment) and its id, e.g. "moments post 12"
                report.addProperty("what", path.substring(1, path.indexOf('/', 1)) + " " + r.get("type") + " " + r.get("someId"));
                report.addProperty("by", me[1]);
                report.addProperty("reason", r.get("text"));
                reports.add(report);
                return meta(SUCCESS, null);
            }
            case "POST /moments/upload/image": case "POST /upload/video": case "POST /topic_feed/upload/image":
                return upload(r);
            case "POST /changeBackgroundImage": wallpapers.put(me[0], r.get("url")); return meta(SUCCESS, null);
            case "GET /getBackgroundImage": {
                JsonObject o = meta(SUCCESS, null);
                o.addProperty("url", wallpapers.get(r.get("userId")));
                return o;
            }
            case "POST /moments/shieldUser": {
                Set<String> hidden = hiddenUsers.computeIfAbsent(me[0], k -> new HashSet<>());
                if (Boolean.parseBoolean(r.get("shieldFriend"))) {
                    hidden.add(r.get("shieldUserIdInt64"));
                } else {
                    hidden.remove(r.get("shieldUserIdInt64"));
                }
                return meta(SUCCESS, null);
            }
            case "POST /moments/isShieldUser": {
                JsonObject o = meta(SUCCESS, null);
                o.addProperty("isShield", hiddenUsers.getOrDefault(me[0], new HashSet<>()).contains(r.get("userIdInt64")));
                return o;
            }
            case "GET /moments/shieldUsersList": return meta(SUCCESS, null);
            // topics
            case "GET /topic_feed/topics": {
                JsonObject o = meta(SUCCESS, null);
                JsonArray list = new JsonArray();
                topics.forEach(list::add);
                o.add("topics", list);
                return o;
            }
            case "GET /topic_feed/feed": return postPage(r, me);
            case "POST /topic_feed/feed": return publishPost(r, me);
            case "GET /topic_feed/comment": return postComments(r, me);
            case "POST /topic_feed/comment": return commentPost(r, me);
            case "POST /topic_feed/comment/delete": return deletePostComment(r, me);
            case "POST /topic_feed/post/like": return likePost(r, me, true);
            case "POST /topic_feed/post/unlike": return likePost(r, me, false);
            case "POST /topic_feed/post/delete": return deletePost(r, me);
            case "GET /topic_feed/meta": {
                JsonObject o = meta(SUCCESS, null);
                o.addProperty("inWhiteList", true);
                o.addProperty("unread", unread(postMessages, me));
                return o;
            }
            case "GET /topic_feed/message": return messagePage(postMessages, r, me);
            default: return null;
        }
    }

    private static JsonObject meta(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("metaCode", code);
        if (desc != null) {
            o.addProperty("metaDesc", desc);
        }
        return o;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    // ---- moments ----

    private JsonObject findMoment(String postId) {
        for (JsonObject m : moments) {
            if (m.get("postId").getAsString().equals(postId)) {
                return m;
            }
        }
        return null;
    }

    /** The moment as the asking user sees it: likes, comments, and whether they liked it. */
    private JsonObject momentView(JsonObject m, String[] me) {
        JsonObject v = m.deepCopy();
        String postId = m.get("postId").getAsString();
        Set<String> likes = momentLikes.getOrDefault(postId, new HashSet<>());
        JsonArray likeList = new JsonArray();
        for (String accid : likes) {
            JsonObject like = new JsonObject();
            like.addProperty("userAccid", accid);
            like.addProperty("userId", userIdOf(accid));
            likeList.add(like);
        }
        v.add("likeList", likeList);
        v.addProperty("liked", likes.contains(me[1]));
        JsonArray comments = new JsonArray();
        momentComments.getOrDefault(postId, new ArrayList<>()).forEach(comments::add);
        v.add("commentList", comments);
        return v;
    }

    private String userIdOf(String accid) {
        for (String[] a : accounts.values()) {
            if (a[1].equals(accid)) {
                return a[0];
            }
        }
        return null;
    }

    private Object momentPage(Request r, String userId, String[] me) {
        Set<String> hidden = hiddenUsers.getOrDefault(me[0], new HashSet<>());
        // the kind the Moments title's menu picked ("text", "image", "video"); "all" or none lists every kind
        String kind = r.get("type");
        List<JsonObject> all = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0; i--) {
            JsonObject m = moments.get(i);
            String owner = m.get("userId").getAsString();
            JsonElement feedType = m.get("feedType");
            boolean ofKind = kind == null || kind.equals("all") || (!feedType.isJsonNull() && feedType.getAsString().equals(kind));
            if (((userId == null && !hidden.contains(owner)) || owner.equals(userId)) && ofKind) {
                all.add(m);
            }
        }
        int count = r.getInt("count", 20);
        int from = 0;
        String cursor = r.get("cursor");
        if (cursor != null && !cursor.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).get("postId").getAsString().equals(cursor)) {
                    from = i + 1;
                }
            }
        }
        JsonObject o = meta(SUCCESS, null);
        JsonArray page = new JsonArray();
        int to = Math.min(all.size(), from + count);
        for (int i = from; i < to; i++) {
            page.add(momentView(all.get(i), me));
        }
        o.add("posts", page);
        if (to < all.size()) {
            o.addProperty("nextCursor", all.get(to - 1).get("postId").getAsString());
        }
        return o;
    }

    private Object publishMoment(Request r, String[] me) {
        String text = r.get("text");
        List<String> images = r.all("images[]");
        if ((text == null || text.trim().isEmpty()) && images.isEmpty()) {
            return meta(FAIL, "empty post");
        }
        JsonObject m = new JsonObject();
        m.addProperty("postId", newId());
        m.addProperty("userId", me[0]);
        m.addProperty("userAccid", me[1]);
        m.addProperty("text", text == null ? "" : text);
        m.addProperty("feedType", r.get("type"));
        m.addProperty("city", r.get("city"));
        m.addProperty("location", r.get("location"));
        m.addProperty("latitude", r.getDouble("latitude"));
        m.addProperty("longitude", r.getDouble("longitude"));
        m.addProperty("createTime", System.currentTimeMillis());
        JsonArray list = new JsonArray();
        JsonArray info = new JsonArray();
        for (String id : images) {
            list.add(urlOf(id));
            JsonObject size = new JsonObject();
            JsonObject file = uploaded.get(id);
            size.addProperty("width", file == null ? 0 : file.get("width").getAsInt());
            size.addProperty("height", file == null ? 0 : file.get("height").getAsInt());
            info.add(size);
        }
        m.add("images", list);
        m.add("imageInfo", info);
        m.addProperty("status", 0);
        moments.add(m);
        return meta(SUCCESS, null);
    }

    private Object momentComments(Request r) {
        JsonObject m = findMoment(r.get("postId"));
        if (m == null) {
            return meta(DELETED, "deleted");
        }
        JsonObject o = meta(SUCCESS, null);
        JsonArray list = new JsonArray();
        momentComments.getOrDefault(r.get("postId"), new ArrayList<>()).forEach(list::add);
        o.add("comments", list);
        return o;
    }

    private Object commentMoment(Request r, String[] me) {
        JsonObject m = findMoment(r.get("postId"));
        if (m == null) {
            return meta(DELETED, "deleted");
        }
        String text = r.get("text");
        if (text == null || text.trim().isEmpty()) {
            return meta(FAIL, "empty comment");
        }
        List<JsonObject> comments = momentComments.computeIfAbsent(r.get("postId"), k -> new ArrayList<>());
        JsonObject c = new JsonObject();
        c.addProperty("commentId", newId());
        c.addProperty("postId", r.get("postId"));
        c.addProperty("userId", me[0]);
        c.addProperty("userAccid", me[1]);
        c.addProperty("text", text);
        c.addProperty("createTime", System.currentTimeMillis());
        String to = r.get("toComment");
        String notify = m.get("userAccid").getAsString();
        String type = "postReplied";
        if (to != null && !to.isEmpty()) {
            for (JsonObject other : comments) {
                if (other.get("commentId").getAsString().equals(to)) {
                    c.addProperty("toCommentSponsorId", other.get("userId").getAsString());
                    c.addProperty("toCommentSponsorAccId", other.get("userAccid").getAsString());
                    notify = other.get("userAccid").getAsString();
                    type = "commentReplied";
                }
            }
        }
        comments.add(c);
        notifyMoment(notify, type, me, c, m);
        JsonObject o = meta(SUCCESS, null);
        o.add("post", momentView(m, me));
        return o;
    }

    private void notifyMoment(String toAccid, String type, String[] me, JsonObject comment, JsonObject post) {
        if (toAccid.equals(me[1])) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("id", newId());
        msg.addProperty("to", toAccid);
        msg.addProperty("type", type);
        msg.addProperty("userId", me[0]);
        msg.addProperty("userAccid", me[1]);
        msg.addProperty("createTime", System.currentTimeMillis());
        msg.addProperty("read", false);
        if (comment != null) {
            msg.add("comment", comment);
        }
        msg.add("sourcePost", post);
        momentMessages.add(msg);
    }

    private Object deleteMomentComment(Request r, String[] me) {
        for (Map.Entry<String, List<JsonObject>> e : momentComments.entrySet()) {
            for (JsonObject c : e.getValue()) {
                if (c.get("commentId").getAsString().equals(r.get("commentId"))) {
                    JsonObject m = findMoment(e.getKey());
                    if (!c.get("userAccid").getAsString().equals(me[1])
                            && (m == null || !m.get("userAccid").getAsString().equals(me[1]))) {
                        return meta(FAIL, "not yours");
                    }
                    e.getValue().remove(c);
                    JsonObject o = meta(SUCCESS, null);
                    if (m != null) {
                        o.add("post", momentView(m, me));
                    }
                    return o;
                }
            }
        }
        return meta(DELETED_COMMENT, "deleted");
    }

    private Object likeMoment(Request r, String[] me, boolean like) {
        JsonObject m = findMoment(r.get("postId"));
        if (m == null) {
            return meta(DELETED, "deleted");
        }
        Set<String> likes = momentLikes.computeIfAbsent(r.get("postId"), k -> new HashSet<>());
        if (like ? likes.add(me[1]) : likes.remove(me[1])) {
            if (like) {
                notifyMoment(m.get("userAccid").getAsString(), "postLiked", me, null, m);
            }
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("post", momentView(m, me));
        return o;
    }

    private Object deleteMoment(Request r, String[] me) {
        JsonObject m = findMoment(r.get("postId"));
        if (m == null) {
            return meta(DELETED, "deleted");
        }
        if (!m.get("userAccid").getAsString().equals(me[1])) {
            return meta(FAIL, "not yours");
        }
        moments.remove(m);
        momentComments.remove(r.get("postId"));
        momentLikes.remove(r.get("postId"));
        return meta(SUCCESS, null);
    }

    private Object momentDetails(String postId, String[] me) {
        JsonObject m = findMoment(postId);
        if (m == null) {
            return meta(DELETED, "deleted");
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("post", momentView(m, me));
        return o;
    }

    private Object momentMeta(String[] me) {
        JsonObject o = meta(SUCCESS, null);
        o.addProperty("inWhiteList", true);
        o.addProperty("unread", unread(momentMessages, me));
        int newPosts = 0;
        for (JsonObject m : moments) {
            if (!m.get("userAccid").getAsString().equals(me[1])) {
                newPosts++;
            }
        }
        o.addProperty("newPostMessage", newPosts);
        return o;
    }

    private static int unread(List<JsonObject> messages, String[] me) {
        int n = 0;
        for (JsonObject msg : messages) {
            if (msg.get("to").getAsString().equals(me[1]) && !msg.get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    /** A page of my notifications, newest first; the page read is marked read. */
    private Object messagePage(List<JsonObject> messages, Request r, String[] me) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).get("to").getAsString().equals(me[1])) {
                mine.add(messages.get(i));
            }
        }
        int from = r.getInt("cursor", 0);
        int to = Math.min(mine.size(), from + r.getInt("count", 20));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(mine.get(i).deepCopy());
            mine.get(i).addProperty("read", true);
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("list", list);
        o.addProperty("hasNext", to < mine.size());
        o.addProperty("nextCursor", String.valueOf(to));
        return o;
    }

    // ---- uploads ----

    private final Map<String, JsonObject> uploaded = new HashMap<>();

    private Object upload(Request r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return meta(FAIL, "no file");
        }
        String id = newId();
        files.put(id, file);
        String url = baseUrl + "files/" + id;
        JsonObject o = meta(SUCCESS, null);
        o.addProperty("id", id);
        o.addProperty("url", url);
        JsonObject size = new JsonObject();
        size.addProperty("width", r.getInt("width", 0));
        size.addProperty("height", r.getInt("height", 0));
        size.addProperty("url", url);
        uploaded.put(id, size);
        return o;
    }

    /** The app publishes the ids of its uploads: each is answered with the address its file is served at. */
    private String urlOf(String id) {
        JsonObject file = uploaded.get(id);
        return file == null ? id : file.get("url").getAsString();
    }

    // ---- topic posts ----

    private JsonObject findTopic(String id) {
        for (JsonObject t : topics) {
            if (t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    private JsonObject findPost(String postId) {
        for (JsonObject p : posts) {
            if (p.get("postId").getAsString().equals(postId)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject postView(JsonObject p, String[] me) {
        JsonObject v = p.deepCopy();
        String postId = p.get("postId").getAsString();
        Set<String> likes = postLikes.getOrDefault(postId, new HashSet<>());
        v.addProperty("likeCount", likes.size());
        v.addProperty("liked", likes.contains(me[1]));
        v.addProperty("commentCount", postComments.getOrDefault(postId, new ArrayList<>()).size());
        v.addProperty("mine", p.get("sponsorAccid").getAsString().equals(me[1]));
        v.remove("sponsorAccid");
        return v;
    }

    /** Posts newest first, of one topic when topicId is given, or only mine for type "mine". */
    private Object postPage(Request r, String[] me) {
        String topicId = r.get("topicId");
        boolean mineOnly = "mine".equals(r.get("type"));
        List<JsonObject> all = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject p = posts.get(i);
            if ((topicId == null || topicId.isEmpty() || p.get("topicId").getAsString().equals(topicId))
                    && (!mineOnly || p.get("sponsorAccid").getAsString().equals(me[1]))) {
                all.add(p);
            }
        }
        int from = r.getInt("cursor", 0);
        int to = Math.min(all.size(), from + r.getInt("count", 15));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(postView(all.get(i), me));
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("posts", list);
        o.addProperty("hasNext", to < all.size());
        o.addProperty("nextCursor", String.valueOf(to));
        return o;
    }

    private Object publishPost(Request r, String[] me) {
        JsonObject topic = findTopic(r.get("topicId"));
        if (topic == null) {
            return meta(FAIL, "no such topic");
        }
        String text = r.get("text");
        List<String> images = r.all("images[]");
        if ((text == null || text.trim().isEmpty()) && images.isEmpty()) {
            return meta(FAIL, "empty post");
        }
        JsonObject p = new JsonObject();
        String id = newId();
        p.addProperty("id", id);
        p.addProperty("postId", id);
        p.addProperty("topicId", topic.get("id").getAsString());
        p.addProperty("topicName", topic.get("name").getAsString());
        p.addProperty("sponsorName", nameOf(me));
        p.addProperty("sponsorAccid", me[1]);
        p.addProperty("text", text == null ? "" : text);
        JsonArray list = new JsonArray();
        images.forEach(image -> list.add(urlOf(image)));
        p.add("images", list);
        p.addProperty("createTime", System.currentTimeMillis());
        posts.add(p);
        return meta(SUCCESS, null);
    }

    /** The name the writer gave on the app's server (its stand-in), else the IM account. */
    private static String nameOf(String[] me) {
        String name = LocalServer.get().nicknameOf(me[1]);
        return name == null || name.isEmpty() ? me[1] : name;
    }

    private Object postComments(Request r, String[] me) {
        if (findPost(r.get("postId")) == null) {
            return meta(DELETED, "deleted");
        }
        List<JsonObject> all = postComments.getOrDefault(r.get("postId"), new ArrayList<>());
        int from = r.getInt("cursor", 0);
        int to = Math.min(all.size(), from + r.getInt("count", 30));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject c = all.get(i).deepCopy();
            c.addProperty("mine", c.get("sponsorAccid").getAsString().equals(me[1]));
            list.add(c);
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("comments", list);
        o.addProperty("hasNext", to < all.size());
        o.addProperty("nextCursor", String.valueOf(to));
        return o;
    }

    private Object commentPost(Request r, String[] me) {
        JsonObject p = findPost(r.get("postId"));
        if (p == null) {
            return meta(DELETED, "deleted");
        }
        String text = r.get("text");
        if (text == null || text.trim().isEmpty()) {
            return meta(FAIL, "empty comment");
        }
        List<JsonObject> comments = postComments.computeIfAbsent(r.get("postId"), k -> new ArrayList<>());
        JsonObject c = new JsonObject();
        String id = newId();
        c.addProperty("id", id);
        c.addProperty("commentId", id);
        c.addProperty("sponsorName", nameOf(me));
        c.addProperty("sponsorAccid", me[1]);
        c.addProperty("text", text);
        c.addProperty("createTime", System.currentTimeMillis());
        String toAccid = p.get("sponsorAccid").getAsString();
        for (JsonObject other : comments) {
            if (other.get("commentId").getAsString().equals(r.get("toComment"))) {
                c.addProperty("toCommentSponsorName", other.get("sponsorName").getAsString());
                toAccid = other.get("sponsorAccid").getAsString();
            }
        }
        comments.add(c);
        if (!toAccid.equals(me[1])) {
            JsonObject msg = new JsonObject();
            msg.addProperty("id", newId());
            msg.addProperty("to", toAccid);
            msg.addProperty("type", c.has("toCommentSponsorName") ? "commentReplied" : "postReplied");
            msg.addProperty("sponsorName", nameOf(me));
            msg.addProperty("createTime", System.currentTimeMillis());
            msg.addProperty("read", false);
            msg.add("comment", c);
            msg.add("sourcePost", postView(p, me));
            postMessages.add(msg);
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("post", postView(p, me));
        return o;
    }

    private Object deletePostComment(Request r, String[] me) {
        for (List<JsonObject> comments : postComments.values()) {
            for (JsonObject c : comments) {
                if (c.get("commentId").getAsString().equals(r.get("commentId"))) {
                    if (!c.get("sponsorAccid").getAsString().equals(me[1])) {
                        return meta(FAIL, "not yours");
                    }
                    comments.remove(c);
                    return meta(SUCCESS, null);
                }
            }
        }
        return meta(DELETED_COMMENT, "deleted");
    }

    private Object likePost(Request r, String[] me, boolean like) {
        JsonObject p = findPost(r.get("postId"));
        if (p == null) {
            return meta(DELETED, "deleted");
        }
        Set<String> likes = postLikes.computeIfAbsent(r.get("postId"), k -> new HashSet<>());
        if (like) {
            likes.add(me[1]);
        } else {
            likes.remove(me[1]);
        }
        JsonObject o = meta(SUCCESS, null);
        o.add("post", postView(p, me));
        return o;
    }

    private Object deletePost(Request r, String[] me) {
        JsonObject p = findPost(r.get("postId"));
        if (p == null) {
            return meta(DELETED, "deleted");
        }
        if (!p.get("sponsorAccid").getAsString().equals(me[1])) {
            return meta(FAIL, "not yours");
        }
        posts.remove(p);
        return meta(SUCCESS, null);
    }

    // ---- news reader ----

    /** index.php?r=zidan/GetCateList and ?r=zidan/GetArticleList&cate_id&offset&page_size (offset counts pages). */
    private Object reader(Request r) {
        JsonObject o = new JsonObject();
        if ("zidan/GetCateList".equals(r.get("r"))) {
            o.addProperty("code", 0);
            o.add("data", categories);
            return o;
        }
        if (!"zidan/GetArticleList".equals(r.get("r"))) {
            return null;
        }
        List<JsonObject> all = articles.getOrDefault(r.get("cate_id"), new ArrayList<>());
        int size = r.getInt("page_size", 15);
        int from = Math.min(all.size(), r.getInt("offset", 0) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("id").getAsString().equals(r.get("cate_id"))) {
                data.add("cate_info", c);
            }
        }
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    /** Query, form and multipart fields of one request, and the accessToken header. */
    private static final class Request {
        final String method;
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            parseQuery(ex.getRequestURI().getRawQuery());
            String header = ex.getRequestHeaders().getFirst("accessToken");
            if (header != null) {
                add("accessToken", header);
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        private void add(String key, String value) {
            fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    add(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2; // past CRLF
                int next = indexOf(body, delimiter, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int nameAt = headers.indexOf("name=\"") + 6;
                String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                if (headers.contains("filename=")) {
                    files.put(name, content);
                } else {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        String get(String key) {
            List<String> v = fields.get(key);
            return v == null ? null : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = fields.get(key);
            return v == null ? new ArrayList<>() : v;
        }

        int getInt(String key, int def) {
            String v = get(key);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double getDouble(String key) {
            String v = get(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
