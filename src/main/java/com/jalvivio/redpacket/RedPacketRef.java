/*
 * Holds a reference to one red packet as a protobuf-lite message with three string fields:
 * redPacketId (field 1), tid (field 2) and fromAccid (field 3). The library's parser reaches
 * dynamicMethod's MERGE_FROM_STREAM branch, which fills the private fields. writeTo and
 * getSerializedSize emit only non-empty fields, in field-number order. A frozen DEFAULT_INSTANCE
 * seeds each Builder and the lazily built PARSER, and the Builder only exposes reads of its
 * working copy.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code RedPacketRef}
 */
public final class RedPacketRef extends
        GeneratedMessageLite<
                RedPacketRef, RedPacketRef.Builder> implements
    RedPacketRefOrBuilder {
    /**
     * All three strings start empty, which writeTo and the merge code treat as unset, so no field
     * is ever null on a new instance.
     */
    private RedPacketRef() {
        redPacketId_ = "";
        tid_ = "";
        fromAccid_ = "";
    }


    private String redPacketId_;
    /**
     * <pre>
     * 红包Id
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     */
    public String getRedPacketId() {
        return redPacketId_;
    }
    /**
     * <pre>
     * 红包Id
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     */
    public com.google.protobuf.ByteString
    getRedPacketIdBytes() {
        // Encodes a new UTF-8 ByteString on each call; nothing is cached.
        return com.google.protobuf.ByteString.copyFromUtf8(redPacketId_);
    }
    /**
     * <pre>
     * 红包Id
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     * @param value
     *        The redPacketId to set.
     */
    private void setRedPacketId(
            String value) {
        // Null is refused because the serialization and merge code call isEmpty on this field.
        if (value == null) {
            throw new NullPointerException();
        }

        redPacketId_ = value;
    }
    /**
     * <pre>
     * 红包Id
     * </pre>
     *
     * <code>string redPacketId = 1;</code>
     * @param value
     *        The bytes for redPacketId to set.
     */
    private void setRedPacketIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on invalid UTF-8, so only text decoded from well-formed bytes is stored.
        checkByteStringIsUtf8(value);
        redPacketId_ = value.toStringUtf8();
    }

    private String tid_;
    /**
     * <code>string tid = 2;</code>
     */
    public String getTid() {
        return tid_;
    }
    /**
     * <code>string tid = 2;</code>
     */
    public com.google.protobuf.ByteString
    getTidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(tid_);
    }
    /**
     * <code>string tid = 2;</code>
     * @param value
     *        The tid to set.
     */
    private void setTid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tid_ = value;
    }
    /**
     * <code>string tid = 2;</code>
     * @param value
     *        The bytes for tid to set.
     */
    private void setTidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        tid_ = value.toStringUtf8();
    }

    private String fromAccid_;
    /**
     * <pre>
     * 红包发送者accid
     * </pre>
     *
     * <code>string fromAccid = 3;</code>
     */
    public String getFromAccid() {
        return fromAccid_;
    }
    /**
     * <pre>
     * 红包发送者accid
     * </pre>
     *
     * <code>string fromAccid = 3;</code>
     */
    public com.google.protobuf.ByteString
    getFromAccidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(fromAccid_);
    }
    /**
     * <pre>
     * 红包发送者accid
     * </pre>
     *
     * <code>string fromAccid = 3;</code>
     * @param value
     *        The fromAccid to set.
     */
    private void setFromAccid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccid_ = value;
    }
    /**
     * <pre>
     * 红包发送者accid
     * </pre>
     *
     * <code>string fromAccid = 3;</code>
     * @param value
     *        The bytes for fromAccid to set.
     */
    private void setFromAccidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        fromAccid_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // An empty string is not written, so a reference with all three fields empty serializes to
        // zero bytes.
        if (!redPacketId_.isEmpty()) {
            output.writeString(1, getRedPacketId());
        }
        if (!tid_.isEmpty()) {
            output.writeString(2, getTid());
        }
        if (!fromAccid_.isEmpty()) {
            output.writeString(3, getFromAccid());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; after the first call the cached total is returned.
        if (size != -1) return size;

        size = 0;
        if (!redPacketId_.isEmpty()) {
            // For a redPacketId of "abc" this adds 5 bytes: a one-byte tag, a one-byte length and
            // three UTF-8 bytes.
            size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getRedPacketId());
        }
        if (!tid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getTid());
        }
        if (!fromAccid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getFromAccid());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Protobuf-lite dispatch entry: the method argument picks creation, freezing, building,
     * merging, parsing or parser lookup, and any other value throws UnsupportedOperationException.
     */
    @java.lang.Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RedPacketRef();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because the message holds only strings.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RedPacketRef other = (RedPacketRef) arg1;
                // With the merge visitor, a non-empty string in other replaces this one and an
                // empty one leaves this value as it is.
                redPacketId_ = visitor.visitString(!redPacketId_.isEmpty(), redPacketId_,
                        !other.redPacketId_.isEmpty(), other.redPacketId_);
                tid_ = visitor.visitString(!tid_.isEmpty(), tid_,
                        !other.tid_.isEmpty(), other.tid_);
                fromAccid_ = visitor.visitString(!fromAccid_.isEmpty(), fromAccid_,
                        !other.fromAccid_.isEmpty(), other.fromAccid_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input; tags 10, 18 and 26 are fields 1
                        // to 3 with wire type 2, and a repeated field keeps its last value.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                redPacketId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                tid_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                fromAccid_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and discarded; a false return on an
                                // end-group tag also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Parse and I/O errors both leave as a RuntimeException around an
                    // InvalidProtocolBufferException that carries the partly parsed message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached after a successful parse; the parsed values are in this instance,
                // not in the returned default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so only one parser is created
                // even under concurrent first calls.
                if (PARSER == null) {
                    synchronized (RedPacketRef.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<RedPacketRef>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final RedPacketRef DEFAULT_INSTANCE;
    static {
        // Created and frozen once at class load; getDefaultInstance, the parser and each Builder
        // share it.
        DEFAULT_INSTANCE = new RedPacketRef();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RedPacketRef getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RedPacketRef> PARSER;

    /**
     * Protobuf type {@code RedPacketRef}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RedPacketRef, Builder> implements
        RedPacketRefOrBuilder {
        /**
         * The working copy starts from the frozen default, and the getters below read it through
         * the base class's instance field.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 红包Id
         * </pre>
         *
         * <code>string redPacketId = 1;</code>
         */
        public String getRedPacketId() {
            return instance.getRedPacketId();
        }
        /**
         * <pre>
         * 红包Id
         * </pre>
         *
         * <code>string redPacketId = 1;</code>
         */
        public com.google.protobuf.ByteString
        getRedPacketIdBytes() {
            return instance.getRedPacketIdBytes();
        }


        /**
         * <code>string tid = 2;</code>
         */
        public String getTid() {
            return instance.getTid();
        }
        /**
         * <code>string tid = 2;</code>
         */
        public com.google.protobuf.ByteString
        getTidBytes() {
            return instance.getTidBytes();
        }


        /**
         * <pre>
         * 红包发送者accid
         * </pre>
         *
         * <code>string fromAccid = 3;</code>
         */
        public String getFromAccid() {
            return instance.getFromAccid();
        }
        /**
         * <pre>
         * 红包发送者accid
         * </pre>
         *
         * <code>string fromAccid = 3;</code>
         */
        public com.google.protobuf.ByteString
        getFromAccidBytes() {
            return instance.getFromAccidBytes();
        }

    }

}
