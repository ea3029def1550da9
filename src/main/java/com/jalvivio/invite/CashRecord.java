/*
 * Defines an immutable protocol-buffer-lite message holding a name, an int64 creation time, an
 * amount and a status, plus a builder whose getters read from the instance it wraps. Parsing
 * enters through the MERGE_FROM_STREAM branch of dynamicMethod, which matches each wire tag to a
 * field. Writing goes through writeTo, and getSerializedSize repeats its skip rules so the cached
 * size equals the bytes written. One shared immutable DEFAULT_INSTANCE seeds new builders and the
 * lazily created parser. Empty strings and zero are the field defaults and are never put on the
 * wire.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class CashRecord extends
        GeneratedMessageLite<CashRecord,
                CashRecord.CashRecordBuilder> implements
        CashRecordOrBuilder {
    /**
     * Every string field starts as "" rather than null, which the isEmpty checks in writeTo,
     * getSerializedSize and VISIT rely on.
     */
    private CashRecord() {
        name_ = "";
        amount_ = "";
        status_ = "";
    }
    /**
     * Kept non-null by the constructor, the null checks in the setters and UTF-8 parsing.
     */
    private String name_;
    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    public ByteString getNameBytes() {
        // Encodes a new UTF-8 ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     */
    private void setName(
            String value) {
        // Rejecting null keeps the non-null rule that later isEmpty calls depend on.
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for bytes that are not valid UTF-8 before decoding, so a malformed sequence never
        // turns into a string with replacement characters.
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    /**
     * Zero doubles as unset: it is not written, and a zero read from the wire looks the same as an
     * absent field.
     */
    private long createTime_;
    /**
     * <code>int64 create_time = 2;</code>
     * @return The createTime.
     */
    public long getCreateTime() {
        return createTime_;
    }
    /**
     * <code>int64 create_time = 2;</code>
     * @param value The createTime to set.
     */
    private void setCreateTime(long value) {

        createTime_ = value;
    }

    private String amount_;
    /**
     * <code>string amount = 3;</code>
     * @return The amount.
     */
    public String getAmount() {
        return amount_;
    }
    /**
     * <code>string amount = 3;</code>
     * @return The bytes for amount.
     */
    public ByteString getAmountBytes() {
        return ByteString.copyFromUtf8(amount_);
    }
    /**
     * <code>string amount = 3;</code>
     * @param value The amount to set.
     */
    private void setAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        amount_ = value;
    }
    /**
     * <code>string amount = 3;</code>
     * @param value The bytes for amount to set.
     */
    private void setAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        amount_ = value.toStringUtf8();

    }

    private String status_;
    /**
     * <code>string status = 4;</code>
     * @return The status.
     */
    public String getStatus() {
        return status_;
    }
    /**
     * <code>string status = 4;</code>
     * @return The bytes for status.
     */
    public ByteString getStatusBytes() {
        return ByteString.copyFromUtf8(status_);
    }
    /**
     * <code>string status = 4;</code>
     * @param value The status to set.
     */
    private void setStatus(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        status_ = value;
    }
    /**
     * <code>string status = 4;</code>
     * @param value The bytes for status to set.
     */
    private void setStatusBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        status_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in ascending field-number order and default values are skipped, so a fresh
        // instance serializes to zero bytes.
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (this.createTime_ != 0L) {
            // int64 uses varint encoding, so a negative time takes ten bytes.
            output.writeInt64(2, this.createTime_);
        }
        if (!this.amount_.isEmpty()) {
            output.writeString(3, getAmount());
        }
        if (!this.status_.isEmpty()) {
            output.writeString(4, getStatus());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the stored value
        // is returned without recomputing.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each condition below must match writeTo exactly, or the size will disagree with the
        // bytes written. Example: name "Al" and createTime 1000 give 1 tag + 1 length + 2 data
        // bytes for field 1 and 1 tag + 2 varint bytes for field 2, so size is 7.
        size = 0;
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getName());
        }
        if (this.createTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, this.createTime_);
        }
        if (!this.amount_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getAmount());
        }
        if (!this.status_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getStatus());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Its getters read straight from the wrapped instance, which starts from DEFAULT_INSTANCE, so
     * every value begins as "" or 0.
     */
    public static final class CashRecordBuilder extends
            GeneratedMessageLite.Builder<
                    CashRecord, CashRecordBuilder> implements
            CashRecordOrBuilder {
        private CashRecordBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string name = 1;</code>
         * @return The name.
         */
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 1;</code>
         * @return The bytes for name.
         */
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>int64 create_time = 2;</code>
         * @return The createTime.
         */
        public long getCreateTime() {
            return instance.getCreateTime();
        }

        /**
         * <code>string amount = 3;</code>
         * @return The amount.
         */
        public String getAmount() {
            return instance.getAmount();
        }
        /**
         * <code>string amount = 3;</code>
         * @return The bytes for amount.
         */
        public ByteString getAmountBytes() {
            return instance.getAmountBytes();
        }

        /**
         * <code>string status = 4;</code>
         * @return The status.
         */
        public String getStatus() {
            return instance.getStatus();
        }
        /**
         * <code>string status = 4;</code>
         * @return The bytes for status.
         */
        public ByteString getStatusBytes() {
            return instance.getStatusBytes();
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the protobuf-lite runtime calls for creating, checking, merging and
        // parsing, and for looking up the parser.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CashRecord();
            }
            // A non-null result reports the message as initialized; none of its fields is
            // required.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing to freeze, since every field holds a String or a long, and both are
            // immutable.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new CashRecordBuilder();
            }
            case VISIT: {
                // Passes each field to the visitor with flags for whether each side is
                // non-default; the visitor picks the result, so merging and comparing share this
                // code.
                Visitor visitor = (Visitor) arg0;
                CashRecord other = (CashRecord) arg1;
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                createTime_ = visitor.visitLong(createTime_ != 0L, createTime_,
                        other.createTime_ != 0L, other.createTime_);
                amount_ = visitor.visitString(!amount_.isEmpty(), amount_,
                        !other.amount_.isEmpty(), other.amount_);
                status_ = visitor.visitString(!status_.isEmpty(), status_,
                        !other.status_.isEmpty(), other.status_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at end of input.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A tag packs field number and wire type as number*8+type: 10 is field
                            // 1 length-delimited (1*8+2), 16 is field 2 varint (2*8+0), and 26 and
                            // 34 are fields 3 and 4 length-delimited. A repeated occurrence of a
                            // field overwrites the earlier value.
                            case 10:
                                // Invalid UTF-8 throws here, which ends parsing through the catch
                                // below.
                                name_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                createTime_ = input.readInt64();
                                break;
                            case 26:
                                amount_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                status_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the error and rethrows it
                        // unchecked, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are wrapped in the protobuf exception type first, so
                        // callers see one kind of parse failure.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read once without a lock, then
                // rechecked inside it so only one parser is ever stored.
                Parser<CashRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (CashRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<CashRecord>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any operation not handled by the cases above.
        throw new UnsupportedOperationException();
    }

    private static final CashRecord DEFAULT_INSTANCE;
    public static CashRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Built in the class initializer so it exists before any builder or parser needs it, then
        // marked read-only because it is shared.
        DEFAULT_INSTANCE = new CashRecord();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<CashRecord> PARSER;

    public static Parser<CashRecord> parser() {
        // Goes through the GET_PARSER branch, so the first call creates the cached parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
