/*
 * Reports one chat message to a gRPC report service. reportMessage copies the sender, message id
 * and session id into a ReportProto, adds a payload chosen by the message type, and wraps it in a
 * one-item ReportMessageRequest. It then hands ImRequestManager a request object: onExcute makes
 * the blocking gRPC call, and getUserCallback supplies the ImCallback that relays the outcome to
 * the caller's argument-free RequestCallback.
 */
package com.netease.nim.uikit.report;

import io.grpc.stub.MetadataUtils;

import com.jalvivio.chat.grpc.ReportGrpc;
import com.jalvivio.chat.grpc.ReportMessageRequest;
import com.jalvivio.chat.grpc.ReportProto;
import com.google.protobuf.Empty;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.concurrent.TimeUnit;

import smartisan.cloud.im.ImCallback;
import smartisan.cloud.im.ImClient;
import smartisan.cloud.im.ImRequestManager;

public class ReportManager {
    public static final String TAG = "ReportManager";
    /**
     * Created by getInstance on its first call and shared afterwards.
     */
    private static ReportManager instance;

    private ReportManager() {

    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                instance = new ReportManager();
            }
        }
        return instance;
    }

    public void reportMessage(IMMessage message, final RequestCallback callback) {
        // The sender account is sent as the reported account and the session id as the target id,
        // alongside the message's uuid.
        ReportProto.Builder builder = ReportProto.newBuilder().setToAccid(message.getFromAccount())
                .setMessageId(message.getUuid())
                .setToTid(message.getSessionId());
        // Only text, image, audio, video and file messages get a payload; any other type skips the
        // switch and is sent with just the account, id and session fields.
        switch (message.getMsgType()) {
            case text:
                builder.setText(ReportProto.Text.newBuilder().setText(message.getContent()).build());
                break;
            case image:
                // The cast relies on an image message carrying an ImageAttachment; the long size
                // is narrowed with an int cast.
                ImageAttachment ia = (ImageAttachment) message.getAttachment();
                builder.setImage(ReportProto.Image.newBuilder().setUrl(ia.getUrl())
                        .setHeight(ia.getHeight()).setSize((int) ia.getSize())
                        .setThumbnailUrl(ia.getThumbUrl()).build());
                break;
            case audio:
                AudioAttachment aa = (AudioAttachment) message.getAttachment();
                builder.setVoice(ReportProto.Voice.newBuilder().setUrl(aa.getUrl())
                        .setDuration((int) aa.getDuration()).setText(message.getContent() + " ").build());
                break;
            case video:
                VideoAttachment va = (VideoAttachment) message.getAttachment();
                builder.setVideo(ReportProto.Video.newBuilder()
                        .setDuration((int) va.getDuration())
                        .setThumbnailUrl(va.getThumbUrl())
                        .setUrl(va.getUrl()).build());
                break;
            case file:
                FileAttachment fa = (FileAttachment) message.getAttachment();
                builder.setFile(ReportProto.File.newBuilder().setName(fa.getFileName())
                        .setSize((int) fa.getSize())
                        .setUrl(fa.getUrl()).build());
                break;
        }

        // Built after the switch so that the chosen payload is part of the single ReportProto in
        // the request.
        ReportMessageRequest request = ReportMessageRequest.newBuilder()
                .addReportprotos(builder.build())
                .build();

        ImRequestManager.getInstance().execute(new ImRequestManager.Request<Empty>() {
            // Uses a blocking stub with a 20-second deadline, attaching headers built from the
            // client's current access token and then the client's AuthInterceptor.
            @Override
            public Empty onExcute() {
                // 获取 Channel

                ImClient client = ImClient.getInstance();

                // 获取用于访问此服务的存根
                return ReportGrpc.newBlockingStub(client.getManagedChannel())
                        .withDeadlineAfter(20, TimeUnit.SECONDS)
                        .withInterceptors(MetadataUtils.newAttachHeadersInterceptor(ImClient.buildAuthMetadata(client.getAccessToken())))
                        .withInterceptors(new ImClient.AuthInterceptor())
                        // 提交到远程服务器，获取服务端返回的信息做为返回值
                        .reportMessage(request);
            }

            @Override
            public ImCallback<Empty> getUserCallback() {
                // The Empty reply and the failure message are both ignored, and with a null caller
                // callback the report is fire-and-forget.
                return new ImCallback<Empty>() {
                    @Override
                    public void onSuccess(Empty empty) {
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (callback != null)
                            callback.onFailed();
                    }
                };
            }
        });
    }

    /**
     * Carries no data; it only tells the caller whether the report call succeeded or failed.
     */
    public interface RequestCallback{
        void onSuccess();
        void onFailed();
    }
}
