/*
 * Carries the answer to a pull: a done flag, the version to request next, and a list of Message2
 * records, as an immutable protobuf-lite message. The list follows the same copy-before-add rule
 * as Message2's body list and is frozen by MAKE_IMMUTABLE, including on DEFAULT_INSTANCE at class
 * load. Parsing decodes each field-3 entry with Message2's parser, so nested records are read in
 * the same pass. MpGrpc returns it from its only call.
 */
package com.jalvivio.chat.model;

import java.util.List;

public final class PullResponse extends
        com.google.protobuf.GeneratedMessageLite<
                PullResponse, PullResponse.Builder> implements
        PullResponseOrBuilder {
    private PullResponse() {
        // Starts with the shared empty list, so the first parsed record forces a mutable copy.
        messages_ = emptyProtobufList();
    }
    private int bitField0_;
    private boolean isDone_;
    /**
     * <code>bool is_done = 1;</code>
     * @return The isDone.
     */
    public boolean getIsDone() {
        return isDone_;
    }
    /**
     * <code>bool is_done = 1;</code>
     * @param value The isDone to set.
     */
    private void setIsDone(boolean value) {

        isDone_ = value;
    }

    private long nextPageVersion_;
    /**
     * <code>int64 next_page_version = 2;</code>
     * @return The nextPageVersion.
     */
    public long getNextPageVersion() {
        return nextPageVersion_;
    }
    /**
     * <code>int64 next_page_version = 2;</code>
     * @param value The nextPageVersion to set.
     */
    private void setNextPageVersion(long value) {

        nextPageVersion_ = value;
    }

    /**
     * This is the shared empty list, a frozen list or a mutable copy; the public getters below
     * return this list object itself.
     */
    private com.google.protobuf.Internal.ProtobufList<Message2> messages_;

    public List<Message2> getMessagesList() {
        return messages_;
    }

    public List<? extends MessageOrBuilder>
    getMessagesOrBuilderList() {
        return messages_;
    }

    public int getMessagesCount() {
        return messages_.size();
    }

    public Message2 getMessages(int index) {
        return messages_.get(index);
    }

    /**
     * isDone is written only when true, as tag 8 followed by byte 1, which is two bytes. Each
     * Message2 becomes a separate field-3 entry, prefixed with its own length.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (isDone_) {
            output.writeBool(1, isDone_);
        }
        if (nextPageVersion_ != 0L) {
            output.writeInt64(2, nextPageVersion_);
        }
        for (int i = 0; i < messages_.size(); i++) {
            output.writeMessage(3, messages_.get(i));
        }
    }

    /**
     * computeMessageSize asks each Message2 for its getSerializedSize, so the nested sizes are
     * cached in those records too; an all-default response sizes to 0.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (isDone_) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(1, isDone_);
        }
        if (nextPageVersion_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, nextPageVersion_);
        }
        for (int i = 0; i < messages_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, messages_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }


    /**
     * The builder reads only; getMessagesList wraps the list so callers cannot add records through
     * it.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PullResponse, Builder> implements
            PullResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool is_done = 1;</code>
         * @return The isDone.
         */
        public boolean getIsDone() {
            return instance.getIsDone();
        }

        /**
         * <code>int64 next_page_version = 2;</code>
         * @return The nextPageVersion.
         */
        public long getNextPageVersion() {
            return instance.getNextPageVersion();
        }

        public List<Message2> getMessagesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getMessagesList());
        }

        public int getMessagesCount() {
            return instance.getMessagesCount();
        }
    }

    /**
     * Dispatch point for the protobuf-lite runtime; any operation not listed throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})

    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PullResponse();
            }
            case IS_INITIALIZED: {
                // Answers with the default instance for every object; neither the fields nor the
                // nested records are checked.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the record list so that any later add must copy it first.
                messages_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PullResponse other = (PullResponse) arg1;
                // The flag serves as its own presence test, so false counts as unset: merging
                // another response that holds false into this one holding true keeps true.
                isDone_ = visitor.visitBoolean(isDone_, isDone_,
                        other.isDone_, other.isDone_);
                nextPageVersion_ = visitor.visitLong(nextPageVersion_ != 0L, nextPageVersion_,
                        other.nextPageVersion_ != 0L, other.nextPageVersion_);
                // Under merging, the other response's records are appended after this response's
                // own records.
                messages_= visitor.visitList(messages_, other.messages_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Tag 8 is bool field 1, tag 16 is varint field 2, and tag 26 is length-delimited
                // field 3 (3 × 8 + 2); tag 0 ends the loop.
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                isDone_ = input.readBool();
                                break;
                            }
                            case 16: {

                                nextPageVersion_ = input.readInt64();
                                break;
                            }
                            case 26: {
                                // Copies the list if it is frozen, then parses one nested record
                                // with Message2's parser; an error inside a record leaves through
                                // the catches below.
                                if (!messages_.isModifiable()) {
                                    messages_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(messages_);
                                }
                                messages_.add(
                                        input.readMessage(Message2.parser(), extensionRegistry));
                                break;
                            }
                            // Unknown fields are skipped and dropped; a tag that skipField refuses
                            // ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled response is attached before wrapping; a plain IOException
                    // is first turned into InvalidProtocolBufferException carrying the same text.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A parse that ends normally falls through into this case and returns the default
            // instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Created lazily under a class lock, with the field re-checked inside the lock so
                // that only one parser is built.
                if (PARSER == null) {
                    synchronized (PullResponse.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<PullResponse>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * This is the shared, all-default response with an empty frozen list; builders and the parser
     * start from it.
     */
    private static final PullResponse DEFAULT_INSTANCE = new PullResponse();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PullResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PullResponse> PARSER;

}
