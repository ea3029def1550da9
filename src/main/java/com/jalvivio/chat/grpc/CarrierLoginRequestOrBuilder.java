package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by CarrierLoginRequest and its Builder, so code that only reads can take
 * either. The enum getters return UNRECOGNIZED for numbers with no constant, while the Value
 * getters return the raw number.
 */
public interface CarrierLoginRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.jalvivio.chat.grpc.CarrierLoginRequest)
        MessageLiteOrBuilder {

    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    String getToken();
    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    ByteString
    getTokenBytes();

    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    int getDeviceTypeValue();
    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    DeviceType getDeviceType();

    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    int getCarrierValue();
    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    Carrier getCarrier();
}
