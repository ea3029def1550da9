package com.jalvivio.chat.model;

import a.a.ai;
import a.a.au;
import a.a.d_2;

public final class MpGrpc {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private MpGrpc() {}

    public static ai<PullRequest,
            PullResponse> getGetPushMessageMethod() {
        return getGetPushMessageMethodHelper();
    }

    /**
     * Filled during class initialization through the same helper, so it is the same cached object
     * the getter returns.
     */
    @Deprecated
    public static final ai<PullRequest,
            PullResponse> pushMessageMethod = getGetPushMessageMethodHelper();

    private static volatile ai<PullRequest,
            PullResponse> cachedPushMessageMethod;

    private static ai<PullRequest,
            PullResponse> getGetPushMessageMethodHelper() {
        ai<PullRequest, PullResponse> getPushMessageMethod;
        // Double-checked locking on the volatile field builds the object once. Later calls skip
        // the lock.
        if ((getPushMessageMethod = MpGrpc.cachedPushMessageMethod) == null) {
            synchronized (MpGrpc.class) {
                if ((getPushMessageMethod = MpGrpc.cachedPushMessageMethod) == null) {
                    // The service name here must stay equal to the one used in
                    // getServiceDescriptor.
                    MpGrpc.cachedPushMessageMethod = getPushMessageMethod =
                            ai.<PullRequest, PullResponse>c()
                                    .a(ai.c_2.UNARY)
                                    .a(ai.a(
                                            "bullet.mp.Mp", "getPushMessage"))
                                    .c(true)
                                    .a(a.a.c.a.b_2.a(
                                            PullRequest.getDefaultInstance()))
                                    .b(a.a.c.a.b_2.a(
                                            PullResponse.getDefaultInstance()))
                                    .a();
                }
            }
        }
        return getPushMessageMethod;
    }

    /**
     * Creates a new stub for the service on the given channel.
     */
    public static MpStub newStub(d_2 channel) {
        return new MpStub(channel);
    }

    /**
     * Stub whose calls block until the service Mp answers.
     */
    public static final class MpStub extends a.a.d.a_2 {
        /**
         * Delegates to createStub so that copies made with new call options remain MpStub.
         */
        @Override
        protected a.a.d.a_2 build(d_2 channel,
                                                          a.a.c_2 callOptions) {
            return createStub(channel, callOptions);
        }

        private MpStub(d_2 channel) {
            super(channel);
        }

        private MpStub(d_2 channel,
                                     a.a.c_2 callOptions) {
            super(channel, callOptions);
        }

        protected MpStub createStub(d_2 channel,
                                     a.a.c_2 callOptions) {
            return new MpStub(channel, callOptions);
        }

        public PullResponse pushMessage(PullRequest request) {
            // Fetches the cached method object on every call. Only the first call anywhere takes
            // the lock.
            return a.a.d.d.a(getChannel(),
                    getGetPushMessageMethodHelper(), getCallOptions(), request);
        }
    }


    private static volatile au cachedServiceDescriptor;

    /**
     * Uses the same double-checked pattern and the same lock as the method helper, so it is built
     * once.
     */
    public static au getServiceDescriptor() {
        au result = cachedServiceDescriptor;
        if (result == null) {
            synchronized (MpGrpc.class) {
                result = cachedServiceDescriptor;
                if (result == null) {
                    cachedServiceDescriptor = result = au.a("bullet.mp.Mp")
                            .a(getGetPushMessageMethodHelper())
                            .a();
                }
            }
        }
        return result;
    }
}
