/*
 * Holds a record of text, integer, long, byte and enum status fields as an immutable protobuf-lite
 * message, with a nested Builder for edits. Readers use the public getters, while the private
 * setters are reached only through the Builder, which calls copyOnWrite before each change. Output
 * goes through writeTo and the cached getSerializedSize, and both skip fields holding their
 * default value. Parsing, merging, builder creation and parser creation are dispatched by the
 * runtime through dynamicMethod. A frozen shared default instance, made immutable in the static
 * block, seeds newBuilder and the parser.
 */
package com.jalvivio.emoji;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PackInfo extends GeneratedMessageLite<PackInfo, PackInfo.Builder> implements PackInfoOrBuilder {
    /**
     * Shared empty message that every Builder starts from and the parser copies; it is frozen once
     * at class load and never changed afterwards.
     */
    private static final PackInfo defaultInstance = new PackInfo();
    /**
     * Created lazily on the first GET_PARSER request. Volatile so that the double-checked locking
     * in dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<PackInfo> parser;
    /**
     * Field values start at the proto3 defaults (zero, empty string, empty bytes); a field at its
     * default is treated as unset and is not written.
     */
    private int count_;
    private long createdAt_;
    private ByteString icon_ = ByteString.EMPTY;
    private ByteString iconSelect_ = ByteString.EMPTY;
    private long size_;
    private int sort_;
    /**
     * Stores the raw enum number rather than an EmojiStatus, so a number this build does not know
     * still survives a parse and re-serialize round trip.
     */
    private int statusValue_;
    private long updateAt_;
    private String packId_ = "";
    private String name_ = "";
    private String desc_ = "";
    private String author_ = "";
    private String thumbnailUrl_ = "";

    static {
        // Freezing the default instance lets builders and parsers share it without copying; writes
        // go to a copy made by copyOnWrite.
        defaultInstance.makeImmutable();
    }

    /**
     * Private so that instances come only from the default instance, the Builder or the parser.
     */
    private PackInfo() {
    }

    public static PackInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static Parser<PackInfo> parser() {
        // Delegates to dynamicMethod with GET_PARSER, which builds the parser once and caches it.
        return defaultInstance.getParserForType();
    }

    public static Builder newBuilder() {
        // The returned Builder points at the shared default until its first setter call copies it.
        return defaultInstance.toBuilder();
    }

    public String getPackId() {
        return this.packId_;
    }

    public ByteString getPackIdBytes() {
        // Encodes the stored String to UTF-8 on every call, so each call allocates a new
        // ByteString.
        return ByteString.copyFromUtf8(this.packId_);
    }

    /**
     * Private: only the nested Builder calls this, after copyOnWrite, so a built message is not
     * changed through the public API. Null is rejected, because null would break the isEmpty
     * checks in writeTo.
     */
    private void setPackId(String value) {
        if (value != null) {
            this.packId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same as setPackId, but takes raw bytes that must decode as UTF-8.
     */
    private void setPackIdBytes(ByteString value) {
        if (value != null) {
            // Rejects byte sequences that are not valid UTF-8 before decoding, matching the UTF-8
            // check the parser applies to field 1.
            checkByteStringIsUtf8(value);
            this.packId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setNameBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getDesc() {
        return this.desc_;
    }

    public ByteString getDescBytes() {
        return ByteString.copyFromUtf8(this.desc_);
    }

    private void setDesc(String value) {
        if (value != null) {
            this.desc_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setDescBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.desc_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getAuthor() {
        return this.author_;
    }

    public ByteString getAuthorBytes() {
        return ByteString.copyFromUtf8(this.author_);
    }

    private void setAuthor(String value) {
        if (value != null) {
            this.author_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAuthorBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.author_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public int getCount() {
        return this.count_;
    }

    private void setCount(int value) {
        this.count_ = value;
    }

    public long getSize() {
        return this.size_;
    }

    private void setSize(long value) {
        this.size_ = value;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl_;
    }

    public ByteString getThumbnailUrlBytes() {
        return ByteString.copyFromUtf8(this.thumbnailUrl_);
    }

    private void setThumbnailUrl(String value) {
        if (value != null) {
            this.thumbnailUrl_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setThumbnailUrlBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.thumbnailUrl_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Returns the stored ByteString itself; no copy is made.
     */
    public ByteString getIcon() {
        return this.icon_;
    }

    private void setIcon(ByteString value) {
        if (value != null) {
            this.icon_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public ByteString getIconSelect() {
        return this.iconSelect_;
    }

    private void setIconSelect(ByteString value) {
        if (value != null) {
            this.iconSelect_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public int getSort() {
        return this.sort_;
    }

    private void setSort(int value) {
        this.sort_ = value;
    }

    public int getStatusValue() {
        return this.statusValue_;
    }

    /**
     * Maps the stored number to an enum constant. Numbers that forNumber does not know give
     * UNRECOGNIZED instead of null, while getStatusValue still returns the raw number.
     */
    public EmojiStatus getStatus() {
        EmojiStatus result = EmojiStatus.forNumber(this.statusValue_);
        return result == null ? EmojiStatus.UNRECOGNIZED : result;
    }

    private void setStatusValue(int value) {
        this.statusValue_ = value;
    }

    /**
     * Stores only the enum's number.
     */
    private void setStatus(EmojiStatus value) {
        if (value != null) {
            this.statusValue_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public long getCreatedAt() {
        return this.createdAt_;
    }

    private void setCreatedAt(long value) {
        this.createdAt_ = value;
    }

    public long getUpdateAt() {
        return this.updateAt_;
    }

    private void setUpdateAt(long value) {
        this.updateAt_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.packId_.isEmpty()) {
            output.writeString(1, getPackId());
        }
        if (!this.name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (!this.desc_.isEmpty()) {
            output.writeString(3, getDesc());
        }
        if (!this.author_.isEmpty()) {
            output.writeString(4, getAuthor());
        }
        // Example: count_ = 3 writes tag byte 40 (field 5, varint wire type) and then the varint
        // 3, which is two bytes in total. A negative int32 is sign-extended and takes ten varint
        // bytes.
        int i = this.count_;
        if (i != 0) {
            output.writeInt32(5, i);
        }
        long j = this.size_;
        if (j != 0) {
            output.writeInt64(6, j);
        }
        if (!this.thumbnailUrl_.isEmpty()) {
            output.writeString(7, getThumbnailUrl());
        }
        if (!this.icon_.isEmpty()) {
            output.writeBytes(8, this.icon_);
        }
        if (!this.iconSelect_.isEmpty()) {
            output.writeBytes(9, this.iconSelect_);
        }
        int i2 = this.sort_;
        if (i2 != 0) {
            output.writeInt32(10, i2);
        }
        // The status is compared with EmojiStatus.DEFAULT's number rather than with a literal zero
        // before it is written.
        if (this.statusValue_ != EmojiStatus.DEFAULT.getNumber()) {
            output.writeEnum(11, this.statusValue_);
        }
        long j2 = this.createdAt_;
        if (j2 != 0) {
            output.writeInt64(12, j2);
        }
        long j3 = this.updateAt_;
        if (j3 != 0) {
            output.writeInt64(13, j3);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until computed. After the first call the cached total is
        // returned without walking the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Sums tag, length prefix and payload for each non-default field. Example: packId_ = "ab"
        // adds 1 tag byte, 1 length byte and 2 data bytes, which is 4.
        int size2 = 0;
        if (!this.packId_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, getPackId());
        }
        if (!this.name_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getName());
        }
        if (!this.desc_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getDesc());
        }
        if (!this.author_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, getAuthor());
        }
        int i = this.count_;
        if (i != 0) {
            size2 += CodedOutputStream.computeInt32Size(5, i);
        }
        long j = this.size_;
        if (j != 0) {
            size2 += CodedOutputStream.computeInt64Size(6, j);
        }
        if (!this.thumbnailUrl_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(7, getThumbnailUrl());
        }
        if (!this.icon_.isEmpty()) {
            size2 += CodedOutputStream.computeBytesSize(8, this.icon_);
        }
        if (!this.iconSelect_.isEmpty()) {
            size2 += CodedOutputStream.computeBytesSize(9, this.iconSelect_);
        }
        int i2 = this.sort_;
        if (i2 != 0) {
            size2 += CodedOutputStream.computeInt32Size(10, i2);
        }
        if (this.statusValue_ != EmojiStatus.DEFAULT.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(11, this.statusValue_);
        }
        long j2 = this.createdAt_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(12, j2);
        }
        long j3 = this.updateAt_;
        if (j3 != 0) {
            size2 += CodedOutputStream.computeInt64Size(13, j3);
        }
        // The size is cached on the instance, so a later setter call through a Builder's private
        // copy does not affect other instances.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point that the protobuf-lite runtime calls for every reflective operation.
        // Each case answers one MethodToInvoke request.
        switch (method) {
            // A fresh mutable message, used by the runtime as the target for parsing or for a
            // builder's copy.
            case NEW_MUTABLE_INSTANCE:
                return new PackInfo();
            // Any non-null result reports the message as initialized. None of the fields shown
            // here is required, so no check is needed.
            case IS_INITIALIZED:
                return defaultInstance;
            // All fields are scalars, Strings or ByteStrings, so there is nothing extra to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Lets the runtime's visitor combine this message with other field by field. Each
                // call passes whether each side holds a non-default value and gets back the value
                // to keep, which is how merges and equality checks are done.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PackInfo other = (PackInfo) arg1;
                this.packId_ = visitor.visitString(!this.packId_.isEmpty(), this.packId_, !other.packId_.isEmpty(), other.packId_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.desc_ = visitor.visitString(!this.desc_.isEmpty(), this.desc_, !other.desc_.isEmpty(), other.desc_);
                this.author_ = visitor.visitString(!this.author_.isEmpty(), this.author_, !other.author_.isEmpty(), other.author_);
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                this.size_ = visitor.visitLong(this.size_ != 0, this.size_, other.size_ != 0, other.size_);
                this.thumbnailUrl_ = visitor.visitString(!this.thumbnailUrl_.isEmpty(), this.thumbnailUrl_, !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
                // For the byte fields, "present" here means not the shared ByteString.EMPTY
                // instance.
                this.icon_ = visitor.visitByteString(this.icon_ != ByteString.EMPTY, this.icon_, other.icon_ != ByteString.EMPTY, other.icon_);
                this.iconSelect_ = visitor.visitByteString(this.iconSelect_ != ByteString.EMPTY, this.iconSelect_, other.iconSelect_ != ByteString.EMPTY, other.iconSelect_);
                this.sort_ = visitor.visitInt(this.sort_ != 0, this.sort_, other.sort_ != 0, other.sort_);
                this.statusValue_ = visitor.visitInt(this.statusValue_ != 0, this.statusValue_, other.statusValue_ != 0, other.statusValue_);
                this.createdAt_ = visitor.visitLong(this.createdAt_ != 0, this.createdAt_, other.createdAt_ != 0, other.createdAt_);
                this.updateAt_ = visitor.visitLong(this.updateAt_ != 0, this.updateAt_, other.updateAt_ != 0, other.updateAt_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tagged fields until the end of input (tag 0) or until skipField reports a
                // group end. A field number seen twice simply overwrites the earlier value, so the
                // last value wins.
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type. For example, 10 = 1<<3|2 is
                        // field 1 length-delimited, and 40 = 5<<3|0 is field 5 varint.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            // The string fields go through readStringRequireUtf8, so invalid UTF-8
                            // on the wire fails the parse instead of yielding a garbled String.
                            case 10:
                                this.packId_ = input.readStringRequireUtf8();
                                continue;
                            case 18:
                                this.name_ = input.readStringRequireUtf8();
                                continue;
                            case 26:
                                this.desc_ = input.readStringRequireUtf8();
                                continue;
                            case 34:
                                this.author_ = input.readStringRequireUtf8();
                                continue;
                            case 40:
                                this.count_ = input.readInt32();
                                continue;
                            case 48:
                                this.size_ = input.readInt64();
                                continue;
                            case 58:
                                this.thumbnailUrl_ = input.readStringRequireUtf8();
                                continue;
                            // Bytes fields 8 and 9 (tags 66 and 74) are read as raw ByteStrings
                            // with no encoding check.
                            case 66:
                                this.icon_ = input.readBytes();
                                continue;
                            case 74:
                                this.iconSelect_ = input.readBytes();
                                continue;
                            case 80:
                                this.sort_ = input.readInt32();
                                continue;
                            // Tag 88 is field 11. Any enum number is accepted and stored raw;
                            // unknown values show up as UNRECOGNIZED only in getStatus.
                            case 88:
                                this.statusValue_ = input.readEnum();
                                continue;
                            case 96:
                                this.createdAt_ = input.readInt64();
                                continue;
                            case 104:
                                this.updateAt_ = input.readInt64();
                                continue;
                            // Unknown field numbers are skipped and not kept. skipField returns
                            // false at an end-group tag, which also ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                    continue;
                                } else {
                                    continue;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error in a RuntimeException and attaches the partly
                        // filled message, so callers can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so every parse failure arrives in the same shape.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            // Like MERGE_FROM_STREAM, this breaks out of the switch and reaches the shared return
            // of defaultInstance below.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the lock is taken only while the volatile parser is
                // still null, and it is checked again inside so that just one parser is ever
                // stored.
                if (parser == null) {
                    synchronized (PackInfo.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                // Any MethodToInvoke that has no case above is refused.
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    /**
     * Mutable front end over a PackInfo. Getters read the current instance, and each setter copies
     * before writing and returns the Builder so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PackInfo, Builder> implements PackInfoOrBuilder {
        private Builder() {
            // Starts on the frozen default. The first copyOnWrite replaces it with a private
            // mutable copy, so the shared default is never modified.
            super(PackInfo.defaultInstance);
        }

        public String getPackId() {
            return ((PackInfo) this.instance).getPackId();
        }

        public ByteString getPackIdBytes() {
            return ((PackInfo) this.instance).getPackIdBytes();
        }

        public Builder setPackId(String value) {
            // The copy must come before the write. Otherwise the setter would change a message
            // that the default instance or an earlier built result may share.
            copyOnWrite();
            ((PackInfo) this.instance).setPackId(value);
            return this;
        }

        public String getName() {
            return ((PackInfo) this.instance).getName();
        }

        public ByteString getNameBytes() {
            return ((PackInfo) this.instance).getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((PackInfo) this.instance).setName(value);
            return this;
        }

        public String getDesc() {
            return ((PackInfo) this.instance).getDesc();
        }

        public ByteString getDescBytes() {
            return ((PackInfo) this.instance).getDescBytes();
        }

        public Builder setDesc(String value) {
            copyOnWrite();
            ((PackInfo) this.instance).setDesc(value);
            return this;
        }

        public String getAuthor() {
            return ((PackInfo) this.instance).getAuthor();
        }

        public ByteString getAuthorBytes() {
            return ((PackInfo) this.instance).getAuthorBytes();
        }

        public Builder setAuthor(String value) {
            copyOnWrite();
            ((PackInfo) this.instance).setAuthor(value);
            return this;
        }

        public int getCount() {
            return ((PackInfo) this.instance).getCount();
        }

        public Builder setCount(int value) {
            copyOnWrite();
            ((PackInfo) this.instance).setCount(value);
            return this;
        }

        public long getSize() {
            return ((PackInfo) this.instance).getSize();
        }

        public Builder setSize(long value) {
            copyOnWrite();
            ((PackInfo) this.instance).setSize(value);
            return this;
        }

        public String getThumbnailUrl() {
            return ((PackInfo) this.instance).getThumbnailUrl();
        }

        public ByteString getThumbnailUrlBytes() {
            return ((PackInfo) this.instance).getThumbnailUrlBytes();
        }

        public ByteString getIcon() {
            return ((PackInfo) this.instance).getIcon();
        }

        public ByteString getIconSelect() {
            return ((PackInfo) this.instance).getIconSelect();
        }

        public int getSort() {
            return ((PackInfo) this.instance).getSort();
        }

        public Builder setSort(int value) {
            copyOnWrite();
            ((PackInfo) this.instance).setSort(value);
            return this;
        }

        public int getStatusValue() {
            return ((PackInfo) this.instance).getStatusValue();
        }

        /**
         * Accepts any int, even one that EmojiStatus does not define; getStatus then reports
         * UNRECOGNIZED for it.
         */
        public Builder setStatusValue(int value) {
            copyOnWrite();
            ((PackInfo) this.instance).setStatusValue(value);
            return this;
        }

        public EmojiStatus getStatus() {
            return ((PackInfo) this.instance).getStatus();
        }

        public long getCreatedAt() {
            return ((PackInfo) this.instance).getCreatedAt();
        }

        public Builder setCreatedAt(long value) {
            copyOnWrite();
            ((PackInfo) this.instance).setCreatedAt(value);
            return this;
        }

        public long getUpdateAt() {
            return ((PackInfo) this.instance).getUpdateAt();
        }

        public Builder setUpdateAt(long value) {
            copyOnWrite();
            ((PackInfo) this.instance).setUpdateAt(value);
            return this;
        }
    }
}
