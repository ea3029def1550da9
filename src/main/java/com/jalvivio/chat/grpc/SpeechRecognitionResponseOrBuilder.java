/*
 * Read-only view of the text field, implemented by both the message and its Builder, so callers
 * can read either one.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SpeechRecognitionResponseOrBuilder extends MessageLiteOrBuilder {

    String getText();

    ByteString
    getTextBytes();
}
