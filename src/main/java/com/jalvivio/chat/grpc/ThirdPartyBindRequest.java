/*
 * Holds the five values of a bind request (cellphone, verification code, temporary token, device
 * type and sensor original id) as a protobuf-lite message. Callers change values only through the
 * nested Builder, which copies the instance before each edit and forwards to the private setters
 * here. writeTo and getSerializedSize emit and measure fields 1 to 5 in order, skipping empty
 * strings and a device type equal to DEVICE_TYPE_ANDROID's number. dynamicMethod serves the
 * GeneratedMessageLite base with new instances, builders, merging, stream parsing and a lazily
 * built parser, all anchored on the shared DEFAULT_INSTANCE that the static block freezes.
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
 * Implements the OrBuilder interface so a built message and its Builder expose the same read
 * methods.
 */
public final class ThirdPartyBindRequest extends GeneratedMessageLite<ThirdPartyBindRequest, ThirdPartyBindRequest.Builder> implements ThirdPartyBindRequestOrBuilder {
    /**
     * These field numbers match the tags written in writeTo and read in the MERGE_FROM_STREAM
     * case; renumbering one makes bytes already encoded decode into the wrong field.
     */
    public static final int CELLPHONE_FIELD_NUMBER = 1;
    /**
     * One shared empty message: the starting point of every Builder, the prototype for every
     * parseFrom, and the value clear methods reset to.
     */
    private static final ThirdPartyBindRequest DEFAULT_INSTANCE = new ThirdPartyBindRequest();
    public static final int DEVICE_TYPE_FIELD_NUMBER = 4;
    /**
     * Volatile so the double-checked creation in the GET_PARSER case publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<ThirdPartyBindRequest> PARSER = null;
    public static final int SENSOR_ORIGINAL_ID_FIELD_NUMBER = 5;
    public static final int TEMPORARY_TOKEN_FIELD_NUMBER = 3;
    public static final int VERIFICATION_CODE_FIELD_NUMBER = 2;
    /**
     * String fields start as "" rather than null and the setters reject null, so the isEmpty
     * checks in writeTo and getSerializedSize never meet a null.
     */
    private String cellphone_ = "";
    /**
     * Raw enum number; it may hold a value DeviceType has no constant for, which getDeviceType
     * then reports as UNRECOGNIZED.
     */
    private int deviceType_;
    private String sensorOriginalId_ = "";
    private String temporaryToken_ = "";
    private String verificationCode_ = "";

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ThirdPartyBindRequest, Builder> implements ThirdPartyBindRequestOrBuilder {
        private Builder() {
            // The builder starts on the shared default; copyOnWrite in each mutator swaps in a
            // private copy first, so edits never reach DEFAULT_INSTANCE.
            super(ThirdPartyBindRequest.DEFAULT_INSTANCE);
        }

        public String getCellphone() {
            return ((ThirdPartyBindRequest) this.instance).getCellphone();
        }

        public ByteString getCellphoneBytes() {
            return ((ThirdPartyBindRequest) this.instance).getCellphoneBytes();
        }

        public Builder setCellphone(String value) {
            // Every mutator calls copyOnWrite before touching instance; skipping it would let an
            // edit change a message already handed out or the shared default.
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setCellphone(value);
            return this;
        }

        public Builder clearCellphone() {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).clearCellphone();
            return this;
        }

        public Builder setCellphoneBytes(ByteString value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setCellphoneBytes(value);
            return this;
        }

        public String getVerificationCode() {
            return ((ThirdPartyBindRequest) this.instance).getVerificationCode();
        }

        public ByteString getVerificationCodeBytes() {
            return ((ThirdPartyBindRequest) this.instance).getVerificationCodeBytes();
        }

        public Builder setVerificationCode(String value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setVerificationCode(value);
            return this;
        }

        public Builder clearVerificationCode() {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).clearVerificationCode();
            return this;
        }

        public Builder setVerificationCodeBytes(ByteString value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setVerificationCodeBytes(value);
            return this;
        }

        public String getTemporaryToken() {
            return ((ThirdPartyBindRequest) this.instance).getTemporaryToken();
        }

        public ByteString getTemporaryTokenBytes() {
            return ((ThirdPartyBindRequest) this.instance).getTemporaryTokenBytes();
        }

        public Builder setTemporaryToken(String value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setTemporaryToken(value);
            return this;
        }

        public Builder clearTemporaryToken() {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).clearTemporaryToken();
            return this;
        }

        public Builder setTemporaryTokenBytes(ByteString value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setTemporaryTokenBytes(value);
            return this;
        }

        public int getDeviceTypeValue() {
            return ((ThirdPartyBindRequest) this.instance).getDeviceTypeValue();
        }

        /**
         * Accepts any int with no range check, so numbers unknown to DeviceType can be stored and
         * are written out unchanged.
         */
        public Builder setDeviceTypeValue(int value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setDeviceTypeValue(value);
            return this;
        }

        public DeviceType getDeviceType() {
            return ((ThirdPartyBindRequest) this.instance).getDeviceType();
        }

        /**
         * Stores the constant's number; passing null throws NullPointerException in the private
         * setter.
         */
        public Builder setDeviceType(DeviceType value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setDeviceType(value);
            return this;
        }

        public Builder clearDeviceType() {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).clearDeviceType();
            return this;
        }

        public String getSensorOriginalId() {
            return ((ThirdPartyBindRequest) this.instance).getSensorOriginalId();
        }

        public ByteString getSensorOriginalIdBytes() {
            return ((ThirdPartyBindRequest) this.instance).getSensorOriginalIdBytes();
        }

        public Builder setSensorOriginalId(String value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setSensorOriginalId(value);
            return this;
        }

        public Builder clearSensorOriginalId() {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).clearSensorOriginalId();
            return this;
        }

        public Builder setSensorOriginalIdBytes(ByteString value) {
            copyOnWrite();
            ((ThirdPartyBindRequest) this.instance).setSensorOriginalIdBytes(value);
            return this;
        }
    }

    public String getCellphone() {
        return this.cellphone_;
    }

    public ByteString getCellphoneBytes() {
        // Encodes the String to UTF-8 on every call, so each call builds a new ByteString.
        return ByteString.copyFromUtf8(this.cellphone_);
    }

    /**
     * Private: only the Builder, after copyOnWrite, can reach it, which keeps a built message from
     * changing.
     */
    private void setCellphone(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.cellphone_ = value;
    }

    private void clearCellphone() {
        // Resets to the default instance's value, which stays "" because the default is frozen in
        // the static block and never set.
        this.cellphone_ = getDefaultInstance().getCellphone();
    }

    private void setCellphoneBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on bytes that are not valid UTF-8, so the field only ever holds text that
        // writeString can encode back.
        checkByteStringIsUtf8(value);
        this.cellphone_ = value.toStringUtf8();
    }

    public String getVerificationCode() {
        return this.verificationCode_;
    }

    public ByteString getVerificationCodeBytes() {
        return ByteString.copyFromUtf8(this.verificationCode_);
    }

    private void setVerificationCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.verificationCode_ = value;
    }

    private void clearVerificationCode() {
        this.verificationCode_ = getDefaultInstance().getVerificationCode();
    }

    private void setVerificationCodeBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.verificationCode_ = value.toStringUtf8();
    }

    public String getTemporaryToken() {
        return this.temporaryToken_;
    }

    public ByteString getTemporaryTokenBytes() {
        return ByteString.copyFromUtf8(this.temporaryToken_);
    }

    private void setTemporaryToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.temporaryToken_ = value;
    }

    private void clearTemporaryToken() {
        this.temporaryToken_ = getDefaultInstance().getTemporaryToken();
    }

    private void setTemporaryTokenBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.temporaryToken_ = value.toStringUtf8();
    }

    public int getDeviceTypeValue() {
        return this.deviceType_;
    }

    public DeviceType getDeviceType() {
        // Maps the raw number to a constant; forNumber yields null for a number with no constant,
        // e.g. one stored via setDeviceTypeValue, and that case becomes UNRECOGNIZED.
        DeviceType result = DeviceType.forNumber(this.deviceType_);
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }

    private void setDeviceTypeValue(int value) {
        this.deviceType_ = value;
    }

    private void setDeviceType(DeviceType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceType_ = value.getNumber();
    }

    private void clearDeviceType() {
        // Clears to raw 0, unlike the string fields, which clear to the default instance's value.
        this.deviceType_ = 0;
    }

    public String getSensorOriginalId() {
        return this.sensorOriginalId_;
    }

    public ByteString getSensorOriginalIdBytes() {
        return ByteString.copyFromUtf8(this.sensorOriginalId_);
    }

    private void setSensorOriginalId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.sensorOriginalId_ = value;
    }

    private void clearSensorOriginalId() {
        this.sensorOriginalId_ = getDefaultInstance().getSensorOriginalId();
    }

    private void setSensorOriginalIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.sensorOriginalId_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending number order and only those holding a non-default value, so an
     * all-empty message encodes to zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.cellphone_.isEmpty()) {
            output.writeString(1, getCellphone());
        }
        if (!this.verificationCode_.isEmpty()) {
            output.writeString(2, getVerificationCode());
        }
        if (!this.temporaryToken_.isEmpty()) {
            output.writeString(3, getTemporaryToken());
        }
        // A device type equal to DEVICE_TYPE_ANDROID's number is left out, so a reader sees the
        // field as absent and keeps its own initial value.
        if (this.deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            output.writeEnum(4, this.deviceType_);
        }
        if (!this.sensorOriginalId_.isEmpty()) {
            output.writeString(5, getSensorOriginalId());
        }
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is a cached result from an earlier
        // call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.cellphone_.isEmpty()) {
            // Each term counts tag, length prefix and UTF-8 bytes; e.g. cellphone "12345" costs 1
            // tag byte + 1 length byte + 5 = 7.
            size = 0 + CodedOutputStream.computeStringSize(1, getCellphone());
        }
        if (!this.verificationCode_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getVerificationCode());
        }
        if (!this.temporaryToken_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getTemporaryToken());
        }
        // Must use the same skip test as writeTo, or the reported size and the bytes written would
        // disagree.
        if (this.deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, this.deviceType_);
        }
        if (!this.sensorOriginalId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getSensorOriginalId());
        }
        // Cached so later calls, such as those made while writing a length-delimited message,
        // return without recounting.
        this.memoizedSerializedSize = size;
        return size;
    }

    public static ThirdPartyBindRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom variant delegates to the library with DEFAULT_INSTANCE as prototype,
        // which lands in the MERGE_FROM_STREAM case on a fresh mutable instance.
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ThirdPartyBindRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ThirdPartyBindRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ThirdPartyBindRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ThirdPartyBindRequest parseFrom(InputStream input) throws IOException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ThirdPartyBindRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ThirdPartyBindRequest parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can follow one another on one stream.
        return (ThirdPartyBindRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ThirdPartyBindRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ThirdPartyBindRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ThirdPartyBindRequest parseFrom(CodedInputStream input) throws IOException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ThirdPartyBindRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ThirdPartyBindRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the empty default gives a builder with every field unset.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ThirdPartyBindRequest prototype) {
        // Starts empty and merges the prototype in through the VISIT case; e.g. a prototype with
        // only cellphone "555" yields a builder whose cellphone is "555" and other fields empty.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single entry point the GeneratedMessageLite base uses for per-type operations; cases that
     * break instead of returning fall through to the final return of DEFAULT_INSTANCE.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThirdPartyBindRequest();
            case IS_INITIALIZED:
                // No field is required, so every message counts as initialized and a non-null
                // answer is given whatever the field values.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze: the fields are Strings and an int, with no nested lists or
                // maps.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor decides each field's result from both values and whether each side
                // is set, where set means non-empty for strings.
                Visitor visitor = (Visitor) arg0;
                ThirdPartyBindRequest other = (ThirdPartyBindRequest) arg1;
                this.cellphone_ = visitor.visitString(!this.cellphone_.isEmpty(), this.cellphone_, !other.cellphone_.isEmpty(), other.cellphone_);
                this.verificationCode_ = visitor.visitString(!this.verificationCode_.isEmpty(), this.verificationCode_, !other.verificationCode_.isEmpty(), other.verificationCode_);
                this.temporaryToken_ = visitor.visitString(!this.temporaryToken_.isEmpty(), this.temporaryToken_, !other.temporaryToken_.isEmpty(), other.temporaryToken_);
                // For the device type, set means non-zero.
                this.deviceType_ = visitor.visitInt(this.deviceType_ != 0, this.deviceType_, other.deviceType_ != 0, other.deviceType_);
                this.sensorOriginalId_ = visitor.visitString(!this.sensorOriginalId_.isEmpty(), this.sensorOriginalId_, !other.sensorOriginalId_.isEmpty(), other.sensorOriginalId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads tag after tag until end of input or an end-group tag; a field seen twice
                // keeps its last value.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // A tag is field number shifted left 3 bits ORed with the wire type:
                            // field 1 text gives 1<<3|2 = 10, field 4 varint gives 4<<3|0 = 32,
                            // field 5 text gives 42.
                            if (tag == 10) {
                                this.cellphone_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.verificationCode_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                this.temporaryToken_ = input.readStringRequireUtf8();
                            } else if (tag == 32) {
                                this.deviceType_ = input.readEnum();
                            } else if (tag == 42) {
                                this.sensorOriginalId_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // Tag 0 means the input is exhausted.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors travel in
                        // a RuntimeException that carries this partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into an
                        // InvalidProtocolBufferException so callers see a single error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Parsing fills this instance in place; the value returned afterwards is not the
                // result.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check keeps later calls lock-free,
                // and the second check inside the lock stops two threads from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (ThirdPartyBindRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed here is refused.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default once, before any builder or parser can use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ThirdPartyBindRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ThirdPartyBindRequest> parser() {
        // Goes through the GET_PARSER case, so it returns the same lazily created parser each
        // time.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
