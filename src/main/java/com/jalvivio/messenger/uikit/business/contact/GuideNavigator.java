/*
 * Each public method wraps one blocking stub call from GrpcClientManager in a Call lambda, and run
 * passes it with the caller's UserCallback to GrpcClient as an RpcRequest, so the reply or failure
 * reaches the callback through GrpcClient. The two page fetches share one pattern: page() reads
 * the start version saved under a preference key, and the fetch then saves the response's
 * next-page version under that same key, so each call goes on where the previous page ended. The
 * other methods build a protobuf message from a SystemMessageRecord or from their arguments and
 * hand back the server's reply as it comes.
 */
package com.jalvivio.messenger.uikit.business.contact;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.message.FriendInfo;
import com.jalvivio.message.FriendInfo2;
import com.jalvivio.message.FriendRecordPageResponse;
import com.jalvivio.message.MaxVersion;
import com.jalvivio.message.MaxVersionMessage;
import com.jalvivio.message.MessageItemPageResponse;
import com.jalvivio.message.RecordInfo;
import com.jalvivio.message.RecordSnapshot;
import com.jalvivio.message.RecordUpdate;
import com.jalvivio.message.Resource;
import com.jalvivio.message.ResourceList;
import com.jalvivio.message.TransferRecord;
import com.jalvivio.message.VersionInfo;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * ContactRequestManager's calls to the app server: friend requests (NewFriend service) and team
 * join requests (TeamRequest service), each run off the main thread and answered on it. A page
 * fetch starts at the version saved after the last page.
 */
public class GuideNavigator {
    /**
     * Preference keys of the saved start versions; friend and team requests page separately, each
     * from its own key.
     */
    static final String FRIEND_VERSION = "KEY_NEW_FRIEND_VERSION";
    static final String TEAM_VERSION = "KEY_TEAM_REQUEST_VERSION";

    /**
     * The body of a request, run by GrpcClient in place of RpcRequest.call.
     */
    private interface Call<T> {
        T call();
    }

    /**
     * Adapts a Call and its callback into the RpcRequest shape GrpcClient.execute takes; every
     * server call in this class goes through here.
     */
    private static <T> void run(final Call<T> call, final UserCallback<T> callback) {
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<T>() {
            @Override
            public T call() {
                return call.call();
            }

            @Override
            public UserCallback<T> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * A page request that starts at the version stored under key by the previous fetch.
     */
    private static BatchGetRequest page(String key) {
        return BatchGetRequest.newBuilder().setStartVersion(MessengerPrefs.getLong(key)).build();
    }

    public void fetchNewFriendRecords(UserCallback<FriendRecordPageResponse> callback) {
        run(() -> {
            FriendRecordPageResponse response = GrpcClientManager.getInstance().getNewFriendStub()
                    .getNewFriendRecords(page(FRIEND_VERSION));
            // Saved only after the call returns; if the stub throws, the version stays as it was
            // and the next fetch asks for the same page again.
            MessengerPrefs.saveLong(FRIEND_VERSION, response.getNextPageVersion());
            return response;
        }, callback);
    }

    public void fetchTeamJoinRequestRecords(UserCallback<MessageItemPageResponse> callback) {
        run(() -> {
            MessageItemPageResponse response = GrpcClientManager.getInstance().getTeamRequestStub()
                    .getRecords(page(TEAM_VERSION));
            MessengerPrefs.saveLong(TEAM_VERSION, response.getNextPageVersion());
            return response;
        }, callback);
    }

    public void deleteRecord(SystemMessageRecord record, UserCallback<VersionInfo> callback) {
        // Goes to the friend service only; team records are deleted through deleteTeamRequest.
        deleteFriendRequest(record, callback);
    }

    public void deleteFriendRequest(SystemMessageRecord record, UserCallback<VersionInfo> callback) {
        run(() -> GrpcClientManager.getInstance().getNewFriendStub().delNewFriendRecords(
                RecordInfo.newBuilder().setRecordId(record.getMessageId()).build()), callback);
    }

    public void deleteTeamRequest(SystemMessageRecord record, UserCallback<MaxVersion> callback) {
        // Unlike a friend record, a team record is named by its id together with the sending and
        // target accounts.
        run(() -> GrpcClientManager.getInstance().getTeamRequestStub().delRecord(
                TransferRecord.newBuilder().setRecordId(record.getMessageId())
                        .setFromAccId(record.getFromAccount()).setToAccId(record.getTargetId()).build()), callback);
    }

    /** Answers the account's request: type 3 approves it. */
    public void updateFriendRequest(String account, String desc, int type, int friendLevel,
                                    UserCallback<RecordUpdate> callback) {
        run(() -> GrpcClientManager.getInstance().getNewFriendStub().handleFriendInvite(
                FriendInfo.newBuilder().setAccId(account).setDesc(desc).setType(type)
                        .setFriendLevel(friendLevel).build()), callback);
    }

    public void sendFriendRequest(String toAccId, int friendLevel, String tid, String message,
                                  UserCallback<RecordSnapshot> callback) {
        // Protobuf builders reject null strings, so a missing message is sent as an empty
        // description.
        run(() -> GrpcClientManager.getInstance().getNewFriendStub().inviteFriend(
                FriendInfo2.newBuilder().setToAccId(toAccId).setFriendLevel(friendLevel)
                        .setDesc(message == null ? "" : message).build()), callback);
    }

    /** Marks the records read on the server. */
    public void syncReadStatus(List<SystemMessageRecord> records, UserCallback<MaxVersionMessage> callback) {
        run(() -> {
            List<Resource> resources = new ArrayList<>();
            for (SystemMessageRecord record : records) {
                // A record with no team id is sent as a friend request, any other as a team
                // request.
                resources.add(Resource.newBuilder().setId(record.getMessageId())
                        .setType(record.isTidEmpty() ? Resource.ResourceType.FRIEND : Resource.ResourceType.TEAM).build());
            }
            GrpcClientManager.getInstance().getNewFriendStub()
                    .updateReadStatus(ResourceList.newBuilder().addAllResources(resources).build());
            // The server's reply is not read; the callback always gets the empty default message.
            return MaxVersionMessage.getDefaultInstance();
        }, callback);
    }
}
