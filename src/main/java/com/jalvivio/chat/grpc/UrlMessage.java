/*
 * Holds a link preview record made of four UTF-8 text fields and one link-type number, and
 * converts it to and from protobuf wire format. The message has no public setters: Builder changes
 * its own copy through copyOnWrite and then calls the private setters. writeTo and
 * getSerializedSize skip empty strings and a zero link type, and the size is cached after it is
 * first computed. The static parseFrom methods create a fresh instance through the
 * NEW_MUTABLE_INSTANCE case of dynamicMethod and fill it from the stream in MERGE_FROM_STREAM. One
 * frozen DEFAULT_INSTANCE is used to start builders, to reset cleared fields and to create the
 * parser.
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
 * Protobuf type {@code UrlMessage}
 */
public final class UrlMessage extends
        GeneratedMessageLite<UrlMessage, UrlMessage.Builder> implements
        UrlMessageOrBuilder {
    /**
     * Every string field starts as an empty string, so the isEmpty checks in writeTo,
     * getSerializedSize and the VISIT case never meet null. urlType_ keeps the int default 0,
     * which is NORMAL_LINK.
     */
    private UrlMessage() {
        title_ = "";
        desc_ = "";
        url_ = "";
        thumbnailUrl_ = "";
    }

    /**
     * Fields 1 to 4 are the protobuf numbers of the string fields and 5 is the link type. The same
     * numbers appear as literals in writeTo, getSerializedSize and the parse switch, so any change
     * must be made in all of them.
     */
    public static final int TITLE_FIELD_NUMBER = 1;
    private String title_;

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    public String getTitle() {
        return title_;
    }

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    public ByteString
    getTitleBytes() {
        // Encodes the stored String to UTF-8 on every call instead of caching the result. An empty
        // title gives an empty ByteString.
        return ByteString.copyFromUtf8(title_);
    }

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    private void setTitle(
            String value) {
        // Null is rejected at once because writeTo and getSerializedSize call isEmpty on this
        // field. Use clearTitle to unset the field.
        if (value == null) {
            throw new NullPointerException();
        }

        title_ = value;
    }

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    private void clearTitle() {

        // Resets the field to the default instance's value, the empty string, which writeTo then
        // leaves out of the output.
        title_ = getDefaultInstance().getTitle();
    }

    /**
     * <pre>
     * 标题
     * </pre>
     *
     * <code>string title = 1;</code>
     */
    private void setTitleBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding. The field therefore only holds
        // text that readStringRequireUtf8 would also accept when it is parsed back.
        checkByteStringIsUtf8(value);

        title_ = value.toStringUtf8();
    }

    public static final int DESC_FIELD_NUMBER = 2;
    /**
     * Follows the same rules as title_: it is never null, and an empty value counts as unset and
     * is not serialized.
     */
    private String desc_;

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    public String getDesc() {
        return desc_;
    }

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    public ByteString
    getDescBytes() {
        return ByteString.copyFromUtf8(desc_);
    }

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    private void setDesc(
            String value) {
        // Uses the same null rule as setTitle. The field must stay non-null for the isEmpty
        // checks.
        if (value == null) {
            throw new NullPointerException();
        }

        desc_ = value;
    }

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    private void clearDesc() {

        desc_ = getDefaultInstance().getDesc();
    }

    /**
     * <pre>
     * 描述
     * </pre>
     *
     * <code>string desc = 2;</code>
     */
    private void setDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Works like setTitleBytes: invalid UTF-8 fails here, before the field is changed.
        checkByteStringIsUtf8(value);

        desc_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 3;
    /**
     * Uses the same empty-means-unset rule as the other string fields.
     */
    private String url_;

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    public String getUrl() {
        return url_;
    }

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    public ByteString
    getUrlBytes() {
        return ByteString.copyFromUtf8(url_);
    }

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    private void setUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }

    /**
     * <pre>
     * 链接
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    private void setUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before url_ is assigned, so a failed call leaves the old value
        // in place.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    public static final int THUMBNAIL_URL_FIELD_NUMBER = 4;
    /**
     * Uses the same empty-means-unset rule as the other string fields.
     */
    private String thumbnailUrl_;

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    public String getThumbnailUrl() {
        return thumbnailUrl_;
    }

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    public ByteString
    getThumbnailUrlBytes() {
        return ByteString.copyFromUtf8(thumbnailUrl_);
    }

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    private void setThumbnailUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        thumbnailUrl_ = value;
    }

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    private void clearThumbnailUrl() {

        thumbnailUrl_ = getDefaultInstance().getThumbnailUrl();
    }

    /**
     * <pre>
     * 缩略图链接
     * </pre>
     *
     * <code>string thumbnail_url = 4;</code>
     */
    private void setThumbnailUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before thumbnailUrl_ is assigned.
        checkByteStringIsUtf8(value);

        thumbnailUrl_ = value.toStringUtf8();
    }

    public static final int URL_TYPE_FIELD_NUMBER = 5;
    /**
     * Stores the raw enum number, not a UrlType. A number that has no constant, such as 7 read
     * from input, therefore survives parsing and is written back unchanged.
     */
    private int urlType_;

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    public int getUrlTypeValue() {
        return urlType_;
    }

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    public UrlType getUrlType() {
        // forNumber gives null for a number with no constant, such as 7, and this method then
        // returns UNRECOGNIZED. getUrlTypeValue still returns 7 in that case.
        UrlType result = UrlType.forNumber(urlType_);
        return result == null ? UrlType.UNRECOGNIZED : result;
    }

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    private void setUrlTypeValue(int value) {
        // Accepts any int without checking. This is the only setter that can store a number with
        // no UrlType constant.
        urlType_ = value;
    }

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    private void setUrlType(UrlType value) {
        // Passing UNRECOGNIZED gets past this null check, but its getNumber then throws
        // IllegalArgumentException. An unknown number can only be stored through setUrlTypeValue.
        if (value == null) {
            throw new NullPointerException();
        }

        urlType_ = value.getNumber();
    }

    /**
     * <code>.UrlType url_type = 5;</code>
     */
    private void clearUrlType() {

        // Zero is NORMAL_LINK, the value that writeTo leaves out.
        urlType_ = 0;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields that equal their defaults (an empty string, or link type 0) are not written, so a
        // message with every field at its default serializes to zero bytes. Each non-empty string
        // is written as a tag, a length varint and its UTF-8 bytes.
        if (!title_.isEmpty()) {
            output.writeString(1, getTitle());
        }
        if (!desc_.isEmpty()) {
            output.writeString(2, getDesc());
        }
        if (!url_.isEmpty()) {
            output.writeString(3, getUrl());
        }
        if (!thumbnailUrl_.isEmpty()) {
            output.writeString(4, getThumbnailUrl());
        }
        // Compares against NORMAL_LINK's number, which is 0. The VISIT case makes the same test
        // with the literal 0.
        if (urlType_ != UrlType.NORMAL_LINK.getNumber()) {
            output.writeEnum(5, urlType_);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call and the cached total after that.
        // The cache is never cleared, because Builder changes its own copy through copyOnWrite and
        // never a message already handed out.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Must use the same skip conditions as writeTo, field by field. Otherwise the cached size
        // disagrees with the bytes written, and length-prefixed output breaks. Example: a title of
        // "ab" alone costs 1 tag byte + 1 length byte + 2 data bytes = 4.
        if (!title_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getTitle());
        }
        if (!desc_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getDesc());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getUrl());
        }
        if (!thumbnailUrl_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getThumbnailUrl());
        }
        if (urlType_ != UrlType.NORMAL_LINK.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(5, urlType_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the base class as the prototype. Parsing
     * builds a new instance through dynamicMethod and throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static UrlMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UrlMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UrlMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UrlMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UrlMessage parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UrlMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes. It returns null when the
     * stream is already at its end.
     */
    public static UrlMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UrlMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UrlMessage parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UrlMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance through the NEW_BUILDER case of dynamicMethod.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(
            UrlMessage prototype) {
        // Copies every non-default field of prototype into the new builder, following the VISIT
        // merge rules.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UrlMessage}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UrlMessage, Builder> implements
            UrlMessageOrBuilder {
        // Construct using com.jalvivio.chat.grpc.UrlMessage.newBuilder()
        private Builder() {
            // The builder's instance starts as DEFAULT_INSTANCE itself. The copyOnWrite in the
            // first setter call replaces it with a mutable copy, so the shared default is never
            // changed.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         */
        public String getTitle() {
            // Reads the builder's current instance, so values that have been set but not yet built
            // are visible.
            return instance.getTitle();
        }

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         */
        public ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         */
        public Builder setTitle(
                String value) {
            // copyOnWrite must run before the private setter. It gives this builder its own
            // instance, so later calls do not change a message that build returned earlier.
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         */
        public Builder clearTitle() {
            copyOnWrite();
            instance.clearTitle();
            return this;
        }

        /**
         * <pre>
         * 标题
         * </pre>
         *
         * <code>string title = 1;</code>
         */
        public Builder setTitleBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTitleBytes(value);
            return this;
        }


        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        public String getDesc() {
            return instance.getDesc();
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        public ByteString
        getDescBytes() {
            return instance.getDescBytes();
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        public Builder setDesc(
                String value) {
            copyOnWrite();
            instance.setDesc(value);
            return this;
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        public Builder clearDesc() {
            copyOnWrite();
            instance.clearDesc();
            return this;
        }

        /**
         * <pre>
         * 描述
         * </pre>
         *
         * <code>string desc = 2;</code>
         */
        public Builder setDescBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDescBytes(value);
            return this;
        }


        /**
         * <pre>
         * 链接
         * </pre>
         *
         * <code>string url = 3;</code>
         */
        public String getUrl() {
            return instance.getUrl();
        }

        /**
         * <pre>
         * 链接
         * </pre>
         *
         * <code>string url = 3;</code>
         */
        public ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }

        /**
         * <pre>
         * 链接
         * </pre>
         *
         * <code>string url = 3;</code>
         */
        public Builder setUrl(
                String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        /**
         * <pre>
         * 链接
         * </pre>
         *
         * <code>string url = 3;</code>
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        /**
         * <pre>
         * 链接
         * </pre>
         *
         * <code>string url = 3;</code>
         */
        public Builder setUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }


        /**
         * <pre>
         * 缩略图链接
         * </pre>
         *
         * <code>string thumbnail_url = 4;</code>
         */
        public String getThumbnailUrl() {
            return instance.getThumbnailUrl();
        }

        /**
         * <pre>
         * 缩略图链接
         * </pre>
         *
         * <code>string thumbnail_url = 4;</code>
         */
        public ByteString
        getThumbnailUrlBytes() {
            return instance.getThumbnailUrlBytes();
        }

        /**
         * <pre>
         * 缩略图链接
         * </pre>
         *
         * <code>string thumbnail_url = 4;</code>
         */
        public Builder setThumbnailUrl(
                String value) {
            copyOnWrite();
            instance.setThumbnailUrl(value);
            return this;
        }

        /**
         * <pre>
         * 缩略图链接
         * </pre>
         *
         * <code>string thumbnail_url = 4;</code>
         */
        public Builder clearThumbnailUrl() {
            copyOnWrite();
            instance.clearThumbnailUrl();
            return this;
        }

        /**
         * <pre>
         * 缩略图链接
         * </pre>
         *
         * <code>string thumbnail_url = 4;</code>
         */
        public Builder setThumbnailUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setThumbnailUrlBytes(value);
            return this;
        }


        /**
         * <code>.UrlType url_type = 5;</code>
         */
        public int getUrlTypeValue() {
            return instance.getUrlTypeValue();
        }

        /**
         * <code>.UrlType url_type = 5;</code>
         */
        public Builder setUrlTypeValue(int value) {
            // Stores any int, including numbers with no UrlType constant. getUrlType then reports
            // UNRECOGNIZED.
            copyOnWrite();
            instance.setUrlTypeValue(value);
            return this;
        }

        /**
         * <code>.UrlType url_type = 5;</code>
         */
        public UrlType getUrlType() {
            return instance.getUrlType();
        }

        /**
         * <code>.UrlType url_type = 5;</code>
         */
        public Builder setUrlType(UrlType value) {
            // Passing UNRECOGNIZED throws inside the private setter after copyOnWrite has run. The
            // copied values stay unchanged.
            copyOnWrite();
            instance.setUrlType(value);
            return this;
        }

        /**
         * <code>.UrlType url_type = 5;</code>
         */
        public Builder clearUrlType() {
            copyOnWrite();
            instance.clearUrlType();
            return this;
        }
    }

    /**
     * This is the single entry point the base class uses to get instances, builders, merges and
     * the parser. Each MethodToInvoke case returns what that operation needs, and any other case
     * throws UnsupportedOperationException.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UrlMessage();
            }
            case IS_INITIALIZED: {
                // The message has no required fields, so it is always initialized and a non-null
                // result is returned.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, because every field is a String or an int.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UrlMessage other = (UrlMessage) arg1;
                // In a merge, visitString keeps this value when the other's is empty and otherwise
                // takes the other's. For example, a title of "a" merged with "" stays "a", and
                // merged with "b" it becomes "b". Emptiness serves as the presence test, since
                // these fields have no has-flag.
                title_ = visitor.visitString(
                        !title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                desc_ = visitor.visitString(
                        !desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                url_ = visitor.visitString(
                        !url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                thumbnailUrl_ = visitor.visitString(
                        !thumbnailUrl_.isEmpty(), thumbnailUrl_,
                        !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
                // Zero counts as absent here, so merging in a message whose link type is
                // NORMAL_LINK cannot overwrite a nonzero link type.
                urlType_ = visitor.visitInt(urlType_ != 0, urlType_,
                        other.urlType_ != 0, other.urlType_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until the input ends. Tag 0 means there is no more input, and
                // skipField returns false on an end-group tag. When a field appears twice, the
                // later value overwrites the earlier one.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown field numbers are skipped and their data is discarded,
                                // so it is not kept for re-serialization.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Each tag is the field number shifted left three bits, plus the wire
                            // type. For example, 10 = 1<<3 | 2 is the length-delimited title, 18,
                            // 26 and 34 follow the same pattern for fields 2 to 4, and 40 = 5<<3 |
                            // 0 is the varint link type.
                            case 10: {
                                // Invalid UTF-8 makes this throw InvalidProtocolBufferException,
                                // which is caught below.
                                String s = input.readStringRequireUtf8();

                                title_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                desc_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                thumbnailUrl_ = s;
                                break;
                            }
                            case 40: {
                                // The raw number is stored even when UrlType has no constant for
                                // it. getUrlType then returns UNRECOGNIZED.
                                int rawValue = input.readEnum();

                                urlType_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries this partly filled instance and is wrapped in a
                        // RuntimeException. The base class parse path unwraps it back into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other IO errors become an InvalidProtocolBufferException with the same
                        // message, so callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through: merging ends by returning the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Because PARSER is volatile, the unlocked first check sees a fully built parser.
                // The second check inside the lock stops two threads that race here from each
                // creating one.
                if (PARSER == null) {    // double-checked locking
                    synchronized (UrlMessage.class) {
                        if (PARSER == null) {
                            // The parser gets a new mutable instance from DEFAULT_INSTANCE and
                            // merges the stream into it.
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }


    /**
     * Built once when the class loads and then frozen. Clear methods, builders and every parseFrom
     * overload depend on it.
     */
    private static final UrlMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new UrlMessage();
        // Freezing it makes the default instance read-only, so it can be shared by all builders
        // and parses.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static UrlMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UrlMessage> PARSER;

    /**
     * Goes through GET_PARSER, so the first call creates PARSER lazily.
     */
    public static Parser<UrlMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
