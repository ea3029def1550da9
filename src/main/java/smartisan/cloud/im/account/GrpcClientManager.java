package smartisan.cloud.im.account;

import com.jalvivio.abtesting.AbTestingGrpc;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.FavoriteGrpc;
import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.ReportGrpc;
import com.jalvivio.chat.model.MpGrpc;
import com.jalvivio.emoji.EmojiGrpc;
import com.jalvivio.invite.ActivityGrpc;
import com.jalvivio.invite.PointGrpc;
import com.jalvivio.invite.TimerGrpc;
import com.jalvivio.libcommonutil.CommonLib;
import com.jalvivio.libcommonutil.util.DeviceUtil;
import com.jalvivio.message.NewFriendGrpc;
import com.jalvivio.message.TeamRequestGrpc;
import com.jalvivio.redpacket.C2CRedPacketGrpc;
import com.jalvivio.redpacket.proto.C2CRedPacketV2Grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.ForwardingClientCall;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.AbstractStub;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.PrefsStore;

/**
 * The app's gRPC stubs on one channel to its server, each call carrying the account's access
 * token. The server is a setting, read when a stub is asked for:
 * <ul>
 * <li>system property {@value #PROP_IN_PROCESS}: the name of an in-process server of this JVM;</li>
 * <li>else {@value #PROP_TARGET}: "host:port" of a plaintext server (loopback for a local one);</li>
 * <li>else no server: the channel is an in-process one of that name that nothing serves, so each
 * call fails as unavailable.</li>
 * </ul>
 * The public keys the server hands out for contact matching and rewards are the settings
 * {@value #PROP_CONTACT_KEY} and {@value #PROP_REWARD_KEY}.
 */
public class GrpcClientManager {

    public static final String PROP_IN_PROCESS = "messenger.grpc.inprocess";
    public static final String PROP_TARGET = "messenger.grpc.target";
    public static final String PROP_CONTACT_KEY = "messenger.grpc.contactPubKey";
    public static final String PROP_REWARD_KEY = "messenger.grpc.rewardPubKey";
    /** Header that carries the access token on every call. */
    public static final Metadata.Key<String> AUTHORIZATION =
            Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);
    private static final String NO_SERVER = "messenger-no-server";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static final GrpcClientManager INSTANCE = new GrpcClientManager();

    /** The server's host, without a scheme, for links the server serves (QrCodeUtil.baseUrl). */
    public String imHost;
    public AccountGrpc.AccountBlockingStub accountStub;

    private String channelSetting;
    private ManagedChannel managedChannel;
    private Channel channel;
    private long lastId;

    public static GrpcClientManager getInstance() {
        return INSTANCE;
    }

    /** A release build: the app is not debuggable. */
    public static boolean isProductBuild() {
        return !CommonLib.isDebuggable();
    }

    private static String setting() {
        String name = System.getProperty(PROP_IN_PROCESS);
        if (!TextUtils.isEmpty(name)) {
            return "inprocess:" + name;
        }
        String target = System.getProperty(PROP_TARGET);
        return !TextUtils.isEmpty(target) ? "target:" + target : "inprocess:" + NO_SERVER;
    }

    /** The channel of the current setting, made anew when the setting has changed. */
    private synchronized Channel channel() {
        String setting = setting();
        if (!setting.equals(channelSetting)) {
            if (managedChannel != null) {
                managedChannel.shutdownNow();
            }
            if (setting.startsWith("inprocess:")) {
                managedChannel = InProcessChannelBuilder.forName(setting.substring("inprocess:".length())).build();
                imHost = "localhost";
            } else {
                String target = setting.substring("target:".length());
                managedChannel = OkHttpChannelBuilder.forTarget(target).usePlaintext().build();
                imHost = target;
            }
            channel = ClientInterceptors.intercept(managedChannel, new TokenInterceptor());
            channelSetting = setting;
            accountStub = AccountGrpc.newBlockingStub(channel);
        }
        return channel;
    }

    public AccountGrpc.AccountBlockingStub getAccountStub() {
        channel();
        return accountStub;
    }

    /** The blocking stub, or the asynchronous one when async is true. */
    public AbstractStub<?> newImStub(boolean async) {
        return async ? ImGrpc.newStub(channel()) : ImGrpc.newBlockingStub(channel());
    }

    public com.jalvivio.datacollect.DataCollectGrpc.DataCollectStub getDataCollectStub() {
        return com.jalvivio.datacollect.DataCollectGrpc.newStub(channel());
    }

    public FavoriteGrpc.FavoriteBlockingStub getFavoriteStub() {
        return FavoriteGrpc.newBlockingStub(channel());
    }

    public AbTestingGrpc.AbTestingBlockingStub getAbTestingStub() {
        return AbTestingGrpc.newBlockingStub(channel());
    }

    public ReportGrpc.ReportBlockingStub getReportStub() {
        return ReportGrpc.newBlockingStub(channel());
    }

    public PostponeGrpc.PostponeBlockingStub getPostponeStub() {
        return PostponeGrpc.newBlockingStub(channel());
    }

    public EmojiGrpc.EmojiStub getEmojiStub() {
        return EmojiGrpc.newStub(channel());
    }

    public ActivityGrpc.ActivityBlockingStub getB2CRpStub() {
        return ActivityGrpc.newBlockingStub(channel());
    }

    public PointGrpc.PointBlockingStub doUserWalletStub() {
        return PointGrpc.newBlockingStub(channel());
    }

    public NewFriendGrpc.NewFriendStub getNewFriendStub() {
        return NewFriendGrpc.newStub(channel());
    }

    public com.jalvivio.invite.RecruitGrpc.RecruitBlockingStub doB2CRedPacketStub() {
        return com.jalvivio.invite.RecruitGrpc.newBlockingStub(channel());
    }

    public TeamRequestGrpc.TeamRequestBlockingStub getTeamRequestStub() {
        return TeamRequestGrpc.newBlockingStub(channel());
    }

    public ActivityGrpc.ActivityBlockingStub getDgStub() {
        return ActivityGrpc.newBlockingStub(channel());
    }

    public TimerGrpc.TimerStub getDzStub() {
        return TimerGrpc.newStub(channel());
    }

    public MpGrpc.MpStub getMpStub() {
        return MpGrpc.newStub(channel());
    }

    public C2CRedPacketGrpc.C2CRedPacketBlockingStub getPayStub() {
        return C2CRedPacketGrpc.newBlockingStub(channel());
    }

    public C2CRedPacketV2Grpc.BlockingStub getPayV2Stub() {
        return C2CRedPacketV2Grpc.newBlockingStub(channel());
    }

    public C2CRedPacketV2Grpc.BlockingStub doRedPacketStubV2() {
        return C2CRedPacketV2Grpc.newBlockingStub(channel());
    }

    public String getAccessToken() {
        Context context = AppContext.getContext();
        return context == null ? "" : PrefsStore.getInstance(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public void saveAccessToken(String token) {
        PrefsStore.getInstance(AppContext.getContext()).putString(KEY_ACCESS_TOKEN, token);
    }

    /** A new id for an item this client creates: unique here, increasing with time. */
    public synchronized long getIds() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    public String getContactPubKey() {
        return System.getProperty(PROP_CONTACT_KEY);
    }

    public String getRewardPubKey() {
        return System.getProperty(PROP_REWARD_KEY);
    }

    public String getUserAgent() {
        Context context = AppContext.getContext();
        String version = context == null ? "" : DeviceUtil.getAppVersionName(context);
        return "Flashim/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Adds "authorization: Bearer token" to each call while an access token is saved. */
    private class TokenInterceptor implements ClientInterceptor {
        @Override
        public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method,
                                                                   CallOptions callOptions, Channel next) {
            return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
                @Override
                public void start(Listener<RespT> responseListener, Metadata headers) {
                    String token = getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        headers.put(AUTHORIZATION, "Bearer " + token);
                    }
                    super.start(responseListener, headers);
                }
            };
        }
    }
}
