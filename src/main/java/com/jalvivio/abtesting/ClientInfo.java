/*
 * Represents client details as a protocol-buffer message: a repeated list of feature names (field
 * 1), a client version string (field 2), a device type kept as a raw enum number (field 3) and a
 * model type string (field 4). Strings start empty and the list starts as the shared empty list;
 * writeTo and getSerializedSize skip empty strings and the DEVICE_TYPE_ANDROID number but write
 * every list element. dynamicMethod serves the runtime's requests to create, freeze, visit and
 * parse instances and to obtain the parser. One frozen DEFAULT_INSTANCE seeds Builders and the
 * parser.
 */
package com.jalvivio.abtesting;

import com.jalvivio.chat.grpc.DeviceType;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ClientInfo extends
        GeneratedMessageLite<ClientInfo, ClientInfo.Builder> implements
        ClientInfoOrBuilder {
    /**
     * Fields start as non-null empties, so serialization and visiting can call isEmpty and size
     * without null checks.
     */
    private ClientInfo() {
        featureNames_ = emptyProtobufList();
        clientVersion_ = "";
        modelType_ = "";
    }
    /**
     * Combined by OR during a merge in VISIT; no other code here reads or sets it.
     */
    private int bitField0;
    /**
     * Starts as the shared empty list, which is not modifiable, so parsing copies it before the
     * first add.
     */
    private Internal.ProtobufList<String> featureNames_;
    /**
     * <code>repeated string featureNames = 1;</code>
     */
    public List<String>
    getFeatureNamesList() {
        // Returns the backing list itself, not a copy; once MAKE_IMMUTABLE has run, that list is
        // frozen.
        return featureNames_;
    }
    /**
     * <code>repeated string featureNames = 1;</code>
     */
    public int getFeatureNamesCount() {
        return featureNames_.size();
    }
    private String clientVersion_;
    /**
     * <pre>
     *客户端version
     * </pre>
     *
     * <code>string clientVersion = 2;</code>
     */
    public String getClientVersion() {
        return clientVersion_;
    }
    /**
     * <pre>
     *客户端version
     * </pre>
     *
     * <code>string clientVersion = 2;</code>
     */
    public ByteString
    getClientVersionBytes() {
        // Encodes a fresh UTF-8 ByteString on every call; no bytes are cached.
        return ByteString.copyFromUtf8(clientVersion_);
    }
    /**
     * <pre>
     *客户端version
     * </pre>
     *
     * <code>string clientVersion = 2;</code>
     */
    private void setClientVersion(
            String value) {
        // Rejecting null keeps clientVersion_ non-null, which writeTo and VISIT rely on when they
        // call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        clientVersion_ = value;
    }
    /**
     * <pre>
     *客户端version
     * </pre>
     *
     * <code>string clientVersion = 2;</code>
     */
    private void setClientVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The bytes must be valid UTF-8 before they are decoded, so invalid input never reaches
        // the string field.
        checkByteStringIsUtf8(value);
        clientVersion_ = value.toStringUtf8();
    }

    /**
     * Raw wire number of field 3, kept even when DeviceType has no matching constant.
     */
    private int deviceType_;
    public int getDeviceTypeValue() {
        return deviceType_;
    }

    public DeviceType getDeviceType() {
        // Unknown numbers come back as UNRECOGNIZED, while getDeviceTypeValue still reports the
        // raw number.
        DeviceType result = DeviceType.forNumber(deviceType_);
        return result == null ? DeviceType.UNRECOGNIZED : result;
    }

    private void setDeviceTypeValue(int deviceType) {
        deviceType_ = deviceType;
    }

    private void setDeviceType(
            DeviceType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        deviceType_ = value.getNumber();
    }
    private String modelType_;
    /**
     * <pre>
     *机器型号
     * </pre>
     *
     * <code>string modelType = 4;</code>
     */
    public String getModelType() {
        return modelType_;
    }
    /**
     * <pre>
     *机器型号
     * </pre>
     *
     * <code>string modelType = 4;</code>
     */
    public ByteString
    getModelTypeBytes() {
        return ByteString.copyFromUtf8(modelType_);
    }
    /**
     * <pre>
     *机器型号
     * </pre>
     *
     * <code>string modelType = 4;</code>
     */
    private void setModelType(
            String value) {
        // Rejecting null keeps modelType_ non-null for the isEmpty checks in writeTo and VISIT.
        if (value == null) {
            throw new NullPointerException();
        }

        modelType_ = value;
    }
    /**
     * <pre>
     *机器型号
     * </pre>
     *
     * <code>string modelType = 4;</code>
     */
    private void setModelTypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same UTF-8 check as for the client version bytes.
        checkByteStringIsUtf8(value);
        modelType_ = value.toStringUtf8();

    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each element gets its own field 1 record, in list order; empty strings inside the list
        // are still written.
        for (int i = 0; i < featureNames_.size(); i++) {
            output.writeString(1, featureNames_.get(i));
        }
        if (!clientVersion_.isEmpty()) {
            output.writeString(2, getClientVersion());
        }
        // The device type is written only when its number differs from DEVICE_TYPE_ANDROID's.
        if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            output.writeEnum(3, deviceType_);
        }
        if (!modelType_.isEmpty()) {
            output.writeString(4, getModelType());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that, the cached value is
        // returned even if a field changes later.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            // Field 1 costs the summed length-prefixed payloads plus one tag byte per element,
            // since tag 10 fits in one byte; for ["ab", "c"] that is (1+2) + (1+1) = 5, plus 2 tag
            // bytes, 7 in total.
            int dataSize = 0;
            for (int i = 0; i < featureNames_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(featureNames_.get(i));
            }
            size += dataSize;
            size += 1 * getFeatureNamesList().size();
        }
        // These checks must match writeTo's, or the cached size and the written bytes will differ.
        if (!clientVersion_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getClientVersion());
        }
        if (deviceType_ != DeviceType.DEVICE_TYPE_ANDROID.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(3, deviceType_);
        }
        if (!modelType_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getModelType());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ClientInfo, Builder> implements
            ClientInfoOrBuilder {
        private Builder() {
            // The builder starts from the frozen default, and its getters read its working
            // instance.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated string featureNames = 1;</code>
         */
        public List<String>
        getFeatureNamesList() {
            // Wraps the instance's list so the builder's callers cannot change it through the
            // returned view.
            return Collections.unmodifiableList(
                    instance.getFeatureNamesList());
        }
        /**
         * <code>repeated string featureNames = 1;</code>
         */
        public int getFeatureNamesCount() {
            return instance.getFeatureNamesCount();
        }

        /**
         * <pre>
         *客户端version
         * </pre>
         *
         * <code>string clientVersion = 2;</code>
         */
        public String getClientVersion() {
            return instance.getClientVersion();
        }
        /**
         * <pre>
         *客户端version
         * </pre>
         *
         * <code>string clientVersion = 2;</code>
         */
        public ByteString
        getClientVersionBytes() {
            return instance.getClientVersionBytes();
        }

        public int getDeviceTypeValue() {
            return instance.getDeviceTypeValue();
        }

        public DeviceType getDeviceType() {
            return instance.getDeviceType();
        }

        /**
         * <pre>
         *机器型号
         * </pre>
         *
         * <code>string modelType = 4;</code>
         */
        public String getModelType() {
            return instance.getModelType();
        }
        /**
         * <pre>
         *机器型号
         * </pre>
         *
         * <code>string modelType = 4;</code>
         */
        public ByteString
        getModelTypeBytes() {
            return instance.getModelTypeBytes();
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ClientInfo();
            }
            case IS_INITIALIZED: {
                // No field is required, so no check is made and a non-null object is returned.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so that no more names can be added to an instance once it is
                // shared; the strings and the int need no freezing.
                featureNames_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ClientInfo other = (ClientInfo) arg1;
                // Both lists are handed whole to visitList, which decides how they combine.
                featureNames_= visitor.visitList(featureNames_, other.featureNames_);
                // Strings count as present only when non-empty and the device type only when
                // nonzero, so empty or zero values are treated as unset.
                clientVersion_ = visitor.visitString(
                        !clientVersion_.isEmpty(), clientVersion_,
                        !other.clientVersion_.isEmpty(), other.clientVersion_);
                deviceType_ = visitor.visitInt(deviceType_ != 0, deviceType_,
                        other.deviceType_ != 0, other.deviceType_);
                modelType_ = visitor.visitString(
                        !modelType_.isEmpty(), modelType_,
                        !other.modelType_.isEmpty(), other.modelType_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // The bit flags are combined only for a merge.
                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // 10, 18 and 34 are fields 1, 2 and 4 as length-delimited records ((field
                        // << 3) | 2, e.g. 4 << 3 | 2 = 34); 24 is field 3 as a varint (3 << 3 |
                        // 0).
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // readStringRequireUtf8 fails on invalid UTF-8, which ends the
                                // parse with an exception.
                                String s = input.readStringRequireUtf8();
                                // The list may be the shared empty list or a frozen one, so a
                                // mutable copy is taken before the first add; later elements
                                // append to that copy.
                                if (!featureNames_.isModifiable()) {
                                    featureNames_ =
                                            GeneratedMessageLite.mutableCopy(featureNames_);
                                }
                                featureNames_.add(s);
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                // A repeated occurrence of a single string field overwrites the
                                // earlier value, so the last one read wins.
                                clientVersion_ = s;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();

                                // Stored raw, so unknown device numbers survive a round trip.
                                deviceType_ = rawValue;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                modelType_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as unchecked exceptions that carry this
                        // partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached both directly and by falling through after a stream merge finishes,
                // which therefore also returns the default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field and the second test under the class lock make racing threads
                // share one parser.
                if (PARSER == null) {
                    synchronized (ClientInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ClientInfo DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen, which also freezes its empty list.
        DEFAULT_INSTANCE = new ClientInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ClientInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created on the first GET_PARSER request; being volatile, the double-checked read sees a
     * fully built parser.
     */
    private static volatile Parser<ClientInfo> PARSER;
}
