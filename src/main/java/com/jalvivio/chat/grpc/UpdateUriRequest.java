/*
 * Holds a request with two string fields, robotId and tid, and a pair of int32 fields, status and
 * ope, that share one storage slot, and converts it to and from the protobuf wire format. Callers
 * build instances through the nested Builder, whose setters copy the working instance before each
 * change and then forward to the private setters on the message. The frozen default instance seeds
 * every builder and parser. Parsing runs through the MERGE_FROM_STREAM branch of dynamicMethod,
 * which assigns fields by tag. writeTo and getSerializedSize walk the same fields in field-number
 * order and must stay in step, and DatumCase reports which member of the shared pair, if either,
 * is set.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *更新客户端的uri连接1:串B端3:ws直连,5:Android连接
 * </pre>
 * <p>
 * Protobuf type {@code com.jalvivio.chat.grpc.UpdateUriRequest}
 */
public final class UpdateUriRequest extends
        GeneratedMessageLite<UpdateUriRequest, UpdateUriRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.UpdateUriRequest)
        UpdateUriRequestOrBuilder {
    /**
     * Field numbers of the wire format; each also sits inside a tag constant of the parse loop,
     * where a tag is the field number shifted left three bits plus the wire type.
     */
    public static final int ROBOT_ID_FIELD_NUMBER = 1;
    public static final int TID_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 3;
    public static final int OPE_FIELD_NUMBER = 4;
    /**
     * Shared empty message built in the static block; builders, parsers and the clear methods all
     * start from it or read defaults from it, so nothing may change it.
     */
    private static final UpdateUriRequest DEFAULT_INSTANCE;
    /**
     * Built lazily in the GET_PARSER branch; volatile so that the double-checked locking there
     * hands other threads a fully built parser.
     */
    private static volatile Parser<UpdateUriRequest> PARSER;

    static {
        DEFAULT_INSTANCE = new UpdateUriRequest();
        // Freezing it here, before any builder or parser can reach it, keeps the shared default
        // from being altered later.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Never null: the constructor sets both strings to empty and every setter rejects null, so
     * writeTo and getSerializedSize can call isEmpty without a check.
     */
    private String robotId_;
    private String tid_;
    /**
     * Holds the boxed value of whichever of status or ope is set, or null when neither is;
     * datumCase_ says which (0 none, 3 status, 4 ope), and the two must always change together.
     */
    private Object datum_;
    /**
     * Starting at 0 means a new message has neither member set, and both getters return 0.
     */
    private int datumCase_ = 0;

    /**
     * Private, so instances come only from the default, from builders or from parsing.
     */
    private UpdateUriRequest() {
        robotId_ = "";
        tid_ = "";
    }

    public static UpdateUriRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the lazily built parser through the GET_PARSER branch of dynamicMethod.
     */
    public static Parser<UpdateUriRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each parseFrom overload parses one whole message, starting from the default instance;
     * malformed input surfaces as InvalidProtocolBufferException or IOException.
     */
    public static UpdateUriRequest parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateUriRequest parseFrom(
            final ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateUriRequest parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateUriRequest parseFrom(
            final byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateUriRequest parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateUriRequest parseFrom(
            final InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream; at a clean end of stream the library returns null instead
     * of a message.
     */
    public static UpdateUriRequest parseDelimitedFrom(final InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateUriRequest parseDelimitedFrom(
            final InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateUriRequest parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateUriRequest parseFrom(
            final CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts on the shared default and copies it at its first change.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Same as a fresh builder with prototype merged in under the VISIT rules below, so only its
     * non-empty strings and its set pair member are taken.
     */
    public static Builder newBuilder(UpdateUriRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Only 0, 3 and 4 are ever stored in datumCase_, so forNumber never yields null here.
     */
    @Override
    public DatumCase getDatumCase() {
        return DatumCase.forNumber(datumCase_);
    }

    /**
     * Drops whichever pair member is set; reachable only through Builder.clearDatum.
     */
    private void clearDatum() {
        datumCase_ = 0;
        datum_ = null;
    }

    /**
     * <pre>
     *机器人会话id
     * </pre>
     *
     * <code>string robotId = 1;</code>
     */
    public String getRobotId() {
        return robotId_;
    }

    /**
     * <pre>
     *机器人会话id
     * </pre>
     *
     * <code>string robotId = 1;</code>
     */
    public ByteString
    getRobotIdBytes() {
        // Encodes the string to UTF-8 on every call; the bytes are not cached.
        return ByteString.copyFromUtf8(robotId_);
    }

    /**
     * <pre>
     *机器人会话id
     * </pre>
     *
     * <code>string robotId = 1;</code>
     */
    private void setRobotId(
            String value) {
        // Rejecting null keeps robotId_ never null.
        if (value == null) {
            throw new NullPointerException();
        }

        robotId_ = value;
    }

    /**
     * <pre>
     *机器人会话id
     * </pre>
     *
     * <code>string robotId = 1;</code>
     */
    private void clearRobotId() {

        // Resets to the default instance's value, the empty string, which writeTo then leaves out.
        robotId_ = getDefaultInstance().getRobotId();
    }

    /**
     * <pre>
     *机器人会话id
     * </pre>
     *
     * <code>string robotId = 1;</code>
     */
    private void setRobotIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Refuses bytes that are not valid UTF-8 before decoding, so the stored string re-encodes
        // to the same bytes.
        checkByteStringIsUtf8(value);

        robotId_ = value.toStringUtf8();
    }

    /**
     * <pre>
     *套接字id
     * </pre>
     *
     * <code>string tid = 2;</code>
     */
    public String getTid() {
        return tid_;
    }

    /**
     * <pre>
     *套接字id
     * </pre>
     *
     * <code>string tid = 2;</code>
     */
    public ByteString
    getTidBytes() {
        return ByteString.copyFromUtf8(tid_);
    }

    /**
     * <pre>
     *套接字id
     * </pre>
     *
     * <code>string tid = 2;</code>
     */
    private void setTid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tid_ = value;
    }

    /**
     * <pre>
     *套接字id
     * </pre>
     *
     * <code>string tid = 2;</code>
     */
    private void clearTid() {

        tid_ = getDefaultInstance().getTid();
    }

    /**
     * <pre>
     *套接字id
     * </pre>
     *
     * <code>string tid = 2;</code>
     */
    private void setTidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        tid_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * true 激活(实例上线)
     * false 钝化（实例断开连接）
     * </pre>
     *
     * <code>int32 status = 3;</code>
     */
    public int getStatus() {
        // Returns 0 both when status is unset and when ope holds the slot, so only getDatumCase
        // tells an explicit 0 from absence; after setOpe(9), for example, getStatus() is 0.
        if (datumCase_ == 3) {
            return (int) datum_;
        }
        return 0;
    }

    /**
     * <pre>
     * true 激活(实例上线)
     * false 钝化（实例断开连接）
     * </pre>
     *
     * <code>int32 status = 3;</code>
     */
    private void setStatus(int value) {
        // Taking the shared slot discards any ope value: after setOpe(2) and then setStatus(5),
        // getOpe() returns 0 and the case is STATUS.
        datumCase_ = 3;
        datum_ = value;
    }

    /**
     * <pre>
     * true 激活(实例上线)
     * false 钝化（实例断开连接）
     * </pre>
     *
     * <code>int32 status = 3;</code>
     */
    private void clearStatus() {
        // Clears only when status owns the slot, so calling it while ope is set leaves ope intact.
        if (datumCase_ == 3) {
            datumCase_ = 0;
            datum_ = null;
        }
    }

    /**
     * <pre>
     *方式
     * </pre>
     *
     * <code>int32 ope = 4;</code>
     */
    public int getOpe() {
        if (datumCase_ == 4) {
            return (int) datum_;
        }
        return 0;
    }

    /**
     * <pre>
     *方式
     * </pre>
     *
     * <code>int32 ope = 4;</code>
     */
    private void setOpe(int value) {
        datumCase_ = 4;
        datum_ = value;
    }

    /**
     * <pre>
     *方式
     * </pre>
     *
     * <code>int32 ope = 4;</code>
     */
    private void clearOpe() {
        if (datumCase_ == 4) {
            datumCase_ = 0;
            datum_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, and empty strings are skipped, so a message with
        // empty strings and neither pair member set serializes to zero bytes.
        if (!robotId_.isEmpty()) {
            output.writeString(1, getRobotId());
        }
        if (!tid_.isEmpty()) {
            output.writeString(2, getTid());
        }
        // A pair member is written whenever its case is set, even with value 0, so an explicit
        // status of 0 survives a round trip while an empty string does not.
        if (datumCase_ == 3) {
            output.writeInt32(
                    3, (int) datum_);
        }
        if (datumCase_ == 4) {
            output.writeInt32(
                    4, (int) datum_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the total is first computed; after that the cached
        // value is returned without recounting.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each term counts tag plus payload, mirroring the branches of writeTo; for robotId "ab"
        // and status 5 that is 1 tag + 1 length + 2 bytes = 4, plus 1 tag + 1 varint byte = 2,
        // giving 6.
        size = 0;
        if (!robotId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getRobotId());
        }
        if (!tid_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getTid());
        }
        // A negative int32 is sign-extended to a ten-byte varint, so status -1 costs 11 bytes with
        // its tag.
        if (datumCase_ == 3) {
            size += CodedOutputStream
                    .computeInt32Size(3, (int) datum_);
        }
        if (datumCase_ == 4) {
            size += CodedOutputStream
                    .computeInt32Size(4, (int) datum_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The protobuf runtime calls this single entry point for instance creation, builders,
        // merging, parsing and the parser; each branch answers one MethodToInvoke request.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UpdateUriRequest();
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
            // The visitor decides what to do with each pair of values; under MergeFromVisitor a
            // string takes other's value only when other's is non-empty, so merging a message
            // whose robotId is empty keeps ours.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UpdateUriRequest other = (UpdateUriRequest) arg1;
                robotId_ = visitor.visitString(
                        !robotId_.isEmpty(), robotId_,
                        !other.robotId_.isEmpty(), other.robotId_);
                tid_ = visitor.visitString(
                        !tid_.isEmpty(), tid_,
                        !other.tid_.isEmpty(), other.tid_);
                // The shared pair is handled by other's case, so under a merge a set member in
                // other replaces whatever this holds; if this has status 7 and other has ope 2,
                // the result holds ope 2.
                switch (other.getDatumCase()) {
                    case STATUS: {
                        datum_ = visitor.visitOneofInt(
                                datumCase_ == 3, datum_, other.datum_);
                        break;
                    }
                    case OPE: {
                        datum_ = visitor.visitOneofInt(
                                datumCase_ == 4, datum_, other.datum_);
                        break;
                    }
                    case DATUM_NOT_SET: {
                        visitor.visitOneofNotSet(datumCase_ != 0);
                        break;
                    }
                }
                // visitOneofInt only returns the value, so for a merge the case number is copied
                // separately, and it stays as it was when other has neither member set.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    if (other.datumCase_ != 0) {
                        datumCase_ = other.datumCase_;
                    }
                }
                return this;
            }
            // Reads tag after tag and assigns matching fields in place; a field seen twice keeps
            // the last value read, and a later status or ope replaces an earlier one in the shared
            // slot.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input is exhausted.
                            case 0:
                                done = true;
                                break;
                            // Unknown fields are skipped and not kept; skipField returns false at
                            // an end-group tag, which also ends this message.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 = (1 << 3) | 2: robotId as a length-delimited string; invalid
                            // UTF-8 fails the parse.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                robotId_ = s;
                                break;
                            }
                            // 18 = (2 << 3) | 2: tid as a length-delimited string.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                tid_ = s;
                                break;
                            }
                            // 24 = (3 << 3) | 0: status as a varint, claiming the shared slot.
                            case 24: {
                                datumCase_ = 3;
                                datum_ = input.readInt32();
                                break;
                            }
                            // 32 = (4 << 3) | 0: ope as a varint, claiming the shared slot.
                            case 32: {
                                datumCase_ = 4;
                                datum_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions carrying the partly filled message;
                        // plain I/O errors are first wrapped in InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The unsynchronized check skips the lock once the parser exists, and the second check
            // under the class lock keeps two threads from each building one.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (UpdateUriRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<UpdateUriRequest>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value without a case above.
        throw new UnsupportedOperationException();
    }

    /**
     * Protobuf enum {@code com.jalvivio.chat.grpc.UpdateUriRequest.DatumCase}
     */
    public enum DatumCase
            implements Internal.EnumLite {
        /**
         * The numbers match the pair's field numbers, with 0 for neither, so forNumber maps
         * datumCase_ straight to a constant.
         */
        STATUS(3),
        OPE(4),
        DATUM_NOT_SET(0);
        private final int value;

        DatumCase(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DatumCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for any number other than 3, 4 or 0; forNumber(2), for example, is null.
         */
        public static DatumCase forNumber(int value) {
            switch (value) {
                case 3:
                    return STATUS;
                case 4:
                    return OPE;
                case 0:
                    return DATUM_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    /**
     * <pre>
     *更新客户端的uri连接1:串B端3:ws直连,5:Android连接
     * </pre>
     * <p>
     * Protobuf type {@code com.jalvivio.chat.grpc.UpdateUriRequest}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UpdateUriRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.UpdateUriRequest)
            UpdateUriRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.UpdateUriRequest.newBuilder()
        private Builder() {
            // Starts as a view of the shared default; the copyOnWrite calls below replace it with
            // a private copy before the first change.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public DatumCase getDatumCase() {
            return instance.getDatumCase();
        }

        public Builder clearDatum() {
            // Each mutator copies before forwarding, so changes never reach the default instance
            // or a message already built, and each returns this for chaining.
            copyOnWrite();
            instance.clearDatum();
            return this;
        }


        /**
         * <pre>
         *机器人会话id
         * </pre>
         *
         * <code>string robotId = 1;</code>
         */
        public String getRobotId() {
            // Reads go straight to the working instance with no copy.
            return instance.getRobotId();
        }

        /**
         * <pre>
         *机器人会话id
         * </pre>
         *
         * <code>string robotId = 1;</code>
         */
        public ByteString
        getRobotIdBytes() {
            return instance.getRobotIdBytes();
        }

        /**
         * <pre>
         *机器人会话id
         * </pre>
         *
         * <code>string robotId = 1;</code>
         */
        public Builder setRobotId(
                String value) {
            // Null is rejected by the message setter, after the copy has been made.
            copyOnWrite();
            instance.setRobotId(value);
            return this;
        }

        /**
         * <pre>
         *机器人会话id
         * </pre>
         *
         * <code>string robotId = 1;</code>
         */
        public Builder clearRobotId() {
            copyOnWrite();
            instance.clearRobotId();
            return this;
        }

        /**
         * <pre>
         *机器人会话id
         * </pre>
         *
         * <code>string robotId = 1;</code>
         */
        public Builder setRobotIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRobotIdBytes(value);
            return this;
        }

        /**
         * <pre>
         *套接字id
         * </pre>
         *
         * <code>string tid = 2;</code>
         */
        public String getTid() {
            return instance.getTid();
        }

        /**
         * <pre>
         *套接字id
         * </pre>
         *
         * <code>string tid = 2;</code>
         */
        public ByteString
        getTidBytes() {
            return instance.getTidBytes();
        }

        /**
         * <pre>
         *套接字id
         * </pre>
         *
         * <code>string tid = 2;</code>
         */
        public Builder setTid(
                String value) {
            copyOnWrite();
            instance.setTid(value);
            return this;
        }

        /**
         * <pre>
         *套接字id
         * </pre>
         *
         * <code>string tid = 2;</code>
         */
        public Builder clearTid() {
            copyOnWrite();
            instance.clearTid();
            return this;
        }

        /**
         * <pre>
         *套接字id
         * </pre>
         *
         * <code>string tid = 2;</code>
         */
        public Builder setTidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTidBytes(value);
            return this;
        }

        /**
         * <pre>
         * true 激活(实例上线)
         * false 钝化（实例断开连接）
         * </pre>
         *
         * <code>int32 status = 3;</code>
         */
        public int getStatus() {
            return instance.getStatus();
        }

        /**
         * <pre>
         * true 激活(实例上线)
         * false 钝化（实例断开连接）
         * </pre>
         *
         * <code>int32 status = 3;</code>
         */
        public Builder setStatus(int value) {
            // This also unsets ope, since both share one slot.
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        /**
         * <pre>
         * true 激活(实例上线)
         * false 钝化（实例断开连接）
         * </pre>
         *
         * <code>int32 status = 3;</code>
         */
        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        /**
         * <pre>
         *方式
         * </pre>
         *
         * <code>int32 ope = 4;</code>
         */
        public int getOpe() {
            return instance.getOpe();
        }

        /**
         * <pre>
         *方式
         * </pre>
         *
         * <code>int32 ope = 4;</code>
         */
        public Builder setOpe(int value) {
            copyOnWrite();
            instance.setOpe(value);
            return this;
        }

        /**
         * <pre>
         *方式
         * </pre>
         *
         * <code>int32 ope = 4;</code>
         */
        public Builder clearOpe() {
            copyOnWrite();
            instance.clearOpe();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.UpdateUriRequest)
    }
}
