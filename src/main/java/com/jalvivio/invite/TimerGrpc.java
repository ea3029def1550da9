package com.jalvivio.invite;

import a.a.ai;
import a.a.au;
import a.a.c_2;
import a.a.d_2;
import a.a.c.a.b_2;
import a.a.d.a_2;
import a.a.d.d;

import com.google.protobuf.Empty;

/**
 * Holds the call definitions for the three calls of service "bullet.point.Timer" and creates stubs
 * for them.
 */
public final class TimerGrpc {
    @Deprecated
    public static final ai<Empty, TimerConfig> GET_CONFIG_METHOD = getGetConfigMethodHelper();
    @Deprecated
    public static final ai<TimerInfo2, TimerInfo3> REPORT_METHOD = getReportMethodHelper();
    @Deprecated
    public static final ai<TrMessage, RewardInfo> RECEIVE_METHOD = getReceiveMethodHelper();
    /**
     * Must stay without an initializer: an explicit = null would run after the constants above and
     * clear the cached value, making the next getter build a second object.
     */
    private static volatile ai<Empty, TimerConfig> getConfigMethod;
    private static volatile ai<TimerInfo2, TimerInfo3> reportMethod;
    private static volatile ai<TrMessage, RewardInfo> receiveMethod;
    private static volatile au serviceDescriptor;

    private TimerGrpc() {
    }

    public static ai<Empty, TimerConfig> getGetConfigMethod() {
        return getGetConfigMethodHelper();
    }

    private static ai<Empty, TimerConfig> getGetConfigMethodHelper() {
        // Double-checked locking: the volatile field is read once, and the object is built under
        // the class lock only while it is still null.
        ai getConfigMethod2 = getConfigMethod;
        if (getConfigMethod2 == null) {
            synchronized (TimerGrpc.class) {
                getConfigMethod2 = getConfigMethod;
                if (getConfigMethod2 == null) {
                    getConfigMethod = getConfigMethod2 = ai.c().a(ai.c_2.UNARY).a(ai.a("bullet.point.Timer", "getConfig")).c(true).a(b_2.a(Empty.getDefaultInstance())).b(b_2.a(TimerConfig.getDefaultInstance())).a();
                }
            }
        }
        return getConfigMethod2;
    }

    public static ai<TimerInfo2, TimerInfo3> getReportMethod() {
        return getReportMethodHelper();
    }

    private static ai<TimerInfo2, TimerInfo3> getReportMethodHelper() {
        ai reportMethod2 = reportMethod;
        if (reportMethod2 == null) {
            synchronized (TimerGrpc.class) {
                reportMethod2 = reportMethod;
                if (reportMethod2 == null) {
                    reportMethod = reportMethod2 = ai.c().a(ai.c_2.UNARY).a(ai.a("bullet.point.Timer", "report")).c(true).a(b_2.a(TimerInfo2.getDefaultInstance())).b(b_2.a(TimerInfo3.getDefaultInstance())).a();
                }
            }
        }
        return reportMethod2;
    }

    public static ai<TrMessage, RewardInfo> getReceiveMethod() {
        return getReceiveMethodHelper();
    }

    private static ai<TrMessage, RewardInfo> getReceiveMethodHelper() {
        ai receiveMethod2 = receiveMethod;
        if (receiveMethod2 == null) {
            synchronized (TimerGrpc.class) {
                receiveMethod2 = receiveMethod;
                if (receiveMethod2 == null) {
                    receiveMethod = receiveMethod2 = ai.c().a(ai.c_2.UNARY).a(ai.a("bullet.point.Timer", "receive")).c(true).a(b_2.a(TrMessage.getDefaultInstance())).b(b_2.a(RewardInfo.getDefaultInstance())).a();
                }
            }
        }
        return receiveMethod2;
    }

    public static TimerStub newStub(d_2 channel) {
        return new TimerStub(channel);
    }

    public static au getServiceDescriptor() {
        au result = serviceDescriptor;
        if (result == null) {
            synchronized (TimerGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Lists the methods through the same helpers, so it holds the identical
                    // objects the stubs use. It uses the same service name string as the three
                    // method builders.
                    result = au.a("bullet.point.Timer").a(getGetConfigMethodHelper()).a(getReportMethodHelper()).a(getReceiveMethodHelper()).a();
                    serviceDescriptor = result;
                }
            }
        }
        return result;
    }

    public static final class TimerStub extends a_2 {
        private TimerStub(d_2 channel) {
            super(channel);
        }

        private TimerStub(d_2 channel, c_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TimerStub build(d_2 channel, c_2 callOptions) {
            return new TimerStub(channel, callOptions);
        }

        public TimerConfig getConfig(Empty request) {
            return d.a(getChannel(), TimerGrpc.getGetConfigMethodHelper(), getCallOptions(), request);
        }

        public TimerInfo3 report(TimerInfo2 request) {
            return d.a(getChannel(), TimerGrpc.getReportMethodHelper(), getCallOptions(), request);
        }

        public RewardInfo receive(TrMessage request) {
            return d.a(getChannel(), TimerGrpc.getReceiveMethodHelper(), getCallOptions(), request);
        }
    }
}
