/*
 * Holds an article message with a numeric type and five strings (title, subtitle, body, icon and
 * url) and converts it to and from the protobuf wire format through the lite runtime. The public
 * getters serve reads, and the nested Builder forwards its getters to the instance it wraps.
 * Parsing runs in dynamicMethod's MERGE_FROM_STREAM case, while writeTo and getSerializedSize
 * produce output under the same rule: default values are left out. A shared immutable
 * DEFAULT_INSTANCE, built in the static block, is the template for the parser and every builder.
 */
package com.jalvivio.chat.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Article extends
        GeneratedMessageLite<Article,
                Article.Builder> implements
        ArticleOrBuilder {
    /**
     * Strings start empty rather than null so the isEmpty() tests need no null guard. type_ keeps
     * Java's default of 0, which is TEXT.
     */
    private Article() {
        title_ = "";
        subTitle_ = "";
        body_ = "";
        icon_ = "";
        url_ = "";
    }

    /**
     * Stores the raw number rather than a MessageType, so a number with no constant survives
     * parsing and stays readable through getTypeValue.
     */
    private int type_;
    public int getTypeValue() {
        return type_;
    }
    public MessageType getType() {
        // forNumber gives null for an unknown number, and that null is mapped to UNRECOGNIZED. For
        // example, a stored 9 reads as UNRECOGNIZED while getTypeValue still returns 9.
        MessageType result = MessageType.forNumber(type_);
        return result == null ? MessageType.UNRECOGNIZED : result;
    }
    /**
     * Accepts any int without checking, including numbers that have no MessageType constant.
     */
    private void setTypeValue(int value) {
        type_ = value;
    }
    private void setType(MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the constant's number, so UNRECOGNIZED stores -1.
        type_ = value.getNumber();
    }

    private String title_;
    public String getTitle() {
        return title_;
    }
    public ByteString
    getTitleBytes() {
        // Encodes to UTF-8 on every call instead of caching; the other Bytes getters below work
        // the same way.
        return ByteString.copyFromUtf8(title_);
    }
    private void setTitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        title_ = value;
    }
    private void setTitleBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, and title_ keeps its old
        // value; the other Bytes setters follow the same rule.
        checkByteStringIsUtf8(value);

        title_ = value.toStringUtf8();
    }

    private String subTitle_;
    public String getSubTitle() {
        return subTitle_;
    }
    public ByteString
    getSubTitleBytes() {
        return ByteString.copyFromUtf8(subTitle_);
    }
    private void setSubTitle(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        subTitle_ = value;
    }
    private void setSubTitleBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        subTitle_ = value.toStringUtf8();
    }

    private String body_;
    public String getBody() {
        return body_;
    }
    public ByteString
    getBodyBytes() {
        return ByteString.copyFromUtf8(body_);
    }
    private void setBody(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        body_ = value;
    }
    private void setBodyBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        body_ = value.toStringUtf8();
    }

    private String icon_;
    public String getIcon() {
        return icon_;
    }
    public ByteString
    getIconBytes() {
        return ByteString.copyFromUtf8(icon_);
    }
    private void setIcon(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        icon_ = value;
    }
    private void setIconBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        icon_ = value.toStringUtf8();
    }

    private String url_;
    public String getUrl() {
        return url_;
    }
    public ByteString
    getUrlBytes() {
        return ByteString.copyFromUtf8(url_);
    }
    private void setUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }
    private void setUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // 0 (TEXT) is the default and is not written, so a TEXT article with all strings empty
        // serializes to zero bytes. Any other number, including one with no constant, is written
        // as field 1.
        if (type_ != MessageType.TEXT.getNumber()) {
            output.writeEnum(1, type_);
        }
        // Strings follow in field order 2 to 6, each only when non-empty.
        if (!title_.isEmpty()) {
            output.writeString(2, getTitle());
        }
        if (!subTitle_.isEmpty()) {
            output.writeString(3, getSubTitle());
        }
        if (!body_.isEmpty()) {
            output.writeString(4, getBody());
        }
        if (!icon_.isEmpty()) {
            output.writeString(5, getIcon());
        }
        if (!url_.isEmpty()) {
            output.writeString(6, getUrl());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the cached total is returned.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Tests the same conditions as writeTo, so the size matches what is written. For example,
        // PICTURE (1) costs 1 tag byte + 1 varint byte = 2, and a title "Hi" adds 1 + 1 + 2 = 4,
        // giving 6. A negative number such as -1 takes a 10-byte varint.
        if (type_ != MessageType.TEXT.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, type_);
        }
        if (!title_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getTitle());
        }
        if (!subTitle_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getSubTitle());
        }
        if (!body_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getBody());
        }
        if (!icon_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getIcon());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getUrl());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The lite runtime calls this with an operation code. Each case creates an object, returns
     * shared state or works on this instance's fields.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Article();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; there are no required
                // fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // type_ counts as present when non-zero and each string when non-empty. The visitor
            // returns the value each field should take, so TEXT and empty strings count as unset.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Article other = (Article) arg1;
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                title_ = visitor.visitString(
                        !title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                subTitle_ = visitor.visitString(
                        !subTitle_.isEmpty(), subTitle_,
                        !other.subTitle_.isEmpty(), other.subTitle_);
                body_ = visitor.visitString(
                        !body_.isEmpty(), body_,
                        !other.body_.isEmpty(), other.body_);
                icon_ = visitor.visitString(
                        !icon_.isEmpty(), icon_,
                        !other.icon_.isEmpty(), other.icon_);
                url_ = visitor.visitString(
                        !url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                GeneratedMessageLite.MergeFromVisitor
                        mergeVisitor = GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until readTag returns 0 at end of input or skipField returns false.
                // Each known tag is (field number << 3) | wire type.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept, so they are absent if
                                // the message is written out again.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint, (1 << 3) | 0. The number is stored
                            // even when MessageType has no constant for it.
                            case 8: {
                                int rawValue = input.readEnum();

                                type_ = rawValue;
                                break;
                            }
                            // Tags 18, 26, 34, 42 and 50 are fields 2 to 6, length-delimited as (n
                            // << 3) | 2. Strings must be valid UTF-8, and a field seen twice keeps
                            // its last value.
                            case 18: {
                                title_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 26: {
                                subTitle_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 34: {
                                body_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 42: {
                                icon_ = input.readStringRequireUtf8();

                                break;
                            }
                            case 50: {
                                url_ = input.readStringRequireUtf8();

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message and wraps it in RuntimeException,
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class creates one parser even if several threads
                // ask at once. PARSER is volatile so the unlocked first read sees a complete
                // object.
                if (PARSER == null) {    synchronized (Article.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty article: type TEXT and every string "".
     */
    private static final Article DEFAULT_INSTANCE;
    static {
        Article defaultInstance = new Article();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen during class initialisation, before any other code can reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Article getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Article> PARSER;

    /**
     * getParserForType leads back into the GET_PARSER case.
     */
    public static com.google.protobuf.Parser<Article> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Article, Builder> implements
            ArticleOrBuilder {
        private Builder() {
            // Seeded from the default instance, so a fresh builder's getters report TEXT and empty
            // strings.
            super(DEFAULT_INSTANCE);
        }


        public int getTypeValue() {
            // May return a number with no MessageType constant, while getType maps such numbers to
            // UNRECOGNIZED.
            return instance.getTypeValue();
        }
        public MessageType getType() {
            return instance.getType();
        }

        public String getTitle() {
            return instance.getTitle();
        }
        public ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }

        public String getSubTitle() {
            return instance.getSubTitle();
        }
        public ByteString
        getSubTitleBytes() {
            return instance.getSubTitleBytes();
        }

        public String getBody() {
            return instance.getBody();
        }
        public ByteString
        getBodyBytes() {
            return instance.getBodyBytes();
        }

        public String getIcon() {
            return instance.getIcon();
        }
        public ByteString
        getIconBytes() {
            return instance.getIconBytes();
        }

        public String getUrl() {
            return instance.getUrl();
        }
        public ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
    }
}
