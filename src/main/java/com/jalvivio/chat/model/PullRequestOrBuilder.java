/*
 * Names the read-side type shared by PullRequest and its Builder, adding nothing to
 * MessageLiteOrBuilder.
 */
package com.jalvivio.chat.model;

public interface PullRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}
