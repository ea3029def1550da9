/*
 * Holds a voice chat entry as five protobuf fields (url, text, duration, ext, md5) in an immutable
 * lite message whose fields are set only through its nested Builder or by parsing. Builder setters
 * call copyOnWrite and then the private setters on their own instance, so a message already handed
 * out is not altered. Serialization goes through writeTo and the memoized getSerializedSize. Every
 * parseFrom overload hands DEFAULT_INSTANCE to the protobuf runtime, which calls back into
 * dynamicMethod to create a mutable instance and fill it from the stream. Fields equal to their
 * default, empty string or zero, are left off the wire and read back as that default.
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

public final class VoiceMessage extends
        com.google.protobuf.GeneratedMessageLite<
                VoiceMessage, VoiceMessage.Builder> implements
        VoiceMessageOrBuilder {
    /**
     * Starts every string field at the empty string rather than null, which writeTo,
     * getSerializedSize and the VISIT merge rely on when they call isEmpty; duration_ keeps Java's
     * default 0.
     */
    private VoiceMessage() {
        url_ = "";
        text_ = "";
        ext_ = "";
        md5_ = "";
    }

    /**
     * Field numbers match the tags used on the wire: MERGE_FROM_STREAM's case labels are these
     * numbers shifted left three bits plus the wire type, e.g. url 1 with length-delimited type 2
     * gives 1*8+2 = 10.
     */
    public static final int URL_FIELD_NUMBER = 1;
    private String url_;

    /**
     * <code>string url = 1;</code>
     */
    public String getUrl() {
        return url_;
    }

    /**
     * Encodes url_ to UTF-8 on every call and returns a new ByteString each time, because the
     * message stores only the String form.
     */
    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(url_);
    }

    /**
     * <code>string url = 1;</code>
     */
    private void setUrl(
            String value) {
        // Null is rejected here because writeTo, getSerializedSize and the merge call isEmpty on
        // the field and would otherwise fail later, far from the setter.
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    /**
     * <code>string url = 1;</code>
     */
    private void clearUrl() {

        // Resets to the default instance's value, which the constructor made the empty string.
        url_ = getDefaultInstance().getUrl();
    }

    /**
     * <code>string url = 1;</code>
     */
    private void setUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte strings that are not valid UTF-8 before decoding, so the stored String
        // re-encodes to the same bytes.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    public static final int TEXT_FIELD_NUMBER = 2;
    private String text_;

    /**
     * <code>string text = 2;</code>
     */
    public String getText() {
        return text_;
    }

    public ByteString getTextBytes() {
        return ByteString.copyFromUtf8(text_);
    }

    /**
     * <code>string text = 2;</code>
     */
    private void setText(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        text_ = value;
    }

    /**
     * <code>string text = 2;</code>
     */
    private void clearText() {

        text_ = getDefaultInstance().getText();
    }

    /**
     * <code>string text = 2;</code>
     */
    private void setTextBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same UTF-8 check as for url, applied before text_ is replaced.
        checkByteStringIsUtf8(value);

        text_ = value.toStringUtf8();
    }

    public static final int DURATION_FIELD_NUMBER = 3;
    /**
     * Plain int32 with no range check: negative values are stored as given, and on the wire a
     * negative int32 takes ten bytes as a varint.
     */
    private int duration_;

    /**
     * <code>int32 duration = 3;</code>
     */
    public int getDuration() {
        return duration_;
    }

    /**
     * <code>int32 duration = 3;</code>
     */
    private void setDuration(int value) {

        duration_ = value;
    }

    /**
     * <code>int32 duration = 3;</code>
     */
    private void clearDuration() {

        // Cleared to 0 directly, the same value the default instance holds, so writeTo then omits
        // the field.
        duration_ = 0;
    }

    public static final int EXT_FIELD_NUMBER = 4;
    private String ext_;

    /**
     * <code>string ext = 4;</code>
     */
    public String getExt() {
        return ext_;
    }

    public ByteString getExtBytes() {
        return ByteString.copyFromUtf8(ext_);
    }

    /**
     * <code>string ext = 4;</code>
     */
    private void setExt(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ext_ = value;
    }

    /**
     * <code>string ext = 4;</code>
     */
    private void clearExt() {

        ext_ = getDefaultInstance().getExt();
    }

    /**
     * <code>string ext = 4;</code>
     */
    private void setExtBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws here, before ext_ is touched, so the old value stays.
        checkByteStringIsUtf8(value);

        ext_ = value.toStringUtf8();
    }

    public static final int MD5_FIELD_NUMBER = 5;
    private String md5_;

    /**
     * <code>string md5 = 5;</code>
     */
    public String getMd5() {
        return md5_;
    }

    public ByteString getMd5Bytes() {
        return ByteString.copyFromUtf8(md5_);
    }

    /**
     * <code>string md5 = 5;</code>
     */
    private void setMd5(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        md5_ = value;
    }

    /**
     * <code>string md5 = 5;</code>
     */
    private void clearMd5() {

        md5_ = getDefaultInstance().getMd5();
    }

    /**
     * <code>string md5 = 5;</code>
     */
    private void setMd5Bytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        md5_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when it differs from its default, in field-number order; a
        // message with all defaults writes zero bytes.
        if (!url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        if (!text_.isEmpty()) {
            output.writeString(2, getText());
        }
        if (duration_ != 0) {
            output.writeInt32(3, duration_);
        }
        if (!ext_.isEmpty()) {
            output.writeString(4, getExt());
        }
        if (!md5_.isEmpty()) {
            output.writeString(5, getMd5());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call; after that the cached total is
        // returned, which stays correct because a built message is not changed afterward.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Worked example: url "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5, and
        // duration 300 adds 1 tag byte + 2 varint bytes = 3, for a total of 8.
        size = 0;
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getUrl());
        }
        if (!text_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getText());
        }
        if (duration_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, duration_);
        }
        if (!ext_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getExt());
        }
        if (!md5_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getMd5());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE as the template; the runtime builds the result
     * through dynamicMethod's NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM cases.
     */
    public static VoiceMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoiceMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoiceMessage parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VoiceMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VoiceMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VoiceMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can be read back-to-back from one stream; at end of stream it returns null.
     */
    public static VoiceMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static VoiceMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VoiceMessage parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VoiceMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE; the builder's copyOnWrite makes its own mutable copy before
     * the first change, so the shared default is not modified.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies prototype in by merging: only its non-empty strings and non-zero duration are taken,
     * which here means all its set fields since the builder starts from defaults.
     */
    public static Builder newBuilder(VoiceMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end over a VoiceMessage held in instance; each setter first copies that
     * instance if needed, then calls the matching private setter, so the null and UTF-8 checks
     * live in one place.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    VoiceMessage, Builder> implements
            VoiceMessageOrBuilder {
        // Construct using com.jalvivio.chat.grpc.VoiceMessage.newBuilder()
        private Builder() {
            // Begins by sharing DEFAULT_INSTANCE; copyOnWrite replaces it with a private copy
            // before any write.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string url = 1;</code>
         */
        public String getUrl() {
            return instance.getUrl();
        }

        public ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        /**
         * <code>string url = 1;</code>
         */
        public Builder setUrl(String value) {
            // Must precede the private setter: it ensures instance is a private mutable copy, so a
            // VoiceMessage returned earlier by build keeps its values.
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        /**
         * <code>string url = 1;</code>
         */
        public Builder setUrlBytes(
                ByteString value) {
            // Invalid UTF-8 makes the private setter throw after the copy, leaving url unchanged
            // in the builder.
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>string text = 2;</code>
         */
        public String getText() {
            return instance.getText();
        }

        public ByteString getTextBytes() {
            return instance.getTextBytes();
        }

        /**
         * <code>string text = 2;</code>
         */
        public Builder setText(String value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }

        /**
         * <code>string text = 2;</code>
         */
        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }

        /**
         * <code>string text = 2;</code>
         */
        public Builder setTextBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTextBytes(value);
            return this;
        }

        /**
         * <code>int32 duration = 3;</code>
         */
        public int getDuration() {
            return instance.getDuration();
        }

        /**
         * <code>int32 duration = 3;</code>
         */
        public Builder setDuration(int value) {
            // Any int is accepted; once serialized, 0 cannot be told apart from a cleared
            // duration.
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        /**
         * <code>int32 duration = 3;</code>
         */
        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

        /**
         * <code>string ext = 4;</code>
         */
        public String getExt() {
            return instance.getExt();
        }

        public ByteString getExtBytes() {
            return instance.getExtBytes();
        }

        /**
         * <code>string ext = 4;</code>
         */
        public Builder setExt(String value) {
            copyOnWrite();
            instance.setExt(value);
            return this;
        }

        /**
         * <code>string ext = 4;</code>
         */
        public Builder clearExt() {
            copyOnWrite();
            instance.clearExt();
            return this;
        }

        /**
         * <code>string ext = 4;</code>
         */
        public Builder setExtBytes(
                ByteString value) {
            copyOnWrite();
            instance.setExtBytes(value);
            return this;
        }

        /**
         * <code>string md5 = 5;</code>
         */
        public String getMd5() {
            return instance.getMd5();
        }

        public ByteString getMd5Bytes() {
            return instance.getMd5Bytes();
        }

        /**
         * <code>string md5 = 5;</code>
         */
        public Builder setMd5(String value) {
            copyOnWrite();
            instance.setMd5(value);
            return this;
        }

        /**
         * <code>string md5 = 5;</code>
         */
        public Builder clearMd5() {
            copyOnWrite();
            instance.clearMd5();
            return this;
        }

        /**
         * <code>string md5 = 5;</code>
         */
        public Builder setMd5Bytes(
                ByteString value) {
            copyOnWrite();
            instance.setMd5Bytes(value);
            return this;
        }
    }

    /**
     * Single entry point the lite runtime calls for instance creation, merging, parsing and parser
     * lookup; the MethodToInvoke value selects the branch and arg0/arg1 carry its inputs.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VoiceMessage();
            }
            // A non-null result tells the runtime the message is initialized; with no required
            // fields that holds for every instance.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing to freeze: the fields are four Strings and an int, none of them mutable
            // collections.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each visit call receives whether this and other hold a non-default value, so the
            // visitor can choose; under a merge, other's non-empty value replaces this one and an
            // empty one leaves this unchanged.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                VoiceMessage other = (VoiceMessage) arg1;
                url_ = visitor.visitString(
                        !url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                text_ = visitor.visitString(
                        !text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                duration_ = visitor.visitInt(
                        duration_ != 0, duration_,
                        other.duration_ != 0, other.duration_);
                ext_ = visitor.visitString(
                        !ext_.isEmpty(), ext_,
                        !other.ext_.isEmpty(), other.ext_);
                md5_ = visitor.visitString(
                        !md5_.isEmpty(), md5_,
                        !other.md5_.isEmpty(), other.md5_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Loops until readTag returns 0 at end of input, or until skipField reports an
                    // end-group tag.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags, including known field numbers with an unexpected wire
                            // type, are skipped and their data dropped.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag = field number * 8 + wire type: 10 is field 1 length-delimited,
                            // 18 field 2, 24 field 3 varint, 34 field 4, 42 field 5.
                            case 10: {
                                // Fails on invalid UTF-8; a field seen twice overwrites the
                                // earlier value, so the last occurrence in the stream wins.
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                text_ = s;
                                break;
                            }
                            case 24: {

                                duration_ = input.readInt32();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                ext_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                md5_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave the loop wrapped in RuntimeException, with this partly
                    // filled message attached as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors become an InvalidProtocolBufferException with the same
                    // message text before the same wrapping.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return, so after a finished read control falls through into
            // this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation: PARSER is volatile, so the lock is taken only while it
                // is still null and only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (VoiceMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            // Any other MethodToInvoke value is unsupported.
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }


    private static final VoiceMessage DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen; the clear methods, every parse and every new
        // builder start from it.
        DEFAULT_INSTANCE = new VoiceMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VoiceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VoiceMessage> PARSER;

    /**
     * Returns the same lazily created PARSER, reached through the GET_PARSER case.
     */
    public static Parser<VoiceMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
