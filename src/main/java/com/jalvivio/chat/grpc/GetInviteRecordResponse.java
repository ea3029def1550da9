/*
 * Holds a reply made of a done flag and an ordered list of InviteRecordProto items, and converts
 * it to and from protobuf wire format through GeneratedMessageLite. The library drives the message
 * through dynamicMethod, which creates instances and builders, merges one message into another,
 * parses stream input and hands out a lazily created parser. The private mutators change the
 * fields directly and are reached through Builder, which calls copyOnWrite before each change so
 * that messages already built keep their contents. getSerializedSize and writeTo must cover the
 * same fields in the same order, and the size is cached after the first call.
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

public final class GetInviteRecordResponse extends GeneratedMessageLite<GetInviteRecordResponse, GetInviteRecordResponse.Builder> implements GetInviteRecordResponseOrBuilder {
    /**
     * Field numbers used in the tags: the done flag is field 1 and the items are field 2; changing
     * them breaks decoding of data encoded with the old numbers.
     */
    public static final int IS_DONE_FIELD_NUMBER = 1;
    public static final int ITEMS_FIELD_NUMBER = 2;
    /**
     * Shared empty message, frozen by the static block and used as the starting point for builders
     * and parsers.
     */
    private static final GetInviteRecordResponse DEFAULT_INSTANCE = new GetInviteRecordResponse();
    /**
     * Created on the first GET_PARSER request under a class lock; volatile so the unlocked read in
     * dynamicMethod sees a fully built parser.
     */
    private static volatile Parser<GetInviteRecordResponse> PARSER;
    /**
     * Only touched when merging, where the other message's bits are ORed in; no setter in this
     * class changes it.
     */
    private int bitField0_;
    private boolean isDone_;
    /**
     * Every mutator goes through ensureItemsIsMutable before changing this list.
     */
    private Internal.ProtobufList<InviteRecordProto> items_ = emptyProtobufList();

    private GetInviteRecordResponse() {
    }

    /**
     * Appends the values in iteration order after the existing items; the library's addAll does
     * the work once the list is mutable.
     */
    private void addAllItems(Iterable<? extends InviteRecordProto> values) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(values, this.items_);
    }

    /**
     * Builds the builder's current state into a message and inserts it at index, shifting later
     * items up; index may equal the count to append at the end.
     */
    private void addItems(int index, InviteRecordProto.Builder builderForValue) {
        ensureItemsIsMutable();
        this.items_.add(index, builderForValue.build());
    }

    /**
     * A null value is rejected with NullPointerException before the list is touched, so a failed
     * call leaves the items unchanged.
     */
    private void addItems(int index, InviteRecordProto value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addItems(InviteRecordProto.Builder builderForValue) {
        ensureItemsIsMutable();
        this.items_.add(builderForValue.build());
    }

    private void addItems(InviteRecordProto value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void clearIsDone() {
        this.isDone_ = false;
    }

    /**
     * Replaces the list instead of clearing it in place, so a list obtained earlier from
     * getItemsList keeps its contents.
     */
    private void clearItems() {
        this.items_ = emptyProtobufList();
    }

    /**
     * Copy-on-write for the list: a frozen list, such as one frozen by MAKE_IMMUTABLE, is swapped
     * for a mutable copy before the first change; without this, add, set and remove would fail on
     * a frozen list.
     */
    private void ensureItemsIsMutable() {
        if (!this.items_.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
        }
    }

    public static GetInviteRecordResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builders start from the frozen default instance, so their first change makes a private copy.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder by merging, so isDone and items start
     * from the prototype.
     */
    public static Builder newBuilder(GetInviteRecordResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a length prefix first and then exactly that many bytes as one message, so several
     * messages can follow each other in one stream.
     */
    public static GetInviteRecordResponse parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetInviteRecordResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetInviteRecordResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetInviteRecordResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetInviteRecordResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetInviteRecordResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetInviteRecordResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetInviteRecordResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetInviteRecordResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetInviteRecordResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Returns the same parser instance that GET_PARSER creates and caches.
     */
    public static Parser<GetInviteRecordResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The list throws IndexOutOfBoundsException when index is outside 0 to count minus 1.
     */
    private void removeItems(int index) {
        ensureItemsIsMutable();
        this.items_.remove(index);
    }

    private void setIsDone(boolean value) {
        this.isDone_ = value;
    }

    /**
     * Replaces the item at index with the message built from the builder's current state; index
     * must be an existing position.
     */
    private void setItems(int index, InviteRecordProto.Builder builderForValue) {
        ensureItemsIsMutable();
        this.items_.set(index, builderForValue.build());
    }

    private void setItems(int index, InviteRecordProto value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point the base class uses for creation, merging, parsing and freezing; the
        // result type depends on method.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetInviteRecordResponse();
            // No field is required, so a non-null answer reports the message as initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes the items list, so later changes must go through ensureItemsIsMutable, which
            // copies it first.
            case MAKE_IMMUTABLE:
                this.items_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Combines field by field; the done flag's presence flag is its own value, so a
                // false in either message counts as unset.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GetInviteRecordResponse other = (GetInviteRecordResponse) arg1;
                this.isDone_ = visitor.visitBoolean(this.isDone_, this.isDone_, other.isDone_, other.isDone_);
                this.items_ = visitor.visitList(this.items_, other.items_);
                // Presence bits are combined only when merging; other visitors leave this
                // message's bits as they are.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as number*8+type: 8 is field 1 as
                        // a varint, 18 is field 2 as a length-delimited message, and 0 marks the
                        // end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.isDone_ = input.readBool();
                        } else if (tag == 18) {
                            // Parsing may start from a frozen list, so the same copy check as
                            // ensureItemsIsMutable runs first; each occurrence of tag 18 appends
                            // one more item, so repeated entries build up in wire order.
                            if (!this.items_.isModifiable()) {
                                this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                            }
                            this.items_.add(input.readMessage(InviteRecordProto.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped in RuntimeException with the partly
                        // filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first converted to InvalidProtocolBufferException,
                        // so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked test avoids the lock once the parser
                // exists, and the locked test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (GetInviteRecordResponse.class) {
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

    @Override
    public final boolean getIsDone() {
        return this.isDone_;
    }

    @Override
    public final InviteRecordProto getItems(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
        return this.items_.get(index);
    }

    @Override
    public final int getItemsCount() {
        return this.items_.size();
    }

    @Override
    public final List<InviteRecordProto> getItemsList() {
        // Returns the internal list itself; once the message is frozen, the list rejects changes.
        return this.items_;
    }

    public final InviteRecordProtoOrBuilder getItemsOrBuilder(int index) {
        return this.items_.get(index);
    }

    public final List<? extends InviteRecordProtoOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means not yet computed; after the first call the cached total is returned,
        // so fields must not change after the size has been asked for.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        boolean isDone = this.isDone_;
        // False is the default and is left out of the encoding, adding 0 bytes. Example: isDone
        // true plus one item whose body is 5 bytes gives 2 + (1 tag + 1 length + 5) = 9 bytes.
        if (isDone) {
            total = 0 + CodedOutputStream.computeBoolSize(1, isDone);
        }
        for (int i = 0; i < this.items_.size(); i++) {
            total += CodedOutputStream.computeMessageSize(2, this.items_.get(i));
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes the same fields, in the same order and with the same omission of false, as
        // getSerializedSize counts, so the two must be changed together.
        boolean isDone = this.isDone_;
        if (isDone) {
            output.writeBool(1, isDone);
        }
        for (int i = 0; i < this.items_.size(); i++) {
            output.writeMessage(2, this.items_.get(i));
        }
    }

    static {
        // Freezes the default instance's list, so builders and parsers starting from it copy the
        // list before writing to it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Holds a private message instance; each mutator first calls copyOnWrite so that a message
     * already returned by build is not changed afterward.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetInviteRecordResponse, Builder> implements GetInviteRecordResponseOrBuilder {
        private Builder() {
            // Starts from the frozen default instance.
            super(GetInviteRecordResponse.DEFAULT_INSTANCE);
        }

        public final Builder addAllItems(Iterable<? extends InviteRecordProto> values) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).addAllItems(values);
            return this;
        }

        public final Builder addItems(int index, InviteRecordProto.Builder builderForValue) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).addItems(index, builderForValue);
            return this;
        }

        public final Builder addItems(int index, InviteRecordProto value) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).addItems(index, value);
            return this;
        }

        public final Builder addItems(InviteRecordProto.Builder builderForValue) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).addItems(builderForValue);
            return this;
        }

        public final Builder addItems(InviteRecordProto value) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).addItems(value);
            return this;
        }

        public final Builder clearIsDone() {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).clearIsDone();
            return this;
        }

        public final Builder clearItems() {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).clearItems();
            return this;
        }

        @Override
        public final boolean getIsDone() {
            return this.instance.getIsDone();
        }

        @Override
        public final InviteRecordProto getItems(int index) {
            return this.instance.getItems(index);
        }

        @Override
        public final int getItemsCount() {
            return this.instance.getItemsCount();
        }

        @Override
        public final List<InviteRecordProto> getItemsList() {
            // Wrapped read-only so callers cannot change the builder's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(((GetInviteRecordResponse) this.instance).getItemsList());
        }

        public final Builder removeItems(int index) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).removeItems(index);
            return this;
        }

        public final Builder setIsDone(boolean value) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).setIsDone(value);
            return this;
        }

        public final Builder setItems(int index, InviteRecordProto.Builder builderForValue) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).setItems(index, builderForValue);
            return this;
        }

        public final Builder setItems(int index, InviteRecordProto value) {
            copyOnWrite();
            ((GetInviteRecordResponse) this.instance).setItems(index, value);
            return this;
        }
    }
}
