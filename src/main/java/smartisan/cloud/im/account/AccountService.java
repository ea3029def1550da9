/*
 * Wraps the account gRPC calls so that each public method builds a request, hands an anonymous
 * RpcRequest to GrpcClient.execute, and returns immediately; the outcome reaches the caller only
 * through the UserCallback that the request exposes. Each request's call() runs a blocking method
 * on the account stub from GrpcClientManager. The login-style paths keep the returned access
 * token: carrierLogin, thirdPartyBind and thirdPartyLogin write it to PrefsStore under
 * "access_token", while login passes it to GrpcClientManager.saveAccessToken. Of these, logout
 * reads only the PrefsStore key and sends nothing when it is empty.
 */
package smartisan.cloud.im.account;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.Carrier;
import com.jalvivio.chat.grpc.CarrierLoginRequest;
import com.jalvivio.chat.grpc.CheckVerificationCodeRequest;
import com.jalvivio.chat.grpc.CheckVerificationCodeResponse;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.chat.grpc.QrCodeLoginRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeResponse;
import com.jalvivio.chat.grpc.ThirdPartyBindRequest;
import com.jalvivio.chat.grpc.ThirdPartyLoginRequest;
import com.jalvivio.chat.grpc.ThirdPartyLoginResponse;
import com.jalvivio.chat.grpc.ThirdPartyPlatform;
import com.jalvivio.chat.grpc.ThirdPartyUnbindRequest;
import com.jalvivio.chat.grpc.UpdateCellphoneRequest;
import com.jalvivio.chat.grpc.UpdateCellphoneResponse;
import com.jalvivio.chat.grpc.UpdateDeviceMuteStatusRequest;
import com.jalvivio.chat.grpc.kickLoginedDeviceRequest;
import com.jalvivio.chat.grpc.kickMultiLoginedDeviceRequest;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.google.protobuf.Empty;
import com.netease.mobsecurity.rjsb.watchman;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.GrpcClient.RpcRequest;
import smartisan.cloud.im.PrefsStore;
import smartisan.cloud.im.UserCallback;

public class AccountService {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static AccountService instance;

    private AccountService() {
    }

    /**
     * Returns the shared instance, creating it on first use; once it exists, later calls return it
     * without taking the lock.
     */
    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (AccountService.class) {
                instance = new AccountService();
            }
        }
        return instance;
    }

    /**
     * Sends oneTimeToken to the qrCodeLogin RPC. The reply is Empty, and no access token is stored
     * on this path, unlike carrierLogin or thirdPartyBind.
     */
    public void qrCodeLogin(final String oneTimeToken, final UserCallback<Empty> callback) {
        // The anonymous RpcRequest pairs call(), which performs the blocking RPC, with
        // getUserCallback(), which gives GrpcClient the caller's callback; the same shape repeats
        // in every method below.
        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public Empty doRequest() {
                return GrpcClientManager.getInstance().getAccountStub().qrCodeLogin(
                        QrCodeLoginRequest.newBuilder().setOneTimeToken(oneTimeToken).build());
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Sends the new cellphone and its verification code together in one request. Nothing is
     * written to PrefsStore, and the response is passed on unchanged.
     */
    public void updateCellphone(final String cellphone, final String verificationCode, final UserCallback<UpdateCellphoneResponse> callback) {

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public UpdateCellphoneResponse doRequest() {
                UpdateCellphoneRequest request = UpdateCellphoneRequest.newBuilder().setCellphone(cellphone).setVerificationCode(verificationCode).build();
                return GrpcClientManager.getInstance().getAccountStub().updateCellphone(request);
            }

            @Override
            public UserCallback<UpdateCellphoneResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Sends temporaryToken and cellphone with the Android device type, plus the verification code
     * when one is given. A non-empty access token in the reply is saved before the response is
     * returned.
     */
    public void thirdPartyBind(final String temporaryToken, final String verificationCode, final String cellphone, final UserCallback<LoginResponse> callback) {

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public LoginResponse doRequest() {
                AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
                ThirdPartyBindRequest.Builder builder = ThirdPartyBindRequest.newBuilder()
                        .setTemporaryToken(temporaryToken).setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setCellphone(cellphone);
                // Protobuf setters reject null, so a null or empty code leaves the field at its
                // default instead of being set.
                if (!TextUtils.isEmpty(verificationCode)) {
                    builder.setVerificationCode(verificationCode);
                }
                LoginResponse response = stub.thirdPartyBind(builder.build());
                // Only a non-empty token overwrites the stored value, so a reply without a token
                // leaves any earlier token in place.
                if (!TextUtils.isEmpty(response.getAccessToken())) {
                    PrefsStore.getInstance(AppContext.getContext()).putString("access_token", response.getAccessToken());
                }
                return response;
            }

            @Override
            public UserCallback<LoginResponse> getUserCallback() {
                return callback;
            }
        });
    }

    public void thirdPartyUnbind(final ThirdPartyPlatform platform, final UserCallback<Empty> callback) {

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public Empty doRequest() {
                ThirdPartyUnbindRequest request = ThirdPartyUnbindRequest.newBuilder().setPlatform(platform).build();
                return GrpcClientManager.getInstance().getAccountStub().thirdPartyUnbind(request);
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Shared by the platform login helpers below. The reply is a oneof, and its token is stored
     * only in one branch; every other result is handed to the callback untouched.
     */
    private void thirdPartyLogin(final ThirdPartyLoginRequest request, final UserCallback<ThirdPartyLoginResponse> callback) {
        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public ThirdPartyLoginResponse doRequest() {
                ThirdPartyLoginResponse response = GrpcClientManager.getInstance().getAccountStub().thirdPartyLogin(request);
                // A reply whose result case is not LOGIN_REPONSE, or whose login reply has an
                // empty access token, skips the store and is returned as is.
                if (response.getResultCase() == ThirdPartyLoginResponse.ResultCase.LOGIN_REPONSE && !TextUtils.isEmpty(response.getLoginReponse().getAccessToken())) {
                    PrefsStore.getInstance(AppContext.getContext()).putString("access_token", response.getLoginReponse().getAccessToken());
                }
                return response;
            }

            @Override
            public UserCallback<ThirdPartyLoginResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * The carrier is always set to one fixed enum constant, so callers supply only the token. A
     * non-empty access token in the reply is saved, as in thirdPartyBind.
     */
    public void carrierLogin(final String token, final UserCallback<LoginResponse> callback) {

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public LoginResponse doRequest() {
                CarrierLoginRequest request = CarrierLoginRequest.newBuilder().setCarrier(Carrier.CHINA_MOBILE)
                        .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setToken(token).build();
                LoginResponse response = GrpcClientManager.getInstance().getAccountStub().carrierLogin(request);
                if (!TextUtils.isEmpty(response.getAccessToken())) {
                    PrefsStore.getInstance(AppContext.getContext()).putString("access_token", response.getAccessToken());
                }
                return response;
            }

            @Override
            public UserCallback<LoginResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Each platform Login helper builds a ThirdPartyLoginRequest with the Android device type and
     * its own ThirdPartyPlatform constant, then delegates to thirdPartyLogin. Only qqLogin and
     * weiboLogin also carry a uid field.
     */
    public void smartisanLogin(String credential, UserCallback<ThirdPartyLoginResponse> callback) {

        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.SMARITSAN).build();

        thirdPartyLogin(request, callback);

    }

    /**
     * Same shape as smartisanLogin with a different platform constant and no uid.
     */
    public void wechatLogin(String credential, UserCallback<ThirdPartyLoginResponse> callback) {

        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.WECHAT).build();

        thirdPartyLogin(request, callback);

    }

    /**
     * The BindOnLogin helpers build the same requests as the matching Login helpers but route them
     * through thirdPartyBindOnLogin. That method returns Empty and stores no token.
     */
    public void qqBindOnLogin(String credential, String qqUid, UserCallback<Empty> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.QQ).setQqOpenid(qqUid).build();
        thirdPartyBindOnLogin(request, callback);
    }

    /**
     * Differs from qqBindOnLogin only in platform and in having no uid field.
     */
    public void smartisanBindOnLogin(String credential, UserCallback<Empty> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.SMARITSAN).build();
        thirdPartyBindOnLogin(request, callback);
    }

    /**
     * Adds weiboUid, just as qqBindOnLogin adds qqUid.
     */
    public void weiboBindOnLogin(String credential, String weiboUid, UserCallback<Empty> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.WEIBO).setWeiboUid(weiboUid).build();
        thirdPartyBindOnLogin(request, callback);
    }

    /**
     * Differs from smartisanBindOnLogin only in its platform constant.
     */
    public void wechatBindOnLogin(String credential, UserCallback<Empty> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.WECHAT).build();
        thirdPartyBindOnLogin(request, callback);
    }

    /**
     * Sends the same ThirdPartyLoginRequest shape as thirdPartyLogin, but to the bind-on-login
     * endpoint, and stores no token.
     */
    public void thirdPartyBindOnLogin(final ThirdPartyLoginRequest request, final UserCallback<Empty> callback) {
        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public Empty doRequest() {
                return GrpcClientManager.getInstance().getAccountStub().thirdPartyBindOnLogin(request);
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Same request as qqBindOnLogin, but sent through thirdPartyLogin, so a successful login
     * reply's token is saved.
     */
    public void qqLogin(String credential, String qqUid, UserCallback<ThirdPartyLoginResponse> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.QQ).setQqOpenid(qqUid).build();
        thirdPartyLogin(request, callback);
    }

    /**
     * Only the credential and platform are set, with no uid field.
     */
    public void alipayLogin(String credential, UserCallback<ThirdPartyLoginResponse> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.ALIPAY).build();
        thirdPartyLogin(request, callback);
    }

    /**
     * Same request as weiboBindOnLogin, but routed through thirdPartyLogin.
     */
    public void weiboLogin(String credential, String weiboUid, UserCallback<ThirdPartyLoginResponse> callback) {
        ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder().setCredential(credential)
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.WEIBO).setWeiboUid(weiboUid).build();
        thirdPartyLogin(request, callback);
    }

    /**
     * Passes cellphone and scene as given. No local state changes, and the response is returned
     * unchanged.
     */
    public void sendVerificationCode(final String cellphone, final SendVerificationCodeRequest.Scene scene, final UserCallback<SendVerificationCodeResponse> callback) {
        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public SendVerificationCodeResponse doRequest() {
                SendVerificationCodeRequest request = SendVerificationCodeRequest.newBuilder().setCellphone(cellphone).setScene(scene).build();
                return GrpcClientManager.getInstance().getAccountStub().sendVerificationCode(request);
            }

            @Override
            public UserCallback<SendVerificationCodeResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Only asks the server to check the pair and changes no local state. Flows such as
     * updateCellphone or thirdPartyBind still send the code themselves.
     */
    public void checkVerificationCode(final String cellphone, final String verificationCode, final UserCallback<CheckVerificationCodeResponse> callback) {
        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public CheckVerificationCodeResponse doRequest() {
                CheckVerificationCodeRequest request = CheckVerificationCodeRequest.newBuilder().setCellphone(cellphone)
                        .setVerificationCode(verificationCode).build();
                return GrpcClientManager.getInstance().getAccountStub().checkVerificationCode(request);
            }

            @Override
            public UserCallback<CheckVerificationCodeResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * The request is an empty message, and the returned NimToken is passed to the callback without
     * being cached here.
     */
    public void getNimToken(final UserCallback<NimToken> callback) {

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public NimToken doRequest() {
                return GrpcClientManager.getInstance().getAccountStub().getNimToken(Empty.newBuilder().build());
            }

            @Override
            public UserCallback<NimToken> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * watchman.getToken runs on the caller's thread before anything is queued. Its result goes in
     * the request's token field next to the cellphone and password.
     */
    public void loginWithPassword(Context context, String cellphone, String password, UserCallback<LoginResponse> callback) {
        String yldToken = watchman.getToken(AppConfig.getYDLogin());
        LoginRequest request = LoginRequest.newBuilder().setCellphone(cellphone).setPassword(password).setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setToken(yldToken).build();
        login(context, request, callback);
    }

    /**
     * Same flow as loginWithPassword, but the verification code fills the request instead of a
     * password.
     */
    public void loginWithVerificationCode(Context context, String cellphone, String verificationCde, UserCallback<LoginResponse> callback) {
        String yldToken = watchman.getToken(AppConfig.getYDLogin());
        LoginRequest request = LoginRequest.newBuilder().setCellphone(cellphone).setVerificationCode(verificationCde).setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).setToken(yldToken).build();
        login(context, request, callback);
    }

    /**
     * Shared by both login helpers. Unlike the other login paths, it hands the token to
     * GrpcClientManager.saveAccessToken rather than PrefsStore, and it does so without an
     * emptiness check, so an empty token is passed on as well.
     */
    public void login(Context context, final LoginRequest request, final UserCallback<LoginResponse> callback) {
        GrpcClient.getInstance().execute(new RpcRequest() {
            @Override
            public Object call() {
                return doRequest();
            }

            public LoginResponse doRequest() {
                LoginResponse response = GrpcClientManager.getInstance().getAccountStub().login(request);
                String token = response.getAccessToken();
                GrpcClientManager.getInstance().saveAccessToken(token);
                return response;
            }

            @Override
            public UserCallback<LoginResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Gated on the PrefsStore "access_token" value. When that value is missing or empty, no
     * request is queued and a fixed message goes to onMessage on the calling thread. This method
     * does not clear the stored token.
     */
    public void logout(final UserCallback<Empty> callback) {
        String accessToken = PrefsStore.getInstance(AppContext.getContext()).getString("access_token", "");
        if (TextUtils.isEmpty(accessToken)) {
            if (callback != null) {
                callback.onMessage("用户信息异常");
            }
            return;
        }

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public Empty doRequest() {
                return GrpcClientManager.getInstance().getAccountStub().logout(Empty.newBuilder().build());
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Empty request; the response is passed through. Its Device entries are what the kick and mute
     * methods below take.
     */
    public void listLoginedDevices(final UserCallback<ListLoginedDevicesResponse> callback) {

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return doRequest();
            }

            public ListLoginedDevicesResponse doRequest() {
                return GrpcClientManager.getInstance().getAccountStub().listLoginedDevices(Empty.newBuilder().build());
            }

            @Override
            public UserCallback<ListLoginedDevicesResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Session ids are copied out on the calling thread before queuing, so later edits to devices
     * do not change the request. Duplicates are kept, an empty list still sends a request with no
     * ids, and a null list throws here.
     */
    public void kickMultiLoginedDevices(List<ListLoginedDevicesResponse.Device> devices, final UserCallback<Empty> callback) {
        final List<String> sessionIds = new ArrayList<>();
        for (ListLoginedDevicesResponse.Device device : devices) {
            sessionIds.add(device.getSessionId());
        }
        GrpcClient.getInstance().execute(new RpcRequest() {
            @Override
            public Object call() {
                // Builds and sends in call() directly, without a separate doRequest.
                return GrpcClientManager.getInstance().getAccountStub().kickMultiLoginedDevice(
                        kickMultiLoginedDeviceRequest.newBuilder().addAllSessionIdList(sessionIds).build());
            }

            @Override
            public UserCallback getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * A null device returns silently without touching callback, unlike the empty-token branch in
     * logout, which reports through onMessage.
     */
    public void kickLoginedDevice(final ListLoginedDevicesResponse.Device device, final UserCallback<Empty> callback) {

        if (device == null) {
            return;
        }

        GrpcClient.getInstance().execute(new RpcRequest() {

            @Override
            public Object call() {
                return GrpcClientManager.getInstance().getAccountStub().kickLoginedDevice(
                        kickLoginedDeviceRequest.newBuilder().setSessionId(device.getSessionId()).build());
            }

            @Override
            public UserCallback getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Sends the same request as setDeviceMuteStatus, but starting from a raw id string instead of
     * a Device.
     */
    public void setDeviceMuteStatusById(String id, final boolean mute, final UserCallback<Empty> callback) {
        try {
            // Parsed before queuing. A null, non-numeric or out-of-range id lands in the catch
            // below, so no request is sent and the callback, if present, gets onMessage instead.
            final long sessionId = Long.parseLong(id);
            GrpcClient.getInstance().execute(new RpcRequest() {

                @Override
                public Object call() {
                    // true maps to MUTE and false to UNMUTE, and the id goes out as the parsed
                    // long; for example, "1024" with mute=false sends session 1024 with UNMUTE.
                    UpdateDeviceMuteStatusRequest request = UpdateDeviceMuteStatusRequest.newBuilder().setSessionId(sessionId).
                            setDeviceMuetStatus(mute ? UpdateDeviceMuteStatusRequest.DeviceMuteStatus.MUTE : UpdateDeviceMuteStatusRequest.DeviceMuteStatus.UNMUTE).build();

                    return GrpcClientManager.getInstance().getAccountStub().updateDeviceMuteStatus(request);
                }

                @Override
                public UserCallback getUserCallback() {
                    return callback;
                }
            });
        } catch (NumberFormatException e) {
            // Only parse failures land here; this branch reports the failure on the calling
            // thread, not through the RPC path.
            if (callback != null) {
                callback.onMessage("用户信息异常");
            }
        }
    }

    /**
     * A null device returns without calling callback; otherwise it behaves like
     * setDeviceMuteStatusById.
     */
    public void setDeviceMuteStatus(ListLoginedDevicesResponse.Device device, final boolean mute, final UserCallback<Empty> callback) {
        if (device == null)
            return;

        try {
            // Same parsing rule as setDeviceMuteStatusById. An unparsable session id sends nothing
            // and the callback, if present, gets onMessage instead.
            final long sessionId = Long.parseLong(device.getSessionId());
            GrpcClient.getInstance().execute(new RpcRequest() {

                @Override
                public Object call() {
                    UpdateDeviceMuteStatusRequest request = UpdateDeviceMuteStatusRequest.newBuilder().setSessionId(sessionId).
                            setDeviceMuetStatus(mute ? UpdateDeviceMuteStatusRequest.DeviceMuteStatus.MUTE : UpdateDeviceMuteStatusRequest.DeviceMuteStatus.UNMUTE).build();
                    // Same request and status mapping as setDeviceMuteStatusById.
                    return GrpcClientManager.getInstance().getAccountStub().updateDeviceMuteStatus(request);
                }

                @Override
                public UserCallback getUserCallback() {
                    return callback;
                }
            });
        } catch (NumberFormatException e) {
            // Same fixed message that logout and setDeviceMuteStatusById send for bad input.
            if (callback != null) {
                callback.onMessage("用户信息异常");
            }
        }
    }
}
