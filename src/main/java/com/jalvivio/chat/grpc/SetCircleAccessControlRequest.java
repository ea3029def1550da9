/*
 * Holds a protobuf lite request with two int32 fields: strangerLookOverRange as field 1 and
 * circleOpenRange as field 2. Static parse entry points start from one frozen default instance.
 * Values change only through the nested Builder, which copies its instance before each write and
 * calls the private setters and clearers. The protobuf runtime calls dynamicMethod to create
 * instances and builders, merge, read both fields from a stream and supply the parser. writeTo and
 * getSerializedSize skip any field equal to 0, so 0 and an unset field look the same on the wire.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SetCircleAccessControlRequest extends GeneratedMessageLite<SetCircleAccessControlRequest, SetCircleAccessControlRequest.Builder>
  implements SetCircleAccessControlRequestOrBuilder
{
  public static final int CIRCLE_OPEN_RANGE_FIELD_NUMBER = 2;
  /**
   * Frozen empty request with both fields 0; parsing and newBuilder start from it.
   */
  private static final SetCircleAccessControlRequest DEFAULT_INSTANCE;
  /**
   * Built on the first GET_PARSER request; volatile so the locked creation there is seen by other
   * threads.
   */
  private static volatile Parser<SetCircleAccessControlRequest> PARSER;
  public static final int STRANGER_LOOK_OVER_RANGE_FIELD_NUMBER = 1;
  private int circleOpenRange_;
  private int strangerLookOverRange_;
  
  static
  {
    SetCircleAccessControlRequest defaultInstance = new SetCircleAccessControlRequest();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }
  
  private SetCircleAccessControlRequest() {}
  
  /**
   * 0 is the default value, so after clearing, writeTo and getSerializedSize leave the field out.
   */
  private void clearCircleOpenRange()
  {
    this.circleOpenRange_ = 0;
  }
  
  private void clearStrangerLookOverRange()
  {
    this.strangerLookOverRange_ = 0;
  }
  
  public static SetCircleAccessControlRequest getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.toBuilder();
  }
  
  public static Builder newBuilder(SetCircleAccessControlRequest prototype)
  {
    // Starts from the default and merges prototype in: nonzero fields of prototype are carried
    // over, and zero fields stay 0 either way.
    return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }
  
  public static SetCircleAccessControlRequest parseDelimitedFrom(InputStream input)
    throws IOException
  {
    // Reads a varint length prefix first, so messages written one after another can be read back
    // in turn.
    return (SetCircleAccessControlRequest)parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SetCircleAccessControlRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return (SetCircleAccessControlRequest)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SetCircleAccessControlRequest parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static SetCircleAccessControlRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static SetCircleAccessControlRequest parseFrom(CodedInputStream input)
    throws IOException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SetCircleAccessControlRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SetCircleAccessControlRequest parseFrom(InputStream input)
    throws IOException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SetCircleAccessControlRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SetCircleAccessControlRequest parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static SetCircleAccessControlRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (SetCircleAccessControlRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Parser<SetCircleAccessControlRequest> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  /**
   * Any int is accepted, including negatives; a negative value's varint takes ten bytes on the
   * wire.
   */
  private void setCircleOpenRange(int value)
  {
    this.circleOpenRange_ = value;
  }
  
  private void setStrangerLookOverRange(int value)
  {
    this.strangerLookOverRange_ = value;
  }
  
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new SetCircleAccessControlRequest();
    case IS_INITIALIZED: 
      return DEFAULT_INSTANCE;
    case MAKE_IMMUTABLE: 
      // Both fields are plain ints, so there is nothing to freeze.
      return null;
    case NEW_BUILDER: 
      return new Builder();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
      SetCircleAccessControlRequest other = (SetCircleAccessControlRequest)arg1;
      // Each flag tells whether that value is nonzero. With the runtime's merge visitor, a nonzero
      // value from other replaces this one, and a zero in other keeps this value.
      this.strangerLookOverRange_ = visitor.visitInt(this.strangerLookOverRange_ != 0, this.strangerLookOverRange_,
          other.strangerLookOverRange_ != 0, other.strangerLookOverRange_);
      this.circleOpenRange_ = visitor.visitInt(this.circleOpenRange_ != 0, this.circleOpenRange_,
          other.circleOpenRange_ != 0, other.circleOpenRange_);
      GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
      return this;
    }
    case MERGE_FROM_STREAM: 
    {
      CodedInputStream input = (CodedInputStream)arg0;
      boolean done = false;
      while (!done)
      {
        try
        {
          // readTag returns 0 at end of input.
          int tag = input.readTag();
          switch (tag)
          {
          case 0: 
            done = true;
            break;
          // 8 is field 1 with the varint wire type (1 shifted left three bits, plus 0); 16 is
          // field 2 built the same way. A later occurrence of a field overwrites an earlier one.
          case 8: 
            this.strangerLookOverRange_ = input.readInt32();
            break;
          case 16: 
            this.circleOpenRange_ = input.readInt32();
            break;
          default: 
            // Unknown fields are skipped; skipField returns false on an end-group tag, which stops
            // the loop.
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
        catch (InvalidProtocolBufferException e)
        {
          // Wrapped because dynamicMethod declares no checked exceptions; the partly read request
          // travels with the error.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        }
        catch (IOException e)
        {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      return DEFAULT_INSTANCE;
    }
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      // Double-checked locking, so only one parser is made and later calls skip the lock.
      if (PARSER == null) {
        synchronized (SetCircleAccessControlRequest.class)
        {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser<SetCircleAccessControlRequest>(DEFAULT_INSTANCE);
          }
        }
      }
      return PARSER;
    default: 
      throw new UnsupportedOperationException();
    }
  }
  
  public final int getCircleOpenRange()
  {
    return this.circleOpenRange_;
  }
  
  public final int getSerializedSize()
  {
    // -1 means not yet computed; otherwise the cached size is returned.
    int i = this.memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    i = 0;
    // Each nonzero field costs one tag byte plus its varint. For example, strangerLookOverRange 5
    // and circleOpenRange 300 give (1 + 1) + (1 + 2) = 5 bytes; both 0 give 0.
    if (this.strangerLookOverRange_ != 0) {
      i = 0 + CodedOutputStream.computeInt32Size(1, this.strangerLookOverRange_);
    }
    int j = i;
    if (this.circleOpenRange_ != 0) {
      j = i + CodedOutputStream.computeInt32Size(2, this.circleOpenRange_);
    }
    this.memoizedSerializedSize = j;
    return j;
  }
  
  public final int getStrangerLookOverRange()
  {
    return this.strangerLookOverRange_;
  }
  
  /**
   * Same zero checks and field order as getSerializedSize, so the bytes written match the computed
   * size.
   */
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    if (this.strangerLookOverRange_ != 0) {
      output.writeInt32(1, this.strangerLookOverRange_);
    }
    if (this.circleOpenRange_ != 0) {
      output.writeInt32(2, this.circleOpenRange_);
    }
  }
  
  /**
   * Each setter and clearer calls copyOnWrite before touching the instance, so requests already
   * built from this builder stay unchanged.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder<SetCircleAccessControlRequest, Builder>
    implements SetCircleAccessControlRequestOrBuilder
  {
    private Builder()
    {
      super(DEFAULT_INSTANCE);
    }
    
    public final Builder clearCircleOpenRange()
    {
      copyOnWrite();
      ((SetCircleAccessControlRequest)this.instance).clearCircleOpenRange();
      return this;
    }
    
    public final Builder clearStrangerLookOverRange()
    {
      copyOnWrite();
      ((SetCircleAccessControlRequest)this.instance).clearStrangerLookOverRange();
      return this;
    }
    
    public final int getCircleOpenRange()
    {
      return ((SetCircleAccessControlRequest)this.instance).getCircleOpenRange();
    }
    
    public final int getStrangerLookOverRange()
    {
      return ((SetCircleAccessControlRequest)this.instance).getStrangerLookOverRange();
    }
    
    public final Builder setCircleOpenRange(int value)
    {
      copyOnWrite();
      ((SetCircleAccessControlRequest)this.instance).setCircleOpenRange(value);
      return this;
    }
    
    public final Builder setStrangerLookOverRange(int value)
    {
      copyOnWrite();
      ((SetCircleAccessControlRequest)this.instance).setStrangerLookOverRange(value);
      return this;
    }
  }
}
