// Stands in for the app server's bullet.chat.Account service: accounts, verification codes, passwords,
// access tokens, profiles, logged-in devices, QR login and contacts match, kept in memory.
package localserver;

import com.google.protobuf.BoolValue;
import com.google.protobuf.Empty;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.AlipayAuthAccountResponse;
import com.jalvivio.chat.grpc.AlipayChannelBindRequest;
import com.jalvivio.chat.grpc.AlipayChannelBindResponse;
import com.jalvivio.chat.grpc.AlipayCheckNewUserRequest;
import com.jalvivio.chat.grpc.AlipayCheckNewUserResponse;
import com.jalvivio.chat.grpc.AlipayGetSignRequest;
import com.jalvivio.chat.grpc.AlipayGetSignResponse;
import com.jalvivio.chat.grpc.AlipayGetTokenRequest;
import com.jalvivio.chat.grpc.AlipayGetTokenResponse;
import com.jalvivio.chat.grpc.CarrierLoginRequest;
import com.jalvivio.chat.grpc.CheckVerificationCodeRequest;
import com.jalvivio.chat.grpc.CheckVerificationCodeResponse;
import com.jalvivio.chat.grpc.Contacts;
import com.jalvivio.chat.grpc.ContactsMatchRequest;
import com.jalvivio.chat.grpc.ContactsMatchResponse;
import com.jalvivio.chat.grpc.EditAvatarRequest;
import com.jalvivio.chat.grpc.EditBasicInfoRequest;
import com.jalvivio.chat.grpc.EditLmIdRequest;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.GenerateTempTokenRequest;
import com.jalvivio.chat.grpc.GenerateTempTokenResponse;
import com.jalvivio.chat.grpc.GenerateWatchWordRequest;
import com.jalvivio.chat.grpc.GenerateWatchWordResponse;
import com.jalvivio.chat.grpc.GetProfileRequest;
import com.jalvivio.chat.grpc.GetProfilesRequest;
import com.jalvivio.chat.grpc.GetProfilesResponse;
import com.jalvivio.chat.grpc.InitPasswordRequest;
import com.jalvivio.chat.grpc.InviteSignupLinkRequest;
import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.jalvivio.chat.grpc.InviteSignupRequest;
import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.chat.grpc.ParseWatchWordRequest;
import com.jalvivio.chat.grpc.ParseWatchWordResponse;
import com.jalvivio.chat.grpc.QrCodeLoginRequest;
import com.jalvivio.chat.grpc.ResetPasswordRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeResponse;
import com.jalvivio.chat.grpc.SignupRequest;
import com.jalvivio.chat.grpc.ThirdPartyBindRequest;
import com.jalvivio.chat.grpc.ThirdPartyLoginRequest;
import com.jalvivio.chat.grpc.ThirdPartyLoginResponse;
import com.jalvivio.chat.grpc.ThirdPartyUnbindRequest;
import com.jalvivio.chat.grpc.UcTokenRequest;
import com.jalvivio.chat.grpc.UcTokenResponse;
import com.jalvivio.chat.grpc.UpdateCellphoneRequest;
import com.jalvivio.chat.grpc.UpdateCellphoneResponse;
import com.jalvivio.chat.grpc.UpdateDeviceMuteStatusRequest;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.chat.grpc.UserSettingsRequest;
import com.jalvivio.chat.grpc.kickLoginedDeviceRequest;
import com.jalvivio.chat.grpc.kickMultiLoginedDeviceRequest;
import com.jalvivio.chat.grpc.multiSignupRequest;
import com.jalvivio.chat.grpc.multiSignupResponse;

import io.grpc.stub.StreamObserver;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.interfaces.RSAKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import com.netease.nimlib.local.UserImpl;

import localserver.LocalServer.Account;
import localserver.LocalServer.Session;

final class AccountService extends AccountGrpc.AccountImplBase {
    /** How long a client waits before it may ask for another code, in seconds. */
    private static final int RETRY_AFTER = 60;

    private final LocalServer s;
    private final Map<String, Long> watchWords = new HashMap<>();
    private final Map<String, Long> tempTokens = new HashMap<>();

    AccountService(LocalServer server) {
        this.s = server;
    }

    private static boolean validPhone(String cellphone) {
        return cellphone != null && cellphone.matches("\\+?[0-9]{5,20}");
    }

    /** A code is good for one sign-in, reset or change; checking it does not use it up. */
    private void useCode(String cellphone, String code, boolean consume) {
        String sent = s.codes.get(cellphone);
        if (sent == null || code == null || !sent.equals(code)) {
            throw LocalServer.error(ErrorCode.ERROR_VERIFACTION_CODE_ERROR);
        }
        if (consume) {
            s.codes.remove(cellphone);
        }
    }

    /** The name the device list shows ("Android" and "iOS" are phones, the rest computers). */
    private static String os(com.jalvivio.chat.grpc.DeviceType type) {
        return type == com.jalvivio.chat.grpc.DeviceType.DEVICE_TYPE_ANDROID ? "Android" : type.name();
    }

    private LoginResponse login(Account account, String os) {
        Session session = s.openSession(account, os);
        return LoginResponse.newBuilder().setAccessToken(session.token).setUserProfile(profile(account)).build();
    }

    static UserProfile profile(Account a) {
        UserProfile.Builder b = UserProfile.newBuilder()
                .setId(a.id)
                .setAccid(a.accid())
                .setCellphone(a.cellphone)
                .setNickname(a.nickname)
                .setLmId(a.lmId)
                .setGenderValue(a.gender)
                .setRegion(a.region)
                .setSignature(a.signature)
                .setCreatedAt(a.createdAt)
                .setPasswordSet(BoolValue.newBuilder().setValue(a.password != null))
                .setLmIdSet(BoolValue.newBuilder().setValue(!a.lmId.isEmpty()))
                .setUserStatus(UserProfile.UserStatus.ACTIVE)
                .setAutoAddFriendValue(a.autoAddFriend)
                .setPrivacyPolicyPopValue(a.privacyPolicyPop);
        if (!a.avatar.isEmpty()) {
            b.addAvatars(UserProfile.Avatar.newBuilder().setUrl(a.avatar).setUpdateTime(a.updatedAt));
        }
        return b.build();
    }

    @Override
    public void sendVerificationCode(SendVerificationCodeRequest request,
            StreamObserver<SendVerificationCodeResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                String phone = request.getCellphone();
                if (!validPhone(phone)) {
                    throw LocalServer.error(ErrorCode.ERROR_INVALID_CELLPHONE);
                }
                boolean exists = s.accountsByPhone.containsKey(phone);
                if (request.getScene() == SendVerificationCodeRequest.Scene.SIGNUP && exists) {
                    throw LocalServer.error(ErrorCode.ERROR_USER_EXISTS);
                }
                if (request.getScene() == SendVerificationCodeRequest.Scene.RESET_PASSWORD && !exists) {
                    throw LocalServer.error(ErrorCode.ERROR_USER_NOT_EXISTS);
                }
                s.codes.put(phone, String.format("%06d", s.random.nextInt(1000000)));
                return SendVerificationCodeResponse.newBuilder().setRetryAfter(RETRY_AFTER).build();
            }
        });
    }

    @Override
    public void checkVerificationCode(CheckVerificationCodeRequest request,
            StreamObserver<CheckVerificationCodeResponse> observer) {
        synchronized (s) {
            String sent = s.codes.get(request.getCellphone());
            LocalServer.reply(observer, CheckVerificationCodeResponse.newBuilder()
                    .setIsValid(sent != null && sent.equals(request.getVerificationCode())).build());
        }
    }

    @Override
    public void signup(SignupRequest request, StreamObserver<LoginResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                if (s.accountsByPhone.containsKey(request.getCellphone())) {
                    throw LocalServer.error(ErrorCode.ERROR_USER_EXISTS);
                }
                useCode(request.getCellphone(), request.getVerificationCode(), true);
                Account account = s.create(request.getCellphone());
                account.nickname = request.getNickname();
                UserImpl.setProfileByServer(account.accid(), account.nickname, account.avatar);
                if (!request.getPassword().isEmpty()) {
                    account.password = request.getPassword();
                }
                return login(account, os(request.getDeviceType()));
            }
        });
    }

    @Override
    public void login(LoginRequest request, StreamObserver<LoginResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                // The password screen sends the country code, one space and the digits.
                String phone = request.getCellphone().replace(" ", "");
                if (!validPhone(phone)) {
                    throw LocalServer.error(ErrorCode.ERROR_INVALID_CELLPHONE);
                }
                Account account = s.accountsByPhone.get(phone);
                if (!request.getVerificationCode().isEmpty()) {
                    useCode(phone, request.getVerificationCode(), true);
                    // Logging in with a code the phone received registers a new number.
                    if (account == null) {
                        account = s.create(phone);
                    }
                } else {
                    if (account == null) {
                        throw LocalServer.error(ErrorCode.ERROR_USER_NOT_EXISTS);
                    }
                    if (account.password == null || !account.password.equals(request.getPassword())) {
                        throw LocalServer.error(ErrorCode.ERROR_PASSWORD_ERROR);
                    }
                }
                return login(account, os(request.getDeviceType()));
            }
        });
    }

    @Override
    public void logout(Empty request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                s.closeSession(s.session());
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void initPassword(InitPasswordRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account account = s.caller();
                if (account.password != null) {
                    throw LocalServer.error(ErrorCode.ERROR_PASSWORD_EXITS);
                }
                if (request.getPassword().length() < 6) {
                    throw LocalServer.error(ErrorCode.ERROR_PASSWORD_FORMAT_ERROR);
                }
                account.password = request.getPassword();
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void resetPassword(ResetPasswordRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account account = s.accountsByPhone.get(request.getCellphone());
                if (account == null) {
                    throw LocalServer.error(ErrorCode.ERROR_USER_NOT_EXISTS);
                }
                useCode(request.getCellphone(), request.getVerificationCode(), true);
                if (request.getPassword().equals(account.password)) {
                    throw LocalServer.error(ErrorCode.ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD);
                }
                account.password = request.getPassword();
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void updateCellphone(UpdateCellphoneRequest request, StreamObserver<UpdateCellphoneResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account account = s.caller();
                if (s.accountsByPhone.containsKey(request.getCellphone())) {
                    throw LocalServer.error(ErrorCode.ERROR_USER_EXISTS);
                }
                useCode(request.getCellphone(), request.getVerificationCode(), true);
                s.accountsByPhone.remove(account.cellphone);
                account.cellphone = request.getCellphone();
                s.accountsByPhone.put(account.cellphone, account);
                return UpdateCellphoneResponse.getDefaultInstance();
            }
        });
    }

    @Override
    public void getNimToken(Empty request, StreamObserver<NimToken> observer) {
        LocalServer.answer(observer, () -> {
            Account account = s.caller();
            return NimToken.newBuilder().setAccid(account.accid()).setToken(account.imToken).build();
        });
    }

    @Override
    public void getProfile(GetProfileRequest request, StreamObserver<UserProfile> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                s.caller();
                Account found = null;
                for (Account a : s.accounts.values()) {
                    if (a.id == request.getUserId() || a.accid().equals(request.getAccid())
                            || a == s.accountsByPhone.get(request.getCellphone())
                            || (!a.lmId.isEmpty() && a.lmId.equals(request.getLmId()))) {
                        found = a;
                        break;
                    }
                }
                if (found == null) {
                    throw LocalServer.error(ErrorCode.ERROR_USER_NOT_EXISTS);
                }
                return profile(found);
            }
        });
    }

    @Override
    public void getProfiles(GetProfilesRequest request, StreamObserver<GetProfilesResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                s.caller();
                GetProfilesResponse.Builder b = GetProfilesResponse.newBuilder();
                for (String phone : request.getCellphonesList()) {
                    Account a = s.accountsByPhone.get(phone);
                    if (a != null) {
                        b.putMatchs(phone, profile(a));
                    }
                }
                return b.build();
            }
        });
    }

    @Override
    public void editBasicInfo(EditBasicInfoRequest request, StreamObserver<UserProfile> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account a = s.caller();
                if (request.hasNickname()) {
                    a.nickname = request.getNickname().getValue();
                    UserImpl.setProfileByServer(a.accid(), a.nickname, a.avatar);
                }
                if (request.hasGenderWrapper()) {
                    a.gender = request.getGenderWrapper().getGenderValue();
                }
                if (request.hasRegion()) {
                    a.region = request.getRegion().getValue();
                }
                if (request.hasSignature()) {
                    a.signature = request.getSignature().getValue();
                }
                a.updatedAt = System.currentTimeMillis();
                return profile(a);
            }
        });
    }

    @Override
    public void editAvatar(EditAvatarRequest request, StreamObserver<UserProfile> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account a = s.caller();
                // No file host here: the image is kept as a data URL that image loaders read.
                a.avatar = "data:image/jpeg;base64,"
                        + java.util.Base64.getEncoder().encodeToString(request.getAvatar().toByteArray());
                UserImpl.setProfileByServer(a.accid(), a.nickname, a.avatar);
                a.updatedAt = System.currentTimeMillis();
                return profile(a);
            }
        });
    }

    @Override
    public void editLmId(EditLmIdRequest request, StreamObserver<UserProfile> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account a = s.caller();
                String id = request.getLmId();
                if (!a.lmId.isEmpty()) {
                    throw LocalServer.error(ErrorCode.ERROR_LM_ID_ALREADY_SET);
                }
                if (!id.matches("[A-Za-z][A-Za-z0-9_-]{5,19}")) {
                    throw LocalServer.error(ErrorCode.ERROR_INVALID_LM_ID);
                }
                for (Account other : s.accounts.values()) {
                    if (other.lmId.equalsIgnoreCase(id)) {
                        throw LocalServer.error(ErrorCode.ERROR_LM_ID_EXISTS);
                    }
                }
                a.lmId = id;
                return profile(a);
            }
        });
    }

    @Override
    public void updateUserSettings(UserSettingsRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account a = s.caller();
                if (request.getAutoAddFriendValue() != 0) {
                    a.autoAddFriend = request.getAutoAddFriendValue();
                }
                if (request.getPrivacyPolicyPopValue() != 0) {
                    a.privacyPolicyPop = request.getPrivacyPolicyPopValue();
                }
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void listLoginedDevices(Empty request, StreamObserver<ListLoginedDevicesResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Session current = s.session();
                ListLoginedDevicesResponse.Builder b = ListLoginedDevicesResponse.newBuilder().setLimit(5);
                for (Session session : s.sessionsOf(current.userId)) {
                    b.addDevices(ListLoginedDevicesResponse.Device.newBuilder()
                            .setOs(session.os)
                            .setLoginTime(session.loginTime)
                            .setSessionId(String.valueOf(session.id))
                            .setIsCurrent(session == current)
                            .setMute(session.mute));
                }
                return b.build();
            }
        });
    }

    private Session own(String sessionId) {
        Session current = s.session();
        for (Session session : s.sessionsOf(current.userId)) {
            if (String.valueOf(session.id).equals(sessionId)) {
                return session;
            }
        }
        throw LocalServer.error(ErrorCode.ERROR_DEVICE_SESSION_NOT_EXISTS);
    }

    private void kick(String sessionId) {
        Session session = own(sessionId);
        if (session == s.session()) {
            throw LocalServer.error(ErrorCode.ERROR_KICK_OUT_ONESELF_ERROR);
        }
        s.closeSession(session);
    }

    @Override
    public void kickLoginedDevice(kickLoginedDeviceRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                kick(request.getSessionId());
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void kickMultiLoginedDevice(kickMultiLoginedDeviceRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                for (String id : request.getSessionIdListList()) {
                    own(id);
                }
                for (String id : request.getSessionIdListList()) {
                    kick(id);
                }
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void updateDeviceMuteStatus(UpdateDeviceMuteStatusRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                own(String.valueOf(request.getSessionId())).mute =
                        request.getDeviceMuetStatus() == UpdateDeviceMuteStatusRequest.DeviceMuteStatus.MUTE;
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void qrCodeLogin(QrCodeLoginRequest request, StreamObserver<Empty> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account a = s.caller();
                Long used = s.qrTokens.get(request.getOneTimeToken());
                if (used == null || used != 0L) {
                    throw LocalServer.error(ErrorCode.ERROR_INVALID_QR_CODE);
                }
                // The desktop that showed the code is signed in as this account.
                s.qrTokens.put(request.getOneTimeToken(), a.id);
                s.openSession(a, "Desktop");
                return Empty.getDefaultInstance();
            }
        });
    }

    @Override
    public void contactsMatch(ContactsMatchRequest request, StreamObserver<ContactsMatchResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account caller = s.caller();
                ContactsMatchResponse.Builder b = ContactsMatchResponse.newBuilder();
                if (request.getIsPushTrigger()) {
                    return b.build();
                }
                Contacts contacts;
                try {
                    contacts = Contacts.parseFrom(decrypt(request.getContacts().toByteArray()));
                } catch (GeneralSecurityException | InvalidProtocolBufferException e) {
                    throw LocalServer.error(ErrorCode.ERROR_INVALID_ARGUMENT);
                }
                for (Contacts.ContactInfo info : contacts.getContactInfosList()) {
                    Account a = s.accountsByPhone.get(info.getCellphone());
                    if (a != null && a != caller) {
                        b.putMatchs(info.getCellphone(), profile(a));
                    }
                }
                return b.build();
            }
        });
    }

    /** RSA/ECB/PKCS1Padding, one key-sized block after another. */
    private byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, s.contactKeys.getPrivate());
        int block = (((RSAKey) s.contactKeys.getPrivate()).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Override
    public void multiSignup(multiSignupRequest request, StreamObserver<multiSignupResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                s.caller();
                multiSignupResponse.Builder b = multiSignupResponse.newBuilder();
                for (com.jalvivio.chat.grpc.userProto user : request.getUserProtosList()) {
                    b.addUserProfiles(profile(invitee(user.getCellphone(), user.getNickname())));
                }
                return b.build();
            }
        });
    }

    /** An account made for a contact the user invites; it is claimed by logging in with a code. */
    private Account invitee(String phone, String nickname) {
        if (!validPhone(phone)) {
            throw LocalServer.error(ErrorCode.ERROR_INVALID_CELLPHONE);
        }
        Account a = s.accountsByPhone.get(phone);
        if (a == null) {
            a = s.create(phone);
            a.nickname = nickname;
            UserImpl.setProfileByServer(a.accid(), a.nickname, a.avatar);
        }
        return a;
    }

    @Override
    public void inviteSignup(InviteSignupRequest request, StreamObserver<UserProfile> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                s.caller();
                return profile(invitee(request.getInviteeCellphone(), request.getInviteeNickname()));
            }
        });
    }

    @Override
    public void inviteSignupLink(InviteSignupLinkRequest request, StreamObserver<InviteSignupLinkResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account inviter = s.caller();
                Account a = invitee(request.getInviteeCellphone(), "");
                return InviteSignupLinkResponse.newBuilder().setAccid(a.accid())
                        .setLink("inviter=" + inviter.accid() + "&invitee=" + a.accid()).build();
            }
        });
    }

    @Override
    public void generateTempToken(GenerateTempTokenRequest request, StreamObserver<GenerateTempTokenResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                String token = Long.toHexString(s.random.nextLong());
                tempTokens.put(token, s.caller().id);
                return GenerateTempTokenResponse.newBuilder().setAccessToken(token).build();
            }
        });
    }

    @Override
    public void generateWatchWord(GenerateWatchWordRequest request, StreamObserver<GenerateWatchWordResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                Account a = s.caller();
                // The app takes as a passphrase only clipboard text of 50 to 200 characters that holds
                // the delimiter: the key between two delimiters makes 50.
                StringBuilder word = new StringBuilder();
                while (word.length() < 48) {
                    word.append(Character.forDigit(s.random.nextInt(36), 36));
                }
                watchWords.put(word.toString(), a.id);
                return GenerateWatchWordResponse.newBuilder().setWatchWord("#" + word + "#").setDelimiter("#").build();
            }
        });
    }

    @Override
    public void parseWatchWord(ParseWatchWordRequest request, StreamObserver<ParseWatchWordResponse> observer) {
        LocalServer.answer(observer, () -> {
            synchronized (s) {
                s.caller();
                String word = request.getWatchWord().replace("#", "").trim();
                Long id = watchWords.get(word);
                if (id == null) {
                    throw LocalServer.error(ErrorCode.ERROR_NOT_FOUND);
                }
                Account a = s.accounts.get(id);
                return ParseWatchWordResponse.newBuilder().setAccid(a.accid()).setName(a.nickname).build();
            }
        });
    }

    // Sign-in services of other companies (QQ, WeChat, Weibo, Alipay, the carrier) are not rebuilt:
    // their credentials can't be checked here, so they are refused.

    @Override
    public void thirdPartyLogin(ThirdPartyLoginRequest request, StreamObserver<ThirdPartyLoginResponse> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_THIRD_PARTY_CREDENTIAL_ERROR));
    }

    @Override
    public void thirdPartyBind(ThirdPartyBindRequest request, StreamObserver<LoginResponse> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_THIRD_PARTY_TEMPORARY_TOKEN_INVALID));
    }

    @Override
    public void thirdPartyBindOnLogin(ThirdPartyLoginRequest request, StreamObserver<Empty> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_THIRD_PARTY_CREDENTIAL_ERROR));
    }

    @Override
    public void thirdPartyUnbind(ThirdPartyUnbindRequest request, StreamObserver<Empty> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_INVALID_THIRD_PARTY_STATE));
    }

    @Override
    public void carrierLogin(CarrierLoginRequest request, StreamObserver<LoginResponse> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_CARRIER_LOGIN_FAILED));
    }

    @Override
    public void getUcToken(UcTokenRequest request, StreamObserver<UcTokenResponse> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_GET_UC_TOKEN));
    }

    /** The Alipay sign-in request for a login: its target is a new id of the server's own. */
    @Override
    public void alipayAuthAccount(Empty request, StreamObserver<AlipayAuthAccountResponse> observer) {
        LocalServer.answer(observer, () -> AlipayAuthAccountResponse.newBuilder()
                .setInfoStr(signedAuthInfo(Long.toHexString(s.random.nextLong()))).build());
    }

    /** The Alipay sign-in request for the caller. */
    @Override
    public void alipayGetSign(AlipayGetSignRequest request, StreamObserver<AlipayGetSignResponse> observer) {
        LocalServer.answer(observer, () -> AlipayGetSignResponse.newBuilder()
                .setInfoStr(signedAuthInfo(s.caller().accid())).build());
    }

    /** An Alipay sign-in request for targetId, signed (SHA256withRSA) with the server's own key. */
    private String signedAuthInfo(String targetId) {
        String info = "target_id=" + targetId + "&auth_type=AUTHACCOUNT&sign_type=RSA2";
        try {
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initSign(s.signKeys.getPrivate());
            signature.update(info.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return info + "&sign=" + java.util.Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw LocalServer.error(ErrorCode.ERROR_ALIPAY_SIGN);
        }
    }

    @Override
    public void alipayGetToken(AlipayGetTokenRequest request, StreamObserver<AlipayGetTokenResponse> observer) {
        observer.onError(LocalServer.error(ErrorCode.ERROR_NOT_BIND_ALIPAY));
    }

    @Override
    public void alipayCheckNewUser(AlipayCheckNewUserRequest request, StreamObserver<AlipayCheckNewUserResponse> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            return AlipayCheckNewUserResponse.newBuilder().setNewUser(false).build();
        });
    }

    @Override
    public void alipayChannelBind(AlipayChannelBindRequest request, StreamObserver<AlipayChannelBindResponse> observer) {
        LocalServer.answer(observer, () -> {
            s.caller();
            return AlipayChannelBindResponse.newBuilder().setBindSuccess(false).build();
        });
    }
}
