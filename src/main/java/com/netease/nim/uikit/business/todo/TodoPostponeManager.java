/*
 * Syncs "postpone" records for chat messages with a gRPC service, using a version number kept in
 * ImPreferences under "postpone_version" as a shared sync cursor. Each public method submits an
 * ImTaskRunner task. Its onExcute makes one blocking call on the postpone stub and returns the
 * response, and the task also hands back the caller's callback through getUserCallback. Reading
 * the list sends the stored version as the start version and then stores the response's next page
 * version. Updating sends the stored version as the client version and then stores the returned
 * max version, so each successful call moves the cursor that the next call starts from.
 */
package com.netease.nim.uikit.business.todo;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.SessionType;
import com.jalvivio.chat.grpc.UpdatePostponesRequest;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import smartisan.cloud.im.ImCallback;
import smartisan.cloud.im.ImTaskRunner;
import smartisan.cloud.im.ImContextHolder;
import smartisan.cloud.im.ImPreferences;
import smartisan.cloud.im.ImGrpcClient;
import smartisan.cloud.im.log.ImLogger;

public class TodoPostponeManager {
    public final static String TAG="TodoPostponeManager";

    private static TodoPostponeManager instance;

    private TodoPostponeManager() {
    }

    /**
     * Maps newStatus 0 to normal and 1 to mark-deleted; every other value, such as 2 or -1,
     * becomes permanently deleted. Session type P2P stays P2P and every other type is sent as
     * TEAM. Created and updated times come from two separate clock reads, so they can differ
     * slightly.
     */
    private PostponeProto buildPostpone(IMMessage message, int newStatus, Long id) {
        PostponeProto newPostpone = PostponeProto.newBuilder()
                .setDeleteStatus(newStatus == 0 ? DeleteStatus.STATUS_NORMAL : (newStatus == 1 ? DeleteStatus.STATUS_MARK_DELETED : DeleteStatus.STATUS_PERMANENT_DELETED))
                .setCreatedAt(System.currentTimeMillis())
                .setUpdatedAt(System.currentTimeMillis())
                .setId(id)
                .setMessageId(message.getUuid())
                .setSessionId(message.getSessionId())
                .setSendAt(message.getTime())
                .setSessionType(message.getSessionType() == SessionTypeEnum.P2P ? SessionType.P2P : SessionType.TEAM)
                .build();

        return newPostpone;
    }

    /**
     * Creates the instance lazily on first call; the constructor is private, so this is the only
     * way to get one.
     */
    public static TodoPostponeManager getInstance() {
        if (instance == null) {

            synchronized (TodoPostponeManager.class) {
                instance = new TodoPostponeManager();
            }
        }
        return instance;
    }

    /**
     * 获取后台稍后处理列表
     */
    public void getPostponeList(ImCallback<GetPostponesResponse> callback) {
        // The response that onExcute returns is the value paired with the callback from
        // getUserCallback.
        ImTaskRunner.getInstance().submit(new ImTaskRunner.Task<GetPostponesResponse>() {
            @Override
            public ImCallback<GetPostponesResponse> getUserCallback() {
                return callback;
            }

            @Override
            public GetPostponesResponse onExcute() {
                PostponeGrpc.PostponeBlockingStub blockingStub = ImGrpcClient.getInstance().getPostponeStub();
                // The key is shared with updatePostpone, so whichever call ran last decides where
                // this fetch starts.
                long dbVersion = ImPreferences.with(ImContextHolder.getContext()).getLong("postpone_version");
                GetPostponesResponse postponesResponse = blockingStub.getPostpones(BatchGetRequest.newBuilder().setStartVersion(dbVersion).build());

                ImLogger.d("getPostponeList postpone_version:"+dbVersion);

                // The cursor is stored only after the blocking call returns; if that call throws,
                // this line is not reached and the stored version stays as it was.
                ImPreferences.with(ImContextHolder.getContext()).putLong("postpone_version", postponesResponse.getNextPageVersion());

                return postponesResponse;
            }
        });
    }

    /**
     * 更新稍后处理列表
     */
    public void updatePostpone(IMMessage message, final long serverId, int newStatus, ImCallback<BatchUpdateResponse> callback) {
        ImTaskRunner.getInstance().submit(new ImTaskRunner.Task<BatchUpdateResponse>() {
            @Override
            public BatchUpdateResponse onExcute() {

                // A serverId of -1 means the record has no server id yet, so a fresh id is
                // requested from the client. Any other value is used as is, for example 42 becomes
                // id 42.
                Long id = serverId == -1 ? ImGrpcClient.getInstance().getIds() : Long.valueOf(serverId);

                ImLogger.d("server id:"+id);

                BatchUpdateResponse batchUpdateResponse = null;
                // With a null id no request is sent, and the task returns a null response.
                if (id != null) {
                    PostponeGrpc.PostponeBlockingStub blockingStub = ImGrpcClient.getInstance().getPostponeStub();
                    long dbVersion = ImPreferences.with(ImContextHolder.getContext()).getLong("postpone_version");
                    batchUpdateResponse = blockingStub.updatePostpones(UpdatePostponesRequest.newBuilder()
                            .addPostpones(buildPostpone(message, newStatus, id))
                            .setClientVersion(dbVersion)
                            .build());

                    // After an update the cursor becomes the server's max version, not a next page
                    // version.
                    ImPreferences.with(ImContextHolder.getContext()).putLong("postpone_version", batchUpdateResponse.getMaxVersion());

                }else{
                   ImLogger.d("newPostpone id异常!");
                }

                return batchUpdateResponse;
            }

            @Override
            public ImCallback<BatchUpdateResponse> getUserCallback() {
                return callback;
            }
        });


    }
}
