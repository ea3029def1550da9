/*
 * Read view for InviteRanking and its Builder; it declares no accessors.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InviteRankingOrBuilder extends
    MessageLiteOrBuilder {
}
