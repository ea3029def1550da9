/*
 * Empty marker interface over MessageLiteOrBuilder, used as SignInInfo's OrBuilder list element
 * type.
 */
package com.jalvivio.invite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SignInItemOrBuilder extends
    MessageLiteOrBuilder {

}
