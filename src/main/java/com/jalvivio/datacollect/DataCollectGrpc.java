package com.jalvivio.datacollect;

import a.a.ai;
import a.a.au;
import a.a.c.a.b_2;
import a.a.c_2;
import a.a.d.a_2;
import a.a.d.d;
import a.a.d_2;

import com.google.protobuf.Empty;

/**
 * Client-side definition of bullet.datacollect.DataCollect with a single call, collectDeviceData.
 */
@SuppressWarnings("all")
public final class DataCollectGrpc {

    private DataCollectGrpc() {
    }

    public static final ai<DeviceData, Empty> getCollectDeviceDataMethod() {
        return getCollectDeviceDataMethodHelper();
    }

    /**
     * Filled at class load through the helper, so it is the same object as the cached one.
     */
    @Deprecated
    public static final ai<DeviceData, Empty> collectDeviceDataMethod = getCollectDeviceDataMethodHelper();

    private static volatile ai<DeviceData,
            Empty> cachedCollectDeviceDataMethod;

    private static ai<DeviceData, Empty> getCollectDeviceDataMethodHelper() {
        ai<DeviceData, Empty> getCollectDeviceDataMethod;
        // Double-checked lazy init. The volatile field is read once into a local, and that local
        // is what gets returned.
        if ((getCollectDeviceDataMethod = cachedCollectDeviceDataMethod) == null) {
            synchronized (DataCollectGrpc.class) {
                if ((getCollectDeviceDataMethod = cachedCollectDeviceDataMethod) == null) {
                    // The service and method name strings identify the call on the server side, so
                    // renaming either one breaks the call.
                    cachedCollectDeviceDataMethod = getCollectDeviceDataMethod
                            = ai.<DeviceData, Empty>c().
                            a(ai.c_2.UNARY).
                            a(
                                    ai.a("bullet.datacollect.DataCollect", "collectDeviceData"))
                            .c(true)
                            .a(b_2.<DeviceData>a(DeviceData.getDefaultInstance()))
                            .b(b_2.<Empty>a(Empty.getDefaultInstance()))
                            .a();
                }
            }
        }
        return getCollectDeviceDataMethod;
    }

    /**
     * 创建一个用来发起底层rpc调用的stub
     */
    public static DataCollectStub newStub(d_2 channel) {
        DataCollectStub dataCollectStub = new DataCollectStub(channel);
        return dataCollectStub;
    }

    final public static class DataCollectStub extends a_2
    {

        private DataCollectStub(d_2 channel) {
            super(channel);
        }

        private DataCollectStub(d_2 channel,
                                c_2 callOptions) {
            super(channel, callOptions);
        }

        // 创建一个对象来返回
        @Override
        protected DataCollectStub
        build(
                d_2 channel, c_2 callOptions) {
            // Builds a fresh stub on the same channel with the given call options.
            return new DataCollectStub(channel, callOptions);
        }

        // 用于真实发起底层rpc请求
        public Empty collectDeviceData(DeviceData request) {

            // Uses the same cached method object that getServiceDescriptor registers.
            return d.a(
                    getChannel(), getCollectDeviceDataMethodHelper(),
                    getCallOptions(), request);
        }

    }

    private static volatile au serviceDescriptor;

    public static au getServiceDescriptor() {
        // Same double-checked pattern as the method helper, so the descriptor is built once and
        // shared.
        au result = serviceDescriptor;
        if (result == null) {
            synchronized (DataCollectGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    serviceDescriptor = result = au.a("bullet.datacollect.DataCollect")
                            .a(getCollectDeviceDataMethodHelper())
                            .a();
                }
            }
        }
        return result;
    }


}
