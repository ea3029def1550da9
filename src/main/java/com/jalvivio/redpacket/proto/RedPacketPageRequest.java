/*
 * Carries a paged request as a protobuf lite message with four fields: a red packet id, a sender
 * account id, a page number and a page size. Fields change only through private setters, which
 * PageRequestBuilder calls after copyOnWrite, or inside the runtime hooks in dynamicMethod. Every
 * builder starts from the frozen default instance. writeTo and the cached getSerializedSize leave
 * out empty strings and zero ints, and decoding runs through the MERGE_FROM_STREAM branch of
 * dynamicMethod.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RedPacketPageRequest extends GeneratedMessageLite<RedPacketPageRequest, RedPacketPageRequest.PageRequestBuilder> implements RedPacketPageRequestOrBuilder {
    /**
     * Shared frozen message with every field empty or zero; the static block sets it up, and
     * getDefaultInstance, newBuilder and GET_DEFAULT_INSTANCE hand it out.
     */
    private static final RedPacketPageRequest defaultInstance;
    private String fromAccid_ = "";
    /**
     * Created lazily in GET_PARSER; it is volatile so a thread that reads it as non-null also sees
     * the finished parser.
     */
    private static volatile Parser<RedPacketPageRequest> PARSER;
    /**
     * Zero is never put on the wire for either int field, so a decoded 0 and an absent field look
     * the same.
     */
    private int pageNo_;
    private int pageSize_;
    private String redPacketId_ = "";

    private RedPacketPageRequest() {
    }

    public String getRedPacketId() {
        return this.redPacketId_;
    }

    /**
     * Encodes to UTF-8 on each call and returns a new ByteString every time.
     */
    public ByteString getRedPacketIdBytes() {
        return ByteString.copyFromUtf8(this.redPacketId_);
    }

    /**
     * Private so only the builder changes the field; null is refused, which keeps the non-null
     * state that writeTo and the isEmpty checks rely on.
     */
    private void setRedPacketId(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.redPacketId_ = str;
    }

    private void setRedPacketIdBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.redPacketId_ = byteString.toStringUtf8();
    }

    public String getFromAccid() {
        return this.fromAccid_;
    }

    public ByteString getFromAccidBytes() {
        return ByteString.copyFromUtf8(this.fromAccid_);
    }

    private void setFromAccid(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.fromAccid_ = str;
    }

    private void setFromAccidBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(byteString);
        this.fromAccid_ = byteString.toStringUtf8();
    }

    public int getPageNo() {
        return this.pageNo_;
    }

    private void setPageNo(int i) {
        this.pageNo_ = i;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    private void setPageSize(int i) {
        this.pageSize_ = i;
    }

    /**
     * Writes fields in number order and skips empty strings and zero ints, so the default instance
     * encodes to zero bytes.
     */
    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.redPacketId_.isEmpty()) {
            codedOutputStream.writeString(1, getRedPacketId());
        }
        if (!this.fromAccid_.isEmpty()) {
            codedOutputStream.writeString(2, getFromAccid());
        }
        int i = this.pageNo_;
        if (i != 0) {
            // A negative int32 is sign-extended, so a page number of -1 takes ten bytes after its
            // tag.
            codedOutputStream.writeInt32(3, i);
        }
        int i2 = this.pageSize_;
        if (i2 != 0) {
            codedOutputStream.writeInt32(4, i2);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // The inherited cache holds -1 until the first call; after that the stored total is
        // returned without recounting.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each present field costs a tag byte plus its payload. An id of abc gives 1 + 1 length
        // byte + 3 = 5, pageNo 2 gives 1 + 1 = 2, and pageSize 20 gives 1 + 1 = 2, so that message
        // totals 9.
        int computeStringSize = this.redPacketId_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getRedPacketId());
        if (!this.fromAccid_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(2, getFromAccid());
        }
        int i2 = this.pageNo_;
        if (i2 != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(3, i2);
        }
        int i3 = this.pageSize_;
        if (i3 != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(4, i3);
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    public static PageRequestBuilder newBuilder() {
        return defaultInstance.toBuilder();
    }

    public static final class PageRequestBuilder extends GeneratedMessageLite.Builder<RedPacketPageRequest, PageRequestBuilder> implements RedPacketPageRequestOrBuilder {
        private PageRequestBuilder() {
            super(RedPacketPageRequest.defaultInstance);
        }

        public String getRedPacketId() {
            return ((RedPacketPageRequest) this.instance).getRedPacketId();
        }

        public ByteString getRedPacketIdBytes() {
            return ((RedPacketPageRequest) this.instance).getRedPacketIdBytes();
        }

        public PageRequestBuilder setRedPacketId(String str) {
            // Must run before the write: if build() has already handed out the current message,
            // the builder switches to a copy so that message stays unchanged.
            copyOnWrite();
            ((RedPacketPageRequest) this.instance).setRedPacketId(str);
            return this;
        }

        public String getFromAccid() {
            return ((RedPacketPageRequest) this.instance).getFromAccid();
        }

        public ByteString getFromAccidBytes() {
            return ((RedPacketPageRequest) this.instance).getFromAccidBytes();
        }

        public PageRequestBuilder setFromAccid(String str) {
            copyOnWrite();
            ((RedPacketPageRequest) this.instance).setFromAccid(str);
            return this;
        }

        public int getPageNo() {
            return ((RedPacketPageRequest) this.instance).getPageNo();
        }

        public PageRequestBuilder setPageNo(int i) {
            copyOnWrite();
            ((RedPacketPageRequest) this.instance).setPageNo(i);
            return this;
        }

        public int getPageSize() {
            return ((RedPacketPageRequest) this.instance).getPageSize();
        }

        public PageRequestBuilder setPageSize(int i) {
            copyOnWrite();
            ((RedPacketPageRequest) this.instance).setPageSize(i);
            return this;
        }
    }

    static {
        // Frozen at class load, before any builder or parser can reach it, so nothing can change
        // the shared default.
        defaultInstance = new RedPacketPageRequest();
        defaultInstance.makeImmutable();
    }

    /**
     * The protobuf runtime calls this for each per-message task; every case returns directly
     * except MERGE_FROM_STREAM, which breaks out to the final return.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RedPacketPageRequest();
            // A non-null result marks the message as initialized, which always holds here because
            // there are no required fields.
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new PageRequestBuilder();
            // Pairs each field's value and presence here with obj2's and lets the visitor from obj
            // choose. When merging, obj2's value wins only if it is non-empty or non-zero, so its
            // defaults never clear values set here.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                RedPacketPageRequest redPacketPageRequest = (RedPacketPageRequest) obj2;
                this.redPacketId_ = visitor.visitString(!this.redPacketId_.isEmpty(), this.redPacketId_, !redPacketPageRequest.redPacketId_.isEmpty(), redPacketPageRequest.redPacketId_);
                this.fromAccid_ = visitor.visitString(!this.fromAccid_.isEmpty(), this.fromAccid_, !redPacketPageRequest.fromAccid_.isEmpty(), redPacketPageRequest.fromAccid_);
                this.pageNo_ = visitor.visitInt(this.pageNo_ != 0, this.pageNo_, redPacketPageRequest.pageNo_ != 0, redPacketPageRequest.pageNo_);
                this.pageSize_ = visitor.visitInt(this.pageSize_ != 0, this.pageSize_, redPacketPageRequest.pageSize_ != 0, redPacketPageRequest.pageSize_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // Reads tags in turn; each known field overwrites its current value, so when a
                // field repeats in the input the last occurrence wins.
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 10 is field 1 length-delimited, 18 is field 2
                            // length-delimited, 24 is field 3 varint and 32 is field 4 varint.
                            if (readTag == 10) {
                                // Bytes that are not valid UTF-8 raise
                                // InvalidProtocolBufferException, handled by the first catch
                                // below.
                                this.redPacketId_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 18) {
                                this.fromAccid_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 24) {
                                this.pageNo_ = codedInputStream.readInt32();
                                continue;
                            }
                            if (readTag == 32) {
                                this.pageSize_ = codedInputStream.readInt32();
                                continue;
                            }
                            // Unknown fields are skipped and not kept in the message.
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        // End of input or an end-group tag stops parsing
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped in
                        // RuntimeException, carrying the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other read failures become InvalidProtocolBufferException with the same
                        // message text, so callers unwrap one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // The unlocked check skips the lock once the parser exists; the second check
                // inside stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (RedPacketPageRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    public static RedPacketPageRequest getDefaultInstance() {
        return defaultInstance;
    }
}
