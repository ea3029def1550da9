/*
 * Holds a single binary avatar value as an immutable protobuf lite message and converts it to and
 * from the wire format. Instances come from Builder or from the static parse methods. Builder
 * copies its wrapped instance before calling the private setters, and every parse method hands the
 * shared, frozen DEFAULT_INSTANCE to the base class as a prototype. The base class drives
 * serialization through writeTo and getSerializedSize. It routes everything else through
 * dynamicMethod: new instances, builders, merging, stream parsing and parser lookup. An empty
 * avatar is the default and is not written, so such a message serializes to zero bytes.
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

/**
 * Protobuf type {@code EditAvatarRequest}
 */
public final class EditAvatarRequest extends
        GeneratedMessageLite<EditAvatarRequest, EditAvatarRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:EditAvatarRequest)
        EditAvatarRequestOrBuilder {
    /**
     * Every new instance starts with the empty ByteString, including the default one, so a fresh
     * message reads as an empty avatar rather than null.
     */
    private EditAvatarRequest() {
        avatar_ = ByteString.EMPTY;
    }

    /**
     * The stream parser matches the tag 10, which is field number 1 combined with wire type 2
     * (length-delimited): 1 << 3 | 2 = 10.
     */
    public static final int AVATAR_FIELD_NUMBER = 1;
    /**
     * The constructor, setAvatar, clearAvatar and the stream parser each store a non-null value
     * here, and the empty ByteString stands for an unset field.
     */
    private ByteString avatar_;

    /**
     * <pre>
     * 头像文件
     * </pre>
     *
     * <code>bytes avatar = 1;</code>
     */
    @Override
    public ByteString getAvatar() {
        // The stored reference is returned directly; ByteString is immutable, so callers cannot
        // change the message through it.
        return avatar_;
    }

    /**
     * <pre>
     * 头像文件
     * </pre>
     *
     * <code>bytes avatar = 1;</code>
     */
    private void setAvatar(ByteString value) {
        // Null is refused instead of stored, because writeTo and getSerializedSize call isEmpty on
        // the field without a null check.
        if (value == null) {
            throw new NullPointerException();
        }

        avatar_ = value;
    }

    /**
     * <pre>
     * 头像文件
     * </pre>
     *
     * <code>bytes avatar = 1;</code>
     */
    private void clearAvatar() {

        // Takes the value from the frozen default instance, which is the empty ByteString set in
        // the constructor, so a cleared field is again left out on the wire.
        avatar_ = getDefaultInstance().getAvatar();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // A field holding its default is not emitted. A non-empty avatar is written as tag 10, a
        // length varint and the raw bytes.
        if (!avatar_.isEmpty()) {
            output.writeBytes(1, avatar_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The value -1 marks a size not yet computed; once computed, the size is cached in
        // memoizedSerializedSize and returned directly on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!avatar_.isEmpty()) {
            // The count covers the tag, the length varint and the payload. A 5-byte avatar gives 1
            // + 1 + 5 = 7; a 200-byte one needs a two-byte length, giving 1 + 2 + 200 = 203.
            size += CodedOutputStream
                    .computeBytesSize(1, avatar_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EditAvatarRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parse overload delegates to the base class with DEFAULT_INSTANCE as the prototype.
        // The base class uses it to create and fill a new mutable instance through dynamicMethod.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EditAvatarRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EditAvatarRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EditAvatarRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EditAvatarRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EditAvatarRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited forms first read a varint length and then parse only that many bytes, so several
     * messages can be read one after another from the same stream.
     */
    public static EditAvatarRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EditAvatarRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EditAvatarRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EditAvatarRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder wraps the shared default. The Builder copies it before its first change, so
        // the default itself stays untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(EditAvatarRequest prototype) {
        // Starts from the default and merges the prototype into it through the VISIT case, which
        // carries over a non-empty avatar from the prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code EditAvatarRequest}
     */

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EditAvatarRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:EditAvatarRequest)
            EditAvatarRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.EditAvatarRequest.newBuilder()
        private Builder() {
            // The builder starts out pointing at DEFAULT_INSTANCE; copyOnWrite swaps in a private
            // mutable copy before anything is changed.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 头像文件
         * </pre>
         *
         * <code>bytes avatar = 1;</code>
         */
        @Override
        public ByteString getAvatar() {
            // Reads through to the wrapped instance, so the result reflects every setter called so
            // far.
            return instance.getAvatar();
        }

        /**
         * <pre>
         * 头像文件
         * </pre>
         *
         * <code>bytes avatar = 1;</code>
         */
        public Builder setAvatar(ByteString value) {
            // copyOnWrite runs first so that neither a message already returned by build nor the
            // shared default is mutated. A null value still reaches the private setAvatar and
            // throws there.
            copyOnWrite();
            instance.setAvatar(value);
            return this;
        }

        /**
         * <pre>
         * 头像文件
         * </pre>
         *
         * <code>bytes avatar = 1;</code>
         */
        public Builder clearAvatar() {
            // Uses the same copy-first order as setAvatar; the cleared avatar is empty and is
            // therefore left out when serialized.
            copyOnWrite();
            instance.clearAvatar();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:EditAvatarRequest)
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The base class routes its generic operations through this switch and passes the
        // operation's own arguments in arg0 and arg1. Any operation not listed throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EditAvatarRequest();
            }
            case IS_INITIALIZED: {
                // There are no required fields, so a non-null value is returned without any check,
                // which the base class takes as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze: the only field is an immutable ByteString, with no
                // list or map to lock.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EditAvatarRequest other = (EditAvatarRequest) arg1;
                // The visitor chooses the resulting value from both sides. Each side's presence is
                // judged by comparing it with the shared ByteString.EMPTY, so an empty avatar
                // counts as absent.
                avatar_ = visitor.visitByteString(
                        avatar_ != ByteString.EMPTY,
                        avatar_,
                        other.avatar_ != ByteString.EMPTY,
                        other.avatar_);
                MergeFromVisitor mergeFromVisitor =
                        MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Tags are read until input ends (tag 0) or until skipField returns false for an
                // end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped, not kept, so data for fields this
                                // class lacks is dropped if the message is serialized again.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {

                                // If field 1 appears more than once in the stream, each read
                                // overwrites the previous value, so the last occurrence wins.
                                avatar_ = input.readBytes();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached. A
                        // plain IOException is first turned into an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Once its loop ends, MERGE_FROM_STREAM has no return and falls into this case, so a
            // finished stream merge also returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read without a lock on the common
                // path, and the lock lets only one parser be created when threads race on first
                // use.
                if (PARSER == null) {
                    synchronized (EditAvatarRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    // @@protoc_insertion_point(class_scope:EditAvatarRequest)
    private static final EditAvatarRequest DEFAULT_INSTANCE;

    static {
        // Created once at class load and frozen by makeImmutable. It serves as the prototype for
        // the parse methods, newBuilder and clearAvatar.
        DEFAULT_INSTANCE = new EditAvatarRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EditAvatarRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EditAvatarRequest> PARSER;

    public static com.google.protobuf.Parser<EditAvatarRequest> parser() {
        // getParserForType reaches the GET_PARSER case, so the parser is created lazily on the
        // first call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
