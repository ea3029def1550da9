package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by the response message and its builder, so readers can accept either one.
 */
public interface ListLoginedDevicesResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 设备数
     * </pre>
     */
    long getLimit();

    /**
     * <pre>
     * 终端列表
     * </pre>
     */
    List<ListLoginedDevicesResponse.Device> getDevicesList();

    /**
     * <pre>
     * 终端列表
     * </pre>
     */
    ListLoginedDevicesResponse.Device getDevices(int index);

    /**
     * <pre>
     * 终端列表
     * </pre>
     */
    int getDevicesCount();
}
