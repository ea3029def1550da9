/*
 * Holds one record as a protobuf lite message with three fields: a 64-bit record id (field 1), a
 * UTF-8 from account id (2) and a UTF-8 to account id (3). Values change only through Builder,
 * which calls copyOnWrite before each private setter, so messages already built keep their values.
 * writeTo and getSerializedSize encode it, and the MERGE_FROM_STREAM case of dynamicMethod decodes
 * it. All three treat zero or an empty string as unset and leave that field off the wire. New
 * builders and the lazily created parser start from DEFAULT_INSTANCE, which the static block makes
 * immutable.
 */
package com.jalvivio.message;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class RecordInfo extends
        GeneratedMessageLite<RecordInfo, RecordInfo.Builder> implements
        ExtraMessageOrBuilder {
    /**
     * Field 1. Zero counts as unset and is never written.
     */
    private long recordId_;
    private String fromAccId_ = "";
    private String toAccId_ = "";
    /**
     * Frozen shared instance that newBuilder, the Builder constructor, the parser and
     * GET_DEFAULT_INSTANCE all use.
     */
    private static final RecordInfo DEFAULT_INSTANCE;
    /**
     * Created on first request in GET_PARSER. volatile lets the double-checked lock there publish
     * it safely.
     */
    private static volatile com.google.protobuf.Parser<RecordInfo> PARSER;

    private RecordInfo() {
    }

    public long getRecordId() {
        return recordId_;
    }

    private void setRecordId(long value) {

        // Any long is accepted. writeInt64 encodes a negative value as a 10-byte varint.
        recordId_ = value;
    }

    public String getFromAccId() {
        return fromAccId_;
    }

    public com.google.protobuf.ByteString
    getFromAccIdBytes() {
        // Encodes the stored String on every call, so each call returns a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(fromAccId_);
    }

    private void setFromAccId(
            String value) {
        // Null is refused. The empty string is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccId_ = value;
    }

    private void setFromAccIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before converting, the same rule the parser
        // applies to this field.
        checkByteStringIsUtf8(value);

        fromAccId_ = value.toStringUtf8();
    }

    public String getToAccId() {
        return toAccId_;
    }

    public com.google.protobuf.ByteString
    getToAccIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(toAccId_);
    }

    private void setToAccId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        toAccId_ = value;
    }

    private void setToAccIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        toAccId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in number order and skipped at their defaults, so a record with
        // nothing set encodes to zero bytes.
        if (recordId_ != 0L) {
            output.writeInt64(1, recordId_);
        }
        if (!fromAccId_.isEmpty()) {
            output.writeString(2, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            output.writeString(3, getToAccId());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. The checks below must match those in writeTo, or the
        // cached size will not match the output.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (recordId_ != 0L) {
            // Example: a recordId of 300 adds 3 bytes, 1 for the tag and 2 for the varint, because
            // 300 needs more than 7 bits.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, recordId_);
        }
        if (!fromAccId_.isEmpty()) {
            // Example: a fromAccId of four ASCII characters adds 6 bytes, which is tag, length and
            // 4 data bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getToAccId());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so a new builder has every field unset.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RecordInfo, Builder> implements
            ExtraMessageOrBuilder {
        // Construct using RecordInfo.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public long getRecordId() {
            return instance.getRecordId();
        }

        public Builder setRecordId(long value) {
            // copyOnWrite gives the builder its own instance before the write, so records built
            // earlier stay as they were.
            copyOnWrite();
            instance.setRecordId(value);
            return this;
        }

        public String getFromAccId() {
            return instance.getFromAccId();
        }

        public com.google.protobuf.ByteString
        getFromAccIdBytes() {
            return instance.getFromAccIdBytes();
        }

        public Builder setFromAccId(
                String value) {
            copyOnWrite();
            instance.setFromAccId(value);
            return this;
        }


        public String getToAccId() {
            return instance.getToAccId();
        }

        public com.google.protobuf.ByteString
        getToAccIdBytes() {
            return instance.getToAccIdBytes();
        }

        public Builder setToAccId(
                String value) {
            copyOnWrite();
            instance.setToAccId(value);
            return this;
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each case answers one MethodToInvoke request from GeneratedMessageLite for this type.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RecordInfo();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object without checking any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RecordInfo other = (RecordInfo) arg1;
                // Both sides' values are passed with flags telling whether each differs from its
                // default, and the visitor decides which value is kept.
                recordId_ = visitor.visitLong(
                        recordId_ != 0L, recordId_,
                        other.recordId_ != 0L, other.recordId_);
                fromAccId_ = visitor.visitString(
                        !fromAccId_.isEmpty(), fromAccId_,
                        !other.fromAccId_.isEmpty(), other.fromAccId_);
                toAccId_ = visitor.visitString(
                        !toAccId_.isEmpty(), toAccId_,
                        !other.toAccId_.isEmpty(), other.toAccId_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;

                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Runs only when no case below matches. Unknown fields are skipped,
                            // and a false from skipField stops the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint (1 << 3 | 0), read as a 64-bit value.
                            case 8: {

                                recordId_ = input.readInt64();
                                break;
                            }
                            // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                            // readStringRequireUtf8 rejects invalid UTF-8.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                // A repeated occurrence of a field overwrites the earlier value,
                                // so the last one read wins.
                                fromAccId_ = s;
                                break;
                            }
                            // Tag 26 is field 3, length-delimited (3 << 3 | 2).
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                toAccId_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked, carrying this partly filled record.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are wrapped as an InvalidProtocolBufferException with
                        // the partial record, so callers find one exception type inside the
                        // RuntimeException.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so control falls through to here after
            // its loop. The parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a parser.
                if (PARSER == null) {
                    synchronized (RecordInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke not listed above ends here.
        throw new UnsupportedOperationException();
    }

    static {
        // Runs once at class load, so the default instance is frozen before any builder or parser
        // can use it.
        DEFAULT_INSTANCE = new RecordInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RecordInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
