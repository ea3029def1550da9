/*
 * Pages through push messages over gRPC, keeping a version cursor in preferences between calls.
 * fetchPushPage starts from the stored cursor, or from 0 when forced. On success it saves the
 * response's next-page version before handing the data on, so the next unforced call continues
 * where this one stopped. Errors leave the cursor as it is.
 */
package com.jalvivio.messenger.uikit.business.push;

import com.jalvivio.chat.model.PullRequest;
import com.jalvivio.chat.model.PullResponse;
import com.jalvivio.libcommonutil.log.FlashimLog;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.PrefsStore;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

public class PushManager {

    private static final String PREF_KEY_PUSH_INDEX = "push_version";

    /**
     * Created on the first getInstance call.
     */
    private static PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                instance = new PushManager();
            }
        }
        return instance;
    }

    public void fetchPushPage(final long accountId,
                              final int pageSize,
                              final boolean force,
                              final UserCallback<PullResponse> callback) {
        // force sends 0 and ignores the stored cursor, but a successful forced fetch still
        // overwrites it. With no stored value the start is also 0.
        final long version = force ? 0L : PrefsStore.getInstance(AppContext.getContext()).getLong(PREF_KEY_PUSH_INDEX, 0L);
        FlashimLog.debug("PushManager", "index:" + version);
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<PullResponse>() {
            @Override
            public PullResponse call() {
                // Blocking stub call, run through GrpcClient.execute. The request carries the
                // account, page size and start version captured above.
                return GrpcClientManager.getInstance()
                        .getMpStub().pushMessage(PullRequest.newBuilder()
                                .setAccountId(accountId)
                                .setPageSize(pageSize)
                                .setStartVersion(version).build());
            }

            @Override
            public UserCallback<PullResponse> getUserCallback() {
                return new UserCallback<PullResponse>() {
                    @Override
                    public void onSuccess(PullResponse data) {
                        super.onSuccess(data);
                        // Saved before the caller's callback runs, so the caller sees the cursor
                        // already advanced.
                        PrefsStore.getInstance(AppContext.getContext()).putLong(PREF_KEY_PUSH_INDEX, data.getNextPageVersion());
                        FlashimLog.debug("PushManager", "saved version:" + data.getNextPageVersion());
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // A null caller callback is allowed. Both success and error then only do
                        // their internal work.
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                };
            }
        });
    }
}
