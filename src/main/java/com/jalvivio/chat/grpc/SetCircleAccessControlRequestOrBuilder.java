/*
 * Read access to both range fields, shared by SetCircleAccessControlRequest and its Builder.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface SetCircleAccessControlRequestOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract int getCircleOpenRange();
  
  public abstract int getStrangerLookOverRange();
}
