/*
 * Protobuf-lite message with five fields, numbered 1 to 5: a reward time, a maximum time, a tip
 * text for the maximum, a TimeStatus and a tip text for the status. writeTo and getSerializedSize
 * leave out any field at its zero or empty value, and they must test the same conditions so that
 * the computed size matches the bytes written. dynamicMethod supplies instances and builders,
 * merges through VISIT, and parses streams by mapping wire tags back to the five fields. The
 * setters are private, and TimerInfoBuilder reads by delegating to the instance it wraps.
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

public final class TimerInfo3 extends
        GeneratedMessageLite<TimerInfo3, TimerInfo3.TimerInfoBuilder> implements
        TimerInfoOrBuilder3 {
    private TimerInfo3() {
    }

    /**
     * Field 1 is a varint int32; 0 is its default and is never written.
     */
    private int rewardTime_;
    public int getRewardTime() {
        return rewardTime_;
    }
    private void setRewardTime(int value) {

        rewardTime_ = value;
    }

    private int maxTime_;
    public int getMaxTime() {
        return maxTime_;
    }
    private void setMaxTime(int value) {

        maxTime_ = value;
    }

    private String maxTimeTips_ = "";
    public String getMaxTimeTips() {
        return maxTimeTips_;
    }
    /**
     * Encodes the string to UTF-8 afresh on each call, producing a new ByteString every time.
     */
    public ByteString getMaxTimeTipsBytes() {
        return ByteString.copyFromUtf8(maxTimeTips_);
    }
    /**
     * Null is rejected at once. An empty string is accepted and means the field is left out on
     * write.
     */
    private void setMaxTimeTips(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        maxTimeTips_ = value;
    }

    private void setMaxTimeTipsBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected here, before they are decoded into the
        // String field.
        checkByteStringIsUtf8(value);

        maxTimeTips_ = value.toStringUtf8();
    }

    /**
     * Holds the raw enum number as read, even one TimeStatus does not define, so that writeTo can
     * emit it unchanged.
     */
    private int status_;

    public int getStatusValue() {
        return status_;
    }

    /**
     * An unknown stored number such as 9 makes forNumber return null and is reported as
     * UNRECOGNIZED, while getStatusValue still returns 9.
     */
    public TimeStatus getStatus() {
        TimeStatus result = TimeStatus.forNumber(status_);
        return result == null ? TimeStatus.UNRECOGNIZED : result;
    }
    private void setStatusValue(int value) {

        status_ = value;
    }

    /**
     * Stores the constant's number, so passing UNRECOGNIZED stores -1. writeTo then emits that -1,
     * because it is not 0.
     */
    private void setStatus(TimeStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        status_ = value.getNumber();
    }

    private String statusTips_ = "";
    public String getStatusTips() {
        return statusTips_;
    }
    public ByteString getStatusTipsBytes() {
        return ByteString.copyFromUtf8(statusTips_);
    }
    private void setStatusTips(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        statusTips_ = value;
    }

    private void setStatusTipsBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        statusTips_ = value.toStringUtf8();
    }



    /**
     * Fields go out in ascending field number, each skipped at its default of 0 or "", so a fresh
     * instance writes no bytes.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (rewardTime_ != 0) {
            output.writeInt32(1, rewardTime_);
        }
        if (maxTime_ != 0) {
            output.writeInt32(2, maxTime_);
        }
        if (!maxTimeTips_.isEmpty()) {
            output.writeString(3, getMaxTimeTips());
        }
        // UNDEFINED_TIME_STATUS has number 0, so an unset status is left out like the other
        // defaults.
        if (status_ != TimeStatus.UNDEFINED_TIME_STATUS.getNumber()) {
            output.writeEnum(4, status_);
        }
        if (!statusTips_.isEmpty()) {
            output.writeString(5, getStatusTips());
        }
    }

    /**
     * Every condition here must match writeTo. Example: rewardTime_ = 300 alone costs one tag byte
     * plus a two-byte varint, 3 in total. A negative int32 costs 10 varint bytes because it is
     * sign-extended to 64 bits.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (rewardTime_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, rewardTime_);
        }
        if (maxTime_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, maxTime_);
        }
        if (!maxTimeTips_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getMaxTimeTips());
        }
        if (status_ != TimeStatus.UNDEFINED_TIME_STATUS.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(4, status_);
        }
        if (!statusTips_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getStatusTips());
        }
        memoizedSerializedSize = size;
        return size;
    }

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TimerInfo3();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new TimerInfoBuilder();
            }
            // The visitor combines this message with other field by field, treating a non-default
            // value as present. In a merge, a present value in other replaces this one's. So
            // merging a message whose maxTime_ is 0 leaves this maxTime_ as it was.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TimerInfo3 other = (TimerInfo3) arg1;
                rewardTime_ = visitor.visitInt(rewardTime_ != 0,
                        rewardTime_,
                        other.rewardTime_ != 0,
                        other.rewardTime_);
                maxTime_ = visitor.visitInt(maxTime_ != 0,
                        maxTime_,
                        other.maxTime_ != 0,
                        other.maxTime_);
                maxTimeTips_ = visitor.visitString(!maxTimeTips_.isEmpty(),
                        maxTimeTips_,
                        !other.maxTimeTips_.isEmpty(),
                        other.maxTimeTips_);
                // Presence is tested against 0, the number of UNDEFINED_TIME_STATUS, the same
                // default writeTo omits.
                status_ = visitor.visitInt(status_ != 0,
                        status_,
                        other.status_ != 0,
                        other.status_);
                statusTips_ = visitor.visitString(!statusTips_.isEmpty(),
                        statusTips_,
                        !other.statusTips_.isEmpty(),
                        other.statusTips_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Each tag is the field number shifted left 3, ORed with the wire type. So 8, 16 and
            // 32 are the varint fields 1, 2 and 4, and 26 and 42 are the length-delimited fields 3
            // and 5. A field that repeats on the wire keeps its last value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                case 8: {
                                    rewardTime_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    maxTime_ = input.readInt32();
                                    break;
                                }
                                case 26: {
                                    // readStringRequireUtf8 throws InvalidProtocolBufferException
                                    // on malformed UTF-8, which the catch below wraps.
                                    String s = input.readStringRequireUtf8();

                                    maxTimeTips_ = s;
                                    break;
                                }
                                case 32: {
                                    // readEnum keeps an unknown number as it is, and getStatus
                                    // later reports it as UNRECOGNIZED.
                                    status_ = input.readEnum();

                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    statusTips_ = s;
                                    break;
                                }
                                // Unknown tags are skipped rather than kept, so writing the
                                // message back drops them. A false return from skipField
                                // (end-group tag) ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the exception, so the fields read
                        // before the failure stay reachable from it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Any other I/O failure becomes an InvalidProtocolBufferException carrying
                        // the same message and the partial message, then is wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM also falls into this case after its loop ends, so a completed
            // parse call returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            // Double-checked locking on the volatile field builds the parser once; later calls
            // skip the lock.
            case GET_PARSER: {
                if (parser == null) {
                    synchronized (TimerInfo3.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final TimerInfo3 defaultInstance;

    static {
        // The frozen default is the template for every builder and for the parser.
        defaultInstance = new TimerInfo3();
        defaultInstance.makeImmutable();
    }

    public static TimerInfo3 getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<TimerInfo3> parser;


    /**
     * The base Builder keeps the message under construction in instance, and each getter here
     * reads it directly, so results reflect its current state.
     */
    public static final class TimerInfoBuilder extends
            Builder<
            TimerInfo3, TimerInfoBuilder> implements
            TimerInfoOrBuilder3 {
        private TimerInfoBuilder() {
            super(defaultInstance);
        }


        public int getRewardTime() {
            return instance.getRewardTime();
        }
        public int getMaxTime() {
            return instance.getMaxTime();
        }
        public String getMaxTimeTips() {
            return instance.getMaxTimeTips();
        }
        public ByteString getMaxTimeTipsBytes() {
            return instance.getMaxTimeTipsBytes();
        }
        public int getStatusValue() {
            return instance.getStatusValue();
        }
        public TimeStatus getStatus() {
            return instance.getStatus();
        }
        public String getStatusTips() {
            return instance.getStatusTips();
        }
        public ByteString getStatusTipsBytes() {
            return instance.getStatusTipsBytes();
        }
    }


}
