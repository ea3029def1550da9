/*
 * Sends two activity requests to a backend over gRPC: one fetches activity details for the fixed
 * code "scanAlipay", the other claims a reward for a caller-supplied code. Each method wraps a
 * blocking stub call in a GrpcClient.RpcRequest and hands it to the shared GrpcClient. In that
 * request, call() performs the stub request and getUserCallback() supplies a callback that runs
 * the base UserCallback behaviour before forwarding onSuccess, onError and onMessage to the
 * caller. Both requests take their stub from GrpcClientManager.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import com.jalvivio.libcommonutil.util.RsaUtil;
import com.jalvivio.invite.ActivityGrpc;
import com.jalvivio.invite.CodeInfo;
import com.jalvivio.invite.CodeMessage;
import com.jalvivio.invite.DetailMessage;
import com.jalvivio.invite.RewardMessage;
import com.jalvivio.invite.Rp;
import com.google.protobuf.ByteString;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

public class AlipayCloudClient {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees the fully
     * constructed object, which double-checked locking relies on.
     */
    private static volatile AlipayCloudClient instance;


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating a client.
     */
    public static AlipayCloudClient getInstance() {
        if (instance == null) {
            synchronized (AlipayCloudClient.class) {
                if (instance == null) {
                    instance = new AlipayCloudClient();
                }
            }
        }
        return instance;
    }


    /**
     * The callback may be null; results then get only the base UserCallback handling and are not
     * forwarded.
     */
    public void scanAlipay(final UserCallback<DetailMessage> callback) {
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {
            @Override
            public Object call() {
                // The code string is fixed, so every call asks for the same activity.
                DetailMessage detailMessage = GrpcClientManager.getInstance().getB2CRpStub().getActivity(CodeMessage.newBuilder()
                        .setCode("scanAlipay")
                        .build());
                return detailMessage;
            }

            @Override
            public UserCallback getUserCallback() {
                return new UserCallback<DetailMessage>() {
                    @Override
                    public void onSuccess(DetailMessage result) {
                        super.onSuccess(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        super.onError(errorCode, errMsg);
                        if (callback != null) {
                            callback.onError(errorCode, errMsg);
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        super.onMessage(message);
                        if (callback != null) {
                            callback.onMessage(message);
                        }
                    }
                };
            }
        });
    }


    /**
     * Every forwarding method calls the callback without a null check, so callers must pass a
     * non-null callback.
     */
    public void requestReward(final String code, final UserCallback<RewardMessage> callback) {
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {
            @Override
            public Object call() {
                ActivityGrpc.ActivityBlockingStub stub = GrpcClientManager.getInstance().getB2CRpStub();
                // The timestamp is taken when call() runs, not when requestReward is invoked, and
                // it travels only inside the encrypted payload together with the code.
                CodeInfo info = CodeInfo.createBuilder()
                        .setCode(code)
                        .setTimestamp(System.currentTimeMillis())
                        .build();
                // the code info is sent encrypted with the reward public key
                byte[] encryptBytes = RsaUtil.encryptRsa(
                        RsaUtil.parsePublicKey(GrpcClientManager.getInstance().getRewardPubKey()),
                        info.toByteArray());
                // The server gets only the ciphertext, wrapped in Rp.rp.
                RewardMessage rewardMessage = stub.receiveRewardEncrypt(Rp.newBuilder()
                        .setRp(ByteString.copyFrom(encryptBytes))
                        .build());
                return rewardMessage;
            }

            @Override
            public UserCallback getUserCallback() {
                return new UserCallback<RewardMessage>() {
                    @Override
                    public void onSuccess(RewardMessage result) {
                        super.onSuccess(result);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        super.onError(errorCode, errMsg);
                        callback.onError(errorCode, errMsg);
                    }

                    @Override
                    public void onMessage(String message) {
                        super.onMessage(message);
                        callback.onMessage(message);
                    }
                };
            }
        });
    }
}
