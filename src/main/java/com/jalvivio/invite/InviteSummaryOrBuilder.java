/*
 * Shared read type for InviteSummary and its Builder; declares nothing.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InviteSummaryOrBuilder extends
        MessageLiteOrBuilder {
}
