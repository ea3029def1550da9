package com.jalvivio.messenger.uikit.business.redpacket;

import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;

import localserver.LocalServer;
import smartisan.cloud.im.account.GrpcClientManager;

/** Signs a phone in on the app's gRPC client against the server stand-in (for the red packet tests). */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** Logs the phone in and returns its IM account. */
    public static String logIn(String phone) {
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        grpc.saveAccessToken("");
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.LOGIN).build());
        grpc.saveAccessToken(grpc.getAccountStub().login(LoginRequest.newBuilder().setCellphone(phone)
                .setVerificationCode(LocalServer.get().sms(phone)).setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
                .build()).getAccessToken());
        return grpc.getAccountStub().getNimToken(Empty.getDefaultInstance()).getAccid();
    }
}
