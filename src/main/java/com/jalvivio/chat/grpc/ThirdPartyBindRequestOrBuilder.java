/*
 * Read methods shared by ThirdPartyBindRequest and its Builder, so code can read the five bind
 * fields from either; each string field comes as String or UTF-8 ByteString.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ThirdPartyBindRequestOrBuilder extends MessageLiteOrBuilder {
    String getCellphone();

    ByteString getCellphoneBytes();

    DeviceType getDeviceType();

    int getDeviceTypeValue();

    String getSensorOriginalId();

    ByteString getSensorOriginalIdBytes();

    String getTemporaryToken();

    ByteString getTemporaryTokenBytes();

    String getVerificationCode();

    ByteString getVerificationCodeBytes();
}
