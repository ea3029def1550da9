/*
 * Represents one friend record as a protobuf-lite message with thirteen scalar fields: four
 * 64-bit, four 32-bit and five strings, numbered 1 to 13 on the wire. The GeneratedMessageLite
 * base drives all work through dynamicMethod. Parsing fills a fresh instance field by field from a
 * CodedInputStream, and merging runs a visitor over each field. writeTo and getSerializedSize emit
 * the same fields under the same numbers, and any field equal to zero or the empty string counts
 * as absent and is not written. A shared immutable DEFAULT_INSTANCE seeds both the parser and the
 * builder, and the builder's getters read through to the instance it wraps.
 */
package com.jalvivio.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Public getters expose each field, but the setters are private, so outside code cannot assign
 * fields directly; values arrive through parsing and merging in dynamicMethod.
 */
public final class FriendRecord extends
        GeneratedMessageLite<FriendRecord,
                FriendRecord.FriendRecordBuilder> implements FriendRecordOrBuilder{
    /**
     * Private, so instances come from the static default, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or from the parser; every field starts at zero or the empty string.
     */
    private FriendRecord() {}
    /**
     * Field 1, written as int64 with wire tag 8; a value of 0 cannot be told apart from unset once
     * serialized.
     */
    private long id_;

    public long getId() {
        return id_;
    }
    private void setId(long value) {

        id_ = value;
    }

    /**
     * Field 2, int64, wire tag 16; like id_, 0 is treated as absent.
     */
    private long version_;

    public long getVersion() {
        return version_;
    }
    private void setVersion(long value) {

        version_ = value;
    }

    /**
     * Field 3, string, wire tag 26 (3 << 3 | 2). It starts as empty rather than null so the
     * isEmpty checks in writeTo, getSerializedSize and VISIT never meet null, and the setters
     * below throw NullPointerException to keep it that way.
     */
    private String fromAccId_ = "";

    public String getFromAccId() {
        return fromAccId_;
    }

    /**
     * Encodes the stored String to UTF-8 on each call, so repeated calls build a new ByteString
     * every time.
     */
    public ByteString getFromAccIdBytes() {
        return ByteString.copyFromUtf8(fromAccId_); }
    private void setFromAccId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccId_ = value;
    }
    /**
     * Byte form of setFromAccId: it rejects null, then checks that the bytes are valid UTF-8
     * before decoding them, so malformed input is refused rather than turned into replacement
     * characters.
     */
    private void setFromAccIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        fromAccId_ = value.toStringUtf8();
    }

    /**
     * Field 4, string, wire tag 34 (4 << 3 | 2); it follows the same non-null rule as fromAccId_.
     */
    private String toAccId_ = "";

    public String getToAccId() {
        return toAccId_;
    }

    public ByteString getToAccIdBytes() {
        return ByteString.copyFromUtf8(toAccId_); }
    private void setToAccId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        toAccId_ = value;
    }
    /**
     * Applies the same null and UTF-8 checks as setFromAccIdBytes before decoding.
     */
    private void setToAccIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        toAccId_ = value.toStringUtf8();
    }

    /**
     * Field 5, int32, wire tag 40. A negative value is still written, as a sign-extended varint
     * that takes ten bytes on the wire.
     */
    private int friendLevel_;

    public int getFriendLevel() {
        return friendLevel_;
    }
    private void setFriendLevel(int value) {

        friendLevel_ = value;
    }

    /**
     * Field 6, int32, wire tag 48; 0 is treated as absent.
     */
    private int vt_;

    public int getVt() {
        return vt_;
    }
    private void setVt(int value) {

        vt_ = value;
    }

    /**
     * Field 7, string, wire tag 58; it starts empty, never null.
     */
    private String source_ = "";

    public String getSource() {
        return source_;
    }

    public ByteString getSourceBytes() {
        return ByteString.copyFromUtf8(source_); }
    private void setSource(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        source_ = value;
    }
    private void setSourceBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        source_ = value.toStringUtf8();
    }

    /**
     * Field 8, string, wire tag 66; it uses the same UTF-8 and null rules as the other strings.
     */
    private String desc_ = "";

    public String getDesc() {
        return desc_;
    }

    public ByteString getDescBytes() {
        return ByteString.copyFromUtf8(desc_); }
    private void setDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        desc_ = value;
    }
    private void setDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        desc_ = value.toStringUtf8();
    }

    /**
     * Field 9, string, wire tag 74.
     */
    private String handleDesc_ = "";

    public String getHandleDesc() {
        return handleDesc_;
    }

    public ByteString getHandleDescBytes() {
        return ByteString.copyFromUtf8(handleDesc_); }
    private void setHandleDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        handleDesc_ = value;
    }
    private void setHandleDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        handleDesc_ = value.toStringUtf8();
    }

    /**
     * Field 10, int32, wire tag 80. Because 0 is the unset value, a record whose deleteStatus_ is
     * 0 carries no bytes for this field.
     */
    private int deleteStatus_;

    public int getDeleteStatus() {
        return deleteStatus_;
    }
    private void setDeleteStatus(int value) {

        deleteStatus_ = value;
    }

    /**
     * Field 11, int64, wire tag 88; this class stores it as a plain long with no unit conversion.
     */
    private long createdAt_;

    public long getCreatedAt() {
        return createdAt_;
    }
    private void setCreatedAt(long value) {

        createdAt_ = value;
    }

    /**
     * Field 12, int64, wire tag 96.
     */
    private long updatedAt_;

    public long getUpdatedAt() {
        return updatedAt_;
    }
    private void setUpdatedAt(long value) {

        updatedAt_ = value;
    }

    /**
     * Field 13, int32, wire tag 104 (13 << 3 | 0).
     */
    private int alreadyRead_;

    public int getAlreadyRead() {
        return alreadyRead_;
    }
    private void setAlreadyRead(int value) {

        alreadyRead_ = value;
    }


    /**
     * Writes the fields in ascending number order, each guarded by the same non-default test that
     * getSerializedSize uses. The two methods must change together, because the computed size
     * becomes this message's length prefix when it is nested or delimited. Example: id_ = 5 with
     * every other field at its default produces the tag byte 8 followed by the varint 5, two bytes
     * in all.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        if (version_ != 0L) {
            output.writeInt64(2, version_);
        }
        if (!fromAccId_.isEmpty()) {
            // The getter returns the field unchanged; writeString emits the tag, a length varint,
            // and then the UTF-8 bytes.
            output.writeString(3, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            output.writeString(4, getToAccId());
        }
        if (friendLevel_ != 0) {
            output.writeInt32(5, friendLevel_);
        }
        if (vt_ != 0) {
            output.writeInt32(6, vt_);
        }
        if (!source_.isEmpty()) {
            output.writeString(7, getSource());
        }
        if (!desc_.isEmpty()) {
            output.writeString(8, getDesc());
        }
        if (!handleDesc_.isEmpty()) {
            output.writeString(9, getHandleDesc());
        }
        if (deleteStatus_ != 0) {
            output.writeInt32(10, deleteStatus_);
        }
        if (createdAt_ != 0L) {
            output.writeInt64(11, createdAt_);
        }
        if (updatedAt_ != 0L) {
            output.writeInt64(12, updatedAt_);
        }
        if (alreadyRead_ != 0) {
            output.writeInt32(13, alreadyRead_);
        }
    }

    /**
     * Caches the byte count in the base class's memoizedSerializedSize, where -1 means not yet
     * computed. Nothing here clears the cache, so the result assumes the fields do not change
     * after the first call.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (id_ != 0L) {
            // computeInt64Size counts the one-byte tag plus the varint; for id_ = 300 that is 1 +
            // 2 = 3 bytes.
            size += CodedOutputStream
                    .computeInt64Size(1, id_);
        }
        if (version_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, version_);
        }
        if (!fromAccId_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes; fromAccId_
            // = "abc" gives 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeStringSize(3, getFromAccId());
        }
        if (!toAccId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getToAccId());
        }
        if (friendLevel_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, friendLevel_);
        }
        if (vt_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, vt_);
        }
        if (!source_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getSource());
        }
        if (!desc_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getDesc());
        }
        if (!handleDesc_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(9, getHandleDesc());
        }
        if (deleteStatus_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(10, deleteStatus_);
        }
        if (createdAt_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(11, createdAt_);
        }
        if (updatedAt_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(12, updatedAt_);
        }
        if (alreadyRead_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(13, alreadyRead_);
        }
        // Stores the sum so that later calls return at the -1 check above without recounting.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builder whose getters all read through to the instance held by the base Builder; its
     * constructor is private, and dynamicMethod creates it for NEW_BUILDER.
     */
    public static final class FriendRecordBuilder extends
            Builder<FriendRecord, FriendRecordBuilder> implements
            FriendRecordOrBuilder {
        /**
         * Hands DEFAULT_INSTANCE to the base Builder, which uses it to obtain a fresh mutable
         * instance, so each new builder begins with every field at its default.
         */
        private FriendRecordBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Reads through instance, so it reflects whatever the wrapped message holds at the moment
         * of the call.
         */
        public long getId() {
            return instance.getId();
        }

        public long getVersion() {
            return instance.getVersion();
        }

        public String getFromAccId() {
            return instance.getFromAccId();
        }
        public ByteString getFromAccIdBytes() {
            return instance.getFromAccIdBytes();
        }

        public String getToAccId() {
            return instance.getToAccId();
        }
        public ByteString getToAccIdBytes() {
            return instance.getToAccIdBytes();
        }

        public int getFriendLevel() {
            return instance.getFriendLevel();
        }

        public int getVt() {
            return instance.getVt();
        }

        public String getSource() {
            return instance.getSource();
        }
        public ByteString getSourceBytes() {
            return instance.getSourceBytes();
        }

        public String getDesc() {
            return instance.getDesc();
        }
        public ByteString getDescBytes() {
            return instance.getDescBytes();
        }

        public String getHandleDesc() {
            return instance.getHandleDesc();
        }
        public ByteString getHandleDescBytes() {
            return instance.getHandleDescBytes();
        }

        public int getDeleteStatus() {
            return instance.getDeleteStatus();
        }

        public long getCreatedAt() {
            return instance.getCreatedAt();
        }

        public long getUpdatedAt() {
            return instance.getUpdatedAt();
        }

        public int getAlreadyRead() {
            return instance.getAlreadyRead();
        }

    }

    /**
     * Single dispatch point that the GeneratedMessageLite base calls for creation, visiting,
     * stream parsing, parser lookup and builder creation. Any MethodToInvoke not listed leaves the
     * switch and ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Returns a new instance with default fields, which serves as the target for parsing
            // and as the start of a builder.
            case NEW_MUTABLE_INSTANCE: {
                return new FriendRecord();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Runs one visitor over every field. For each side it passes whether the field is set
            // (non-zero or non-empty) along with its value, and the visitor returns the value to
            // keep. Under MergeFromVisitor a set value in other replaces this one, while an unset
            // value in other leaves this one unchanged.
            case VISIT: {
                Visitor visitor =
                        (Visitor) arg0;
                FriendRecord other = (FriendRecord) arg1;
                // Example under merge: with id_ = 7, other.id_ = 0 keeps 7, while other.id_ = 9
                // gives 9.
                id_ = visitor.visitLong(id_ != 0L, id_,
                        other.id_ != 0L, other.id_);

                version_ = visitor.visitLong(version_ != 0L, version_,
                        other.version_ != 0L, other.version_);

                fromAccId_ = visitor.visitString(!fromAccId_.isEmpty(), fromAccId_,
                        !other.fromAccId_.isEmpty(), other.fromAccId_);

                toAccId_ = visitor.visitString(!toAccId_.isEmpty(), toAccId_,
                        !other.toAccId_.isEmpty(), other.toAccId_);

                friendLevel_ = visitor.visitInt(friendLevel_ != 0, friendLevel_,
                        other.friendLevel_ != 0, other.friendLevel_);

                vt_ = visitor.visitInt(vt_ != 0, vt_,
                        other.vt_ != 0, other.vt_);

                source_ = visitor.visitString(!source_.isEmpty(), source_,
                        !other.source_.isEmpty(), other.source_);

                desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);

                handleDesc_ = visitor.visitString(!handleDesc_.isEmpty(), handleDesc_,
                        !other.handleDesc_.isEmpty(), other.handleDesc_);

                deleteStatus_ = visitor.visitInt(deleteStatus_ != 0, deleteStatus_,
                        other.deleteStatus_ != 0, other.deleteStatus_);

                createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
                        other.createdAt_ != 0L, other.createdAt_);

                updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_,
                        other.updatedAt_ != 0L, other.updatedAt_);

                alreadyRead_ = visitor.visitInt(alreadyRead_ != 0, alreadyRead_,
                        other.alreadyRead_ != 0, other.alreadyRead_);

                if (visitor == MergeFromVisitor.INSTANCE) {

                }
                // Returns this, so the caller gets back the visited or merged instance.
                return this;
            }
            // Reads tag after tag until the stream ends. Each known tag is the field number
            // shifted left by three plus the wire type, so 8 is field 1 as a varint and 26 is
            // field 3 as length-delimited.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Unknown fields are skipped, not kept, and skipField returning false
                            // on an end-group tag also ends parsing. Java matches case labels by
                            // value, so listing default first does not shadow the numbered cases
                            // below.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // A field that appears more than once is simply overwritten, so
                                // the last occurrence wins.
                                id_ = input.readInt64();
                                break;
                            }

                            case 16: {
                                version_ = input.readInt64();
                                break;
                            }

                            case 26: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8, and the catch below wraps that exception in a
                                // RuntimeException.
                                String s = input.readStringRequireUtf8();
                                fromAccId_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();
                                toAccId_ = s;
                                break;
                            }
                            case 40: {
                                // Read as int32, so a value sent as a wider varint keeps only its
                                // low 32 bits.
                                friendLevel_ = input.readInt32();
                                break;
                            }
                            case 48: {
                                vt_ = input.readInt32();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();
                                source_ = s;
                                break;
                            }

                            case 66: {
                                String s = input.readStringRequireUtf8();
                                desc_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();
                                handleDesc_ = s;
                                break;
                            }
                            case 80: {
                                deleteStatus_ = input.readInt32();
                                break;
                            }
                            case 88: {
                                createdAt_ = input.readInt64();
                                break;
                            }
                            case 96: {
                                updatedAt_ = input.readInt64();
                                break;
                            }
                            case 104: {
                                alreadyRead_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly filled message to the exception before wrapping it, so
                    // a caller that unwraps the cause can see what was parsed before the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are first converted to InvalidProtocolBufferException
                    // with the same message, so both failure paths surface as the same cause
                    // inside the RuntimeException.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // after merging from the stream, fall through to return the default instance
            case GET_DEFAULT_INSTANCE: {
                // Returns the shared immutable instance that holds all defaults.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates the parser once even when
                // several threads make their first call at the same time. The volatile read makes
                // the fully built parser visible to those threads.
                if (PARSER == null) {
                    synchronized (FriendRecord.class) {
                        if (PARSER == null) {
                            // The parser creates its messages from DEFAULT_INSTANCE, so it relies
                            // on the static block below having already run.
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                // Each call gets a separate builder that starts from the defaults.
                return new FriendRecordBuilder();
            }
        }
        throw new UnsupportedOperationException();
    }



    /**
     * Created and frozen in the static block below, before any parser or builder can reach it.
     */
    private static final FriendRecord DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FriendRecord();
        // makeImmutable from the base class marks this instance as the frozen shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FriendRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request builds it in dynamicMethod.
     */
    private static volatile Parser<FriendRecord> PARSER;

    public static Parser<FriendRecord> parser() {
        // getParserForType on the default instance reaches the GET_PARSER case in dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
