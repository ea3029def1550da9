/*
 * Holds a login request as a protobuf-lite message with three fields: a token string and two raw
 * enum numbers for device type and carrier. Callers change values only through the nested Builder,
 * whose setters call copyOnWrite and then the private setters on its own instance. Output goes
 * through writeTo and getSerializedSize, which skip any field equal to the value the code compares
 * it against. Input goes from the static parseFrom overloads into the library, which calls
 * dynamicMethod and its MERGE_FROM_STREAM case to read tags. getSerializedSize caches its total in
 * memoizedSerializedSize.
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
 * 运营商认证登录
 * </pre>
 *
 * Protobuf type {@code com.jalvivio.chat.grpc.CarrierLoginRequest}
 */
public  final class CarrierLoginRequest extends
        GeneratedMessageLite<
                CarrierLoginRequest, CarrierLoginRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.CarrierLoginRequest)
        CarrierLoginRequestOrBuilder {
    /**
     * Starts every field at its empty value; token_ must be non-null because writeTo and
     * getSerializedSize call isEmpty on it.
     */
    private CarrierLoginRequest() {
        token_ = "";
        deviceType_ = 0;
        carrier_ = 0;
    }
    /**
     * Field 1 on the wire; MERGE_FROM_STREAM reads it under tag 10, which is 1 << 3 | 2
     * (length-delimited).
     */
    public static final int TOKEN_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor sets it to an empty string, both setters reject null, and
     * clearToken copies the default instance's empty string.
     */
    private String token_;
    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    public String getToken() {
        return token_;
    }
    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    public ByteString
    getTokenBytes() {
        // Encodes the string to UTF-8 again on every call; nothing is cached.
        return ByteString.copyFromUtf8(token_);
    }
    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    private void setToken(
            String value) {
        // Null is rejected here rather than stored, since writeTo would then fail when it calls
        // isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        token_ = value;
    }
    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    private void clearToken() {

        // The default instance's token is the empty string from the constructor, so writeTo then
        // omits field 1.
        token_ = getDefaultInstance().getToken();
    }
    /**
     * <pre>
     **
     *令牌
     * </pre>
     *
     * <code>string token = 1;</code>
     */
    private void setTokenBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for bytes that are not valid UTF-8, so only valid UTF-8 is decoded into the
        // String.
        checkByteStringIsUtf8(value);

        token_ = value.toStringUtf8();
    }

    /**
     * Field 2 on the wire; read under tag 16, which is 2 << 3 | 0 (varint).
     */
    public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
    /**
     * Kept as a raw int so that a number DeviceType does not declare still survives parsing and
     * writing back out.
     */
    private int deviceType_;
    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    public int getDeviceTypeValue() {
        return deviceType_;
    }
    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    public DeviceType getDeviceType() {
        // forNumber returns null for a number DeviceType does not declare, and that case maps to
        // UNRECOGNIZED; getDeviceTypeValue still returns the raw number.
        DeviceType result = DeviceType.forNumber(deviceType_);
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    private void setDeviceTypeValue(int value) {
        // Stores any int without checking it against DeviceType, so getDeviceType may then report
        // UNRECOGNIZED.
        deviceType_ = value;
    }
    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    private void setDeviceType(DeviceType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores only the enum's number, so both setters leave the field in the same form.
        deviceType_ = value.getNumber();
    }
    /**
     * <pre>
     ** 
     * 设备类型
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
     */
    private void clearDeviceType() {

        // Resets to number 0, the same value the constructor sets.
        deviceType_ = 0;
    }

    /**
     * Field 3 on the wire; read under tag 24, which is 3 << 3 | 0 (varint).
     */
    public static final int CARRIER_FIELD_NUMBER = 3;
    /**
     * Kept as a raw int so that a number Carrier does not declare still survives parsing and
     * writing back out.
     */
    private int carrier_;
    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    public int getCarrierValue() {
        return carrier_;
    }
    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    public Carrier getCarrier() {
        // An undeclared number gives null from forNumber and is reported as UNRECOGNIZED;
        // getCarrierValue keeps the raw number.
        Carrier result = Carrier.forNumber(carrier_);
        return result == null ? Carrier.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    private void setCarrierValue(int value) {
        // Accepts any int with no range check against Carrier.
        carrier_ = value;
    }
    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    private void setCarrier(Carrier value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only the enum's number is kept, matching what setCarrierValue stores.
        carrier_ = value.getNumber();
    }
    /**
     * <pre>
     ** 
     * 运营商
     * </pre>
     *
     * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
     */
    private void clearCarrier() {

        // Resets to number 0, as in the constructor.
        carrier_ = 0;
    }

    /**
     * Writes the fields in ascending field-number order. Each field is left out when it equals the
     * value its condition compares against, so a message holding only those values writes zero
     * bytes. The three conditions must stay identical to those in getSerializedSize, or the cached
     * size would not match the bytes written.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!token_.isEmpty()) {
            output.writeString(1, getToken());
        }
        // Field 2 is left out when its number equals DEVICE_TYPE_ANDROID's number, so that device
        // type produces no bytes for field 2.
        if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            output.writeEnum(2, deviceType_);
        }
        // Field 3 is left out when its number equals CARRIER_UNDEFIEND's number.
        if (carrier_ != Carrier.CARRIER_UNDEFIEND.getNumber()) {
            output.writeEnum(3, carrier_);
        }
    }

    /**
     * Returns the cached total once memoizedSerializedSize differs from -1; otherwise it sums the
     * same fields writeTo would write. Example: token "ab" with both enums at their compared
     * values gives 1 tag byte + 1 length byte + 2 bytes = 4.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!token_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getToken());
        }
        if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, deviceType_);
        }
        if (carrier_ != Carrier.CARRIER_UNDEFIEND.getNumber()) {
            // An enum number from 0 to 127 adds 2 bytes, one for the tag and one for the varint; a
            // negative number takes a 10-byte varint.
            size += CodedOutputStream
                    .computeEnumSize(3, carrier_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype; the library fills a fresh
     * instance through dynamicMethod and throws InvalidProtocolBufferException on malformed input.
     */
    public static CarrierLoginRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CarrierLoginRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CarrierLoginRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CarrierLoginRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CarrierLoginRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CarrierLoginRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can sit one after another in a stream; it returns null when the stream is already at its
     * end.
     */
    public static CarrierLoginRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CarrierLoginRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CarrierLoginRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CarrierLoginRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so every field begins at its empty value.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CarrierLoginRequest prototype) {
        // Copies the prototype's fields in through mergeFrom, which runs the VISIT case with the
        // merge visitor.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     **
     * 运营商认证登录
     * </pre>
     *
     * Protobuf type {@code com.jalvivio.chat.grpc.CarrierLoginRequest}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CarrierLoginRequest, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.CarrierLoginRequest)
            CarrierLoginRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.CarrierLoginRequest.newBuilder()
        private Builder() {
            // The builder starts out wrapping the shared DEFAULT_INSTANCE; copyOnWrite in each
            // setter gives it its own copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         **
         *令牌
         * </pre>
         *
         * <code>string token = 1;</code>
         */
        public String getToken() {
            return instance.getToken();
        }
        /**
         * <pre>
         **
         *令牌
         * </pre>
         *
         * <code>string token = 1;</code>
         */
        public ByteString
        getTokenBytes() {
            return instance.getTokenBytes();
        }
        /**
         * <pre>
         **
         *令牌
         * </pre>
         *
         * <code>string token = 1;</code>
         */
        public Builder setToken(
                String value) {
            // copyOnWrite must come before the write so that the default instance, or a message
            // already returned by build, is not changed.
            copyOnWrite();
            instance.setToken(value);
            return this;
        }
        /**
         * <pre>
         **
         *令牌
         * </pre>
         *
         * <code>string token = 1;</code>
         */
        public Builder clearToken() {
            copyOnWrite();
            instance.clearToken();
            return this;
        }
        /**
         * <pre>
         **
         *令牌
         * </pre>
         *
         * <code>string token = 1;</code>
         */
        public Builder setTokenBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTokenBytes(value);
            return this;
        }

        /**
         * <pre>
         ** 
         * 设备类型
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
         */
        public int getDeviceTypeValue() {
            return instance.getDeviceTypeValue();
        }
        /**
         * <pre>
         ** 
         * 设备类型
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
         */
        public Builder setDeviceTypeValue(int value) {
            // Accepts any int; a value DeviceType lacks is kept and read back as UNRECOGNIZED by
            // getDeviceType.
            copyOnWrite();
            instance.setDeviceTypeValue(value);
            return this;
        }
        /**
         * <pre>
         ** 
         * 设备类型
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
         */
        public DeviceType getDeviceType() {
            return instance.getDeviceType();
        }
        /**
         * <pre>
         ** 
         * 设备类型
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
         */
        public Builder setDeviceType(DeviceType value) {
            copyOnWrite();
            instance.setDeviceType(value);
            return this;
        }
        /**
         * <pre>
         ** 
         * 设备类型
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.DeviceType deviceType = 2;</code>
         */
        public Builder clearDeviceType() {
            copyOnWrite();
            instance.clearDeviceType();
            return this;
        }

        /**
         * <pre>
         ** 
         * 运营商
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
         */
        public int getCarrierValue() {
            return instance.getCarrierValue();
        }
        /**
         * <pre>
         ** 
         * 运营商
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
         */
        public Builder setCarrierValue(int value) {
            // Accepts any int; a value Carrier lacks is kept and read back as UNRECOGNIZED by
            // getCarrier.
            copyOnWrite();
            instance.setCarrierValue(value);
            return this;
        }
        /**
         * <pre>
         ** 
         * 运营商
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
         */
        public Carrier getCarrier() {
            return instance.getCarrier();
        }
        /**
         * <pre>
         ** 
         * 运营商
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
         */
        public Builder setCarrier(Carrier value) {
            copyOnWrite();
            instance.setCarrier(value);
            return this;
        }
        /**
         * <pre>
         ** 
         * 运营商
         * </pre>
         *
         * <code>.com.jalvivio.chat.grpc.Carrier carrier = 3;</code>
         */
        public Builder clearCarrier() {
            copyOnWrite();
            instance.clearCarrier();
            return this;
        }


        // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.CarrierLoginRequest)
    }
    /**
     * The protobuf-lite base class calls this one method for new instances, builders, merging,
     * stream parsing and the parser, choosing the case with method.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with empty fields, used as the target that parsing and
                // copyOnWrite fill.
                return new CarrierLoginRequest();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value, which the base class takes to mean the message is
                // initialized; the message has no required fields.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The message has no list or map fields to freeze, so nothing is done.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Combines this message with other field by field. Each visit call gets a presence
                // flag for both sides: non-empty for the string, non-zero for the ints. With the
                // merge visitor a field set in other replaces this one, so this token "a" and
                // other token "b" gives "b", while other token "" keeps "a".
                Visitor visitor = (Visitor) arg0;
                CarrierLoginRequest other = (CarrierLoginRequest) arg1;
                token_ = visitor.visitString(!token_.isEmpty(), token_,
                        !other.token_.isEmpty(), other.token_);
                deviceType_ = visitor.visitInt(deviceType_ != 0, deviceType_,
                        other.deviceType_ != 0, other.deviceType_);
                carrier_ = visitor.visitInt(carrier_ != 0, carrier_,
                        other.carrier_ != 0, other.carrier_);
                // Nothing more is done for the merge visitor; the assignments above already hold
                // the merged values.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Reads tag after tag until tag 0, which marks the end of input, or until
                // skipField returns false. A field that occurs again overwrites the earlier value.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are read past and dropped, so they do not stop
                                // parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException for
                                // invalid UTF-8.
                                String s = input.readStringRequireUtf8();

                                token_ = s;
                                break;
                            }
                            case 16: {
                                // The raw number is stored even when DeviceType does not declare
                                // it.
                                int rawValue = input.readEnum();

                                deviceType_ = rawValue;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();

                                // The raw number is stored even when Carrier does not declare it.
                                carrier_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked exceptions cannot leave dynamicMethod, so they are wrapped in
                        // RuntimeException; setUnfinishedMessage attaches the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM also falls through to this case once its loop ends, so a finished
            // stream merge returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Needs to synchronize on the class so that two parsers do not get
                // created.
                if (PARSER == null) { synchronized (CarrierLoginRequest.class) {
                    // Checked again inside the lock because another thread may have set PARSER
                    // between the first check and taking the lock; PARSER is volatile, so other
                    // threads see the parser fully built.
                    if (PARSER == null) {
                        PARSER =
                                new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                } }
                return PARSER;
            }
            default:
        }
        // Reached for any method value that none of the cases above returns for.
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:com.jalvivio.chat.grpc.CarrierLoginRequest)
    private volatile static Parser<CarrierLoginRequest> PARSER;

    /**
     * Shared prototype used by the parseFrom overloads, newBuilder, the Builder constructor and
     * the clear methods.
     */
    private static final CarrierLoginRequest DEFAULT_INSTANCE = new CarrierLoginRequest();

    static {
        // Runs once at class load, before getDefaultInstance can hand the prototype out.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CarrierLoginRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CarrierLoginRequest> parser() {
        // Returns the parser that the GET_PARSER case creates on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
