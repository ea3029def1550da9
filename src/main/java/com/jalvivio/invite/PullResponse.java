/*
 * Holds one page of pull results as a protobuf-lite message with three fields: a repeated list of
 * TransactionRecord messages (1), the next start version string (2) and a done flag (3). writeTo
 * and getSerializedSize emit each record in list order, then the string and the flag only when
 * non-default, and the size is cached after the first computation. dynamicMethod handles
 * construction, freezing, merging, stream parsing and parser lookup. Parsing copies the record
 * list before adding to it, since the list may be the shared immutable empty list. A frozen
 * default instance from the static initializer seeds the builder and the lazily created parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class PullResponse extends
    GeneratedMessageLite<
        PullResponse, PullResponse.PullResponseBuilder> implements
    PullResponseOrBuilder {

  private PullResponse() {
    // Starts with an empty, unmodifiable protobuf list and an empty string, so no field is null;
    // the list is replaced with a mutable copy when the first record is parsed.
    records_ = emptyProtobufList();
    nextStartVersion_ = "";
  }
  private Internal.ProtobufList<TransactionRecord> records_;
  /**
   * Returns the internal list itself; on a frozen message that list is immutable.
   */
  public List<TransactionRecord> getRecordsList() {
    return records_;
  }
  /**
   * Same list object as getRecordsList, typed as the read-only OrBuilder view.
   */
  public List<? extends TransactionRecordOrBuilder> 
      getRecordsOrBuilderList() {
    return records_;
  }
  public int getRecordsCount() {
    return records_.size();
  }

  /**
   * Field 2; kept non-null, and an empty string means nothing is written for it.
   */
  private String nextStartVersion_;
  /**
   * string next_start_version = 2;
   * @return The nextStartVersion.
   */
  public String getNextStartVersion() {
    return nextStartVersion_;
  }
  /**
   * string next_start_version = 2;
   * @return The bytes for nextStartVersion.
   */
  public ByteString
      getNextStartVersionBytes() {
    // Re-encodes the string to UTF-8 on each call.
    return ByteString.copyFromUtf8(nextStartVersion_);
  }
  /**
   * string next_start_version = 2;
   * @param value The nextStartVersion to set.
   */
  private void setNextStartVersion(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    nextStartVersion_ = value;
  }
  /**
   * string next_start_version = 2;
   * @param value The bytes for nextStartVersion to set.
   */
  private void setNextStartVersionBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Rejects bytes that are not valid UTF-8 instead of decoding them lossily.
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    nextStartVersion_ = value.toStringUtf8();
  }

  /**
   * Field 3, parsed from wire tag 24; false is the default and is not written.
   */
  private boolean isDone_;
  /**
   * bool is_done = 3;
   * @return The isDone.
   */
  public boolean getIsDone() {
    return isDone_;
  }
  /**
   * bool is_done = 3;
   * @param value The isDone to set.
   */
  private void setIsDone(boolean value) {

    isDone_ = value;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each record is written as its own length-delimited field 1 entry, in list order, with no
    // count prefix; an empty list writes nothing.
    for (int i = 0; i < records_.size(); i++) {
      output.writeMessage(1, records_.get(i));
    }
    if (!nextStartVersion_.isEmpty()) {
      output.writeString(2, getNextStartVersion());
    }
    if (isDone_ != false) {
      output.writeBool(3, isDone_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first computation (-1 means not yet computed), and it must mirror writeTo.
    // Example: one record whose own size is 10 bytes, nextStartVersion "abc" and isDone true give
    // (1 + 1 + 10) + (1 + 1 + 3) + 2 = 19 bytes. Each length-delimited field costs a tag, a length
    // and its body.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < records_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, records_.get(i));
    }
    if (!nextStartVersion_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getNextStartVersion());
    }
    if (isDone_ != false) {
      size += CodedOutputStream
        .computeBoolSize(3, isDone_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PullResponse();
      }
      case IS_INITIALIZED: {
        // No field is required, so nothing is checked.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the record list so that a frozen message, such as the default instance, cannot
        // have records added.
        records_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new PullResponseBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        PullResponse other = (PullResponse) arg1;
        // visitList decides how the two record lists combine; for a merge, other's records are
        // appended after these.
        records_= visitor.visitList(records_, other.records_);
        nextStartVersion_ = visitor.visitString(
            !nextStartVersion_.isEmpty(), nextStartVersion_,
            !other.nextStartVersion_.isEmpty(), other.nextStartVersion_);
        isDone_ = visitor.visitBoolean(
            isDone_!=false, isDone_,
            other.isDone_!=false, other.isDone_);
        // bitField0_ is ORed in only when the visitor is the merge visitor; other visitors leave
        // it untouched.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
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
              // Tag 10 is field 1, length-delimited; each occurrence adds one parsed record, so
              // repeated tags accumulate in arrival order.
              case 10: {
                // The list may be the immutable empty list or a frozen one, so it is copied into a
                // mutable list before the first add.
                if (!records_.isModifiable()) {
                  records_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(records_);
                }
                records_.add(
                    input.readMessage(TransactionRecord.parser(), extensionRegistry));
                break;
              }
              case 18: {
                // Invalid UTF-8 fails here and is wrapped by the catch below.
                String s = input.readStringRequireUtf8();

                nextStartVersion_ = s;
                break;
              }
              // Tag 24 is field 3 as a varint.
              case 24: {

                isDone_ = input.readBool();
                break;
              }
              // Unknown fields are skipped; skipField returns false at an end-group tag, ending
              // the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Failures are rethrown unchecked, with this partly parsed message attached to the
          // protobuf exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A completed MERGE_FROM_STREAM falls through to here, so that case also returns the default
      // instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates one shared parser, even when
        // threads race on first use.
        if (PARSER == null) {    synchronized (PullResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke value with no case above.
    throw new UnsupportedOperationException();
  }

  /**
   * In this class it is touched only by the merge branch of VISIT.
   */
  private int bitField0_;
  private static volatile Parser<PullResponse> PARSER;
  private static final PullResponse DEFAULT_INSTANCE;
  static {

    // Created once at class load; freezing it runs the MAKE_IMMUTABLE case, which also freezes its
    // empty record list.
    DEFAULT_INSTANCE = new PullResponse();

    DEFAULT_INSTANCE.makeImmutable();

  }
  public static PullResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Exposes getters only, each reading the wrapped instance that starts from the default instance;
   * the message's setters are private.
   */
  public static final class PullResponseBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PullResponse, PullResponseBuilder> implements
      PullResponseOrBuilder {

    private PullResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }
    public List<TransactionRecord> getRecordsList() {
      // Wraps the instance's list in an unmodifiable view, so callers cannot change the builder's
      // records through it.
      return Collections.unmodifiableList(
          instance.getRecordsList());
    }
    public int getRecordsCount() {
      return instance.getRecordsCount();
    }

    public String getNextStartVersion() {
      return instance.getNextStartVersion();
    }
    public ByteString
        getNextStartVersionBytes() {
      return instance.getNextStartVersionBytes();
    }

    public boolean getIsDone() {
      return instance.getIsDone();
    }
  }
}
