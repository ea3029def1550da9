/*
 * Holds the method descriptors, client stubs and server base class for the gRPC service
 * bullet.chat.Account, whose 44 methods are all unary. A private helper per method builds that
 * method's descriptor once under a lock on AccountGrpc.class and caches it in a volatile field.
 * The deprecated public constants call these helpers during class initialization, so the caches
 * are filled before outside code can run any static method here. The three stub classes look up
 * the shared descriptor on every call and hand it to ClientCalls. On the server, bindService()
 * pairs each descriptor with a MethodHandlers whose integer id routes the call back to the
 * matching AccountImplBase method.
 */
package com.jalvivio.chat.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Empty;

public final class AccountGrpc {

    /**
     * Service part of every full method name built below, so each path has the form
     * bullet.chat.Account/name. getServiceDescriptor also uses it as the service descriptor's
     * name, and every descriptor added there must carry this same prefix.
     */
    public static final String SERVICE_NAME = "bullet.chat.Account";
    /**
     * Dense ids 0 to 43, one per RPC. bindService hands each id to a MethodHandlers, and
     * MethodHandlers.invoke switches on it. An id must therefore be unique and must appear both in
     * a bindService entry and in a case arm. Example: METHODID_SEND_VERIFICATION_CODE is 0, so the
     * handler built with 0 calls sendVerificationCode on the implementation.
     */
    private static final int METHODID_SEND_VERIFICATION_CODE = 0;
    private static final int METHODID_CHECK_VERIFICATION_CODE = 1;
    /**
     * Id 2. Its case arm casts the request to SignupRequest. That cast holds because bindService
     * pairs this id with the signup descriptor, whose request marshaller yields SignupRequest.
     * Pairing the id with a different descriptor would make the cast throw ClassCastException when
     * a call arrives.
     */
    private static final int METHODID_SIGNUP = 2;
    private static final int METHODID_MULTI_SIGNUP = 3;
    private static final int METHODID_INVITE_SIGNUP = 4;
    private static final int METHODID_INVITE_SIGNUP_LINK = 5;
    /**
     * Id 6. login and signup both answer with LoginResponse, yet they keep separate ids because
     * the switch must call a different method on the implementation for each.
     */
    private static final int METHODID_LOGIN = 6;
    private static final int METHODID_GENERATE_TEMP_TOKEN = 7;
    private static final int METHODID_QR_CODE_LOGIN = 8;
    /**
     * Id 9 routes to logout, whose request and response are both Empty. The cast to Empty in its
     * case arm holds because the logout descriptor marshals Empty in both directions.
     */
    private static final int METHODID_LOGOUT = 9;
    private static final int METHODID_THIRD_PARTY_LOGIN = 10;
    private static final int METHODID_CARRIER_LOGIN = 11;
    private static final int METHODID_GENERATE_CMCC_ENCRYPTION_PARAMETERS = 12;
    private static final int METHODID_THIRD_PARTY_BIND = 13;
    /**
     * Id 14's RPC takes ThirdPartyLoginRequest, the same request type as id 10. The request type
     * alone therefore cannot tell these two calls apart; only the id that bindService passes to
     * the handler does.
     */
    private static final int METHODID_THIRD_PARTY_BIND_ON_LOGIN = 14;
    private static final int METHODID_THIRD_PARTY_UNBIND = 15;
    private static final int METHODID_THIRD_PARTY_BINDED_LIST = 16;
    private static final int METHODID_LIST_LOGINED_DEVICES = 17;
    private static final int METHODID_KICK_LOGINED_DEVICE = 18;
    private static final int METHODID_KICK_MULTI_LOGINED_DEVICE = 19;
    /**
     * Id 20's RPC takes Empty as its request, as do the RPCs with ids 9, 16, 17 and 29. Their case
     * arms cast to Empty, so the implementation receives a request with no fields to read.
     */
    private static final int METHODID_ALIPAY_AUTH_ACCOUNT = 20;
    private static final int METHODID_ALIPAY_GET_SIGN = 21;
    private static final int METHODID_ALIPAY_GET_TOKEN = 22;
    private static final int METHODID_ALIPAY_CHECK_NEW_USER = 23;
    private static final int METHODID_ALIPAY_CHANNEL_BIND = 24;
    private static final int METHODID_GET_PROFILE_FOR_WEB = 25;
    /**
     * Id 26 routes to getProfile, which answers with UserProfile. Ids 4, 31, 32 and 33 answer with
     * the same message type, so one response-building routine can serve all five.
     */
    private static final int METHODID_GET_PROFILE = 26;
    private static final int METHODID_GET_PROFILES = 27;
    private static final int METHODID_GET_PROFILES_BY_ACC_ID = 28;
    private static final int METHODID_GET_NIM_TOKEN = 29;
    private static final int METHODID_CONTACTS_MATCH = 30;
    private static final int METHODID_EDIT_BASIC_INFO = 31;
    private static final int METHODID_EDIT_AVATAR = 32;
    private static final int METHODID_EDIT_LM_ID = 33;
    private static final int METHODID_GENERATE_WATCH_WORD = 34;
    private static final int METHODID_PARSE_WATCH_WORD = 35;
    /**
     * Ids 36 to 40 all answer with Empty. Under the unary contract a handler for one of them must
     * still send one Empty through onNext before onCompleted; completing without a value makes the
     * client's call fail instead of succeed.
     */
    private static final int METHODID_INIT_PASSWORD = 36;
    private static final int METHODID_CHANGE_PASSWORD = 37;
    private static final int METHODID_RESET_PASSWORD = 38;
    private static final int METHODID_UPDATE_DEVICE_MUTE_STATUS = 39;
    private static final int METHODID_UPDATE_USER_SETTINGS = 40;
    private static final int METHODID_GET_UC_TOKEN = 41;
    private static final int METHODID_UPDATE_CELLPHONE = 42;
    /**
     * Id 43 is the highest, so the set holds 44 ids. A new RPC needs the next free id, a
     * bindService entry and a case arm in MethodHandlers.invoke. Without the case arm, calls
     * carrying that id end in AssertionError.
     */
    private static final int METHODID_GET_JWT_TOKEN = 43;
    /**
     * Holds the same descriptor object that getSendVerificationCodeMethod() returns. Its
     * initializer runs during class initialization and calls the helper, which stores the
     * descriptor in the volatile cache field declared just below.
     */
    @Deprecated
    public static final MethodDescriptor<SendVerificationCodeRequest, SendVerificationCodeResponse> METHOD_SEND_VERIFICATION_CODE =
            getSendVerificationCodeMethodHelper();
    /**
     * Cache for the descriptor. It is declared after the constant that fills it, but it has no
     * initializer, so class initialization does not reset it to null and the value written earlier
     * stays. An initializer such as = null here would clear the cache after the constant's
     * initializer filled it; the helper would then build a second, distinct descriptor on first
     * use.
     */
    private static volatile MethodDescriptor<SendVerificationCodeRequest, SendVerificationCodeResponse> getSendVerificationCodeMethod;
    /**
     * Same ordering as the pair above. The constant's initializer fills the later cache field, and
     * both end up referring to one checkVerificationCode descriptor.
     */
    @Deprecated
    public static final MethodDescriptor<CheckVerificationCodeRequest, CheckVerificationCodeResponse> METHOD_CHECK_VERIFICATION_CODE =
            getCheckVerificationCodeMethodHelper();
    private static volatile MethodDescriptor<CheckVerificationCodeRequest, CheckVerificationCodeResponse> getCheckVerificationCodeMethod;
    /**
     * The response type, LoginResponse, is shared with login, carrierLogin and thirdPartyBind.
     * Each of those still has its own constant, cache and descriptor, because the full method name
     * differs.
     */
    @Deprecated
    public static final MethodDescriptor<SignupRequest, LoginResponse> METHOD_SIGNUP =
            getSignupMethodHelper();
    private static volatile MethodDescriptor<SignupRequest, LoginResponse> getSignupMethod;
    @Deprecated
    public static final MethodDescriptor<multiSignupRequest, multiSignupResponse> METHOD_MULTI_SIGNUP =
            getMultiSignupMethodHelper();
    private static volatile MethodDescriptor<multiSignupRequest, multiSignupResponse> getMultiSignupMethod;
    @Deprecated
    public static final MethodDescriptor<InviteSignupRequest, UserProfile> METHOD_INVITE_SIGNUP =
            getInviteSignupMethodHelper();
    private static volatile MethodDescriptor<InviteSignupRequest, UserProfile> getInviteSignupMethod;
    @Deprecated
    public static final MethodDescriptor<InviteSignupLinkRequest, InviteSignupLinkResponse> METHOD_INVITE_SIGNUP_LINK =
            getInviteSignupLinkMethodHelper();
    private static volatile MethodDescriptor<InviteSignupLinkRequest, InviteSignupLinkResponse> getInviteSignupLinkMethod;
    /**
     * Filled when the class initializes with the descriptor whose full name is
     * bullet.chat.Account/login. The constant and getLoginMethod() return the identical object.
     */
    @Deprecated
    public static final MethodDescriptor<LoginRequest, LoginResponse> METHOD_LOGIN =
            getLoginMethodHelper();
    private static volatile MethodDescriptor<LoginRequest, LoginResponse> getLoginMethod;
    @Deprecated
    public static final MethodDescriptor<GenerateTempTokenRequest, GenerateTempTokenResponse> METHOD_GENERATE_TEMP_TOKEN =
            getGenerateTempTokenMethodHelper();
    private static volatile MethodDescriptor<GenerateTempTokenRequest, GenerateTempTokenResponse> getGenerateTempTokenMethod;
    @Deprecated
    public static final MethodDescriptor<QrCodeLoginRequest, Empty> METHOD_QR_CODE_LOGIN =
            getQrCodeLoginMethodHelper();
    private static volatile MethodDescriptor<QrCodeLoginRequest, Empty> getQrCodeLoginMethod;
    /**
     * The logout descriptor has Empty on both sides, so both of its marshallers are built from
     * Empty.getDefaultInstance().
     */
    @Deprecated
    public static final MethodDescriptor<Empty, Empty> METHOD_LOGOUT =
            getLogoutMethodHelper();
    private static volatile MethodDescriptor<Empty, Empty> getLogoutMethod;
    /**
     * thirdPartyLogin and thirdPartyBindOnLogin share ThirdPartyLoginRequest as their request
     * type, but each gets its own descriptor because the method part of the full name differs.
     */
    @Deprecated
    public static final MethodDescriptor<ThirdPartyLoginRequest, ThirdPartyLoginResponse> METHOD_THIRD_PARTY_LOGIN =
            getThirdPartyLoginMethodHelper();
    private static volatile MethodDescriptor<ThirdPartyLoginRequest, ThirdPartyLoginResponse> getThirdPartyLoginMethod;
    @Deprecated
    public static final MethodDescriptor<CarrierLoginRequest, LoginResponse> METHOD_CARRIER_LOGIN =
            getCarrierLoginMethodHelper();
    private static volatile MethodDescriptor<CarrierLoginRequest, LoginResponse> getCarrierLoginMethod;
    @Deprecated
    public static final MethodDescriptor<EncryptionParametersRequest, EncryptionParametersResponse> METHOD_GENERATE_CMCC_ENCRYPTION_PARAMETERS =
            getGenerateCmccEncryptionParametersMethodHelper();
    private static volatile MethodDescriptor<EncryptionParametersRequest, EncryptionParametersResponse> getGenerateCmccEncryptionParametersMethod;
    @Deprecated
    public static final MethodDescriptor<ThirdPartyBindRequest, LoginResponse> METHOD_THIRD_PARTY_BIND =
            getThirdPartyBindMethodHelper();
    private static volatile MethodDescriptor<ThirdPartyBindRequest, LoginResponse> getThirdPartyBindMethod;
    @Deprecated
    public static final MethodDescriptor<ThirdPartyLoginRequest, Empty> METHOD_THIRD_PARTY_BIND_ON_LOGIN =
            getThirdPartyBindOnLoginMethodHelper();
    private static volatile MethodDescriptor<ThirdPartyLoginRequest, Empty> getThirdPartyBindOnLoginMethod;
    @Deprecated
    public static final MethodDescriptor<ThirdPartyUnbindRequest, Empty> METHOD_THIRD_PARTY_UNBIND =
            getThirdPartyUnbindMethodHelper();
    private static volatile MethodDescriptor<ThirdPartyUnbindRequest, Empty> getThirdPartyUnbindMethod;
    @Deprecated
    public static final MethodDescriptor<Empty, ThirdPartyBindedListResponse> METHOD_THIRD_PARTY_BINDED_LIST =
            getThirdPartyBindedListMethodHelper();
    private static volatile MethodDescriptor<Empty, ThirdPartyBindedListResponse> getThirdPartyBindedListMethod;
    @Deprecated
    public static final MethodDescriptor<Empty, ListLoginedDevicesResponse> METHOD_LIST_LOGINED_DEVICES =
            getListLoginedDevicesMethodHelper();
    private static volatile MethodDescriptor<Empty, ListLoginedDevicesResponse> getListLoginedDevicesMethod;
    @Deprecated
    public static final MethodDescriptor<kickLoginedDeviceRequest, Empty> METHOD_KICK_LOGINED_DEVICE =
            getKickLoginedDeviceMethodHelper();
    private static volatile MethodDescriptor<kickLoginedDeviceRequest, Empty> getKickLoginedDeviceMethod;
    @Deprecated
    public static final MethodDescriptor<kickMultiLoginedDeviceRequest, Empty> METHOD_KICK_MULTI_LOGINED_DEVICE =
            getKickMultiLoginedDeviceMethodHelper();
    private static volatile MethodDescriptor<kickMultiLoginedDeviceRequest, Empty> getKickMultiLoginedDeviceMethod;
    @Deprecated
    public static final MethodDescriptor<Empty, AlipayAuthAccountResponse> METHOD_ALIPAY_AUTH_ACCOUNT =
            getAlipayAuthAccountMethodHelper();
    private static volatile MethodDescriptor<Empty, AlipayAuthAccountResponse> getAlipayAuthAccountMethod;
    @Deprecated
    public static final MethodDescriptor<AlipayGetSignRequest, AlipayGetSignResponse> METHOD_ALIPAY_GET_SIGN =
            getAlipayGetSignMethodHelper();
    private static volatile MethodDescriptor<AlipayGetSignRequest, AlipayGetSignResponse> getAlipayGetSignMethod;
    @Deprecated
    public static final MethodDescriptor<AlipayGetTokenRequest, AlipayGetTokenResponse> METHOD_ALIPAY_GET_TOKEN =
            getAlipayGetTokenMethodHelper();
    private static volatile MethodDescriptor<AlipayGetTokenRequest, AlipayGetTokenResponse> getAlipayGetTokenMethod;
    @Deprecated
    public static final MethodDescriptor<AlipayCheckNewUserRequest, AlipayCheckNewUserResponse> METHOD_ALIPAY_CHECK_NEW_USER =
            getAlipayCheckNewUserMethodHelper();
    private static volatile MethodDescriptor<AlipayCheckNewUserRequest, AlipayCheckNewUserResponse> getAlipayCheckNewUserMethod;
    @Deprecated
    public static final MethodDescriptor<AlipayChannelBindRequest, AlipayChannelBindResponse> METHOD_ALIPAY_CHANNEL_BIND =
            getAlipayChannelBindMethodHelper();
    private static volatile MethodDescriptor<AlipayChannelBindRequest, AlipayChannelBindResponse> getAlipayChannelBindMethod;
    @Deprecated
    public static final MethodDescriptor<GetProfileForWebRequest, GetProfileForWebResponse> METHOD_GET_PROFILE_FOR_WEB =
            getGetProfileForWebMethodHelper();
    private static volatile MethodDescriptor<GetProfileForWebRequest, GetProfileForWebResponse> getGetProfileForWebMethod;
    @Deprecated
    public static final MethodDescriptor<GetProfileRequest, UserProfile> METHOD_GET_PROFILE =
            getGetProfileMethodHelper();
    private static volatile MethodDescriptor<GetProfileRequest, UserProfile> getGetProfileMethod;
    @Deprecated
    public static final MethodDescriptor<GetProfilesRequest, GetProfilesResponse> METHOD_GET_PROFILES =
            getGetProfilesMethodHelper();
    private static volatile MethodDescriptor<GetProfilesRequest, GetProfilesResponse> getGetProfilesMethod;
    @Deprecated
    public static final MethodDescriptor<GetProfilesByAccIdRequest, GetProfilesByAccIdResponse> METHOD_GET_PROFILES_BY_ACC_ID =
            getGetProfilesByAccIdMethodHelper();
    private static volatile MethodDescriptor<GetProfilesByAccIdRequest, GetProfilesByAccIdResponse> getGetProfilesByAccIdMethod;
    /**
     * Empty request and NimToken response. Unlike most RPCs here, the response type's name does
     * not end in Response, so the response marshaller cannot be inferred from the method name.
     */
    @Deprecated
    public static final MethodDescriptor<Empty, NimToken> METHOD_GET_NIM_TOKEN =
            getGetNimTokenMethodHelper();
    private static volatile MethodDescriptor<Empty, NimToken> getGetNimTokenMethod;
    @Deprecated
    public static final MethodDescriptor<ContactsMatchRequest, ContactsMatchResponse> METHOD_CONTACTS_MATCH =
            getContactsMatchMethodHelper();
    private static volatile MethodDescriptor<ContactsMatchRequest, ContactsMatchResponse> getContactsMatchMethod;
    @Deprecated
    public static final MethodDescriptor<EditBasicInfoRequest, UserProfile> METHOD_EDIT_BASIC_INFO =
            getEditBasicInfoMethodHelper();
    private static volatile MethodDescriptor<EditBasicInfoRequest, UserProfile> getEditBasicInfoMethod;
    @Deprecated
    public static final MethodDescriptor<EditAvatarRequest, UserProfile> METHOD_EDIT_AVATAR =
            getEditAvatarMethodHelper();
    private static volatile MethodDescriptor<EditAvatarRequest, UserProfile> getEditAvatarMethod;
    @Deprecated
    public static final MethodDescriptor<EditLmIdRequest, UserProfile> METHOD_EDIT_LM_ID =
            getEditLmIdMethodHelper();
    private static volatile MethodDescriptor<EditLmIdRequest, UserProfile> getEditLmIdMethod;
    @Deprecated
    public static final MethodDescriptor<GenerateWatchWordRequest, GenerateWatchWordResponse> METHOD_GENERATE_WATCH_WORD =
            getGenerateWatchWordMethodHelper();
    private static volatile MethodDescriptor<GenerateWatchWordRequest, GenerateWatchWordResponse> getGenerateWatchWordMethod;
    @Deprecated
    public static final MethodDescriptor<ParseWatchWordRequest, ParseWatchWordResponse> METHOD_PARSE_WATCH_WORD =
            getParseWatchWordMethodHelper();
    private static volatile MethodDescriptor<ParseWatchWordRequest, ParseWatchWordResponse> getParseWatchWordMethod;
    @Deprecated
    public static final MethodDescriptor<InitPasswordRequest, Empty> METHOD_INIT_PASSWORD =
            getInitPasswordMethodHelper();
    private static volatile MethodDescriptor<InitPasswordRequest, Empty> getInitPasswordMethod;
    @Deprecated
    public static final MethodDescriptor<ChangePasswordRequest, Empty> METHOD_CHANGE_PASSWORD =
            getChangePasswordMethodHelper();
    private static volatile MethodDescriptor<ChangePasswordRequest, Empty> getChangePasswordMethod;
    @Deprecated
    public static final MethodDescriptor<ResetPasswordRequest, Empty> METHOD_RESET_PASSWORD =
            getResetPasswordMethodHelper();
    private static volatile MethodDescriptor<ResetPasswordRequest, Empty> getResetPasswordMethod;
    @Deprecated
    public static final MethodDescriptor<UpdateDeviceMuteStatusRequest, Empty> METHOD_UPDATE_DEVICE_MUTE_STATUS =
            getUpdateDeviceMuteStatusMethodHelper();
    private static volatile MethodDescriptor<UpdateDeviceMuteStatusRequest, Empty> getUpdateDeviceMuteStatusMethod;
    @Deprecated
    public static final MethodDescriptor<UserSettingsRequest, Empty> METHOD_UPDATE_USER_SETTINGS =
            getUpdateUserSettingsMethodHelper();
    private static volatile MethodDescriptor<UserSettingsRequest, Empty> getUpdateUserSettingsMethod;
    @Deprecated
    public static final MethodDescriptor<UcTokenRequest, UcTokenResponse> METHOD_GET_UC_TOKEN =
            getGetUcTokenMethodHelper();
    private static volatile MethodDescriptor<UcTokenRequest, UcTokenResponse> getGetUcTokenMethod;
    @Deprecated
    public static final MethodDescriptor<UpdateCellphoneRequest, UpdateCellphoneResponse> METHOD_UPDATE_CELLPHONE =
            getUpdateCellphoneMethodHelper();
    private static volatile MethodDescriptor<UpdateCellphoneRequest, UpdateCellphoneResponse> getUpdateCellphoneMethod;
    /**
     * Last of the 44 constants. Each of them is filled during class initialization, so by the time
     * outside code calls a getter or stub method, every cache is non-null and the helpers take
     * their lock-free path.
     */
    @Deprecated
    public static final MethodDescriptor<GetJwtTokenRequest, GetJwtTokenResponse> METHOD_GET_JWT_TOKEN =
            getGetJwtTokenMethodHelper();
    private static volatile MethodDescriptor<GetJwtTokenRequest, GetJwtTokenResponse> getGetJwtTokenMethod;
    /**
     * Cache for the service descriptor. No constant fills it during class initialization, so it
     * stays null until the first getServiceDescriptor call; bindService also makes that call.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * Private constructor. Every member is static or a nested class, so no instance of AccountGrpc
     * is ever needed.
     */
    private AccountGrpc() {
    }

    /**
     * Returns the cached descriptor through the helper, so repeated calls yield the same object
     * that the stubs, the service descriptor and bindService use.
     */
    public static MethodDescriptor<SendVerificationCodeRequest, SendVerificationCodeResponse> getSendVerificationCodeMethod() {
        return getSendVerificationCodeMethodHelper();
    }

    /**
     * Double-checked lazy initialization. The method reads the volatile cache once into a local;
     * if that is null, it locks AccountGrpc.class, reads again, and builds only if the value is
     * still null. The local copy keeps the fast path to one volatile read. The second check stops
     * two racing threads from each building and publishing a different descriptor.
     */
    private static MethodDescriptor<SendVerificationCodeRequest, SendVerificationCodeResponse> getSendVerificationCodeMethodHelper() {
        MethodDescriptor<SendVerificationCodeRequest, SendVerificationCodeResponse> getSendVerificationCodeMethod;
        // Fast path. Once class initialization has run, this read is non-null, so no lock is
        // taken.
        if ((getSendVerificationCodeMethod = AccountGrpc.getSendVerificationCodeMethod) == null) {
            // Every helper and getServiceDescriptor share this monitor. Java monitors are
            // reentrant, so getServiceDescriptor can call this helper while it already holds the
            // same lock.
            synchronized (AccountGrpc.class) {
                // Second check inside the lock. Another thread may have built and stored the
                // descriptor between the first read and this thread acquiring the lock.
                if ((getSendVerificationCodeMethod = AccountGrpc.getSendVerificationCodeMethod) == null) {
                    // The chained assignment writes the volatile field and the local together. The
                    // volatile write publishes the fully built descriptor, so any thread that
                    // later reads it as non-null sees all its settings. generateFullMethodName
                    // joins SERVICE_NAME and the method name with a slash, giving
                    // bullet.chat.Account/sendVerificationCode, which must match the path the peer
                    // uses.
                    AccountGrpc.getSendVerificationCodeMethod = getSendVerificationCodeMethod =
                            MethodDescriptor.<SendVerificationCodeRequest, SendVerificationCodeResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "sendVerificationCode"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(SendVerificationCodeRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(SendVerificationCodeResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        // Returns the local rather than the field. This avoids a second volatile read and returns
        // whichever object either path produced.
        return getSendVerificationCodeMethod;
    }

    public static MethodDescriptor<CheckVerificationCodeRequest, CheckVerificationCodeResponse> getCheckVerificationCodeMethod() {
        return getCheckVerificationCodeMethodHelper();
    }

    /**
     * Same double-checked build, for bullet.chat.Account/checkVerificationCode. The request
     * marshaller parses incoming bytes with the parser of CheckVerificationCodeRequest's default
     * instance; the response marshaller does the same for CheckVerificationCodeResponse.
     */
    private static MethodDescriptor<CheckVerificationCodeRequest, CheckVerificationCodeResponse> getCheckVerificationCodeMethodHelper() {
        MethodDescriptor<CheckVerificationCodeRequest, CheckVerificationCodeResponse> getCheckVerificationCodeMethod;
        if ((getCheckVerificationCodeMethod = AccountGrpc.getCheckVerificationCodeMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getCheckVerificationCodeMethod = AccountGrpc.getCheckVerificationCodeMethod) == null) {
                    AccountGrpc.getCheckVerificationCodeMethod = getCheckVerificationCodeMethod =
                            MethodDescriptor.<CheckVerificationCodeRequest, CheckVerificationCodeResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "checkVerificationCode"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(CheckVerificationCodeRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(CheckVerificationCodeResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getCheckVerificationCodeMethod;
    }

    public static MethodDescriptor<SignupRequest, LoginResponse> getSignupMethod() {
        return getSignupMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/signup. The request is SignupRequest, but the response marshaller
     * comes from LoginResponse, so a client decodes the signup reply as the same message type that
     * login returns.
     */
    private static MethodDescriptor<SignupRequest, LoginResponse> getSignupMethodHelper() {
        MethodDescriptor<SignupRequest, LoginResponse> getSignupMethod;
        if ((getSignupMethod = AccountGrpc.getSignupMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getSignupMethod = AccountGrpc.getSignupMethod) == null) {
                    AccountGrpc.getSignupMethod = getSignupMethod =
                            MethodDescriptor.<SignupRequest, LoginResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "signup"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(SignupRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(LoginResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getSignupMethod;
    }

    public static MethodDescriptor<multiSignupRequest, multiSignupResponse> getMultiSignupMethod() {
        return getMultiSignupMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/multiSignup. Its request and response message types,
     * multiSignupRequest and multiSignupResponse, begin in lower case and must be referred to
     * exactly that way here and in the stubs.
     */
    private static MethodDescriptor<multiSignupRequest, multiSignupResponse> getMultiSignupMethodHelper() {
        MethodDescriptor<multiSignupRequest, multiSignupResponse> getMultiSignupMethod;
        if ((getMultiSignupMethod = AccountGrpc.getMultiSignupMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getMultiSignupMethod = AccountGrpc.getMultiSignupMethod) == null) {
                    AccountGrpc.getMultiSignupMethod = getMultiSignupMethod =
                            MethodDescriptor.<multiSignupRequest, multiSignupResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "multiSignup"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(multiSignupRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(multiSignupResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getMultiSignupMethod;
    }

    public static MethodDescriptor<InviteSignupRequest, UserProfile> getInviteSignupMethod() {
        return getInviteSignupMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/inviteSignup. The reply is UserProfile rather than a dedicated
     * response message, so its response marshaller comes from UserProfile.getDefaultInstance().
     * UNARY tells ClientCalls and ServerCalls to expect exactly one message in each direction.
     */
    private static MethodDescriptor<InviteSignupRequest, UserProfile> getInviteSignupMethodHelper() {
        MethodDescriptor<InviteSignupRequest, UserProfile> getInviteSignupMethod;
        if ((getInviteSignupMethod = AccountGrpc.getInviteSignupMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getInviteSignupMethod = AccountGrpc.getInviteSignupMethod) == null) {
                    AccountGrpc.getInviteSignupMethod = getInviteSignupMethod =
                            MethodDescriptor.<InviteSignupRequest, UserProfile>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "inviteSignup"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(InviteSignupRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UserProfile.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getInviteSignupMethod;
    }

    public static MethodDescriptor<InviteSignupLinkRequest, InviteSignupLinkResponse> getInviteSignupLinkMethod() {
        return getInviteSignupLinkMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/inviteSignupLink with InviteSignupLinkRequest and
     * InviteSignupLinkResponse. setSampledToLocalTracing(true), set by this and every other
     * helper, marks the method as eligible for the library's local trace sampling.
     */
    private static MethodDescriptor<InviteSignupLinkRequest, InviteSignupLinkResponse> getInviteSignupLinkMethodHelper() {
        MethodDescriptor<InviteSignupLinkRequest, InviteSignupLinkResponse> getInviteSignupLinkMethod;
        if ((getInviteSignupLinkMethod = AccountGrpc.getInviteSignupLinkMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getInviteSignupLinkMethod = AccountGrpc.getInviteSignupLinkMethod) == null) {
                    AccountGrpc.getInviteSignupLinkMethod = getInviteSignupLinkMethod =
                            MethodDescriptor.<InviteSignupLinkRequest, InviteSignupLinkResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "inviteSignupLink"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(InviteSignupLinkRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(InviteSignupLinkResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getInviteSignupLinkMethod;
    }

    public static MethodDescriptor<LoginRequest, LoginResponse> getLoginMethod() {
        return getLoginMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/login. The string login is the method part of the request path.
     * Renaming it on only one side would make the server answer UNIMPLEMENTED, because it would
     * receive calls for a path it has no handler for.
     */
    private static MethodDescriptor<LoginRequest, LoginResponse> getLoginMethodHelper() {
        MethodDescriptor<LoginRequest, LoginResponse> getLoginMethod;
        if ((getLoginMethod = AccountGrpc.getLoginMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getLoginMethod = AccountGrpc.getLoginMethod) == null) {
                    AccountGrpc.getLoginMethod = getLoginMethod =
                            MethodDescriptor.<LoginRequest, LoginResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "login"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(LoginRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(LoginResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getLoginMethod;
    }

    public static MethodDescriptor<GenerateTempTokenRequest, GenerateTempTokenResponse> getGenerateTempTokenMethod() {
        return getGenerateTempTokenMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/generateTempToken. build() requires the method type, the full
     * name and both marshallers to be set, so leaving one out of the chain fails at class
     * initialization, not at call time.
     */
    private static MethodDescriptor<GenerateTempTokenRequest, GenerateTempTokenResponse> getGenerateTempTokenMethodHelper() {
        MethodDescriptor<GenerateTempTokenRequest, GenerateTempTokenResponse> getGenerateTempTokenMethod;
        if ((getGenerateTempTokenMethod = AccountGrpc.getGenerateTempTokenMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGenerateTempTokenMethod = AccountGrpc.getGenerateTempTokenMethod) == null) {
                    AccountGrpc.getGenerateTempTokenMethod = getGenerateTempTokenMethod =
                            MethodDescriptor.<GenerateTempTokenRequest, GenerateTempTokenResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "generateTempToken"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GenerateTempTokenRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(GenerateTempTokenResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGenerateTempTokenMethod;
    }

    public static MethodDescriptor<QrCodeLoginRequest, Empty> getQrCodeLoginMethod() {
        return getQrCodeLoginMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/qrCodeLogin. It takes QrCodeLoginRequest and answers Empty, so a
     * successful call carries no response fields back to the client.
     */
    private static MethodDescriptor<QrCodeLoginRequest, Empty> getQrCodeLoginMethodHelper() {
        MethodDescriptor<QrCodeLoginRequest, Empty> getQrCodeLoginMethod;
        if ((getQrCodeLoginMethod = AccountGrpc.getQrCodeLoginMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getQrCodeLoginMethod = AccountGrpc.getQrCodeLoginMethod) == null) {
                    AccountGrpc.getQrCodeLoginMethod = getQrCodeLoginMethod =
                            MethodDescriptor.<QrCodeLoginRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "qrCodeLogin"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(QrCodeLoginRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getQrCodeLoginMethod;
    }

    public static MethodDescriptor<Empty, Empty> getLogoutMethod() {
        return getLogoutMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/logout with Empty on both sides. An Empty message encodes to zero
     * bytes, so both the request and the reply bodies are empty on the wire.
     */
    private static MethodDescriptor<Empty, Empty> getLogoutMethodHelper() {
        MethodDescriptor<Empty, Empty> getLogoutMethod;
        if ((getLogoutMethod = AccountGrpc.getLogoutMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getLogoutMethod = AccountGrpc.getLogoutMethod) == null) {
                    AccountGrpc.getLogoutMethod = getLogoutMethod =
                            MethodDescriptor.<Empty, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "logout"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getLogoutMethod;
    }

    public static MethodDescriptor<ThirdPartyLoginRequest, ThirdPartyLoginResponse> getThirdPartyLoginMethod() {
        return getThirdPartyLoginMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/thirdPartyLogin. Its response type is ThirdPartyLoginResponse,
     * not LoginResponse, even though related methods such as thirdPartyBind reply with
     * LoginResponse.
     */
    private static MethodDescriptor<ThirdPartyLoginRequest, ThirdPartyLoginResponse> getThirdPartyLoginMethodHelper() {
        MethodDescriptor<ThirdPartyLoginRequest, ThirdPartyLoginResponse> getThirdPartyLoginMethod;
        if ((getThirdPartyLoginMethod = AccountGrpc.getThirdPartyLoginMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getThirdPartyLoginMethod = AccountGrpc.getThirdPartyLoginMethod) == null) {
                    AccountGrpc.getThirdPartyLoginMethod = getThirdPartyLoginMethod =
                            MethodDescriptor.<ThirdPartyLoginRequest, ThirdPartyLoginResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "thirdPartyLogin"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ThirdPartyLoginRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(ThirdPartyLoginResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getThirdPartyLoginMethod;
    }

    public static MethodDescriptor<CarrierLoginRequest, LoginResponse> getCarrierLoginMethod() {
        return getCarrierLoginMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/carrierLogin. It replies with LoginResponse, the same response
     * message as signup, login and thirdPartyBind.
     */
    private static MethodDescriptor<CarrierLoginRequest, LoginResponse> getCarrierLoginMethodHelper() {
        MethodDescriptor<CarrierLoginRequest, LoginResponse> getCarrierLoginMethod;
        if ((getCarrierLoginMethod = AccountGrpc.getCarrierLoginMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getCarrierLoginMethod = AccountGrpc.getCarrierLoginMethod) == null) {
                    AccountGrpc.getCarrierLoginMethod = getCarrierLoginMethod =
                            MethodDescriptor.<CarrierLoginRequest, LoginResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "carrierLogin"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(CarrierLoginRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(LoginResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getCarrierLoginMethod;
    }

    public static MethodDescriptor<EncryptionParametersRequest, EncryptionParametersResponse> getGenerateCmccEncryptionParametersMethod() {
        return getGenerateCmccEncryptionParametersMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/generateCmccEncryptionParameters. The method name carries a Cmcc
     * part that its message types EncryptionParametersRequest and EncryptionParametersResponse
     * lack, so the path cannot be derived from the message type names.
     */
    private static MethodDescriptor<EncryptionParametersRequest, EncryptionParametersResponse> getGenerateCmccEncryptionParametersMethodHelper() {
        MethodDescriptor<EncryptionParametersRequest, EncryptionParametersResponse> getGenerateCmccEncryptionParametersMethod;
        if ((getGenerateCmccEncryptionParametersMethod = AccountGrpc.getGenerateCmccEncryptionParametersMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGenerateCmccEncryptionParametersMethod = AccountGrpc.getGenerateCmccEncryptionParametersMethod) == null) {
                    AccountGrpc.getGenerateCmccEncryptionParametersMethod = getGenerateCmccEncryptionParametersMethod =
                            MethodDescriptor.<EncryptionParametersRequest, EncryptionParametersResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "generateCmccEncryptionParameters"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(EncryptionParametersRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(EncryptionParametersResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGenerateCmccEncryptionParametersMethod;
    }

    public static MethodDescriptor<ThirdPartyBindRequest, LoginResponse> getThirdPartyBindMethod() {
        return getThirdPartyBindMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/thirdPartyBind. It takes ThirdPartyBindRequest and replies with
     * LoginResponse.
     */
    private static MethodDescriptor<ThirdPartyBindRequest, LoginResponse> getThirdPartyBindMethodHelper() {
        MethodDescriptor<ThirdPartyBindRequest, LoginResponse> getThirdPartyBindMethod;
        if ((getThirdPartyBindMethod = AccountGrpc.getThirdPartyBindMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getThirdPartyBindMethod = AccountGrpc.getThirdPartyBindMethod) == null) {
                    AccountGrpc.getThirdPartyBindMethod = getThirdPartyBindMethod =
                            MethodDescriptor.<ThirdPartyBindRequest, LoginResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "thirdPartyBind"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ThirdPartyBindRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(LoginResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getThirdPartyBindMethod;
    }

    public static MethodDescriptor<ThirdPartyLoginRequest, Empty> getThirdPartyBindOnLoginMethod() {
        return getThirdPartyBindOnLoginMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/thirdPartyBindOnLogin. It reuses ThirdPartyLoginRequest as its
     * request marshaller's prototype but answers Empty, unlike thirdPartyLogin, which answers
     * ThirdPartyLoginResponse.
     */
    private static MethodDescriptor<ThirdPartyLoginRequest, Empty> getThirdPartyBindOnLoginMethodHelper() {
        MethodDescriptor<ThirdPartyLoginRequest, Empty> getThirdPartyBindOnLoginMethod;
        if ((getThirdPartyBindOnLoginMethod = AccountGrpc.getThirdPartyBindOnLoginMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getThirdPartyBindOnLoginMethod = AccountGrpc.getThirdPartyBindOnLoginMethod) == null) {
                    AccountGrpc.getThirdPartyBindOnLoginMethod = getThirdPartyBindOnLoginMethod =
                            MethodDescriptor.<ThirdPartyLoginRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "thirdPartyBindOnLogin"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ThirdPartyLoginRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getThirdPartyBindOnLoginMethod;
    }

    public static MethodDescriptor<ThirdPartyUnbindRequest, Empty> getThirdPartyUnbindMethod() {
        return getThirdPartyUnbindMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/thirdPartyUnbind with ThirdPartyUnbindRequest in and Empty out.
     */
    private static MethodDescriptor<ThirdPartyUnbindRequest, Empty> getThirdPartyUnbindMethodHelper() {
        MethodDescriptor<ThirdPartyUnbindRequest, Empty> getThirdPartyUnbindMethod;
        if ((getThirdPartyUnbindMethod = AccountGrpc.getThirdPartyUnbindMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getThirdPartyUnbindMethod = AccountGrpc.getThirdPartyUnbindMethod) == null) {
                    AccountGrpc.getThirdPartyUnbindMethod = getThirdPartyUnbindMethod =
                            MethodDescriptor.<ThirdPartyUnbindRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "thirdPartyUnbind"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ThirdPartyUnbindRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getThirdPartyUnbindMethod;
    }

    public static MethodDescriptor<Empty, ThirdPartyBindedListResponse> getThirdPartyBindedListMethod() {
        return getThirdPartyBindedListMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/thirdPartyBindedList. The request is Empty, so every call sends
     * the same zero-byte body, and only the response, ThirdPartyBindedListResponse, carries data.
     */
    private static MethodDescriptor<Empty, ThirdPartyBindedListResponse> getThirdPartyBindedListMethodHelper() {
        MethodDescriptor<Empty, ThirdPartyBindedListResponse> getThirdPartyBindedListMethod;
        if ((getThirdPartyBindedListMethod = AccountGrpc.getThirdPartyBindedListMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getThirdPartyBindedListMethod = AccountGrpc.getThirdPartyBindedListMethod) == null) {
                    AccountGrpc.getThirdPartyBindedListMethod = getThirdPartyBindedListMethod =
                            MethodDescriptor.<Empty, ThirdPartyBindedListResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "thirdPartyBindedList"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(ThirdPartyBindedListResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getThirdPartyBindedListMethod;
    }

    public static MethodDescriptor<Empty, ListLoginedDevicesResponse> getListLoginedDevicesMethod() {
        return getListLoginedDevicesMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/listLoginedDevices with Empty in and ListLoginedDevicesResponse
     * out. The request has no fields, so whatever identifies the caller cannot come from the
     * request message.
     */
    private static MethodDescriptor<Empty, ListLoginedDevicesResponse> getListLoginedDevicesMethodHelper() {
        MethodDescriptor<Empty, ListLoginedDevicesResponse> getListLoginedDevicesMethod;
        if ((getListLoginedDevicesMethod = AccountGrpc.getListLoginedDevicesMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getListLoginedDevicesMethod = AccountGrpc.getListLoginedDevicesMethod) == null) {
                    AccountGrpc.getListLoginedDevicesMethod = getListLoginedDevicesMethod =
                            MethodDescriptor.<Empty, ListLoginedDevicesResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "listLoginedDevices"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(ListLoginedDevicesResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getListLoginedDevicesMethod;
    }

    public static MethodDescriptor<kickLoginedDeviceRequest, Empty> getKickLoginedDeviceMethod() {
        return getKickLoginedDeviceMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/kickLoginedDevice. Its request type, kickLoginedDeviceRequest,
     * starts in lower case, and its reply is Empty.
     */
    private static MethodDescriptor<kickLoginedDeviceRequest, Empty> getKickLoginedDeviceMethodHelper() {
        MethodDescriptor<kickLoginedDeviceRequest, Empty> getKickLoginedDeviceMethod;
        if ((getKickLoginedDeviceMethod = AccountGrpc.getKickLoginedDeviceMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getKickLoginedDeviceMethod = AccountGrpc.getKickLoginedDeviceMethod) == null) {
                    AccountGrpc.getKickLoginedDeviceMethod = getKickLoginedDeviceMethod =
                            MethodDescriptor.<kickLoginedDeviceRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "kickLoginedDevice"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(kickLoginedDeviceRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getKickLoginedDeviceMethod;
    }

    public static MethodDescriptor<kickMultiLoginedDeviceRequest, Empty> getKickMultiLoginedDeviceMethod() {
        return getKickMultiLoginedDeviceMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/kickMultiLoginedDevice with kickMultiLoginedDeviceRequest in and
     * Empty out. Its descriptor is distinct from kickLoginedDevice's even though both answer
     * Empty.
     */
    private static MethodDescriptor<kickMultiLoginedDeviceRequest, Empty> getKickMultiLoginedDeviceMethodHelper() {
        MethodDescriptor<kickMultiLoginedDeviceRequest, Empty> getKickMultiLoginedDeviceMethod;
        if ((getKickMultiLoginedDeviceMethod = AccountGrpc.getKickMultiLoginedDeviceMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getKickMultiLoginedDeviceMethod = AccountGrpc.getKickMultiLoginedDeviceMethod) == null) {
                    AccountGrpc.getKickMultiLoginedDeviceMethod = getKickMultiLoginedDeviceMethod =
                            MethodDescriptor.<kickMultiLoginedDeviceRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "kickMultiLoginedDevice"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(kickMultiLoginedDeviceRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getKickMultiLoginedDeviceMethod;
    }

    public static MethodDescriptor<Empty, AlipayAuthAccountResponse> getAlipayAuthAccountMethod() {
        return getAlipayAuthAccountMethodHelper();
    }

    /**
     * Builds the descriptor for id 20. Its request is Empty, and its response marshaller comes
     * from its own response message's default instance.
     */
    private static MethodDescriptor<Empty, AlipayAuthAccountResponse> getAlipayAuthAccountMethodHelper() {
        MethodDescriptor<Empty, AlipayAuthAccountResponse> getAlipayAuthAccountMethod;
        if ((getAlipayAuthAccountMethod = AccountGrpc.getAlipayAuthAccountMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getAlipayAuthAccountMethod = AccountGrpc.getAlipayAuthAccountMethod) == null) {
                    AccountGrpc.getAlipayAuthAccountMethod = getAlipayAuthAccountMethod =
                            MethodDescriptor.<Empty, AlipayAuthAccountResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "alipayAuthAccount"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(AlipayAuthAccountResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getAlipayAuthAccountMethod;
    }

    public static MethodDescriptor<AlipayGetSignRequest, AlipayGetSignResponse> getAlipayGetSignMethod() {
        return getAlipayGetSignMethodHelper();
    }

    /**
     * Builds the descriptor for id 21. Each marshaller takes its parser from the default instance
     * passed in; that instance is an immutable prototype and is never modified by marshalling.
     */
    private static MethodDescriptor<AlipayGetSignRequest, AlipayGetSignResponse> getAlipayGetSignMethodHelper() {
        MethodDescriptor<AlipayGetSignRequest, AlipayGetSignResponse> getAlipayGetSignMethod;
        if ((getAlipayGetSignMethod = AccountGrpc.getAlipayGetSignMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getAlipayGetSignMethod = AccountGrpc.getAlipayGetSignMethod) == null) {
                    AccountGrpc.getAlipayGetSignMethod = getAlipayGetSignMethod =
                            MethodDescriptor.<AlipayGetSignRequest, AlipayGetSignResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "alipayGetSign"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(AlipayGetSignRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(AlipayGetSignResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getAlipayGetSignMethod;
    }

    public static MethodDescriptor<AlipayGetTokenRequest, AlipayGetTokenResponse> getAlipayGetTokenMethod() {
        return getAlipayGetTokenMethodHelper();
    }

    /**
     * Builds the descriptor for id 22. The finished MethodDescriptor is immutable, so one instance
     * can be shared by every stub, thread and server binding without copying.
     */
    private static MethodDescriptor<AlipayGetTokenRequest, AlipayGetTokenResponse> getAlipayGetTokenMethodHelper() {
        MethodDescriptor<AlipayGetTokenRequest, AlipayGetTokenResponse> getAlipayGetTokenMethod;
        if ((getAlipayGetTokenMethod = AccountGrpc.getAlipayGetTokenMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getAlipayGetTokenMethod = AccountGrpc.getAlipayGetTokenMethod) == null) {
                    AccountGrpc.getAlipayGetTokenMethod = getAlipayGetTokenMethod =
                            MethodDescriptor.<AlipayGetTokenRequest, AlipayGetTokenResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "alipayGetToken"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(AlipayGetTokenRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(AlipayGetTokenResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getAlipayGetTokenMethod;
    }

    public static MethodDescriptor<AlipayCheckNewUserRequest, AlipayCheckNewUserResponse> getAlipayCheckNewUserMethod() {
        return getAlipayCheckNewUserMethodHelper();
    }

    /**
     * Builds the descriptor for id 23. Like every helper, it sets the method type to UNARY;
     * ServerCalls.asyncUnaryCall in bindService only serves methods of that type.
     */
    private static MethodDescriptor<AlipayCheckNewUserRequest, AlipayCheckNewUserResponse> getAlipayCheckNewUserMethodHelper() {
        MethodDescriptor<AlipayCheckNewUserRequest, AlipayCheckNewUserResponse> getAlipayCheckNewUserMethod;
        if ((getAlipayCheckNewUserMethod = AccountGrpc.getAlipayCheckNewUserMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getAlipayCheckNewUserMethod = AccountGrpc.getAlipayCheckNewUserMethod) == null) {
                    AccountGrpc.getAlipayCheckNewUserMethod = getAlipayCheckNewUserMethod =
                            MethodDescriptor.<AlipayCheckNewUserRequest, AlipayCheckNewUserResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "alipayCheckNewUser"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(AlipayCheckNewUserRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(AlipayCheckNewUserResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getAlipayCheckNewUserMethod;
    }

    public static MethodDescriptor<AlipayChannelBindRequest, AlipayChannelBindResponse> getAlipayChannelBindMethod() {
        return getAlipayChannelBindMethodHelper();
    }

    /**
     * Builds the descriptor for id 24, the last of the five consecutive ids 20 to 24. It follows
     * the same build-once, cache-forever pattern.
     */
    private static MethodDescriptor<AlipayChannelBindRequest, AlipayChannelBindResponse> getAlipayChannelBindMethodHelper() {
        MethodDescriptor<AlipayChannelBindRequest, AlipayChannelBindResponse> getAlipayChannelBindMethod;
        if ((getAlipayChannelBindMethod = AccountGrpc.getAlipayChannelBindMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getAlipayChannelBindMethod = AccountGrpc.getAlipayChannelBindMethod) == null) {
                    AccountGrpc.getAlipayChannelBindMethod = getAlipayChannelBindMethod =
                            MethodDescriptor.<AlipayChannelBindRequest, AlipayChannelBindResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "alipayChannelBind"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(AlipayChannelBindRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(AlipayChannelBindResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getAlipayChannelBindMethod;
    }

    public static MethodDescriptor<GetProfileForWebRequest, GetProfileForWebResponse> getGetProfileForWebMethod() {
        return getGetProfileForWebMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getProfileForWeb with GetProfileForWebRequest and
     * GetProfileForWebResponse. This is a different RPC from getProfile, which replies with
     * UserProfile.
     */
    private static MethodDescriptor<GetProfileForWebRequest, GetProfileForWebResponse> getGetProfileForWebMethodHelper() {
        MethodDescriptor<GetProfileForWebRequest, GetProfileForWebResponse> getGetProfileForWebMethod;
        if ((getGetProfileForWebMethod = AccountGrpc.getGetProfileForWebMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetProfileForWebMethod = AccountGrpc.getGetProfileForWebMethod) == null) {
                    AccountGrpc.getGetProfileForWebMethod = getGetProfileForWebMethod =
                            MethodDescriptor.<GetProfileForWebRequest, GetProfileForWebResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getProfileForWeb"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GetProfileForWebRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(GetProfileForWebResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetProfileForWebMethod;
    }

    public static MethodDescriptor<GetProfileRequest, UserProfile> getGetProfileMethod() {
        return getGetProfileMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getProfile. GetProfileRequest goes in and UserProfile comes out;
     * UserProfile is also the reply of inviteSignup and the three edit RPCs.
     */
    private static MethodDescriptor<GetProfileRequest, UserProfile> getGetProfileMethodHelper() {
        MethodDescriptor<GetProfileRequest, UserProfile> getGetProfileMethod;
        if ((getGetProfileMethod = AccountGrpc.getGetProfileMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetProfileMethod = AccountGrpc.getGetProfileMethod) == null) {
                    AccountGrpc.getGetProfileMethod = getGetProfileMethod =
                            MethodDescriptor.<GetProfileRequest, UserProfile>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getProfile"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GetProfileRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UserProfile.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetProfileMethod;
    }

    public static MethodDescriptor<GetProfilesRequest, GetProfilesResponse> getGetProfilesMethod() {
        return getGetProfilesMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getProfiles with GetProfilesRequest and GetProfilesResponse. It
     * is kept separate from getProfile because its response message differs.
     */
    private static MethodDescriptor<GetProfilesRequest, GetProfilesResponse> getGetProfilesMethodHelper() {
        MethodDescriptor<GetProfilesRequest, GetProfilesResponse> getGetProfilesMethod;
        if ((getGetProfilesMethod = AccountGrpc.getGetProfilesMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetProfilesMethod = AccountGrpc.getGetProfilesMethod) == null) {
                    AccountGrpc.getGetProfilesMethod = getGetProfilesMethod =
                            MethodDescriptor.<GetProfilesRequest, GetProfilesResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getProfiles"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GetProfilesRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(GetProfilesResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetProfilesMethod;
    }

    public static MethodDescriptor<GetProfilesByAccIdRequest, GetProfilesByAccIdResponse> getGetProfilesByAccIdMethod() {
        return getGetProfilesByAccIdMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getProfilesByAccId with GetProfilesByAccIdRequest and
     * GetProfilesByAccIdResponse.
     */
    private static MethodDescriptor<GetProfilesByAccIdRequest, GetProfilesByAccIdResponse> getGetProfilesByAccIdMethodHelper() {
        MethodDescriptor<GetProfilesByAccIdRequest, GetProfilesByAccIdResponse> getGetProfilesByAccIdMethod;
        if ((getGetProfilesByAccIdMethod = AccountGrpc.getGetProfilesByAccIdMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetProfilesByAccIdMethod = AccountGrpc.getGetProfilesByAccIdMethod) == null) {
                    AccountGrpc.getGetProfilesByAccIdMethod = getGetProfilesByAccIdMethod =
                            MethodDescriptor.<GetProfilesByAccIdRequest, GetProfilesByAccIdResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getProfilesByAccId"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GetProfilesByAccIdRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(GetProfilesByAccIdResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetProfilesByAccIdMethod;
    }

    public static MethodDescriptor<Empty, NimToken> getGetNimTokenMethod() {
        return getGetNimTokenMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getNimToken. The request is Empty and the response marshaller is
     * built from NimToken.getDefaultInstance().
     */
    private static MethodDescriptor<Empty, NimToken> getGetNimTokenMethodHelper() {
        MethodDescriptor<Empty, NimToken> getGetNimTokenMethod;
        if ((getGetNimTokenMethod = AccountGrpc.getGetNimTokenMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetNimTokenMethod = AccountGrpc.getGetNimTokenMethod) == null) {
                    AccountGrpc.getGetNimTokenMethod = getGetNimTokenMethod =
                            MethodDescriptor.<Empty, NimToken>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getNimToken"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(NimToken.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetNimTokenMethod;
    }

    public static MethodDescriptor<ContactsMatchRequest, ContactsMatchResponse> getContactsMatchMethod() {
        return getContactsMatchMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/contactsMatch with ContactsMatchRequest and
     * ContactsMatchResponse.
     */
    private static MethodDescriptor<ContactsMatchRequest, ContactsMatchResponse> getContactsMatchMethodHelper() {
        MethodDescriptor<ContactsMatchRequest, ContactsMatchResponse> getContactsMatchMethod;
        if ((getContactsMatchMethod = AccountGrpc.getContactsMatchMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getContactsMatchMethod = AccountGrpc.getContactsMatchMethod) == null) {
                    AccountGrpc.getContactsMatchMethod = getContactsMatchMethod =
                            MethodDescriptor.<ContactsMatchRequest, ContactsMatchResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "contactsMatch"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ContactsMatchRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(ContactsMatchResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getContactsMatchMethod;
    }

    public static MethodDescriptor<EditBasicInfoRequest, UserProfile> getEditBasicInfoMethod() {
        return getEditBasicInfoMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/editBasicInfo. It replies with UserProfile, so a client gets back
     * a whole profile message rather than a status-only reply.
     */
    private static MethodDescriptor<EditBasicInfoRequest, UserProfile> getEditBasicInfoMethodHelper() {
        MethodDescriptor<EditBasicInfoRequest, UserProfile> getEditBasicInfoMethod;
        if ((getEditBasicInfoMethod = AccountGrpc.getEditBasicInfoMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getEditBasicInfoMethod = AccountGrpc.getEditBasicInfoMethod) == null) {
                    AccountGrpc.getEditBasicInfoMethod = getEditBasicInfoMethod =
                            MethodDescriptor.<EditBasicInfoRequest, UserProfile>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editBasicInfo"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(EditBasicInfoRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UserProfile.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getEditBasicInfoMethod;
    }

    public static MethodDescriptor<EditAvatarRequest, UserProfile> getEditAvatarMethod() {
        return getEditAvatarMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/editAvatar with EditAvatarRequest in and UserProfile out.
     */
    private static MethodDescriptor<EditAvatarRequest, UserProfile> getEditAvatarMethodHelper() {
        MethodDescriptor<EditAvatarRequest, UserProfile> getEditAvatarMethod;
        if ((getEditAvatarMethod = AccountGrpc.getEditAvatarMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getEditAvatarMethod = AccountGrpc.getEditAvatarMethod) == null) {
                    AccountGrpc.getEditAvatarMethod = getEditAvatarMethod =
                            MethodDescriptor.<EditAvatarRequest, UserProfile>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editAvatar"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(EditAvatarRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UserProfile.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getEditAvatarMethod;
    }

    public static MethodDescriptor<EditLmIdRequest, UserProfile> getEditLmIdMethod() {
        return getEditLmIdMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/editLmId with EditLmIdRequest in and UserProfile out.
     */
    private static MethodDescriptor<EditLmIdRequest, UserProfile> getEditLmIdMethodHelper() {
        MethodDescriptor<EditLmIdRequest, UserProfile> getEditLmIdMethod;
        if ((getEditLmIdMethod = AccountGrpc.getEditLmIdMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getEditLmIdMethod = AccountGrpc.getEditLmIdMethod) == null) {
                    AccountGrpc.getEditLmIdMethod = getEditLmIdMethod =
                            MethodDescriptor.<EditLmIdRequest, UserProfile>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "editLmId"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(EditLmIdRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UserProfile.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getEditLmIdMethod;
    }

    public static MethodDescriptor<GenerateWatchWordRequest, GenerateWatchWordResponse> getGenerateWatchWordMethod() {
        return getGenerateWatchWordMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/generateWatchWord with GenerateWatchWordRequest and
     * GenerateWatchWordResponse.
     */
    private static MethodDescriptor<GenerateWatchWordRequest, GenerateWatchWordResponse> getGenerateWatchWordMethodHelper() {
        MethodDescriptor<GenerateWatchWordRequest, GenerateWatchWordResponse> getGenerateWatchWordMethod;
        if ((getGenerateWatchWordMethod = AccountGrpc.getGenerateWatchWordMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGenerateWatchWordMethod = AccountGrpc.getGenerateWatchWordMethod) == null) {
                    AccountGrpc.getGenerateWatchWordMethod = getGenerateWatchWordMethod =
                            MethodDescriptor.<GenerateWatchWordRequest, GenerateWatchWordResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "generateWatchWord"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GenerateWatchWordRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(GenerateWatchWordResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGenerateWatchWordMethod;
    }

    public static MethodDescriptor<ParseWatchWordRequest, ParseWatchWordResponse> getParseWatchWordMethod() {
        return getParseWatchWordMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/parseWatchWord with ParseWatchWordRequest and
     * ParseWatchWordResponse.
     */
    private static MethodDescriptor<ParseWatchWordRequest, ParseWatchWordResponse> getParseWatchWordMethodHelper() {
        MethodDescriptor<ParseWatchWordRequest, ParseWatchWordResponse> getParseWatchWordMethod;
        if ((getParseWatchWordMethod = AccountGrpc.getParseWatchWordMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getParseWatchWordMethod = AccountGrpc.getParseWatchWordMethod) == null) {
                    AccountGrpc.getParseWatchWordMethod = getParseWatchWordMethod =
                            MethodDescriptor.<ParseWatchWordRequest, ParseWatchWordResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "parseWatchWord"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ParseWatchWordRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(ParseWatchWordResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getParseWatchWordMethod;
    }

    public static MethodDescriptor<InitPasswordRequest, Empty> getInitPasswordMethod() {
        return getInitPasswordMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/initPassword. The reply is Empty, so success is signalled only by
     * an OK status, not by any response field.
     */
    private static MethodDescriptor<InitPasswordRequest, Empty> getInitPasswordMethodHelper() {
        MethodDescriptor<InitPasswordRequest, Empty> getInitPasswordMethod;
        if ((getInitPasswordMethod = AccountGrpc.getInitPasswordMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getInitPasswordMethod = AccountGrpc.getInitPasswordMethod) == null) {
                    AccountGrpc.getInitPasswordMethod = getInitPasswordMethod =
                            MethodDescriptor.<InitPasswordRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "initPassword"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(InitPasswordRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getInitPasswordMethod;
    }

    public static MethodDescriptor<ChangePasswordRequest, Empty> getChangePasswordMethod() {
        return getChangePasswordMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/changePassword with ChangePasswordRequest in and Empty out.
     */
    private static MethodDescriptor<ChangePasswordRequest, Empty> getChangePasswordMethodHelper() {
        MethodDescriptor<ChangePasswordRequest, Empty> getChangePasswordMethod;
        if ((getChangePasswordMethod = AccountGrpc.getChangePasswordMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getChangePasswordMethod = AccountGrpc.getChangePasswordMethod) == null) {
                    AccountGrpc.getChangePasswordMethod = getChangePasswordMethod =
                            MethodDescriptor.<ChangePasswordRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "changePassword"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ChangePasswordRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getChangePasswordMethod;
    }

    public static MethodDescriptor<ResetPasswordRequest, Empty> getResetPasswordMethod() {
        return getResetPasswordMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/resetPassword with ResetPasswordRequest in and Empty out.
     */
    private static MethodDescriptor<ResetPasswordRequest, Empty> getResetPasswordMethodHelper() {
        MethodDescriptor<ResetPasswordRequest, Empty> getResetPasswordMethod;
        if ((getResetPasswordMethod = AccountGrpc.getResetPasswordMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getResetPasswordMethod = AccountGrpc.getResetPasswordMethod) == null) {
                    AccountGrpc.getResetPasswordMethod = getResetPasswordMethod =
                            MethodDescriptor.<ResetPasswordRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "resetPassword"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(ResetPasswordRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getResetPasswordMethod;
    }

    public static MethodDescriptor<UpdateDeviceMuteStatusRequest, Empty> getUpdateDeviceMuteStatusMethod() {
        return getUpdateDeviceMuteStatusMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/updateDeviceMuteStatus with UpdateDeviceMuteStatusRequest in and
     * Empty out.
     */
    private static MethodDescriptor<UpdateDeviceMuteStatusRequest, Empty> getUpdateDeviceMuteStatusMethodHelper() {
        MethodDescriptor<UpdateDeviceMuteStatusRequest, Empty> getUpdateDeviceMuteStatusMethod;
        if ((getUpdateDeviceMuteStatusMethod = AccountGrpc.getUpdateDeviceMuteStatusMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getUpdateDeviceMuteStatusMethod = AccountGrpc.getUpdateDeviceMuteStatusMethod) == null) {
                    AccountGrpc.getUpdateDeviceMuteStatusMethod = getUpdateDeviceMuteStatusMethod =
                            MethodDescriptor.<UpdateDeviceMuteStatusRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateDeviceMuteStatus"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(UpdateDeviceMuteStatusRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdateDeviceMuteStatusMethod;
    }

    public static MethodDescriptor<UserSettingsRequest, Empty> getUpdateUserSettingsMethod() {
        return getUpdateUserSettingsMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/updateUserSettings. Its request type is UserSettingsRequest, not
     * UpdateUserSettingsRequest, so the request type name does not follow the method name.
     */
    private static MethodDescriptor<UserSettingsRequest, Empty> getUpdateUserSettingsMethodHelper() {
        MethodDescriptor<UserSettingsRequest, Empty> getUpdateUserSettingsMethod;
        if ((getUpdateUserSettingsMethod = AccountGrpc.getUpdateUserSettingsMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getUpdateUserSettingsMethod = AccountGrpc.getUpdateUserSettingsMethod) == null) {
                    AccountGrpc.getUpdateUserSettingsMethod = getUpdateUserSettingsMethod =
                            MethodDescriptor.<UserSettingsRequest, Empty>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateUserSettings"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(UserSettingsRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdateUserSettingsMethod;
    }

    public static MethodDescriptor<UcTokenRequest, UcTokenResponse> getGetUcTokenMethod() {
        return getGetUcTokenMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getUcToken with UcTokenRequest and UcTokenResponse.
     */
    private static MethodDescriptor<UcTokenRequest, UcTokenResponse> getGetUcTokenMethodHelper() {
        MethodDescriptor<UcTokenRequest, UcTokenResponse> getGetUcTokenMethod;
        if ((getGetUcTokenMethod = AccountGrpc.getGetUcTokenMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetUcTokenMethod = AccountGrpc.getGetUcTokenMethod) == null) {
                    AccountGrpc.getGetUcTokenMethod = getGetUcTokenMethod =
                            MethodDescriptor.<UcTokenRequest, UcTokenResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getUcToken"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(UcTokenRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UcTokenResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetUcTokenMethod;
    }

    public static MethodDescriptor<UpdateCellphoneRequest, UpdateCellphoneResponse> getUpdateCellphoneMethod() {
        return getUpdateCellphoneMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/updateCellphone. Unlike the other update RPCs, which reply Empty,
     * this one replies with UpdateCellphoneResponse.
     */
    private static MethodDescriptor<UpdateCellphoneRequest, UpdateCellphoneResponse> getUpdateCellphoneMethodHelper() {
        MethodDescriptor<UpdateCellphoneRequest, UpdateCellphoneResponse> getUpdateCellphoneMethod;
        if ((getUpdateCellphoneMethod = AccountGrpc.getUpdateCellphoneMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getUpdateCellphoneMethod = AccountGrpc.getUpdateCellphoneMethod) == null) {
                    AccountGrpc.getUpdateCellphoneMethod = getUpdateCellphoneMethod =
                            MethodDescriptor.<UpdateCellphoneRequest, UpdateCellphoneResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateCellphone"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(UpdateCellphoneRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(UpdateCellphoneResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdateCellphoneMethod;
    }

    /**
     * Goes through the helper rather than reading the cache directly. It therefore returns a valid
     * descriptor even if the cache were still null, for example when called during class
     * initialization before the matching constant's line has run.
     */
    public static MethodDescriptor<GetJwtTokenRequest, GetJwtTokenResponse> getGetJwtTokenMethod() {
        return getGetJwtTokenMethodHelper();
    }

    /**
     * Builds bullet.chat.Account/getJwtToken with GetJwtTokenRequest and GetJwtTokenResponse. It
     * is the last of the helpers that getServiceDescriptor adds.
     */
    private static MethodDescriptor<GetJwtTokenRequest, GetJwtTokenResponse> getGetJwtTokenMethodHelper() {
        MethodDescriptor<GetJwtTokenRequest, GetJwtTokenResponse> getGetJwtTokenMethod;
        if ((getGetJwtTokenMethod = AccountGrpc.getGetJwtTokenMethod) == null) {
            synchronized (AccountGrpc.class) {
                if ((getGetJwtTokenMethod = AccountGrpc.getGetJwtTokenMethod) == null) {
                    AccountGrpc.getGetJwtTokenMethod = getGetJwtTokenMethod =
                            MethodDescriptor.<GetJwtTokenRequest, GetJwtTokenResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getJwtToken"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(GetJwtTokenRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(GetJwtTokenResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetJwtTokenMethod;
    }

    /**
     * Creates the callback-style stub. Calls return at once and replies arrive through the
     * observer. The stub starts with default CallOptions; per-call settings such as a deadline
     * come from AbstractStub's with* methods, which return modified copies made through build.
     */
    public static AccountStub newStub(Channel channel) {
        return new AccountStub(channel);
    }

    /**
     * Creates the stub whose methods block the calling thread until the reply or a failure
     * arrives. Calling it from a thread that the channel needs for its own work can stall the
     * call.
     */
    public static AccountBlockingStub newBlockingStub(
            Channel channel) {
        return new AccountBlockingStub(channel);
    }

    /**
     * Creates the stub whose methods return a ListenableFuture at once. The future completes with
     * the reply or fails with the call's status.
     */
    public static AccountFutureStub newFutureStub(
            Channel channel) {
        return new AccountFutureStub(channel);
    }

    /**
     * Builds the service descriptor lazily, with the same double-checked pattern as the helpers.
     * It lists all 44 method descriptors under SERVICE_NAME, and bindService uses it as the base
     * of the server definition.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        // Reads the volatile field once into a local, so the common path costs a single volatile
        // read.
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (AccountGrpc.class) {
                // Re-reads under the lock, because another thread may have finished building
                // between the first read and acquiring the lock.
                result = serviceDescriptor;
                if (result == null) {
                    // Adds the descriptors in id order 0 to 43. The helpers run under the lock
                    // already held, which is allowed because monitors are reentrant. The
                    // ServiceDescriptor builder rejects duplicate full names and methods whose
                    // service part differs from SERVICE_NAME, so such a mistake throws
                    // IllegalArgumentException here.
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .addMethod(getSendVerificationCodeMethodHelper())
                            .addMethod(getCheckVerificationCodeMethodHelper())
                            .addMethod(getSignupMethodHelper())
                            .addMethod(getMultiSignupMethodHelper())
                            .addMethod(getInviteSignupMethodHelper())
                            .addMethod(getInviteSignupLinkMethodHelper())
                            .addMethod(getLoginMethodHelper())
                            .addMethod(getGenerateTempTokenMethodHelper())
                            .addMethod(getQrCodeLoginMethodHelper())
                            .addMethod(getLogoutMethodHelper())
                            .addMethod(getThirdPartyLoginMethodHelper())
                            .addMethod(getCarrierLoginMethodHelper())
                            .addMethod(getGenerateCmccEncryptionParametersMethodHelper())
                            .addMethod(getThirdPartyBindMethodHelper())
                            .addMethod(getThirdPartyBindOnLoginMethodHelper())
                            .addMethod(getThirdPartyUnbindMethodHelper())
                            .addMethod(getThirdPartyBindedListMethodHelper())
                            .addMethod(getListLoginedDevicesMethodHelper())
                            .addMethod(getKickLoginedDeviceMethodHelper())
                            .addMethod(getKickMultiLoginedDeviceMethodHelper())
                            .addMethod(getAlipayAuthAccountMethodHelper())
                            .addMethod(getAlipayGetSignMethodHelper())
                            .addMethod(getAlipayGetTokenMethodHelper())
                            .addMethod(getAlipayCheckNewUserMethodHelper())
                            .addMethod(getAlipayChannelBindMethodHelper())
                            .addMethod(getGetProfileForWebMethodHelper())
                            .addMethod(getGetProfileMethodHelper())
                            .addMethod(getGetProfilesMethodHelper())
                            .addMethod(getGetProfilesByAccIdMethodHelper())
                            .addMethod(getGetNimTokenMethodHelper())
                            .addMethod(getContactsMatchMethodHelper())
                            .addMethod(getEditBasicInfoMethodHelper())
                            .addMethod(getEditAvatarMethodHelper())
                            .addMethod(getEditLmIdMethodHelper())
                            .addMethod(getGenerateWatchWordMethodHelper())
                            .addMethod(getParseWatchWordMethodHelper())
                            .addMethod(getInitPasswordMethodHelper())
                            .addMethod(getChangePasswordMethodHelper())
                            .addMethod(getResetPasswordMethodHelper())
                            .addMethod(getUpdateDeviceMuteStatusMethodHelper())
                            .addMethod(getUpdateUserSettingsMethodHelper())
                            .addMethod(getGetUcTokenMethodHelper())
                            .addMethod(getUpdateCellphoneMethodHelper())
                            .addMethod(getGetJwtTokenMethodHelper())
                            .build();
                }
            }
        }
        // Returns the local. Whether this thread built the descriptor or another did, every caller
        // gets the one published instance.
        return result;
    }

    /**
     * Asynchronous stub, an immutable holder of a channel and CallOptions. Each method creates a
     * new ClientCall from the channel using the cached descriptor and the current options, starts
     * it, and returns without waiting. The reply or a StatusRuntimeException goes to the observer.
     */
    public static final class AccountStub extends AbstractStub<AccountStub> {
        /**
         * Used by newStub. The new stub starts with default call options.
         */
        private AccountStub(Channel channel) {
            super(channel);
        }

        /**
         * Used only by build, which carries changed options into a new instance instead of
         * mutating this one.
         */
        private AccountStub(Channel channel,
                                          CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this to make the copy returned by withDeadline, withCallCredentials
         * and similar methods. Returning the concrete type keeps the copy an AccountStub, so its
         * RPC methods stay available.
         */
        @Override
        protected AccountStub build(Channel channel,
                                                  CallOptions callOptions) {
            return new AccountStub(channel, callOptions);
        }

        /**
         * The observer receives one onNext carrying the SendVerificationCodeResponse followed by
         * onCompleted, or a single onError. These callbacks run on a thread chosen by the
         * channel's executor, not on the caller's thread.
         */
        public void sendVerificationCode(SendVerificationCodeRequest request,
                                                      StreamObserver<SendVerificationCodeResponse> responseObserver) {
            // A fresh ClientCall is created for each invocation, and getCallOptions() is read at
            // this moment. A deadline set on the stub therefore applies to each call separately.
            ClientCalls.asyncUnaryCall(getChannel().newCall(getSendVerificationCodeMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Same pattern for checkVerificationCode. The method returns before the server has seen
         * the request, so callers must not assume the check happened when it returns.
         */
        public void checkVerificationCode(CheckVerificationCodeRequest request,
                                                       StreamObserver<CheckVerificationCodeResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getCheckVerificationCodeMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * The reply for signup is decoded as LoginResponse, so an observer written for login's
         * replies can also be used here.
         */
        public void signup(SignupRequest request,
                                        StreamObserver<LoginResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getSignupMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a multiSignupRequest and delivers a multiSignupResponse to the observer.
         */
        public void multiSignup(multiSignupRequest request,
                                             StreamObserver<multiSignupResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getMultiSignupMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers the reply as a UserProfile, the same type that getProfile and the edit RPCs
         * deliver.
         */
        public void inviteSignup(InviteSignupRequest request,
                                              StreamObserver<UserProfile> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getInviteSignupMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends an InviteSignupLinkRequest, and the observer receives an InviteSignupLinkResponse.
         */
        public void inviteSignupLink(InviteSignupLinkRequest request,
                                                  StreamObserver<InviteSignupLinkResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getInviteSignupLinkMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Starts the login call and returns. A failure status reaches the observer's onError,
         * never an exception thrown from this method.
         */
        public void login(LoginRequest request,
                                       StreamObserver<LoginResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getLoginMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a GenerateTempTokenRequest and delivers a GenerateTempTokenResponse.
         */
        public void generateTempToken(GenerateTempTokenRequest request,
                                                   StreamObserver<GenerateTempTokenResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGenerateTempTokenMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * The reply type is Empty, so onNext only confirms that the server replied; the meaningful
         * signal is onCompleted versus onError.
         */
        public void qrCodeLogin(QrCodeLoginRequest request,
                                             StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getQrCodeLoginMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Pass Empty.getDefaultInstance() as the request. It has no fields and encodes to zero
         * bytes.
         */
        public void logout(Empty request,
                                        StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getLogoutMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * The observer gets a ThirdPartyLoginResponse, not a LoginResponse.
         */
        public void thirdPartyLogin(ThirdPartyLoginRequest request,
                                                 StreamObserver<ThirdPartyLoginResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getThirdPartyLoginMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Replies with LoginResponse, like signup, login and thirdPartyBind.
         */
        public void carrierLogin(CarrierLoginRequest request,
                                              StreamObserver<LoginResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getCarrierLoginMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * The Java method name matches the path name generateCmccEncryptionParameters, while its
         * messages are named EncryptionParametersRequest and EncryptionParametersResponse.
         */
        public void generateCmccEncryptionParameters(EncryptionParametersRequest request,
                                                                  StreamObserver<EncryptionParametersResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGenerateCmccEncryptionParametersMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Replies with LoginResponse even though the request is a ThirdPartyBindRequest.
         */
        public void thirdPartyBind(ThirdPartyBindRequest request,
                                                StreamObserver<LoginResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getThirdPartyBindMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Takes ThirdPartyLoginRequest like thirdPartyLogin, but goes to a different path and
         * replies Empty.
         */
        public void thirdPartyBindOnLogin(ThirdPartyLoginRequest request,
                                                       StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getThirdPartyBindOnLoginMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a ThirdPartyUnbindRequest, and the only reply content is an Empty.
         */
        public void thirdPartyUnbind(ThirdPartyUnbindRequest request,
                                                  StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getThirdPartyUnbindMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Takes Empty, so the server receives no parameters from the request; the
         * ThirdPartyBindedListResponse carries the result.
         */
        public void thirdPartyBindedList(Empty request,
                                                      StreamObserver<ThirdPartyBindedListResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getThirdPartyBindedListMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Takes Empty and delivers a ListLoginedDevicesResponse to the observer.
         */
        public void listLoginedDevices(Empty request,
                                                    StreamObserver<ListLoginedDevicesResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getListLoginedDevicesMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Request type kickLoginedDeviceRequest, reply Empty.
         */
        public void kickLoginedDevice(kickLoginedDeviceRequest request,
                                                   StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getKickLoginedDeviceMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Request type kickMultiLoginedDeviceRequest, reply Empty. It uses a separate path from
         * kickLoginedDevice.
         */
        public void kickMultiLoginedDevice(kickMultiLoginedDeviceRequest request,
                                                        StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getKickMultiLoginedDeviceMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * The request is Empty, so pass Empty.getDefaultInstance(). The observer receives this
         * RPC's dedicated response type.
         */
        public void alipayAuthAccount(Empty request,
                                                   StreamObserver<AlipayAuthAccountResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getAlipayAuthAccountMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Starts the unary call for id 21. The observer receives exactly one reply or one error.
         */
        public void alipayGetSign(AlipayGetSignRequest request,
                                               StreamObserver<AlipayGetSignResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getAlipayGetSignMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Starts the unary call for id 22, with the stub's current CallOptions.
         */
        public void alipayGetToken(AlipayGetTokenRequest request,
                                                StreamObserver<AlipayGetTokenResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getAlipayGetTokenMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Starts the unary call for id 23. Cancelling the call's context cancels the call.
         */
        public void alipayCheckNewUser(AlipayCheckNewUserRequest request,
                                                    StreamObserver<AlipayCheckNewUserResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getAlipayCheckNewUserMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Starts the unary call for id 24. Like the others, it returns before the request has been
         * sent.
         */
        public void alipayChannelBind(AlipayChannelBindRequest request,
                                                   StreamObserver<AlipayChannelBindResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getAlipayChannelBindMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers a GetProfileForWebResponse. This is a different message from the UserProfile
         * that getProfile delivers.
         */
        public void getProfileForWeb(GetProfileForWebRequest request,
                                                  StreamObserver<GetProfileForWebResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetProfileForWebMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers a UserProfile for a GetProfileRequest.
         */
        public void getProfile(GetProfileRequest request,
                                            StreamObserver<UserProfile> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetProfileMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers a GetProfilesResponse for a GetProfilesRequest.
         */
        public void getProfiles(GetProfilesRequest request,
                                             StreamObserver<GetProfilesResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetProfilesMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers a GetProfilesByAccIdResponse for a GetProfilesByAccIdRequest.
         */
        public void getProfilesByAccId(GetProfilesByAccIdRequest request,
                                                    StreamObserver<GetProfilesByAccIdResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetProfilesByAccIdMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Takes Empty and delivers a NimToken message.
         */
        public void getNimToken(Empty request,
                                             StreamObserver<NimToken> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetNimTokenMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a ContactsMatchRequest and delivers a ContactsMatchResponse.
         */
        public void contactsMatch(ContactsMatchRequest request,
                                               StreamObserver<ContactsMatchResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getContactsMatchMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers the reply as a UserProfile.
         */
        public void editBasicInfo(EditBasicInfoRequest request,
                                               StreamObserver<UserProfile> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getEditBasicInfoMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers the reply as a UserProfile.
         */
        public void editAvatar(EditAvatarRequest request,
                                            StreamObserver<UserProfile> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getEditAvatarMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers the reply as a UserProfile.
         */
        public void editLmId(EditLmIdRequest request,
                                          StreamObserver<UserProfile> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getEditLmIdMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a GenerateWatchWordRequest and delivers a GenerateWatchWordResponse.
         */
        public void generateWatchWord(GenerateWatchWordRequest request,
                                                   StreamObserver<GenerateWatchWordResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGenerateWatchWordMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a ParseWatchWordRequest and delivers a ParseWatchWordResponse.
         */
        public void parseWatchWord(ParseWatchWordRequest request,
                                                StreamObserver<ParseWatchWordResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getParseWatchWordMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Reply is Empty, so success is known from onCompleted following the one onNext.
         */
        public void initPassword(InitPasswordRequest request,
                                              StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getInitPasswordMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Reply is Empty; an error status arrives through onError.
         */
        public void changePassword(ChangePasswordRequest request,
                                                StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getChangePasswordMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Reply is Empty; the observer sees one onNext and then onCompleted on success.
         */
        public void resetPassword(ResetPasswordRequest request,
                                               StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getResetPasswordMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends an UpdateDeviceMuteStatusRequest, reply Empty.
         */
        public void updateDeviceMuteStatus(UpdateDeviceMuteStatusRequest request,
                                                        StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getUpdateDeviceMuteStatusMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * The request type is UserSettingsRequest even though the method is updateUserSettings.
         */
        public void updateUserSettings(UserSettingsRequest request,
                                                    StreamObserver<Empty> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getUpdateUserSettingsMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a UcTokenRequest and delivers a UcTokenResponse.
         */
        public void getUcToken(UcTokenRequest request,
                                            StreamObserver<UcTokenResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetUcTokenMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Delivers an UpdateCellphoneResponse rather than Empty.
         */
        public void updateCellphone(UpdateCellphoneRequest request,
                                                 StreamObserver<UpdateCellphoneResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getUpdateCellphoneMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * Sends a GetJwtTokenRequest and delivers a GetJwtTokenResponse. This is the last RPC in
         * id order.
         */
        public void getJwtToken(GetJwtTokenRequest request,
                                             StreamObserver<GetJwtTokenResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(getGetJwtTokenMethodHelper(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Blocking stub. Each method runs the call on the caller's thread through
     * ClientCalls.blockingUnaryCall and returns the reply. A non-OK status is thrown as
     * StatusRuntimeException, so callers catch that instead of checking a return value.
     */
    public static final class AccountBlockingStub extends AbstractStub<AccountBlockingStub> {
        /**
         * Used by newBlockingStub. The new stub starts with default call options.
         */
        private AccountBlockingStub(Channel channel) {
            super(channel);
        }

        /**
         * Used by build to carry modified call options into a new stub.
         */
        private AccountBlockingStub(Channel channel,
                                                  CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Lets AbstractStub's with* methods return an AccountBlockingStub copy, so a deadline can
         * bound how long the calling thread waits.
         */
        @Override
        protected AccountBlockingStub build(Channel channel,
                                                          CallOptions callOptions) {
            return new AccountBlockingStub(channel, callOptions);
        }

        /**
         * Blocks until the SendVerificationCodeResponse arrives. Without a deadline on the stub,
         * the wait has no time limit.
         */
        public SendVerificationCodeResponse sendVerificationCode(SendVerificationCodeRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getSendVerificationCodeMethodHelper(), getCallOptions(), request);
        }

        /**
         * Blocks and returns the CheckVerificationCodeResponse, or throws StatusRuntimeException.
         */
        public CheckVerificationCodeResponse checkVerificationCode(CheckVerificationCodeRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getCheckVerificationCodeMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a LoginResponse for a SignupRequest.
         */
        public LoginResponse signup(SignupRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getSignupMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a multiSignupResponse.
         */
        public multiSignupResponse multiSignup(multiSignupRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getMultiSignupMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns the UserProfile the server sent.
         */
        public UserProfile inviteSignup(InviteSignupRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getInviteSignupMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns an InviteSignupLinkResponse.
         */
        public InviteSignupLinkResponse inviteSignupLink(InviteSignupLinkRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getInviteSignupLinkMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a LoginResponse. Failures such as an unavailable server surface as
         * StatusRuntimeException with the matching code.
         */
        public LoginResponse login(LoginRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getLoginMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a GenerateTempTokenResponse.
         */
        public GenerateTempTokenResponse generateTempToken(GenerateTempTokenRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGenerateTempTokenMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty. Reaching the return at all means the call ended with OK status.
         */
        public Empty qrCodeLogin(QrCodeLoginRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getQrCodeLoginMethodHelper(), getCallOptions(), request);
        }

        /**
         * Send Empty.getDefaultInstance(); a normal return means the server accepted the call.
         */
        public Empty logout(Empty request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getLogoutMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a ThirdPartyLoginResponse.
         */
        public ThirdPartyLoginResponse thirdPartyLogin(ThirdPartyLoginRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getThirdPartyLoginMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a LoginResponse.
         */
        public LoginResponse carrierLogin(CarrierLoginRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getCarrierLoginMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns an EncryptionParametersResponse.
         */
        public EncryptionParametersResponse generateCmccEncryptionParameters(EncryptionParametersRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGenerateCmccEncryptionParametersMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a LoginResponse for a ThirdPartyBindRequest.
         */
        public LoginResponse thirdPartyBind(ThirdPartyBindRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getThirdPartyBindMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty, and takes the same request type as thirdPartyLogin.
         */
        public Empty thirdPartyBindOnLogin(ThirdPartyLoginRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getThirdPartyBindOnLoginMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty.
         */
        public Empty thirdPartyUnbind(ThirdPartyUnbindRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getThirdPartyUnbindMethodHelper(), getCallOptions(), request);
        }

        /**
         * Takes Empty and returns a ThirdPartyBindedListResponse.
         */
        public ThirdPartyBindedListResponse thirdPartyBindedList(Empty request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getThirdPartyBindedListMethodHelper(), getCallOptions(), request);
        }

        /**
         * Takes Empty and returns a ListLoginedDevicesResponse.
         */
        public ListLoginedDevicesResponse listLoginedDevices(Empty request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getListLoginedDevicesMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty; a failure is thrown rather than returned.
         */
        public Empty kickLoginedDevice(kickLoginedDeviceRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getKickLoginedDeviceMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty.
         */
        public Empty kickMultiLoginedDevice(kickMultiLoginedDeviceRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getKickMultiLoginedDeviceMethodHelper(), getCallOptions(), request);
        }

        /**
         * Takes Empty and returns id 20's response message.
         */
        public AlipayAuthAccountResponse alipayAuthAccount(Empty request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getAlipayAuthAccountMethodHelper(), getCallOptions(), request);
        }

        /**
         * Blocks on the call for id 21.
         */
        public AlipayGetSignResponse alipayGetSign(AlipayGetSignRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getAlipayGetSignMethodHelper(), getCallOptions(), request);
        }

        /**
         * Blocks on the call for id 22.
         */
        public AlipayGetTokenResponse alipayGetToken(AlipayGetTokenRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getAlipayGetTokenMethodHelper(), getCallOptions(), request);
        }

        /**
         * Blocks on the call for id 23.
         */
        public AlipayCheckNewUserResponse alipayCheckNewUser(AlipayCheckNewUserRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getAlipayCheckNewUserMethodHelper(), getCallOptions(), request);
        }

        /**
         * Blocks on the call for id 24.
         */
        public AlipayChannelBindResponse alipayChannelBind(AlipayChannelBindRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getAlipayChannelBindMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a GetProfileForWebResponse.
         */
        public GetProfileForWebResponse getProfileForWeb(GetProfileForWebRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetProfileForWebMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a UserProfile.
         */
        public UserProfile getProfile(GetProfileRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetProfileMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a GetProfilesResponse.
         */
        public GetProfilesResponse getProfiles(GetProfilesRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetProfilesMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a GetProfilesByAccIdResponse.
         */
        public GetProfilesByAccIdResponse getProfilesByAccId(GetProfilesByAccIdRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetProfilesByAccIdMethodHelper(), getCallOptions(), request);
        }

        /**
         * Takes Empty and returns a NimToken.
         */
        public NimToken getNimToken(Empty request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetNimTokenMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a ContactsMatchResponse.
         */
        public ContactsMatchResponse contactsMatch(ContactsMatchRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getContactsMatchMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns the UserProfile from the reply.
         */
        public UserProfile editBasicInfo(EditBasicInfoRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getEditBasicInfoMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns the UserProfile from the reply.
         */
        public UserProfile editAvatar(EditAvatarRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getEditAvatarMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns the UserProfile from the reply.
         */
        public UserProfile editLmId(EditLmIdRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getEditLmIdMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a GenerateWatchWordResponse.
         */
        public GenerateWatchWordResponse generateWatchWord(GenerateWatchWordRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGenerateWatchWordMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a ParseWatchWordResponse.
         */
        public ParseWatchWordResponse parseWatchWord(ParseWatchWordRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getParseWatchWordMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty; only the status matters.
         */
        public Empty initPassword(InitPasswordRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getInitPasswordMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty; only the status matters.
         */
        public Empty changePassword(ChangePasswordRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getChangePasswordMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty; only the status matters.
         */
        public Empty resetPassword(ResetPasswordRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getResetPasswordMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty.
         */
        public Empty updateDeviceMuteStatus(UpdateDeviceMuteStatusRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getUpdateDeviceMuteStatusMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns Empty for a UserSettingsRequest.
         */
        public Empty updateUserSettings(UserSettingsRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getUpdateUserSettingsMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a UcTokenResponse.
         */
        public UcTokenResponse getUcToken(UcTokenRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetUcTokenMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns an UpdateCellphoneResponse.
         */
        public UpdateCellphoneResponse updateCellphone(UpdateCellphoneRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getUpdateCellphoneMethodHelper(), getCallOptions(), request);
        }

        /**
         * Returns a GetJwtTokenResponse.
         */
        public GetJwtTokenResponse getJwtToken(GetJwtTokenRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetJwtTokenMethodHelper(), getCallOptions(), request);
        }
    }

    /**
     * Future stub. Each method starts the call and returns a ListenableFuture at once. The future
     * completes with the reply, or fails with StatusRuntimeException as its cause. Cancelling the
     * future cancels the RPC.
     */
    public static final class AccountFutureStub extends AbstractStub<AccountFutureStub> {
        /**
         * Used by newFutureStub. The new stub starts with default call options.
         */
        private AccountFutureStub(Channel channel) {
            super(channel);
        }

        /**
         * Used by build to copy the stub with changed call options.
         */
        private AccountFutureStub(Channel channel,
                                                CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Keeps copies made by withDeadline and similar methods typed as AccountFutureStub.
         */
        @Override
        protected AccountFutureStub build(Channel channel,
                                                        CallOptions callOptions) {
            return new AccountFutureStub(channel, callOptions);
        }

        /**
         * Returns a future of SendVerificationCodeResponse. Calling get() on it blocks just as the
         * blocking stub would.
         */
        public ListenableFuture<SendVerificationCodeResponse> sendVerificationCode(
                SendVerificationCodeRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getSendVerificationCodeMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of CheckVerificationCodeResponse.
         */
        public ListenableFuture<CheckVerificationCodeResponse> checkVerificationCode(
                CheckVerificationCodeRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getCheckVerificationCodeMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of LoginResponse for a SignupRequest.
         */
        public ListenableFuture<LoginResponse> signup(
                SignupRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getSignupMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of multiSignupResponse.
         */
        public ListenableFuture<multiSignupResponse> multiSignup(
                multiSignupRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getMultiSignupMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UserProfile.
         */
        public ListenableFuture<UserProfile> inviteSignup(
                InviteSignupRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getInviteSignupMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of InviteSignupLinkResponse.
         */
        public ListenableFuture<InviteSignupLinkResponse> inviteSignupLink(
                InviteSignupLinkRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getInviteSignupLinkMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of LoginResponse. Listeners added to it run when the call finishes.
         */
        public ListenableFuture<LoginResponse> login(
                LoginRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getLoginMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of GenerateTempTokenResponse.
         */
        public ListenableFuture<GenerateTempTokenResponse> generateTempToken(
                GenerateTempTokenRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGenerateTempTokenMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty; its successful completion is the only signal.
         */
        public ListenableFuture<Empty> qrCodeLogin(
                QrCodeLoginRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getQrCodeLoginMethodHelper(), getCallOptions()), request);
        }

        /**
         * Takes Empty and returns a future of Empty.
         */
        public ListenableFuture<Empty> logout(
                Empty request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getLogoutMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of ThirdPartyLoginResponse.
         */
        public ListenableFuture<ThirdPartyLoginResponse> thirdPartyLogin(
                ThirdPartyLoginRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getThirdPartyLoginMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of LoginResponse.
         */
        public ListenableFuture<LoginResponse> carrierLogin(
                CarrierLoginRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getCarrierLoginMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of EncryptionParametersResponse.
         */
        public ListenableFuture<EncryptionParametersResponse> generateCmccEncryptionParameters(
                EncryptionParametersRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGenerateCmccEncryptionParametersMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of LoginResponse.
         */
        public ListenableFuture<LoginResponse> thirdPartyBind(
                ThirdPartyBindRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getThirdPartyBindMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty for a ThirdPartyLoginRequest.
         */
        public ListenableFuture<Empty> thirdPartyBindOnLogin(
                ThirdPartyLoginRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getThirdPartyBindOnLoginMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> thirdPartyUnbind(
                ThirdPartyUnbindRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getThirdPartyUnbindMethodHelper(), getCallOptions()), request);
        }

        /**
         * Takes Empty and returns a future of ThirdPartyBindedListResponse.
         */
        public ListenableFuture<ThirdPartyBindedListResponse> thirdPartyBindedList(
                Empty request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getThirdPartyBindedListMethodHelper(), getCallOptions()), request);
        }

        /**
         * Takes Empty and returns a future of ListLoginedDevicesResponse.
         */
        public ListenableFuture<ListLoginedDevicesResponse> listLoginedDevices(
                Empty request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getListLoginedDevicesMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> kickLoginedDevice(
                kickLoginedDeviceRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getKickLoginedDeviceMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> kickMultiLoginedDevice(
                kickMultiLoginedDeviceRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getKickMultiLoginedDeviceMethodHelper(), getCallOptions()), request);
        }

        /**
         * Takes Empty and returns a future of id 20's response type.
         */
        public ListenableFuture<AlipayAuthAccountResponse> alipayAuthAccount(
                Empty request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getAlipayAuthAccountMethodHelper(), getCallOptions()), request);
        }

        /**
         * Starts id 21's call and returns its future.
         */
        public ListenableFuture<AlipayGetSignResponse> alipayGetSign(
                AlipayGetSignRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getAlipayGetSignMethodHelper(), getCallOptions()), request);
        }

        /**
         * Starts id 22's call and returns its future.
         */
        public ListenableFuture<AlipayGetTokenResponse> alipayGetToken(
                AlipayGetTokenRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getAlipayGetTokenMethodHelper(), getCallOptions()), request);
        }

        /**
         * Starts id 23's call and returns its future.
         */
        public ListenableFuture<AlipayCheckNewUserResponse> alipayCheckNewUser(
                AlipayCheckNewUserRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getAlipayCheckNewUserMethodHelper(), getCallOptions()), request);
        }

        /**
         * Starts id 24's call and returns its future.
         */
        public ListenableFuture<AlipayChannelBindResponse> alipayChannelBind(
                AlipayChannelBindRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getAlipayChannelBindMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of GetProfileForWebResponse.
         */
        public ListenableFuture<GetProfileForWebResponse> getProfileForWeb(
                GetProfileForWebRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetProfileForWebMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UserProfile.
         */
        public ListenableFuture<UserProfile> getProfile(
                GetProfileRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetProfileMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of GetProfilesResponse.
         */
        public ListenableFuture<GetProfilesResponse> getProfiles(
                GetProfilesRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetProfilesMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of GetProfilesByAccIdResponse.
         */
        public ListenableFuture<GetProfilesByAccIdResponse> getProfilesByAccId(
                GetProfilesByAccIdRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetProfilesByAccIdMethodHelper(), getCallOptions()), request);
        }

        /**
         * Takes Empty and returns a future of NimToken.
         */
        public ListenableFuture<NimToken> getNimToken(
                Empty request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetNimTokenMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of ContactsMatchResponse.
         */
        public ListenableFuture<ContactsMatchResponse> contactsMatch(
                ContactsMatchRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getContactsMatchMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UserProfile.
         */
        public ListenableFuture<UserProfile> editBasicInfo(
                EditBasicInfoRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getEditBasicInfoMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UserProfile.
         */
        public ListenableFuture<UserProfile> editAvatar(
                EditAvatarRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getEditAvatarMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UserProfile.
         */
        public ListenableFuture<UserProfile> editLmId(
                EditLmIdRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getEditLmIdMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of GenerateWatchWordResponse.
         */
        public ListenableFuture<GenerateWatchWordResponse> generateWatchWord(
                GenerateWatchWordRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGenerateWatchWordMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of ParseWatchWordResponse.
         */
        public ListenableFuture<ParseWatchWordResponse> parseWatchWord(
                ParseWatchWordRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getParseWatchWordMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> initPassword(
                InitPasswordRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getInitPasswordMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> changePassword(
                ChangePasswordRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getChangePasswordMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> resetPassword(
                ResetPasswordRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getResetPasswordMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty.
         */
        public ListenableFuture<Empty> updateDeviceMuteStatus(
                UpdateDeviceMuteStatusRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getUpdateDeviceMuteStatusMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of Empty for a UserSettingsRequest.
         */
        public ListenableFuture<Empty> updateUserSettings(
                UserSettingsRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getUpdateUserSettingsMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UcTokenResponse.
         */
        public ListenableFuture<UcTokenResponse> getUcToken(
                UcTokenRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetUcTokenMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of UpdateCellphoneResponse.
         */
        public ListenableFuture<UpdateCellphoneResponse> updateCellphone(
                UpdateCellphoneRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getUpdateCellphoneMethodHelper(), getCallOptions()), request);
        }

        /**
         * Returns a future of GetJwtTokenResponse.
         */
        public ListenableFuture<GetJwtTokenResponse> getJwtToken(
                GetJwtTokenRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(getGetJwtTokenMethodHelper(), getCallOptions()), request);
        }
    }

    /**
     * Server-side base class. Subclass it, override the RPCs to serve, and register the object
     * returned by bindService(). It declares no abstract methods, so a subclass compiles without
     * overriding any. Each method left alone passes its own descriptor and the observer to
     * ServerCalls.asyncUnimplementedUnaryCall and ignores the request.
     */
    public static abstract class AccountImplBase {

        /**
         * The default reply closes the call with status UNIMPLEMENTED naming
         * bullet.chat.Account/sendVerificationCode. A blocking client sees that as a
         * StatusRuntimeException. An override must call onNext once and then onCompleted, or call
         * onError instead.
         */
        public void sendVerificationCode(SendVerificationCodeRequest request,
                                                      StreamObserver<SendVerificationCodeResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getSendVerificationCodeMethodHelper(), responseObserver);
        }

        /**
         * An override that throws an unchecked exception lets the library close the call,
         * typically with status UNKNOWN. Calling onError with a chosen Status sets the code the
         * client sees.
         */
        public void checkVerificationCode(CheckVerificationCodeRequest request,
                                                       StreamObserver<CheckVerificationCodeResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getCheckVerificationCodeMethodHelper(), responseObserver);
        }

        /**
         * An override sends a LoginResponse, the same reply type as login, carrierLogin and
         * thirdPartyBind.
         */
        public void signup(SignupRequest request,
                                        StreamObserver<LoginResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getSignupMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a multiSignupResponse.
         */
        public void multiSignup(multiSignupRequest request,
                                             StreamObserver<multiSignupResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getMultiSignupMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a UserProfile.
         */
        public void inviteSignup(InviteSignupRequest request,
                                              StreamObserver<UserProfile> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getInviteSignupMethodHelper(), responseObserver);
        }

        /**
         * An override replies with an InviteSignupLinkResponse.
         */
        public void inviteSignupLink(InviteSignupLinkRequest request,
                                                  StreamObserver<InviteSignupLinkResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getInviteSignupLinkMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a LoginResponse. The request arrives already decoded by the
         * descriptor's request marshaller.
         */
        public void login(LoginRequest request,
                                       StreamObserver<LoginResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getLoginMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a GenerateTempTokenResponse.
         */
        public void generateTempToken(GenerateTempTokenRequest request,
                                                   StreamObserver<GenerateTempTokenResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGenerateTempTokenMethodHelper(), responseObserver);
        }

        /**
         * An override must still send one Empty before onCompleted; completing without a value
         * makes the client's unary call fail.
         */
        public void qrCodeLogin(QrCodeLoginRequest request,
                                             StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getQrCodeLoginMethodHelper(), responseObserver);
        }

        /**
         * Receives Empty. An override sends an Empty back and completes.
         */
        public void logout(Empty request,
                                        StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getLogoutMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a ThirdPartyLoginResponse.
         */
        public void thirdPartyLogin(ThirdPartyLoginRequest request,
                                                 StreamObserver<ThirdPartyLoginResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getThirdPartyLoginMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a LoginResponse.
         */
        public void carrierLogin(CarrierLoginRequest request,
                                              StreamObserver<LoginResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getCarrierLoginMethodHelper(), responseObserver);
        }

        /**
         * An override replies with an EncryptionParametersResponse.
         */
        public void generateCmccEncryptionParameters(EncryptionParametersRequest request,
                                                                  StreamObserver<EncryptionParametersResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGenerateCmccEncryptionParametersMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a LoginResponse for a ThirdPartyBindRequest.
         */
        public void thirdPartyBind(ThirdPartyBindRequest request,
                                                StreamObserver<LoginResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getThirdPartyBindMethodHelper(), responseObserver);
        }

        /**
         * Receives the same request type as thirdPartyLogin but must reply with Empty.
         */
        public void thirdPartyBindOnLogin(ThirdPartyLoginRequest request,
                                                       StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getThirdPartyBindOnLoginMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void thirdPartyUnbind(ThirdPartyUnbindRequest request,
                                                  StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getThirdPartyUnbindMethodHelper(), responseObserver);
        }

        /**
         * Receives Empty, so nothing in the request says which bindings to list.
         */
        public void thirdPartyBindedList(Empty request,
                                                      StreamObserver<ThirdPartyBindedListResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getThirdPartyBindedListMethodHelper(), responseObserver);
        }

        /**
         * Receives Empty and replies with a ListLoginedDevicesResponse.
         */
        public void listLoginedDevices(Empty request,
                                                    StreamObserver<ListLoginedDevicesResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getListLoginedDevicesMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void kickLoginedDevice(kickLoginedDeviceRequest request,
                                                   StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getKickLoginedDeviceMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void kickMultiLoginedDevice(kickMultiLoginedDeviceRequest request,
                                                        StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getKickMultiLoginedDeviceMethodHelper(), responseObserver);
        }

        /**
         * Receives Empty for id 20, and an override sends that RPC's response message.
         */
        public void alipayAuthAccount(Empty request,
                                                   StreamObserver<AlipayAuthAccountResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getAlipayAuthAccountMethodHelper(), responseObserver);
        }

        /**
         * Handler for id 21. Left alone, the call ends UNIMPLEMENTED.
         */
        public void alipayGetSign(AlipayGetSignRequest request,
                                               StreamObserver<AlipayGetSignResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getAlipayGetSignMethodHelper(), responseObserver);
        }

        /**
         * Handler for id 22. Left alone, the call ends UNIMPLEMENTED.
         */
        public void alipayGetToken(AlipayGetTokenRequest request,
                                                StreamObserver<AlipayGetTokenResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getAlipayGetTokenMethodHelper(), responseObserver);
        }

        /**
         * Handler for id 23. Left alone, the call ends UNIMPLEMENTED.
         */
        public void alipayCheckNewUser(AlipayCheckNewUserRequest request,
                                                    StreamObserver<AlipayCheckNewUserResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getAlipayCheckNewUserMethodHelper(), responseObserver);
        }

        /**
         * Handler for id 24. Left alone, the call ends UNIMPLEMENTED.
         */
        public void alipayChannelBind(AlipayChannelBindRequest request,
                                                   StreamObserver<AlipayChannelBindResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getAlipayChannelBindMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a GetProfileForWebResponse.
         */
        public void getProfileForWeb(GetProfileForWebRequest request,
                                                  StreamObserver<GetProfileForWebResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetProfileForWebMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a UserProfile.
         */
        public void getProfile(GetProfileRequest request,
                                            StreamObserver<UserProfile> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetProfileMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a GetProfilesResponse.
         */
        public void getProfiles(GetProfilesRequest request,
                                             StreamObserver<GetProfilesResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetProfilesMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a GetProfilesByAccIdResponse.
         */
        public void getProfilesByAccId(GetProfilesByAccIdRequest request,
                                                    StreamObserver<GetProfilesByAccIdResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetProfilesByAccIdMethodHelper(), responseObserver);
        }

        /**
         * Receives Empty, and an override replies with a NimToken.
         */
        public void getNimToken(Empty request,
                                             StreamObserver<NimToken> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetNimTokenMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a ContactsMatchResponse.
         */
        public void contactsMatch(ContactsMatchRequest request,
                                               StreamObserver<ContactsMatchResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getContactsMatchMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a UserProfile.
         */
        public void editBasicInfo(EditBasicInfoRequest request,
                                               StreamObserver<UserProfile> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getEditBasicInfoMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a UserProfile.
         */
        public void editAvatar(EditAvatarRequest request,
                                            StreamObserver<UserProfile> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getEditAvatarMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a UserProfile.
         */
        public void editLmId(EditLmIdRequest request,
                                          StreamObserver<UserProfile> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getEditLmIdMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a GenerateWatchWordResponse.
         */
        public void generateWatchWord(GenerateWatchWordRequest request,
                                                   StreamObserver<GenerateWatchWordResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGenerateWatchWordMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a ParseWatchWordResponse.
         */
        public void parseWatchWord(ParseWatchWordRequest request,
                                                StreamObserver<ParseWatchWordResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getParseWatchWordMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void initPassword(InitPasswordRequest request,
                                              StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getInitPasswordMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void changePassword(ChangePasswordRequest request,
                                                StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getChangePasswordMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void resetPassword(ResetPasswordRequest request,
                                               StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getResetPasswordMethodHelper(), responseObserver);
        }

        /**
         * An override replies with Empty.
         */
        public void updateDeviceMuteStatus(UpdateDeviceMuteStatusRequest request,
                                                        StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getUpdateDeviceMuteStatusMethodHelper(), responseObserver);
        }

        /**
         * Receives a UserSettingsRequest, and an override replies with Empty.
         */
        public void updateUserSettings(UserSettingsRequest request,
                                                    StreamObserver<Empty> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getUpdateUserSettingsMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a UcTokenResponse.
         */
        public void getUcToken(UcTokenRequest request,
                                            StreamObserver<UcTokenResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetUcTokenMethodHelper(), responseObserver);
        }

        /**
         * An override replies with an UpdateCellphoneResponse.
         */
        public void updateCellphone(UpdateCellphoneRequest request,
                                                 StreamObserver<UpdateCellphoneResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getUpdateCellphoneMethodHelper(), responseObserver);
        }

        /**
         * An override replies with a GetJwtTokenResponse. This is the last handler in id order.
         */
        public void getJwtToken(GetJwtTokenRequest request,
                                             StreamObserver<GetJwtTokenResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetJwtTokenMethodHelper(), responseObserver);
        }

        /**
         * Creates the server-side definition. Each entry pairs a cached descriptor with
         * ServerCalls.asyncUnaryCall wrapped around a MethodHandlers that carries this object and
         * the RPC's id. Because it is final, subclasses cannot drop or change entries. Each call
         * builds a fresh definition, but all of them share the same descriptors and this
         * implementation object.
         */
        public final ServerServiceDefinition bindService() {
            // Starting from getServiceDescriptor() forces the lazy service descriptor to be built.
            // The library's build step checks that the bound methods match that descriptor's list,
            // so all 44 entries below must stay, each with its own helper and its own id.
            return ServerServiceDefinition.builder(getServiceDescriptor())
                    .addMethod(
                            getSendVerificationCodeMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            SendVerificationCodeRequest,
                                            SendVerificationCodeResponse>(
                                            this, METHODID_SEND_VERIFICATION_CODE)))
                    .addMethod(
                            getCheckVerificationCodeMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            CheckVerificationCodeRequest,
                                            CheckVerificationCodeResponse>(
                                            this, METHODID_CHECK_VERIFICATION_CODE)))
                    .addMethod(
                            getSignupMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            SignupRequest,
                                            LoginResponse>(
                                            this, METHODID_SIGNUP)))
                    .addMethod(
                            getMultiSignupMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            multiSignupRequest,
                                            multiSignupResponse>(
                                            this, METHODID_MULTI_SIGNUP)))
                    .addMethod(
                            getInviteSignupMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            InviteSignupRequest,
                                            UserProfile>(
                                            this, METHODID_INVITE_SIGNUP)))
                    .addMethod(
                            getInviteSignupLinkMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            InviteSignupLinkRequest,
                                            InviteSignupLinkResponse>(
                                            this, METHODID_INVITE_SIGNUP_LINK)))
                    .addMethod(
                            getLoginMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            LoginRequest,
                                            LoginResponse>(
                                            this, METHODID_LOGIN)))
                    .addMethod(
                            getGenerateTempTokenMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GenerateTempTokenRequest,
                                            GenerateTempTokenResponse>(
                                            this, METHODID_GENERATE_TEMP_TOKEN)))
                    .addMethod(
                            getQrCodeLoginMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            QrCodeLoginRequest,
                                            Empty>(
                                            this, METHODID_QR_CODE_LOGIN)))
                    .addMethod(
                            getLogoutMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Empty,
                                            Empty>(
                                            this, METHODID_LOGOUT)))
                    .addMethod(
                            getThirdPartyLoginMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ThirdPartyLoginRequest,
                                            ThirdPartyLoginResponse>(
                                            this, METHODID_THIRD_PARTY_LOGIN)))
                    .addMethod(
                            getCarrierLoginMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            CarrierLoginRequest,
                                            LoginResponse>(
                                            this, METHODID_CARRIER_LOGIN)))
                    .addMethod(
                            getGenerateCmccEncryptionParametersMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            EncryptionParametersRequest,
                                            EncryptionParametersResponse>(
                                            this, METHODID_GENERATE_CMCC_ENCRYPTION_PARAMETERS)))
                    .addMethod(
                            getThirdPartyBindMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ThirdPartyBindRequest,
                                            LoginResponse>(
                                            this, METHODID_THIRD_PARTY_BIND)))
                    .addMethod(
                            getThirdPartyBindOnLoginMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ThirdPartyLoginRequest,
                                            Empty>(
                                            this, METHODID_THIRD_PARTY_BIND_ON_LOGIN)))
                    .addMethod(
                            getThirdPartyUnbindMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ThirdPartyUnbindRequest,
                                            Empty>(
                                            this, METHODID_THIRD_PARTY_UNBIND)))
                    .addMethod(
                            getThirdPartyBindedListMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Empty,
                                            ThirdPartyBindedListResponse>(
                                            this, METHODID_THIRD_PARTY_BINDED_LIST)))
                    .addMethod(
                            getListLoginedDevicesMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Empty,
                                            ListLoginedDevicesResponse>(
                                            this, METHODID_LIST_LOGINED_DEVICES)))
                    .addMethod(
                            getKickLoginedDeviceMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            kickLoginedDeviceRequest,
                                            Empty>(
                                            this, METHODID_KICK_LOGINED_DEVICE)))
                    .addMethod(
                            getKickMultiLoginedDeviceMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            kickMultiLoginedDeviceRequest,
                                            Empty>(
                                            this, METHODID_KICK_MULTI_LOGINED_DEVICE)))
                    .addMethod(
                            getAlipayAuthAccountMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Empty,
                                            AlipayAuthAccountResponse>(
                                            this, METHODID_ALIPAY_AUTH_ACCOUNT)))
                    .addMethod(
                            getAlipayGetSignMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            AlipayGetSignRequest,
                                            AlipayGetSignResponse>(
                                            this, METHODID_ALIPAY_GET_SIGN)))
                    .addMethod(
                            getAlipayGetTokenMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            AlipayGetTokenRequest,
                                            AlipayGetTokenResponse>(
                                            this, METHODID_ALIPAY_GET_TOKEN)))
                    .addMethod(
                            getAlipayCheckNewUserMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            AlipayCheckNewUserRequest,
                                            AlipayCheckNewUserResponse>(
                                            this, METHODID_ALIPAY_CHECK_NEW_USER)))
                    .addMethod(
                            getAlipayChannelBindMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            AlipayChannelBindRequest,
                                            AlipayChannelBindResponse>(
                                            this, METHODID_ALIPAY_CHANNEL_BIND)))
                    .addMethod(
                            getGetProfileForWebMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GetProfileForWebRequest,
                                            GetProfileForWebResponse>(
                                            this, METHODID_GET_PROFILE_FOR_WEB)))
                    .addMethod(
                            getGetProfileMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GetProfileRequest,
                                            UserProfile>(
                                            this, METHODID_GET_PROFILE)))
                    .addMethod(
                            getGetProfilesMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GetProfilesRequest,
                                            GetProfilesResponse>(
                                            this, METHODID_GET_PROFILES)))
                    .addMethod(
                            getGetProfilesByAccIdMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GetProfilesByAccIdRequest,
                                            GetProfilesByAccIdResponse>(
                                            this, METHODID_GET_PROFILES_BY_ACC_ID)))
                    .addMethod(
                            getGetNimTokenMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Empty,
                                            NimToken>(
                                            this, METHODID_GET_NIM_TOKEN)))
                    .addMethod(
                            getContactsMatchMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ContactsMatchRequest,
                                            ContactsMatchResponse>(
                                            this, METHODID_CONTACTS_MATCH)))
                    .addMethod(
                            getEditBasicInfoMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            EditBasicInfoRequest,
                                            UserProfile>(
                                            this, METHODID_EDIT_BASIC_INFO)))
                    .addMethod(
                            getEditAvatarMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            EditAvatarRequest,
                                            UserProfile>(
                                            this, METHODID_EDIT_AVATAR)))
                    .addMethod(
                            getEditLmIdMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            EditLmIdRequest,
                                            UserProfile>(
                                            this, METHODID_EDIT_LM_ID)))
                    .addMethod(
                            getGenerateWatchWordMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GenerateWatchWordRequest,
                                            GenerateWatchWordResponse>(
                                            this, METHODID_GENERATE_WATCH_WORD)))
                    .addMethod(
                            getParseWatchWordMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ParseWatchWordRequest,
                                            ParseWatchWordResponse>(
                                            this, METHODID_PARSE_WATCH_WORD)))
                    .addMethod(
                            getInitPasswordMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            InitPasswordRequest,
                                            Empty>(
                                            this, METHODID_INIT_PASSWORD)))
                    .addMethod(
                            getChangePasswordMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ChangePasswordRequest,
                                            Empty>(
                                            this, METHODID_CHANGE_PASSWORD)))
                    .addMethod(
                            getResetPasswordMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            ResetPasswordRequest,
                                            Empty>(
                                            this, METHODID_RESET_PASSWORD)))
                    .addMethod(
                            getUpdateDeviceMuteStatusMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            UpdateDeviceMuteStatusRequest,
                                            Empty>(
                                            this, METHODID_UPDATE_DEVICE_MUTE_STATUS)))
                    .addMethod(
                            getUpdateUserSettingsMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            UserSettingsRequest,
                                            Empty>(
                                            this, METHODID_UPDATE_USER_SETTINGS)))
                    .addMethod(
                            getGetUcTokenMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            UcTokenRequest,
                                            UcTokenResponse>(
                                            this, METHODID_GET_UC_TOKEN)))
                    .addMethod(
                            getUpdateCellphoneMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            UpdateCellphoneRequest,
                                            UpdateCellphoneResponse>(
                                            this, METHODID_UPDATE_CELLPHONE)))
                    .addMethod(
                            getGetJwtTokenMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            GetJwtTokenRequest,
                                            GetJwtTokenResponse>(
                                            this, METHODID_GET_JWT_TOKEN)))
                    .build();
        }
    }

    /**
     * Adapter from the library's unary and bidi-streaming callback interfaces to AccountImplBase.
     * bindService creates one instance per RPC holding the implementation and the id. For every
     * incoming call the library calls invoke, which forwards the typed request and observer.
     */
    private static final class MethodHandlers<Req, Resp> implements
            ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        /**
         * The implementation that receives every call routed through this handler; it is shared by
         * all 44 handlers that one bindService call creates.
         */
        private final AccountImplBase serviceImpl;
        /**
         * Selects the case arm in invoke. It is fixed at construction, so a handler always routes
         * to the same method.
         */
        private final int methodId;

        /**
         * Takes the id without checking it. An id outside 0 to 43 is accepted here and fails only
         * when a call arrives.
         */
        MethodHandlers(AccountImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        /**
         * Unary entry point. The casts are unchecked in their generic part, but each holds because
         * bindService pairs every id with the descriptor whose marshallers produce exactly these
         * request and response types.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // Example: a call to bullet.chat.Account/login reaches the handler built with
            // METHODID_LOGIN, which is 6, so this switch calls serviceImpl.login.
            switch (methodId) {
                // Id 0. The request cast succeeds because the sendVerificationCode descriptor
                // decodes incoming bytes into SendVerificationCodeRequest.
                case METHODID_SEND_VERIFICATION_CODE:
                    serviceImpl.sendVerificationCode((SendVerificationCodeRequest) request,
                            (StreamObserver<SendVerificationCodeResponse>) responseObserver);
                    break;
                case METHODID_CHECK_VERIFICATION_CODE:
                    serviceImpl.checkVerificationCode((CheckVerificationCodeRequest) request,
                            (StreamObserver<CheckVerificationCodeResponse>) responseObserver);
                    break;
                case METHODID_SIGNUP:
                    serviceImpl.signup((SignupRequest) request,
                            (StreamObserver<LoginResponse>) responseObserver);
                    break;
                case METHODID_MULTI_SIGNUP:
                    serviceImpl.multiSignup((multiSignupRequest) request,
                            (StreamObserver<multiSignupResponse>) responseObserver);
                    break;
                case METHODID_INVITE_SIGNUP:
                    serviceImpl.inviteSignup((InviteSignupRequest) request,
                            (StreamObserver<UserProfile>) responseObserver);
                    break;
                case METHODID_INVITE_SIGNUP_LINK:
                    serviceImpl.inviteSignupLink((InviteSignupLinkRequest) request,
                            (StreamObserver<InviteSignupLinkResponse>) responseObserver);
                    break;
                case METHODID_LOGIN:
                    serviceImpl.login((LoginRequest) request,
                            (StreamObserver<LoginResponse>) responseObserver);
                    break;
                case METHODID_GENERATE_TEMP_TOKEN:
                    serviceImpl.generateTempToken((GenerateTempTokenRequest) request,
                            (StreamObserver<GenerateTempTokenResponse>) responseObserver);
                    break;
                case METHODID_QR_CODE_LOGIN:
                    serviceImpl.qrCodeLogin((QrCodeLoginRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                // Id 9. The request is cast to Empty because logout's descriptor decodes Empty.
                case METHODID_LOGOUT:
                    serviceImpl.logout((Empty) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_THIRD_PARTY_LOGIN:
                    serviceImpl.thirdPartyLogin((ThirdPartyLoginRequest) request,
                            (StreamObserver<ThirdPartyLoginResponse>) responseObserver);
                    break;
                case METHODID_CARRIER_LOGIN:
                    serviceImpl.carrierLogin((CarrierLoginRequest) request,
                            (StreamObserver<LoginResponse>) responseObserver);
                    break;
                case METHODID_GENERATE_CMCC_ENCRYPTION_PARAMETERS:
                    serviceImpl.generateCmccEncryptionParameters((EncryptionParametersRequest) request,
                            (StreamObserver<EncryptionParametersResponse>) responseObserver);
                    break;
                case METHODID_THIRD_PARTY_BIND:
                    serviceImpl.thirdPartyBind((ThirdPartyBindRequest) request,
                            (StreamObserver<LoginResponse>) responseObserver);
                    break;
                // Id 14. The request type matches id 10's, so only the id separates the two
                // routes.
                case METHODID_THIRD_PARTY_BIND_ON_LOGIN:
                    serviceImpl.thirdPartyBindOnLogin((ThirdPartyLoginRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_THIRD_PARTY_UNBIND:
                    serviceImpl.thirdPartyUnbind((ThirdPartyUnbindRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_THIRD_PARTY_BINDED_LIST:
                    serviceImpl.thirdPartyBindedList((Empty) request,
                            (StreamObserver<ThirdPartyBindedListResponse>) responseObserver);
                    break;
                case METHODID_LIST_LOGINED_DEVICES:
                    serviceImpl.listLoginedDevices((Empty) request,
                            (StreamObserver<ListLoginedDevicesResponse>) responseObserver);
                    break;
                case METHODID_KICK_LOGINED_DEVICE:
                    serviceImpl.kickLoginedDevice((kickLoginedDeviceRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_KICK_MULTI_LOGINED_DEVICE:
                    serviceImpl.kickMultiLoginedDevice((kickMultiLoginedDeviceRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_ALIPAY_AUTH_ACCOUNT:
                    serviceImpl.alipayAuthAccount((Empty) request,
                            (StreamObserver<AlipayAuthAccountResponse>) responseObserver);
                    break;
                case METHODID_ALIPAY_GET_SIGN:
                    serviceImpl.alipayGetSign((AlipayGetSignRequest) request,
                            (StreamObserver<AlipayGetSignResponse>) responseObserver);
                    break;
                case METHODID_ALIPAY_GET_TOKEN:
                    serviceImpl.alipayGetToken((AlipayGetTokenRequest) request,
                            (StreamObserver<AlipayGetTokenResponse>) responseObserver);
                    break;
                case METHODID_ALIPAY_CHECK_NEW_USER:
                    serviceImpl.alipayCheckNewUser((AlipayCheckNewUserRequest) request,
                            (StreamObserver<AlipayCheckNewUserResponse>) responseObserver);
                    break;
                case METHODID_ALIPAY_CHANNEL_BIND:
                    serviceImpl.alipayChannelBind((AlipayChannelBindRequest) request,
                            (StreamObserver<AlipayChannelBindResponse>) responseObserver);
                    break;
                case METHODID_GET_PROFILE_FOR_WEB:
                    serviceImpl.getProfileForWeb((GetProfileForWebRequest) request,
                            (StreamObserver<GetProfileForWebResponse>) responseObserver);
                    break;
                case METHODID_GET_PROFILE:
                    serviceImpl.getProfile((GetProfileRequest) request,
                            (StreamObserver<UserProfile>) responseObserver);
                    break;
                case METHODID_GET_PROFILES:
                    serviceImpl.getProfiles((GetProfilesRequest) request,
                            (StreamObserver<GetProfilesResponse>) responseObserver);
                    break;
                case METHODID_GET_PROFILES_BY_ACC_ID:
                    serviceImpl.getProfilesByAccId((GetProfilesByAccIdRequest) request,
                            (StreamObserver<GetProfilesByAccIdResponse>) responseObserver);
                    break;
                case METHODID_GET_NIM_TOKEN:
                    serviceImpl.getNimToken((Empty) request,
                            (StreamObserver<NimToken>) responseObserver);
                    break;
                case METHODID_CONTACTS_MATCH:
                    serviceImpl.contactsMatch((ContactsMatchRequest) request,
                            (StreamObserver<ContactsMatchResponse>) responseObserver);
                    break;
                case METHODID_EDIT_BASIC_INFO:
                    serviceImpl.editBasicInfo((EditBasicInfoRequest) request,
                            (StreamObserver<UserProfile>) responseObserver);
                    break;
                case METHODID_EDIT_AVATAR:
                    serviceImpl.editAvatar((EditAvatarRequest) request,
                            (StreamObserver<UserProfile>) responseObserver);
                    break;
                case METHODID_EDIT_LM_ID:
                    serviceImpl.editLmId((EditLmIdRequest) request,
                            (StreamObserver<UserProfile>) responseObserver);
                    break;
                case METHODID_GENERATE_WATCH_WORD:
                    serviceImpl.generateWatchWord((GenerateWatchWordRequest) request,
                            (StreamObserver<GenerateWatchWordResponse>) responseObserver);
                    break;
                case METHODID_PARSE_WATCH_WORD:
                    serviceImpl.parseWatchWord((ParseWatchWordRequest) request,
                            (StreamObserver<ParseWatchWordResponse>) responseObserver);
                    break;
                case METHODID_INIT_PASSWORD:
                    serviceImpl.initPassword((InitPasswordRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_CHANGE_PASSWORD:
                    serviceImpl.changePassword((ChangePasswordRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_RESET_PASSWORD:
                    serviceImpl.resetPassword((ResetPasswordRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_UPDATE_DEVICE_MUTE_STATUS:
                    serviceImpl.updateDeviceMuteStatus((UpdateDeviceMuteStatusRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_UPDATE_USER_SETTINGS:
                    serviceImpl.updateUserSettings((UserSettingsRequest) request,
                            (StreamObserver<Empty>) responseObserver);
                    break;
                case METHODID_GET_UC_TOKEN:
                    serviceImpl.getUcToken((UcTokenRequest) request,
                            (StreamObserver<UcTokenResponse>) responseObserver);
                    break;
                case METHODID_UPDATE_CELLPHONE:
                    serviceImpl.updateCellphone((UpdateCellphoneRequest) request,
                            (StreamObserver<UpdateCellphoneResponse>) responseObserver);
                    break;
                // Id 43, the last arm. Every id from 0 to 43 has exactly one arm here.
                case METHODID_GET_JWT_TOKEN:
                    serviceImpl.getJwtToken((GetJwtTokenRequest) request,
                            (StreamObserver<GetJwtTokenResponse>) responseObserver);
                    break;
                // Any id without an arm, meaning anything outside 0 to 43, throws AssertionError
                // on the serving thread when the call arrives.
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Streaming entry point, required because the class also implements BidiStreamingMethod.
         * bindService passes every handler to ServerCalls.asyncUnaryCall, so the shown code
         * reaches only the unary invoke.
         */
        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            // The switch has no case arms, so every id falls through to the default.
            switch (methodId) {
                // Whatever the id, a call through this entry point throws AssertionError instead
                // of returning a request observer.
                default:
                    throw new AssertionError();
            }
        }
    }
}
