/*
 * Wraps blocking gRPC calls to the postpone service behind one shared, lazily created instance.
 * One method fetches postpone entries from the locally stored version onward, and two methods send
 * updates tagged with that version. Each call reads the version from VersionManager, builds a
 * request, waits for the server reply and wraps it in an ApiResult with code 0 and an empty
 * message. Any exception is caught and turned into an ApiResult with null data, plus the code and
 * description from ErrorHelper, so callers check the code rather than catch exceptions.
 */
package com.jalvivio.messenger.uikit.business.todo.postpone;

import android.util.Log;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.UpdatePostponesRequest;
import com.jalvivio.libcommonutil.logger.Logger;

import java.util.List;

import smartisan.cloud.im.ErrorHelper;
import smartisan.cloud.im.account.GrpcClientManager;

public class PostponeManager {
    private static final String TAG = "Todo";

    private volatile static PostponeManager instance;

    private PostponeManager() {
    }

    public static PostponeManager getInstance() {
        if (instance == null) {
            synchronized (PostponeManager.class) {
                instance = new PostponeManager();
            }
        }
        return instance;
    }

    /**
     * 从服务器获取当前版本之后的延期便签
     */
    public ApiResult<GetPostponesResponse> getPostponeListFromServer() {

        try {
            PostponeGrpc.PostponeBlockingStub stub = GrpcClientManager.getInstance().getPostponeStub();
            // The stored version is only read here; nothing in this class advances it after a
            // response.
            long currentVersion = VersionManager.getInstance().getPostponeVersion();
            Log.i(TAG, "getPostponeListFromServer current version " + currentVersion);
            // The blocking stub holds the calling thread until the server replies or the call
            // fails.
            GetPostponesResponse getPostponesResponse = stub.getPostpones(BatchGetRequest.newBuilder().setStartVersion(currentVersion).build());

            return new ApiResult(getPostponesResponse, 0, "");
        } catch (Exception e) {
            // The try block also covers getting the stub and the version, so failures there land
            // here too, not just RPC errors.
            String errMsg = ErrorHelper.describeException(e);
            int errCode = ErrorHelper.getErrorCode(e);
            Log.i(TAG, "getPostponeListFromServer  Failed code " + errCode + " errorMsg " + errMsg);
            return new ApiResult(null, errCode, errMsg);
        }
    }

    /**
     * 更新推迟延期便签
     */
    public ApiResult<BatchUpdateResponse> updatePostpones(List<PostponeProto> postponeList) {
        try {
            PostponeGrpc.PostponeBlockingStub stub = GrpcClientManager.getInstance().getPostponeStub();
            long currentVersion = VersionManager.getInstance().getPostponeVersion();
            Log.i(TAG, "updatePostpones current version " + currentVersion);
            // The whole list goes out in one request with the current client version; an empty
            // list still makes the call.
            BatchUpdateResponse response = stub.updatePostpones(UpdatePostponesRequest.newBuilder().setClientVersion(currentVersion)
                    .addAllPostpones(postponeList).build());
            return new ApiResult(response, 0, "");
        } catch (Exception e) {
            String errMsg = ErrorHelper.describeException(e);
            int errCode = ErrorHelper.getErrorCode(e);
            Log.i(TAG, "updatePostpones  Failed code " + errCode + " errorMsg " + errMsg);
            return new ApiResult<>(null, errCode, errMsg);
        }
    }

    public ApiResult<BatchUpdateResponse> updatePostpone(PostponeProto postpone) {
        // an id of -1 is not sent to the server
        if (postpone.getId() == -1) {
            // This skip returns code 0 with null data, the same code a real success carries, so
            // callers can't tell the two apart by code alone.
            return new ApiResult(null, 0, "");
        }
        try {

            Logger.logInfoTagged(TAG, "updatePostpone  PostponeProto" + postpone);
            PostponeGrpc.PostponeBlockingStub stub = GrpcClientManager.getInstance().getPostponeStub();
            long currentVersion = VersionManager.getInstance().getPostponeVersion();
            BatchUpdateResponse response = stub.updatePostpones(UpdatePostponesRequest.newBuilder().addPostpones(postpone)
                    .setClientVersion(currentVersion).build());
            return new ApiResult(response, 0, "");
        } catch (Exception e) {
            String errMsg = ErrorHelper.describeException(e);
            int errCode = ErrorHelper.getErrorCode(e);
            Log.i(TAG, "updatePostpone  Failed code " + errCode + " errorMsg " + errMsg);
            return new ApiResult(null, errCode, errMsg);
        }
    }
}
