/*
 * Exposes account operations (sign-up, password reset and setup, profile lookup and edits,
 * invitations, user settings and A/B-testing labels) as asynchronous calls that take a
 * UserCallback. Each public method builds an anonymous GrpcClient.RpcRequest and passes it to
 * GrpcClient.execute: call() makes the blocking gRPC stub call from GrpcClientManager, and
 * getUserCallback() returns the callback that receives the outcome. Some requests also write local
 * state along the way: sign-up stores the new access token, and profile edits save the returned
 * profile through LocalAccountManager. The two settings updates and the label load return a
 * wrapping callback instead, which updates the cached login user or the Testin labels on success
 * before passing each result on to the caller's callback.
 */
package smartisan.cloud.im.account;

import android.content.Context;
import android.text.TextUtils;

import cn.testin.analysis.TestinApi;

import com.jalvivio.abtesting.DeviceDataList;
import com.jalvivio.abtesting.EmptyMessage;
import com.jalvivio.abtesting.KeyValuePair;
import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.AutoAddFriend;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.EditAvatarRequest;
import com.jalvivio.chat.grpc.EditBasicInfoRequest;
import com.jalvivio.chat.grpc.EditLmIdRequest;
import com.jalvivio.chat.grpc.GetProfileRequest;
import com.jalvivio.chat.grpc.InitPasswordRequest;
import com.jalvivio.chat.grpc.InviteSignupLinkRequest;
import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.jalvivio.chat.grpc.InviteSignupRequest;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.PrivacyPolicyPop;
import com.jalvivio.chat.grpc.ResetPasswordRequest;
import com.jalvivio.chat.grpc.SignupRequest;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.chat.grpc.UserSettingsRequest;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.logger.Logger;
import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.netease.mobsecurity.rjsb.watchman;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.bean.FlashUserInfo;

public class AccountManager {
  /**
   * Shared instance, created lazily by getInstance and held for the life of the process.
   */
  private static AccountManager instance;

  private AccountManager() {
  }

  /**
   * Creates the instance on the first call when the field is still null, and returns the same
   * object on later calls.
   */
  public static AccountManager getInstance() {
    if (instance == null) {
      synchronized (AccountManager.class) {
        instance = new AccountManager();
      }
    }

    return instance;
  }

  /**
   * 手机号注册
   *
   * @param cellphone 手机号
   * @param verificationCode 验证码
   * @param callback 回调
   */
  public void signUp(final String cellphone, final String verificationCode,
      final String nickname, UserCallback<LoginResponse> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doSignUp();
      }

      public LoginResponse doSignUp() {
        // A Yidun anti-fraud token for the register scene is fetched on each sign-up and sent with
        // the request.
        String yidunToken = watchman.getToken(AppConfig.getYDRegister());
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        // Besides the user's inputs, the request marks the device as Android and carries the
        // analytics device id as the sensor original id.
        LoginResponse loginResponse = stub.signup(SignupRequest.newBuilder()
            .setCellphone(cellphone)
            .setNickname(nickname)
            .setVerificationCode(verificationCode)
            .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
            .setYidunToken(yidunToken)
            .setSensorOriginalId(
                com.jalvivio.messenger.business.base.AnalyticsTracker.getInstance().getDeviceId())
            .build());
        // The access token is saved before the response is returned, so it is stored by the time
        // the response reaches the callback.
        String accessToken = loginResponse.getAccessToken();
        GrpcClientManager.getInstance().saveAccessToken(accessToken);

        return loginResponse;
      }

      @Override
      public UserCallback<LoginResponse> getUserCallback() {
        return callback;
      }
    });
  }

  /**
   * 密码重置
   *
   * @param cellphone 手机号
   * @param password 新密码
   * @param verificationCode 验证码
   * @param callback 回调
   */
  public void resetPassword(final String cellphone, final String password,
      final String verificationCode, UserCallback<Empty> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public UserCallback<Empty> getUserCallback() {
        return callback;
      }

      @Override
      public Object call() {
        return doResetPassword();
      }

      public Empty doResetPassword() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        ResetPasswordRequest request = ResetPasswordRequest.newBuilder()
            .setCellphone(cellphone)
            .setPassword(password)
            .setVerificationCode(verificationCode)
            .build();
        return stub.resetPassword(request);
      }
    });
  }

  /**
   * 初始化密码
   *
   * @param cellphone 手机号
   * @param password 新密码
   * @param callback 回调
   */
  public void initPassword(String cellphone, String password, UserCallback<Empty> callback) {
    // Only the request is built here; sendInitPassword does the call, so password and cellphone
    // are set on the request as given, with no empty check.
    InitPasswordRequest request = InitPasswordRequest.newBuilder()
        .setPassword(password)
        .setCellphone(cellphone)
        .build();
    sendInitPassword(request, callback);
  }

  private void sendInitPassword(final InitPasswordRequest request, UserCallback<Empty> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public UserCallback getUserCallback() {
        return callback;
      }

      @Override
      public Object call() {
        // The InitPasswordRequest built by initPassword is sent as is, and the server's Empty
        // reply is the result.
        return GrpcClientManager.getInstance().getAccountStub().initPassword(request);
      }
    });
  }

  /**
   * 获取用户信息（手机号，accid，lmId至少填一个）
   *
   * @param cellphone 手机号
   * @param accid 账号ID
   * @param callback 回调
   */
  public void getProfile(final String cellphone, final String accid,
      final String lmId, UserCallback<UserProfile> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doGetProfile();
      }

      public UserProfile doGetProfile() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        GetProfileRequest.Builder requestBuilder = GetProfileRequest.newBuilder();
        // TextUtils.isEmpty is true for both null and "", so an identifier left null or blank is
        // simply not set on the request.
        if (!TextUtils.isEmpty(cellphone)) {
          requestBuilder.setCellphone(cellphone);
        }

        if (!TextUtils.isEmpty(accid)) {
          requestBuilder.setAccid(accid);
        }

        if (!TextUtils.isEmpty(lmId)) {
          requestBuilder.setLmId(lmId);
        }

        // If all three identifiers are empty, an empty GetProfileRequest is still sent, and the
        // outcome is left to the server.
        UserProfile userProfile = stub.getProfile(requestBuilder.build());

        return userProfile;
      }

      @Override
      public UserCallback<UserProfile> getUserCallback() {
        return callback;
      }
    });
  }

  /**
   * 获取用户信息（手机号，accid，lmId至少填一个）
   *
   * @param accid 账号ID
   * @param callback 回调
   */
  public void getProfileByAccid(String accid, UserCallback<UserProfile> callback) {
    getProfile(null, accid, null, callback);
  }

  /**
   * 通过名片二维码获取用户信息: the user card's code is the account id (im/qr/u/ + accid).
   */
  public void queryUserProfile(String qrCode, UserCallback<UserProfile> callback) {
    // The scanned card code is sent in the accid field, e.g. for a card reading im/qr/u/123 the
    // caller passes "123".
    getProfile(null, qrCode, null, callback);
  }

  /**
   * 通过被邀请人手机号码及昵称邀请入驻
   *
   * @param inviteeCellphone 手机号
   * @param inviteeNickname 昵称
   * @param callback 回调
   */
  public void inviteSignup(final String inviteeCellphone, final String inviteeNickname,
      UserCallback<UserProfile> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doInviteSignup();
      }

      public UserProfile doInviteSignup() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        return stub.inviteSignup(InviteSignupRequest.newBuilder()
            .setInviteeCellphone(inviteeCellphone)
            .setInviteeNickname(inviteeNickname)
            .build());
      }

      @Override
      public UserCallback<UserProfile> getUserCallback() {
        return callback;
      }
    });
  }

  /**
   * 通过被邀请人手机号码获取分享链接
   *
   * @param inviteeCellphone 手机号
   * @param callback 回调
   */
  public void getInviteSignupLink(final String inviteeCellphone,
      UserCallback<InviteSignupLinkResponse> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doGetInviteSignupLink();
      }

      public InviteSignupLinkResponse doGetInviteSignupLink() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        InviteSignupLinkResponse inviteSignupLinkResponse = stub.inviteSignupLink(
            InviteSignupLinkRequest.newBuilder()
                .setInviteeCellphone(inviteeCellphone)
                .build());

        return inviteSignupLinkResponse;
      }

      @Override
      public UserCallback<InviteSignupLinkResponse> getUserCallback() {
        return callback;
      }
    });
  }

  /**
   * 修改基本信息
   *
   * @param request 用户信息
   * @param callback 回调
   */
  public void editBasicInfo(final EditBasicInfoRequest request,
      UserCallback<UserProfile> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {
      @Override
      public Object call() {
        return doEditBasicInfo();
      }

      public UserProfile doEditBasicInfo() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        UserProfile userProfile = stub.editBasicInfo(request);

        // The returned profile is stored locally before it is handed back, so the local account
        // matches the server's view once the callback fires.
        LocalAccountManager.getInstance().saveAccount(userProfile);

        return userProfile;
      }

      @Override
      public UserCallback<UserProfile> getUserCallback() {
        return callback;
      }
    });
  }

  public void editAvatar(final File file, UserCallback<UserProfile> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doEditAvatar();
      }

      public UserProfile doEditAvatar() {
        // Try-with-resources closes the file source on both success and error, and readByteArray
        // loads the whole file into memory as the avatar bytes.
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
          AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
          UserProfile userProfile = stub.editAvatar(
              EditAvatarRequest.newBuilder()
                  .setAvatar(ByteString.copyFrom(source.readByteArray()))
                  .build());
          return userProfile;
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

        // Reached only when reading the file failed; in that case no request is sent and call()
        // returns null.
        return null;
      }

      @Override
      public UserCallback<UserProfile> getUserCallback() {
        return callback;
      }
    });
  }

  /**
   * 修改LmId
   *
   * @param lmId 新的LmId
   * @param callback 回调
   */
  public void editLmId(final String lmId, UserCallback<UserProfile> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doEditLmId();
      }

      public UserProfile doEditLmId() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        UserProfile userProfile = stub.editLmId(
            EditLmIdRequest.newBuilder().setLmId(lmId).build());
        // Like editBasicInfo, the new profile replaces the local account before it is returned.
        LocalAccountManager.getInstance().saveAccount(userProfile);

        return userProfile;
      }

      @Override
      public UserCallback<UserProfile> getUserCallback() {
        return callback;
      }
    });
  }

  /**
   * 修改是否需要验证才能加我为好友自定义配置
   *
   * @param autoAddFriend true:不需要验证, false:需要验证
   * @param callback 回调
   */
  public void updateAutoAddFriend(boolean autoAddFriend, UserCallback<Empty> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doUpdateAutoAddFriend();
      }

      public Empty doUpdateAutoAddFriend() {
        // The boolean maps to the proto enum: true gives AUTO_ADD_FRIEND_YES and false gives
        // AUTO_ADD_FRIEND_NO.
        UserSettingsRequest request = UserSettingsRequest.newBuilder()
            .setAutoAddFriend(
                autoAddFriend ? AutoAddFriend.AUTO_ADD_FRIEND_YES : AutoAddFriend.AUTO_ADD_FRIEND_NO)
            .build();
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        return stub.updateUserSettings(request);
      }

      @Override
      public UserCallback<Empty> getUserCallback() {
        // A wrapper is returned in place of the caller's callback, so the local copy is updated
        // only after the server has accepted the setting.
        return new UserCallback<Empty>() {
          @Override
          public void onSuccess(Empty empty) {
            // The cached login user is dereferenced without a check, so a logged-in user must be
            // stored, and the caller's callback must be non-null because it is invoked without a
            // null check.
            FlashUserInfo flashUserInfo = LocalAccountManager.getInstance().getLoginUser();
            // 1: 不需要验证, 2: 需要验证
            flashUserInfo.setAutoAddFriend(autoAddFriend ? 1 : 2);
            LocalAccountManager.getInstance().saveLoginUser(flashUserInfo);
            callback.onSuccess(empty);
          }

          @Override
          public void onMessage(String message) {
            callback.onMessage(message);
          }

          @Override
          public void onError(int error, String message) {
            callback.onError(error, message);
          }
        };
      }
    });
  }

  /**
   * 设置隐私政策弹窗为无需再弹出
   *
   * @param callback 回调
   */
  public void updatePrivacyPolicyPop(UserCallback<Empty> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doUpdatePrivacyPolicyPop();
      }

      public Empty doUpdatePrivacyPolicyPop() {
        UserSettingsRequest request = UserSettingsRequest.newBuilder()
            .setPrivacyPolicyPop(PrivacyPolicyPop.PRIVACY_POLICY_NOT_NEED_POP)
            .build();
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        return stub.updateUserSettings(request);
      }

      @Override
      public UserCallback<Empty> getUserCallback() {
        return new UserCallback<Empty>() {
          @Override
          public void onSuccess(Empty empty) {
            // On success the cached login user is marked so the privacy policy popup is not shown
            // again, then saved before the caller is told.
            FlashUserInfo flashUserInfo = LocalAccountManager.getInstance().getLoginUser();
            // 2: 无需弹出
            flashUserInfo.setPrivacyPolicyPop(2);
            LocalAccountManager.getInstance().saveLoginUser(flashUserInfo);
            callback.onSuccess(empty);
          }

          @Override
          public void onMessage(String message) {
            callback.onMessage(message);
          }

          @Override
          public void onError(int error, String message) {
            callback.onError(error, message);
          }
        };
      }
    });
  }

  /**
   * load自定义标签
   */
  public void loadCustomLabels(final Context context,
      UserCallback<DeviceDataList> callback) {
    // The map is created once per loadCustomLabels call and filled only in onSuccess, so a failed
    // call leaves the cached Testin labels unchanged.
    final HashMap<String, Object> labels = new HashMap<>();
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {

      @Override
      public Object call() {
        return doLoadCustomLabels();
      }

      public DeviceDataList doLoadCustomLabels() {
        EmptyMessage emptyMessage = EmptyMessage.newBuilder().build();
        return GrpcClientManager.getInstance().getAbTestingStub()
            .getDeviceData(emptyMessage);
      }

      @Override
      public UserCallback<DeviceDataList> getUserCallback() {
        return new UserCallback<DeviceDataList>() {
          @Override
          public void onSuccess(DeviceDataList deviceData) {
            // Each pair is typed by its kvp type, and a key that appears twice keeps the value of
            // its later pair.
            List<KeyValuePair> list = deviceData.getKvpListList();
            for (int i = 0; i < list.size(); i++) {
              KeyValuePair keyValuePair = list.get(i);
              switch (keyValuePair.getKvpType()) {
                case KVP_STRING: {
                  // String-typed values are stored as text unchanged.
                  labels.put(keyValuePair.getKeyName(),keyValuePair.getKeyValue()+"");
                  break;
                }
                case KVP_BOOL: {
                  // Only the exact texts "0" and "1" become booleans, so a value such as "true"
                  // leaves the key out of the map.
                  if(keyValuePair.getKeyValue().equals("0")){
                    labels.put(keyValuePair.getKeyName(),false);
                  }else if (keyValuePair.getKeyValue().equals("1")){
                    labels.put(keyValuePair.getKeyName(),true);
                  }
                  break;
                }
                case KVP_NUMBER: {
                  // Text that is not a whole number or is outside int range, such as "3.5" or
                  // "3000000000", leaves the key out of the map, though the pair is still logged.
                  try {
                    labels.put(keyValuePair.getKeyName(),Integer.parseInt(keyValuePair.getKeyValue()));
                  } catch (NumberFormatException e) {
                    // The key is left out of the map.
                  }
                  break;
                }
              }

              // Every pair is logged, including pairs whose key was dropped or whose type matched
              // no case.
              Logger
                  .logDebug("jdoe", "n : " + keyValuePair.getKeyName() + ", v : " + keyValuePair
                      .getKeyValue() + ",t: " + keyValuePair.getKvpType());
            }
            // The labels are cached even when callback is null, because the null check below
            // guards only the forwarding.
            TestinApi.setCachedCustomLabels(context,labels);
            // Unlike the settings wrappers, this one accepts a null callback in all three methods.
            if (callback != null) {
              callback.onSuccess(deviceData);
            }
          }

          @Override
          public void onMessage(String message) {
            Logger.logDebug("jdoe", "onFailed " + message);
            if (callback != null) {
              callback.onMessage(message);
            }
          }

          @Override
          public void onError(int error, String message) {
            Logger.logDebug("jdoe", "onFailed " + message + "/ " + error);
            if (callback != null) {
              callback.onError(error, message);
            }
          }
        };
      }
    });
  }
}
