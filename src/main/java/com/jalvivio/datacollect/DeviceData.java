/*
 * A protobuf-lite message that carries one opaque bytes field, field 1, held as a ByteString. An
 * empty ByteString means the field is unset: writeTo and getSerializedSize skip it. Parsing keeps
 * the bytes of the last tag 10 seen. Values are set through DeviceDataBuilder, which copies the
 * instance before writing. The frozen defaultInstance seeds builders, the gRPC marshaller and the
 * lazily made parser.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

@SuppressWarnings("all")
final public class DeviceData extends
        GeneratedMessageLite<DeviceData, DeviceData.DeviceDataBuilder> implements DeviceDataOrBuilder {

    private DeviceData() {
        // Starts empty rather than null, so the isEmpty checks in writeTo and getSerializedSize
        // are always safe to call.
        deviceData = ByteString.EMPTY;
    }

    private static final DeviceData defaultInstance;

    static {
        defaultInstance = new DeviceData();
        defaultInstance.makeImmutable();
    }

    private ByteString deviceData;

    public ByteString getDeviceData() {
        return deviceData;
    }

    /**
     * Rejects null, so the field keeps its non-null invariant.
     */
    private void setDeviceData(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        deviceData = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty value is left out of the output entirely, so a default message encodes to zero
        // bytes.
        if (!deviceData.isEmpty()) {
            output.writeBytes(1, deviceData);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. Example: 3 bytes of data cost 1 tag byte, 1 length
        // byte and 3 bytes, so the result is 5, which is then cached.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!deviceData.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(1, deviceData);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static DeviceDataBuilder newBuilder() {
        // The builder starts from the empty default instance.
        return defaultInstance.toBuilder();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceData();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new DeviceDataBuilder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DeviceData other = (DeviceData) arg1;
                // Presence is judged by identity with ByteString.EMPTY, not by length. The visitor
                // then picks or combines the two values.
                deviceData = visitor.visitByteString(deviceData != ByteString.EMPTY,
                        deviceData, other.deviceData != ByteString.EMPTY, other.deviceData);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // 默认情况
                                default: {
                                    // Fields that are not recognised are skipped. A false result
                                    // from skipField (an end-group tag) stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 is field 1 with wire type 2 (1 << 3 | 2). A later occurrence
                                // overwrites an earlier one.
                                case 10: {
                                    deviceData = input.readBytes();
                                    break;
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message travels with the exception to the caller.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER, so one parser is built and
                // shared.
                if (PARSER == null) {
                    synchronized (DeviceData.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return PARSER;
        }
        // Reached for any MethodToInvoke value that no case handles.
        throw new UnsupportedOperationException();
    }

    public static DeviceData getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<DeviceData> PARSER;

    final public static class DeviceDataBuilder extends
            GeneratedMessageLite.Builder<DeviceData, DeviceDataBuilder> implements DeviceDataOrBuilder {
        /**
         * Private: builders come from newBuilder or NEW_BUILDER.
         */
        private DeviceDataBuilder() {
            super(defaultInstance);
        }

        public ByteString getDeviceData() {
            return instance.getDeviceData();
        }

        public DeviceDataBuilder setDeviceData2(ByteString value) {
            // copyOnWrite gives the builder its own mutable instance before the change. Messages
            // already built from it, and the shared default, stay unchanged.
            copyOnWrite();
            instance.setDeviceData(value);
            return this;
        }


    }


}
