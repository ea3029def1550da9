/*
 * Protobuf-lite message for a single timer event. It holds a type enum (field 1), a content id
 * string (field 2), a source enum (field 3) and a curTime int64 (field 4). Enums are kept as raw
 * ints, so numbers the enum types do not know survive a round trip. The typed getters turn such
 * numbers into UNRECOGNIZED. Fields at their zero or empty value are left out when sizing and
 * writing. The builder changes its wrapped instance through the private setters, calling
 * copyOnWrite first.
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

public final class TimerEvent extends GeneratedMessageLite<TimerEvent, TimerEvent.TimerEventBuilder> implements TimerEventOrBuilder {
    private static final TimerEvent DEFAULT_INSTANCE = new TimerEvent();
    private static volatile Parser<TimerEvent> PARSER;
    /**
     * Raw wire number for the type. It may hold a value with no TimerType constant, and
     * getTypeValue returns it unchanged.
     */
    private int type;
    /**
     * Starts as "" and every setter rejects null, so writeTo and getSerializedSize can call
     * isEmpty without a null check.
     */
    private String contentId = "";
    private int source;
    private long curTime;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private TimerEvent() {
    }

    public int getTypeValue() {
        return this.type;
    }

    public TimerType getType() {
        // When TimerType.forNumber finds no constant, UNRECOGNIZED is returned instead of null,
        // while getTypeValue still gives the raw number.
        TimerType result = TimerType.forNumber(this.type);
        return result == null ? TimerType.UNRECOGNIZED : result;
    }

    private void setTypeValue(int value) {
        this.type = value;
    }

    private void setType(TimerType value) {
        if (value != null) {
            this.type = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public String getContentId() {
        return this.contentId;
    }

    public ByteString getContentIdBytes() {
        // Builds a new UTF-8 ByteString on each call, so the result is not cached.
        return ByteString.copyFromUtf8(this.contentId);
    }

    private void setContentId(String value) {
        if (value != null) {
            this.contentId = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setContentIdBytes(ByteString value) {
        if (value != null) {
            // Invalid UTF-8 throws before the assignment, so contentId keeps its old value on
            // failure.
            checkByteStringIsUtf8(value);
            this.contentId = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public int getSourceValue() {
        return this.source;
    }

    public TimerSource getSource() {
        // Same mapping as getType: an unknown number gives UNRECOGNIZED, and the raw value stays
        // available from getSourceValue.
        TimerSource result = TimerSource.forNumber(this.source);
        return result == null ? TimerSource.UNRECOGNIZED : result;
    }

    private void setSourceValue(int value) {
        this.source = value;
    }

    private void setSource(TimerSource value) {
        if (value != null) {
            this.source = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public long getCurTime() {
        return this.curTime;
    }

    private void setCurTime(long value) {
        this.curTime = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A type equal to UNDEFINED_TIMER_TYPE's number is not written, so a reader gets that
        // value back only by default.
        if (this.type != TimerType.UNDEFINED_TIMER_TYPE.getNumber()) {
            output.writeEnum(1, this.type);
        }
        if (!this.contentId.isEmpty()) {
            output.writeString(2, getContentId());
        }
        if (this.source != TimerSource.UNDEFINED_TIMER_SOURCE.getNumber()) {
            output.writeEnum(3, this.source);
        }
        // A curTime of 0 is not written and so cannot be told apart from an unset time after a
        // round trip.
        if (this.curTime != 0) {
            output.writeInt64(4, this.curTime);
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached in memoizedSerializedSize, where -1 means not yet computed. Example: with only
        // curTime = 1, the size is 1 tag byte plus 1 varint byte, so 2. A negative curTime takes a
        // 10-byte varint, giving 11.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.type != TimerType.UNDEFINED_TIMER_TYPE.getNumber()) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.type);
        }
        if (!this.contentId.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getContentId());
        }
        if (this.source != TimerSource.UNDEFINED_TIMER_SOURCE.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(3, this.source);
        }
        if (this.curTime != 0) {
            size2 += CodedOutputStream.computeInt64Size(4, this.curTime);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Returns a builder built from the default instance, so every field starts empty or zero.
     */
    public static TimerEventBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int i = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimerEvent();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new TimerEventBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                TimerEvent other = (TimerEvent) arg1;
                // A field counts as present only if it is non-zero or non-empty. When merging, a
                // zero or empty value in other therefore leaves this message's value in place.
                this.type = visitor.visitInt(this.type != 0, this.type, other.type != 0, other.type);
                this.contentId = visitor.visitString(!this.contentId.isEmpty(), this.contentId, !other.contentId.isEmpty(), other.contentId);
                this.source = visitor.visitInt(this.source != 0, this.source, other.source != 0, other.source);
                this.curTime = visitor.visitLong(this.curTime != 0, this.curTime, other.curTime != 0, other.curTime);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (i == 0) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags are (field << 3) | wire type: 8 is field 1 varint, 18 is field
                            // 2 length-delimited, 24 is field 3 varint and 32 is field 4 varint. A
                            // field that appears twice keeps its last value.
                            if (tag == 8) {
                                // readEnum stores any number, known or not, so unknown enum values
                                // are kept and not dropped.
                                this.type = input.readEnum();
                                continue;
                            }
                            if (tag == 18) {
                                // Content that is not valid UTF-8 throws
                                // InvalidProtocolBufferException, which the catch below wraps.
                                this.contentId = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 24) {
                                this.source = input.readEnum();
                                continue;
                            }
                            if (tag == 32) {
                                this.curTime = input.readInt64();
                                continue;
                            }
                            // Unknown fields are read past and discarded. skipField returns false
                            // on a group end, which stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        i = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as RuntimeException carrying the partly parsed message.
                        // Other I/O errors are first converted to InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The parser is created lazily once, with the check repeated under the class lock
                // so concurrent callers share one instance.
                if (PARSER == null) {
                    synchronized (TimerEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static TimerEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The wrapped instance begins as DEFAULT_INSTANCE. Each setter calls copyOnWrite before
     * changing it, so a message already built from this builder is not altered.
     */
    public static final class TimerEventBuilder extends GeneratedMessageLite.Builder<TimerEvent, TimerEventBuilder> implements TimerEventOrBuilder {
        private TimerEventBuilder() {
            super(TimerEvent.DEFAULT_INSTANCE);
        }

        public int getTypeValue() {
            return ((TimerEvent) this.instance).getTypeValue();
        }

        public TimerType getType() {
            return ((TimerEvent) this.instance).getType();
        }

        public TimerEventBuilder setType(TimerType value) {
            copyOnWrite();
            ((TimerEvent) this.instance).setType(value);
            return this;
        }

        public String getContentId() {
            return ((TimerEvent) this.instance).getContentId();
        }

        public ByteString getContentIdBytes() {
            return ((TimerEvent) this.instance).getContentIdBytes();
        }

        public TimerEventBuilder setContentId(String value) {
            copyOnWrite();
            ((TimerEvent) this.instance).setContentId(value);
            return this;
        }

        public int getSourceValue() {
            return ((TimerEvent) this.instance).getSourceValue();
        }

        public TimerSource getSource() {
            return ((TimerEvent) this.instance).getSource();
        }

        public TimerEventBuilder setSource(TimerSource value) {
            copyOnWrite();
            ((TimerEvent) this.instance).setSource(value);
            return this;
        }

        public long getCurTime() {
            return ((TimerEvent) this.instance).getCurTime();
        }

        public TimerEventBuilder setCurTime(long value) {
            copyOnWrite();
            ((TimerEvent) this.instance).setCurTime(value);
            return this;
        }
    }
}
