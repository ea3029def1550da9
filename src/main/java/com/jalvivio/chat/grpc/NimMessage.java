/*
 * Holds one chat message record as twenty UTF-8 string fields and converts it to and from the
 * protocol buffers wire format using the lite runtime. Callers build instances through Builder,
 * whose public methods copy the wrapped instance on write and then call the private setters and
 * clear methods here, or through the static parse methods, which all hand the shared default
 * instance to the runtime as a prototype. The runtime drives instance creation, merging, stream
 * decoding and parser creation through dynamicMethod. getSerializedSize and writeTo must agree
 * field by field, because the encoded length is computed before any bytes are written. An empty
 * string counts as absent when encoding and when fields are visited.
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
 * Every field is a proto3 string whose default is empty, and there are no required, nested or
 * repeated fields, so the whole state is twenty String references that are replaced, never changed
 * in place. Outside code can read fields through the getters but can change them only through
 * Builder, because the setters and clear methods on this class are private.
 */
public final class NimMessage extends GeneratedMessageLite<com.jalvivio.chat.grpc.NimMessage, com.jalvivio.chat.grpc.NimMessage.Builder> implements NimMessageOrBuilder {
    /**
     * Wire field numbers. Each one must agree with the case label in MERGE_FROM_STREAM, which is
     * the number times eight plus wire type 2 (here 19*8+2 = 154), and with the number passed in
     * getSerializedSize and writeTo.
     */
    public static final int ANTISPAM_FIELD_NUMBER = 19;
    public static final int ATTACH_FIELD_NUMBER = 11;
    public static final int BODY_FIELD_NUMBER = 10;
    public static final int CONV_TYPE_FIELD_NUMBER = 2;
    public static final int CUSTOM_APNS_TEXT_FIELD_NUMBER = 16;
    public static final int CUSTOM_SAFE_FLAG_FIELD_NUMBER = 15;
    /**
     * Shared prototype whose fields all stay empty; parse methods, builders and the clear methods
     * start from it or read it, so it must never be modified, which is why the static block
     * freezes it.
     */
    private static final com.jalvivio.chat.grpc.NimMessage DEFAULT_INSTANCE = new com.jalvivio.chat.grpc.NimMessage();
    public static final int EVENT_TYPE_FIELD_NUMBER = 1;
    public static final int EXT_FIELD_NUMBER = 18;
    public static final int FROM_ACCOUNT_FIELD_NUMBER = 4;
    public static final int FROM_CLIENT_TYPE_FIELD_NUMBER = 5;
    public static final int FROM_DEVICE_ID_FIELD_NUMBER = 6;
    public static final int FROM_NICK_FIELD_NUMBER = 7;
    public static final int MSGID_CLIENT_FIELD_NUMBER = 12;
    public static final int MSGID_SERVER_FIELD_NUMBER = 13;
    public static final int MSG_TIMESTAMP_FIELD_NUMBER = 8;
    public static final int MSG_TYPE_FIELD_NUMBER = 9;
    /**
     * Created lazily by the GET_PARSER case; volatile so that a parser published by one thread is
     * seen fully built by the others in the double-checked locking there.
     */
    private static volatile Parser<com.jalvivio.chat.grpc.NimMessage> PARSER = null;
    public static final int RESEND_FLAG_FIELD_NUMBER = 14;
    public static final int TO_FIELD_NUMBER = 3;
    public static final int T_MEMBERS_FIELD_NUMBER = 17;
    public static final int YIDUN_RES_FIELD_NUMBER = 20;
    /**
     * None of these fields is ever null: each starts as the empty string and every setter rejects
     * null, which is what lets the isEmpty checks in VISIT, getSerializedSize and writeTo run
     * without null checks.
     */
    private String antispam_ = "";
    private String attach_ = "";
    private String body_ = "";
    private String convType_ = "";
    private String customApnsText_ = "";
    private String customSafeFlag_ = "";
    private String eventType_ = "";
    private String ext_ = "";
    private String fromAccount_ = "";
    private String fromClientType_ = "";
    private String fromDeviceId_ = "";
    private String fromNick_ = "";
    private String msgTimestamp_ = "";
    private String msgType_ = "";
    private String msgidClient_ = "";
    private String msgidServer_ = "";
    private String resendFlag_ = "";
    private String tMembers_ = "";
    private String to_ = "";
    private String yidunRes_ = "";

    static {
        // Freezes the shared default before any builder or parser can obtain it, so copy-on-write
        // logic in the runtime treats it as a built message and never writes into it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Only reachable inside the class, through DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE case,
     * so other code obtains instances through Builder or a parse method.
     */
    private NimMessage() {
    }

    /**
     * Resets to the default instance's value, the empty string, after which writeTo and
     * getSerializedSize skip the field. Only Builder.clearAntispam calls this, after it has copied
     * on write.
     */
    private void clearAntispam() {
        this.antispam_ = getDefaultInstance().getAntispam();
    }

    /**
     * Reading the value from the frozen default instance rather than writing a literal keeps
     * clearing consistent with the field initializer; all twenty clear methods follow this
     * pattern.
     */
    private void clearAttach() {
        this.attach_ = getDefaultInstance().getAttach();
    }

    private void clearBody() {
        this.body_ = getDefaultInstance().getBody();
    }

    private void clearConvType() {
        this.convType_ = getDefaultInstance().getConvType();
    }

    private void clearCustomApnsText() {
        this.customApnsText_ = getDefaultInstance().getCustomApnsText();
    }

    private void clearCustomSafeFlag() {
        this.customSafeFlag_ = getDefaultInstance().getCustomSafeFlag();
    }

    private void clearEventType() {
        this.eventType_ = getDefaultInstance().getEventType();
    }

    private void clearExt() {
        this.ext_ = getDefaultInstance().getExt();
    }

    /**
     * Clearing drops the field from the encoding entirely: a five-character ASCII account that
     * cost 1 tag byte + 1 length byte + 5 data bytes = 7 bytes then costs 0.
     */
    private void clearFromAccount() {
        this.fromAccount_ = getDefaultInstance().getFromAccount();
    }

    private void clearFromClientType() {
        this.fromClientType_ = getDefaultInstance().getFromClientType();
    }

    private void clearFromDeviceId() {
        this.fromDeviceId_ = getDefaultInstance().getFromDeviceId();
    }

    private void clearFromNick() {
        this.fromNick_ = getDefaultInstance().getFromNick();
    }

    private void clearMsgTimestamp() {
        this.msgTimestamp_ = getDefaultInstance().getMsgTimestamp();
    }

    private void clearMsgType() {
        this.msgType_ = getDefaultInstance().getMsgType();
    }

    private void clearMsgidClient() {
        this.msgidClient_ = getDefaultInstance().getMsgidClient();
    }

    private void clearMsgidServer() {
        this.msgidServer_ = getDefaultInstance().getMsgidServer();
    }

    private void clearResendFlag() {
        this.resendFlag_ = getDefaultInstance().getResendFlag();
    }

    private void clearTMembers() {
        this.tMembers_ = getDefaultInstance().getTMembers();
    }

    private void clearTo() {
        this.to_ = getDefaultInstance().getTo();
    }

    private void clearYidunRes() {
        this.yidunRes_ = getDefaultInstance().getYidunRes();
    }

    /**
     * The same object is returned on every call, so callers may compare against it by reference
     * but must not expect a fresh copy.
     */
    public static com.jalvivio.chat.grpc.NimMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * toBuilder on the default instance goes through the NEW_BUILDER case, giving a builder whose
     * twenty fields all start empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an all-empty builder and merges other into it; because nothing in the start is
     * non-empty, the builder ends up holding exactly the non-empty fields of other.
     */
    public static Builder newBuilder(com.jalvivio.chat.grpc.NimMessage other) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(other);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so several messages can follow
     * each other on one stream; the plain parseFrom(InputStream) overload instead reads until the
     * stream ends.
     */
    public static com.jalvivio.chat.grpc.NimMessage parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * The registry is passed through to the runtime; this type extends the plain lite base rather
     * than an extendable one, so any unknown field is skipped by MERGE_FROM_STREAM.
     */
    public static com.jalvivio.chat.grpc.NimMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Malformed input, or a string field whose bytes are not valid UTF-8, surfaces as
     * InvalidProtocolBufferException, because MERGE_FROM_STREAM reads every string with the
     * UTF-8-checking read.
     */
    public static com.jalvivio.chat.grpc.NimMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.jalvivio.chat.grpc.NimMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Decoding continues from the stream's current position until readTag returns 0, which happens
     * at the end of input or at a limit pushed on the stream.
     */
    public static com.jalvivio.chat.grpc.NimMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.jalvivio.chat.grpc.NimMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Consumes the stream to its end; use parseDelimitedFrom when more data follows the message on
     * the same stream.
     */
    public static com.jalvivio.chat.grpc.NimMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.jalvivio.chat.grpc.NimMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * For example the four bytes 0x0A 0x02 0x68 0x69 hold tag 10 (field 1, length-delimited),
     * length 2 and the UTF-8 bytes of "hi", so the result has eventType "hi" and every other field
     * empty. An empty array yields a message equal to the default instance.
     */
    public static com.jalvivio.chat.grpc.NimMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.jalvivio.chat.grpc.NimMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * The parser is built on first use by the GET_PARSER case and then reused, so every call after
     * the first returns the same object.
     */
    public static Parser<com.jalvivio.chat.grpc.NimMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Null is rejected with NullPointerException before assignment, so the field keeps its
     * previous value; an empty string is accepted and has the same effect as clearAntispam.
     */
    private void setAntispam(String value) {
        if (value != null) {
            this.antispam_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * checkByteStringIsUtf8 throws before decoding when the bytes are not valid UTF-8, so the
     * field is left unchanged rather than receiving a string with replacement characters.
     */
    private void setAntispamBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.antispam_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setAttach(String value) {
        if (value != null) {
            this.attach_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setAttachBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.attach_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * No length limit is applied here; a 200-character ASCII body later costs 1 tag byte, 2 length
     * bytes (200 exceeds 127) and 200 data bytes, 203 in total.
     */
    private void setBody(String value) {
        if (value != null) {
            this.body_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setBodyBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.body_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setConvType(String value) {
        if (value != null) {
            this.convType_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setConvTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.convType_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 16 is the first whose tag, 130, no longer fits in one varint byte, so a non-empty
     * value here costs one byte more in overhead than fields 1 to 15.
     */
    private void setCustomApnsText(String value) {
        if (value != null) {
            this.customApnsText_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCustomApnsTextBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.customApnsText_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setCustomSafeFlag(String value) {
        if (value != null) {
            this.customSafeFlag_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCustomSafeFlagBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.customSafeFlag_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setEventType(String value) {
        if (value != null) {
            this.eventType_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setEventTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.eventType_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setExt(String value) {
        if (value != null) {
            this.ext_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same validation as the other byte setters: the UTF-8 check runs first, and only a valid
     * sequence is decoded and stored.
     */
    private void setExtBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.ext_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setFromAccount(String value) {
        if (value != null) {
            this.fromAccount_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFromAccountBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.fromAccount_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setFromClientType(String value) {
        if (value != null) {
            this.fromClientType_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFromClientTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.fromClientType_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setFromDeviceId(String value) {
        if (value != null) {
            this.fromDeviceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFromDeviceIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.fromDeviceId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setFromNick(String value) {
        if (value != null) {
            this.fromNick_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFromNickBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.fromNick_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgTimestamp(String value) {
        if (value != null) {
            this.msgTimestamp_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgTimestampBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.msgTimestamp_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgType(String value) {
        if (value != null) {
            this.msgType_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.msgType_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Any non-null string is stored as given; no format or uniqueness is checked here.
     */
    private void setMsgidClient(String value) {
        if (value != null) {
            this.msgidClient_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgidClientBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.msgidClient_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgidServer(String value) {
        if (value != null) {
            this.msgidServer_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgidServerBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.msgidServer_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setResendFlag(String value) {
        if (value != null) {
            this.resendFlag_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setResendFlagBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.resendFlag_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setTMembers(String value) {
        if (value != null) {
            this.tMembers_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setTMembersBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.tMembers_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * As with every String setter, the reference is stored directly; since Java strings are
     * immutable, later changes elsewhere cannot alter this field.
     */
    private void setTo(String value) {
        if (value != null) {
            this.to_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setToBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.to_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setYidunRes(String value) {
        if (value != null) {
            this.yidunRes_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Field 20 is the highest number in the message, tag 162, which, like tag 130 and up, takes
     * two bytes on the wire.
     */
    private void setYidunResBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.yidunRes_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Single entry point through which the lite runtime asks for per-type behaviour. The meaning
     * of arg0 and arg1 depends on the operation: VISIT takes a visitor and the other message,
     * while MERGE_FROM_STREAM uses only arg0 as the input stream.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Fresh all-empty instance that the runtime fills; Builder and the parser both get
            // their working instance from here, never from the shared default.
            case NEW_MUTABLE_INSTANCE:
                return new com.jalvivio.chat.grpc.NimMessage();
            // Returns a non-null value without looking at arg0 or any field, since this message
            // declares no required fields to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze: every field is a String and there are no lists or nested messages
            // that would need to be made read-only.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Lets the runtime merge or compare two messages field by field. Each string counts as
            // present only when non-empty, so during a merge an empty string in other leaves the
            // field here unchanged while a non-empty one replaces it.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                com.jalvivio.chat.grpc.NimMessage other = (com.jalvivio.chat.grpc.NimMessage) arg1;
                // Fields are visited in field-number order, 1 to 20, the same order used by
                // writeTo.
                this.eventType_ = visitor.visitString(!this.eventType_.isEmpty(), this.eventType_, !other.eventType_.isEmpty(), other.eventType_);
                this.convType_ = visitor.visitString(!this.convType_.isEmpty(), this.convType_, !other.convType_.isEmpty(), other.convType_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.fromAccount_ = visitor.visitString(!this.fromAccount_.isEmpty(), this.fromAccount_, !other.fromAccount_.isEmpty(), other.fromAccount_);
                this.fromClientType_ = visitor.visitString(!this.fromClientType_.isEmpty(), this.fromClientType_, !other.fromClientType_.isEmpty(), other.fromClientType_);
                this.fromDeviceId_ = visitor.visitString(!this.fromDeviceId_.isEmpty(), this.fromDeviceId_, !other.fromDeviceId_.isEmpty(), other.fromDeviceId_);
                this.fromNick_ = visitor.visitString(!this.fromNick_.isEmpty(), this.fromNick_, !other.fromNick_.isEmpty(), other.fromNick_);
                this.msgTimestamp_ = visitor.visitString(!this.msgTimestamp_.isEmpty(), this.msgTimestamp_, !other.msgTimestamp_.isEmpty(), other.msgTimestamp_);
                this.msgType_ = visitor.visitString(!this.msgType_.isEmpty(), this.msgType_, !other.msgType_.isEmpty(), other.msgType_);
                this.body_ = visitor.visitString(!this.body_.isEmpty(), this.body_, !other.body_.isEmpty(), other.body_);
                this.attach_ = visitor.visitString(!this.attach_.isEmpty(), this.attach_, !other.attach_.isEmpty(), other.attach_);
                this.msgidClient_ = visitor.visitString(!this.msgidClient_.isEmpty(), this.msgidClient_, !other.msgidClient_.isEmpty(), other.msgidClient_);
                this.msgidServer_ = visitor.visitString(!this.msgidServer_.isEmpty(), this.msgidServer_, !other.msgidServer_.isEmpty(), other.msgidServer_);
                this.resendFlag_ = visitor.visitString(!this.resendFlag_.isEmpty(), this.resendFlag_, !other.resendFlag_.isEmpty(), other.resendFlag_);
                this.customSafeFlag_ = visitor.visitString(!this.customSafeFlag_.isEmpty(), this.customSafeFlag_, !other.customSafeFlag_.isEmpty(), other.customSafeFlag_);
                this.customApnsText_ = visitor.visitString(!this.customApnsText_.isEmpty(), this.customApnsText_, !other.customApnsText_.isEmpty(), other.customApnsText_);
                this.tMembers_ = visitor.visitString(!this.tMembers_.isEmpty(), this.tMembers_, !other.tMembers_.isEmpty(), other.tMembers_);
                this.ext_ = visitor.visitString(!this.ext_.isEmpty(), this.ext_, !other.ext_.isEmpty(), other.ext_);
                this.antispam_ = visitor.visitString(!this.antispam_.isEmpty(), this.antispam_, !other.antispam_.isEmpty(), other.antispam_);
                this.yidunRes_ = visitor.visitString(!this.yidunRes_.isEmpty(), this.yidunRes_, !other.yidunRes_.isEmpty(), other.yidunRes_);
                // The visited fields are assigned in place on this instance, which is returned as
                // the result.
                return this;
            // Decodes into this instance in place. A tag that occurs more than once overwrites the
            // earlier value, so two field-10 entries "a" then "b" leave body as "b".
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Read fields until end of input (tag 0) or an unskippable tag
                while (!done) {
                    try {
                        // Returns 0 at the end of input, which the else branch below turns into
                        // loop exit.
                        int tag = input.readTag();
                        if (tag != 0) {
                            switch (tag) {
                                // Tag 10 is field 1 shifted left three bits (8) plus wire type 2
                                // for length-delimited data; the labels below follow the same rule
                                // up to field 20.
                                case 10:
                                    this.eventType_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.convType_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.to_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.fromAccount_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.fromClientType_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.fromDeviceId_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.fromNick_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.msgTimestamp_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    this.msgType_ = input.readStringRequireUtf8();
                                    break;
                                // 82 = 10*8+2, field 10; readStringRequireUtf8 throws
                                // InvalidProtocolBufferException for malformed UTF-8, which the
                                // catch below rethrows wrapped.
                                case 82:
                                    this.body_ = input.readStringRequireUtf8();
                                    break;
                                case 90:
                                    this.attach_ = input.readStringRequireUtf8();
                                    break;
                                case 98:
                                    this.msgidClient_ = input.readStringRequireUtf8();
                                    break;
                                case 106:
                                    this.msgidServer_ = input.readStringRequireUtf8();
                                    break;
                                case 114:
                                    this.resendFlag_ = input.readStringRequireUtf8();
                                    break;
                                // 122 = 15*8+2 is the last tag that fits in one varint byte; the
                                // next label needs two.
                                case 122:
                                    this.customSafeFlag_ = input.readStringRequireUtf8();
                                    break;
                                // 130 = 16*8+2, encoded on the wire as the two bytes 0x82 0x01.
                                case 130:
                                    this.customApnsText_ = input.readStringRequireUtf8();
                                    break;
                                case 138:
                                    this.tMembers_ = input.readStringRequireUtf8();
                                    break;
                                case 146:
                                    this.ext_ = input.readStringRequireUtf8();
                                    break;
                                case 154:
                                    this.antispam_ = input.readStringRequireUtf8();
                                    break;
                                // 162 = 20*8+2, field 20, the last known field.
                                case 162:
                                    this.yidunRes_ = input.readStringRequireUtf8();
                                    break;
                                // Any tag not listed is skipped, including a known field number
                                // with another wire type: a varint at field 1 has tag 8, not 10,
                                // so it is skipped and eventType stays as it was.
                                default:
                                    // skipField returns false only when the tag closes a group,
                                    // which ends this message's data; otherwise the unknown field
                                    // is discarded and reading continues.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException first,
                        // keeping the original message, so callers see one exception type for both
                        // cases.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Leaves the switch and reaches the final return; the decoded data lives in this
                // instance, not in the returned value.
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the unsynchronized read serves every call after the first,
            // and the lock is taken only while the parser is still missing.
            case GET_PARSER:
                // Copying the volatile field into a local means the fast path reads it once.
                Parser<com.jalvivio.chat.grpc.NimMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (com.jalvivio.chat.grpc.NimMessage.class) {
                        // Re-read under the lock so that two threads racing past the first check
                        // do not both create and publish a parser.
                        parser = PARSER;
                        if (parser == null) {
                            // The parser creates new instances from the default instance and fills
                            // them through MERGE_FROM_STREAM.
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Any operation not handled above is refused rather than silently answered with a
            // default.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the stored reference directly; the result is never null and is empty when the field
     * is unset.
     */
    public final String getAntispam() {
        return this.antispam_;
    }

    /**
     * Encodes on every call through copyFromUtf8, so each call allocates a new ByteString; a value
     * of "é" yields two bytes, since UTF-8 needs two for that character.
     */
    public final ByteString getAntispamBytes() {
        return ByteString.copyFromUtf8(this.antispam_);
    }

    public final String getAttach() {
        return this.attach_;
    }

    public final ByteString getAttachBytes() {
        return ByteString.copyFromUtf8(this.attach_);
    }

    /**
     * Returns whatever was last set or parsed; a message whose body was never set returns the
     * empty string, not null.
     */
    public final String getBody() {
        return this.body_;
    }

    public final ByteString getBodyBytes() {
        return ByteString.copyFromUtf8(this.body_);
    }

    public final String getConvType() {
        return this.convType_;
    }

    public final ByteString getConvTypeBytes() {
        return ByteString.copyFromUtf8(this.convType_);
    }

    /**
     * Returns the value decoded from tag 130 or set through the builder; empty means absent in the
     * encoding.
     */
    public final String getCustomApnsText() {
        return this.customApnsText_;
    }

    public final ByteString getCustomApnsTextBytes() {
        return ByteString.copyFromUtf8(this.customApnsText_);
    }

    public final String getCustomSafeFlag() {
        return this.customSafeFlag_;
    }

    public final ByteString getCustomSafeFlagBytes() {
        return ByteString.copyFromUtf8(this.customSafeFlag_);
    }

    public final String getEventType() {
        return this.eventType_;
    }

    public final ByteString getEventTypeBytes() {
        return ByteString.copyFromUtf8(this.eventType_);
    }

    public final String getExt() {
        return this.ext_;
    }

    public final ByteString getExtBytes() {
        return ByteString.copyFromUtf8(this.ext_);
    }

    public final String getFromAccount() {
        return this.fromAccount_;
    }

    public final ByteString getFromAccountBytes() {
        return ByteString.copyFromUtf8(this.fromAccount_);
    }

    public final String getFromClientType() {
        return this.fromClientType_;
    }

    public final ByteString getFromClientTypeBytes() {
        return ByteString.copyFromUtf8(this.fromClientType_);
    }

    public final String getFromDeviceId() {
        return this.fromDeviceId_;
    }

    public final ByteString getFromDeviceIdBytes() {
        return ByteString.copyFromUtf8(this.fromDeviceId_);
    }

    public final String getFromNick() {
        return this.fromNick_;
    }

    public final ByteString getFromNickBytes() {
        return ByteString.copyFromUtf8(this.fromNick_);
    }

    public final String getMsgTimestamp() {
        return this.msgTimestamp_;
    }

    public final ByteString getMsgTimestampBytes() {
        return ByteString.copyFromUtf8(this.msgTimestamp_);
    }

    public final String getMsgType() {
        return this.msgType_;
    }

    public final ByteString getMsgTypeBytes() {
        return ByteString.copyFromUtf8(this.msgType_);
    }

    public final String getMsgidClient() {
        return this.msgidClient_;
    }

    public final ByteString getMsgidClientBytes() {
        return ByteString.copyFromUtf8(this.msgidClient_);
    }

    public final String getMsgidServer() {
        return this.msgidServer_;
    }

    public final ByteString getMsgidServerBytes() {
        return ByteString.copyFromUtf8(this.msgidServer_);
    }

    public final String getResendFlag() {
        return this.resendFlag_;
    }

    public final ByteString getResendFlagBytes() {
        return ByteString.copyFromUtf8(this.resendFlag_);
    }

    /**
     * Result is cached in memoizedSerializedSize, where -1 means not yet computed; every non-empty
     * field is counted with the same field number and condition that writeTo uses.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // computeStringSize adds the tag size, the varint length and the UTF-8 byte count; an
        // eventType of "abc" gives 1 + 1 + 3 = 5, and the first term can simply replace the
        // starting 0.
        if (!this.eventType_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, getEventType());
        }
        if (!this.convType_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getConvType());
        }
        if (!this.to_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getTo());
        }
        if (!this.fromAccount_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, getFromAccount());
        }
        if (!this.fromClientType_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getFromClientType());
        }
        if (!this.fromDeviceId_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, getFromDeviceId());
        }
        if (!this.fromNick_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(7, getFromNick());
        }
        if (!this.msgTimestamp_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(8, getMsgTimestamp());
        }
        if (!this.msgType_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(9, getMsgType());
        }
        // For a body of 200 ASCII characters the length varint takes two bytes, giving 1 + 2 + 200
        // = 203.
        if (!this.body_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(10, getBody());
        }
        if (!this.attach_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(11, getAttach());
        }
        if (!this.msgidClient_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(12, getMsgidClient());
        }
        if (!this.msgidServer_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(13, getMsgidServer());
        }
        if (!this.resendFlag_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(14, getResendFlag());
        }
        if (!this.customSafeFlag_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(15, getCustomSafeFlag());
        }
        // From field 16 on the tag takes two bytes, so a customApnsText of "hi" costs 2 + 1 + 2 =
        // 5 rather than 4.
        if (!this.customApnsText_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(16, getCustomApnsText());
        }
        if (!this.tMembers_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(17, getTMembers());
        }
        if (!this.ext_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(18, getExt());
        }
        if (!this.antispam_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(19, getAntispam());
        }
        if (!this.yidunRes_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(20, getYidunRes());
        }
        // Cached so later calls, such as the one made before writeTo when sizing a buffer, return
        // at once without re-encoding every string.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public final String getTMembers() {
        return this.tMembers_;
    }

    public final ByteString getTMembersBytes() {
        return ByteString.copyFromUtf8(this.tMembers_);
    }

    public final String getTo() {
        return this.to_;
    }

    public final ByteString getToBytes() {
        return ByteString.copyFromUtf8(this.to_);
    }

    public final String getYidunRes() {
        return this.yidunRes_;
    }

    public final ByteString getYidunResBytes() {
        return ByteString.copyFromUtf8(this.yidunRes_);
    }

    /**
     * Writes fields in ascending number order and skips empty strings under exactly the same
     * conditions as getSerializedSize; if a field were written here but not counted there, or the
     * reverse, output sized from getSerializedSize would be too short or too long.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // An empty eventType writes nothing at all, so a message with every field empty serializes
        // to zero bytes.
        if (!this.eventType_.isEmpty()) {
            output.writeString(1, getEventType());
        }
        if (!this.convType_.isEmpty()) {
            output.writeString(2, getConvType());
        }
        if (!this.to_.isEmpty()) {
            output.writeString(3, getTo());
        }
        if (!this.fromAccount_.isEmpty()) {
            output.writeString(4, getFromAccount());
        }
        if (!this.fromClientType_.isEmpty()) {
            output.writeString(5, getFromClientType());
        }
        if (!this.fromDeviceId_.isEmpty()) {
            output.writeString(6, getFromDeviceId());
        }
        if (!this.fromNick_.isEmpty()) {
            output.writeString(7, getFromNick());
        }
        if (!this.msgTimestamp_.isEmpty()) {
            output.writeString(8, getMsgTimestamp());
        }
        if (!this.msgType_.isEmpty()) {
            output.writeString(9, getMsgType());
        }
        if (!this.body_.isEmpty()) {
            output.writeString(10, getBody());
        }
        if (!this.attach_.isEmpty()) {
            output.writeString(11, getAttach());
        }
        if (!this.msgidClient_.isEmpty()) {
            output.writeString(12, getMsgidClient());
        }
        if (!this.msgidServer_.isEmpty()) {
            output.writeString(13, getMsgidServer());
        }
        if (!this.resendFlag_.isEmpty()) {
            output.writeString(14, getResendFlag());
        }
        if (!this.customSafeFlag_.isEmpty()) {
            output.writeString(15, getCustomSafeFlag());
        }
        // Field 16 onward writes a two-byte tag, matching the extra byte counted in
        // getSerializedSize.
        if (!this.customApnsText_.isEmpty()) {
            output.writeString(16, getCustomApnsText());
        }
        if (!this.tMembers_.isEmpty()) {
            output.writeString(17, getTMembers());
        }
        if (!this.ext_.isEmpty()) {
            output.writeString(18, getExt());
        }
        if (!this.antispam_.isEmpty()) {
            output.writeString(19, getAntispam());
        }
        // Last field written; nothing is appended after it, as this message keeps no unknown
        // fields.
        if (!this.yidunRes_.isEmpty()) {
            output.writeString(20, getYidunRes());
        }
    }

    /**
     * Mutable front for building a message. It wraps one instance of the outer class and, before
     * each change, calls copyOnWrite, which copies that instance if it has already been handed out
     * by build, so built messages stay unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<com.jalvivio.chat.grpc.NimMessage, com.jalvivio.chat.grpc.NimMessage.Builder> implements NimMessageOrBuilder {
        /**
         * The runtime gets the working instance through the NEW_MUTABLE_INSTANCE case, so the
         * shared default passed here is kept only as a prototype and is never written.
         */
        private Builder() {
            super(com.jalvivio.chat.grpc.NimMessage.DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite must come before the change; otherwise clearing would also alter any message
         * this builder returned from build earlier.
         */
        public final Builder clearAntispam() {
            copyOnWrite();
            this.instance.clearAntispam();
            return this;
        }

        public final Builder clearAttach() {
            copyOnWrite();
            this.instance.clearAttach();
            return this;
        }

        public final Builder clearBody() {
            copyOnWrite();
            this.instance.clearBody();
            return this;
        }

        public final Builder clearConvType() {
            copyOnWrite();
            this.instance.clearConvType();
            return this;
        }

        public final Builder clearCustomApnsText() {
            copyOnWrite();
            this.instance.clearCustomApnsText();
            return this;
        }

        public final Builder clearCustomSafeFlag() {
            copyOnWrite();
            this.instance.clearCustomSafeFlag();
            return this;
        }

        public final Builder clearEventType() {
            copyOnWrite();
            this.instance.clearEventType();
            return this;
        }

        public final Builder clearExt() {
            copyOnWrite();
            this.instance.clearExt();
            return this;
        }

        public final Builder clearFromAccount() {
            copyOnWrite();
            this.instance.clearFromAccount();
            return this;
        }

        public final Builder clearFromClientType() {
            copyOnWrite();
            this.instance.clearFromClientType();
            return this;
        }

        public final Builder clearFromDeviceId() {
            copyOnWrite();
            this.instance.clearFromDeviceId();
            return this;
        }

        public final Builder clearFromNick() {
            copyOnWrite();
            this.instance.clearFromNick();
            return this;
        }

        public final Builder clearMsgTimestamp() {
            copyOnWrite();
            this.instance.clearMsgTimestamp();
            return this;
        }

        public final Builder clearMsgType() {
            copyOnWrite();
            this.instance.clearMsgType();
            return this;
        }

        public final Builder clearMsgidClient() {
            copyOnWrite();
            this.instance.clearMsgidClient();
            return this;
        }

        public final Builder clearMsgidServer() {
            copyOnWrite();
            this.instance.clearMsgidServer();
            return this;
        }

        public final Builder clearResendFlag() {
            copyOnWrite();
            this.instance.clearResendFlag();
            return this;
        }

        public final Builder clearTMembers() {
            copyOnWrite();
            this.instance.clearTMembers();
            return this;
        }

        public final Builder clearTo() {
            copyOnWrite();
            this.instance.clearTo();
            return this;
        }

        public final Builder clearYidunRes() {
            copyOnWrite();
            this.instance.clearYidunRes();
            return this;
        }

        /**
         * Getters read the working instance without copying, so they reflect every change made on
         * this builder so far.
         */
        public final String getAntispam() {
            return this.instance.getAntispam();
        }

        /**
         * Delegates to the instance, so each call encodes the string again into a new ByteString.
         */
        public final ByteString getAntispamBytes() {
            return this.instance.getAntispamBytes();
        }

        public final String getAttach() {
            return this.instance.getAttach();
        }

        public final ByteString getAttachBytes() {
            return this.instance.getAttachBytes();
        }

        public final String getBody() {
            return this.instance.getBody();
        }

        public final ByteString getBodyBytes() {
            return this.instance.getBodyBytes();
        }

        public final String getConvType() {
            return this.instance.getConvType();
        }

        public final ByteString getConvTypeBytes() {
            return this.instance.getConvTypeBytes();
        }

        public final String getCustomApnsText() {
            return this.instance.getCustomApnsText();
        }

        public final ByteString getCustomApnsTextBytes() {
            return this.instance.getCustomApnsTextBytes();
        }

        public final String getCustomSafeFlag() {
            return this.instance.getCustomSafeFlag();
        }

        public final ByteString getCustomSafeFlagBytes() {
            return this.instance.getCustomSafeFlagBytes();
        }

        public final String getEventType() {
            return this.instance.getEventType();
        }

        public final ByteString getEventTypeBytes() {
            return this.instance.getEventTypeBytes();
        }

        public final String getExt() {
            return this.instance.getExt();
        }

        public final ByteString getExtBytes() {
            return this.instance.getExtBytes();
        }

        public final String getFromAccount() {
            return this.instance.getFromAccount();
        }

        public final ByteString getFromAccountBytes() {
            return this.instance.getFromAccountBytes();
        }

        public final String getFromClientType() {
            return this.instance.getFromClientType();
        }

        public final ByteString getFromClientTypeBytes() {
            return this.instance.getFromClientTypeBytes();
        }

        public final String getFromDeviceId() {
            return this.instance.getFromDeviceId();
        }

        public final ByteString getFromDeviceIdBytes() {
            return this.instance.getFromDeviceIdBytes();
        }

        public final String getFromNick() {
            return this.instance.getFromNick();
        }

        public final ByteString getFromNickBytes() {
            return this.instance.getFromNickBytes();
        }

        public final String getMsgTimestamp() {
            return this.instance.getMsgTimestamp();
        }

        public final ByteString getMsgTimestampBytes() {
            return this.instance.getMsgTimestampBytes();
        }

        public final String getMsgType() {
            return this.instance.getMsgType();
        }

        public final ByteString getMsgTypeBytes() {
            return this.instance.getMsgTypeBytes();
        }

        public final String getMsgidClient() {
            return this.instance.getMsgidClient();
        }

        public final ByteString getMsgidClientBytes() {
            return this.instance.getMsgidClientBytes();
        }

        public final String getMsgidServer() {
            return this.instance.getMsgidServer();
        }

        public final ByteString getMsgidServerBytes() {
            return this.instance.getMsgidServerBytes();
        }

        public final String getResendFlag() {
            return this.instance.getResendFlag();
        }

        public final ByteString getResendFlagBytes() {
            return this.instance.getResendFlagBytes();
        }

        public final String getTMembers() {
            return this.instance.getTMembers();
        }

        public final ByteString getTMembersBytes() {
            return this.instance.getTMembersBytes();
        }

        public final String getTo() {
            return this.instance.getTo();
        }

        public final ByteString getToBytes() {
            return this.instance.getToBytes();
        }

        public final String getYidunRes() {
            return this.instance.getYidunRes();
        }

        public final ByteString getYidunResBytes() {
            return this.instance.getYidunResBytes();
        }

        /**
         * A null value makes the private setter throw after copyOnWrite has run; the copy is kept
         * but the field keeps its previous value.
         */
        public final Builder setAntispam(String value) {
            copyOnWrite();
            this.instance.setAntispam(value);
            return this;
        }

        /**
         * Invalid UTF-8 is rejected by the private setter with an exception, leaving the field
         * unchanged; valid bytes are decoded and stored as a String.
         */
        public final Builder setAntispamBytes(ByteString value) {
            copyOnWrite();
            this.instance.setAntispamBytes(value);
            return this;
        }

        public final Builder setAttach(String value) {
            copyOnWrite();
            this.instance.setAttach(value);
            return this;
        }

        public final Builder setAttachBytes(ByteString value) {
            copyOnWrite();
            this.instance.setAttachBytes(value);
            return this;
        }

        /**
         * Returns this builder, so calls can be chained; each one in the chain replaces the
         * previous body value rather than appending.
         */
        public final Builder setBody(String value) {
            copyOnWrite();
            this.instance.setBody(value);
            return this;
        }

        public final Builder setBodyBytes(ByteString value) {
            copyOnWrite();
            this.instance.setBodyBytes(value);
            return this;
        }

        public final Builder setConvType(String value) {
            copyOnWrite();
            this.instance.setConvType(value);
            return this;
        }

        public final Builder setConvTypeBytes(ByteString value) {
            copyOnWrite();
            this.instance.setConvTypeBytes(value);
            return this;
        }

        /**
         * Any non-null string is accepted, including the empty string, which has the same effect
         * as clearCustomApnsText.
         */
        public final Builder setCustomApnsText(String value) {
            copyOnWrite();
            this.instance.setCustomApnsText(value);
            return this;
        }

        public final Builder setCustomApnsTextBytes(ByteString value) {
            copyOnWrite();
            this.instance.setCustomApnsTextBytes(value);
            return this;
        }

        public final Builder setCustomSafeFlag(String value) {
            copyOnWrite();
            this.instance.setCustomSafeFlag(value);
            return this;
        }

        public final Builder setCustomSafeFlagBytes(ByteString value) {
            copyOnWrite();
            this.instance.setCustomSafeFlagBytes(value);
            return this;
        }

        public final Builder setEventType(String value) {
            copyOnWrite();
            this.instance.setEventType(value);
            return this;
        }

        public final Builder setEventTypeBytes(ByteString value) {
            copyOnWrite();
            this.instance.setEventTypeBytes(value);
            return this;
        }

        public final Builder setExt(String value) {
            copyOnWrite();
            this.instance.setExt(value);
            return this;
        }

        public final Builder setExtBytes(ByteString value) {
            copyOnWrite();
            this.instance.setExtBytes(value);
            return this;
        }

        public final Builder setFromAccount(String value) {
            copyOnWrite();
            this.instance.setFromAccount(value);
            return this;
        }

        public final Builder setFromAccountBytes(ByteString value) {
            copyOnWrite();
            this.instance.setFromAccountBytes(value);
            return this;
        }

        public final Builder setFromClientType(String value) {
            copyOnWrite();
            this.instance.setFromClientType(value);
            return this;
        }

        public final Builder setFromClientTypeBytes(ByteString value) {
            copyOnWrite();
            this.instance.setFromClientTypeBytes(value);
            return this;
        }

        public final Builder setFromDeviceId(String value) {
            copyOnWrite();
            this.instance.setFromDeviceId(value);
            return this;
        }

        public final Builder setFromDeviceIdBytes(ByteString value) {
            copyOnWrite();
            this.instance.setFromDeviceIdBytes(value);
            return this;
        }

        public final Builder setFromNick(String value) {
            copyOnWrite();
            this.instance.setFromNick(value);
            return this;
        }

        public final Builder setFromNickBytes(ByteString value) {
            copyOnWrite();
            this.instance.setFromNickBytes(value);
            return this;
        }

        public final Builder setMsgTimestamp(String value) {
            copyOnWrite();
            this.instance.setMsgTimestamp(value);
            return this;
        }

        public final Builder setMsgTimestampBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMsgTimestampBytes(value);
            return this;
        }

        public final Builder setMsgType(String value) {
            copyOnWrite();
            this.instance.setMsgType(value);
            return this;
        }

        public final Builder setMsgTypeBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMsgTypeBytes(value);
            return this;
        }

        public final Builder setMsgidClient(String value) {
            copyOnWrite();
            this.instance.setMsgidClient(value);
            return this;
        }

        public final Builder setMsgidClientBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMsgidClientBytes(value);
            return this;
        }

        public final Builder setMsgidServer(String value) {
            copyOnWrite();
            this.instance.setMsgidServer(value);
            return this;
        }

        public final Builder setMsgidServerBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMsgidServerBytes(value);
            return this;
        }

        public final Builder setResendFlag(String value) {
            copyOnWrite();
            this.instance.setResendFlag(value);
            return this;
        }

        public final Builder setResendFlagBytes(ByteString value) {
            copyOnWrite();
            this.instance.setResendFlagBytes(value);
            return this;
        }

        public final Builder setTMembers(String value) {
            copyOnWrite();
            this.instance.setTMembers(value);
            return this;
        }

        public final Builder setTMembersBytes(ByteString value) {
            copyOnWrite();
            this.instance.setTMembersBytes(value);
            return this;
        }

        /**
         * Chained setters run in call order, so setTo("a").setTo("b") leaves "b" in the field.
         */
        public final Builder setTo(String value) {
            copyOnWrite();
            this.instance.setTo(value);
            return this;
        }

        public final Builder setToBytes(ByteString value) {
            copyOnWrite();
            this.instance.setToBytes(value);
            return this;
        }

        public final Builder setYidunRes(String value) {
            copyOnWrite();
            this.instance.setYidunRes(value);
            return this;
        }

        /**
         * The last setter, like every other one on this builder, copies on write before
         * delegating, so earlier built messages keep their yidunRes value.
         */
        public final Builder setYidunResBytes(ByteString value) {
            copyOnWrite();
            this.instance.setYidunResBytes(value);
            return this;
        }
    }
}
