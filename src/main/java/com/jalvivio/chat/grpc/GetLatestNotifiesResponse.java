/*
 * Holds a lite protocol-buffer message with an int32 total count (field 1) and a repeated list of
 * CircleNotify messages (field 2), and converts it to and from the wire format. Callers cannot
 * change an instance directly. The nested Builder changes one by first calling copyOnWrite and
 * then the private setters, which copy the notify list into a mutable one before editing. The
 * protobuf runtime drives creation, freezing, merging, parsing and parser lookup through
 * dynamicMethod. writeTo and getSerializedSize encode the same two fields in field-number order.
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

public final class GetLatestNotifiesResponse extends GeneratedMessageLite<GetLatestNotifiesResponse, GetLatestNotifiesResponse.Builder> implements GetLatestNotifiesResponseOrBuilder {
    /**
     * Shared empty message used as the template for every parse and every new builder; the static
     * block below freezes it.
     */
    private static final GetLatestNotifiesResponse DEFAULT_INSTANCE = new GetLatestNotifiesResponse();
    public static final int NOTIFIES_FIELD_NUMBER = 2;
    /**
     * Created lazily on the first GET_PARSER request; volatile so that the double-checked locking
     * there hands other threads a fully built parser.
     */
    private static volatile Parser<GetLatestNotifiesResponse> PARSER = null;
    public static final int TOTAL_COUNT_FIELD_NUMBER = 1;
    private int bitField0_;
    /**
     * Starts as the shared immutable empty list and is replaced by a mutable copy on the first
     * edit, see ensureNotifiesIsMutable.
     */
    private Internal.ProtobufList<CircleNotify> notifies_ = emptyProtobufList();
    /**
     * Zero counts as unset, so writeTo leaves the field out of the encoding.
     */
    private int totalCount_;

    private GetLatestNotifiesResponse() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
    public int getTotalCount() {
        return this.totalCount_;
    }

    private void setTotalCount(int i) {
        this.totalCount_ = i;
    }

    private void clearTotalCount() {
        this.totalCount_ = 0;
    }

    @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
    public List<CircleNotify> getNotifiesList() {
        // Returns the backing list itself, without wrapping it or copying it.
        return this.notifies_;
    }

    public List<? extends CircleNotifyOrBuilder> getNotifiesOrBuilderList() {
        return this.notifies_;
    }

    @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
    public int getNotifiesCount() {
        return this.notifies_.size();
    }

    @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
    public CircleNotify getNotifies(int i) {
        return this.notifies_.get(i);
    }

    public CircleNotifyOrBuilder getNotifiesOrBuilder(int i) {
        return this.notifies_.get(i);
    }

    private void ensureNotifiesIsMutable() {
        // The empty list and any list frozen by makeImmutable report that they cannot be modified,
        // so editing them in place would throw. The copy is taken once, and later edits reuse it.
        if (!this.notifies_.isModifiable()) {
            this.notifies_ = GeneratedMessageLite.mutableCopy(this.notifies_);
        }
    }

    private void setNotifies(int i, CircleNotify circleNotify) {
        // Null elements are rejected before the list is touched, so a failed call leaves the list
        // exactly as it was.
        if (circleNotify != null) {
            ensureNotifiesIsMutable();
            this.notifies_.set(i, circleNotify);
            return;
        }
        throw new NullPointerException();
    }

    private void setNotifies(int i, CircleNotify.Builder builder) {
        ensureNotifiesIsMutable();
        // Calls build() on the builder and stores the resulting message; the index must lie in
        // 0..size-1.
        this.notifies_.set(i, builder.build());
    }

    private void addNotifies(CircleNotify circleNotify) {
        if (circleNotify != null) {
            ensureNotifiesIsMutable();
            this.notifies_.add(circleNotify);
            return;
        }
        throw new NullPointerException();
    }

    private void addNotifies(int i, CircleNotify circleNotify) {
        if (circleNotify != null) {
            ensureNotifiesIsMutable();
            this.notifies_.add(i, circleNotify);
            return;
        }
        throw new NullPointerException();
    }

    private void addNotifies(CircleNotify.Builder builder) {
        ensureNotifiesIsMutable();
        this.notifies_.add(builder.build());
    }

    private void addNotifies(int i, CircleNotify.Builder builder) {
        ensureNotifiesIsMutable();
        this.notifies_.add(i, builder.build());
    }

    private void addAllNotifies(Iterable<? extends CircleNotify> iterable) {
        ensureNotifiesIsMutable();
        // AbstractMessageLite.addAll appends the iterable's elements to the end of the list,
        // keeping their order.
        AbstractMessageLite.addAll(iterable, this.notifies_);
    }

    private void clearNotifies() {
        // Swaps in the shared empty list instead of clearing in place, so a list held elsewhere is
        // not altered; the next add makes a fresh copy.
        this.notifies_ = emptyProtobufList();
    }

    private void removeNotifies(int i) {
        ensureNotifiesIsMutable();
        // Removes by position; every later element shifts down one index.
        this.notifies_.remove(i);
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = this.totalCount_;
        // A zero count is skipped, so it costs no bytes; a reader then sees the default of 0
        // anyway.
        if (i != 0) {
            codedOutputStream.writeInt32(1, i);
        }
        // Each notify is written as its own length-delimited field-2 entry, so list order is kept
        // on the wire.
        for (int i2 = 0; i2 < this.notifies_.size(); i2++) {
            codedOutputStream.writeMessage(2, this.notifies_.get(i2));
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int computeInt32Size;
        // The result is cached in memoizedSerializedSize, where -1 means not yet computed, so
        // later calls return at once.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        int i3 = this.totalCount_;
        if (i3 != 0) {
            // For a count of 5 this adds 2 bytes: one tag byte and one value byte. A negative
            // count is sign-extended and takes 10 value bytes.
            computeInt32Size = 0 + CodedOutputStream.computeInt32Size(1, i3);
        } else {
            computeInt32Size = 0;
        }
        while (i2 < this.notifies_.size()) {
            // Each entry costs a tag byte, a varint length prefix and the notify's own serialized
            // size.
            computeInt32Size += CodedOutputStream.computeMessageSize(2, this.notifies_.get(i2));
            i2++;
        }
        this.memoizedSerializedSize = computeInt32Size;
        return computeInt32Size;
    }

    /**
     * Every parse overload delegates to the runtime with DEFAULT_INSTANCE as template, which ends
     * up in MERGE_FROM_STREAM below; malformed input raises InvalidProtocolBufferException.
     */
    public static GetLatestNotifiesResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static GetLatestNotifiesResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static GetLatestNotifiesResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static GetLatestNotifiesResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static GetLatestNotifiesResponse parseFrom(InputStream inputStream) throws IOException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetLatestNotifiesResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can follow each other in one stream.
     */
    public static GetLatestNotifiesResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (GetLatestNotifiesResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetLatestNotifiesResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetLatestNotifiesResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetLatestNotifiesResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static GetLatestNotifiesResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (GetLatestNotifiesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default instance and copies it on its first change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetLatestNotifiesResponse getLatestNotifiesResponse) {
        // Copies the given message's fields into a fresh builder through the merge path, the VISIT
        // case with the merge visitor.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(getLatestNotifiesResponse);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = true;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetLatestNotifiesResponse();
            case IS_INITIALIZED:
                // Returned unconditionally, because no field here needs a required check, so every
                // instance counts as initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so later set or add calls on it throw; totalCount_ is a
                // primitive and needs no step.
                this.notifies_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                GetLatestNotifiesResponse getLatestNotifiesResponse = (GetLatestNotifiesResponse) obj2;
                // z and the inline test tell the visitor whether each side holds a non-zero count.
                // When merging, a non-zero count from the other message replaces this one, and a
                // zero count keeps the current value.
                int i = this.totalCount_;
                if (i == 0) {
                    z = false;
                }
                this.totalCount_ = visitor.visitInt(z, i, getLatestNotifiesResponse.totalCount_ == 0 ? false : true, getLatestNotifiesResponse.totalCount_);
                // When merging, the other message's notifies are appended after this list's
                // entries.
                this.notifies_ = visitor.visitList(this.notifies_, getLatestNotifiesResponse.notifies_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // The presence bits are combined only for a merge; other visitors leave
                    // bitField0_ as it is.
                    this.bitField0_ |= getLatestNotifiesResponse.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // A tag of 0 marks the end of input. A tag packs field number * 8 + wire
                        // type, so 8 is field 1 as a varint and 18 is field 2 length-delimited
                        // (2*8 + 2).
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // If field 1 appears more than once, only the last value read is kept.
                            this.totalCount_ = codedInputStream.readInt32();
                        } else if (readTag == 18) {
                            // Follows the same copy-on-first-edit rule as ensureNotifiesIsMutable,
                            // because parsing appends into the list.
                            if (!this.notifies_.isModifiable()) {
                                this.notifies_ = GeneratedMessageLite.mutableCopy(this.notifies_);
                            }
                            this.notifies_.add((CircleNotify) codedInputStream.readMessage(CircleNotify.parser(), extensionRegistryLite));
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as a RuntimeException that carries the partly filled
                        // message; plain I/O errors are first turned into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer check keeps later calls free of the lock, and
                // the inner check stops two threads from creating two parsers.
                if (PARSER == null) {
                    synchronized (GetLatestNotifiesResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any runtime operation not handled above is rejected here.
                throw new UnsupportedOperationException();
        }
    }

    public static GetLatestNotifiesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Edits a private copy held in instance. Each mutator calls copyOnWrite first, so a message
     * already returned by build() is not changed by later edits.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetLatestNotifiesResponse, Builder> implements GetLatestNotifiesResponseOrBuilder {
        private Builder() {
            super(GetLatestNotifiesResponse.DEFAULT_INSTANCE);
        }

        @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
        public int getTotalCount() {
            return ((GetLatestNotifiesResponse) this.instance).getTotalCount();
        }

        public Builder setTotalCount(int i) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).setTotalCount(i);
            return this;
        }

        public Builder clearTotalCount() {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).clearTotalCount();
            return this;
        }

        @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
        public List<CircleNotify> getNotifiesList() {
            // Wrapped read-only so that callers cannot edit the list directly and bypass
            // copyOnWrite.
            return Collections.unmodifiableList(((GetLatestNotifiesResponse) this.instance).getNotifiesList());
        }

        @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
        public int getNotifiesCount() {
            return ((GetLatestNotifiesResponse) this.instance).getNotifiesCount();
        }

        @Override // com.jalvivio.chat.grpc.GetLatestNotifiesResponseOrBuilder
        public CircleNotify getNotifies(int i) {
            return ((GetLatestNotifiesResponse) this.instance).getNotifies(i);
        }

        /**
         * The index must already exist, and a null notify throws NullPointerException once
         * copyOnWrite has run.
         */
        public Builder setNotifies(int i, CircleNotify circleNotify) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).setNotifies(i, circleNotify);
            return this;
        }

        public Builder setNotifies(int i, CircleNotify.Builder builder) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).setNotifies(i, builder);
            return this;
        }

        public Builder addNotifies(CircleNotify circleNotify) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).addNotifies(circleNotify);
            return this;
        }

        public Builder addNotifies(int i, CircleNotify circleNotify) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).addNotifies(i, circleNotify);
            return this;
        }

        public Builder addNotifies(CircleNotify.Builder builder) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).addNotifies(builder);
            return this;
        }

        public Builder addNotifies(int i, CircleNotify.Builder builder) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).addNotifies(i, builder);
            return this;
        }

        public Builder addAllNotifies(Iterable<? extends CircleNotify> iterable) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).addAllNotifies(iterable);
            return this;
        }

        public Builder clearNotifies() {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).clearNotifies();
            return this;
        }

        public Builder removeNotifies(int i) {
            copyOnWrite();
            ((GetLatestNotifiesResponse) this.instance).removeNotifies(i);
            return this;
        }
    }

    public static Parser<GetLatestNotifiesResponse> parser() {
        // Returns the same lazily created parser that the GET_PARSER case builds.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
