/*
 * Holds three proto3 fields and converts them to and from protobuf wire bytes: a UTF-8 amount text
 * (field 1), an int32 success count (field 2) and a boolean (field 3). writeTo and
 * getSerializedSize skip any field left at its default, and the MERGE_FROM_STREAM branch of
 * dynamicMethod reads tags back into the same private fields. The lite runtime drives creation,
 * merging, freezing and parsing through dynamicMethod. The Builder only reads its working
 * instance. A frozen DEFAULT_INSTANCE serves as the prototype for builders and for the shared
 * parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class InviteSummary extends
        GeneratedMessageLite<InviteSummary,
                InviteSummary.Builder> implements
        InviteSummaryOrBuilder {
    /**
     * The string field starts at "" rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT never meet null.
     */
    private InviteSummary() {
        inviteTotalAmount_ = "";
    }

    /**
     * Field 1 on the wire; an empty string counts as unset and is neither written nor counted in
     * the size.
     */
    private String inviteTotalAmount_;

    public String getInviteTotalAmount() {
        return inviteTotalAmount_;
    }

    /**
     * Encodes the stored String anew on every call, so each result is a fresh UTF-8 copy and
     * nothing is cached.
     */
    public ByteString
    getInviteTotalAmountBytes() {
        return ByteString.copyFromUtf8(inviteTotalAmount_);
    }

    /**
     * Rejecting null keeps the rule that inviteTotalAmount_ is never null, which the serialization
     * checks rely on.
     */
    private void setInviteTotalAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        inviteTotalAmount_ = value;
    }

    /**
     * checkByteStringIsUtf8 throws on invalid UTF-8 before the field is touched, so a failed call
     * leaves the old value in place.
     */
    private void setInviteTotalAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        inviteTotalAmount_ = value.toStringUtf8();
    }

    /**
     * Field 2, written as an int32 varint with zero as the unset value; a negative value is
     * sign-extended, so -1 costs one tag byte plus ten value bytes.
     */
    private int inviteSucceedCount_;
    public int getInviteSucceedCount() {
        return inviteSucceedCount_;
    }

    private void setInviteSucceedCount(
            int value) {

        inviteSucceedCount_ = value;
    }

    /**
     * Field 3; false is the default and is omitted from the output.
     */
    private boolean isReceivedNewcomerFund_;
    public boolean getIsReceivedNewcomerFund() {
        return isReceivedNewcomerFund_;
    }

    private void setIsReceivedNewcomerFund(boolean value) {

        isReceivedNewcomerFund_ = value;
    }

    /**
     * Writes fields in number order, each only when non-default; for example amount "", count 3
     * and flag false produce just tag byte 16 and value byte 3, two bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!inviteTotalAmount_.isEmpty()) {
            output.writeString(1, getInviteTotalAmount());
        }
        if (inviteSucceedCount_ != 0) {
            output.writeInt32(2, inviteSucceedCount_);
        }
        if (isReceivedNewcomerFund_ != false) {
            output.writeBool(3, isReceivedNewcomerFund_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A memoized size of -1 means not yet computed; the first call stores the total and later
        // calls return it without walking the fields, so these conditions must stay identical to
        // those in writeTo.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!inviteTotalAmount_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getInviteTotalAmount());
        }
        if (inviteSucceedCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, inviteSucceedCount_);
        }
        if (isReceivedNewcomerFund_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(3, isReceivedNewcomerFund_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The lite base class calls this single entry point for every generic operation, and each
     * MethodToInvoke value selects one branch.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new InviteSummary();
            }
            // A non-null result tells the base class the message is initialized; no field here is
            // checked, so this always holds.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Merges other into this: each visit call receives both presence flags (non-default)
            // and both values, and the value the visitor returns is stored back into this message.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                InviteSummary other
                        = (InviteSummary) arg1;
                inviteTotalAmount_ = visitor.visitString(
                        !inviteTotalAmount_.isEmpty(), inviteTotalAmount_,
                        !other.inviteTotalAmount_.isEmpty(),
                        other.inviteTotalAmount_);
                inviteSucceedCount_ = visitor.visitInt(
                        inviteSucceedCount_ != 0, inviteSucceedCount_,
                        other.inviteSucceedCount_ != 0,
                        other.inviteSucceedCount_);
                isReceivedNewcomerFund_ = visitor.visitBoolean(
                        isReceivedNewcomerFund_ != false,
                        isReceivedNewcomerFund_,
                        other.isReceivedNewcomerFund_ != false,
                        other.isReceivedNewcomerFund_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            // Reads tags until readTag returns 0 at end of input; a tag is the field number
            // shifted left three bits plus the wire type, so 10 is field 1 length-delimited, 16 is
            // field 2 varint and 24 is field 3 varint. A repeated tag overwrites the field, so the
            // last value in the stream wins.
            case MERGE_FROM_STREAM: {
                CodedInputStream input
                        = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry
                        = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags are skipped and not kept; skipField returns false on an
                            // end-group tag, which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException, which the handler below catches.
                                String s = input.readStringRequireUtf8();

                                inviteTotalAmount_ = s;
                                break;
                            }
                            case 16: {

                                inviteSucceedCount_ = input.readInt32();
                                break;
                            }
                            case 24: {

                                isReceivedNewcomerFund_ = input.readBool();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A parse error leaves as an unchecked RuntimeException that carries the
                    // partly filled message through setUnfinishedMessage; a plain IOException is
                    // first wrapped into an InvalidProtocolBufferException with the same message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return, so after a complete read control falls into this
            // case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the outer test skips the lock once PARSER is set,
                // the inner test stops two threads from both creating it, and volatile makes the
                // finished parser visible to other threads.
                if (PARSER == null) {    synchronized (InviteSummary.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<InviteSummary>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * One parser is shared by all instances and created on the first GET_PARSER request.
     */
    private static volatile Parser<InviteSummary> PARSER;

 /**
  * Declares only getters, each reading the working instance the base builder holds; no field
  * setters are declared here.
  */
 public static final class Builder extends
            GeneratedMessageLite.Builder<
                    InviteSummary, Builder> implements
       InviteSummaryOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getInviteTotalAmount() {
            return instance.getInviteTotalAmount();
        }

        public ByteString
        getInviteTotalAmountBytes() {
            return instance.getInviteTotalAmountBytes();
        }

        public int getInviteSucceedCount() {
            return instance.getInviteSucceedCount();
        }

        public boolean getIsReceivedNewcomerFund() {
            return instance.getIsReceivedNewcomerFund();
        }
    }

    /**
     * Built once at class load and frozen; each Builder passes it to its base class, and
     * GET_DEFAULT_INSTANCE and the parser both use it.
     */
    private static final InviteSummary DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new InviteSummary();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static InviteSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
