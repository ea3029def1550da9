/*
 * Holds a protobuf lite message with three fields: a nested PagingGetRequest (field 1), a target
 * uid string (field 2) and an int single (field 3). Instances change only through the nested
 * Builder, whose copy-on-write step keeps each setter off the shared default instance. The static
 * parse methods all start from DEFAULT_INSTANCE and leave decoding to the base class, which calls
 * back into dynamicMethod. Its MERGE_FROM_STREAM case reads tags until end of input. writeTo and
 * getSerializedSize walk the same fields in field-number order and skip any left at default.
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

public final class PagingGetCircleMessagesRequest extends GeneratedMessageLite<PagingGetCircleMessagesRequest, PagingGetCircleMessagesRequest.Builder> implements PagingGetCircleMessagesRequestOrBuilder {
    /**
     * These are the field numbers used on the wire; target uid is field 2 and single is field 3,
     * although single is declared before it here.
     */
    public static final int REQUEST_FIELD_NUMBER = 1;
    public static final int SINGLE_FIELD_NUMBER = 3;
    public static final int TARGET_UID_FIELD_NUMBER = 2;

    /**
     * Shared empty message that every parse, builder and clear starts from; once the static block
     * makes it immutable it must not be changed.
     */
    private static final PagingGetCircleMessagesRequest DEFAULT_INSTANCE = new PagingGetCircleMessagesRequest();
    /**
     * Created lazily in GET_PARSER; it is volatile so that the double-checked lock there publishes
     * a fully built parser to other threads.
     */
    private static volatile Parser<PagingGetCircleMessagesRequest> PARSER;

    /**
     * Null means the nested request is unset; getRequest then returns PagingGetRequest's default
     * instance, and hasRequest tells the two cases apart.
     */
    private PagingGetRequest request_;
    private int single_;
    private String targetUid_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PagingGetCircleMessagesRequest() {
    }

    private void clearRequest() { this.request_ = null; }

    private void clearSingle() { this.single_ = 0; }

    private void clearTargetUid() { this.targetUid_ = getDefaultInstance().getTargetUid(); }

    public static PagingGetCircleMessagesRequest getDefaultInstance() { return DEFAULT_INSTANCE; }

    /**
     * When a non-default request is already set, merges the incoming one into it field by field
     * through a builder; otherwise simply replaces it. Example: an existing request with some
     * fields set, merged with an incoming one that sets others, ends up holding both, with
     * incoming values winning where both are set.
     */
    private void mergeRequest(PagingGetRequest request) {
        if ((this.request_ != null) && (this.request_ != PagingGetRequest.getDefaultInstance())) {
            this.request_ = ((PagingGetRequest) ((PagingGetRequest.Builder) PagingGetRequest.newBuilder(this.request_).mergeFrom(request)).buildPartial());
            return;
        }
        this.request_ = request;
    }

    public static Builder newBuilder() { return (Builder) DEFAULT_INSTANCE.toBuilder(); }

    public static Builder newBuilder(PagingGetCircleMessagesRequest prototype) { return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype); }

    public static PagingGetCircleMessagesRequest parseDelimitedFrom(InputStream input) throws IOException { return (PagingGetCircleMessagesRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input); }

    public static PagingGetCircleMessagesRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return (PagingGetCircleMessagesRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

    public static PagingGetCircleMessagesRequest parseFrom(ByteString data) throws InvalidProtocolBufferException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

    public static PagingGetCircleMessagesRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

    public static PagingGetCircleMessagesRequest parseFrom(CodedInputStream input) throws IOException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }

    public static PagingGetCircleMessagesRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

    public static PagingGetCircleMessagesRequest parseFrom(InputStream input) throws IOException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }

    public static PagingGetCircleMessagesRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

    public static PagingGetCircleMessagesRequest parseFrom(byte[] data) throws InvalidProtocolBufferException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

    public static PagingGetCircleMessagesRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return (PagingGetCircleMessagesRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

    public static Parser<PagingGetCircleMessagesRequest> parser() { return DEFAULT_INSTANCE.getParserForType(); }

    /**
     * Builds the given sub-builder now and stores the result; the Builder's setRequest reaches
     * this only after copyOnWrite.
     */
    private void setRequest(PagingGetRequest.Builder builder) { this.request_ = ((PagingGetRequest) builder.build());}

    /**
     * Refuses null with NullPointerException; clearRequest is the way to unset the field.
     */
    private void setRequest(PagingGetRequest request) { if (request == null) {throw new NullPointerException();} this.request_ = request;}

    private void setSingle(int value) { this.single_ = value;}

    private void setTargetUid(String value) { if (value == null) {throw new NullPointerException();} this.targetUid_ = value;}

    /**
     * Refuses bytes that are not valid UTF-8 before decoding them, because targetUid_ is kept only
     * as a String.
     */
    private void setTargetUidBytes(ByteString value) { if (value == null) {throw new NullPointerException();} checkByteStringIsUtf8(value); this.targetUid_ = value.toStringUtf8();}

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Returns a new, empty, mutable instance for the base class to fill.
            case NEW_MUTABLE_INSTANCE:
                return new PagingGetCircleMessagesRequest();
            // No field is required, so there is nothing to check; the default instance is returned
            // as a non-null answer.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Passes each field pair to the visitor with presence flags: non-null for the message,
            // non-empty for the string, non-zero for the int. In a merge, this means a zero single
            // or an empty uid in other does not count as set and does not overwrite this one.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PagingGetCircleMessagesRequest other = (PagingGetCircleMessagesRequest) arg1;
                this.request_ = ((PagingGetRequest) visitor.visitMessage(this.request_, other.request_));
                this.targetUid_ = visitor.visitString(!this.targetUid_.isEmpty(), this.targetUid_, !other.targetUid_.isEmpty(), other.targetUid_);
                boolean hasSingle = this.single_ != 0;
                int single = this.single_;
                boolean otherHasSingle = other.single_ != 0;
                this.single_ = visitor.visitInt(hasSingle, single, otherHasSingle, other.single_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Reads tags until tag 0 (end of input) or until skipField reports an end-group tag.
            // Each tag is the field number shifted left three bits plus the wire type.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is (1<<3)|2, field 1 as length-delimited. If a request was
                            // already read, the new one is merged into it, so a repeated field 1
                            // in the stream combines its values rather than replacing them.
                            case 10:
                                PagingGetRequest.Builder subBuilder = this.request_ != null ? (PagingGetRequest.Builder) this.request_.toBuilder() : null;
                                this.request_ = ((PagingGetRequest) input.readMessage(PagingGetRequest.parser(), extensionRegistry));
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.request_);
                                    this.request_ = ((PagingGetRequest) subBuilder.buildPartial());
                                }
                                break;
                            // Tag 18 is (2<<3)|2, the target uid as length-delimited UTF-8;
                            // invalid UTF-8 throws InvalidProtocolBufferException.
                            case 18:
                                this.targetUid_ = input.readStringRequireUtf8();
                                break;
                            // Tag 24 is (3<<3)|0, single as a varint; a later occurrence
                            // overwrites an earlier one.
                            case 24:
                                this.single_ = input.readInt32();
                                break;
                            default:
                                // unknown fields are skipped; stop when the end of the group is reached
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors carry this partly filled message and are wrapped in RuntimeException,
                    // since dynamicMethod declares no checked exceptions. A plain IOException is
                    // first turned into an InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Uses double-checked locking: the unlocked check avoids synchronizing on every
                // call, and the locked check stops two threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (PagingGetCircleMessagesRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Never returns null; an unset request reads as PagingGetRequest's default instance.
     */
    public PagingGetRequest getRequest() { return this.request_ == null ? PagingGetRequest.getDefaultInstance() : this.request_; }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed. Example:
     * with no request, target uid "ab" and single 5, field 2 takes 4 bytes (tag, length and two
     * bytes) and field 3 takes 2 (tag and a one-byte varint), for a total of 6.
     */
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if (this.request_ != null) {
            i = 0 + CodedOutputStream.computeMessageSize(1, getRequest());
        }
        int j = i;
        if (!this.targetUid_.isEmpty()) {
            j = i + CodedOutputStream.computeStringSize(2, getTargetUid());
        }
        i = j;
        if (this.single_ != 0) {
            i = j + CodedOutputStream.computeInt32Size(3, this.single_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public int getSingle() { return this.single_; }

    public String getTargetUid() { return this.targetUid_; }

    /**
     * Encodes targetUid_ to UTF-8 on every call, building a new ByteString each time.
     */
    public ByteString getTargetUidBytes() { return ByteString.copyFromUtf8(this.targetUid_); }

    public boolean hasRequest() { return this.request_ != null; }

    /**
     * Writes fields in number order and skips defaults exactly as getSerializedSize counts them,
     * so the two must stay in step when a field is added.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (this.request_ != null) {
            output.writeMessage(1, getRequest());
        }
        if (!this.targetUid_.isEmpty()) {
            output.writeString(2, getTargetUid());
        }
        if (this.single_ != 0) {
            output.writeInt32(3, this.single_);
        }
    }

    /**
     * Every setter calls copyOnWrite first, so each change lands on the builder's own instance and
     * not on DEFAULT_INSTANCE, which the builder starts from.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PagingGetCircleMessagesRequest, Builder> implements PagingGetCircleMessagesRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder clearRequest() {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).clearRequest();
            return this;
        }

        public Builder clearSingle() {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).clearSingle();
            return this;
        }

        public Builder clearTargetUid() {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).clearTargetUid();
            return this;
        }

        public PagingGetRequest getRequest() { return ((PagingGetCircleMessagesRequest) this.instance).getRequest(); }

        public int getSingle() { return ((PagingGetCircleMessagesRequest) this.instance).getSingle(); }

        public String getTargetUid() { return ((PagingGetCircleMessagesRequest) this.instance).getTargetUid(); }

        public ByteString getTargetUidBytes() { return ((PagingGetCircleMessagesRequest) this.instance).getTargetUidBytes(); }

        public boolean hasRequest() { return ((PagingGetCircleMessagesRequest) this.instance).hasRequest(); }

        /**
         * Merges into whatever request the builder already holds; the private mergeRequest decides
         * when to replace instead.
         */
        public Builder mergeRequest(PagingGetRequest request) {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).mergeRequest(request);
            return this;
        }

        public Builder setRequest(PagingGetRequest.Builder builder) {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).setRequest(builder);
            return this;
        }

        public Builder setRequest(PagingGetRequest request) {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).setRequest(request);
            return this;
        }

        public Builder setSingle(int value) {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).setSingle(value);
            return this;
        }

        public Builder setTargetUid(String value) {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).setTargetUid(value);
            return this;
        }

        public Builder setTargetUidBytes(ByteString value) {
            copyOnWrite();
            ((PagingGetCircleMessagesRequest) this.instance).setTargetUidBytes(value);
            return this;
        }
    }
}
