/*
 * Marker interface over MessageLiteOrBuilder; SignInReward and its Builder implement it.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SignInRewardOrBuilder extends
        MessageLiteOrBuilder {
}
