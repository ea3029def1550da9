/*
 * Holds a chat image description made of two address strings, three 32-bit integers and two more
 * strings, and encodes it to and from the protobuf wire format through the lite runtime. Values
 * are set through Builder, whose mutators call copyOnWrite and then the private setters here, so a
 * message already built keeps its values. Serialization writes only fields that differ from their
 * defaults, and getSerializedSize caches its result. Parsing starts from DEFAULT_INSTANCE, obtains
 * a fresh mutable instance through dynamicMethod, and fills it tag by tag in the stream case
 * there.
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
 * Each field stays at an empty string or zero unless set, and those defaults are also what a field
 * missing from the wire reads back as.
 */
public final class ImageMessage extends
        GeneratedMessageLite<ImageMessage, ImageMessage.Builder> implements
        ImageMessageOrBuilder {
    /**
     * Starts every string at empty rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and the visitor never meet null; the ints start at zero by Java default.
     */
    private ImageMessage() {
        url_ = "";
        thumbnailUrl_ = "";
        ext_ = "";
        md5_ = "";
    }

    /**
     * Field number 1 is combined with wire type 2 into tag byte 10 (1 << 3 | 2), the value writeTo
     * emits and the stream parser matches.
     */
    public static final int URL_FIELD_NUMBER = 1;
    private String url_;

    public String getUrl() {
        return url_;
    }

    /**
     * Encodes a new ByteString from the String on each call; nothing is cached, so repeated calls
     * repeat the UTF-8 encoding.
     */
    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(url_);
    }

    /**
     * Reachable only through Builder.setUrl, which calls copyOnWrite first; a null argument throws
     * NullPointerException and leaves the field unchanged.
     */
    private void setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    private void clearUrl() {

        // The default instance's url is the empty string set in the constructor, so this resets
        // the field to empty, and the field is then left out of the encoding.
        url_ = getDefaultInstance().getUrl();
    }

    private void setUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 throw here before the assignment, so url_ keeps its old
        // value on bad input.
        checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();

    }


    /**
     * Tag for field 2 is 18 (2 << 3 | 2).
     */
    public static final int THUMBNAIL_URL_FIELD_NUMBER = 2;
    private String thumbnailUrl_;

    public String getThumbnailUrl() {
        return thumbnailUrl_;
    }

    public ByteString getThumbnailUrlBytes() {
        return ByteString.copyFromUtf8(thumbnailUrl_);
    }

    private void setThumbnailUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        thumbnailUrl_ = value;
    }

    private void clearThumbnailUrl() {

        thumbnailUrl_ = getDefaultInstance().getThumbnailUrl();
    }

    private void setThumbnailUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        thumbnailUrl_ = value.toStringUtf8();

    }


    /**
     * Field 3 is a varint, wire type 0, giving tag 24 (3 << 3 | 0).
     */
    public static final int SIZE_FIELD_NUMBER = 3;
    private int size_;

    public int getSize() {
        return size_;
    }

    /**
     * Accepts any int, negatives included; a negative value is encoded as a ten-byte varint
     * because int32 is sign-extended to 64 bits on the wire.
     */
    private void setSize(int value) {

        size_ = value;
    }

    private void clearSize() {

        size_ = 0;
    }


    /**
     * Tag 32 (4 << 3 | 0).
     */
    public static final int WIDTH_FIELD_NUMBER = 4;
    private int width_;

    public int getWidth() {
        return width_;
    }

    private void setWidth(int value) {

        width_ = value;
    }

    private void clearWidth() {

        width_ = 0;
    }


    /**
     * Tag 40 (5 << 3 | 0).
     */
    public static final int HEIGHT_FIELD_NUMBER = 5;
    private int height_;

    public int getHeight() {
        return height_;
    }

    private void setHeight(int value) {

        height_ = value;
    }

    private void clearHeight() {

        height_ = 0;
    }


    /**
     * Tag 50 (6 << 3 | 2).
     */
    public static final int EXT_FIELD_NUMBER = 6;
    private String ext_;

    public String getExt() {
        return ext_;
    }

    public ByteString getExtBytes() {
        return ByteString.copyFromUtf8(ext_);
    }

    private void setExt(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ext_ = value;
    }

    private void clearExt() {

        ext_ = getDefaultInstance().getExt();
    }

    private void setExtBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        ext_ = value.toStringUtf8();

    }


    /**
     * Tag 58 (7 << 3 | 2).
     */
    public static final int MD5_FIELD_NUMBER = 7;
    private String md5_;

    public String getMd5() {
        return md5_;
    }

    public ByteString getMd5Bytes() {
        return ByteString.copyFromUtf8(md5_);
    }

    private void setMd5(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        md5_ = value;
    }

    private void clearMd5() {

        md5_ = getDefaultInstance().getMd5();
    }

    /**
     * Same null and UTF-8 checks as the other byte setters; the value is stored as a String, not
     * as the given ByteString.
     */
    private void setMd5Bytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        md5_ = value.toStringUtf8();

    }


    /**
     * Writes fields in ascending field-number order and skips any at its default, so a message
     * with every field at default writes no bytes. The checks here must match those in
     * getSerializedSize, or the cached size would disagree with the bytes written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        if (!thumbnailUrl_.isEmpty()) {
            output.writeString(2, getThumbnailUrl());
        }
        // Zero is the proto3 default for int32 and is not written; a reader treats the missing
        // field as zero anyway.
        if (size_ != 0) {
            output.writeInt32(3, size_);
        }
        if (width_ != 0) {
            output.writeInt32(4, width_);
        }
        if (height_ != 0) {
            output.writeInt32(5, height_);
        }
        if (!ext_.isEmpty()) {
            output.writeString(6, getExt());
        }
        if (!md5_.isEmpty()) {
            output.writeString(7, getMd5());
        }
    }

    /**
     * Sums the same per-field sizes that writeTo produces; for example url "abc" costs 1 tag byte,
     * 1 length byte and 3 data bytes, 5 in total, and width 640 costs 1 tag byte plus a 2-byte
     * varint, 3 in total.
     */
    public int getSerializedSize() {
        // memoizedSerializedSize comes from the lite runtime and holds -1 until computed; reusing
        // it holds only because a built message's fields are not changed afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getUrl());
        }
        if (!thumbnailUrl_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getThumbnailUrl());
        }
        if (size_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, size_);
        }
        if (width_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, width_);
        }
        if (height_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, height_);
        }
        if (!ext_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getExt());
        }
        if (!md5_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getMd5());
        }
        // Stored so that later calls return at the -1 check without recomputing.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the runtime helper, which creates a new
     * instance and merges the input into it.
     */
    public static ImageMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImageMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImageMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImageMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImageMessage parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImageMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static ImageMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ImageMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImageMessage parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImageMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The Builder takes DEFAULT_INSTANCE as its template, and the working instance it edits is
     * separate from that shared default.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies each non-default field of prototype into the new builder through the merge visitor;
     * fields at their default in prototype stay at their default.
     */
    public static Builder newBuilder(ImageMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }


    /**
     * Each getter reads the working instance directly; each mutator calls copyOnWrite before
     * touching it and returns this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ImageMessage, Builder>
            implements
            ImageMessageOrBuilder {
        // Construct using com.jalvivio.chat.grpc.ImageMessage.newBuilder()
        private Builder() {
            // super receives the default instance as the template for the builder's working
            // instance.
            super(DEFAULT_INSTANCE);
        }


        public String getUrl() {
            return instance.getUrl();
        }

        public ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        public Builder setUrl(String value) {
            // Must come before the write: once build() has returned the working instance,
            // copyOnWrite replaces it with a copy so the built message keeps its values.
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        public Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }


        public String getThumbnailUrl() {
            return instance.getThumbnailUrl();
        }

        public ByteString getThumbnailUrlBytes() {
            return instance.getThumbnailUrlBytes();
        }

        public Builder setThumbnailUrl(String value) {
            copyOnWrite();
            instance.setThumbnailUrl(value);
            return this;
        }

        public Builder clearThumbnailUrl() {
            copyOnWrite();
            instance.clearThumbnailUrl();
            return this;
        }

        public Builder setThumbnailUrlBytes(ByteString value) {
            copyOnWrite();
            instance.setThumbnailUrlBytes(value);
            return this;
        }


        public int getSize() {
            return instance.getSize();
        }

        /**
         * Stores the value as given; setting zero has the same wire effect as clearSize.
         */
        public Builder setSize(int value) {
            copyOnWrite();
            instance.setSize(value);
            return this;
        }

        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }


        public int getWidth() {
            return instance.getWidth();
        }

        public Builder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }

        public Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }


        public int getHeight() {
            return instance.getHeight();
        }

        public Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        public Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }


        public String getExt() {
            return instance.getExt();
        }

        public ByteString getExtBytes() {
            return instance.getExtBytes();
        }

        public Builder setExt(String value) {
            copyOnWrite();
            instance.setExt(value);
            return this;
        }

        public Builder clearExt() {
            copyOnWrite();
            instance.clearExt();
            return this;
        }

        public Builder setExtBytes(ByteString value) {
            copyOnWrite();
            instance.setExtBytes(value);
            return this;
        }


        public String getMd5() {
            return instance.getMd5();
        }

        public ByteString getMd5Bytes() {
            return instance.getMd5Bytes();
        }

        public Builder setMd5(String value) {
            copyOnWrite();
            instance.setMd5(value);
            return this;
        }

        public Builder clearMd5() {
            copyOnWrite();
            instance.clearMd5();
            return this;
        }

        /**
         * Invalid UTF-8 throws from the instance setter after copyOnWrite has already run, so the
         * working instance may be copied but its md5 stays unchanged.
         */
        public Builder setMd5Bytes(ByteString value) {
            copyOnWrite();
            instance.setMd5Bytes(value);
            return this;
        }
    }

    /**
     * Single entry point through which the lite runtime asks for instances, builders, parsing and
     * merging; arg0 and arg1 mean different things per case and are cast accordingly.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ImageMessage();
            }
            // A non-null result tells the runtime that the message is initialized; with no
            // required fields there is nothing to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no repeated or nested fields to freeze, so nothing is done.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field goes through the visitor with a has-value flag per side, meaning a
            // non-empty string or a non-zero int; for a merge, this message's value is kept unless
            // the other side's value is non-default, so width 100 here and width 0 in other leaves
            // 100.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ImageMessage other = (ImageMessage) arg1;
                url_ = visitor.visitString(!url_.isEmpty(), url_, !other.url_.isEmpty(), other.url_);
                thumbnailUrl_ = visitor.visitString(!thumbnailUrl_.isEmpty(), thumbnailUrl_, !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
                size_ = visitor.visitInt(size_ != 0, size_, other.size_ != 0, other.size_);
                width_ = visitor.visitInt(width_ != 0, width_, other.width_ != 0, other.width_);
                height_ = visitor.visitInt(height_ != 0, height_, other.height_ != 0, other.height_);
                ext_ = visitor.visitString(!ext_.isEmpty(), ext_, !other.ext_.isEmpty(), other.ext_);
                md5_ = visitor.visitString(!md5_.isEmpty(), md5_, !other.md5_.isEmpty(), other.md5_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            // Reads tags until the end of input; because every case only assigns, a field repeated
            // in the input keeps its last value, so size 5 followed by size 9 yields 9.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop through case
                        // 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown fields are skipped and dropped; skipField returns false on
                            // an end-group tag, which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2; the string must be valid UTF-8
                            // or readStringRequireUtf8 throws.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                thumbnailUrl_ = s;
                                break;
                            }
                            // Tag 24 is field 3 as a varint; a field 3 sent with another wire type
                            // gives a different tag and is skipped by the default case.
                            case 24: {

                                size_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                width_ = input.readInt32();
                                break;
                            }
                            case 40: {

                                height_ = input.readInt32();
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                ext_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                md5_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in an unchecked exception carrying this partly filled instance
                        // as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into an InvalidProtocolBufferException
                        // with the same message before wrapping.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The stream case falls through to here after its loop and so returns
            // DEFAULT_INSTANCE; the parsed values remain in the fields of this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser lazily with double-checked locking; PARSER is volatile, so a
            // thread that sees it non-null also sees it fully constructed.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ImageMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any method value not handled above lands here.
        throw new UnsupportedOperationException();
    }


    /**
     * Built once at class load with empty strings and zeros; the clear methods, the parse helpers
     * and newBuilder all read from it.
     */
    private static final ImageMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ImageMessage();
        // Freezes the shared default through the MAKE_IMMUTABLE case so that it can be handed to
        // every caller.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ImageMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ImageMessage> PARSER;

    /**
     * Returns the same lazily created parser that the GET_PARSER case supplies.
     */
    public static com.google.protobuf.Parser<ImageMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
