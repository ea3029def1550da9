/*
 * Protobuf-lite message carrying one int64 field, current_max_version, serialized proto3 style so
 * that a zero value writes no bytes. Its Builder reads the field from the instance it wraps, and
 * the value is filled by parsing in dynamicMethod's MERGE_FROM_STREAM case or by merging through
 * VISIT. writeTo and getSerializedSize skip zero in the same way, so the cached size matches the
 * output. dynamicMethod's other cases create instances, report initialization and lazily build the
 * shared parser from the frozen DEFAULT_INSTANCE.
 */
package com.jalvivio.message;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionInfo2 extends
        GeneratedMessageLite<
                VersionInfo2, VersionInfo2.Builder> implements
        VersionInfoOrBuilder2 {
    private VersionInfo2() {
    }

    private long currentMaxVersion_;

    /**
     * <code>int64 current_max_version = 1;</code>
     */
    public long getCurrentMaxVersion() {
        return currentMaxVersion_;
    }

    /**
     * <code>int64 current_max_version = 1;</code>
     */
    private void setCurrentMaxVersion(long value) {

        // Any long is accepted; 0 is the default and leaves field 1 off the wire.
        currentMaxVersion_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // A zero version writes nothing, so a default VersionInfo2 serializes to zero bytes.
        if (currentMaxVersion_ != 0L) {
            output.writeInt64(1, currentMaxVersion_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; later calls reuse the cached size.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (currentMaxVersion_ != 0L) {
            // Example: version 5 adds 2 bytes, 200 adds 3 because it needs a two-byte varint, and
            // any negative value adds 11.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, currentMaxVersion_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static VersionInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionInfo2();
            }
            case IS_INITIALIZED: {
                // A non-null result marks the message initialized; there are no required fields.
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
                VersionInfo2 other = (VersionInfo2) arg1;
                // With a merging visitor, a non-zero version in other replaces this one: this 4
                // with other 0 stays 4, and with other 7 it becomes 7.
                currentMaxVersion_ = visitor.visitLong(currentMaxVersion_ != 0L, currentMaxVersion_,
                        other.currentMaxVersion_ != 0L, other.currentMaxVersion_);
                Visitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reads until readTag() returns 0 at end of input; if field 1 repeats, the
                        // last value is kept.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // Tag 8 is field 1 (shifted left by 3) with wire type 0, a varint.
                                case 8: {

                                    currentMaxVersion_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    // Other fields are skipped; skipField returns false on an
                                    // end-group tag and that ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly read message is attached so callers can see what was parsed
                        // before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O errors are rewrapped as InvalidProtocolBufferException before
                        // being thrown.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // After the read loop, execution falls into this case, so MERGE_FROM_STREAM returns
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field with a second check under the lock ensures one parser is
                // built and seen by all threads.
                if (PARSER == null) {
                    synchronized (VersionInfo2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<VersionInfo2>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any other MethodToInvoke value is not supported.
        throw new UnsupportedOperationException();
    }


    private static final VersionInfo2 DEFAULT_INSTANCE;

    static {
        // Built and frozen at class load; it is the prototype for builders and the parser.
        DEFAULT_INSTANCE = new VersionInfo2();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile com.google.protobuf.Parser<VersionInfo2> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VersionInfo2, Builder> implements
            VersionInfoOrBuilder2 {
        private Builder() {
            // The runtime gives the builder its own mutable instance through NEW_MUTABLE_INSTANCE.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 current_max_version = 1;</code>
         */
        public long getCurrentMaxVersion() {
            // Reads from the builder's current instance.
            return instance.getCurrentMaxVersion();
        }
    }
}
