/*
 * Immutable protobuf-lite message holding one repeated field: a list of ReportProto entries under
 * field number 1. Outside code changes it only through the Builder, which calls copyOnWrite() and
 * then the private mutators. Each mutator first copies the list if it is frozen or the shared
 * empty list. Serialization writes each entry as a length-delimited field 1, and MERGE_FROM_STREAM
 * in dynamicMethod reads them back in order, skipping unknown fields. One frozen DEFAULT_INSTANCE
 * seeds builders, the parser and every parseFrom call.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.jalvivio.chat.grpc.ReportMessageRequest}
 */
public final class ReportMessageRequest extends
    GeneratedMessageLite<
        ReportMessageRequest, ReportMessageRequest.Builder> implements
    ReportMessageRequestOrBuilder {
  /**
   * Starts with the shared empty list; the first add replaces it with a modifiable copy.
   */
  private ReportMessageRequest() {
    reportprotos_ = emptyProtobufList();
  }
  /**
   * On the wire, field 1 with the length-delimited wire type 2 gives the tag (1 << 3) | 2 = 10.
   */
  public static final int REPORTPROTOS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<ReportProto> reportprotos_;

  /**
   * Returns the internal list itself with no wrapper; it is frozen once the message is built,
   * while the Builder's getter adds an unmodifiable wrapper.
   */
  public List<ReportProto> getReportprotosList() {
    return reportprotos_;
  }

  public List<? extends ReportProtoOrBuilder>
      getReportprotosOrBuilderList() {
    return reportprotos_;
  }

  public int getReportprotosCount() {
    return reportprotos_.size();
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
   */
  public ReportProto getReportprotos(int index) {
    return reportprotos_.get(index);
  }

  public ReportProtoOrBuilder getReportprotosOrBuilder(
      int index) {
    return reportprotos_.get(index);
  }
  /**
   * Copy-on-write for the list. A frozen list, whether from the constructor, parsing or
   * makeImmutable, is replaced by a modifiable copy, so no shared list is ever changed.
   */
  private void ensureReportprotosIsMutable() {
    if (!reportprotos_.isModifiable()) {
      reportprotos_ =
          GeneratedMessageLite.mutableCopy(reportprotos_);
    }
  }

  private void setReportprotos(
      int index, ReportProto value) {
    // Rejects null up front, so a null never reaches the list or the wire.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureReportprotosIsMutable();
    reportprotos_.set(index, value);
  }

  /**
   * The builder variants call build() on the sub-builder and store the message it returns.
   */
  private void setReportprotos(
      int index, ReportProto.Builder builderForValue) {
    ensureReportprotosIsMutable();
    reportprotos_.set(index, builderForValue.build());
  }

  private void addReportprotos(ReportProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureReportprotosIsMutable();
    reportprotos_.add(value);
  }

  /**
   * Inserts at index and shifts later entries right; an index equal to the count appends.
   */
  private void addReportprotos(
      int index, ReportProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureReportprotosIsMutable();
    reportprotos_.add(index, value);
  }

  private void addReportprotos(
      ReportProto.Builder builderForValue) {
    ensureReportprotosIsMutable();
    reportprotos_.add(builderForValue.build());
  }

  private void addReportprotos(
      int index, ReportProto.Builder builderForValue) {
    ensureReportprotosIsMutable();
    reportprotos_.add(index, builderForValue.build());
  }

  /**
   * Copies each element of values into the list after making it modifiable.
   */
  private void addAllReportprotos(
      Iterable<? extends ReportProto> values) {
    ensureReportprotosIsMutable();
    AbstractMessageLite.addAll(
        values, reportprotos_);
  }

  /**
   * Resets to the shared empty list instead of clearing in place, so a list another message may
   * share is left alone.
   */
  private void clearReportprotos() {
    reportprotos_ = emptyProtobufList();
  }

  /**
   * Removes the entry and shifts later ones left; an out-of-range index throws.
   */
  private void removeReportprotos(int index) {
    ensureReportprotosIsMutable();
    reportprotos_.remove(index);
  }

  /**
   * Writes entries in list order, each as field 1 with its length prefix; an empty list writes
   * nothing, giving a zero-byte message.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    for (int i = 0; i < reportprotos_.size(); i++) {
      output.writeMessage(1, reportprotos_.get(i));
    }
  }

  /**
   * The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. For example,
   * one entry of 5 bytes costs 1 tag byte + 1 length byte + 5 = 7.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < reportprotos_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, reportprotos_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload delegates to GeneratedMessageLite with the default instance as
   * prototype, and malformed input ends in InvalidProtocolBufferException.
   */
  public static ReportMessageRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ReportMessageRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportMessageRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ReportMessageRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportMessageRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ReportMessageRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes as one message, so several
   * messages can follow each other in one stream; returns null if the stream is already at its
   * end.
   */
  public static ReportMessageRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportMessageRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportMessageRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ReportMessageRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ReportMessageRequest prototype) {
    // Starts from an empty builder and merges prototype in, so prototype's entries are appended to
    // the empty list.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.jalvivio.chat.grpc.ReportMessageRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ReportMessageRequest, Builder> implements
      ReportMessageRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.ReportMessageRequest.newBuilder()
    private Builder() {
      // The builder edits a working copy held in instance; copyOnWrite() before each change keeps
      // a message already returned by build() from changing.
      super(DEFAULT_INSTANCE);
    }


    /**
     * Wrapped so callers cannot edit the builder's list without going through copyOnWrite().
     */
    public List<ReportProto> getReportprotosList() {
      return Collections.unmodifiableList(
          instance.getReportprotosList());
    }

    public int getReportprotosCount() {
      return instance.getReportprotosCount();
    }

    public ReportProto getReportprotos(int index) {
      return instance.getReportprotos(index);
    }

    public Builder setReportprotos(
        int index, ReportProto value) {
      copyOnWrite();
      instance.setReportprotos(index, value);
      return this;
    }

    public Builder setReportprotos(
        int index, ReportProto.Builder builderForValue) {
      copyOnWrite();
      instance.setReportprotos(index, builderForValue);
      return this;
    }

    public Builder addReportprotos(ReportProto value) {
      copyOnWrite();
      instance.addReportprotos(value);
      return this;
    }

    public Builder addReportprotos(
        int index, ReportProto value) {
      copyOnWrite();
      instance.addReportprotos(index, value);
      return this;
    }

    public Builder addReportprotos(
        ReportProto.Builder builderForValue) {
      copyOnWrite();
      instance.addReportprotos(builderForValue);
      return this;
    }

    public Builder addReportprotos(
        int index, ReportProto.Builder builderForValue) {
      copyOnWrite();
      instance.addReportprotos(index, builderForValue);
      return this;
    }

    public Builder addAllReportprotos(
        Iterable<? extends ReportProto> values) {
      copyOnWrite();
      instance.addAllReportprotos(values);
      return this;
    }

    public Builder clearReportprotos() {
      copyOnWrite();
      instance.clearReportprotos();
      return this;
    }

    public Builder removeReportprotos(int index) {
      copyOnWrite();
      instance.removeReportprotos(index);
      return this;
    }
  }
  /**
   * Single entry point the lite runtime calls to construct, freeze, merge, parse and look up the
   * parser; any case not matched ends in UnsupportedOperationException.
   */
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReportMessageRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes the list, so later edits must go through ensureReportprotosIsMutable, which copies
      // it.
      case MAKE_IMMUTABLE: {
        reportprotos_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // With a merge visitor, visitList appends other's entries after this message's own.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ReportMessageRequest other = (ReportMessageRequest) arg1;
        reportprotos_= visitor.visitList(reportprotos_, other.reportprotos_);
        MergeFromVisitor
            mergeVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        // Loops until readTag returns 0 at end of input, or until skipField returns false on an
        // end-group tag.
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // field 1, length-delimited: one ReportProto entry
              if (!reportprotos_.isModifiable()) {
                // The list may still be the frozen empty list from the constructor, so it is
                // copied before the first add.
                reportprotos_ =
                    GeneratedMessageLite.mutableCopy(
                        reportprotos_);
              }
              reportprotos_.add(
                  input.readMessage(ReportProto.parser(), extensionRegistry));
            } else {
              // Unknown fields are skipped, so input carrying extra fields still parses.
              if (!input.skipField(tag)) {
                done = true;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Both error paths attach the partly parsed message and rethrow it wrapped in an
            // unchecked exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Also reached by falling out of MERGE_FROM_STREAM once the loop ends, so that case returns
      // the default instance too.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The parser is created lazily with double-checked locking on the volatile PARSER, so all
        // threads share one parser built on DEFAULT_INSTANCE.
        if (PARSER == null) {    synchronized (ReportMessageRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final ReportMessageRequest DEFAULT_INSTANCE;
  static {
    // Built once when the class loads, before any newBuilder or parse call can use it.
    DEFAULT_INSTANCE = new ReportMessageRequest();
    // Freezes its list, so the shared instance can never gain entries.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ReportMessageRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ReportMessageRequest> PARSER;

  public static Parser<ReportMessageRequest> parser() {
    // Goes through the GET_PARSER case of dynamicMethod.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
