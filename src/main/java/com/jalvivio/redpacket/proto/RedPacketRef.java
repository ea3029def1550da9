/*
 * Carries a reference to one red packet as a protobuf lite message with only string fields: its id
 * as field 1 and the sender account id as field 2. RefBuilder changes values through private
 * setters after copyOnWrite, starting from the frozen default instance. writeTo and the cached
 * getSerializedSize skip empty strings. dynamicMethod answers the protobuf runtime's requests for
 * new instances, builders, merging, stream parsing and the shared parser.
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

public final class RedPacketRef extends GeneratedMessageLite<RedPacketRef, RedPacketRef.RefBuilder> implements RedPacketRefOrBuilder {
    /**
     * Constructed during class initialisation and frozen by the static block; RefBuilder's
     * constructor and newBuilder depend on it being set first.
     */
    private static final RedPacketRef defaultInstance = new RedPacketRef();
    private String redPacketId_ = "";
    private String fromAccid_ = "";
    /**
     * Filled once in GET_PARSER under the class lock; it is volatile so the unlocked read there
     * sees a complete parser.
     */
    private static volatile Parser<RedPacketRef> PARSER;

    private RedPacketRef() {
    }

    public String getRedPacketId() {
        return this.redPacketId_;
    }

    /**
     * Returns a freshly encoded UTF-8 copy of the id, not a stored value.
     */
    public ByteString getRedPacketIdBytes() {
        return ByteString.copyFromUtf8(this.redPacketId_);
    }

    /**
     * Only RefBuilder reaches this; a null id throws instead of being stored, since writeTo calls
     * isEmpty on the field.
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

    /**
     * Nothing is written for an empty id, so a message with both ids empty encodes to zero bytes
     * and decodes back to the default values.
     */
    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.redPacketId_.isEmpty()) {
            codedOutputStream.writeString(1, getRedPacketId());
        }
        if (!this.fromAccid_.isEmpty()) {
            codedOutputStream.writeString(2, getFromAccid());
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // Returns the cached total once set, skipping the string length work on later calls.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Worked case: a 10-character ASCII id costs 1 tag + 1 length + 10 = 12 bytes. A
        // 200-character account id needs a two-byte length, so it costs 1 + 2 + 200 = 203, giving
        // 215 in all.
        int computeStringSize = this.redPacketId_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getRedPacketId());
        if (!this.fromAccid_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(2, getFromAccid());
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    public static RefBuilder newBuilder() {
        return defaultInstance.toBuilder();
    }

    public static final class RefBuilder extends GeneratedMessageLite.Builder<RedPacketRef, RefBuilder> implements RedPacketRefOrBuilder {
        private RefBuilder() {
            super(RedPacketRef.defaultInstance);
        }

        public String getRedPacketId() {
            return ((RedPacketRef) this.instance).getRedPacketId();
        }

        public ByteString getRedPacketIdBytes() {
            return ((RedPacketRef) this.instance).getRedPacketIdBytes();
        }

        public RefBuilder setRedPacketId(String str) {
            // Copies the working message first if it was already built, so earlier build() results
            // never see this change.
            copyOnWrite();
            ((RedPacketRef) this.instance).setRedPacketId(str);
            return this;
        }

        public String getFromAccid() {
            return ((RedPacketRef) this.instance).getFromAccid();
        }

        public ByteString getFromAccidBytes() {
            return ((RedPacketRef) this.instance).getFromAccidBytes();
        }

        public RefBuilder setFromAccid(String str) {
            copyOnWrite();
            ((RedPacketRef) this.instance).setFromAccid(str);
            return this;
        }
    }

    static {
        defaultInstance.makeImmutable();
    }

    /**
     * Runtime dispatch for per-message tasks; only MERGE_FROM_STREAM falls through to the last
     * return, after filling this message in place.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RedPacketRef();
            // Non-null means initialized; with no required fields the message always counts as
            // initialized.
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new RefBuilder();
            // The visitor in obj decides each field from both sides' values and presence. For a
            // merge, a non-empty id in obj2 replaces this one and an empty one leaves it.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                RedPacketRef redPacketRef = (RedPacketRef) obj2;
                this.redPacketId_ = visitor.visitString(!this.redPacketId_.isEmpty(), this.redPacketId_, !redPacketRef.redPacketId_.isEmpty(), redPacketRef.redPacketId_);
                this.fromAccid_ = visitor.visitString(!this.fromAccid_.isEmpty(), this.fromAccid_, !redPacketRef.fromAccid_.isEmpty(), redPacketRef.fromAccid_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // Each known tag overwrites its field, so a repeated id field keeps the last value
                // read.
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // 10 and 18 are fields 1 and 2 with the length-delimited wire type,
                            // field number times 8 plus 2; other tags go to skipField.
                            if (readTag == 10) {
                                this.redPacketId_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (readTag == 18) {
                                this.fromAccid_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            }
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        // End of input or an end-group tag stops parsing
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked, with the partial message attached, because
                        // dynamicMethod has no throws clause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException before
                        // wrapping, keeping one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (RedPacketRef.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM; the decoded values live in this message, not in
        // the returned default.
        return defaultInstance;
    }

    public static RedPacketRef getDefaultInstance() {
        return defaultInstance;
    }
}
