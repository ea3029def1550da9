/*
 * Holds two 64-bit numbers, a page size as field 1 and a user id as field 2, and converts them to
 * and from the protobuf wire format. The nested Builder copies its working instance before each
 * change and calls the private setters, so a message it has already returned stays unchanged.
 * Parsing starts from the frozen DEFAULT_INSTANCE and runs through dynamicMethod. The serialized
 * size is computed once and cached.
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

public final class UpdatePageSizeSettingsRequest extends
    GeneratedMessageLite<UpdatePageSizeSettingsRequest, UpdatePageSizeSettingsRequest.Builder> implements
    UpdatePageSizeSettingsRequestOrBuilder {
  private UpdatePageSizeSettingsRequest() {
  }
  public static final int PAGESIZE_FIELD_NUMBER = 1;
  /**
   * Zero means unset. writeTo leaves it out, and a parse without field 1 leaves it at 0, so a page
   * size of 0 and a missing one look the same.
   */
  private long pageSize_;
  /**
   * <code>int64 pageSize = 1;</code>
   */
  public final long getPageSize() {
    return pageSize_;
  }
  /**
   * <code>int64 pageSize = 1;</code>
   */
  private void setPageSize(long value) {
    
    pageSize_ = value;
  }
  /**
   * <code>int64 pageSize = 1;</code>
   */
  private void clearPageSize() {
    
    pageSize_ = 0L;
  }

  public static final int USERID_FIELD_NUMBER = 2;
  /**
   * Follows the same rule as pageSize_: 0 is never written and cannot be told apart from a missing
   * value.
   */
  private long userId_;
  /**
   * <code>int64 userId = 2;</code>
   */
  public final long getUserId() {
    return userId_;
  }
  /**
   * <code>int64 userId = 2;</code>
   */
  private void setUserId(long value) {
    
    userId_ = value;
  }
  /**
   * <code>int64 userId = 2;</code>
   */
  private void clearUserId() {
    
    userId_ = 0L;
  }

  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in number order, each as a tag byte (8 for pageSize, 16 for userId) plus a
    // varint, and only when nonzero. With both fields at zero the encoding is empty.
    if (pageSize_ != 0L) {
      output.writeInt64(1, pageSize_);
    }
    if (userId_ != 0L) {
      output.writeInt64(2, userId_);
    }
  }

  public final int getSerializedSize() {
    // -1 means the size has not been computed yet; otherwise the size stored by an earlier call is
    // returned.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (pageSize_ != 0L) {
      // For example, pageSize 20 and userId 300 give 2 + 3 = 5 bytes, because 300 needs a two-byte
      // varint. Any negative value costs 11 bytes.
      size += CodedOutputStream
        .computeInt64Size(1, pageSize_);
    }
    if (userId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, userId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static UpdatePageSizeSettingsRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each overload parses with DEFAULT_INSTANCE as the template and throws
    // InvalidProtocolBufferException on malformed input.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UpdatePageSizeSettingsRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix, then exactly that many bytes, so messages can follow each
    // other in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UpdatePageSizeSettingsRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UpdatePageSizeSettingsRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts a builder over the default instance, with both fields at 0.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UpdatePageSizeSettingsRequest prototype) {
    // Copies prototype's nonzero fields into a fresh builder. Zero fields stay zero either way.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code UpdatePageSizeSettingsRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UpdatePageSizeSettingsRequest, Builder> implements
      UpdatePageSizeSettingsRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest.newBuilder()
    private Builder() {
      // The working instance stays DEFAULT_INSTANCE until the first setter calls copyOnWrite.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 pageSize = 1;</code>
     */
    public final long getPageSize() {
      return instance.getPageSize();
    }
    /**
     * <code>int64 pageSize = 1;</code>
     */
    public final Builder setPageSize(long value) {
      // copyOnWrite runs first, so a message already returned by build() keeps its values.
      copyOnWrite();
      instance.setPageSize(value);
      return this;
    }
    /**
     * <code>int64 pageSize = 1;</code>
     */
    public final Builder clearPageSize() {
      copyOnWrite();
      instance.clearPageSize();
      return this;
    }

    /**
     * <code>int64 userId = 2;</code>
     */
    public final long getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>int64 userId = 2;</code>
     */
    public final Builder setUserId(long value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>int64 userId = 2;</code>
     */
    public final Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UpdatePageSizeSettingsRequest();
      }
      case IS_INITIALIZED: {
        // No field is checked, so every instance is reported as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Both fields are primitives, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
         UpdatePageSizeSettingsRequest other = (UpdatePageSizeSettingsRequest) arg1;
        // In a merge, a nonzero value in other replaces this one. Merging pageSize 50 into 20
        // gives 50, and merging 0 into 20 keeps 20. userId follows the same rule.
        pageSize_ = visitor.visitLong(pageSize_ != 0L, pageSize_,
            other.pageSize_ != 0L, other.pageSize_);
        userId_ = visitor.visitLong(userId_ != 0L, userId_,
            other.userId_ != 0L, other.userId_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and dropped. A false result from skipField, which
                // comes from an end-group tag, also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 as a varint (1 << 3 | 0). If the field appears again, the last
              // value wins.
              case 8: {

                pageSize_ = input.readInt64();
                break;
              }
              // Tag 16 is field 2 as a varint (2 << 3 | 0). If the field appears again, the last
              // value wins here too.
              case 16: {

                userId_ = input.readInt64();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave as a RuntimeException carrying the partly read message. Plain I/O
          // errors are first wrapped in an InvalidProtocolBufferException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // A completed stream merge falls through to this case and also returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is volatile and checked again under the class lock, so only one parser is created
        // and then shared.
        if (PARSER == null) {    synchronized (UpdatePageSizeSettingsRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  private static final UpdatePageSizeSettingsRequest DEFAULT_INSTANCE;
  static {
    // Built once at class load and then frozen. Builders, parsers and getDefaultInstance all start
    // from it.
    DEFAULT_INSTANCE = new UpdatePageSizeSettingsRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static UpdatePageSizeSettingsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UpdatePageSizeSettingsRequest> PARSER;

  public static Parser<UpdatePageSizeSettingsRequest> parser() {
    // Reaches the GET_PARSER case of dynamicMethod through the runtime.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
