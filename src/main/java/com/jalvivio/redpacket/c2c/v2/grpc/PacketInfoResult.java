/*
 * Holds a red packet's details as a protobuf-lite message: its id, amount strings, counts, flags,
 * timestamps, message, status and sender account. Values arrive only through stream parsing or a
 * visitor merge in dynamicMethod, or through the private setters. writeTo and getSerializedSize
 * both skip any field still at its default, so the two must test the same conditions for the
 * written bytes to match the computed length. One immutable DEFAULT_INSTANCE is the template for
 * builders and for the lazily created parser.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.jalvivio.redpacket.proto.RedPacketState;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class PacketInfoResult extends
        GeneratedMessageLite<
        PacketInfoResult, PacketInfoResult.Builder> implements
        PacketInfoResultOrBuilder {
    /**
     * Every String field starts as "" rather than null, so the isEmpty() checks in writeTo,
     * getSerializedSize and the VISIT merge never meet null. The int, long and boolean fields keep
     * Java's zero and false defaults.
     */
    private PacketInfoResult() {
        redPacketId_ = "";
        amount_ = "";
        grabAmount_ = "";
        receivedAmount_ = "";
        message_ = "";
        status_ = 0;
        fromAccid_ = "";
    }
    private String redPacketId_;
    public String getRedPacketId() {
        return redPacketId_;
    }
    public ByteString
    getRedPacketIdBytes() {
        // A new ByteString is encoded from the stored String on each call. Nothing is cached, so
        // repeated calls repeat the UTF-8 encoding.
        return ByteString.copyFromUtf8(redPacketId_);
    }
    /**
     * Rejecting null keeps the rule that every String field is non-null, which the serialization
     * code depends on.
     */
    private void setRedPacketId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        redPacketId_ = value;
    }
    private void setRedPacketIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The bytes are checked for valid UTF-8 before anything is stored, so an invalid value
        // throws and leaves the field unchanged.
        checkByteStringIsUtf8(value);

        redPacketId_ = value.toStringUtf8();
    }

    private String amount_;
    public String getAmount() {
        return amount_;
    }
    public ByteString
    getAmountBytes() {
        return ByteString.copyFromUtf8(amount_);
    }
    private void setAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        amount_ = value;
    }
    private void setAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        amount_ = value.toStringUtf8();
    }

    /**
     * Zero counts as unset: writeTo omits it, and a merge does not let a zero overwrite a non-zero
     * value.
     */
    private int count_;
    public int getCount() {
        return count_;
    }
    private void setCount(int value) {

        count_ = value;
    }

    private String grabAmount_;
    public String getGrabAmount() {
        return grabAmount_;
    }
    public ByteString
    getGrabAmountBytes() {
        return ByteString.copyFromUtf8(grabAmount_);
    }
    private void setGrabAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        grabAmount_ = value;
    }
    private void setGrabAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        grabAmount_ = value.toStringUtf8();
    }

    /**
     * A false value is never written, so on the wire false and absent look the same.
     */
    private boolean isReceived_;
    public boolean getIsReceived() {
        return isReceived_;
    }
    private void setIsReceived(boolean value) {

        isReceived_ = value;
    }

    private int receivedCount_;
    public int getReceivedCount() {
        return receivedCount_;
    }
    private void setReceivedCount(int value) {

        receivedCount_ = value;
    }

    private String receivedAmount_;
    public String getReceivedAmount() {
        return receivedAmount_;
    }
    public ByteString
    getReceivedAmountBytes() {
        return ByteString.copyFromUtf8(receivedAmount_);
    }
    private void setReceivedAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        receivedAmount_ = value;
    }
    private void setReceivedAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        receivedAmount_ = value.toStringUtf8();
    }

    /**
     * Zero is the unset value for both timestamp fields; any non-zero long is written as a varint.
     */
    private long createTime_;
    public long getCreateTime() {
        return createTime_;
    }
    private void setCreateTime(long value) {

        createTime_ = value;
    }

    private long lastTime_;
    public long getLastTime() {
        return lastTime_;
    }
    private void setLastTime(long value) {

        lastTime_ = value;
    }

    private String message_;
    public String getMessage() {
        return message_;
    }
    public ByteString
    getMessageBytes() {
        return ByteString.copyFromUtf8(message_);
    }
    private void setMessage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        message_ = value;
    }
    private void setMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        message_ = value.toStringUtf8();
    }

    /**
     * The raw wire number is kept instead of an enum constant, so a status number with no
     * RedPacketState constant still survives a parse and re-serialize.
     */
    private int status_;
    public int getStatusValue() {
        return status_;
    }
    /**
     * A number with no matching constant comes back as UNRECOGNIZED, while getStatusValue still
     * returns the raw number. Callers that need to keep such a value should read getStatusValue.
     */
    public RedPacketState getStatus() {
        RedPacketState result = RedPacketState.forNumber(status_);
        return result == null ? RedPacketState.UNRECOGNIZED : result;
    }
    /**
     * Any int is accepted here without checking it against RedPacketState.
     */
    private void setStatusValue(int value) {
        status_ = value;
    }
    /**
     * Only the constant's number is stored; getStatus maps it back with forNumber.
     */
    private void setStatus(RedPacketState value) {
        if (value == null) {
            throw new NullPointerException();
        }
        status_ = value.getNumber();
    }

    private String fromAccid_;
    public String getFromAccid() {
        return fromAccid_;
    }
    public ByteString
    getFromAccidBytes() {
        return ByteString.copyFromUtf8(fromAccid_);
    }
    private void setFromAccid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccid_ = value;
    }
    private void setFromAccidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        fromAccid_ = value.toStringUtf8();
    }

    /**
     * Fields go out in ascending field-number order, 1 to 12, and only when they differ from their
     * default. A message with all defaults therefore writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!redPacketId_.isEmpty()) {
            output.writeString(1, getRedPacketId());
        }
        if (!amount_.isEmpty()) {
            output.writeString(2, getAmount());
        }
        if (count_ != 0) {
            output.writeInt32(3, count_);
        }
        if (!grabAmount_.isEmpty()) {
            output.writeString(4, getGrabAmount());
        }
        if (isReceived_ != false) {
            output.writeBool(5, isReceived_);
        }
        if (receivedCount_ != 0) {
            output.writeInt32(6, receivedCount_);
        }
        if (!receivedAmount_.isEmpty()) {
            output.writeString(7, getReceivedAmount());
        }
        if (createTime_ != 0L) {
            output.writeInt64(8, createTime_);
        }
        if (lastTime_ != 0L) {
            output.writeInt64(9, lastTime_);
        }
        if (!message_.isEmpty()) {
            output.writeString(10, getMessage());
        }
        // Status is left out when it equals the number of RedPacketState.CREATE, the same test
        // getSerializedSize uses.
        if (status_ != RedPacketState.CREATE.getNumber()) {
            output.writeEnum(11, status_);
        }
        if (!fromAccid_.isEmpty()) {
            output.writeString(12, getFromAccid());
        }
    }
    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed. Each
     * condition below mirrors writeTo, so the computed length matches the bytes actually written.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // A string field costs its tag, a varint length and its UTF-8 bytes. For example, field 1
        // holding "abc" takes 1 + 1 + 3 = 5 bytes.
        if (!redPacketId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getRedPacketId());
        }
        if (!amount_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getAmount());
        }
        // int32 values are written as varints, so 1 takes one byte after the tag, but a negative
        // count takes ten bytes because it is sign-extended to 64 bits.
        if (count_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, count_);
        }
        if (!grabAmount_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getGrabAmount());
        }
        if (isReceived_ != false) {
            size += CodedOutputStream.computeBoolSize(5, isReceived_);
        }
        if (receivedCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, receivedCount_);
        }
        if (!receivedAmount_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getReceivedAmount());
        }
        if (createTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(8, createTime_);
        }
        if (lastTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(9, lastTime_);
        }
        if (!message_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getMessage());
        }
        if (status_ != RedPacketState.CREATE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(11, status_);
        }
        if (!fromAccid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, getFromAccid());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every accessor shown only reads from the wrapped instance. The Builder itself has no fields
     * of its own.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PacketInfoResult, Builder> implements
            PacketInfoResultOrBuilder {
        /**
         * Starting from DEFAULT_INSTANCE means a new builder reads every field at its default
         * until a value is set.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getRedPacketId() {
            return instance.getRedPacketId();
        }
        public ByteString
        getRedPacketIdBytes() {
            return instance.getRedPacketIdBytes();
        }

        public String getAmount() {
            return instance.getAmount();
        }
        public ByteString
        getAmountBytes() {
            return instance.getAmountBytes();
        }

        public int getCount() {
            return instance.getCount();
        }

        public String getGrabAmount() {
            return instance.getGrabAmount();
        }
        public ByteString
        getGrabAmountBytes() {
            return instance.getGrabAmountBytes();
        }

        public boolean getIsReceived() {
            return instance.getIsReceived();
        }

        public int getReceivedCount() {
            return instance.getReceivedCount();
        }

        public String getReceivedAmount() {
            return instance.getReceivedAmount();
        }
        public ByteString
        getReceivedAmountBytes() {
            return instance.getReceivedAmountBytes();
        }

        public long getCreateTime() {
            return instance.getCreateTime();
        }

        public long getLastTime() {
            return instance.getLastTime();
        }

        public String getMessage() {
            return instance.getMessage();
        }
        public ByteString
        getMessageBytes() {
            return instance.getMessageBytes();
        }

        public int getStatusValue() {
            return instance.getStatusValue();
        }
        public RedPacketState getStatus() {
            return instance.getStatus();
        }

        public String getFromAccid() {
            return instance.getFromAccid();
        }
        public ByteString
        getFromAccidBytes() {
            return instance.getFromAccidBytes();
        }
    }
    /**
     * protobuf-lite's single dispatch hook: the base class calls it with a MethodToInvoke to
     * create instances and builders, merge, parse, and fetch the default instance or parser.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PacketInfoResult();
            }
            // A non-null result means the message is initialized. No field here is required, so it
            // always is.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Every field is a String or a primitive, so there is no collection to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field is passed with a has-value flag that is true when the field is not at its
            // default. A merging visitor takes other's value only when other's flag is true: with
            // count_ = 5, other.count_ = 0 leaves 5, while other.count_ = 3 gives 3.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PacketInfoResult other = (PacketInfoResult) arg1;
                redPacketId_ = visitor.visitString(
                        !redPacketId_.isEmpty(), redPacketId_,
                        !other.redPacketId_.isEmpty(), other.redPacketId_);
                amount_ = visitor.visitString(
                        !amount_.isEmpty(), amount_,
                        !other.amount_.isEmpty(), other.amount_);
                count_ = visitor.visitInt(count_ != 0, count_, other.count_ != 0, other.count_);
                grabAmount_ = visitor.visitString(
                        !grabAmount_.isEmpty(), grabAmount_,
                        !other.grabAmount_.isEmpty(), other.grabAmount_);
                isReceived_ = visitor.visitBoolean(
                        isReceived_ != false, isReceived_,
                        other.isReceived_ != false, other.isReceived_);
                receivedCount_ = visitor.visitInt(receivedCount_ != 0, receivedCount_, other.receivedCount_ != 0, other.receivedCount_);
                receivedAmount_ = visitor.visitString(
                        !receivedAmount_.isEmpty(), receivedAmount_,
                        !other.receivedAmount_.isEmpty(), other.receivedAmount_);
                createTime_ = visitor.visitLong(
                        createTime_ != 0L, createTime_,
                        other.createTime_ != 0L, other.createTime_);
                lastTime_ = visitor.visitLong(
                        lastTime_ != 0L, lastTime_,
                        other.lastTime_ != 0L, other.lastTime_);
                message_ = visitor.visitString(
                        !message_.isEmpty(), message_,
                        !other.message_.isEmpty(), other.message_);
                // Presence for status is decided here by comparing the raw number with zero.
                status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
                fromAccid_ = visitor.visitString(
                        !fromAccid_.isEmpty(), fromAccid_,
                        !other.fromAccid_.isEmpty(), other.fromAccid_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            // Reads tags until readTag returns 0 at end of input, or until skipField returns false
            // at an end-group tag. A tag is the field number shifted left by 3, OR'd with the wire
            // type, so 10 is field 1 length-delimited and 24 is field 3 varint. A repeated field
            // number simply overwrites the earlier value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tags that match no case are skipped and dropped, so unknown fields
                            // are not kept on this message.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // This read throws InvalidProtocolBufferException if the bytes are
                                // not valid UTF-8, and the catch below then handles it.
                                String s = input.readStringRequireUtf8();

                                redPacketId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                amount_ = s;
                                break;
                            }
                            case 24: {

                                count_ = input.readInt32();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                grabAmount_ = s;
                                break;
                            }
                            case 40: {

                                isReceived_ = input.readBool();
                                break;
                            }
                            case 48: {

                                receivedCount_ = input.readInt32();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                receivedAmount_ = s;
                                break;
                            }
                            case 64: {

                                createTime_ = input.readInt64();
                                break;
                            }
                            case 72: {

                                lastTime_ = input.readInt64();
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                message_ = s;
                                break;
                            }
                            // Tag 88 is field 11 as a varint. The raw number is stored even when
                            // RedPacketState has no constant for it.
                            case 88: {
                                int rawValue = input.readEnum();

                                status_ = rawValue;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                fromAccid_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The error is wrapped in a RuntimeException because dynamicMethod declares no
                    // checked exceptions. setUnfinishedMessage attaches this partly filled message
                    // so the caller can inspect what was read before the failure.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are turned into InvalidProtocolBufferException first, so
                    // callers see one parse-error type with the partial message attached.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // A successful stream merge has no return of its own and falls through into this case,
            // so it too returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class makes the parser at most once. The volatile
                // PARSER field lets the unsynchronized first check see a fully built object.
                if (PARSER == null) {    synchronized (PacketInfoResult.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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


    /**
     * Built and made immutable in the static initializer, before any builder or parser can ask for
     * it, so every caller shares one read-only default.
     */
    private static final PacketInfoResult DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new PacketInfoResult();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PacketInfoResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request, then set once under the class lock.
     */
    private static volatile Parser<PacketInfoResult> PARSER;

}
