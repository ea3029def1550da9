/*
 * Builds a device report (event type, screen width and height in pixels) and sends it to the data
 * collection stub through GrpcClient.execute. Callers take the shared instance, call newEvent, may
 * set a type (LOGIN when none is set) and then call report. Each Event builds its message only
 * when report runs.
 */
package com.jalvivio.messenger.uikit.common.util.report;

import android.util.DisplayMetrics;

import com.google.protobuf.Empty;

import com.jalvivio.datacollect.DeviceData;
import com.jalvivio.datacollect.DeviceInfo;
import com.jalvivio.datacollect.EventType;
import com.jalvivio.libcommonutil.AppContextHolder;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Reports the device of a login or register to the app server's data collection service, off the
 * main thread; nothing waits on the answer.
 */
public class NetworkInfoProvider {
    private static final NetworkInfoProvider INSTANCE = new NetworkInfoProvider();

    public static NetworkInfoProvider getInstance() {
        return INSTANCE;
    }

    public Event newEvent() {
        return new Event();
    }

    /** One report: what happened, and the device it happened on. */
    public static class Event {
        private EventType type = EventType.LOGIN;

        /**
         * Returns this, so calls chain as newEvent().setType(t).report().
         */
        public Event setType(EventType type) {
            this.type = type;
            return this;
        }

        public void report() {
            // The screen size is read when report runs, not when the Event is made.
            DisplayMetrics metrics = AppContextHolder.getAPPContext().getResources().getDisplayMetrics();
            final DeviceInfo info = DeviceInfo.newBuilder()
                    .setEventType(type)
                    .setScreenWidth(metrics.widthPixels)
                    .setScreenHeight(metrics.heightPixels)
                    .build();
            GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<Empty>() {
                @Override
                public Empty call() {
                    // The DeviceInfo is sent as the serialized bytes of DeviceData's deviceData2
                    // field. It is final so this request can capture it.
                    return GrpcClientManager.getInstance().getDataCollectStub()
                            .collectDeviceData(DeviceData.newBuilder().setDeviceData2(info.toByteString()).build());
                }

                @Override
                public UserCallback<Empty> getUserCallback() {
                    return new UserCallback<>();
                }
            });
        }
    }
}
