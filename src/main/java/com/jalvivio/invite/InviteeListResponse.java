/*
 * Defines a protobuf-lite message that holds a repeated list of Invitee records (field 1) and a
 * next-page string (field 2), along with the nested Invitee message of thirteen fields and
 * builders that expose only getters here. Input arrives through the MERGE_FROM_STREAM branch of
 * dynamicMethod, which the base class runs while parsing; it turns wire tags into field values and
 * reads each Invitee with Invitee.parser(). Output leaves through writeTo, which must emit exactly
 * the fields that getSerializedSize counts, because that total is cached in
 * memoizedSerializedSize. Empty strings, zero amounts and false flags are never written. Each
 * message class keeps one shared immutable default instance, which also serves as the template for
 * its builders and its parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The constructor is private, so instances come only from the default instance, a builder, or the
 * parser's NEW_MUTABLE_INSTANCE request.
 */
public final class InviteeListResponse extends GeneratedMessageLite<InviteeListResponse, InviteeListResponse.InviteeListBuilder> implements InviteeListResponseOrBuilder {
    /**
     * Shared empty message, frozen in the static block below, so it can be returned by
     * getDefaultInstance and used as the builder template and parser prototype without ever being
     * changed.
     */
    private static final InviteeListResponse defaultInstance = new InviteeListResponse();
    /**
     * Created lazily on the first GET_PARSER request; volatile, so the double-checked locking
     * there publishes a fully built parser to other threads.
     */
    private static volatile Parser<InviteeListResponse> parser;
    private int bitField;
    /**
     * Wire field 2. An empty string counts as unset: writeTo and getSerializedSize skip it, and
     * VISIT gives it a false has-flag.
     */
    private String nextPageVersion = "";
    /**
     * Wire field 1. It starts as the shared empty list, which cannot be modified, so the parse
     * loop copies it before its first add.
     */
    private Internal.ProtobufList<Invitee> invitees = emptyProtobufList();

    static {
        // Freezes the default instance before any caller can reach it; through MAKE_IMMUTABLE this
        // also freezes its invitee list.
        defaultInstance.makeImmutable();
    }

    private InviteeListResponse() {
    }

    /**
     * Returns the live list, not a copy; once the message has been made immutable the list rejects
     * changes.
     */
    public List<Invitee> getInviteesList() {
        return this.invitees;
    }

    /**
     * Same list object as getInviteesList, typed as the OrBuilder view so callers can read it
     * without depending on the concrete class.
     */
    public List<? extends InviteeOrBuilder> getInviteesOrBuilderList() {
        return this.invitees;
    }

    public int getInviteesCount() {
        return this.invitees.size();
    }

    public String getNextPageVersion() {
        return this.nextPageVersion;
    }

    /**
     * Encodes the string to UTF-8 again on every call, so callers that need the bytes more than
     * once should keep the result.
     */
    public ByteString getNextPageVersionBytes() {
        return ByteString.copyFromUtf8(this.nextPageVersion);
    }

    /**
     * Null is rejected with NullPointerException rather than stored, which keeps the field
     * non-null for the isEmpty checks in writeTo, getSerializedSize and VISIT.
     */
    private void setNextPageVersion(String value) {
        if (value != null) {
            this.nextPageVersion = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding them, so the stored string matches
     * what readStringRequireUtf8 would accept on the way back in.
     */
    private void setNextPageVersionBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.nextPageVersion = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.invitees.size(); i++) {
            output.writeMessage(1, this.invitees.get(i));
        }
        // An empty value is left out, and a reader gets the same empty default when field 2 is
        // absent, so nothing is lost.
        if (!this.nextPageVersion.isEmpty()) {
            output.writeString(2, getNextPageVersion());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until it is first computed; after that the cached total
        // is returned, so the message must not change once its size has been taken.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int i = 0; i < this.invitees.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the nested Invitee's own
            // size. For example, an Invitee of 20 bytes adds 1 tag byte + 1 length byte + 20 = 22.
            total += CodedOutputStream.computeMessageSize(1, this.invitees.get(i));
        }
        if (!this.nextPageVersion.isEmpty()) {
            // For a 12-character ASCII value this adds 1 tag byte + 1 length byte + 12 = 14.
            total += CodedOutputStream.computeStringSize(2, getNextPageVersion());
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InviteeListResponse();
            // No field is required, so there is nothing to check; the base class reads a non-null
            // result as initialized.
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; the string field is already immutable.
                this.invitees.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new InviteeListBuilder();
            case VISIT:
                // Used for merging and for comparison. The visitor receives both values, each with
                // a has-flag (non-empty for strings), and whatever it returns becomes this field's
                // new value.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                InviteeListResponse other = (InviteeListResponse) arg1;
                // In a merge, the visitor appends other's invitees to this list.
                this.invitees = visitor.visitList(this.invitees, other.invitees);
                // An empty string on either side counts as unset, so merging in an empty
                // nextPageVersion leaves this one unchanged.
                this.nextPageVersion = visitor.visitString(!this.nextPageVersion.isEmpty(), this.nextPageVersion, !other.nextPageVersion.isEmpty(), other.nextPageVersion);
                // bitField is combined only during a merge; other visitors leave it as it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= other.bitField;
                }
                return this;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking: the read outside the lock skips locking once the parser
                // exists, and the read inside stops two threads from each creating one.
                if (parser == null) {
                    synchronized (InviteeListResponse.class) {
                        if (parser == null) {
                            // The parser builds new messages from defaultInstance. Static
                            // initialization assigns that field before any GET_PARSER request can
                            // arrive.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            case MERGE_FROM_STREAM:
                // Decodes fields from the stream into this mutable instance until end of input or
                // an end-group tag. arg0 is the input and arg1 is the extension registry, which is
                // passed down to nested reads.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as (number << 3) | type;
                        // readTag returns 0 at end of input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 = (1 << 3) | 2, which is field 1, length-delimited. Each
                            // occurrence holds one Invitee, so repeated tags append in stream
                            // order.
                            if (tag == 10) {
                                // The list may be the shared empty list or one frozen by
                                // makeImmutable; mutableCopy gives this instance a modifiable list
                                // before the add.
                                if (!this.invitees.isModifiable()) {
                                    this.invitees = GeneratedMessageLite.mutableCopy(this.invitees);
                                }
                                this.invitees.add(input.readMessage(Invitee.parser(), extensionRegistry));
                            } else if (tag != 18) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // 18 = (2 << 3) | 2, which is field 2. A later occurrence
                                // overwrites an earlier one, and invalid UTF-8 is rejected.
                                this.nextPageVersion = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this instance lets the caller reach whatever was decoded
                        // before the failure. The exception is wrapped because dynamicMethod
                        // declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException with
                        // the same message, so callers see one exception type in both cases.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return defaultInstance;
            default:
                // Any method kind not handled above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * One invitee record: five text fields, a ShareChannel value kept as its raw number, three
     * int32 amounts, two flags and two more text fields, mapped in that order to wire fields 1 to
     * 13.
     */
    public static final class Invitee extends GeneratedMessageLite<Invitee, Invitee.InviteeBuilder> implements InviteeOrBuilder {
        /**
         * Frozen shared empty Invitee, also used as the prototype for InviteeBuilder and the
         * parser.
         */
        private static final Invitee defaultInstance = new Invitee();
        private static volatile Parser<Invitee> parser;
        /**
         * The declaration order here differs from the wire order; the field numbers are fixed only
         * by writeTo and the parse switch.
         */
        private boolean canAwake;
        private boolean canUrge;
        private int incomeFromHimself;
        private int incomeFromHisPrentice;
        private int predictIncome;
        private String accid = "";
        private String telephone = "";
        private String nickname = "";
        private String userId = "";
        private String portrait = "";
        /**
         * The enum is stored as a raw int, so numbers that ShareChannel does not know still
         * survive parsing and re-serialization.
         */
        private int sourceValue;
        private String awakeUrl = "";
        private String awakeContent = "";

        static {
            defaultInstance.makeImmutable();
        }

        private Invitee() {
        }

        public String getTelephone() {
            return this.telephone;
        }

        public ByteString getTelephoneBytes() {
            return ByteString.copyFromUtf8(this.telephone);
        }

        /**
         * As with every private string setter in this class, null throws NullPointerException, so
         * the field stays non-null for the isEmpty checks.
         */
        private void setTelephone(String value) {
            if (value != null) {
                this.telephone = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Byte setters check UTF-8 validity first, matching the check readStringRequireUtf8
         * applies when the parser reads the same field.
         */
        private void setTelephoneBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.telephone = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getNickname() {
            return this.nickname;
        }

        public ByteString getNicknameBytes() {
            return ByteString.copyFromUtf8(this.nickname);
        }

        private void setNickname(String value) {
            if (value != null) {
                this.nickname = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setNicknameBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.nickname = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getAccid() {
            return this.accid;
        }

        public ByteString getAccidBytes() {
            return ByteString.copyFromUtf8(this.accid);
        }

        private void setAccid(String value) {
            if (value != null) {
                this.accid = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setAccidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.accid = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getUserId() {
            return this.userId;
        }

        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId);
        }

        private void setUserId(String value) {
            if (value != null) {
                this.userId = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setUserIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.userId = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getPortrait() {
            return this.portrait;
        }

        public ByteString getPortraitBytes() {
            return ByteString.copyFromUtf8(this.portrait);
        }

        private void setPortrait(String value) {
            if (value != null) {
                this.portrait = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setPortraitBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.portrait = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public int getSourceValue() {
            return this.sourceValue;
        }

        public ShareChannel getSource() {
            // forNumber yields null for numbers ShareChannel has no constant for; those are
            // reported as UNRECOGNIZED, while getSourceValue still returns the raw number.
            ShareChannel result = ShareChannel.forNumber(this.sourceValue);
            return result == null ? ShareChannel.UNRECOGNIZED : result;
        }

        private void setSourceValue(int value) {
            this.sourceValue = value;
        }

        /**
         * Stores the constant's number, not the constant itself, so setSource and setSourceValue
         * write the same field.
         */
        private void setSource(ShareChannel value) {
            if (value != null) {
                this.sourceValue = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        public int getIncomeFromHimself() {
            return this.incomeFromHimself;
        }

        private void setIncomeFromHimself(int value) {
            this.incomeFromHimself = value;
        }

        public int getIncomeFromHisPrentice() {
            return this.incomeFromHisPrentice;
        }

        private void setIncomeFromHisPrentice(int value) {
            this.incomeFromHisPrentice = value;
        }

        public int getPredictIncome() {
            return this.predictIncome;
        }

        private void setPredictIncome(int value) {
            this.predictIncome = value;
        }

        public boolean getCanUrge() {
            return this.canUrge;
        }

        private void setCanUrge(boolean value) {
            this.canUrge = value;
        }

        public boolean getCanAwake() {
            return this.canAwake;
        }

        private void setCanAwake(boolean value) {
            this.canAwake = value;
        }

        public String getAwakeUrl() {
            return this.awakeUrl;
        }

        public ByteString getAwakeUrlBytes() {
            return ByteString.copyFromUtf8(this.awakeUrl);
        }

        private void setAwakeUrl(String value) {
            if (value != null) {
                this.awakeUrl = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setAwakeUrlBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.awakeUrl = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getAwakeContent() {
            return this.awakeContent;
        }

        public ByteString getAwakeContentBytes() {
            return ByteString.copyFromUtf8(this.awakeContent);
        }

        private void setAwakeContent(String value) {
            if (value != null) {
                this.awakeContent = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setAwakeContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.awakeContent = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.telephone.isEmpty()) {
                output.writeString(1, getTelephone());
            }
            if (!this.nickname.isEmpty()) {
                output.writeString(2, getNickname());
            }
            if (!this.accid.isEmpty()) {
                output.writeString(3, getAccid());
            }
            if (!this.userId.isEmpty()) {
                output.writeString(4, getUserId());
            }
            if (!this.portrait.isEmpty()) {
                output.writeString(5, getPortrait());
            }
            // source is left out only when its number equals ShareChannel.SMS's number;
            // getSerializedSize applies the same test.
            if (this.sourceValue != ShareChannel.SMS.getNumber()) {
                output.writeEnum(6, this.sourceValue);
            }
            int incomeFromHimself = this.incomeFromHimself;
            if (incomeFromHimself != 0) {
                output.writeInt32(7, incomeFromHimself);
            }
            int incomeFromHisPrentice = this.incomeFromHisPrentice;
            if (incomeFromHisPrentice != 0) {
                output.writeInt32(8, incomeFromHisPrentice);
            }
            int predictIncome = this.predictIncome;
            if (predictIncome != 0) {
                output.writeInt32(9, predictIncome);
            }
            // Only true is written, since false is the wire default for a bool.
            boolean canUrge = this.canUrge;
            if (canUrge) {
                output.writeBool(10, canUrge);
            }
            boolean canAwake = this.canAwake;
            if (canAwake) {
                output.writeBool(11, canAwake);
            }
            if (!this.awakeUrl.isEmpty()) {
                output.writeString(12, getAwakeUrl());
            }
            if (!this.awakeContent.isEmpty()) {
                output.writeString(13, getAwakeContent());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!this.telephone.isEmpty()) {
                // The first present field assigns rather than adds; because total starts at 0, the
                // result is the same.
                total = 0 + CodedOutputStream.computeStringSize(1, getTelephone());
            }
            if (!this.nickname.isEmpty()) {
                total += CodedOutputStream.computeStringSize(2, getNickname());
            }
            if (!this.accid.isEmpty()) {
                total += CodedOutputStream.computeStringSize(3, getAccid());
            }
            if (!this.userId.isEmpty()) {
                total += CodedOutputStream.computeStringSize(4, getUserId());
            }
            if (!this.portrait.isEmpty()) {
                total += CodedOutputStream.computeStringSize(5, getPortrait());
            }
            if (this.sourceValue != ShareChannel.SMS.getNumber()) {
                // An enum is a varint after a one-byte tag; for example, a value of 3 adds 2
                // bytes.
                total += CodedOutputStream.computeEnumSize(6, this.sourceValue);
            }
            int incomeFromHimself = this.incomeFromHimself;
            if (incomeFromHimself != 0) {
                // int32 uses a varint: 150 takes 1 tag byte + 2 value bytes = 3, while a negative
                // amount is sign-extended to 10 value bytes, 11 in all.
                total += CodedOutputStream.computeInt32Size(7, incomeFromHimself);
            }
            int incomeFromHisPrentice = this.incomeFromHisPrentice;
            if (incomeFromHisPrentice != 0) {
                total += CodedOutputStream.computeInt32Size(8, incomeFromHisPrentice);
            }
            int predictIncome = this.predictIncome;
            if (predictIncome != 0) {
                total += CodedOutputStream.computeInt32Size(9, predictIncome);
            }
            boolean canUrge = this.canUrge;
            if (canUrge) {
                // A true flag always costs 2 bytes: 1 tag byte and 1 value byte.
                total += CodedOutputStream.computeBoolSize(10, canUrge);
            }
            boolean canAwake = this.canAwake;
            if (canAwake) {
                total += CodedOutputStream.computeBoolSize(11, canAwake);
            }
            if (!this.awakeUrl.isEmpty()) {
                total += CodedOutputStream.computeStringSize(12, getAwakeUrl());
            }
            if (!this.awakeContent.isEmpty()) {
                total += CodedOutputStream.computeStringSize(13, getAwakeContent());
            }
            this.memoizedSerializedSize = total;
            return total;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Starts as true and is cleared below only when other's predictIncome is 0. This gives
            // the same non-zero has-flag that the other int fields compute inline.
            boolean otherHasPredictIncome = true;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Invitee();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    // There is nothing to freeze, since every field is a String, an int or a
                    // boolean.
                    return null;
                case NEW_BUILDER:
                    return new InviteeBuilder();
                case VISIT:
                    // Each field goes to the visitor with a has-flag taken from its value:
                    // non-empty for strings, non-zero for ints, and the value itself for booleans.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Invitee other = (Invitee) arg1;
                    this.telephone = visitor.visitString(!this.telephone.isEmpty(), this.telephone, !other.telephone.isEmpty(), other.telephone);
                    this.nickname = visitor.visitString(!this.nickname.isEmpty(), this.nickname, !other.nickname.isEmpty(), other.nickname);
                    this.accid = visitor.visitString(!this.accid.isEmpty(), this.accid, !other.accid.isEmpty(), other.accid);
                    this.userId = visitor.visitString(!this.userId.isEmpty(), this.userId, !other.userId.isEmpty(), other.userId);
                    this.portrait = visitor.visitString(!this.portrait.isEmpty(), this.portrait, !other.portrait.isEmpty(), other.portrait);
                    int sourceValue = this.sourceValue;
                    boolean hasSource = sourceValue != 0;
                    int otherSourceValue = other.sourceValue;
                    this.sourceValue = visitor.visitInt(hasSource, sourceValue, otherSourceValue != 0, otherSourceValue);
                    int incomeFromHimself = this.incomeFromHimself;
                    boolean hasIncomeFromHimself = incomeFromHimself != 0;
                    int otherIncomeFromHimself = other.incomeFromHimself;
                    this.incomeFromHimself = visitor.visitInt(hasIncomeFromHimself, incomeFromHimself, otherIncomeFromHimself != 0, otherIncomeFromHimself);
                    int incomeFromHisPrentice = this.incomeFromHisPrentice;
                    boolean hasIncomeFromHisPrentice = incomeFromHisPrentice != 0;
                    int otherIncomeFromHisPrentice = other.incomeFromHisPrentice;
                    this.incomeFromHisPrentice = visitor.visitInt(hasIncomeFromHisPrentice, incomeFromHisPrentice, otherIncomeFromHisPrentice != 0, otherIncomeFromHisPrentice);
                    int predictIncome = this.predictIncome;
                    boolean hasPredictIncome = predictIncome != 0;
                    int otherPredictIncome = other.predictIncome;
                    if (otherPredictIncome == 0) {
                        otherHasPredictIncome = false;
                    }
                    this.predictIncome = visitor.visitInt(hasPredictIncome, predictIncome, otherHasPredictIncome, otherPredictIncome);
                    // A boolean serves as its own has-flag, so in a merge a false from other never
                    // clears a true here.
                    this.canUrge = visitor.visitBoolean(this.canUrge, this.canUrge, other.canUrge, other.canUrge);
                    this.canAwake = visitor.visitBoolean(this.canAwake, this.canAwake, other.canAwake, other.canAwake);
                    this.awakeUrl = visitor.visitString(!this.awakeUrl.isEmpty(), this.awakeUrl, !other.awakeUrl.isEmpty(), other.awakeUrl);
                    this.awakeContent = visitor.visitString(!this.awakeContent.isEmpty(), this.awakeContent, !other.awakeContent.isEmpty(), other.awakeContent);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    // Same double-checked lazy creation as in the outer message, locking on
                    // Invitee.class.
                    if (parser == null) {
                        synchronized (Invitee.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each case value is (field number << 3) | wire type. 10, 18, 26, 34,
                            // 42, 98 and 106 are length-delimited strings for fields 1 to 5, 12
                            // and 13; 48 through 88 in steps of 8 are varints for fields 6 to 11.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    // continue jumps to the while test, which ends the loop now
                                    // that done is set at end of input.
                                    continue;
                                case 10:
                                    this.telephone = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.nickname = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.accid = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.userId = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.portrait = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    // readEnum keeps the raw number even when ShareChannel has no
                                    // constant for it.
                                    this.sourceValue = input.readEnum();
                                    break;
                                case 56:
                                    // If a field appears more than once, each read overwrites the
                                    // last, so the final value in the stream wins.
                                    this.incomeFromHimself = input.readInt32();
                                    break;
                                case 64:
                                    this.incomeFromHisPrentice = input.readInt32();
                                    break;
                                case 72:
                                    this.predictIncome = input.readInt32();
                                    break;
                                case 80:
                                    this.canUrge = input.readBool();
                                    break;
                                case 88:
                                    this.canAwake = input.readBool();
                                    break;
                                case 98:
                                    this.awakeUrl = input.readStringRequireUtf8();
                                    break;
                                case 106:
                                    this.awakeContent = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped; an end-group tag makes skipField
                                    // return false and stops the parse.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled Invitee travels with the exception, wrapped
                            // because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static Invitee getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Shared Invitee parser, used by the outer message's parse loop to read each list element.
         */
        public static Parser<Invitee> parser() {
            return defaultInstance.getParserForType();
        }

        /**
         * Every member here is a getter that reads the builder's current instance, so it reflects
         * whatever has been merged into that instance so far.
         */
        public static final class InviteeBuilder extends GeneratedMessageLite.Builder<Invitee, InviteeBuilder> implements InviteeOrBuilder {
            private InviteeBuilder() {
                super(Invitee.defaultInstance);
            }

            public String getTelephone() {
                return ((Invitee) this.instance).getTelephone();
            }

            public ByteString getTelephoneBytes() {
                return ((Invitee) this.instance).getTelephoneBytes();
            }

            public String getNickname() {
                return ((Invitee) this.instance).getNickname();
            }

            public ByteString getNicknameBytes() {
                return ((Invitee) this.instance).getNicknameBytes();
            }

            public String getAccid() {
                return ((Invitee) this.instance).getAccid();
            }

            public ByteString getAccidBytes() {
                return ((Invitee) this.instance).getAccidBytes();
            }

            public String getUserId() {
                return ((Invitee) this.instance).getUserId();
            }

            public ByteString getUserIdBytes() {
                return ((Invitee) this.instance).getUserIdBytes();
            }

            public String getPortrait() {
                return ((Invitee) this.instance).getPortrait();
            }

            public ByteString getPortraitBytes() {
                return ((Invitee) this.instance).getPortraitBytes();
            }

            public int getSourceValue() {
                return ((Invitee) this.instance).getSourceValue();
            }

            public ShareChannel getSource() {
                return ((Invitee) this.instance).getSource();
            }

            public int getIncomeFromHimself() {
                return ((Invitee) this.instance).getIncomeFromHimself();
            }

            public int getIncomeFromHisPrentice() {
                return ((Invitee) this.instance).getIncomeFromHisPrentice();
            }

            public int getPredictIncome() {
                return ((Invitee) this.instance).getPredictIncome();
            }

            public boolean getCanUrge() {
                return ((Invitee) this.instance).getCanUrge();
            }

            public boolean getCanAwake() {
                return ((Invitee) this.instance).getCanAwake();
            }

            public String getAwakeUrl() {
                return ((Invitee) this.instance).getAwakeUrl();
            }

            public ByteString getAwakeUrlBytes() {
                return ((Invitee) this.instance).getAwakeUrlBytes();
            }

            public String getAwakeContent() {
                return ((Invitee) this.instance).getAwakeContent();
            }

            public ByteString getAwakeContentBytes() {
                return ((Invitee) this.instance).getAwakeContentBytes();
            }
        }
    }

    /**
     * Declares no accessors of its own, so code typed against it sees only the
     * MessageLiteOrBuilder methods.
     */
    public interface InviteeOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class InviteeListBuilder extends GeneratedMessageLite.Builder<InviteeListResponse, InviteeListBuilder> implements InviteeListResponseOrBuilder {
        private InviteeListBuilder() {
            super(InviteeListResponse.defaultInstance);
        }

        public List<Invitee> getInviteesList() {
            // Wrapped in an unmodifiable view so callers cannot change the builder's list and
            // bypass its copy-on-write step.
            return Collections.unmodifiableList(((InviteeListResponse) this.instance).getInviteesList());
        }

        public int getInviteesCount() {
            return ((InviteeListResponse) this.instance).getInviteesCount();
        }

        public String getNextPageVersion() {
            return ((InviteeListResponse) this.instance).getNextPageVersion();
        }

        public ByteString getNextPageVersionBytes() {
            return ((InviteeListResponse) this.instance).getNextPageVersionBytes();
        }
    }

    /**
     * Shared frozen empty message; callers must not try to change it.
     */
    public static InviteeListResponse getDefaultInstance() {
        return defaultInstance;
    }
}
