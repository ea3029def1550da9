/*
 * Marker interface for PullRequest and its builder; adds nothing to MessageLiteOrBuilder.
 */
package com.jalvivio.invite;

public interface PullRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

}
