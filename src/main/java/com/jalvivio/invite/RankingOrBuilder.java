/*
 * Shared read type for Ranking and its Builder; declares nothing.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RankingOrBuilder extends
        MessageLiteOrBuilder {
}
