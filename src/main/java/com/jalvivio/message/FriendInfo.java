/*
 * Holds one friend entry as a protobuf lite message with four fields: a UTF-8 account id (field
 * 1), an int type (2), a UTF-8 description (3) and an int friend level (4). Values change only
 * through Builder, whose setters call copyOnWrite before writing through the private setters, so a
 * message already built is not altered. Encoding goes through writeTo and getSerializedSize, and
 * decoding goes through the MERGE_FROM_STREAM case of dynamicMethod. Both treat an empty string or
 * zero as unset, so such a field is left off the wire. New builders and the parser start from the
 * single DEFAULT_INSTANCE, which the static block makes immutable.
 */
package com.jalvivio.message;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class FriendInfo extends
        GeneratedMessageLite<FriendInfo, FriendInfo.Builder> implements
        FriendInfoOrBuilder {
    /**
     * <pre>
     *用户ID
     * </pre>
     */
    private String accId_ = "";
    /**
     * Field 2. Zero counts as unset and is never written.
     */
    private int type_;
    /**
     * <pre>
     *描述
     * </pre>
     */
    private String desc_ = "";

    /**
     * Field 4. Zero counts as unset and is never written.
     */
    private int friendLevel_;

    /**
     * Shared frozen instance that newBuilder, the Builder constructor, the parser and
     * GET_DEFAULT_INSTANCE all use.
     */
    private static final FriendInfo DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER. volatile lets the double-checked lock there hand a fully built
     * parser to other threads.
     */
    private static volatile com.google.protobuf.Parser<FriendInfo> PARSER;

    private FriendInfo() {
    }
    /**
     * <pre>
     *用户ID
     * </pre>
     */
    public String getAccId() {
        return accId_;
    }
    /**
     * <pre>
     *用户ID
     * </pre>
     */
    public com.google.protobuf.ByteString
    getAccIdBytes() {
        // Encodes the stored String again on every call, so each call returns a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(accId_);
    }
    /**
     * <pre>
     *用户ID
     * </pre>
     */
    private void setAccId(
            String value) {
        // Null is refused. The empty string is what counts as unset.
        if (value == null) {
            throw new NullPointerException();
        }

        accId_ = value;
    }
    /**
     * <pre>
     *用户ID
     * </pre>
     */

    private void setAccIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before converting, the same rule the parser
        // applies to this field.
        checkByteStringIsUtf8(value);

        accId_ = value.toStringUtf8();
    }

    public int getType() {
        return type_;
    }

    private void setType(int value) {

        // Any int is accepted. writeInt32 encodes a negative value as a 10-byte varint.
        type_ = value;
    }

    /**
     * <pre>
     *描述
     * </pre>
     */
    public String getDesc() {
        return desc_;
    }
    /**
     * <pre>
     *描述
     * </pre>
     */
    public com.google.protobuf.ByteString
    getDescBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(desc_);
    }
    /**
     * <pre>
     *描述
     * </pre>
     */
    private void setDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        desc_ = value;
    }
    /**
     * <pre>
     *描述
     * </pre>
     */

    private void setDescBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        desc_ = value.toStringUtf8();
    }

    public int getFriendLevel() {
        return friendLevel_;
    }

    private void setFriendLevel(int value) {
        friendLevel_ = value;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order, and each is skipped at its default, so a
        // message with every field unset writes zero bytes.
        if (!accId_.isEmpty()) {
            output.writeString(1, getAccId());
        }
        if (type_ != 0) {
            output.writeInt32(2, type_);
        }
        if (!desc_.isEmpty()) {
            output.writeString(3, getDesc());
        }
        if (friendLevel_ != 0) {
            output.writeInt32(4, friendLevel_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. The conditions below must match those in writeTo, or
        // the cached size will disagree with the bytes written.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!accId_.isEmpty()) {
            // Example: an accId of abc adds 5 bytes, which is 1 tag byte, 1 length byte and 3 data
            // bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getAccId());
        }
        if (type_ != 0) {
            // Example: a type of 5 adds 2 bytes, one for the tag and one for the varint.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, type_);
        }
        if (!desc_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getDesc());
        }
        if (friendLevel_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, friendLevel_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so a new builder has every field unset.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    FriendInfo, Builder> implements
            FriendInfoOrBuilder {
        // Construct using FriendInfo.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }




        /**
         * <pre>
         *用户ID
         * </pre>
         */
        public String getAccId() {
            return instance.getAccId();
        }
        /**
         * <pre>
         *用户ID
         * </pre>
         */
        public com.google.protobuf.ByteString
        getAccIdBytes() {
            return instance.getAccIdBytes();
        }
        /**
         * <pre>
         *用户ID
         * </pre>
         */
        public Builder setAccId(
                String value) {
            // copyOnWrite gives the builder its own instance before the change, so messages built
            // earlier keep their values.
            copyOnWrite();
            instance.setAccId(value);
            return this;
        }


        public int getType() {
            return instance.getType();
        }

        public Builder setType(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * <pre>
         *描述
         * </pre>
         */
        public String getDesc() {
            return instance.getDesc();
        }
        /**
         * <pre>
         *描述
         * </pre>
         */
        public com.google.protobuf.ByteString
        getDescBytes() {
            return instance.getDescBytes();
        }
        /**
         * <pre>
         *描述
         * </pre>
         */
        public Builder setDesc(
                String value) {
            copyOnWrite();
            instance.setDesc(value);
            return this;
        }

        public int getFriendLevel() {
            return instance.getFriendLevel();
        }

        public Builder setFriendLevel(int value) {
            copyOnWrite();
            instance.setFriendLevel(value);
            return this;
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each case handles one MethodToInvoke that GeneratedMessageLite asks of this type:
        // creating instances and builders, merging, parsing and returning the default instance or
        // the parser.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FriendInfo();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object without checking any field.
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
                FriendInfo other = (FriendInfo) arg1;
                // Each field is passed on both sides with a flag telling whether it differs from
                // its default, and the visitor decides which value is kept.
                accId_ = visitor.visitString(
                        !accId_.isEmpty(), accId_,
                        !other.accId_.isEmpty(), other.accId_);
                type_ = visitor.visitInt(
                        type_ != 0, type_,
                        other.type_ != 0, other.type_);
                desc_ = visitor.visitString(
                        !desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                friendLevel_ = visitor.visitInt(friendLevel_ != 0, friendLevel_, other.friendLevel_ != 0, other.friendLevel_);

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
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Listed first, but as in any Java switch it runs only when no case
                            // below matches. Unknown fields are skipped, and a false from
                            // skipField ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // string. readStringRequireUtf8 rejects invalid UTF-8.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                // If field 1 appears more than once, the last value read wins.
                                accId_ = s;
                                break;
                            }
                            // Tag 16 is field 2 as a varint (2 << 3 | 0).
                            case 16: {

                                type_ = input.readInt32();
                                break;
                            }
                            // Tag 26 is field 3, length-delimited (3 << 3 | 2).
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                desc_ = s;
                                break;
                            }
                            // Tag 32 is field 4 as a varint (4 << 3 | 0).
                            case 32: {
                                friendLevel_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked, carrying this partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into an InvalidProtocolBufferException with
                        // the partial message, so callers find one exception type inside the
                        // RuntimeException.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop control falls through
            // to here. The parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unlocked read keeps the common path cheap. The second check inside the lock
                // stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (FriendInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke not listed above ends here.
        throw new UnsupportedOperationException();
    }

    static {
        // Runs once when the class loads, so the default instance is frozen before any builder or
        // parser can use it.
        DEFAULT_INSTANCE = new FriendInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FriendInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
