/*
 * Holds one UTF-8 string as a protobuf-lite message and converts it to and from the wire format.
 * writeTo and getSerializedSize handle output, and both leave out an empty string. The runtime
 * routes creating instances, merging, stream parsing, builder creation and parser lookup through
 * dynamicMethod. One immutable DEFAULT_INSTANCE, built in the static block, seeds every builder
 * and the lazily created PARSER. The builder only reads through to the instance it wraps.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AutoSignInfo extends
    GeneratedMessageLite<AutoSignInfo, AutoSignInfo.AutoSignInfoBuilder> implements
    AutoSignInfoOrBuilder {
  /**
   * Starts the field as an empty string rather than null, so the isEmpty checks in writeTo,
   * getSerializedSize and VISIT have a value to test.
   */
  private AutoSignInfo() {
    autoSignUrl = "";
  }

  private String autoSignUrl;

  public String getAutoSignUrl() {
    return autoSignUrl;
  }

  public ByteString
      getAutoSignUrlBytes() {
    // Encodes the string again on each call, so the bytes always match the current value.
    return ByteString.copyFromUtf8(autoSignUrl);
  }

  private void setAutoSignUrl(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    autoSignUrl = value;
  }

  private void setAutoSignUrlBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Checks the bytes before assigning, so invalid UTF-8 throws and the field keeps its previous
    // value.
    checkByteStringIsUtf8(value);
    autoSignUrl = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty string is the field default and is not written, so a message with an empty URL
    // serializes to zero bytes.
    if (!autoSignUrl.isEmpty()) {
      output.writeString(1, getAutoSignUrl());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means the size has not been computed yet; any other cached value is returned unchanged.
    if (size != -1) return size;

    size = 0;
    if (!autoSignUrl.isEmpty()) {
      // For "abc" this adds one tag byte, one length byte and three data bytes, 5 in total.
      size += CodedOutputStream
        .computeStringSize(1, getAutoSignUrl());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class AutoSignInfoBuilder extends
      GeneratedMessageLite.Builder<
        AutoSignInfo, AutoSignInfoBuilder> implements
      AutoSignInfoOrBuilder {
    private AutoSignInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public String getAutoSignUrl() {
      return instance.getAutoSignUrl();
    }

    public ByteString
        getAutoSignUrlBytes() {
      return instance.getAutoSignUrlBytes();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AutoSignInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new AutoSignInfoBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        AutoSignInfo other = (AutoSignInfo) arg1;
        // The visitor receives each side's value with a flag for whether it is non-empty, and its
        // return value becomes this message's field.
        autoSignUrl = visitor.visitString(!autoSignUrl
            .isEmpty(), autoSignUrl, !other.autoSignUrl
            .isEmpty(), other.autoSignUrl);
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
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string; tag 0
            // means the input has ended.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped; skipField returns false at an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                autoSignUrl = input.readStringRequireUtf8();

                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as unchecked exceptions that carry this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The stream merge falls through to this case when its loop ends, so it also returns
      // DEFAULT_INSTANCE at the end of the method.
      case GET_DEFAULT_INSTANCE: {
        break;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER lets racing threads create only one
        // parser.
        if (PARSER == null) {    synchronized (AutoSignInfo.class) {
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
  private static final AutoSignInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new AutoSignInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * @return the defaultInstance
   */
  public static AutoSignInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AutoSignInfo> PARSER;

}
