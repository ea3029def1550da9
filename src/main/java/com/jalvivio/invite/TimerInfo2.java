/*
 * Holds a timer record of a content id string and two enum numbers, source and type, and moves it
 * to and from the protocol buffer wire format. Callers start from newBuilder and use the Builder's
 * setters, which call copyOnWrite before changing the wrapped instance's private fields. Getters
 * on both classes read those same fields. writeTo and getSerializedSize emit fields 1 to 3 in
 * order and skip defaults, while merging and stream parsing run through dynamicMethod. One
 * immutable DEFAULT_INSTANCE seeds newBuilder and the lazily built parser.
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
 * Protobuf type {@code TimerInfo2}
 */
public  final class TimerInfo2 extends
        GeneratedMessageLite<TimerInfo2, TimerInfo2.Builder> implements
        // @@protoc_insertion_point(message_implements:TimerInfo2)
        TimerInfoOrBuilder2 {
    /**
     * Starts as an empty string rather than null, so isEmpty checks in writeTo, getSerializedSize
     * and the merge logic need no null check.
     */
    private TimerInfo2() {
        contentId_ = "";
    }
    private String contentId_;
    /**
     * <code>string contentId = 1;</code>
     */
    public String getContentId() {
        return contentId_;
    }
    /**
     * <code>string contentId = 1;</code>
     */
    public ByteString
    getContentIdBytes() {
        // Encodes to UTF-8 again on each call rather than caching the bytes.
        return ByteString.copyFromUtf8(contentId_);
    }
    /**
     * <code>string contentId = 1;</code>
     */
    private void setContentId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        contentId_ = value;
    }
    /**
     * <code>string contentId = 1;</code>
     */
    private void setContentIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Refuses bytes that are not valid UTF-8 before decoding them into the string field.
        checkByteStringIsUtf8(value);

        contentId_ = value.toStringUtf8();
    }

    private int source_;
    /**
     * <pre>
     * 定时器来源类型
     * </pre>
     *
     * <code>.TimerSource source = 2;</code>
     */
    public int getSourceValue() {
        return source_;
    }
    /**
     * <pre>
     * 定时器来源类型
     * </pre>
     *
     * <code>.TimerSource source = 2;</code>
     */
    public TimerSource getSource() {
        // An unknown number gives null from forNumber and is reported as UNRECOGNIZED;
        // getSourceValue still returns the raw number.
        TimerSource result = TimerSource.forNumber(source_);
        return result == null ? TimerSource.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 定时器来源类型
     * </pre>
     *
     * <code>.TimerSource source = 2;</code>
     */
    private void setSourceValue(int value) {
        source_ = value;
    }
    /**
     * <pre>
     * 定时器来源类型
     * </pre>
     *
     * <code>.TimerSource source = 2;</code>
     */
    private void setSource(TimerSource value) {
        // A null enum is refused with NullPointerException; only the constant's number is stored.
        if (value == null) {
            throw new NullPointerException();
        }

        source_ = value.getNumber();
    }

    private int type_;
    /**
     * <pre>
     * 定时器内容类型
     * </pre>
     *
     * <code>.TimerType type = 3;</code>
     */
    public int getTypeValue() {
        return type_;
    }
    /**
     * <pre>
     * 定时器内容类型
     * </pre>
     *
     * <code>.TimerType type = 3;</code>
     */
    public TimerType getType() {
        // The same mapping as getSource: a number with no TimerType constant reads as
        // UNRECOGNIZED.
        TimerType result = TimerType.forNumber(type_);
        return result == null ? TimerType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 定时器内容类型
     * </pre>
     *
     * <code>.TimerType type = 3;</code>
     */
    private void setTypeValue(int value) {
        type_ = value;
    }
    /**
     * <pre>
     * 定时器内容类型
     * </pre>
     *
     * <code>.TimerType type = 3;</code>
     */
    private void setType(TimerType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value.getNumber();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Defaults are left out. A record whose only value is contentId "a" writes tag 10, length
        // 1 and the single byte, which is three bytes in all.
        if (!contentId_.isEmpty()) {
            output.writeString(1, getContentId());
        }
        if (source_ != TimerSource.UNDEFINED_TIMER_SOURCE.getNumber()) {
            output.writeEnum(2, source_);
        }
        if (type_ != TimerType.UNDEFINED_TIMER_TYPE.getNumber()) {
            output.writeEnum(3, type_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; after the first call the cached size is
        // returned, so fields must not change once it is taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!contentId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getContentId());
        }
        if (source_ != TimerSource.UNDEFINED_TIMER_SOURCE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, source_);
        }
        if (type_ != TimerType.UNDEFINED_TIMER_TYPE.getNumber()) {
            // An enum costs one tag byte plus the varint of its number, so a number below 128
            // takes 2 bytes.
            size += CodedOutputStream.computeEnumSize(3, type_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // Converting the empty default into a builder gives an instance that reads as an empty
        // contentId and zero enum numbers.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<TimerInfo2, Builder> implements
            // @@protoc_insertion_point(builder_implements:TimerInfo2)
            TimerInfoOrBuilder2 {
        // Construct using TimerInfo2.newBuilder()
        private Builder() {
            // The runtime gives the builder its own mutable instance from DEFAULT_INSTANCE; all
            // getters and setters below work on it.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string contentId = 1;</code>
         */
        public String getContentId() {
            return instance.getContentId();
        }
        /**
         * <code>string contentId = 1;</code>
         */
        public ByteString
        getContentIdBytes() {
            return instance.getContentIdBytes();
        }
        /**
         * <code>string contentId = 1;</code>
         */
        public Builder setContentId(
                String value) {
            // Copies the wrapped instance first if build has already handed it out, so a built
            // message does not change when setters are called afterwards.
            copyOnWrite();
            // A null value throws NullPointerException from the message's own setter.
            instance.setContentId(value);
            return this;
        }

        /**
         * <pre>
         * 定时器来源类型
         * </pre>
         *
         * <code>.TimerSource source = 2;</code>
         */
        public int getSourceValue() {
            return instance.getSourceValue();
        }
        /**
         * <pre>
         * 定时器来源类型
         * </pre>
         *
         * <code>.TimerSource source = 2;</code>
         */
        public TimerSource getSource() {
            return instance.getSource();
        }
        /**
         * <pre>
         * 定时器来源类型
         * </pre>
         *
         * <code>.TimerSource source = 2;</code>
         */
        public Builder setSource(TimerSource value) {
            // The copy step comes first, as in setContentId; a null enum then throws in the
            // private setter.
            copyOnWrite();
            instance.setSource(value);
            return this;
        }

        /**
         * <pre>
         * 定时器内容类型
         * </pre>
         *
         * <code>.TimerType type = 3;</code>
         */
        public int getTypeValue() {
            return instance.getTypeValue();
        }
        /**
         * <pre>
         * 定时器内容类型
         * </pre>
         *
         * <code>.TimerType type = 3;</code>
         */
        public TimerType getType() {
            return instance.getType();
        }
        /**
         * <pre>
         * 定时器内容类型
         * </pre>
         *
         * <code>.TimerType type = 3;</code>
         */
        public Builder setType(TimerType value) {
            // The copy is made before the change, so earlier built messages keep their type.
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:TimerInfo2)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TimerInfo2();
            }
            case IS_INITIALIZED: {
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
                TimerInfo2 other = (TimerInfo2) arg1;
                contentId_ = visitor.visitString(!contentId_.isEmpty(), contentId_, !other.contentId_.isEmpty(), other.contentId_);
                // With the merge visitor, a nonzero number or a non-empty string in other
                // overwrites this one, and a zero or empty value keeps the current one.
                source_ = visitor.visitInt(source_ != 0, source_, other.source_ != 0, other.source_);
                type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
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
                        // Tag 10 is field 1 length-delimited (1 << 3 | 2), 16 is field 2 as a
                        // varint, and 24 is field 3 as a varint; 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields with other tags are skipped and discarded; a false
                                // return, on an end-group tag, ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                contentId_ = s;
                                break;
                            }
                            case 16: {
                                int rawValue = input.readEnum();

                                // The number is kept as read, even one outside TimerSource, and
                                // getSource maps it to UNRECOGNIZED.
                                source_ = rawValue;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();

                                // The same is true for type: an unknown number is stored and reads
                                // as UNRECOGNIZED through getType.
                                type_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The message parsed so far travels with the exception, which is wrapped
                        // unchecked because dynamicMethod declares none.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // The parse loop above falls into this case when it ends, so a stream merge returns
            // DEFAULT_INSTANCE while the read values remain in this object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking creates the parser once; the volatile field publishes it
                // to other threads.
                if (PARSER == null) {
                    synchronized (TimerInfo2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<TimerInfo2>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:TimerInfo2)
    private static final TimerInfo2 DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TimerInfo2();
        // It is frozen so that builders and the parser can copy from it without changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TimerInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TimerInfo2> PARSER;

}
