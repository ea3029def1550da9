/*
 * Declares read accessors for a message's text fields, each offered twice: as a Java String and as
 * a protobuf ByteString. Both a built message and its builder can implement it, so code that only
 * reads fields can accept either. It declares no setters, so implementing types decide how values
 * are filled.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NimMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * Every pair below follows the same pattern: the String getter returns the field as text and the
   * Bytes getter returns it as a ByteString, for passing it on without working with Java strings.
   */
  String getMsgidServer();
  com.google.protobuf.ByteString
      getMsgidServerBytes();

  String getMsgidClient();
  com.google.protobuf.ByteString
      getMsgidClientBytes();

  String getFromAccount();
  com.google.protobuf.ByteString
      getFromAccountBytes();

  String getTo();
  com.google.protobuf.ByteString
      getToBytes();

  String getFromNick();
  com.google.protobuf.ByteString
      getFromNickBytes();

  String getFromClientType();
  com.google.protobuf.ByteString
      getFromClientTypeBytes();

  String getFromDeviceId();
  com.google.protobuf.ByteString
      getFromDeviceIdBytes();

  String getMsgType();
  com.google.protobuf.ByteString
      getMsgTypeBytes();

  String getCustomApnsText();
  com.google.protobuf.ByteString
      getCustomApnsTextBytes();

  String getResendFlag();
  com.google.protobuf.ByteString
      getResendFlagBytes();

  String getBody();
  com.google.protobuf.ByteString
      getBodyBytes();

  String getAttach();
  com.google.protobuf.ByteString
      getAttachBytes();

  String getExt();
  com.google.protobuf.ByteString
      getExtBytes();

  String getMsgTimestamp();
  com.google.protobuf.ByteString
      getMsgTimestampBytes();

  String getCustomSafeFlag();
  com.google.protobuf.ByteString
      getCustomSafeFlagBytes();

  String getYidunRes();
  com.google.protobuf.ByteString
      getYidunResBytes();

  String getEventType();
  com.google.protobuf.ByteString
      getEventTypeBytes();

  String getTMembers();
  com.google.protobuf.ByteString
      getTMembersBytes();

  String getConvType();
  com.google.protobuf.ByteString
      getConvTypeBytes();
}
