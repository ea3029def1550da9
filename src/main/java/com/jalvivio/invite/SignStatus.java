/*
 * Holds a boolean result and a 64-bit timestamp as a protobuf-lite message. writeTo and
 * getSerializedSize skip fields that hold their default value, false or 0, and the size is cached
 * once computed. dynamicMethod serves the runtime's requests to create instances and builders,
 * merge through a visitor, parse a stream and return the shared parser. The static, immutable
 * DEFAULT_INSTANCE seeds builders and the lazily built PARSER. The builder's getters delegate to
 * the instance it wraps.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class SignStatus extends
    GeneratedMessageLite<SignStatus, SignStatus.SignStatusBuilder> implements
    SignStatusOrBuilder {
  /**
   * Java already starts the primitive fields at false and 0, so the constructor has nothing to
   * set.
   */
  private SignStatus() {
  }

  private boolean result;

  public boolean getResult() {
    return result;
  }

  private void setResult(boolean value) {

    result = value;
  }

  private long nextTimestamp;

  public long getNextTimestamp() {
    return nextTimestamp;
  }

  private void setNextTimestamp(long value) {

    nextTimestamp = value;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // false is the field default and is left out of the output.
    if (result != false) {
      output.writeBool(1, result);
    }
    // A timestamp of 0 is also omitted, so a reader cannot tell it apart from an unset value.
    if (nextTimestamp != 0L) {
      output.writeInt64(2, nextTimestamp);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The cache holds -1 until the first size computation.
    if (size != -1) return size;

    size = 0;
    if (result != false) {
      size += CodedOutputStream
        .computeBoolSize(1, result);
    }
    if (nextTimestamp != 0L) {
      // nextTimestamp 300 takes 1 tag byte and 2 varint bytes, 3 in total; any negative value
      // takes 1 + 10 = 11 bytes.
      size += CodedOutputStream
        .computeInt64Size(2, nextTimestamp);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class SignStatusBuilder extends
      GeneratedMessageLite.Builder<
        SignStatus, SignStatusBuilder> implements
      SignStatusOrBuilder {
    private SignStatusBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public boolean getResult() {
      return instance.getResult();
    }

    public long getNextTimestamp() {
      return instance.getNextTimestamp();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SignStatus();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new SignStatusBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SignStatus other = (SignStatus) arg1;
        // Each field goes to the visitor with a flag for whether it differs from its default; the
        // visitor's return value is stored.
        result = visitor.visitBoolean(result != false, result, other.result != false, other.result);
        nextTimestamp = visitor.visitLong(nextTimestamp != 0L, nextTimestamp, other.nextTimestamp != 0L, other.nextTimestamp);
        MergeFromVisitor gmergeFromVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;

        boolean done = false;
        while (!done) {
          try {
            // Tag 8 is field 1 and tag 16 is field 2, both varints (2 << 3 | 0 = 16); 0 ends the
            // input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped, and an end-group tag also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                result = input.readBool();
                break;
              }
              case 16: {

                // A repeated field number simply overwrites the earlier value, so the last one
                // read wins.
                nextTimestamp = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked, with this partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // After parsing, control falls through to here and the method returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        break;
      }
      case GET_PARSER: {
        // The lock and second null check on the volatile field let only one parser be created.
        if (PARSER == null) {    synchronized (SignStatus.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          } }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  private static final SignStatus DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SignStatus();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * @return the defaultInstance
   */
  public static SignStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SignStatus> PARSER;

}
