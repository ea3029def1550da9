/*
 * Holds a single UTF-8 redirect string as a protobuf-lite message. writeTo and getSerializedSize
 * encode field 1 only when it is non-empty, and the size is cached after the first computation.
 * dynamicMethod handles the runtime's lifecycle requests: new instances, builders, visitor merges,
 * stream parsing and parser lookup. An immutable DEFAULT_INSTANCE from the static block is shared
 * by builders and the lazily made PARSER. The builder's getters read from its wrapped instance.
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

public final class RedirectInfo extends
    GeneratedMessageLite<RedirectInfo, RedirectInfo.RedirectInfoBuilder> implements
    RedirectInfoOrBuilder {
  /**
   * An empty string, not null, is the starting value, which the isEmpty checks below require.
   */
  private RedirectInfo() {
    redirect = "";
  }

  private String redirect;

  public String getRedirect() {
    return redirect;
  }

  public ByteString
      getRedirectBytes() {
    // The string is encoded again on every call instead of being cached.
    return ByteString.copyFromUtf8(redirect);
  }

  private void setRedirect(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    redirect = value;
  }

  private void setRedirectBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Invalid UTF-8 throws here, before the assignment, so redirect keeps its old value.
    checkByteStringIsUtf8(value);
    redirect = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty redirect is not written at all, giving a zero-byte encoding.
    if (!redirect.isEmpty()) {
      output.writeString(1, getRedirect());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 is the not-yet-computed marker for the cached size.
    if (size != -1) return size;

    size = 0;
    if (!redirect.isEmpty()) {
      // A 200-byte redirect costs 1 tag byte, 2 varint length bytes and 200 data bytes, 203 in
      // total.
      size += CodedOutputStream
        .computeStringSize(1, getRedirect());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class RedirectInfoBuilder extends
      GeneratedMessageLite.Builder<
        RedirectInfo, RedirectInfoBuilder> implements
      RedirectInfoOrBuilder {
    private RedirectInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public String getRedirect() {
      return instance.getRedirect();
    }

    public ByteString
        getRedirectBytes() {
      return instance.getRedirectBytes();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RedirectInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new RedirectInfoBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        RedirectInfo other = (RedirectInfo) arg1;
        // The visitor decides the merged value from both strings and from whether each one is
        // non-empty.
        redirect = visitor.visitString(!redirect
            .isEmpty(), redirect, !other.redirect
            .isEmpty(), other.redirect);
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
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); 0 means the end
            // of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Other tags are skipped, and an end-group tag makes skipField return false and
                // stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                redirect = input.readStringRequireUtf8();

                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The error is wrapped unchecked, with this partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Reached by fall-through from the stream merge, so parsing ends by returning
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        break;
      }
      case GET_PARSER: {
        // The volatile PARSER is checked again under the class lock so that only one parser is
        // stored.
        if (PARSER == null) {    synchronized (RedirectInfo.class) {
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
  private static final RedirectInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RedirectInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * @return the defaultInstance
   */
  public static RedirectInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RedirectInfo> PARSER;

}
