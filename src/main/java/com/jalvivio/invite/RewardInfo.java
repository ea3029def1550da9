/*
 * Holds a reward record of four values (a gold amount, a next time, a status enum number and a
 * tips string) and moves it to and from the protocol buffer wire format. Getters read the private
 * fields, and writeTo and getSerializedSize walk the same fields in number order, skipping any
 * that hold its default. The protobuf lite runtime reaches instance creation, merging, stream
 * parsing and parser lookup through dynamicMethod. One immutable DEFAULT_INSTANCE seeds the
 * Builder and the lazily built parser. The Builder here declares only getters, each forwarding to
 * the instance it wraps.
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

/**
 * Protobuf type {@code RewardInfo}
 */
public  final class RewardInfo extends
        GeneratedMessageLite<RewardInfo, RewardInfo.Builder> implements
        // @@protoc_insertion_point(message_implements:RewardInfo)
        RewardInfoOrBuilder {
    /**
     * Strings start as empty rather than null, so writeTo, getSerializedSize and the merge logic
     * can call isEmpty with no null check.
     */
    private RewardInfo() {
        statusTips_ = "";
    }
    private int rewardGold_;
    /**
     * <code>int32 rewardGold = 1;</code>
     */
    public int getRewardGold() {
        return rewardGold_;
    }
    /**
     * <code>int32 rewardGold = 1;</code>
     */
    private void setRewardGold(int value) {

        rewardGold_ = value;
    }

    private int nextTime_;
    /**
     * <code>int32 nextTime = 2;</code>
     */
    public int getNextTime() {
        return nextTime_;
    }
    /**
     * <code>int32 nextTime = 2;</code>
     */
    private void setNextTime(int value) {

        nextTime_ = value;
    }

    private int status_;
    /**
     * <code>.TimeStatus status = 3;</code>
     */
    public int getStatusValue() {
        return status_;
    }
    /**
     * <code>.TimeStatus status = 3;</code>
     */
    public TimeStatus getStatus() {
        // forNumber yields null for a number the enum lacks, and that null maps to UNRECOGNIZED;
        // the raw number stays readable through getStatusValue.
        TimeStatus result = TimeStatus.forNumber(status_);
        return result == null ? TimeStatus.UNRECOGNIZED : result;
    }
    /**
     * <code>.TimeStatus status = 3;</code>
     */
    private void setStatusValue(int value) {
        status_ = value;
    }
    /**
     * <code>.TimeStatus status = 3;</code>
     */
    private void setStatus(TimeStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        status_ = value.getNumber();
    }

    private String statusTips_;
    /**
     * <code>string statusTips = 4;</code>
     */
    public String getStatusTips() {
        return statusTips_;
    }
    /**
     * <code>string statusTips = 4;</code>
     */
    public ByteString
    getStatusTipsBytes() {
        // Encodes the string to UTF-8 again on each call; the bytes are not cached.
        return ByteString.copyFromUtf8(statusTips_);
    }
    /**
     * <code>string statusTips = 4;</code>
     */
    private void setStatusTips(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        statusTips_ = value;
    }
    /**
     * <code>string statusTips = 4;</code>
     */
    private void setStatusTipsBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so the field never holds a
        // string built from malformed input.
        checkByteStringIsUtf8(value);

        statusTips_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero numbers, the UNDEFINED_TIME_STATUS number and an empty string are left out, so a
        // fresh instance serializes to zero bytes; fields go out in order 1 to 4.
        if (rewardGold_ != 0) {
            output.writeInt32(1, rewardGold_);
        }
        if (nextTime_ != 0) {
            output.writeInt32(2, nextTime_);
        }
        if (status_ != TimeStatus.UNDEFINED_TIME_STATUS.getNumber()) {
            output.writeEnum(3, status_);
        }
        if (!statusTips_.isEmpty()) {
            output.writeString(4, getStatusTips());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation and the cached value is
        // returned after that, so the fields must not change once the size has been taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (rewardGold_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, rewardGold_);
        }
        if (nextTime_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, nextTime_);
        }
        if (status_ != TimeStatus.UNDEFINED_TIME_STATUS.getNumber()) {
            size += CodedOutputStream.computeEnumSize(3, status_);
        }
        if (!statusTips_.isEmpty()) {
            // The size is the tag, then a length prefix, then the UTF-8 bytes; for example "ok"
            // costs 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream.computeStringSize(4, getStatusTips());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Protobuf type {@code RewardInfo}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<RewardInfo, Builder> implements
            // @@protoc_insertion_point(builder_implements:RewardInfo)
            RewardInfoOrBuilder {
        /**
         * The runtime gives this builder its own mutable instance, obtained through
         * NEW_MUTABLE_INSTANCE on DEFAULT_INSTANCE, and every getter below reads that instance.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 rewardGold = 1;</code>
         */
        public int getRewardGold() {
            return instance.getRewardGold();
        }

        /**
         * <code>int32 nextTime = 2;</code>
         */
        public int getNextTime() {
            return instance.getNextTime();
        }

        /**
         * <code>.TimeStatus status = 3;</code>
         */
        public int getStatusValue() {
            return instance.getStatusValue();
        }
        /**
         * <code>.TimeStatus status = 3;</code>
         */
        public TimeStatus getStatus() {
            return instance.getStatus();
        }

        /**
         * <code>string statusTips = 4;</code>
         */
        public String getStatusTips() {
            return instance.getStatusTips();
        }
        /**
         * <code>string statusTips = 4;</code>
         */
        public ByteString
        getStatusTipsBytes() {
            return instance.getStatusTipsBytes();
        }

        // @@protoc_insertion_point(builder_scope:RewardInfo)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime routes instance creation, merging, parsing and parser lookup through
        // here; any other request ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RewardInfo();
            }
            case IS_INITIALIZED: {
                // The runtime reads a non-null answer as initialized; none of the four fields
                // needs a check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // All fields are scalars or strings, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RewardInfo other = (RewardInfo) arg1;
                // With the merge visitor, a nonzero value in other replaces this one and a zero
                // keeps this one; each line below tests presence the same way, with nonzero or
                // non-empty.
                rewardGold_ = visitor.visitInt(rewardGold_ != 0, rewardGold_, other.rewardGold_ != 0, other.rewardGold_);
                nextTime_ = visitor.visitInt(nextTime_ != 0, nextTime_, other.nextTime_ != 0, other.nextTime_);
                status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
                statusTips_ = visitor.visitString(!statusTips_.isEmpty(), statusTips_, !other.statusTips_.isEmpty(), other.statusTips_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits, plus the wire type: 8
                        // is field 1 as a varint, 16 is field 2, 24 is field 3, and 34 is field 4
                        // length-delimited (4 << 3 | 2). A tag of 0 means the input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                rewardGold_ = input.readInt32();
                                break;
                            }
                            case 16: {

                                nextTime_ = input.readInt32();
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();

                                // The raw number is stored even when TimeStatus has no such
                                // constant, and getStatus then reports UNRECOGNIZED.
                                status_ = rawValue;
                                break;
                            }
                            case 34: {
                                // Invalid UTF-8 throws here and lands in the catch below.
                                String s = input.readStringRequireUtf8();

                                statusTips_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, and the
                        // exception is wrapped because dynamicMethod declares no checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // This case is reached directly, and also by falling out of the parse loop above; a
            // stream merge therefore returns DEFAULT_INSTANCE while the parsed values stay in this
            // object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class; the volatile field makes the one parser
                // built inside the lock visible to other threads.
                if (PARSER == null) {
                    synchronized (RewardInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<RewardInfo>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:RewardInfo)
    private static final RewardInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RewardInfo();
        // It is frozen before any Builder or parser can use it as a template.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RewardInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RewardInfo> PARSER;

}
