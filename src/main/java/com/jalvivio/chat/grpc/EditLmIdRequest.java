/*
 * Holds a single text id as an immutable protobuf lite message, stored as a Java String and
 * carried on the wire as UTF-8. Both setters enforce UTF-8 rules. The String setter refuses null,
 * and the ByteString setter also refuses bytes that are not valid UTF-8 before decoding them.
 * Builder copies its wrapped instance before calling those private setters. Every parse method
 * passes the frozen DEFAULT_INSTANCE to the base class as a prototype. The base class serializes
 * through writeTo and getSerializedSize and sends all other operations through dynamicMethod. An
 * empty id is the default and is not written.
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
 * Protobuf type {@code EditLmIdRequest}
 */
public final class EditLmIdRequest extends
        GeneratedMessageLite<EditLmIdRequest, EditLmIdRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:EditLmIdRequest)
        EditLmIdRequestOrBuilder {
    /**
     * New instances, the default included, start with the empty string, so getLmId does not return
     * null on a fresh message.
     */
    private EditLmIdRequest() {
        lmId_ = "";
    }

    /**
     * The stream parser matches the tag 10, which is field 1 with the length-delimited wire type:
     * 1 << 3 | 2 = 10.
     */
    public static final int LM_ID_FIELD_NUMBER = 1;
    /**
     * The constructor, both setters, clearLmId and the stream parser each assign a non-null String
     * here, and the empty string means unset.
     */
    private String lmId_;

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    @Override
    public String getLmId() {
        return lmId_;
    }

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    @Override
    public ByteString
    getLmIdBytes() {
        // Encodes the stored String as UTF-8 each time it is called, so every call builds a new
        // ByteString; for example, "é" becomes two bytes.
        return ByteString.copyFromUtf8(lmId_);
    }

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    private void setLmId(
            String value) {
        // Null is refused because writeTo, getSerializedSize and the VISIT case call isEmpty on
        // the field without a null check.
        if (value == null) {
            throw new NullPointerException();
        }

        lmId_ = value;
    }

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    private void clearLmId() {

        // Copies the empty string from the frozen default instance, so a cleared id is again left
        // out on the wire.
        lmId_ = getDefaultInstance().getLmId();
    }

    /**
     * <pre>
     * lmId
     * </pre>
     *
     * <code>string lm_id = 1;</code>
     */
    private void setLmIdBytes(
            ByteString value) {
        // Null is checked before the UTF-8 check, so a null argument fails with
        // NullPointerException rather than inside the validation.
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are refused before decoding, so toStringUtf8 below never
        // has to deal with malformed sequences.
        checkByteStringIsUtf8(value);

        // The bytes are decoded into a String here; the ByteString itself is not kept, and
        // getLmIdBytes encodes the String again when it is called.
        lmId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // A field holding its default is not emitted. A non-empty id is written as tag 10, a
        // byte-length varint and its UTF-8 bytes.
        if (!lmId_.isEmpty()) {
            output.writeString(1, getLmId());
        }
    }

    @Override
    public int getSerializedSize() {
        // The value -1 marks a size not yet computed; once computed, the size is cached in
        // memoizedSerializedSize and returned directly on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!lmId_.isEmpty()) {
            // The size counts UTF-8 bytes, not chars: "abc" gives 1 + 1 + 3 = 5, while "é" (one
            // char, two bytes) gives 1 + 1 + 2 = 4.
            size += CodedOutputStream
                    .computeStringSize(1, getLmId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EditLmIdRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parse overload delegates to the base class with DEFAULT_INSTANCE as the prototype.
        // The base class uses it to create and fill a new mutable instance through dynamicMethod.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EditLmIdRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EditLmIdRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EditLmIdRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EditLmIdRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EditLmIdRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited forms first read a varint length and parse only that many bytes, which lets
     * several messages share one stream.
     */
    public static EditLmIdRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EditLmIdRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EditLmIdRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EditLmIdRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder wraps the shared default. The Builder copies it before its first change, so
        // the default stays untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(EditLmIdRequest prototype) {
        // Starts from the default and merges the prototype into it through the VISIT case, which
        // carries over a non-empty id.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code EditLmIdRequest}
     */

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EditLmIdRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:EditLmIdRequest)
            EditLmIdRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.EditLmIdRequest.newBuilder()
        private Builder() {
            // The builder starts out pointing at DEFAULT_INSTANCE; copyOnWrite swaps in a private
            // mutable copy before anything is changed.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * lmId
         * </pre>
         *
         * <code>string lm_id = 1;</code>
         */
        @Override
        public String getLmId() {
            return instance.getLmId();
        }

        /**
         * <pre>
         * lmId
         * </pre>
         *
         * <code>string lm_id = 1;</code>
         */
        @Override
        public ByteString
        getLmIdBytes() {
            return instance.getLmIdBytes();
        }

        /**
         * <pre>
         * lmId
         * </pre>
         *
         * <code>string lm_id = 1;</code>
         */
        public Builder setLmId(
                String value) {
            // copyOnWrite runs first so that neither a message already returned by build nor the
            // shared default is mutated. A null value then throws inside the private setter.
            copyOnWrite();
            instance.setLmId(value);
            return this;
        }

        /**
         * <pre>
         * lmId
         * </pre>
         *
         * <code>string lm_id = 1;</code>
         */
        public Builder clearLmId() {
            // Uses the same copy-first order as setLmId; afterwards the id is empty and is left
            // out when serialized.
            copyOnWrite();
            instance.clearLmId();
            return this;
        }

        /**
         * <pre>
         * lmId
         * </pre>
         *
         * <code>string lm_id = 1;</code>
         */
        public Builder setLmIdBytes(
                ByteString value) {
            // Uses the same copy-first order; the private setter then rejects null or bytes that
            // are not valid UTF-8.
            copyOnWrite();
            instance.setLmIdBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:EditLmIdRequest)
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
                return new EditLmIdRequest();
            }
            case IS_INITIALIZED: {
                // There are no required fields, so a non-null value is returned without any check,
                // which the base class takes as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze: the only field is an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EditLmIdRequest other = (EditLmIdRequest) arg1;
                // Each side's presence is judged by emptiness, so an empty id on either side
                // counts as unset when the visitor chooses the result.
                lmId_ = visitor.visitString(
                        !lmId_.isEmpty(),
                        lmId_,
                        !other.lmId_.isEmpty(),
                        other.lmId_);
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
                                // Malformed UTF-8 makes this read fail with
                                // InvalidProtocolBufferException, which the catch below wraps. If
                                // field 1 appears more than once, the last occurrence wins.
                                String s = input.readStringRequireUtf8();

                                lmId_ = s;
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
                    synchronized (EditLmIdRequest.class) {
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

    // @@protoc_insertion_point(class_scope:EditLmIdRequest)
    private static final EditLmIdRequest DEFAULT_INSTANCE;

    static {
        // Created once at class load and frozen by makeImmutable. It serves as the prototype for
        // the parse methods, newBuilder and clearLmId.
        DEFAULT_INSTANCE = new EditLmIdRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EditLmIdRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EditLmIdRequest> PARSER;

    public static com.google.protobuf.Parser<EditLmIdRequest> parser() {
        // getParserForType reaches the GET_PARSER case, so the parser is created lazily on the
        // first call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
