/*
 * Holds a single enum timer type as field 1 in a protobuf-lite message. The value is stored as its
 * raw wire number, and getType maps it back to a TimerType, with UNRECOGNIZED for numbers that
 * TimerType lacks. writeTo and getSerializedSize emit the field only when it differs from the
 * UNDEFINED_TIMER_TYPE number. dynamicMethod serves the runtime's parsing, merging and builder
 * requests on the same private field.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public  final class TimerInfo extends
        GeneratedMessageLite<
                        TimerInfo, TimerInfo.Builder> implements
        TimerInfoOrBuilder {
  /**
   * With the field left at 0, the default instance equals a parse of zero bytes whenever
   * UNDEFINED_TIMER_TYPE carries the number 0.
   */
  private TimerInfo() {
    type_ = 0;
  }
  /**
   * Raw enum number, so numbers unknown to TimerType pass through a parse and write unchanged.
   */
  private int type_;
  /**
   * @return The enum numeric value on the wire for type.
   */
  public int getTypeValue() {
    return type_;
  }
  /**
   * @return The type.
   */
  public TimerType getType() {
    // forNumber gives null for a number with no constant; that case becomes UNRECOGNIZED, so
    // callers get a non-null value.
    TimerType result = TimerType.forNumber(type_);
    return result == null ? TimerType.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      // Takes any int without a check; a number that TimerType does not define later reads back as
      // UNRECOGNIZED from getType.
      type_ = value;
  }
  /**
   * @param value The type to set.
   */
  private void setType(TimerType value) {
    if (value == null) { throw new NullPointerException(); }
    type_ = value.getNumber();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // A value equal to the UNDEFINED_TIMER_TYPE number writes nothing. Any other number writes tag
    // 8 followed by the number as a varint.
    if (type_ != TimerType.UNDEFINED_TIMER_TYPE.getNumber()) {
      output.writeEnum(1, type_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached once computed (-1 means unset). Example: a stored number of 1 costs 1 tag byte plus 1
    // varint byte, so 2; an undefined type gives 0.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (type_ != TimerType.UNDEFINED_TIMER_TYPE.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, type_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TimerInfo, Builder> implements
      TimerInfoOrBuilder {
    /**
     * Starts from DEFAULT_INSTANCE; the getters read whatever instance the base Builder holds.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @return The enum numeric value on the wire for type.
     */
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * @return The type.
     */
    public TimerType getType() {
      return instance.getType();
    }
  }
  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TimerInfo();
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
        com.google.protobuf.Parser<com.jalvivio.invite.TimerInfo> parser = PARSER;
        // Double-checked lazy creation: the volatile PARSER is read once without the lock, then
        // again inside it, so only one parser gets stored.
        if (parser == null) {
          synchronized (TimerInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TimerInfo>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case MERGE_FROM_STREAM: {
      CodedInputStream input =
          (CodedInputStream) arg0;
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
            // Tag 8 is field 1 as a varint. readEnum keeps unknown numbers as they are, and a
            // repeated field replaces the earlier value.
            case 8: {
              type_ = input.readEnum();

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
        // Leaves the method switch so that the method returns DEFAULT_INSTANCE instead of running
        // VISIT.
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
      com.jalvivio.invite.TimerInfo other = (com.jalvivio.invite.TimerInfo) arg1;
      // The visitor receives both numbers, each with a flag for whether it is nonzero, and returns
      // the value to keep.
      type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
      return this;
    }
    default:
      throw new UnsupportedOperationException();
  }
  return DEFAULT_INSTANCE;
}

    /**
     * The shared default instance; the static block freezes it before any builder or the parser
     * uses it.
     */
    private static final com.jalvivio.invite.TimerInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TimerInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.jalvivio.invite.TimerInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TimerInfo> PARSER;
}
