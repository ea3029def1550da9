/*
 * Holds an invite record (two account-id strings and an int vt) as an immutable protobuf-lite
 * message, with a Builder for making changed copies. Every static parse overload passes
 * DEFAULT_INSTANCE to the library. The library then calls back into dynamicMethod to create a
 * mutable instance, fill it in the MERGE_FROM_STREAM loop and freeze it. writeTo and
 * getSerializedSize walk the same three fields in field-number order and skip any field still at
 * its default. Builder setters call copyOnWrite and then the matching private setter, so chained
 * calls edit the builder's working instance.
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

public final class InviteRecordProto extends GeneratedMessageLite<InviteRecordProto, InviteRecordProto.Builder> implements InviteRecordProtoOrBuilder {
    /**
     * Each tag read or written below is the field number shifted left three bits, plus the wire
     * type. For example, field 2 as a length-delimited string gives 2<<3|2 = 18.
     */
    public static final int FROM_ACC_ID_FIELD_NUMBER = 1;
    public static final int TO_ACC_ID_FIELD_NUMBER = 2;
    public static final int VT_FIELD_NUMBER = 3;
    /**
     * The shared empty message. Every parse starts from it, the string clear methods copy their
     * defaults from it, and the static block at the end freezes it.
     */
    private static final InviteRecordProto DEFAULT_INSTANCE = new InviteRecordProto();
    /**
     * Created lazily under a class lock in the GET_PARSER case. It is volatile so a thread passing
     * the unlocked null check sees a fully built parser.
     */
    private static volatile Parser<InviteRecordProto> PARSER;
    /**
     * The strings start empty, never null, so writeTo, getSerializedSize and the VISIT case can
     * call isEmpty directly. The setters keep this by rejecting null.
     */
    private String fromAccId_ = "";
    private String toAccId_ = "";
    private int vt_;

    private InviteRecordProto() {
    }

    public static InviteRecordProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<InviteRecordProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each parse overload hands DEFAULT_INSTANCE to the library as the prototype. Malformed bytes
     * surface as InvalidProtocolBufferException.
     */
    public static InviteRecordProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static InviteRecordProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static InviteRecordProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InviteRecordProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static InviteRecordProto parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static InviteRecordProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so several records can be
     * written back to back on one stream.
     */
    public static InviteRecordProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static InviteRecordProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static InviteRecordProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static InviteRecordProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static InviteRecordProto.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging into an empty builder copies every non-default field of the argument. Its default
     * fields already match, so the builder ends up equal to the argument.
     */
    public static InviteRecordProto.Builder newBuilder(InviteRecordProto inviteRecordProto) {
        return ((InviteRecordProto.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(inviteRecordProto);
    }

    /**
     * Rejecting null keeps fromAccId_ non-null, which the isEmpty checks in writeTo,
     * getSerializedSize and VISIT rely on.
     */
    private void setFromAccId(String value) {
        if (value != null) {
            this.fromAccId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearFromAccId() {
        this.fromAccId_ = getDefaultInstance().getFromAccId();
    }

    /**
     * Checks the bytes are valid UTF-8 before decoding, so malformed sequences are rejected
     * instead of being silently replaced.
     */
    private void setFromAccIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.fromAccId_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setToAccId(String value) {
        if (value != null) {
            this.toAccId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearToAccId() {
        this.toAccId_ = getDefaultInstance().getToAccId();
    }

    private void setToAccIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.toAccId_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Any int is stored, negatives included. A value of 0 is indistinguishable from clearVt once
     * encoded.
     */
    private void setVt(int value) {
        this.vt_ = value;
    }

    private void clearVt() {
        this.vt_ = 0;
    }

    @Override
    public final String getFromAccId() {
        return this.fromAccId_;
    }

    @Override
    public final ByteString getFromAccIdBytes() {
        // Encodes the string to UTF-8 afresh on each call; no bytes are kept between calls.
        return ByteString.copyFromUtf8(this.fromAccId_);
    }

    @Override
    public final String getToAccId() {
        return this.toAccId_;
    }

    @Override
    public final ByteString getToAccIdBytes() {
        return ByteString.copyFromUtf8(this.toAccId_);
    }

    @Override
    public final int getVt() {
        return this.vt_;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields at their defaults are not written, so an empty id or a vt of 0 reads back the
        // same as unset. For example, fromAccId "ab" with the rest default gives tag byte 10,
        // length byte 2 and two bytes: four bytes in all.
        if (!this.fromAccId_.isEmpty()) {
            codedOutputStream.writeString(1, getFromAccId());
        }
        if (!this.toAccId_.isEmpty()) {
            codedOutputStream.writeString(2, getToAccId());
        }
        // A negative vt takes ten varint bytes here, because writeInt32 sign-extends to 64 bits.
        int vt = this.vt_;
        if (vt != 0) {
            codedOutputStream.writeInt32(3, vt);
        }
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means not yet computed. Caching relies on the fields not changing after
        // the size is first asked for.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // This sum must match writeTo field for field. The "ab" example gives 1 tag + 1 length + 2
        // = 4, and vt = -1 would add 1 + 10 = 11 more.
        int computeStringSize = !this.fromAccId_.isEmpty() ? CodedOutputStream.computeStringSize(1, getFromAccId()) + 0 : 0;
        if (!this.toAccId_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(2, getToAccId());
        }
        int vt = this.vt_;
        if (vt != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(3, vt);
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        CodedInputStream codedInputStream;
        boolean hasVt;
        // The library routes instance creation, building, merging and parsing through this one
        // switch.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InviteRecordProto();
            // Any non-null result reports the message as initialized; with no required fields
            // there is nothing to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Field presence is judged by non-empty or non-zero. So with the merge visitor, a set
            // value in other replaces this one, while an empty or 0 value in other leaves this
            // field as it was. A merge can therefore never reset vt to 0.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                InviteRecordProto other = (InviteRecordProto) arg1;
                boolean hasFromAccId = !this.fromAccId_.isEmpty();
                String fromAccId = this.fromAccId_;
                boolean otherHasFromAccId = !other.fromAccId_.isEmpty();
                String otherFromAccId = other.fromAccId_;
                this.fromAccId_ = visitor.visitString(hasFromAccId, fromAccId, otherHasFromAccId, otherFromAccId);
                this.toAccId_ = visitor.visitString(!this.toAccId_.isEmpty(), this.toAccId_, !other.toAccId_.isEmpty(), other.toAccId_);
                int vt = this.vt_;
                if (vt == 0) {
                    hasVt = false;
                } else {
                    hasVt = true;
                }
                int otherVt = other.vt_;
                this.vt_ = visitor.visitInt(hasVt, vt, otherVt != 0, otherVt);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                codedInputStream = (CodedInputStream) arg0;
                boolean done = false;
                // Reads tags until readTag returns 0 at end of input. A field seen twice keeps its
                // last value, since each read overwrites the last.
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            this.fromAccId_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            this.toAccId_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 24) {
                            this.vt_ = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The error is wrapped unchecked so it can leave dynamicMethod, with the
                        // partly filled message attached as the unfinished result.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first recast as InvalidProtocolBufferException,
                        // so both failure kinds carry the partial message the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // once the stream is read, falls through and yields the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking. The outer check skips the lock once a parser exists, and
                // the inner one stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (InviteRecordProto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Getters read the builder's current instance. Each setter calls copyOnWrite first, so a
     * message already obtained from build is not changed by later builder calls.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<InviteRecordProto, Builder> implements InviteRecordProtoOrBuilder {
        /**
         * The builder starts on the frozen default; copyOnWrite swaps in a mutable copy on the
         * first write.
         */
        private Builder() {
            super(InviteRecordProto.DEFAULT_INSTANCE);
        }

        @Override
        public final String getFromAccId() {
            return this.instance.getFromAccId();
        }

        @Override
        public final ByteString getFromAccIdBytes() {
            return this.instance.getFromAccIdBytes();
        }

        /**
         * Returns this for chaining. A null value throws NullPointerException from the message's
         * setter before anything is stored.
         */
        public final Builder setFromAccId(String value) {
            copyOnWrite();
            ((InviteRecordProto) this.instance).setFromAccId(value);
            return this;
        }

        public final Builder clearFromAccId() {
            copyOnWrite();
            ((InviteRecordProto) this.instance).clearFromAccId();
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected by the message's setter, and the old value
         * stays.
         */
        public final Builder setFromAccIdBytes(ByteString byteString) {
            copyOnWrite();
            ((InviteRecordProto) this.instance).setFromAccIdBytes(byteString);
            return this;
        }

        @Override
        public final String getToAccId() {
            return this.instance.getToAccId();
        }

        @Override
        public final ByteString getToAccIdBytes() {
            return this.instance.getToAccIdBytes();
        }

        public final Builder setToAccId(String value) {
            copyOnWrite();
            ((InviteRecordProto) this.instance).setToAccId(value);
            return this;
        }

        public final Builder clearToAccId() {
            copyOnWrite();
            ((InviteRecordProto) this.instance).clearToAccId();
            return this;
        }

        public final Builder setToAccIdBytes(ByteString byteString) {
            copyOnWrite();
            ((InviteRecordProto) this.instance).setToAccIdBytes(byteString);
            return this;
        }

        @Override
        public final int getVt() {
            return this.instance.getVt();
        }

        /**
         * Setting 0 has the same encoded effect as clearVt, since 0 is never written.
         */
        public final Builder setVt(int value) {
            copyOnWrite();
            ((InviteRecordProto) this.instance).setVt(value);
            return this;
        }

        public final Builder clearVt() {
            copyOnWrite();
            ((InviteRecordProto) this.instance).clearVt();
            return this;
        }
    }

    static {
        // This runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order. It freezes the shared default that every builder and parse starts from.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
