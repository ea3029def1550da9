/*
 * Holds one friend entry as an immutable protobuf-lite message: three UTF-8 text fields and an int
 * level. Changes go through the nested Builder, whose setters call copyOnWrite and then the
 * message's private setters. writeTo and getSerializedSize encode fields 1 to 4 and leave out
 * empty strings and a zero level, so the two must keep the same checks. dynamicMethod is the
 * single entry the protobuf-lite runtime calls to create instances and builders, to hand out the
 * lazily built parser, and to merge from another message or from a byte stream. The shared default
 * instance is frozen once in the static block.
 */
package com.jalvivio.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class FriendInfo2 extends GeneratedMessageLite<FriendInfo2, FriendInfo2.Builder>
    implements FriendInfoOrBuilder2 {
  /**
   * Shared all-empty prototype: builders start from it, the parser is built from it, and the
   * static block freezes it.
   */
  private static final FriendInfo2 DEFAULT_INSTANCE = new FriendInfo2();
  /**
   * Built on first use under the class lock in GET_PARSER; volatile so a thread passing the
   * unlocked null check sees a fully built parser.
   */
  private static volatile Parser<FriendInfo2> PARSER;
  /**
   * The text fields start as empty strings and the setters refuse null, so the isEmpty checks in
   * writeTo can't hit null; an empty string also counts as "not set" when encoding.
   */
  private String toAccId = "";
  private String source = "";
  private String desc = "";
  /**
   * Zero counts as unset and is never written to the wire.
   */
  private int friendLevel;

  private FriendInfo2() {
  }

  public String getToAccId() {
    return this.toAccId;
  }

  /**
   * Encodes a new UTF-8 ByteString on each call; nothing is cached.
   */
  public ByteString getToAccIdBytes() {
    return ByteString.copyFromUtf8(this.toAccId);
  }

  /**
   * Reached only through the Builder, after copyOnWrite has given it a private instance.
   */
  private void setToAccId(String value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      this.toAccId = value;
    }
  }

  private void setToAccIdBytes(ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      // Rejects bytes that are not valid UTF-8 before decoding, so the stored string round-trips
      // to the same bytes.
      this.checkByteStringIsUtf8(value);
      this.toAccId = value.toStringUtf8();
    }
  }

  public String getSource() {
    return this.source;
  }

  public ByteString getSourceBytes() {
    return ByteString.copyFromUtf8(this.source);
  }

  private void setSource(String value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      this.source = value;
    }
  }

  private void setSourceBytes(ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      this.checkByteStringIsUtf8(value);
      this.source = value.toStringUtf8();
    }
  }

  public String getDesc() {
    return this.desc;
  }

  public ByteString getDescBytes() {
    return ByteString.copyFromUtf8(this.desc);
  }

  private void setDesc(String value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      this.desc = value;
    }
  }

  private void setDescBytes(ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      this.checkByteStringIsUtf8(value);
      this.desc = value.toStringUtf8();
    }
  }

  public int getFriendLevel() {
    return this.friendLevel;
  }

  /**
   * Any int is accepted; writeInt32 encodes a negative value as a ten-byte varint.
   */
  private void setFriendLevel(int value) {
    this.friendLevel = value;
  }

  /**
   * Each field is written as its tag followed by its value, in field-number order, and only when
   * it differs from the default.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!this.toAccId.isEmpty()) {
      output.writeString(1, this.getToAccId());
    }

    if (!this.source.isEmpty()) {
      output.writeString(2, this.getSource());
    }

    if (!this.desc.isEmpty()) {
      output.writeString(3, this.getDesc());
    }

    if (this.friendLevel != 0) {
      output.writeInt32(4, this.friendLevel);
    }
  }

  /**
   * Cached in memoizedSerializedSize, where -1 means not yet computed. Example: only toAccId =
   * "ab" gives 1 tag byte + 1 length byte + 2 data bytes = 4.
   */
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    } else {
      size = 0;
      if (!this.toAccId.isEmpty()) {
        size += CodedOutputStream.computeStringSize(1, this.getToAccId());
      }

      if (!this.source.isEmpty()) {
        size += CodedOutputStream.computeStringSize(2, this.getSource());
      }

      if (!this.desc.isEmpty()) {
        size += CodedOutputStream.computeStringSize(3, this.getDesc());
      }

      if (this.friendLevel != 0) {
        size += CodedOutputStream.computeInt32Size(4, this.friendLevel);
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }

  public static com.jalvivio.message.FriendInfo2.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    boolean done;
    mergeLoop:
    switch(method) {
      case NEW_MUTABLE_INSTANCE:
        return new FriendInfo2();
      // The runtime reads any non-null result as "initialized"; no field of this message is
      // required.
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new com.jalvivio.message.FriendInfo2.Builder();
      // Merges other into this: for each field the visitor is given presence flags (non-empty,
      // non-zero) and decides whether other's value replaces this one.
      case VISIT:
        Visitor visitor = (Visitor)arg0;
        FriendInfo2 other = (FriendInfo2)arg1;
        this.toAccId = visitor.visitString(!this.toAccId.isEmpty(), this.toAccId, !other.toAccId.isEmpty(), other.toAccId);
        this.source = visitor.visitString(!this.source.isEmpty(), this.source, !other.source.isEmpty(), other.source);
        this.desc = visitor.visitString(!this.desc.isEmpty(), this.desc, !other.desc.isEmpty(), other.desc);
        this.friendLevel = visitor.visitInt(this.friendLevel != 0, this.friendLevel, other.friendLevel != 0, other.friendLevel);
        MergeFromVisitor mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      // Reads tag and value pairs until the end of input (tag 0) or a tag that skipField refuses.
      // A field that repeats overwrites its earlier value.
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
        done = false;

        while(true) {
          if (done) {
            break mergeLoop;
          }

          try {
            int tag = input.readTag();
            if (tag != 0) {
              // A tag is the field number shifted left three bits plus the wire type: 10, 18 and
              // 26 are fields 1 to 3 as length-delimited; 32 is field 4 as a varint.
              if (tag == 10) {
                this.toAccId = input.readStringRequireUtf8();
                continue;
              }

              if (tag == 18) {
                this.source = input.readStringRequireUtf8();
                continue;
              }

              if (tag == 26) {
                this.desc = input.readStringRequireUtf8();
                continue;
              }

              if (tag == 32) {
                this.friendLevel = input.readInt32();
                continue;
              }

              // Unknown fields are skipped, so extra fields sent by a newer schema do not stop the
              // parse.
              if (input.skipField(tag)) {
                continue;
              }
            }

            done = true;
          } catch (InvalidProtocolBufferException e) {
            // Errors leave as unchecked exceptions that carry the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
          }
        }
      case GET_DEFAULT_INSTANCE:
        break;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized(FriendInfo2.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }

    // Reached both by GET_DEFAULT_INSTANCE and by the stream case once its loop ends.
    return DEFAULT_INSTANCE;
  }

  public static FriendInfo2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Wraps a working instance; each setter calls copyOnWrite first, so neither an already built
   * message nor the shared default is changed.
   */
  public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<FriendInfo2, com.jalvivio.message.FriendInfo2.Builder> implements FriendInfoOrBuilder2 {
    private Builder() {
      super(FriendInfo2.DEFAULT_INSTANCE);
    }

    public String getToAccId() {
      return this.instance.getToAccId();
    }

    public ByteString getToAccIdBytes() {
      return this.instance.getToAccIdBytes();
    }

    /**
     * A null value throws NullPointerException from the private setter after the copy has been
     * made.
     */
    public com.jalvivio.message.FriendInfo2.Builder setToAccId(String value) {
      this.copyOnWrite();
      ((FriendInfo2)this.instance).setToAccId(value);
      return this;
    }

    public String getSource() {
      return this.instance.getSource();
    }

    public ByteString getSourceBytes() {
      return this.instance.getSourceBytes();
    }

    public com.jalvivio.message.FriendInfo2.Builder setSource(String value) {
      this.copyOnWrite();
      ((FriendInfo2)this.instance).setSource(value);
      return this;
    }

    public String getDesc() {
      return this.instance.getDesc();
    }

    public ByteString getDescBytes() {
      return this.instance.getDescBytes();
    }

    public com.jalvivio.message.FriendInfo2.Builder setDesc(String value) {
      this.copyOnWrite();
      ((FriendInfo2)this.instance).setDesc(value);
      return this;
    }

    public int getFriendLevel() {
      return this.instance.getFriendLevel();
    }

    public com.jalvivio.message.FriendInfo2.Builder setFriendLevel(int value) {
      this.copyOnWrite();
      ((FriendInfo2)this.instance).setFriendLevel(value);
      return this;
    }
  }
}
