/*
 * Immutable Protobuf lite message carrying one UTF-8 string field, info_str, numbered 1, together
 * with its builder. Reads go straight to the field, and writes happen only through the Builder,
 * which copies its instance before each change so messages it has already built keep their values.
 * Serialisation leaves the string out when it is empty. Parsing fills it from tag 10 and skips
 * every other field. A shared immutable default instance backs the builders, the parse helpers and
 * the lazily created parser.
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
 * Protobuf type {@code AlipayAuthAccountResponse}
 */
public  final class AlipayAuthAccountResponse extends
        GeneratedMessageLite<AlipayAuthAccountResponse, AlipayAuthAccountResponse.Builder> implements
        AlipayAuthAccountResponseOrBuilder {
    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE and the static default. The string
     * starts empty, so writeTo and getSerializedSize can call isEmpty without a null test.
     */
    private AlipayAuthAccountResponse() {
        infoStr_ = "";
    }
    public static final int INFO_STR_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor sets it empty, both setters reject null, and parsing assigns a
     * string it has read.
     */
    private String infoStr_;
    /**
     * <code>string info_str = 1;</code>
     */
    public String getInfoStr() {
        return infoStr_;
    }
    /**
     * <code>string info_str = 1;</code>
     */
    public ByteString
    getInfoStrBytes() {
        // Encodes the string to UTF-8 again on each call, so "héllo" yields six bytes for five
        // characters.
        return ByteString.copyFromUtf8(infoStr_);
    }
    /**
     * <code>string info_str = 1;</code>
     */
    private void setInfoStr(
            String value) {
        // Null is refused here, which keeps the field non-null for writeTo, getSerializedSize and
        // merging.
        if (value == null) { throw new NullPointerException(); }

        infoStr_ = value;
    }
    /**
     * <code>string info_str = 1;</code>
     */
    private void clearInfoStr() {

        // Resets to the default instance's value, the empty string set in the constructor, which
        // writeTo then leaves out.
        infoStr_ = getDefaultInstance().getInfoStr();
    }
    /**
     * <code>string info_str = 1;</code>
     */
    private void setInfoStrBytes(
            ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Rejects bytes that are not valid UTF-8 before decoding, so an invalid sequence never
        // reaches the field.
        checkByteStringIsUtf8(value);

        infoStr_ = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty string is the field's default and is not written, so a message holding ""
        // serialises to zero bytes.
        if (!infoStr_.isEmpty()) {
            output.writeString(1, getInfoStr());
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed. After the first call the cached value is
        // returned, which stays correct because a built message no longer changes.
        if (size != -1) return size;

        size = 0;
        if (!infoStr_.isEmpty()) {
            // For "abc" this adds one tag byte, one length byte and three data bytes, giving 5.
            size += CodedOutputStream
                    .computeStringSize(1, getInfoStr());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes the default instance to the library, which creates a fresh
     * message and fills it through MERGE_FROM_STREAM. Malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static AlipayAuthAccountResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlipayAuthAccountResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlipayAuthAccountResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlipayAuthAccountResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlipayAuthAccountResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlipayAuthAccountResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix first and then exactly that many bytes, so several messages can be
     * read back to back from one stream.
     */
    public static AlipayAuthAccountResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AlipayAuthAccountResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AlipayAuthAccountResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlipayAuthAccountResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the shared default, so the builder begins with an empty info_str.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AlipayAuthAccountResponse prototype) {
        // Merges the prototype through the VISIT case. Because the builder starts empty, it ends
        // up holding the prototype's string whenever that string is non-empty.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code AlipayAuthAccountResponse}
     */
    public static  final class Builder extends
            GeneratedMessageLite.Builder<
                    AlipayAuthAccountResponse, Builder> implements
            AlipayAuthAccountResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.AlipayAuthAccountResponse.newBuilder()
        private Builder() {
            // The builder wraps a mutable copy of the default instance in instance, and its
            // getters read that copy directly.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string info_str = 1;</code>
         */
        public String getInfoStr() {
            return instance.getInfoStr();
        }
        /**
         * <code>string info_str = 1;</code>
         */
        public ByteString
        getInfoStrBytes() {
            return instance.getInfoStrBytes();
        }
        /**
         * <code>string info_str = 1;</code>
         */
        public Builder setInfoStr(
                String value) {
            // copyOnWrite must run before the change so that a message already returned by build()
            // is not altered by later setter calls.
            copyOnWrite();
            instance.setInfoStr(value);
            return this;
        }
        /**
         * <code>string info_str = 1;</code>
         */
        public Builder clearInfoStr() {
            copyOnWrite();
            instance.clearInfoStr();
            return this;
        }
        /**
         * <code>string info_str = 1;</code>
         */
        public Builder setInfoStrBytes(
                ByteString value) {
            copyOnWrite();
            instance.setInfoStrBytes(value);
            return this;
        }
    }

    /**
     * Single dispatch point the library calls for creating instances, checking initialization,
     * merging, parsing and looking up the parser. Any method type not handled here throws
     * UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlipayAuthAccountResponse();
            }
            case IS_INITIALIZED: {
                // Any non-null result counts as initialized, and with no required fields there is
                // nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because the only field is an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AlipayAuthAccountResponse other = (AlipayAuthAccountResponse) arg1;
                // Each side's presence flag is whether its string is non-empty. When merging, a
                // non-empty other value wins and an empty one keeps the current value, so merging
                // "" into "abc" leaves "abc".
                infoStr_ = visitor.visitString(!infoStr_.isEmpty(), infoStr_,
                        !other.infoStr_.isEmpty(), other.infoStr_);
                MergeFromVisitor
                        mergeFromVisitor = MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped. skipField returns false on an
                                // end-group tag, and that also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 =
                            // 10. Placing default above this case changes nothing, since Java
                            // matches case labels by value.
                            case 10: {
                                // Reading requires valid UTF-8, the same rule that setInfoStrBytes
                                // enforces.
                                String s = input.readStringRequireUtf8();

                                infoStr_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are wrapped in RuntimeException with the partly filled message
                    // attached, for the library to unwrap.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // The merge case has no return of its own, so after its loop control falls into this
            // case and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class: the volatile field lets later calls skip
                // the lock, and the inner check stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (AlipayAuthAccountResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AlipayAuthAccountResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new AlipayAuthAccountResponse();
        // Frozen before any use, because builders, parse calls and clearInfoStr all read from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AlipayAuthAccountResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AlipayAuthAccountResponse> PARSER;

    public static Parser<AlipayAuthAccountResponse> parser() {
        // Goes through GET_PARSER, so the parser is created on the first call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
