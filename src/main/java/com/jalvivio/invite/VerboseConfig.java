/*
 * Holds a single int32 verbose value as field 1 in a protobuf-lite message. Unlike the other
 * messages here, it offers a public newBuilder and a Builder.setVerbose. The setter copies the
 * builder's instance before the first change, so DEFAULT_INSTANCE stays untouched. writeTo and
 * getSerializedSize leave out a value of 0. dynamicMethod handles the runtime's parsing and
 * merging of the same field.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public  final class VerboseConfig extends
        GeneratedMessageLite<
                        VerboseConfig, VerboseConfig.Builder> implements
        EmptyMessageOrBuilder {
  private VerboseConfig() {
  }
  /**
   * A value of 0 is not written, so a parsed message without field 1 reads back as 0.
   */
  private int verbose_;
  /**
   * @return The verbose.
   */
  public int getVerbose() {
    return verbose_;
  }
  /**
   * @param value The verbose to set.
   */
  private void setVerbose(int value) {

    verbose_ = value;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Negative int32 values are sign-extended to a 10-byte varint. Example: -1 costs 1 tag byte
    // plus 10 bytes, so 11, while 1 costs 2.
    if (verbose_ != 0) {
      output.writeInt32(1, verbose_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first call (-1 means unset); the cached value holds only while verbose_
    // stays unchanged.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (verbose_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, verbose_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        VerboseConfig, Builder> implements
      EmptyMessageOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @return The verbose.
     */
    public int getVerbose() {
      return instance.getVerbose();
    }
    /**
     * @param value The verbose to set.
     */
    public Builder setVerbose(int value) {
      // copyOnWrite copies the held instance before the first change after the builder is created
      // or built, so a shared default or an already built message is not altered.
      copyOnWrite();
      instance.setVerbose(value);
      return this;
    }
  }

  public static Builder newBuilder() {
    // toBuilder on the shared default gives a fresh Builder whose first setVerbose copies away
    // from DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VerboseConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.jalvivio.invite.VerboseConfig> parser = PARSER;
        if (parser == null) {
          // Double-checked lazy creation of the shared parser; the volatile field makes the
          // published parser visible to readers that take no lock.
          synchronized (VerboseConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<VerboseConfig>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case MERGE_FROM_STREAM: {
      com.google.protobuf.CodedInputStream input =
          (com.google.protobuf.CodedInputStream) arg0;
      com.google.protobuf.ExtensionRegistryLite extensionRegistry =
          (com.google.protobuf.ExtensionRegistryLite) arg1;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a varint; a repeated field replaces the earlier value.
            case 8: {

              verbose_ = input.readInt32();
              break;
            }
            default: {
              // Unknown fields are skipped; a false return from skipField, on an end-group tag,
              // ends the loop.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
        // Leaves the method switch, so the method returns DEFAULT_INSTANCE at the bottom rather
        // than running VISIT.
        break;
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        throw new RuntimeException(
            new com.google.protobuf.InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      }
    }
    case VISIT: {
      Visitor visitor = (Visitor) arg0;
      VerboseConfig other = (VerboseConfig) arg1;
      // The visitor receives both values with nonzero flags and returns the value to keep.
      verbose_ = visitor.visitInt(verbose_ != 0, verbose_,
            other.verbose_ != 0, other.verbose_);
      return this;
    }
    default:
      throw new UnsupportedOperationException();
  }
  return DEFAULT_INSTANCE;
}

      private static final VerboseConfig DEFAULT_INSTANCE;
    static {
      // The shared default, frozen here; newBuilder starts every builder from it.
      DEFAULT_INSTANCE = new VerboseConfig();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.jalvivio.invite.VerboseConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<VerboseConfig> PARSER;


}
