/*
 * Holds the body of a contacts-match call: a raw byte payload of contacts (field 1) and a
 * push-trigger flag (field 2), built on the protobuf-lite runtime. Callers set values through
 * Builder, which changes a private copy of the message, and the public getters read back the
 * stored values. writeTo and getSerializedSize encode only fields that differ from their defaults.
 * Parsing goes through dynamicMethod's MERGE_FROM_STREAM branch, which fills a fresh instance tag
 * by tag. Every static entry point uses the frozen DEFAULT_INSTANCE as its template.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ContactsMatchRequest extends
        GeneratedMessageLite<ContactsMatchRequest, ContactsMatchRequest.Builder> implements
        ContactsMatchRequestOrBuilder {
    /**
     * Starting contacts_ at ByteString.EMPTY means getContacts never returns null, even on
     * DEFAULT_INSTANCE or before any field is read from the wire.
     */
    private ContactsMatchRequest() {
        contacts_ = ByteString.EMPTY;
    }

    /**
     * Each field number is combined with its wire type to form the parser's tags: field 1 as
     * length-delimited gives (1 << 3) | 2 = 10, and field 2 as varint gives (2 << 3) | 0 = 16.
     */
    public static final int CONTACTS_FIELD_NUMBER = 1;
    private ByteString contacts_;
    /**
     * <code>bytes contacts = 1;</code>
     * @return The contacts.
     */
    @java.lang.Override
    public ByteString getContacts() {
        return contacts_;
    }
    /**
     * <code>bytes contacts = 1;</code>
     * @param value The contacts to set.
     */
    private void setContacts(ByteString value) {
        // Null is rejected rather than stored, so contacts_ stays non-null. To reset the field,
        // use clearContacts instead.
        if (value == null) {
            throw new NullPointerException();
        }

        contacts_ = value;
    }
    /**
     * <code>bytes contacts = 1;</code>
     */
    private void clearContacts() {
        // Resets to the frozen default's value, which is ByteString.EMPTY from the constructor.
        contacts_ = getDefaultInstance().getContacts();
    }

    public static final int IS_PUSH_TRIGGER_FIELD_NUMBER = 2;
    /**
     * The default is false, and writeTo never writes a false value.
     */
    private boolean isPushTrigger_;
    /**
     * <code>bool is_push_trigger = 2;</code>
     * @return The isPushTrigger.
     */
    @java.lang.Override
    public boolean getIsPushTrigger() {
        return isPushTrigger_;
    }
    /**
     * <code>bool is_push_trigger = 2;</code>
     * @param value The isPushTrigger to set.
     */
    private void setIsPushTrigger(boolean value) {

        isPushTrigger_ = value;
    }
    /**
     * <code>bool is_push_trigger = 2;</code>
     */
    private void clearIsPushTrigger() {

        isPushTrigger_ = false;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty payload is skipped, so on the wire an empty value looks the same as one never
        // set; a reader gets ByteString.EMPTY back either way.
        if (!contacts_.isEmpty()) {
            output.writeBytes(1, contacts_);
        }
        if (isPushTrigger_ != false) {
            output.writeBool(2, isPushTrigger_);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. After the first call the result
        // is cached and returned as is.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!contacts_.isEmpty()) {
            // Worked example: 3 contact bytes with the flag true gives 1 tag byte + 1 length byte
            // + 3 data bytes = 5, plus 1 tag byte + 1 bool byte = 2, for a total of 7.
            size += CodedOutputStream
                    .computeBytesSize(1, contacts_);
        }
        if (isPushTrigger_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, isPushTrigger_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands off to the runtime's static helper, with DEFAULT_INSTANCE as
     * the type template. Malformed input ends in InvalidProtocolBufferException.
     */
    public static ContactsMatchRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ContactsMatchRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ContactsMatchRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ContactsMatchRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ContactsMatchRequest parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ContactsMatchRequest parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length and then parse only that many bytes. This
     * lets several messages share one stream.
     */
    public static ContactsMatchRequest parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ContactsMatchRequest parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ContactsMatchRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ContactsMatchRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The prototype's set fields are merged into a fresh builder, so the prototype itself is left
     * unchanged.
     */
    public static Builder newBuilder(ContactsMatchRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * A builder holds a working instance. Each mutator calls copyOnWrite before it changes that
     * instance, so a message already built from this builder keeps its values.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ContactsMatchRequest, Builder> implements
            ContactsMatchRequestOrBuilder {
        // Construct using com.jalvivio.chat.grpc.ContactsMatchRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bytes contacts = 1;</code>
         * @return The contacts.
         */
        @java.lang.Override
        public ByteString getContacts() {
            return instance.getContacts();
        }
        /**
         * <code>bytes contacts = 1;</code>
         * @param value The contacts to set.
         * @return This builder for chaining.
         */
        public Builder setContacts(ByteString value) {
            copyOnWrite();
            instance.setContacts(value);
            return this;
        }
        /**
         * <code>bytes contacts = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearContacts() {
            copyOnWrite();
            instance.clearContacts();
            return this;
        }

        /**
         * <code>bool is_push_trigger = 2;</code>
         * @return The isPushTrigger.
         */
        @java.lang.Override
        public boolean getIsPushTrigger() {
            return instance.getIsPushTrigger();
        }
        /**
         * <code>bool is_push_trigger = 2;</code>
         * @param value The isPushTrigger to set.
         * @return This builder for chaining.
         */
        public Builder setIsPushTrigger(boolean value) {
            copyOnWrite();
            instance.setIsPushTrigger(value);
            return this;
        }
        /**
         * <code>bool is_push_trigger = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearIsPushTrigger() {
            copyOnWrite();
            instance.clearIsPushTrigger();
            return this;
        }
    }
    /**
     * A single dispatch point through which the lite runtime asks for instances, builders,
     * merging, parsing and the parser.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ContactsMatchRequest();
            }
            // There are no required fields, so any non-null answer tells the runtime the message
            // is initialized.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing needs freezing here, because ByteString is immutable and the flag is a
            // primitive.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ContactsMatchRequest other = (ContactsMatchRequest) arg1;
                // A field counts as present in contacts_ when it is not the EMPTY instance. For
                // the flag, the value itself acts as its presence, so a false in other counts as
                // absent.
                contacts_ = visitor.visitByteString(contacts_ != ByteString.EMPTY, contacts_,
                        other.contacts_ != ByteString.EMPTY, other.contacts_);
                isPushTrigger_ = visitor.visitBoolean(isPushTrigger_, isPushTrigger_,
                        other.isPushTrigger_, other.isPushTrigger_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                try {
                    while (!done) {
                        // A tag of 0 marks the end of input. Tags 10 and 16 are the two fields.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            contacts_ = input.readBytes();
                        } else if (tag == 16) {
                            isPushTrigger_ = input.readBool();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors travel wrapped
                    // in RuntimeException, carrying the partly-filled message through
                    // setUnfinishedMessage.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ContactsMatchRequest> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read once without the lock, and
                // checked again under the class lock, so only one parser is created even when
                // threads race.
                if (parser == null) {
                    synchronized (ContactsMatchRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ContactsMatchRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Created and frozen while the class loads. Builders, parsers and getDefaultInstance all start
     * from this one instance.
     */
    private static final ContactsMatchRequest DEFAULT_INSTANCE = new ContactsMatchRequest();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ContactsMatchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ContactsMatchRequest> PARSER;

    public static com.google.protobuf.Parser<ContactsMatchRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
