/*
 * Protocol Buffers lite message holding one string field, text, as field number 1, together with a
 * nested Builder that edits it. Parsing, merging, building and parser creation all run through
 * dynamicMethod, which the GeneratedMessageLite base class calls with a MethodToInvoke value. The
 * static parseFrom overloads only hand DEFAULT_INSTANCE and the input to base class helpers. The
 * message's own setters are private, so outside code changes text only through Builder, which
 * copies its instance before each write. Serialization writes text only when it is non-empty, and
 * getSerializedSize caches its result.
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

public final class SpeechRecognitionResponse extends
        GeneratedMessageLite<SpeechRecognitionResponse, SpeechRecognitionResponse.Builder>
        implements SpeechRecognitionResponseOrBuilder {

    /**
     * Number of the field on the wire. MERGE_FROM_STREAM reads it as tag 10, and writeTo and
     * getSerializedSize write it as field 1, so all three must change together.
     */
    public static final int TEXT_FIELD_NUMBER = 1;
    /**
     * Shared prototype that getDefaultInstance returns and that builders and parsers start from.
     * The static block below freezes it.
     */
    private static final SpeechRecognitionResponse DEFAULT_INSTANCE = new SpeechRecognitionResponse();
    /**
     * Created on the first GET_PARSER request under a lock on the class. It is volatile so other
     * threads see the fully built parser.
     */
    private static volatile Parser<SpeechRecognitionResponse> PARSER;
    private String text_ = "";

    static {
        // Freezes the one shared default object so that no caller can mutate what every builder
        // and parser starts from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private SpeechRecognitionResponse() {
    }

    public static SpeechRecognitionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SpeechRecognitionResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @java.lang.Override
    public String getText() {
        return text_;
    }

    @java.lang.Override
    public ByteString
    getTextBytes() {
        // Encodes the string to UTF-8 on every call rather than caching the bytes, so each call
        // builds a new ByteString.
        return ByteString.copyFromUtf8(text_);
    }

    private void setText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        text_ = value;
    }

    private void clearText() {

        // Resets text to the value a fresh instance starts with, read from the default instance
        // rather than written as a literal.
        text_ = getDefaultInstance().getText();
    }

    private void setTextBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them, so text_ never holds a
        // lossy decode.
        checkByteStringIsUtf8(value);
        text_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty string is not written at all, so a message with empty text serializes to zero
        // bytes.
        if (!text_.isEmpty()) {
            output.writeString(1, getText());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize comes from the base class and stays -1 until it is computed.
        // After the first computation, later calls return the cached value.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!text_.isEmpty()) {
            // Example: text "hi" takes one tag byte, one length byte and two data bytes, so size
            // is 4.
            size += CodedOutputStream.computeStringSize(1, getText());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static SpeechRecognitionResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SpeechRecognitionResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SpeechRecognitionResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SpeechRecognitionResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SpeechRecognitionResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SpeechRecognitionResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SpeechRecognitionResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SpeechRecognitionResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SpeechRecognitionResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SpeechRecognitionResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SpeechRecognitionResponse prototype) {
        // Starts from the default instance and merges prototype into it, so the builder begins
        // with prototype's field values.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each MethodToInvoke case supplies one piece of generic message behaviour for this type.
        // Any case that is not handled reaches the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SpeechRecognitionResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SpeechRecognitionResponse other = (SpeechRecognitionResponse) arg1;
                // Merges the other message's text into this one. Each side counts as present when
                // its string is non-empty, and the visitor decides the result from those flags.
                text_ = visitor.visitString(!text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                MergeFromVisitor
                        mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;

                boolean done = false;
                // Reads tag by tag until the end of input, where readTag returns 0, or until
                // skipField reports an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 =
                            // 10. If field 1 appears twice, the later value overwrites the earlier
                            // one.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                text_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped, not kept. skipField returns false on
                                // an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the partly filled
                        // message is attached to the exception and the exception is wrapped
                        // unchecked.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure becomes an InvalidProtocolBufferException with the
                        // same message and the partial result before it is wrapped.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own. Once its read loop ends, control
            // continues into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unlocked read skips the lock once the parser exists.
                // The second check inside the lock stops two threads that both saw null from each
                // creating a parser.
                if (PARSER == null) {
                    synchronized (SpeechRecognitionResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<SpeechRecognitionResponse>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Builder edits a private copy of the message that the base class keeps in its instance field.
     * Each setter calls copyOnWrite first, so a built or shared message is not mutated.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<SpeechRecognitionResponse, Builder>
            implements SpeechRecognitionResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.SpeechRecognitionResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public String getText() {
            return instance.getText();
        }

        @java.lang.Override
        public ByteString
        getTextBytes() {
            return instance.getTextBytes();
        }

        public Builder setText(
                String value) {
            // Must come before the write. Otherwise the change could land on an instance that a
            // message already built also uses.
            copyOnWrite();
            instance.setText(value);
            return this;
        }

        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }

        public Builder setTextBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTextBytes(value);
            return this;
        }
    }
}
