/*
 * Builds report and appeal requests from chat messages and user input, sends them to the report
 * service through the shared gRPC client, and turns each reply into a success or failure on a
 * caller callback. reportMessage copies the sender, send time, message id and, for team sessions,
 * the session id into one ReportProto, then fills in one content section chosen by message type.
 * Each public call wraps its stub call in an RpcRequest: call() performs the request and
 * getUserCallback() tells the client where to deliver the result. The class holds no per-request
 * state.
 */
package com.jalvivio.messenger.uikit.report;

import android.util.Log;

import com.jalvivio.chat.grpc.AppealRequest;
import com.jalvivio.chat.grpc.JudgeInfoResponse;
import com.jalvivio.chat.grpc.ReportMessageRequest;
import com.jalvivio.chat.grpc.ReportProto;
import com.jalvivio.chat.grpc.ReportTag;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.google.protobuf.Empty;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * 举报管理器
 *
 */
public class ReportManager {

    /**
     * Created on the first getInstance call; the constructor is private, so other classes go
     * through that method.
     */
    private static ReportManager instance = null;

    private ReportManager() {
    }

    /**
     * Returns the stored instance, creating it first if none has been made yet.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                instance = new ReportManager();
            }
        }
        return instance;
    }

    /**
     * 举报消息
     *
     * @param message  被举报的消息
     * @param callback 举报结果
     */
    public void reportMessage(IMMessage message, ReportTag reportTag, String mark, final ReportCallback callback) {
        // The reported account (toAccid) is the message sender, and the send time and uuid
        // identify the message; mark is passed through unchanged.
        ReportProto.Builder builder = ReportProto.newBuilder()
                .setReportTag(reportTag)
                .setSendAt(message.getTime())
                .setMark(mark)
                .setToAccid(message.getFromAccount())
                .setMessageId(message.getUuid());

        // Team messages also carry their session id as toTid; other session types leave it unset.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            builder.setToTid(message.getSessionId());
        }

        // At most one content section is filled per report, chosen by message type. Unhandled
        // types, and custom messages with other attachments, are logged but still sent with only
        // the header fields set above.
        switch (message.getMsgType()) {
            case text: {
                builder.setText(ReportProto.Text.newBuilder()
                        .setText(message.getContent())
                        .build());
                break;
            }

            case image: {
                // The cast relies on image messages carrying an ImageAttachment. Size is narrowed
                // from long to int, so sizes above Integer.MAX_VALUE (about 2 GB) wrap to wrong
                // values.
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                builder.setImage(ReportProto.Image.newBuilder()
                        .setUrl(attachment.getUrl())
                        .setHeight(attachment.getHeight())
                        .setSize((int) attachment.getSize())
                        .setThumbnailUrl(attachment.getThumbUrl())
                        .build());
                break;
            }
            case audio: {
                AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                // Voice reports carry the audio URL, the duration narrowed to int, and the message
                // content followed by one space, so empty content yields a single space.
                builder.setVoice(ReportProto.Voice.newBuilder()
                        .setUrl(attachment.getUrl())
                        .setDuration((int) attachment.getDuration())
                        .setText(message.getContent() + " ")
                        .build());
                break;
            }
            case video: {
                VideoAttachment attachment = ((VideoAttachment) message.getAttachment());
                builder.setVideo(ReportProto.Video.newBuilder()
                        .setDuration((int) attachment.getDuration())
                        .setThumbnailUrl(attachment.getThumbUrl())
                        .setUrl(attachment.getUrl())
                        .build());
                break;
            }

            case file: {
                // File size is cast from long to int like the image size, so the same 2 GB limit
                // applies.
                FileAttachment attachment = (FileAttachment) message.getAttachment();
                builder.setFile(ReportProto.File.newBuilder()
                        .setName(attachment.getFileName())
                        .setSize((int) attachment.getSize())
                        .setUrl(attachment.getUrl())
                        .build());
                break;
            }

            case custom: {
                // Custom messages are told apart by attachment class. A web card becomes a URL
                // section with its icon as the thumbnail, a red packet becomes a text section
                // holding its message, and anything else is only logged.
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof WebAttachment) {
                    WebAttachment web = (WebAttachment) attachment;
                    builder.setUrl(ReportProto.Url.newBuilder()
                            .setUrl(web.getUrl())
                            .setThumbnailUrl(web.getIcon())
                            .setTitle(web.getTitle())
                            .build());
                } else if (attachment instanceof RedPacketAttachment) {
                    RedPacketAttachment redPacket = (RedPacketAttachment) attachment;
                    builder.setText(ReportProto.Text.newBuilder()
                            .setText(redPacket.getMessage())
                            .build());
                } else {
                    Log.e("report", " not support type " + message.getMsgType());
                }
                break;
            }

            default:
                Log.e("report", " not support type " + message.getMsgType());
                break;
        }

        // The request holds a list of reports; this call always sends exactly one.
        ReportMessageRequest request = ReportMessageRequest.newBuilder().addReportprotos(builder.build()).build();
        // call() performs the stub call. The UserCallback from getUserCallback receives either its
        // Empty result or an error message.
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<Empty>() {

            @Override
            public Empty call() {
                return sendRequest();
            }

            public Empty sendRequest() {
                return GrpcClientManager.getInstance().getReportStub().reportMessage(request);
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return new UserCallback<Empty>() {

                    @Override
                    public void onSuccess(Empty result) {
                        // A null callback is allowed; the result is then dropped.
                        if (callback == null) {
                            return;
                        }
                        callback.onSuccess();
                    }

                    @Override
                    public void onMessage(String message) {
                        if (callback == null) {
                            return;
                        }
                        // Errors reach onMessage as text; the caller sees only onFailure, and the
                        // text goes to the gRPC log.
                        callback.onFailure();
                        FlashimLog.logGrpc("ReportManager", message);
                    }
                };
            }
        });
    }

    /**
     * 提交申诉
     *
     * @param callback 申诉结果
     */
    public void appeal(String describe, String contact, final ReportCallback callback) {
        // describe and contact are copied straight into the appeal. The reply carries no data, so
        // the caller learns only success or failure.
        AppealRequest request = AppealRequest.newBuilder().setDescribe(describe).setContact(contact).build();
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<Empty>() {

            @Override
            public Empty call() {
                return sendRequest();
            }

            public Empty sendRequest() {
                return GrpcClientManager.getInstance().getReportStub().appeal(request);
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return new UserCallback<Empty>() {

                    @Override
                    public void onSuccess(Empty result) {
                        // A null callback is allowed, as in reportMessage.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                };
            }
        });
    }

    /**
     * 查看举报审核状态
     */
    public void checkJudgeStatus(final UserCallback<JudgeInfoResponse> callback) {
        // The status query takes no parameters, so an empty message is sent.
        final Empty request = Empty.newBuilder().build();
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<JudgeInfoResponse>() {

            @Override
            public JudgeInfoResponse call() {
                return sendRequest();
            }

            public JudgeInfoResponse sendRequest() {
                return GrpcClientManager.getInstance().getReportStub().judgeDealUserStatus(request);
            }

            @Override
            public UserCallback<JudgeInfoResponse> getUserCallback() {
                // The caller's UserCallback is returned as is, so it receives the
                // JudgeInfoResponse or the error text directly, with no mapping.
                return callback;
            }
        });
    }

    /**
     * Result of a report or an appeal; it carries no details, because both RPCs return Empty.
     */
    public interface ReportCallback {
        void onSuccess();

        void onFailure();
    }
}
