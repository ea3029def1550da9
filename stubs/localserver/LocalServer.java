// Stands in for the app's own gRPC server (bullet.chat.* and the services beside it), which can't be
// had: one small server in this process (io.grpc.inprocess) with its state in memory.
package localserver;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.model.AccountType;
import com.jalvivio.chat.model.MessageType;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server and its state. {@link #start()} returns the in-process name that the app's channel
 * setting (GrpcClientManager.PROP_IN_PROCESS) takes. Callers are known by the access token they
 * send in the {@code authorization} header. Codes sent by "SMS" are read back with {@link #sms}.
 */
public final class LocalServer {
    public static final Metadata.Key<String> AUTHORIZATION =
            Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);
    static final Context.Key<String> TOKEN = Context.key("access-token");

    private static LocalServer instance;

    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accountsByPhone = new PhoneMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> codes = new PhoneMap<>();
    final Map<String, Long> qrTokens = new HashMap<>();
    final Map<String, Boolean> paidOrders = new HashMap<>();
    final KeyPair contactKeys;
    /** The key the server signs its Alipay requests with. */
    final KeyPair signKeys;
    private long nextUserId = 10000;
    private long nextSessionId = 1;
    private final String name;
    private final Server server;
    private final MpService mp = new MpService(this);
    private final PointService points;
    private final InviteService invites;
    private final ReportService reports;

    private LocalServer() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            contactKeys = generator.generateKeyPair();
            signKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String name = InProcessServerBuilder.generateName();
        ServerInterceptor auth = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers,
                    ServerCallHandler<Q, R> next) {
                String value = headers.get(AUTHORIZATION);
                if (value != null && value.startsWith("Bearer ")) {
                    value = value.substring(7);
                }
                return Contexts.interceptCall(Context.current().withValue(TOKEN, value), call, headers, next);
            }
        };
        InProcessServerBuilder builder = InProcessServerBuilder.forName(name);
        builder.addService(ServerInterceptors.intercept(new AccountService(this).bindService(), auth));
        builder.addService(ServerInterceptors.intercept(new FavoriteService(this).bindService(), auth));
        builder.addService(ServerInterceptors.intercept(new PostponeService(this).bindService(), auth));
        builder.addService(ServerInterceptors.intercept(new ImService(this).bindService(), auth));
        reports = new ReportService(this);
        builder.addService(ServerInterceptors.intercept(reports.bindService(), auth));
        RedPacketService redPackets = new RedPacketService(this);
        builder.addService(ServerInterceptors.intercept(redPackets.v2(), auth));
        builder.addService(ServerInterceptors.intercept(redPackets.v1(), auth));
        points = new PointService(this);
        builder.addService(ServerInterceptors.intercept(points.bind(), auth));
        builder.addService(ServerInterceptors.intercept(points.timer(), auth));
        builder.addService(ServerInterceptors.intercept(points.activity(), auth));
        builder.addService(ServerInterceptors.intercept(new EmojiService(this).bind(), auth));
        builder.addService(ServerInterceptors.intercept(new NewFriendService(this).bind(), auth));
        invites = new InviteService(this, points);
        builder.addService(ServerInterceptors.intercept(invites.recruit(), auth));
        builder.addService(ServerInterceptors.intercept(mp.bind(), auth));
        server = builder.build().start();
        this.name = name;
    }

    /** Starts the server once in this process and returns its in-process name. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance.name;
    }

    public static synchronized LocalServer get() {
        start();
        return instance;
    }

    /** The local "SMS": the last verification code sent to this cellphone, or null. */
    public synchronized String sms(String cellphone) {
        return codes.get(cellphone);
    }

    /**
     * The account an access token this server issued belongs to, as {user id, IM account}, or null:
     * the company's other services (the feed stand-in) take the same tokens.
     */
    public synchronized String[] holderOf(String accessToken) {
        Session session = accessToken == null ? null : sessions.get(accessToken);
        return session == null ? null : new String[]{String.valueOf(session.userId), accounts.get(session.userId).accid()};
    }

    /** The name an IM account's user gave, or null for an account this server did not make. */
    public synchronized String nicknameOf(String accid) {
        Account account = accid.matches("[0-9]+") ? accounts.get(Long.parseLong(accid)) : null;
        return account == null ? null : account.nickname;
    }

    /**
     * The public half of the key the app encrypts its contacts with (X.509, Base64), for the
     * setting GrpcClientManager.PROP_CONTACT_KEY.
     */
    public String contactPublicKey() {
        return java.util.Base64.getEncoder().encodeToString(contactKeys.getPublic().getEncoded());
    }

    /** The other screen of a QR login (the desktop or web client): a one-time token to show. */
    public synchronized String newQrToken() {
        String token = Long.toHexString(random.nextLong());
        qrTokens.put(token, 0L);
        return token;
    }

    /** One article of a pushed message: a text, or one card of an official account's list. */
    public static final class PushBody {
        final MessageType type;
        final String title;
        final String subTitle;
        final String body;
        final String icon;
        final String url;

        public PushBody(MessageType type, String title, String subTitle, String body, String icon, String url) {
            this.type = type;
            this.title = title == null ? "" : title;
            this.subTitle = subTitle == null ? "" : subTitle;
            this.body = body == null ? "" : body;
            this.icon = icon == null ? "" : icon;
            this.url = url == null ? "" : url;
        }
    }

    /** An official (or public) account pushes a message to every user; gives its id, the version it is at. */
    public long publishPush(long accountId, AccountType type, PushBody... bodies) {
        return mp.publish(accountId, type, bodies);
    }

    /**
     * The server side sends a B2C red packet of the amount (yuan, e.g. "5.00") in the one-to-one chat
     * from one IM account to another; opened by the receiver, it pays into the receiver's wallet.
     * Gives the packet's id.
     */
    public String sendB2CRedPacket(String fromAccid, String toAccid, String amount, String message) {
        return invites.sendB2C(fromAccid, toAccid, amount, message);
    }

    /** The public half of the reward key (X.509, Base64), for the setting GrpcClientManager.PROP_REWARD_KEY. */
    public String rewardPublicKey() {
        return java.util.Base64.getEncoder().encodeToString(points.rewardKeys.getPublic().getEncoded());
    }

    /**
     * The server side judges an IM account: muted until the end time (0: for good), or active again
     * when not muted; the IM service refuses a muted account's messages.
     */
    public void setUserStatus(String accid, boolean muted, long endTime) {
        synchronized (reports) {
            reports.statuses.put(Long.parseLong(accid), com.jalvivio.chat.grpc.JudgeInfoResponse.newBuilder()
                    .setUserStatus(muted ? com.jalvivio.chat.grpc.JudgeInfoResponse.UserStatus.MUTED
                            : com.jalvivio.chat.grpc.JudgeInfoResponse.UserStatus.ACTIVE).setEndTime(endTime).build());
        }
        com.netease.nimlib.local.NimServer.get().setMutedByServer(accid, muted);
    }

    /** Payment is never made here; only a test's own call sets an order paid. */
    public synchronized void setPaid(String orderId) {
        paidOrders.put(orderId, true);
    }

    synchronized boolean isPaid(String orderId) {
        return Boolean.TRUE.equals(paidOrders.get(orderId));
    }

    static StatusRuntimeException error(ErrorCode code) {
        // The app reads the code back from the status description (ErrorHelper.getErrorCode).
        return Status.INVALID_ARGUMENT.withDescription(String.valueOf(code.getNumber())).asRuntimeException();
    }

    /** The calling account, by the access token in the call's headers. */
    synchronized Account caller() {
        String token = TOKEN.get();
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw error(ErrorCode.ERROR_UNAUTHENTICATED);
        }
        return accounts.get(session.userId);
    }

    synchronized Session session() {
        caller();
        return sessions.get(TOKEN.get());
    }

    synchronized Account create(String cellphone) {
        Account account = new Account(nextUserId++, cellphone);
        account.imToken = Long.toHexString(random.nextLong());
        accounts.put(account.id, account);
        accountsByPhone.put(cellphone, account);
        com.netease.nimlib.local.NimServer.get().register(account.accid(), account.imToken);
        return account;
    }

    synchronized Session openSession(Account account, String os) {
        Session session = new Session();
        session.id = nextSessionId++;
        session.userId = account.id;
        session.os = os;
        session.loginTime = System.currentTimeMillis();
        session.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session.token, session);
        com.netease.nimlib.local.NimServer.get().devicesChanged(account.accid());
        return session;
    }

    /** Ends a device session; the IM service tells the account's signed-in client. */
    synchronized void closeSession(Session session) {
        sessions.remove(session.token);
        com.netease.nimlib.local.NimServer.get().devicesChanged(accounts.get(session.userId).accid());
    }

    synchronized List<Session> sessionsOf(long userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.userId == userId) {
                list.add(s);
            }
        }
        return list;
    }

    static <T> void reply(StreamObserver<T> observer, T value) {
        observer.onNext(value);
        observer.onCompleted();
    }

    /** Runs one call: its answer, or the error it throws, goes back to the client. */
    interface Call<T> {
        T run();
    }

    static <T> void answer(StreamObserver<T> observer, Call<T> call) {
        T value;
        try {
            value = call.run();
        } catch (StatusRuntimeException e) {
            observer.onError(e);
            return;
        }
        reply(observer, value);
    }

    /**
     * A table keyed by cellphone: a Chinese mobile number typed without +86 and the same number with
     * it are one number.
     */
    static final class PhoneMap<V> extends HashMap<String, V> {
        private static String key(Object phone) {
            String p = String.valueOf(phone);
            return p.startsWith("+86") ? p.substring(3) : p;
        }

        @Override
        public V get(Object phone) {
            return super.get(key(phone));
        }

        @Override
        public boolean containsKey(Object phone) {
            return super.containsKey(key(phone));
        }

        @Override
        public V put(String phone, V value) {
            return super.put(key(phone), value);
        }

        @Override
        public V remove(Object phone) {
            return super.remove(key(phone));
        }
    }

    static final class Account {
        final long id;
        String cellphone;
        String password;
        String nickname = "";
        String region = "";
        String signature = "";
        String lmId = "";
        String avatar = "";
        int gender;
        int autoAddFriend;
        int privacyPolicyPop = 1;
        String imToken;
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;

        Account(long id, String cellphone) {
            this.id = id;
            this.cellphone = cellphone;
        }

        String accid() {
            return String.valueOf(id);
        }
    }

    static final class Session {
        long id;
        long userId;
        String os;
        String token;
        long loginTime;
        boolean mute;
    }
}
