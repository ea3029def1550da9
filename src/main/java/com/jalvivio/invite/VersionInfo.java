/*
 * Defines a protocol-buffer-lite message holding one string, startVersion, together with a builder
 * whose getters read from the instance it wraps. Parsing enters through the MERGE_FROM_STREAM
 * branch of dynamicMethod and writing through writeTo, and getSerializedSize repeats the same skip
 * rule so the cached size matches the output. An immutable DEFAULT_INSTANCE, created in the static
 * initializer, seeds new builders and the lazily built parser. An empty string is the default and
 * is never written.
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

public final class VersionInfo extends
        GeneratedMessageLite<VersionInfo,
                VersionInfo.VersionInfoBuilder> implements
        VersionInfoOrBuilder {
    private VersionInfo() {
        // Starts as "" so the isEmpty calls in writeTo, getSerializedSize and VISIT never meet
        // null.
        startVersion_ = "";
    }
    private String startVersion_;
    /**
     * <code>string start_version = 1;</code>
     * @return The startVersion.
     */
    public String getStartVersion() {
        return startVersion_;
    }
    /**
     * <code>string start_version = 1;</code>
     * @return The bytes for startVersion.
     */
    public ByteString getStartVersionBytes() {
        // Encodes a new UTF-8 ByteString on every call.
        return ByteString.copyFromUtf8(startVersion_);
    }
    /**
     * <code>string start_version = 1;</code>
     * @param value The startVersion to set.
     */
    private void setStartVersion(
            String value) {
        // Rejecting null keeps the field non-null for later isEmpty checks.
        if (value == null) {
            throw new NullPointerException();
        }

        startVersion_ = value;
    }
    /**
     * <code>string start_version = 1;</code>
     * @param value The bytes for startVersion to set.
     */
    private void setStartVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for invalid UTF-8 before decoding, so malformed bytes never become a string.
        checkByteStringIsUtf8(value);
        startVersion_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty means default, so a fresh instance serializes to zero bytes.
        if (!this.startVersion_.isEmpty()) {
            output.writeString(1, getStartVersion());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; later calls return the stored value.
        if (size != -1) return size;

        size = 0;
        if (!this.startVersion_.isEmpty()) {
            // For "1.2" this is 1 tag byte, 1 length byte and 3 data bytes, so 5.
            size += CodedOutputStream.computeStringSize(1, getStartVersion());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class VersionInfoBuilder extends
            GeneratedMessageLite.Builder<
                    VersionInfo, VersionInfoBuilder> implements
            VersionInfoOrBuilder {
        private VersionInfoBuilder() {
            // Starts from DEFAULT_INSTANCE, so startVersion reads "" until it is given a value.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string start_version = 1;</code>
         * @return The startVersion.
         */
        public String getStartVersion() {
            return instance.getStartVersion();
        }
        /**
         * <code>string start_version = 1;</code>
         * @return The bytes for startVersion.
         */
        public ByteString getStartVersionBytes() {
            return instance.getStartVersionBytes();
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionInfo();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; it has no required field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // A single String field has nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new VersionInfoBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                VersionInfo other = (VersionInfo) arg1;
                // The visitor receives each side's value and whether it is non-empty, and returns
                // the merged or compared result.
                startVersion_ = visitor.visitString(!startVersion_.isEmpty(), startVersion_,
                        !other.startVersion_.isEmpty(), other.startVersion_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 means end of input; tag 10 is field 1 with the length-delimited
                        // wire type (1*8+2).
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                startVersion_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and dropped; an end-group tag makes
                                // skipField return false and stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly read message attached, since
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so concurrent first callers end
                // up sharing one parser.
                Parser<VersionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<VersionInfo>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any operation not handled above.
        throw new UnsupportedOperationException();
    }

    private static final VersionInfo DEFAULT_INSTANCE;
    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new VersionInfo();
        // Marks the shared default read-only before builders or the parser use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<VersionInfo> PARSER;
}
