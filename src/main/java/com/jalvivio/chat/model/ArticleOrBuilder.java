/*
 * Common read view shared by Article and its Builder; it declares no accessors of its own.
 */
package com.jalvivio.chat.model;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ArticleOrBuilder extends MessageLiteOrBuilder {

}
