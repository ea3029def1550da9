/*
 * Read-only view shared by a quote-reply message and its builder: an int type plus four text
 * fields, each readable as a String or as a ByteString.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface QuoteReplyMessageOrBuilder extends
    MessageLiteOrBuilder {

  int getType();

  String getMessageId();

  ByteString
      getMessageIdBytes();

  String getMessage();

  ByteString
      getMessageBytes();

  String getUserName();

  ByteString
      getUserNameBytes();

  String getReplyMessage();

  ByteString
      getReplyMessageBytes();
}
